// Stand-in for Google Play services' client: connects when the device has a com.google account,
// else fails with SIGN_IN_REQUIRED; results come on the main looper.
package com.google.android.gms.common.api;

import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;

public class GoogleApiClient {
	private final Context mContext;
	private final ConnectionCallbacks mCallbacks;
	private final OnConnectionFailedListener mListener;
	private boolean mConnecting = false;
	private boolean mConnected = false;

	private GoogleApiClient(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener listener) {
		mContext = context;
		mCallbacks = callbacks;
		mListener = listener;
	}

	public Context getContext() {
		return mContext;
	}

	public void connect() {
		if (mConnecting || mConnected) {
			return;
		}
		mConnecting = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (!mConnecting) {
					return;
				}
				mConnecting = false;
				// Only a Google account on the device decides the outcome, where Play services
				// also fails when its own package is missing.
				if (AccountManager.get(mContext).getAccountsByType("com.google").length > 0) {
					mConnected = true;
					mCallbacks.onConnected(null);
				} else {
					mListener.onConnectionFailed(new ConnectionResult(ConnectionResult.SIGN_IN_REQUIRED));
				}
			}
		});
	}

	public void disconnect() {
		mConnecting = false;
		mConnected = false;
	}

	public boolean isConnected() {
		return mConnected;
	}

	public boolean isConnecting() {
		return mConnecting;
	}

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public static final class Builder {
		private final GoogleApiClient mClient;

		public Builder(Context context, ConnectionCallbacks connectedListener, OnConnectionFailedListener connectionFailedListener) {
			mClient = new GoogleApiClient(context, connectedListener, connectionFailedListener);
		}

		/**
		 * Gives back the same client on every call, where Play services' builder makes a new one
		 * each time.
		 */
		public GoogleApiClient build() {
			return mClient;
		}
	}
}
