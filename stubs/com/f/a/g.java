/*
 * Billing stand-in (the in-app billing service is not rebuilt): one purchase.
 */
package com.f.a;

public class g {
    private final String sku;

    g(String sku) {
        this.sku = sku;
    }

    /** The purchased item's id. */
    public String b() {
        return sku;
    }
}
