// Stand-in for Google+ in Play services: a connected client's account is the device's Google account.
package com.google.android.gms.plus;

import android.accounts.AccountManager;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Plus {
	public static final Account AccountApi = new Account() {
		@Override
		public String getAccountName(GoogleApiClient googleApiClient) {
			if (!googleApiClient.isConnected()) {
				throw new IllegalStateException("GoogleApiClient is not connected yet.");
			}
			// Takes the first Google account on the device, not the account the client signed in
			// with.
			return AccountManager.get(googleApiClient.getContext()).getAccountsByType("com.google")[0].name;
		}
	};
}
