/*
 * Holds the values that pick the screen mode and the expired dialog, stored in the app's
 * SharedPreferences "AdManager" (keys "googleIsp" and "expired", booleans; "host" and "apkKey",
 * strings). The app's remote configuration, which writes them, is not rebuilt: the README says how
 * to set them. The ad network is a service and is not rebuilt either: requestAds and
 * showInterstitial are a plain stand-in that does nothing, and showBanner puts a small placeholder
 * with the word "Ad" into the banner slot.
 */
package com.brateTor.CarInsuranceMassageFreeEnergy;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Random;

public class AdManager {

    private final Activity activity;
    private final SharedPreferences preferences;
    private final Random random = new Random();

    public AdManager(Activity activity) {
        this.activity = activity;
        this.preferences = activity.getSharedPreferences("AdManager", Context.MODE_PRIVATE);
    }

    /** Ad network stand-in: no ads are requested. */
    public void requestAds(boolean enabled) {
    }

    public boolean isGoogleIsp() {
        return preferences.getBoolean("googleIsp", false);
    }

    public boolean isExpired() {
        return preferences.getBoolean("expired", false);
    }

    public String getStoredHost() {
        return preferences.getString("host", "");
    }

    public String getApkKey() {
        return preferences.getString("apkKey", "");
    }

    /** A random non-negative number, put into URLs to defeat caches. */
    public int randomNumber() {
        return random.nextInt(Integer.MAX_VALUE);
    }

    /** Ad network stand-in: a plain "Ad" placeholder fills the banner slot. */
    public void showBanner(LinearLayout container) {
        TextView placeholder = new TextView(activity);
        placeholder.setText("Ad");
        placeholder.setTextColor(Color.BLACK);
        placeholder.setBackgroundColor(Color.LTGRAY);
        placeholder.setPadding(16, 8, 16, 8);
        container.addView(placeholder);
    }

    /** Ad network stand-in: no interstitial is shown. */
    public void showInterstitial() {
    }
}
