// Stand-in for the in-app billing helper's result of one billing call (Google Play's response code
// and a message).
package com.util;

public class IabResult {
	int mResponse;
	String mMessage;

	IabResult(int response, String message) {
		mResponse = response;
		mMessage = message;
	}

	public int getResponse() {
		return mResponse;
	}

	public boolean isSuccess() {
		return mResponse == 0;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	@Override
	public String toString() {
		// The helper's own result adds a text description of the response code to the message;
		// this prints only the number.
		return "IabResult: " + mMessage + " (response " + mResponse + ")";
	}
}
