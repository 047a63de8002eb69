/*
 * Ties a Play Games API client to the activity lifecycle. onCreate builds the client, onStart may
 * connect it and onStop always disconnects it. The client reports back through onConnected and
 * onConnectionFailed, which pass the result on to the subclass's onSignInSucceeded or
 * onSignInFailed. A flag in the activity's private preferences is shared by onStart,
 * beginUserInitiatedSignIn and signOut. onCreate must run before any other method, since every one
 * uses the client it builds.
 */
package com.google.gameutils;

import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.plus.Plus;

import org.cocos2dx.lib.Cocos2dxActivity;

// Keeps the Play Games sign-in: signs in on start unless the user signed out (kept across launches).
public abstract class BaseGameActivity extends Cocos2dxActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {
	private static final String TAG = "BaseGameActivity";
	/**
	 * Key in the preferences file named by TAG. True means signOut was the last explicit choice;
	 * false or absent lets onStart connect.
	 */
	private static final String KEY_SIGNED_OUT = "signedOut";

	private GoogleApiClient mApiClient;
	private boolean mDebugLog = false;

	public abstract void onSignInSucceeded();

	public abstract void onSignInFailed();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This activity is passed as both listener arguments, so success and failure both come
		// back to the overrides below.
		mApiClient = new GoogleApiClient.Builder(this, this, this).build();
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (!getSharedPreferences(TAG, MODE_PRIVATE).getBoolean(KEY_SIGNED_OUT, false)) {
			mApiClient.connect();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Every stop disconnects, so each later onStart connects again and produces another
		// onConnected. A subclass therefore gets onSignInSucceeded once per start while signed in.
		mApiClient.disconnect();
	}

	public void enableDebugLog(boolean enabled) {
		mDebugLog = enabled;
	}

	public GoogleApiClient getApiClient() {
		return mApiClient;
	}

	public boolean isSignedIn() {
		return mApiClient.isConnected();
	}

	public boolean isConnecting() {
		return mApiClient.isConnecting();
	}

	public void beginUserInitiatedSignIn() {
		// The flag is cleared before connecting, so later starts reconnect even if this attempt
		// fails.
		setSignedOut(false);
		// connect() does nothing on a connected client, so the result is reported here.
		if (mApiClient.isConnected()) {
			onSignInSucceeded();
		} else {
			mApiClient.connect();
		}
	}

	public void signOut() {
		// With the flag set, onStart skips connecting until beginUserInitiatedSignIn clears it.
		// disconnect below leaves the flag alone, so the next start reconnects.
		setSignedOut(true);
		mApiClient.disconnect();
	}

	public void disconnect() {
		mApiClient.disconnect();
	}

	public String getAccountEmail() {
		// The account API is called only while connected; otherwise the result is null.
		return isSignedIn() ? Plus.AccountApi.getAccountName(mApiClient) : null;
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		debugLog("onConnected");
		onSignInSucceeded();
	}

	/**
	 * Suspension calls neither subclass callback.
	 */
	@Override
	public void onConnectionSuspended(int cause) {
	}

	@Override
	public void onConnectionFailed(ConnectionResult result) {
		debugLog("onConnectionFailed: " + result.getErrorCode());
		onSignInFailed();
	}

	private void setSignedOut(boolean signedOut) {
		// commit writes synchronously, so the flag is stored before the connect or disconnect that
		// follows it.
		getSharedPreferences(TAG, MODE_PRIVATE).edit().putBoolean(KEY_SIGNED_OUT, signedOut).commit();
	}

	private void debugLog(String message) {
		// Off unless enableDebugLog(true) was called.
		if (mDebugLog) {
			Log.d(TAG, message);
		}
	}
}
