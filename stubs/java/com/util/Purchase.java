// Stand-in for the in-app billing helper's purchase: Google Play's purchase data (JSON) and its
// signature.
package com.util;

import org.json.JSONException;
import org.json.JSONObject;

public class Purchase {
	String mOriginalJson;
	String mDeveloperPayload;
	String mSignature;

	public Purchase(String originalJson, String signature) throws JSONException {
		mOriginalJson = originalJson;
		// Only the payload is parsed; the helper's purchase also reads sku and token.
		mDeveloperPayload = new JSONObject(originalJson).optString("developerPayload");
		mSignature = signature;
	}

	public String getOriginalJson() {
		return mOriginalJson;
	}

	public String getDeveloperPayload() {
		return mDeveloperPayload;
	}

	public String getSignature() {
		return mSignature;
	}

	@Override
	public String toString() {
		return "Purchase: " + mOriginalJson;
	}
}
