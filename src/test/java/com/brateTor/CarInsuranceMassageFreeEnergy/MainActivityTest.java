/*
 * Drives MainActivity and splashActivity under Robolectric against HTML pages served by
 * SiteTestBase. Unlike MainActivity2, this activity finds the site through the "host" value stored
 * in preferences. Category pages hold an "mp3list" list and may hold a "listalka-next" link to the
 * next page. browse() loads the category list and openPop() loads the first category's thirty
 * rows, which the shared checks in SiteTestBase build on.
 */
package com.brateTor.CarInsuranceMassageFreeEnergy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends SiteTestBase {

    /**
     * Every song gets the fixed time 3:05, so rows read like "Band - Song (3:05)".
     */
    private static String song(String artist, String title, String url) {
        return "<li class=\"cplayer-sound-item\" data-sound-url=\"" + url + "\">"
                + "<i class=\"cplayer-data-sound-author\">" + artist + "</i>"
                + "<b class=\"cplayer-data-sound-title\">" + title + "</b>"
                + "<em class=\"cplayer-data-sound-time\">3:05</em></li>";
    }

    /** Stores browse mode on the local site and opens the category list. */
    private MainActivity browse() throws Exception {
        serve("/", "<ul class=\"ls-menu\"><li><a href=\"/\">Home</a></li><li><a href=\"/top/\">Top</a></li>"
                + "<li><a href=\"/cat/pop/\">Pop</a></li><li><a href=\"/cat/rock/\">Rock</a></li></ul>");
        // The next link points to /more/pop/2/, which is what paging fetches.
        serve("/cat/pop/", "<ul class=\"mp3list\">" + thirtyRows(MainActivityTest::song) + "</ul><a class=\"listalka-next\" href=\"/more/pop/2/\">Next</a>");
        // host is the local site, so every path the app fetches is resolved against it.
        store(true, false, site, "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> activity.categoryAdapter != null);
        return activity;
    }

    private MainActivity openPop() throws Exception {
        MainActivity activity = browse();
        clickRow(activity, 0);
        waitFor(() -> list(activity).getAdapter() == activity.songAdapter && list(activity).getCount() == 30);
        return activity;
    }

    @Test
    public void splashStartsMainActivity() {
        splashActivity splash = Robolectric.buildActivity(splashActivity.class).setup().get();
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void downloaderScreenOpensByDefaultAndForGoogleIsp() {
        // Within one test the preferences persist, so each pass rewrites all four keys before the
        // activity is built.
        for (boolean googleIsp : new boolean[]{false, true}) {
            store(googleIsp, googleIsp, "", "");
            MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            assertEquals(View.GONE, activity.findViewById(R.id.lldwll).getVisibility());
            // The single child is the "Ad" placeholder that showBanner adds.
            assertEquals(1, ((LinearLayout) activity.findViewById(R.id.lbanner)).getChildCount());
            activity.onBackPressed();
            assertTrue(activity.isFinishing());
        }
    }

    @Test
    public void playRejectsInvalidUrlsThenPlaysAndStops() {
        // Both an empty box and a URL with no http scheme must be refused before any player
        // exists.
        playAndStop(Robolectric.buildActivity(MainActivity.class).setup().get(), "", "ftp.example/song.mp3");
    }

    @Test
    public void browseScreenListsCategoriesSkippingTheFirstTwoLinks() throws Exception {
        MainActivity activity = browse();
        assertEquals("Downloader", activity.getTitle().toString());
        assertEquals(2, activity.categoryAdapter.getCount());
        assertEquals("Pop", row(activity, 0));
        assertEquals("Rock", row(activity, 1));
    }

    @Test
    public void failedFetchToastsAnError() throws Exception {
        // No page under /gone is registered and "/" is not served here, so the fetch gets a 404.
        store(true, false, site + "/gone", "");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> ERROR.equals(ShadowToast.getTextOfLatestToast()));
        // After the failure no adapter is ever set.
        assertNull(list(activity).getAdapter());
    }

    @Test
    public void categoryShowsSongsAndPagingAppendsUntilNoNextLink() throws Exception {
        MainActivity activity = openPop();
        assertEquals("POP", activity.getTitle().toString());
        assertEquals("Band - Song (3:05)", row(activity, 0));
        // browse() registered "/". Removing it makes /more/pop/2/ answer 404 instead of falling
        // back to the home page.
        failedPageIsToldOnce(activity, "/more/pop/2/");
        serve("/more/pop/2/", "<ul class=\"mp3list\">" + song("Duo", "Third", site + "/3.mp3")
                + song("Trio", "Fourth", site + "/4.mp3") + "</ul>");
        // The page is fetched and read in the background; the shown list changes only on the main thread.
        List<Runnable> background = new ArrayList<>();
        // Each AsyncTask's background work is captured in the list rather than run, which stops
        // the page fetch before it starts.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        list(activity).setSelection(29);
        waitFor(() -> !background.isEmpty());
        // The executor is restored so that later tasks run normally.
        ShadowPausedAsyncTask.overrideExecutor(null);
        // The captured work runs on the test thread and fetches the page. The count stays 30
        // because the rows are added only when the main looper delivers the result.
        background.get(0).run();
        assertEquals(30, activity.songAdapter.getCount());
        // scrollLoadsNextPage's looper runs deliver that result, which gives 32 rows.
        scrollLoadsNextPage(activity, 32);
        assertEquals("Trio - Fourth (3:05)", row(activity, 31));
        // The second page has no next link, so scrolling to its bottom fetches nothing more.
        list(activity).setSelection(31);
        // The pause gives any stray fetch time to reach the server before requests are counted.
        Thread.sleep(200);
        idle();
        // Two requests means the failed one plus the captured one, so neither later scroll fetched
        // again.
        assertEquals(2, requests.stream().filter(r -> r.startsWith("/more/pop/2/")).count());
    }

    @Test
    public void searchIgnoresAnEmptyBoxAndLoadsTheQuery() throws Exception {
        MainActivity activity = browse();
        serve("/search/s/f/love/", "<ul class=\"mp3list\">" + song("A", "Love", site + "/l.mp3")
                + song("B", "Loved", site + "/m.mp3") + "</ul>");
        // With the box empty nothing is loaded and the title stays "Downloader".
        click(activity, "Search");
        assertEquals("Downloader", activity.getTitle().toString());
        ((EditText) activity.findViewById(R.id.txtCari)).setText("love");
        click(activity, "Search");
        waitFor(() -> activity.songAdapter != null && activity.songAdapter.getCount() == 2);
        assertEquals("LOVE", activity.getTitle().toString());
        // The keyword goes into the path exactly, with no query or random suffix.
        assertTrue(requests.contains("/search/s/f/love/"));
    }

    @Test
    public void songClickOpensDetailAndDownloadSavesIt() throws Exception {
        detailDownloads(openPop());
    }

    @Test
    public void downloadRefusesANameThatLeavesTheFolder() throws Exception {
        escapingNameIsRefused(openPop());
    }

    @Test
    public void backStepsFromDetailToSongsToCategoriesThenLeaves() throws Exception {
        MainActivity activity = openPop();
        // Opens the first song's detail, because backStepsOut starts from a detail screen.
        clickRow(activity, 0);
        backStepsOut(activity, "Pop");
    }

    @Test
    public void expiredDialogOpensTheStorePageAndRemoveAdsGrantsNothing() {
        store(false, false, "", "com.example.next");
        expiredDialogThenRemoveAds(Robolectric.buildActivity(MainActivity.class).setup().get());
    }
}
