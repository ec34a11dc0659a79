package com.google.iab;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the Play billing helper's inventory (not served): product details and owned purchases by sku. */
public class Inventory {
    final Map<String, SkuDetails> mSkuMap = new HashMap<String, SkuDetails>();
    final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    public Map<String, SkuDetails> getAllSkuDetails() {
        return new HashMap<String, SkuDetails>(mSkuMap);
    }

    public Map<String, Purchase> getAllPurchases() {
        return new HashMap<String, Purchase>(mPurchaseMap);
    }
}
