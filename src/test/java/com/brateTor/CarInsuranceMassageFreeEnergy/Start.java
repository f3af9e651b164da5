package com.brateTor.CarInsuranceMassageFreeEnergy;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start example, run by name (mvn -q test -Dtest=Start) and not part of the suite. It
 * does the host's part only: it starts the launcher splashActivity, follows the Intent it starts
 * into the real MainActivity, and prints the screen's title and which layout shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        Activity splash = Robolectric.buildActivity(splashActivity.class).setup().get();
        Intent next = shadowOf(splash).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        String layout = main.findViewById(R.id.listView) != null
                ? "activity_main (browse screen)" : "activity_dwl_main (downloader screen)";
        System.out.println("Started " + next.getComponent().getShortClassName() + ", title: "
                + main.getTitle() + ", layout: " + layout);
    }
}
