// Stand-in for Google Cloud Messaging in Play services: register issues a new registration id,
// unregister drops it; both need the package com.google.android.gms on the device.
package com.google.android.gms.gcm;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {
	private final Context mContext;
	private String mRegistrationId = null;

	private GoogleCloudMessaging(Context context) {
		mContext = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context);
	}

	public String register(String... senderIds) throws IOException {
		checkService();
		// Sender ids are ignored and the id is a random UUID made on the device, where GCM gets it
		// from Google's servers.
		mRegistrationId = UUID.randomUUID().toString();
		return mRegistrationId;
	}

	public void unregister() throws IOException {
		checkService();
		mRegistrationId = null;
	}

	private void checkService() throws IOException {
		if (GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext) != ConnectionResult.SUCCESS) {
			throw new IOException("SERVICE_NOT_AVAILABLE");
		}
	}
}
