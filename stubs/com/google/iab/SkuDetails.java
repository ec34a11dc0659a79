package com.google.iab;

/** Stand-in for the Play billing helper's product details (not served). */
public class SkuDetails {
    final String mSku;
    final String mPrice;
    final long mPriceAmountMicros;
    final String mPriceCurrencyCode;

    /**
     * Set directly; the helper's SkuDetails parses these from the store's JSON.
     */
    public SkuDetails(String sku, String price, long priceAmountMicros, String priceCurrencyCode) {
        mSku = sku;
        mPrice = price;
        mPriceAmountMicros = priceAmountMicros;
        mPriceCurrencyCode = priceCurrencyCode;
    }

    public String getPrice() {
        return mPrice;
    }

    public long getPriceAmountMicros() {
        return mPriceAmountMicros;
    }

    public String getPriceCurrencyCode() {
        return mPriceCurrencyCode;
    }
}
