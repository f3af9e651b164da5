/*
 * Billing stand-in (the in-app billing service is not rebuilt): the purchases the user owns, which
 * are none.
 */
package com.f.a;

public class f {

    /** The purchase of sku, or null when it is not owned. */
    public g a(String sku) {
        return null;
    }
}
