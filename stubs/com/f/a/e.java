/*
 * Billing stand-in (the in-app billing service is not rebuilt): the result of a billing call.
 */
package com.f.a;

public class e {
    private final boolean success;
    private final String message;

    e(boolean success, String message) {
        this.success = success;
        this.message = message;
    }

    /** True on success. */
    public boolean b() {
        return success;
    }

    /** True on failure. */
    public boolean c() {
        return !success;
    }

    @Override
    public String toString() {
        return "IabResult: " + message;
    }
}
