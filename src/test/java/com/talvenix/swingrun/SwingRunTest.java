/*
 * Robolectric tests for SwingRun's platform glue: screen setup, runtime permissions and their
 * explanation texts, embedded web views, the device id fallback chain, clipboard, mail and URL
 * handoff, installed-game checks, the navigation bar, the music list and the back key. launch
 * starts the activity from a VIEW intent carrying a deep link, idles the main looper and clears
 * recorded callbacks, so each test sees only what it triggers. Many SwingRun methods post their
 * work to the main looper, which is why tests idle before asserting.
 */
package com.talvenix.swingrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SwingRunTest {
	private SwingRun activity;

	@Before
	public void launch() {
		ShadowSwingRun.callbacks.clear();
		// getHandledUrl must later return exactly this URL.
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("exorun://event?id=7"));
		activity = Robolectric.buildActivity(SwingRun.class, intent).setup().get();
		idle();
		ShadowSwingRun.callbacks.clear();
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Removes and returns the next started activity, or null if none remains.
	 */
	private Intent started() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void launchSetsUpTheGameScreen() {
		// Launch must set sensor landscape orientation and keep the screen on. Volume keys must
		// control music. The GL surface must be the first content child, and the static accessor
		// must return this activity.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE, activity.getRequestedOrientation());
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());
		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		assertEquals("exorun://event?id=7", activity.getHandledUrl());
		assertEquals(activity, SwingRun.getActivity());
	}

	@Test
	public void checkPermissionRequestsOnlyMissingOnesOrPasses() {
		// With storage already granted, checkPermission requests only the two missing permissions,
		// in this order. It sends no callback while the request is pending.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
		activity.checkPermission();
		String[] asked = shadowOf(activity).getLastRequestedPermission().requestedPermissions;
		assertEquals("[android.permission.GET_ACCOUNTS, android.permission.READ_PHONE_STATE]", java.util.Arrays.toString(asked));
		assertTrue(ShadowSwingRun.callbacks.isEmpty());

		// Once everything is granted, the call reports pass and isPermissionCheck becomes true.
		shadowOf(activity.getApplication()).grantPermissions(asked);
		activity.checkPermission();
		assertEquals("[nativePermissionCallback:pass]", ShadowSwingRun.callbacks.toString());
		assertTrue(activity.isPermissionCheck());
	}

	@Test
	public void permissionResultPassesOnlyWhenAllGranted() {
		String[] asked = { Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_PHONE_STATE };
		String message = activity.getRationalMessage(activity, Manifest.permission.READ_PHONE_STATE);
		// A denial while the system will not show a rationale (the default) reports
		// nativePermissionCallback2 with the rationale text.
		activity.onRequestPermissionsResult(10000, asked, new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });
		idle();
		assertEquals("[nativePermissionCallback2:" + message + "]", ShadowSwingRun.callbacks.toString());
		// When a rationale may be shown, the same denial reports nativePermissionCallback instead.
		shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_PHONE_STATE, true);
		ShadowSwingRun.callbacks.clear();
		activity.onRequestPermissionsResult(10000, asked, new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED });
		idle();
		assertEquals("[nativePermissionCallback:" + message + "]", ShadowSwingRun.callbacks.toString());
		ShadowSwingRun.callbacks.clear();
		// When all are granted, pass goes out on the sign-in callback with no idle, so it is sent
		// synchronously.
		activity.onRequestPermissionsResult(10000, asked, new int[] { PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED });
		assertEquals("[nativeGoogleSignInCallback:pass]", ShadowSwingRun.callbacks.toString());
	}

	@Test
	@Config(qualifiers = "ko")
	public void rationaleIsKoreanForKorean() {
		// Under the ko qualifier the rationale is the Korean text.
		assertTrue(activity.getRationalMessage(activity, Manifest.permission.READ_PHONE_STATE).startsWith("게임 내 이벤트"));
	}

	@Test
	public void rationaleIsEnglishOtherwiseAndEmptyForOthers() {
		assertTrue(activity.getRationalMessage(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE).startsWith("The game data"));
		// A permission without its own text gets an empty string, not null.
		assertEquals("", activity.getRationalMessage(activity, Manifest.permission.CAMERA));
	}

	@Test
	public void rationalDialogSettingOpensAppSettings() {
		// The dialog shows the given message. Its positive button opens this package's details
		// page in system settings and finishes the activity.
		activity.showRationalDialog(activity, "why");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("why", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		Intent settings = started();
		assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
		assertEquals("package:kr.co.putto.exorun", settings.getDataString());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void webViewsAreShownMovedLoadedAndRemoved() {
		// Id 1 is shown twice, so the second call must move and resize the existing view rather
		// than add one; id 2 adds a second view. The layout is the content view's second child.
		activity.displayWebView(10, 20, 300, 200, 1);
		activity.displayWebView(30, 40, 100, 50, 1);
		activity.displayWebView(0, 0, 10, 10, 2);
		idle();
		ViewGroup content = activity.findViewById(android.R.id.content);
		RelativeLayout layout = (RelativeLayout) content.getChildAt(1);
		assertEquals(2, layout.getChildCount());
		WebView web = (WebView) layout.getChildAt(0);
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) web.getLayoutParams();
		// The geometry comes from the second call for id 1: left 30, top 40, 100 by 50.
		assertEquals(30, params.leftMargin);
		assertEquals(40, params.topMargin);
		assertEquals(100, params.width);
		assertEquals(50, params.height);

		activity.updateURL("https://game.example/news", 1);
		idle();
		assertEquals("https://game.example/news", shadowOf(web).getLastLoadedUrl());
		activity.updateData("<b>hi</b>", 1);
		idle();
		assertEquals("<b>hi</b>", shadowOf(web).getLastLoadData().data);
		// The client intercepts link navigation: it returns true and opens the link as a started
		// activity instead.
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://game.example/go"));
		assertEquals("https://game.example/go", started().getDataString());

		// Removing by id leaves one view; removeAllWebView empties the layout.
		activity.removeWebView(1);
		idle();
		assertEquals(1, layout.getChildCount());
		activity.removeAllWebView();
		idle();
		assertEquals(0, layout.getChildCount());
	}

	@Test
	public void uniqueIdFallsBackInOrder() {
		// Expected order of sources: device id (a single space counts as missing), then
		// Build.SERIAL, Wi-Fi MAC, SIM serial, ANDROID_ID, and finally a constant.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(telephony).setDeviceId("imei-1");
		assertEquals("imei-1", activity.getUniqueID());
		shadowOf(telephony).setDeviceId(" ");
		// Build.SERIAL is static final, so it is set by reflection.
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "serial-1");
		assertEquals("serial-1", activity.getUniqueID());
		ReflectionHelpers.setStaticField(Build.class, "SERIAL", "");
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		shadowOf(wifi.getConnectionInfo()).setMacAddress("02:00:00:00:00:01");
		assertEquals("02:00:00:00:00:01", activity.getUniqueID());
		shadowOf(wifi.getConnectionInfo()).setMacAddress(null);
		shadowOf(telephony).setSimSerialNumber("sim-1");
		assertEquals("sim-1", activity.getUniqueID());
		shadowOf(telephony).setSimSerialNumber(null);
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "android-1");
		assertEquals("android-1", activity.getUniqueID());
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "");
		assertEquals("00000000000000000000", activity.getUniqueID());
	}

	@Test
	public void pasteMailAndUrls() {
		// paste posts its work, so the clipboard is read only after idling.
		activity.paste("code-123");
		idle();
		assertEquals("code-123", ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());

		activity.showSendEmail("help");
		// showSendEmail starts a chooser. The SEND intent inside goes to the support address, and
		// its body is the message followed by an OS version line.
		Intent mail = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("support@game.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).startsWith("help\nOS VERSION : "));

		// market: URLs open directly; web URLs go through a chooser.
		activity.openURL("market://details?id=kr.co.putto.exorun");
		assertEquals("market://details?id=kr.co.putto.exorun", started().getDataString());
		activity.openURL("https://game.example");
		Intent chooser = started();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("https://game.example", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getDataString());
	}

	@Test
	public void installedGamesAndAR() {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
		ResolveInfo game = new ResolveInfo();
		game.activityInfo = new ActivityInfo();
		game.activityInfo.packageName = "com.talvenix.othergame";
		game.activityInfo.name = "Main";
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(launcher, game);
		// The argument joins package names with "__##_". It is true here because the second name
		// resolves to a launcher activity, and false when none do.
		assertTrue(activity.CheckGameCIH("com.none__##_com.talvenix.othergame"));
		assertFalse(activity.CheckGameCIH("com.none__##_com.other"));

		// With nothing installed, excuteAR reports "not install" on the sign-in callback and
		// starts no activity.
		activity.excuteAR();
		idle();
		assertEquals("[nativeGoogleSignInCallback:not install]", ShadowSwingRun.callbacks.toString());
		assertNull(started());
	}

	@Test
	public void hideNavigationBar() {
		activity.hideNavigationBar();
		idle();
		int flags = activity.getWindow().getDecorView().getSystemUiVisibility();
		// Only these two bits are checked; other visibility flags may also be set.
		assertEquals(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY, flags & (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY));
	}

	@Test
	public void musicListHasOnlyMp3s() {
		// With no media provider the list is empty. With Media registered, only the audio/mpeg row
		// is reported, as title, artist and path.
		activity.getMyMusicInfo();
		assertEquals("[nativeLoadMP3Callback:[]]", ShadowSwingRun.callbacks.toString());
		ShadowSwingRun.callbacks.clear();
		ShadowContentResolver.registerProviderInternal("media", new Media());
		activity.getMyMusicInfo();
		assertEquals("[nativeLoadMP3Callback:[Swing, Band, /music/swing.mp3]]", ShadowSwingRun.callbacks.toString());
	}

	@Test
	public void backKeyIsConsumedAndReportedUnlessLoading() {
		// The back key is consumed both times but reported only while not loading, so exactly one
		// callback is recorded.
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		idle();
		assertEquals("[nativeBackKeyCallback:]", ShadowSwingRun.callbacks.toString());
		activity.setLoadingStatus(true);
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		activity.setLoadingStatus(false);
		idle();
		assertEquals(1, ShadowSwingRun.callbacks.size());
	}

	/**
	 * Media provider for the music test: any query returns one mp3 row and one ogg row.
	 * MatrixCursor fills only the columns the projection asks for.
	 */
	public static class Media extends ContentProvider {
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (String[] row : new String[][] { { "/music/swing.mp3", "Swing", "audio/mpeg", "Band" }, { "/music/run.ogg", "Run", "audio/ogg", "Band" } }) {
				cursor.newRow().add("_data", row[0]).add("title", row[1]).add("mime_type", row[2]).add("artist", row[3]);
			}
			return cursor;
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] selectionArgs) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
			return 0;
		}
	}
}
