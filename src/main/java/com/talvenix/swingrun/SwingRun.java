/*
 * Hosts a Cocos2d-x game and connects its native code to Android services: Google Play Games
 * sign-in, leaderboards and achievements; Google Play in-app billing; GCM push registration;
 * runtime permissions; overlay WebViews; and local alarm notifications. Results for the native
 * side are mostly posted with runOnGLThread to native callbacks such as nativeBillingCallback.
 * onCreate must run first, because it sets the static activity and context that the static
 * notification methods and several helpers use. For billing, the call order is initializePurchase,
 * which creates and sets up mHelper, then requestPurchase, which uses it without a null check;
 * onDestroy disposes it. The GCM registration ID is cached in SharedPreferences together with the
 * app versionCode and is dropped after an update.
 */
package com.talvenix.swingrun;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Point;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.Base64;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.google.android.gms.plus.Plus;
import com.google.gameutils.BaseGameActivity;
import com.google.gameutils.NativeUtils;
import com.igaworks.IgawCommon;
import com.igaworks.adbrix.IgawAdbrix;
import com.igaworks.liveops.IgawLiveOps;
import com.igaworks.liveops.livepopup.LiveOpsDeepLinkEventListener;
import com.igaworks.liveops.livepopup.LiveOpsPopupEventListener;
import com.igaworks.liveops.livepopup.LiveOpsPopupResourceEventListener;
import com.util.IabHelper;
import com.util.IabResult;
import com.util.Inventory;
import com.util.Purchase;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

