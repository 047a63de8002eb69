// Stand-in for Google+ in Play services: the account API.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;

public interface Account {
	String getAccountName(GoogleApiClient googleApiClient);
}
