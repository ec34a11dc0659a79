package com.google.android.gms.analytics;

import com.google.android.gms.analytics.ecommerce.Product;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for Google Analytics' hit builders: a hit is a map of measurement parameters. */
public class HitBuilders {
    public static class ScreenViewBuilder {
        final Map<String, String> mParams = new LinkedHashMap<String, String>();
        int mImpressions = 0;

        public ScreenViewBuilder() {
            mParams.put("&t", "screenview");
        }

        public ScreenViewBuilder addImpression(Product product, String impressionList) {
            mImpressions++;
            // Every impression goes in list 1, named by the last call; the library indexes each
            // distinct list name.
            mParams.put("&il1nm", impressionList);
            for (Map.Entry<String, String> field : product.fields.entrySet()) {
                mParams.put("&il1pi" + mImpressions + field.getKey(), field.getValue());
            }
            return this;
        }

        public Map<String, String> build() {
            return new LinkedHashMap<String, String>(mParams);
        }
    }
}
