// Stand-in for the Google Play billing helper (IabResult): the answer of a billing call.
package com.callalin.mapleliven.gp.util;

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
		return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
	}

	public boolean isFailure() {
		return !isSuccess();
	}

	public String toString() {
		return "IabResult: " + mMessage + " (response: " + mResponse + ")";
	}
}