import kr.co.putto.exorun.R;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SwingRun extends BaseGameActivity {
	/**
	 * Full-screen RelativeLayout that onCreate adds on top of the GL view; every WebView in
	 * webViewMap is a child of it.
	 */
	private RelativeLayout m_webLayout;
	
	private final static String TAG = "SwingRun Activity";
	public static final String EXTRA_MESSAGE = "message";

	// /////////////////////////////////////////////////////////////
	// Google Cloud Messaging 설정
	String SENDER_ID = "YOUR_GCM_SENDER_ID";
	/**
	 * Current GCM registration ID; getRegistrationId returns "" rather than null when nothing
	 * valid is cached, and registerInBackground overwrites it only on success.
	 */
	String regID = null;
	/**
	 * Created in runEXORUN when Play services are available; otherwise the background
	 * register/unregister tasks create it lazily.
	 */
	GoogleCloudMessaging mGCM;

	// /////////////////////////////////////////////////////////////
	// Admob/로컬 푸시 메시지
	static Context context;
	/**
	 * Set in onCreate; getActivity, getPendingIntent and the static notification methods
	 * dereference it, so they depend on onCreate having run.
	 */
	private static Activity activity;
	/**
	 * All three ad type constants have the value 0.
	 */
	public static final int ADMOB_AD = 0;
	public static final int VUNGLE_AD = 0;
	public static final int UNITY_AD = 0;
	
	// /////////////////////////////////////////////////////////////
	// 결제
	public static final boolean STORE_TYPE_GOOGLE = true;
	/**
	 * Only the Google flag is true, but initializePurchase branches on nativeGetAppstoreType(),
	 * not on these flags.
	 */
	public static final boolean STORE_TYPE_ONESTORE = false;
	public static final boolean STORE_TYPE_CULTURELAND = false;
	/**
	 * Request code given to launchPurchaseFlow; onActivityResult forwards results to mHelper so
	 * its purchase listener can fire.
	 */
	private static final int RC_REQUEST = 10001;
	/**
	 * Holds a failed setup result so the GL-thread runnable can log it after the setup listener
	 * returns.
	 */
	IabResult iabResult;
	Bundle tempBundle = null;
	String paymentId = null;
	String noticeName = null;
	String sceneName = null;
	String orderId = null;
	String payload = null;
	String productId = null;
	boolean bGoogleSignOut = false;
	static final int RC_RESOLVE = 9001;
	static final int RC_UNUSED = 9002;
	public static String userId;
	String youtubeCode = null;
	String phoneNum = "000-0000-0000";
	String payInfo = null;
	String controlCode=null;
	private ArrayList<String> mMusicInfoList;
	/**
	 * Null until initializePurchase builds it for store type 1; runEXORUN resets it to null.
	 */
	IabHelper mHelper = null;
	
	/**
	 * Runs after a successful billing setup and finds purchases that were left unconsumed,
	 * consuming each one and reporting its receipt to native code as if it were a new purchase.
	 */
	IabHelper.QueryInventoryFinishedListener mGotInventoryListener = new IabHelper.QueryInventoryFinishedListener() {
		public void onQueryInventoryFinished(IabResult result, Inventory inventory) {

			Log.d(TAG, "Query inventory finished.");
			if (result.isFailure()) {
				runOnGLThread(new Runnable() {
					@Override
					public void run() {
						nativeBillingCallback("cancel");
					}
				});
				return;
			}
			boolean isPurchased = false;
			// Checks SKUs built from 1 to 11 as five-digit numbers without grouping, e.g. i = 7
			// gives "00007" and i = 11 gives "00011".
			for (int i = 1; i <= 11; i++) {
				Log.d(TAG, "Query inventory 111111111111.");
				NumberFormat numformat = NumberFormat.getIntegerInstance();
				numformat.setMinimumIntegerDigits(5);
				numformat.setGroupingUsed(false);
				Log.d(TAG, "Query inventory 22222222222.");
				Purchase purchase = inventory.getPurchase(numformat.format(i));

				if (purchase != null) {
					Log.d(TAG, "Query inventory 333333333.");
					isPurchased = true;
					// Each purchase found starts its own asynchronous consume, so native code can
					// receive one receipt callback per pending SKU.
					mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {

						@Override
						public void onConsumeFinished(Purchase purchase, IabResult result) {
							if (result.isSuccess()) {
								runOnGLThread(new Runnable() {
									@Override
									public void run() {
										Log.d(TAG, "Inventory Complete = " + purchase.toString());
										JSONObject jsonObj;
										try {
											// The receipt JSON is Base64 encoded and '=' padding
											// becomes '#', e.g. "ab" encodes to "YWI=" and is sent
											// as "YWI#"; the signature gets the same replacement.
											byte[] enByte = Base64.encode(purchase.getOriginalJson().getBytes(), Base64.DEFAULT);
											String newEnstr = new String(enByte).replace('=', '#');
											Log.d(TAG, "str = " + newEnstr);
											jsonObj = new JSONObject();
											jsonObj.putOpt("developerPayload", purchase.getDeveloperPayload());
											jsonObj.putOpt("receipt_data", newEnstr);
											jsonObj.putOpt("currentOS", "android");
											jsonObj.putOpt("market", "google");
											String newSig = purchase.getSignature().replace('=', '#');
											jsonObj.putOpt("signature", newSig);
											// printJSON quotes every scalar, so all five fields
											// arrive at native code as strings.
											nativeBillingCallback(printJSON(jsonObj));
										} catch (JSONException e) {
											e.printStackTrace();
											Log.d(TAG, "Query inventory error1.");
											nativeBillingCallback("error");
										}

									}
								});
							} else {
								// handle error
								runOnGLThread(new Runnable() {
									@Override
									public void run() {
										Log.d(TAG, "Query inventory error2.");
										nativeBillingCallback("error");
									}
								});
							}
						}

					});
				}
			}

			// isPurchased is set synchronously during the loop, so "cancel" is sent only when none
			// of the 11 SKUs had a purchase, regardless of how the consumes later finish.
			if (!isPurchased) {
				runOnGLThread(new Runnable() {
					@Override
					public void run() {
						nativeBillingCallback("cancel");
					}
				});
			}
			Log.d(TAG, "Query inventory was successful.");
		}
	};

	public static final String PROPERTY_REG_ID = "registration_id";
	private static final String PROPERTY_APP_VERSION = "appVersion";
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	private boolean permissionPopup = false;

	/**
	 * Called by the base game activity when sign-in fails; the result is forwarded to native code
	 * on the GL thread.
	 */
	@Override
	public void onSignInFailed() {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				nativeGoogleSignInCallback("failed");
			}
		});
	}

	@Override
	public void onSignInSucceeded() {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				Log.i(TAG, "Google Play Service SignIn Succeeded!!!!!");
				nativeGoogleSignInCallback("succeeded");
			}
		});
	}

	/**
	 * These wrappers go through NativeUtils, which runEXORUN configures; getConnecting,
	 * getSignedIn and the sign-in methods further down use the base activity's own helper instead.
	 */
	public boolean getIsConnecting() {
		return NativeUtils.isConnecting();
	}

	public boolean getIsSignedIn() {
		return NativeUtils.isSignedIn();
	}

	public void signInGooglePlayService() {
		NativeUtils.gameServicesSignIn();
	}

	public void signOutGooglePlayService() {
		NativeUtils.gameServicesSignOut();
	}

	public void showGoogleGameAchievements() {
		NativeUtils.showAchievements();
	}

	public void showGoogleGameLeaderBoards() {
		NativeUtils.showLeaderboards();
	}

	/**
	 * iType 1 selects the high-score board and 2 the cumulative-distance board; any other value
	 * leaves id null, and submitScore is still called with it.
	 */
	public void sumitGameScore(int iType, int score) {
		String id = null;
		switch (iType) {
		case 1:
			id = context.getResources().getString(R.string.leaderboard_high_score);
			break;
		case 2:
			id = context.getResources().getString(R.string.leaderboard_cumulative_distance);
			break;
		}
		NativeUtils.submitScore(id, score);
	}

	/**
	 * Maps achievement numbers 1 to 15 to string resources; any other number passes a null id to
	 * NativeUtils.unlockAchievement.
	 */
	public void unlockAchievement(int achievement_id) {
		String id = null;
		switch (achievement_id) {
		case 1:
			id = context.getResources().getString(R.string.achievement_challenge_1000m);
			break;
		case 2:
			id = context.getResources().getString(R.string.achievement_challenge_5000m);
			break;
		case 3:
			id = context.getResources().getString(R.string.achievement_challenge_10000m);
			break;
		case 4:
			id = context.getResources().getString(R.string.achievement_challenge_100000m);
			break;
		case 5:
			id = context.getResources().getString(R.string.achievement_characters_collector);
			break;
		case 6:
			id = context.getResources().getString(R.string.achievement_professional_characters_collector);
			break;
		case 7:
			id = context.getResources().getString(R.string.achievement_top_characters_collector);
			break;
		case 8:
			id = context.getResources().getString(R.string.achievement_pets_collector);
			break;
		case 9:
			id = context.getResources().getString(R.string.achievement_professional_pets_collector);
			break;
		case 10:
			id = context.getResources().getString(R.string.achievement_top_pets_collector);
			break;
		case 11:
			id = context.getResources().getString(R.string.achievement_challenge_1000000);
			break;
		case 12:
			id = context.getResources().getString(R.string.achievement_challenge_2000000);
			break;
		case 13:
			id = context.getResources().getString(R.string.achievement_challenge_5000000);
			break;
		case 14:
			id = context.getResources().getString(R.string.achievement_challenge_10000000);
			break;
		case 15:
			id = context.getResources().getString(R.string.achievement_challenge_100000000);
			break;
		}
		NativeUtils.unlockAchievement(id);
	}

	public String getEmail() {
		return getAccountEmail();
	}

	public boolean getConnecting() {
		return isConnecting();
	}

	public boolean getSignedIn() {
		return isSignedIn();
	}

	public GoogleApiClient getCustomApiClient() {
		return getApiClient();
	}

	public void signInGooglePlay() {
		beginUserInitiatedSignIn();
	}

	public void signOutGooglePlay() {
		signOut();
	}

	public void googleDisconnect() {
		disconnect();
	}

	/**
	 * Reads the account name through the client returned by getApiClient.
	 */
	public Object getUserInfo() {
		String accountName = Plus.AccountApi.getAccountName(getCustomApiClient());
		Log.i(TAG, "UserInfo AccountName = " + accountName);
		return accountName;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		enableDebugLog(false);
		super.onCreate(savedInstanceState);
		// config google services
		activity = this;
		context = getApplicationContext();
		m_webLayout = new RelativeLayout(this);
		// addContentView layers the WebView container over the GL view instead of replacing it.
		addContentView(m_webLayout, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		// create
		runEXORUN();
	}

	public void setResult(final String ret) {
		// Starts a thread whose only work is to post an empty runnable to the UI thread; ret is
		// not read.
		new Thread(new Runnable() {
			public void run() {
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
					}
				});
			}
		}).start();
	}

	/**
	 * Startup sequence: GCM registration runs only when Play services are usable, and registration
	 * is requested only when no valid cached ID exists. LiveOps and NativeUtils are then
	 * initialized, landscape orientation and keep-screen-on are set, and the volume keys are
	 * routed to the music stream.
	 */
	public void runEXORUN() {
		// GOOGLE Push
		if (checkPlayServices()) {
			mGCM = GoogleCloudMessaging.getInstance(this);
			regID = getRegistrationId(context);
			// getRegistrationId never returns null, so isEmpty is safe here; "" covers both "never
			// registered" and "app version changed".
			if (regID.isEmpty()) {
				registerInBackground();
			}
		} else {
			Log.i(TAG, "No valid Google Play Services APK found.");
		}
		// LIVEOPS(Push,Notice)
		IgawCommon.startApplication(this);
		NativeUtils.configure(this);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
		// 화면이 꺼지지 않게하는 구문
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		mHelper = null;
		// 볼륨을 조절시 설정할 스트림타입 설정
		this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
	}

	/**
	 * The four runtime permissions the game asks for; checkPermission requests only those not yet
	 * granted.
	 */
	final static private String[] dangerousPermissions = { Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
			Manifest.permission.GET_ACCOUNTS, Manifest.permission.READ_PHONE_STATE };
	final static private int MY_PERMISSIONS_REQUEST = 10000;

	public String permissionStr;

	/**
	 * Collects the ungranted permissions and requests them in one dialog; if all are already
	 * granted, it reports "pass" to native code at once.
	 */
	public void checkPermission() {
		List<String> requiredPermissions = new ArrayList<String>();

		for (String permission : dangerousPermissions) {
			int permissionCheck = ContextCompat.checkSelfPermission(this, permission);
			if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
				requiredPermissions.add(permission);
			}
		}

		if (requiredPermissions.size() > 0) {
			ActivityCompat.requestPermissions(this, requiredPermissions.toArray(new String[requiredPermissions.size()]), MY_PERMISSIONS_REQUEST);
		} else {
			permissionPopup = true;
			nativePermissionCallback("pass");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
		switch (requestCode) {
			case MY_PERMISSIONS_REQUEST: {
				// If request is cancelled, the result arrays are empty.
				boolean noGranted = false;
				int i;
				for (i = 0; i < grantResults.length; i++) {
					if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
						noGranted = true;
						break;
					}
				}

				if (noGranted) {
					// i is the index of the first denied permission, because the loop breaks
					// there.
					permissionStr = permissions[i];
					boolean flag = shouldShowRequestPermissionRationale(permissionStr);
					permissionPopup = true;
					// A true rationale flag means the user can still be asked again; false usually
					// follows a permanent denial and goes to the second native callback.
					if (flag) {
						showPermissionMessage();
					} else {
						showPermissionMessage2();
					}
				} else {
					// The all-granted result is reported through the sign-in callback, whereas
					// checkPermission reports "pass" through nativePermissionCallback.
					nativeGoogleSignInCallback("pass");
				}

				return;
			}
		}

	}

	/**
	 * Both message methods build the same localized text for permissionStr and differ only in the
	 * native callback they call.
	 */
	public void showPermissionMessage() {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				String message = getRationalMessage(SwingRun.this, permissionStr);
				nativePermissionCallback(message);
			}
		});
	}

	public void showPermissionMessage2() {
		runOnGLThread(new Runnable() {
			@Override
			public void run() {
				String message = getRationalMessage(SwingRun.this, permissionStr);
				nativePermissionCallback2(message);
			}
		});
	}

	/**
	 * Shows a dialog that cannot be cancelled, so the user must choose "Setting" or "Close", and
	 * both finish the activity. If the app-details screen cannot be opened, it falls back to the
	 * general application settings list.
	 */
	public void showRationalDialog(final Context context, String message) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);

		// set dialog message
		alertDialogBuilder.setMessage(message);

		alertDialogBuilder.setPositiveButton("Setting", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				try {
					permissioSetting();
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
					// 위 코드에서 에러가 날 경우를 대비해서 애플리케이션 설정화면으로 이동
					Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS);
					context.startActivity(intent);
					finish();
				}
			}
		});

		alertDialogBuilder.setNegativeButton("Close", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				finish();
			}
		});


		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		alertDialog.setCancelable(false);
		alertDialog.setCanceledOnTouchOutside(false);

		// show it
		alertDialog.show();
	}

	/**
	 * Opens this package's system app-details page through a "package:" URI and then finishes the
	 * activity.
	 */
	public void permissioSetting() {
		Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
		intent.setData(Uri.parse("package:" + getPackageName()));
		startActivity(intent);
		finish();
	}

	/**
	 * Returns Korean text when the locale language is exactly "ko" and English otherwise. Both
	 * storage permissions share one message, and any other permission yields "".
	 */
	public String getRationalMessage(Context context, String permission) {
		boolean isKorean = false;
		Locale myLocale = getResources().getConfiguration().locale;
		String localString = myLocale.getLanguage();
		if (localString.compareTo("ko") == 0) {
			isKorean = true;
		} else {
			isKorean = false;
		}

		String str = "";
		switch (permission) {
			case Manifest.permission.GET_ACCOUNTS:
				if (isKorean) {
					str = "게임 계정으로 Google 계정을 사용하기위해 주소록의 계정을 식별할 수 있어야 합니다.\n[주소록 엑세스] 권한에 Google 계정을 식별할 수 있는 권한이 포함되어 있습니다.\n\n*[ ] 안의 명칭은 기기마다 약간 다를 수 있습니다.";
				} else {
					str = "Google ID in contacts identification is required to creat the game account.\nThe authority to identify Google ID is included in the authority to [access contacts].\n\n*The terms inside [ ] may vary for each device.";
				}
				break;
			case Manifest.permission.READ_PHONE_STATE:
				if (isKorean) {
					str = "게임 내 이벤트 진행 및 보상을 위해 단말기를 식별할 수 있어야 합니다.\n[전화 걸기 및 관리] 권한에 단말기를 식별할 수 있는 권한이 포함되어 있습니다.\n\n*[ ] 안의 명칭은 기기마다 약간 다를 수 있습니다.";
				} else {
					str = "Device identification is required to participate in events and collect rewards.\nThe authority to identify devices is included in the authority to [make and manage phone calls].\n\n*The terms inside [ ] may vary for each device.";
				}
				break;
			case Manifest.permission.WRITE_EXTERNAL_STORAGE:
			case Manifest.permission.READ_EXTERNAL_STORAGE:
				if (isKorean) {
					str = "게임 데이터를 SD 메모리 카드 등과 같은 외부저장소에 저장할 수 있습니다.\n[기기사진,미디어,파일엑세스] 권한에 외부저장소를 사용할 수 있는 권한이 포함되어 있습니다.\n\n*[ ] 안의 명칭은 기기마다 약간 다를 수 있습니다.";
				} else {
					str = "The game data can be saved on external storages such as SD memory cards.\nThe authority to use external storage is included in the authority to [access photos, media, and files].\n\n*The terms inside [ ] may vary for each device.";
				}
				break;
			default:
				break;
		}
		return str;

	}

	public void permissionCallback(){
	}

	public void openFanPage(){}

	/**
	 * The three analytics methods pass their code to IgawAdbrix on the UI thread.
	 */
	public void setLogBuyItem(final String code) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				IgawAdbrix.buy(code);
			}
		});
	}

	public void setFirstTimeExperience(final String code) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				IgawAdbrix.firstTimeExperience(code);
			}
		});
	}

	public void setRetention(final String code) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				IgawAdbrix.retention(code);
			}
		});
	}

	/**
	 * Requests the notice popup resources; only when they arrive does it install the close
	 * listener, and then it reports "success" (or "fail" otherwise).
	 */
	public void LoadNoticePopup() {
		/* 공지사항(팝업) 리소스를 불러옴 */
		com.igaworks.liveops.IgawLiveOps.requestPopupResource(this, new LiveOpsPopupResourceEventListener() {

			@Override
			public void onReceiveResource(boolean isReceive) {
				Log.d("liveops", "isReceivePopupResource?::" + isReceive);
				if (isReceive) {
					setPoupCloseCallback();
					nativeIgaworksCallback("success");
				} else
					nativeIgaworksCallback("fail");
			}
		});
	}

	/**
	 * The close button reports "noticeclose" to native code; taps on the popup body are ignored
	 * here.
	 */
	public void setPoupCloseCallback() {

		/* 팝업 닫기 이벤트 리스너를 설정함 */
		IgawLiveOps.setLiveOpsPopupEventListener(new LiveOpsPopupEventListener() {

			@Override
			public void onCancelPopupBtnClick() {
				nativeIgaworksCallback("noticeclose");
			}

			@Override
			public void onPopupClick() {
			}
		});
	}

	/**
	 * The popup name is read from the noticeName field when the UI runnable runs, so a second call
	 * before then changes which popup is shown.
	 */
	public void showNoticePopup(final String popupname) {
		noticeName = null;
		noticeName = popupname;
		runOnUiThread(new Runnable() {
			public void run() {
				IgawLiveOps.showPopUp(SwingRun.this, noticeName, new LiveOpsDeepLinkEventListener() {

					@Override
					public void onReceiveDeeplinkData(String deepLinkDataString) {
						Log.d("liveops", "LiveOpsPopUp DeepLinkData :::: " + deepLinkDataString);

					}
				});
			}
		});
	}

	public void setPushState(final boolean value) {
		com.igaworks.liveops.IgawLiveOps.enableService(this, value);
	}

	/**
	 * Sets the languageType targeting value and flushes it at once.
	 */
	public void setUserGroup(String languageCode) {
		IgawLiveOps.setTargetingData(this, "languageType", languageCode);
		IgawLiveOps.flush(this);
	}

	/**
	 * The same SENDER_ID that GCM registration uses is passed when LiveOps is initialized here,
	 * after the user ID is set.
	 */
	public void setUserID(final String userid) {
		IgawCommon.setUserId(userid);
		com.igaworks.liveops.IgawLiveOps.initialize(this, SENDER_ID);
		com.igaworks.liveops.IgawLiveOps.setNotificationIconStyle(getApplicationContext(), "noti", "noti", 0xffe90f0f);

	}

	/**
	 * Stores the order fields; the scene name goes into payload.
	 */
	public void setBuyEvent(String orderId, String sceneName, String itemName) {
		this.orderId = orderId;
		this.payload = sceneName;
		this.productId = itemName;
	}

	public void setScreenEvent(String sceneName) {

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Disposes the billing helper so it releases its billing connection, then clears the
	 * reference.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "Destroying helper.");
		if (mHelper != null)
			mHelper.dispose();
		mHelper = null;
	}

	/**
	 * Unregisters from GCM on a background thread and then clears the whole GCM preferences file,
	 * removing both the ID and the stored version. If unregister throws IOException, the stored
	 * preferences stay as they were.
	 */
	private void unRegisterInBackground() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					if (mGCM == null) {
						mGCM = GoogleCloudMessaging.getInstance(context);
					}
					regID = getRegistrationId(context);
					mGCM.unregister();
					msg = "Device unRegistered, unRegistration ID=" + regID;
					clearRegistrationId();
				} catch (IOException ex) {
					msg = "Error :" + ex.getMessage();
				}
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
			}
		}.execute(null, null, null);
	}

	/**
	 * Returns false when Play services are unusable: for a recoverable error it shows the system
	 * resolution dialog, otherwise it finishes the activity.
	 */
	private boolean checkPlayServices() {
		// 단말에 구글플레이 서비스 설치 유무 확인
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
		if (resultCode != ConnectionResult.SUCCESS) { // 가용할 수 없는 상태
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				GooglePlayServicesUtil.getErrorDialog(resultCode, this, PLAY_SERVICES_RESOLUTION_REQUEST).show();
			} else {
				Log.i(TAG, "This device is not supported.");
				finish();
			}
			return false;
		}
		return true;
	}

	/**
	 * Saves the ID together with the current versionCode so that getRegistrationId can discard it
	 * after an app update.
	 */
	private void storeRegistrationId(Context context, String regId) {
		// 키밸류 형태로 저장
		final SharedPreferences prefs = getGcmPreferences(context);
		int appVersion = getAppVersion(context); // 현재 코드의 버전
		Log.i(TAG, "Saving regId on app version " + appVersion);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(PROPERTY_REG_ID, regId);
		editor.putInt(PROPERTY_APP_VERSION, appVersion);
		editor.commit();
	}

	private void clearRegistrationId() {
		final SharedPreferences prefs = getGcmPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.clear();
		editor.commit();
	}

	/**
	 * Returns the cached ID only if the versionCode stored with it matches the installed one, e.g.
	 * stored 12 and current 13 gives "" and forces a new registration.
	 */
	private String getRegistrationId(Context context) {
		final SharedPreferences prefs = getGcmPreferences(context);
		String registrationId = prefs.getString(PROPERTY_REG_ID, "");
		if (registrationId.isEmpty()) {
			Log.i(TAG, "Registration not found.");
			return "";
		}
		// 앱버전 (혹시 업데이트된 경우 등록 id를 리셋합니다)
		int registeredVersion = prefs.getInt(PROPERTY_APP_VERSION, Integer.MIN_VALUE);
		int currentVersion = getAppVersion(context);
		if (registeredVersion != currentVersion) {
			Log.i(TAG, "App version changed.");
			return "";
		} else {
			Log.d("SF", registrationId);
		}
		return registrationId;
	}

	/**
	 * Registers with SENDER_ID on a background thread and caches the result; on IOException
	 * nothing is stored and regID keeps its previous value.
	 */
	private void registerInBackground() { // 저장된 값이 없으면 등록하고 저장 합니다.
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				String msg = "";
				try {
					if (mGCM == null) {
						mGCM = GoogleCloudMessaging.getInstance(context);
					}
					regID = mGCM.register(SENDER_ID);
					msg = "Device registered, registration ID=" + regID;
					sendRegistrationIdToBackend();
					storeRegistrationId(context, regID);
				} catch (IOException ex) {
					msg = "Error :" + ex.getMessage();
				}
				return msg;
			}

			@Override
			protected void onPostExecute(String msg) {
			}
		}.execute(null, null, null);
	}

	private void sendRegistrationIdToBackend() {
	}

	/**
	 * Any NameNotFoundException is rethrown unchecked, so callers see no checked exception.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * The context argument is not used; the file is named after this class's simple name and
	 * opened through this activity.
	 */
	private SharedPreferences getGcmPreferences(Context context) {
		return getSharedPreferences(SwingRun.class.getSimpleName(), Context.MODE_PRIVATE);
	}

	@Override
	public Cocos2dxGLSurfaceView onCreateView() {
		// Requests RGB565 colour with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// use 16bits depth buffer for games
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	/**
	 * Data URI from the launch intent, read back by native code through getHandledUrl; the static
	 * block starts it as "".
	 */
	public static String handledUrl;

	@Override
	protected void onResume() {
		super.onResume();

		Intent i = getIntent();

		IgawCommon.startSession(this);
		com.igaworks.liveops.IgawLiveOps.resume(this);

		if (i.getDataString() != null && !i.getDataString().equals("")) {
			handledUrl = i.getDataString();
		}

		// Logs 'install' and 'app activate' App Events.
		AppEventsLogger.activateApp(this);


	}

	@Override
	protected void onPause() {
		super.onPause();
		IgawCommon.endSession();

		// Logs 'app deactivate' App Event.
		AppEventsLogger.deactivateApp(this);
	}

	/**
	 * Serializes only JSONObject and JSONArray; any other input returns null.
	 */
	private String printJSON(Object jsonObj) {
		if (jsonObj instanceof JSONObject) {
			return printJSONObject((JSONObject) jsonObj);
		} else if (jsonObj instanceof JSONArray) {
			return printJSONArray((JSONArray) jsonObj);
		}

		return null;
	}

	/**
	 * Serializer that writes every scalar as quoted optString text, e.g.
	 * {"a":1,"b":[2,{"c":true}]} becomes {"a":"1","b":["2",{"c":"true"}]}. Nested objects and
	 * arrays recurse, and a comma follows every entry except the last.
	 */
	private String printJSONObject(JSONObject obj) {
		String key;
		Object value;
		StringBuilder ret = new StringBuilder();
		ret.append("{");
		JSONArray names = obj.names();
		for (int i = 0; i < names.length(); i++) {
			key = names.optString(i);
			value = obj.opt(key);
			if (value instanceof JSONArray) {
				ret.append("\"" + key + "\":" + printJSONArray((JSONArray) value));
			} else if (value instanceof JSONObject) {
				ret.append("\"" + key + "\":" + printJSONObject((JSONObject) value));
			} else {                                                // just string
				ret.append("\"" + key + "\":\"" + obj.optString(key) + "\"");
			}

			if (names.length() - 1 > i) {
				ret.append(",");
			}
		}
		ret.append("}");
		return ret.toString();
	}

	private String printJSONArray(JSONArray obj) {
		Object value;
		StringBuilder ret = new StringBuilder();
		ret.append("[");
		for (int i = 0; i < obj.length(); i++) {
			value = obj.opt(i);

			if (value instanceof JSONArray) {
				ret.append(printJSONArray((JSONArray) value));
			} else if (value instanceof JSONObject) {
				ret.append(printJSONObject((JSONObject) value));
			} else {
				ret.append("\"" + obj.optString(i) + "\"");
			}

			if (obj.length() - 1 > i) {
				ret.append(",");
			}
		}
		ret.append("]");
		return ret.toString();
	}

	@Override
	protected void onActivityResult(int requestCode, int responseCode,
									Intent intent) {

		// Pass on the activity result to the helper for handling

		if (responseCode != Activity.RESULT_OK) {
			if (responseCode == 10001) {
				if (requestCode == 10000 || requestCode == 10001) {
					googleDisconnect();
				}
			}
		}

		if (mHelper != null) {
			if (!mHelper.handleActivityResult(requestCode, responseCode, intent)) {
				// not handled, so handle it ourselves
				super.onActivityResult(requestCode, responseCode, intent);
			}
		} else {
			Log.d(TAG, "onActivityResult handled by IABUtil.");
		}

		super.onActivityResult(requestCode, responseCode, intent);
	}

	public Object getLanguageCode() {
		return getResources().getConfiguration().locale.getLanguage();
	}

	public Object getCountryCode() {
		return getResources().getConfiguration().locale.getCountry();
	}

	/**
	 * Builds a device identifier by trying sources in turn and moving on whenever the value is
	 * null or blank: telephony device ID, build serial, Wi-Fi MAC, SIM serial, ANDROID_ID, and
	 * finally a fixed string of twenty zeros.
	 */
	public Object getUniqueID() {
		TelephonyManager oTelephony = (TelephonyManager) getApplicationContext().getSystemService(TELEPHONY_SERVICE);

		// strUniqueNumber 는 imei NO 또는 meid NO 혹은 TAB 일 경우 S/N
		String strUniqueNumber = oTelephony.getDeviceId();

		// imei 도 meid 도 S/N 도 없을 경우가 있다고 한다.
		if (null == strUniqueNumber || strUniqueNumber.trim().equals("")) {
			strUniqueNumber = Build.SERIAL;
		}

		// S/N 까지 없으면 MAC ADDR 을 가져온다
		if (null == strUniqueNumber || strUniqueNumber.trim().equals("")) {
			WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
			strUniqueNumber = wm.getConnectionInfo().getMacAddress();
		}

		// MAC ADDR 까지 없으면 Sim Card 의 Serial NO 를 가져온다
		if (null == strUniqueNumber || strUniqueNumber.trim().equals("")) {
			strUniqueNumber = oTelephony.getSimSerialNumber();
		}

		// Sim Card 도 없으면 Android Id 를 가져온다
		if (null == strUniqueNumber || strUniqueNumber.trim().equals("")) {
			strUniqueNumber = Settings.Secure.getString(getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
		}

		// 그래도 값이 없으면 하드코딩
		if (null == strUniqueNumber || strUniqueNumber.trim().equals("")) {
			strUniqueNumber = "00000000000000000000";
		}

		return strUniqueNumber;
	}

	public static Object getActivity() {
		return activity;
	}

	/**
	 * Puts the given text on the clipboard, on the UI thread.
	 */
	public void paste(final String _str) {
		runOnUiThread(new Runnable() {
			public void run() {
				ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
				cm.setText(_str);
			}
		});
	}

	/**
	 * Store types 2 and 3 report "init" at once without creating a billing helper. Type 1 with no
	 * helper builds one, and after a successful setup queries leftover purchases and reports
	 * "init". Every other case, including a repeat call once mHelper exists, reports "cancel".
	 */
	public void initializePurchase() {
		if (nativeGetAppstoreType() == 2) {
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					nativeBillingCallback("init");
				}
			});
			return;
		} else if (nativeGetAppstoreType() == 3) {
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					nativeBillingCallback("init");
				}
			});
			return;
		}

		if (mHelper == null && nativeGetAppstoreType() == 1) {
			mHelper = new IabHelper(this, nativeBase64EncodedPublicKey());
			mHelper.enableDebugLogging(false);

			mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
				public void onIabSetupFinished(IabResult result) {
					Log.d(TAG, "Setup finished.");
					if (!result.isSuccess()) {
						iabResult = result;
						runOnGLThread(new Runnable() {
							@Override
							public void run() {
								Log.d(TAG, "Problem setting up In-app Billing: " + iabResult);
								nativeBillingCallback("cancel");
							}
						});
						return;
					}
					Log.d(TAG, "Setup successful. Querying inventory.");
					// The query is asynchronous, so native code can receive "init" before the
					// inventory listener's receipt or "cancel" callbacks.
					mHelper.queryInventoryAsync(mGotInventoryListener);
					runOnGLThread(new Runnable() {
						@Override
						public void run() {
							nativeBillingCallback("init");
						}
					});
				}
			});
		} else {
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					nativeBillingCallback("cancel");
				}
			});
		}

	}

	/**
	 * Starts the purchase flow on the UI thread and passes payload as the developer payload.
	 * Response -1005 maps to "cancel" and any other failure to "error"; a successful purchase is
	 * consumed and its receipt is sent in the same JSON form as in the inventory listener.
	 */
	public void requestPurchase(final String pid, final String payload, final String code) {
		payInfo = payload;
		Log.d(TAG, "requestPurchase 1111111111111.");
		runOnUiThread(new Runnable() {
			public void run() {
				Log.d(TAG, "requestPurchase 222222222222.");
				// onActivityResult hands the result to mHelper so this listener can fire.
				mHelper.launchPurchaseFlow((Activity) getActivity(), pid, RC_REQUEST, new IabHelper.OnIabPurchaseFinishedListener() {
					public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
						if (result.isFailure()) {
							if (result.getResponse() == -1005) {
								runOnGLThread(new Runnable() {
									@Override
									public void run() {
										nativeBillingCallback("cancel");
									}
								});
							} else {
								runOnGLThread(new Runnable() {
									@Override
									public void run() {
										Log.d(TAG, "requestPurchase error1.");
										nativeBillingCallback("error");
									}
								});
							}
						} else {
							mHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {

								@Override
								public void onConsumeFinished(Purchase purchase, IabResult result) {
									if (result.isSuccess()) {
										((Activity) getActivity()).runOnUiThread(new Runnable() {

											@Override
											public void run() {
												runOnGLThread(new Runnable() {
													@Override
													public void run() {
														Log.d(TAG, "Purchase Complete = " + purchase.toString());
														JSONObject jsonObj;
														try {
															byte[] enByte = Base64.encode(purchase.getOriginalJson().getBytes(), Base64.DEFAULT);
															String newEnstr = new String(enByte).replace('=', '#');
															Log.d(TAG, "str = " + newEnstr);
															jsonObj = new JSONObject();
															jsonObj.putOpt("developerPayload", purchase.getDeveloperPayload());
															jsonObj.putOpt("receipt_data", newEnstr);
															jsonObj.putOpt("currentOS", "android");
															jsonObj.putOpt("market", "google");
															String newSig = purchase.getSignature().replace('=', '#');
															jsonObj.putOpt("signature", newSig);
															nativeBillingCallback(printJSON(jsonObj));
														} catch (JSONException e) {
															e.printStackTrace();
															Log.d(TAG, "requestPurchase error2.");
															nativeBillingCallback("error");
														}

													}
												});

											}
										});
									} else {
										// handle error
										runOnGLThread(new Runnable() {
											@Override
											public void run() {
												Log.d(TAG, "requestPurchase error2.");
												nativeBillingCallback("error");
											}
										});
									}

								}
							});
						}
					}
				}, payload);
			}
		});
	}

	/**
	 * StringTokenizer splits on space, tab, newline, carriage return and form feed, so " a b\tc "
	 * becomes "abc".
	 */
	String removeAllWhiteSpace(String value) {
		StringTokenizer st = new StringTokenizer(value.trim());
		StringBuilder sb = new StringBuilder();
		while (st.hasMoreTokens()) {
			sb.append(st.nextToken());
		}
		return sb.toString();
	}

	/**
	 * WebViews keyed by the caller's index; entries are created by displayWebView and removed by
	 * removeWebView or removeAllWebView.
	 */
	@SuppressLint("UseSparseArrays")
	private HashMap<Integer, WebView> webViewMap = new HashMap<Integer, WebView>();

	/**
	 * Picks a size helper by API level. The API 11+ path returns (0,0) without reading d; the
	 * older path calls getWidth and getHeight by reflection and returns (-1,-1) to (-4,-4)
	 * depending on which exception occurs.
	 */
	private Point getDisplaySize(Display d) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			return getDisplaySizeGE11(d);
		}
		return getDisplaySizeLT11(d);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private Point getDisplaySizeGE11(Display d) {
		Point p = new Point(0, 0);
		return p;
	}

	private Point getDisplaySizeLT11(Display d) {
		try {
			Method getWidth = Display.class.getMethod("getWidth");
			Method getHeight = Display.class.getMethod("getHeight");

			return new Point(((Integer) getWidth.invoke(d, (Object[]) null)).intValue(), ((Integer) getHeight.invoke(d, (Object[]) null)).intValue());
		} catch (NoSuchMethodException e2) // None should happen.
		{
			return new Point(-1, -1);
		} catch (IllegalArgumentException e) {
			return new Point(-2, -2);
		} catch (IllegalAccessException e) {
			return new Point(-3, -3);
		} catch (InvocationTargetException e) {
			return new Point(-4, -4);
		}
	}

	@SuppressWarnings("deprecation")
	public void displayWebView(final int x, final int y, final int width, final int height, final int Index) {
		runOnUiThread(new Runnable() {
			public void run() {
				WebView m_webView = webViewMap.get(Index);
				if (m_webView == null) {
					m_webView = new WebView(activity);
					// addView must come before getLayoutParams: adding the view to the
					// RelativeLayout gives it RelativeLayout.LayoutParams, and those are what the
					// cast below expects.
					m_webLayout.addView(m_webView);
					webViewMap.put(Index, m_webView);
				}

		        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) m_webView.getLayoutParams();

				// Position is expressed as left and top margins inside the full-screen layout, in
				// pixels.
				layoutParams.leftMargin = x;
				layoutParams.topMargin = y;
				layoutParams.width = width;
				layoutParams.height = height;

		        m_webView.setLayoutParams(layoutParams);

		        m_webView.setBackgroundColor(Color.TRANSPARENT);

				// 캐시를 사용하지 않음.
				m_webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

				m_webView.getSettings().setAppCacheEnabled(false);

				m_webView.setWebViewClient(new WebViewClient() {
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) {
						// webview URL로드 핸들링
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
						startActivity(intent);
						return true;
					}
				});
			}
		});
	}

	/**
	 * Unknown indexes are ignored. Calls made after displayWebView still find the view, because
	 * both runnables are queued on the same UI thread in order.
	 */
	public void updateURL(final String mURL, final int Index) {
		runOnUiThread(new Runnable() {
			public void run() {
				WebView m_webView = webViewMap.get(Index);
				if (m_webView != null) {
					m_webView.loadUrl(mURL);
				}
			}
		});
	}

	public void updateData(final String htmlData, final int Index) {
		runOnUiThread(new Runnable() {
			public void run() {
				WebView m_webView = webViewMap.get(Index);
				if (m_webView != null) {
					// HTML is loaded with an explicit UTF-8 charset in the MIME type and a null
					// encoding argument.
					m_webView.loadData(htmlData, "text/html; charset=UTF-8", null);
				}
			}
		});
	}

	/**
	 * Detaches, destroys and unmaps the WebView for Index; unknown indexes are ignored.
	 */
	public void removeWebView(final int Index) {
		runOnUiThread(new Runnable() {
			public void run() {
				WebView m_webView = webViewMap.get(Index);
				if (m_webView != null) {
					m_webLayout.removeView(m_webView);
					m_webLayout.removeViewInLayout(m_webView);
					m_webView.destroy();
					webViewMap.remove(Index);
				}
			}
		});
	}

	/**
	 * Destroys every mapped WebView and then clears the map once, after the loop, so the map is
	 * not modified while it is being iterated.
	 */
	public void removeAllWebView() {
		runOnUiThread(new Runnable() {
			public void run() {
				for(WebView wb :webViewMap.values())
				{
					m_webLayout.removeView(wb);
					m_webLayout.removeViewInLayout(wb);
					wb.destroy();
				}
				webViewMap.clear();
			}
		});
	}

	/**
	 * userid is not used; this always starts a new registration, even if a valid ID is cached.
	 */
	public void registPushService(final String userid) {
		registerInBackground();
	}

	public void unregistPushService(final String userid) {
		unRegisterInBackground();
	}

	public Object getHandledUrl() {
		return handledUrl;
	}

	private static boolean isLoading = false;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				if(!isLoading) {
					Log.d(TAG, "dispatchKeyEvent : KEYCODE_BACK");
					runOnGLThread(new Runnable() {
						@Override
						public void run() {
							nativeBackKeyCallback();
						}
					});
				}
				return true;
			}
		} else {
			return super.dispatchKeyEvent(event);
		}
		return super.dispatchKeyEvent(event);
	}

	// 이메일로 보내기
	public void showSendEmail(final String message) {
		// The message/rfc822 type limits the chooser to mail apps. The body is the caller's
		// message followed by the OS version and the manufacturer and model.
		Intent i = new Intent(Intent.ACTION_SEND);
		i.addCategory(Intent.CATEGORY_DEFAULT);
		i.setType("message/rfc822");
		i.putExtra(Intent.EXTRA_EMAIL, new String[] {"support@game.example"});
		i.putExtra(Intent.EXTRA_SUBJECT, "[TO EXORUN]");
		i.putExtra(Intent.EXTRA_TEXT, message + "\n" + "OS VERSION : " + getOsVersion() + "\n" + "DEVICE MODEL : " + getDeviceInfo());

		startActivity(Intent.createChooser(i, "SEND MAIL..."));
	}

	public Object getDeviceInfo() {
		return Build.MANUFACTURER + " " + Build.MODEL;
	}

	public Object getOsVersion() {
		return Build.VERSION.RELEASE;
	}

	/**
	 * URLs starting with "market" are opened directly; all others go through a chooser with the
	 * BROWSABLE category.
	 */
	public void openURL(String url) {
		if (url.startsWith("market")) {
			Intent marketLaunch = new Intent(Intent.ACTION_VIEW);
			marketLaunch.setData(Uri.parse(url));
			startActivity(marketLaunch);
		} else {
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
			i.addCategory(Intent.CATEGORY_BROWSABLE);
			startActivity(Intent.createChooser(i, "EXORUN"));
		}
	}

	/**
	 * Splits the input on the literal separator "__##_", e.g. "abc__##_xyz" gives "abc" and "xyz".
	 * It returns true if any launcher app's package name contains any of those parts. An empty
	 * input yields one empty part, which every package name contains.
	 */
	public boolean CheckGameCIH(String strAppName) {
		boolean bExist = false;
		PackageManager pkgManager = getPackageManager();

		Intent intent = new Intent(Intent.ACTION_MAIN, null);
		intent.addCategory(Intent.CATEGORY_LAUNCHER);

		// 런처에 등록된 모든 어플리케이션에 대한 리스트를 가저옴
		List<ResolveInfo> appList = pkgManager.queryIntentActivities(intent, 0);
		ArrayList<String> happnames = new ArrayList<String>();

		String s[] = strAppName.split("\\_\\_\\#\\#\\_");
		for (int i = 0; i < s.length; i++) {
			happnames.add(s[i]);
		}

		for (String happname : happnames) {

			// appList 안에 찾고자 하는 패키지 이름이 있는지를 확인하자.
			for (int i = 0; i < appList.size(); i++) {
				// 일치하는 패키지 이름이 있다면
				if (appList.get(i).activityInfo.packageName.contains(happname)) {
					// 설치했다고 표시
					bExist = true;

					break;
				}
			}
		}
		if (!appList.isEmpty()) {
			appList.clear();
		}
		return bExist;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	/**
	 * Encrypts with the key supplied by native code, then makes the Base64 text URL-safe by
	 * mapping "+" to "-" and "/" to "_", e.g. "a+b/" becomes "a-b_".
	 */
	public Object base64AESEncode(String plainText) {
		String strAESKey = nativeBase64AESKey();
		String encodeText = null;
		try {
			encodeText = AES256Cipher.AES_Encode(plainText, strAESKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		encodeText = encodeText.replace("+", "-");
		encodeText = encodeText.replace("/", "_");
		return encodeText;
	}

	/**
	 * Reverses the URL-safe mapping before decrypting; if decryption throws, the method returns
	 * null.
	 */
	public Object base64AESDecode(String encodeText) {
		String strAESKey = nativeBase64AESKey();
		String decodeText = null;
		encodeText = encodeText.replace("-", "+");
		encodeText = encodeText.replace("_", "/");
		try {
			decodeText = AES256Cipher.AES_Decode(encodeText, strAESKey);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return decodeText;
	}

	/**
	 * Stores the video code in a field that the UI-thread runnable reads when it starts
	 * YoutubeAct.
	 */
	public void playYoutube(String youtubeVideoCode) {
		youtubeCode = youtubeVideoCode;
		this.runOnUiThread(new Runnable() {
			public void run() {
				Intent i = new Intent(SwingRun.this, YoutubeAct.class);
				i.putExtra("youtubeVideoCode", youtubeCode);
				startActivity(i);
			}

		});
	}

	/**
	 * Queries external audio on the calling thread and keeps only audio/mpeg rows, flattening each
	 * into title, artist and path. Two MP3s therefore give a six-element array; no rows or a null
	 * cursor gives an empty array.
	 */
	public void getMyMusicInfo() {

		mMusicInfoList = new ArrayList<String>();
		String[] proj = { MediaStore.Audio.Media.DATA, MediaStore.Audio.Media.TITLE, MediaStore.Audio.Media.MIME_TYPE, MediaStore.Audio.Media.ARTIST };
		Cursor musicCursor = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, proj, null, null, null);

		if (musicCursor != null && musicCursor.moveToFirst()) {

			int musicPathCol = musicCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
			int musicTitleCol = musicCursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
			int musicMimeCol = musicCursor.getColumnIndex(MediaStore.Audio.Media.MIME_TYPE);
			int musicSingerCol = musicCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);

			do {
				if (musicCursor.getString(musicMimeCol).equals("audio/mpeg")) {// mp3음악 가져오기
					String musicPath = musicCursor.getString(musicPathCol);
					String musicTitle = musicCursor.getString(musicTitleCol);
					String singer = musicCursor.getString(musicSingerCol);

					mMusicInfoList.add(musicTitle);
					mMusicInfoList.add(singer);
					mMusicInfoList.add(musicPath);
				}

			} while (musicCursor.moveToNext());
		}
		if (musicCursor != null) {
			musicCursor.close();
		}

		nativeLoadMP3Callback(mMusicInfoList.toArray(new String[mMusicInfoList.size()]));
	}

	/**
	 * Native methods implemented in the cocos2dcpp library, which the static initializer loads.
	 */
	private native String nativeGetAppCode();

	private native boolean nativeIsLoginTypeKakao();

	private native String nativeBase64EncodedPublicKey();

	private native String nativeIapKey();

	private native String nativeBase64AESKey();

	private native void nativeKakaoCallback(String callback);

	private native void nativeBackKeyCallback();

	private native void nativeIgaworksCallback(String callback);

	private native void nativePermissionCallback(String callback);

	private native void nativePermissionCallback2(String callback);

	private native void nativeUnityAdsCallback(String callback);

	private native void nativeVungleCallback(String callback);

	private native void nativeYoutubeCallback(String callback);

	private native void nativeLoadMP3Callback(String[] mp3List);

	/**
	 * Selects the billing path in initializePurchase: 1 uses Google Play billing, while 2 and 3
	 * skip it.
	 */
	private native int nativeGetAppstoreType();

	private native void nativeBillingCallback(String callback);

	private native void nativeGoogleSignInCallback(String callback);

	/**
	 * True from API 23 (Marshmallow) onward, the level where runtime permission checks apply.
	 */
	public boolean isPermissionCheck() {
		// 마쉬멜로(API Level 23) 이상만 퍼미션 체크한다.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * While status is true, dispatchKeyEvent swallows back-key presses without notifying native
	 * code.
	 */
	public void setLoadingStatus(boolean status) {
		isLoading = status;
	}

	/**
	 * Kept in a field so the UI-thread runnable can read the flags computed by the caller.
	 */
	private int uiOptions;

	@SuppressLint("NewApi")
	public void hideNavigationBar() {
		if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
			runOnUiThread(new Runnable() {
				public void run() {
					View decorView = getWindow().getDecorView();
					decorView.setSystemUiVisibility(uiOptions);
				}
			});
		}
	}

	/**
	 * Launches another installed package by its launch intent; if that package is not installed,
	 * it reports "not install" through the sign-in callback.
	 */
	public void excuteAR() {
		Intent intent = getPackageManager().getLaunchIntentForPackage("com.exoar.test");

		if (intent == null) {
			runOnGLThread(new Runnable() {
				@Override
				public void run() {
					nativeGoogleSignInCallback("not install");
				}
			});
		} else {
			startActivity(intent);
		}

	}

	/**
	 * Schedules a wake-up alarm interval seconds from now, e.g. 3600 fires in one hour, and also
	 * saves the message in the default preferences. Because the PendingIntent uses tag as its
	 * request code, a second call with the same tag replaces the earlier alarm.
	 */
	public static void showLocalNotification(String message, int interval, int tag) {
		Log.v(TAG, "showLocalNotification");
		PendingIntent sender = getPendingIntent(message, tag);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString("message", message);
		editor.commit();

		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(System.currentTimeMillis());
		calendar.add(Calendar.SECOND, interval);

		// Set alarm
		AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
	}

	/**
	 * The PendingIntent rebuilt here matches the scheduled one even though message is null,
	 * because intent extras are not part of PendingIntent matching; only the tag has to be the
	 * same.
	 */
	public static void cancelLocalNotification(int tag) {
		Log.v(TAG, "cancelLocalNotification");
		PendingIntent sender = getPendingIntent(null, tag);

		// Cancel alarms
		AlarmManager am = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
	}

	/**
	 * tag is both the request code, which tells alarms apart, and the notification_id extra;
	 * FLAG_UPDATE_CURRENT replaces the extras of a matching PendingIntent that already exists.
	 */
	private static PendingIntent getPendingIntent(String message, int tag) {
		Intent i = new Intent(activity.getApplicationContext(), LocalNotificationReceiver.class);
		i.putExtra("notification_id", tag);
		i.putExtra("message", message);
		return PendingIntent.getBroadcast(activity, tag, i, PendingIntent.FLAG_UPDATE_CURRENT);
	}
	
	static {
		// Loads the native engine before any native method can be called and resets the shared
		// static state.
		System.loadLibrary("cocos2dcpp");
		handledUrl = "";
		isLoading = false;
	}
}
