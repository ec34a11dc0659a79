package com.google.iab;

/** Stand-in for the Play billing helper's result (not served): a response code and a message. */
public class IabResult {
    final int mResponse;
    final String mMessage;

    IabResult(int response, String message) {
        mResponse = response;
        // Kept as given; the helper's result appends the response's description to the message.
        mMessage = message;
    }

    public boolean isSuccess() {
        return mResponse == IabHelper.BILLING_RESPONSE_RESULT_OK;
    }

    public boolean isFailure() {
        return !isSuccess();
    }

    @Override
    public String toString() {
        return "IabResult: " + mMessage + " (response: " + mResponse + ")";
    }
}
