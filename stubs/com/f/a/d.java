/*
 * Billing stand-in: the in-app billing service is not rebuilt. Setup succeeds, every purchase
 * answers unpaid, and the inventory holds no purchase, so nothing is ever granted.
 */
package com.f.a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public class d {

    /** Setup finished. */
    public interface d_2 {
        void a(com.f.a.e result);
    }

    /** Purchase finished. */
    public interface c {
        void a(com.f.a.e result, g purchase);
    }

    /** Inventory query finished. */
    public interface e {
        void a(com.f.a.e result, f inventory);
    }

    /** Consume finished. */
    public interface a_2 {
        void a(g purchase, com.f.a.e result);
    }

    public d(Context context, String publicKey) {
    }

    /** Starts setup. */
    public void a(d_2 listener) {
        listener.a(new com.f.a.e(true, "Setup successful"));
    }

    /** Starts a purchase: it answers unpaid, with no purchase. */
    public void a(Activity activity, String sku, int requestCode, c listener, String payload) {
        listener.a(new com.f.a.e(false, "Purchase not made: " + sku), null);
    }

    /** Queries the owned purchases. */
    public void a(e listener) {
        listener.a(new com.f.a.e(true, "Inventory refreshed"), new f());
    }

    /** Consumes a purchase: there is none to consume. */
    public void a(g purchase, a_2 listener) {
        listener.a(purchase, new com.f.a.e(false, "Nothing to consume"));
    }

    /** Handles an activity result: no purchase flow was started, so none is ours. */
    public boolean a(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /** Disposes the helper. */
    public void a() {
    }
}
