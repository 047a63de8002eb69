/*
 * Robolectric tests for SwingRun's in-app billing. Results are read from two shared static
 * recorders: ShadowSwingRun.callbacks holds the messages sent to the native side, and
 * IabHelper.owned holds the purchases the store reports as owned. Both are cleared before each
 * test. start and billing clear callbacks again after setup, so each expect lists only what the
 * test itself caused. Purchases are completed by feeding a result to the started buy screen, then
 * idling the main looper so posted work runs before checking.
 */
package com.talvenix.swingrun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.util.IabHelper;
import com.util.Purchase;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class BillingTest {
	/**
	 * Prefix shared by every billing callback; expected messages are B plus a status word.
	 */
	static final String B = "nativeBillingCallback:";
	/**
	 * Expected receipt message. The first %s is the developer payload and the second the encoded
	 * purchase data; the rest of the literal is matched exactly as written.
	 */
	static final String RECEIPT = B + "{\"developerPayload\":\"%s\",\"receipt_data\":\"%s\n\",\"currentOS\":\"android\",\"market\":\"google\",\"signature\":\"s#\"}";
	ActivityController<SwingRun> controller;

	@Before
	public void clear() {
		ShadowSwingRun.callbacks.clear();
		IabHelper.owned.clear();
	}

	/**
	 * Installing com.android.vending makes the store package present. start(false) leaves it out.
	 */
	SwingRun start(boolean playStore) {
		if (playStore) {
			PackageInfo info = new PackageInfo();
			info.packageName = "com.android.vending";
			shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
		}
		controller = Robolectric.buildActivity(SwingRun.class).setup();
		idle();
		ShadowSwingRun.callbacks.clear();
		return controller.get();
	}

	/**
	 * Returns a started activity with billing initialized and the init and inventory callbacks
	 * discarded.
	 */
	SwingRun billing() {
		SwingRun run = start(true);
		run.initializePurchase();
		idle();
		ShadowSwingRun.callbacks.clear();
		return run;
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The whole list is compared, so an extra, missing or reordered callback fails.
	 */
	void expect(String... callbacks) {
		assertEquals(Arrays.asList(callbacks), ShadowSwingRun.callbacks);
	}

	/**
	 * Extras a finished buy screen returns: purchase JSON with payload "scene", and a signature.
	 */
	Intent paid() {
		return new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"developerPayload\":\"scene\"}").putExtra("INAPP_DATA_SIGNATURE", "s=");
	}

	@Test
	public void initializePurchase() {
		SwingRun run = start(true);
		run.initializePurchase();
		idle();
		IabHelper helper = run.mHelper;
		run.initializePurchase();
		idle();
		// A second initializePurchase must keep the existing helper instead of building a new one.
		assertSame(helper, run.mHelper);
		// the inventory's "cancel" (nothing owned), then the second call's
		expect(B + "init", B + "cancel", B + "cancel");
	}

	@Test
	public void otherStoresOrNoPlayStore() {
		SwingRun run = start(false);
		String type = ShadowSwingRun.settings.getProperty("appstoreType");
		try {
			// Store types 2 to 4 are tried, and finally restores the shared setting so other tests
			// see the original value.
			for (String other : new String[] { "2", "3", "4" }) {
				ShadowSwingRun.settings.setProperty("appstoreType", other);
				run.initializePurchase();
			}
		} finally {
			ShadowSwingRun.settings.setProperty("appstoreType", type);
		}
		assertNull(run.mHelper);
		run.initializePurchase();
		idle();
		run.requestPurchase("00001", "scene", "c");
		idle();
		// Nothing was idled between the loop's calls, so their posted callbacks arrive with the
		// later ones; the full list is compared and ends in error.
		expect(B + "init", B + "init", B + "cancel", B + "cancel", B + "error");
	}

	@Test
	public void leftoverPurchases() throws Exception {
		// Two leftover purchases: one with payload "left" and one with no payload.
		IabHelper.owned.put("00011", new Purchase("{\"developerPayload\":\"left\"}", "s="));
		IabHelper.owned.put("00012", new Purchase("{}", "s="));
		SwingRun run = start(true);
		run.initializePurchase();
		idle();
		// Only the purchase with a payload is reported and consumed; the payload-less one stays
		// owned.
		expect(B + "init", String.format(RECEIPT, "left", "eyJkZXZlbG9wZXJQYXlsb2FkIjoibGVmdCJ9"));
		assertEquals(Collections.singleton("00012"), IabHelper.owned.keySet());
	}

	@Test
	public void requestPurchase() {
		SwingRun run = billing();
		run.requestPurchase("00001", "scene", "c");
		IntentForResult buy = shadowOf(run).getNextStartedActivityForResult();
		// The buy screen is started with request code 10001 and addressed to the store package.
		assertEquals(10001, buy.requestCode);
		assertEquals("com.android.vending", buy.intent.getPackage());
		assertEquals("00001", buy.intent.getStringExtra("sku"));
		assertEquals("scene", buy.intent.getStringExtra("developerPayload"));
		shadowOf(run).receiveResult(buy.intent, Activity.RESULT_OK, paid());
		idle();
		expect(String.format(RECEIPT, "scene", "eyJkZXZlbG9wZXJQYXlsb2FkIjoic2NlbmUifQ##"));
		// A delivered purchase is consumed, so nothing remains owned.
		assertTrue(IabHelper.owned.isEmpty());
		run.requestPurchase("00002", "scene", "c");
		IabHelper helper = run.mHelper;
		// The destroyed activity's helper no longer accepts the pending purchase result and
		// returns false.
		controller.pause().stop().destroy();
		assertFalse(helper.handleActivityResult(10001, Activity.RESULT_OK, paid()));
	}

	@Test
	public void purchaseCancelledOrNotConsumed() {
		SwingRun run = billing();
		run.requestPurchase("00001", "scene", "c");
		// A cancelled buy screen reports cancel.
		shadowOf(run).receiveResult(shadowOf(run).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
		idle();
		run.requestPurchase("00001", "scene", "c");
		shadowOf(run).receiveResult(shadowOf(run).getNextStartedActivityForResult().intent, Activity.RESULT_OK, paid());
		IabHelper.owned.clear(); // consumed elsewhere before this consume runs
		idle();
		// The second purchase's consume finds nothing owned and reports error.
		expect(B + "cancel", B + "error");
	}
}
