package com.brateTor.CarInsuranceMassageFreeEnergy;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher activity: it starts MainActivity and finishes.
 */
public class splashActivity extends AppCompatActivity {

    /** The browser User-Agent that the scrapers and downloads send. */
    public static String getUserAgent() {
        return "Mozilla/5.0 (Linux; Android 10; Mobile) AppleWebKit/537.36 (KHTML, like Gecko) "
                + "Chrome/120.0.0.0 Mobile Safari/537.36";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
