// Stand-in for the in-app billing helper over Google Play's billing service (not rebuilt): it answers
// unpaid, from the Play Store package on the device and the purchases owned here.
package com.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class IabHelper {
	private static final String TAG = "IabHelper";
	// Owned purchases by sku: a completed purchase flow adds one; otherwise only a test's own call does.
	public static final Map<String, Purchase> owned = new HashMap<String, Purchase>();

	Context mContext;
	Handler mHandler = new Handler(Looper.getMainLooper());
	boolean mDebugLog = false;
	boolean mSetupDone = false;
	int mRequestCode;
	String mSku;
	OnIabPurchaseFinishedListener mPurchaseListener;

	public interface OnIabSetupFinishedListener {
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnConsumeFinishedListener {
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	/**
	 * The key is ignored, so no purchase is signature-checked, where the helper verifies each one
	 * against it.
	 */
	public IabHelper(Context context, String base64PublicKey) {
		mContext = context;
	}

	public void enableDebugLogging(boolean enable) {
		mDebugLog = enable;
	}

	private void log(String message) {
		if (mDebugLog) {
			Log.d(TAG, message);
		}
	}

	public void startSetup(final OnIabSetupFinishedListener listener) {
		IabResult result;
		try {
			// Setup succeeds when the Play Store package is installed, where the helper binds to
			// the billing service and checks billing support.
			mContext.getPackageManager().getPackageInfo("com.android.vending", 0);
			mSetupDone = true;
			result = new IabResult(0, "Setup successful.");
		} catch (PackageManager.NameNotFoundException e) {
			result = new IabResult(3, "Billing service unavailable on device.");
		}
		log("Setup: " + result);
		final IabResult r = result;
		mHandler.post(new Runnable() {
			public void run() {
				listener.onIabSetupFinished(r);
			}
		});
	}

	public void queryInventoryAsync(final QueryInventoryFinishedListener listener) {
		final Inventory inventory = new Inventory(owned);
		mHandler.post(new Runnable() {
			public void run() {
				listener.onQueryInventoryFinished(new IabResult(0, "Inventory refresh successful."), inventory);
			}
		});
	}

	public void consumeAsync(final Purchase purchase, final OnConsumeFinishedListener listener) {
		final IabResult result = owned.values().remove(purchase) ? new IabResult(0, "Successful consume.") : new IabResult(8, "Item not owned.");
		mHandler.post(new Runnable() {
			public void run() {
				listener.onConsumeFinished(purchase, result);
			}
		});
	}

	public void launchPurchaseFlow(Activity act, String sku, int requestCode, final OnIabPurchaseFinishedListener listener, String extraData) {
		// Without setup this reports response 3 to the listener, where the helper throws
		// IllegalStateException.
		if (!mSetupDone) {
			mHandler.post(new Runnable() {
				public void run() {
					listener.onIabPurchaseFinished(new IabResult(3, "Billing service unavailable on device."), null);
				}
			});
			return;
		}
		mRequestCode = requestCode;
		mSku = sku;
		mPurchaseListener = listener;
		Intent buy = new Intent("com.android.vending.billing.PURCHASE").setPackage("com.android.vending");
		buy.putExtra("sku", sku).putExtra("developerPayload", extraData);
		act.startActivityForResult(buy, requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (mPurchaseListener == null || requestCode != mRequestCode) {
			return false;
		}
		final OnIabPurchaseFinishedListener listener = mPurchaseListener;
		mPurchaseListener = null;
		// A missing intent counts as a user cancel and RESPONSE_CODE is never read, where the
		// helper reports null data as error -1002 and reads that code.
		String json = data == null ? null : data.getStringExtra("INAPP_PURCHASE_DATA");
		String signature = data == null ? null : data.getStringExtra("INAPP_DATA_SIGNATURE");
		IabResult result = new IabResult(-1005, "User cancelled.");
		Purchase purchase = null;
		if (resultCode == Activity.RESULT_OK && json != null && signature != null) {
			try {
				purchase = new Purchase(json, signature);
				owned.put(mSku, purchase);
				result = new IabResult(0, "Success.");
			} catch (JSONException e) {
				result = new IabResult(-1002, "Bad purchase data.");
			}
		}
		log("Purchase finished: " + result);
		final IabResult r = result;
		final Purchase p = purchase;
		mHandler.post(new Runnable() {
			public void run() {
				listener.onIabPurchaseFinished(r, p);
			}
		});
		return true;
	}

	public void dispose() {
		mSetupDone = false;
		mPurchaseListener = null;
	}
}
