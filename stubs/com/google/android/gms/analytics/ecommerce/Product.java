package com.google.android.gms.analytics.ecommerce;

import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in for a Google Analytics e-commerce product: its fields by measurement parameter. */
public class Product {
    /**
     * The fields map is public in this stub, while the library's Product keeps its fields private.
     */
    public final Map<String, String> fields = new LinkedHashMap<String, String>();

    public Product setId(String id) {
        fields.put("id", id);
        return this;
    }

    public Product setName(String name) {
        fields.put("nm", name);
        return this;
    }

    public Product setPrice(double price) {
        fields.put("pr", String.valueOf(price));
        return this;
    }

    public Product setPosition(int position) {
        fields.put("ps", String.valueOf(position));
        return this;
    }
}
