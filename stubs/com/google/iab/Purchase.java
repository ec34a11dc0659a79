package com.google.iab;

/** Stand-in for the Play billing helper's purchase (not served): what the store holds for a sku. */
public class Purchase {
    final String mSku;
    final String mOrderId;
    final String mToken;
    final String mPackageName;
    final String mDeveloperPayload;

    /**
     * Set directly; the helper's purchase parses these from the store's purchase JSON and keeps
     * its signature.
     */
    public Purchase(String sku, String orderId, String token, String packageName, String developerPayload) {
        mSku = sku;
        mOrderId = orderId;
        mToken = token;
        mPackageName = packageName;
        mDeveloperPayload = developerPayload;
    }

    public String getSku() {
        return mSku;
    }

    public String getOrderId() {
        return mOrderId;
    }

    public String getToken() {
        return mToken;
    }

    public String getPackageName() {
        return mPackageName;
    }

    /** 0: purchased. The store holds nothing else. */
    public int getPurchaseState() {
        return 0;
    }

    @Override
    public String toString() {
        return "Purchase(" + mSku + ", " + mOrderId + ", payload " + mDeveloperPayload + ")";
    }
}
