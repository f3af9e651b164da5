/*
 * Drives MainActivity2 under Robolectric against pages that SiteTestBase serves from a local HTTP
 * server. Genre pages answer with a JSON object: "content" holds the track rows as markup, and
 * "urlnext" names the next page. start() points the activity's DEFAULT_URL at that server before
 * onCreate runs. browse() then loads the genre list, and openRock() loads the first genre's thirty
 * rows. Most tests end in a shared check from SiteTestBase that expects exactly that state.
 */
package com.brateTor.CarInsuranceMassageFreeEnergy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivity2Test extends SiteTestBase {

    /**
     * Every row gets the fixed duration 4:10, so rows read like "Band - Song (4:10)".
     */
    private static String track(String artist, String title, String url) {
        return "<li><span class=\"playlist-name-artist\"><a>" + artist + "</a></span>"
                + "<span class=\"playlist-name-title\"><a>" + title + "</a></span>"
                + "<a class=\"playlist-play\" data-url=\"" + url + "\"></a>"
                + "<span class=\"playlist-duration\">4:10</span></li>";
    }

    /**
     * Only double quotes in content are escaped, and next goes in as it is, so neither may hold a
     * backslash or a newline. For example, json("", "") gives {"content": "", "urlnext": ""}, an
     * empty page with no next link.
     */
    private static String json(String content, String next) {
        return "{\"content\": \"" + content.replace("\"", "\\\"") + "\", \"urlnext\": \"" + next + "\"}";
    }

    /** Starts MainActivity2 on the local site, as Android would. */
    private MainActivity2 start() {
        ActivityController<MainActivity2> controller = Robolectric.buildActivity(MainActivity2.class);
        // The field is set by name on the instance before setup() calls onCreate, so renaming
        // DEFAULT_URL in MainActivity2 makes this fail at run time rather than at compile time.
        ReflectionHelpers.setField(controller.get(), "DEFAULT_URL", site);
        return controller.setup().get();
    }

    /** Browse mode: the genre list. */
    private MainActivity2 browse() throws Exception {
        // Home and New come first because the app is expected to skip the first two links.
        serve("/", "<ul id=\"genre_block\"><li><a href=\"/\">Home</a></li><li><a href=\"/new/\">New</a></li>"
                + "<li><a href=\"/popolare/rock/\">Rock</a></li><li><a href=\"/popolare/jazz/\">Jazz</a></li></ul>");
        // The key ends at "page=1&" because the server matches keys by longest prefix, so the
        // random "__=0.…" suffix the app appends still finds this page.
        serve("/popolare/rock/?json&page=1&", json(thirtyRows(MainActivity2Test::track), "/popolare/rock/?json&page=2"));
        serve("/popolare/jazz/", json("", ""));
        store(true, false, "", "");
        MainActivity2 activity = start();
        // The adapter is set only once the background fetch and parse have finished, so the looper
        // must be run until then.
        waitFor(() -> activity.genreArrayAdapter != null);
        return activity;
    }

    private MainActivity2 openRock() throws Exception {
        MainActivity2 activity = browse();
        clickRow(activity, 0);
        // Both conditions are needed: the list must have switched from the genre adapter to the
        // track adapter, and all thirty rows of page 1 must be in it.
        waitFor(() -> list(activity).getAdapter() == activity.trackAdapter && list(activity).getCount() == 30);
        return activity;
    }

    @Test
    public void downloaderScreenPlaysWithStatusAndStops() {
        MainActivity2 activity = start();
        // No settings are stored here, so both flags read false and the downloader screen shows.
        assertEquals(View.GONE, activity.findViewById(R.id.lldwll).getVisibility());
        playAndStop(activity, "not a url");
        // After Stop, the status still reads "Playing".
        assertEquals("Playing", text(activity, R.id.textMediaStatus));
        String unreachable = site + "/files/gone.mp3";
        // This makes setDataSource throw for that exact URL, so Play reaches the error branch. The
        // status "Error " keeps its trailing space.
        ShadowMediaPlayer.addException(DataSource.toDataSource(unreachable), new IOException("unreachable"));
        ((EditText) activity.findViewById(R.id.editText1)).setText(unreachable);
        click(activity, "Play");
        assertEquals("Error ", text(activity, R.id.textMediaStatus));
    }

    @Test
    public void genreListSkipsTheFirstTwoLinks() throws Exception {
        MainActivity2 activity = browse();
        // Four links are served and the first two are skipped, which leaves two.
        assertEquals(2, activity.genreArrayAdapter.getCount());
        assertEquals("Rock", row(activity, 0));
        assertEquals("Jazz", row(activity, 1));
    }

    @Test
    public void genreClickLoadsItsJsonPage() throws Exception {
        MainActivity2 activity = openRock();
        assertEquals("ROCK", activity.getTitle().toString());
        assertEquals("Band - Song (4:10)", row(activity, 0));
        // The page-1 request must carry "__=0." plus digits, a random fraction appended to the
        // query.
        assertTrue(requests.stream().anyMatch(r -> r.matches("/popolare/rock/\\?json&page=1&__=0\\.\\d+")));
        // requestedWith holds only requests that sent the header, so its first entry is the JSON
        // page fetch.
        assertEquals("xmlhttprequest", requestedWith.get(0));
    }

    @Test
    public void pagingFollowsUrlnextAndAFailedOrEmptyAnswerToasts() throws Exception {
        MainActivity2 activity = openRock();
        // Page 2 is not registered yet. Because failedPageIsToldOnce removes "/", that request
        // gets a 404 instead of the home page.
        failedPageIsToldOnce(activity, "/popolare/rock/?json&page=2&");
        // An empty urlnext makes this the last page.
        serve("/popolare/rock/?json&page=2&", json(track("Duo", "Last", site + "/last.mp3"), ""));
        scrollLoadsNextPage(activity, 31);
        assertEquals("Duo - Last (4:10)", row(activity, 30));
        activity.onBackPressed();
        // Row 1 is Jazz, whose content is empty. An empty answer is expected to toast the same
        // error as a failed one.
        clickRow(activity, 1);
        waitFor(() -> ERROR.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void searchLoadsTheKeywordPage() throws Exception {
        MainActivity2 activity = browse();
        // The "/traccia/" prefix covers the number-and-keyword path that the search builds.
        serve("/traccia/", json(track("A", "Love", site + "/l.mp3"), ""));
        ((EditText) activity.findViewById(R.id.txtCari)).setText("love");
        click(activity, "Search");
        waitFor(() -> activity.trackAdapter != null && activity.trackAdapter.getCount() == 1);
        assertEquals("LOVE", activity.getTitle().toString());
        assertTrue(requests.stream().anyMatch(r -> r.matches("/traccia/\\d+-love/\\?json&page=1&__=0\\.\\d+")));
    }

    @Test
    public void trackClickDownloadsThenBackStepsOut() throws Exception {
        MainActivity2 activity = openRock();
        detailDownloads(activity);
        // A download that fails hides the progress row and says so.
        pages.remove("/");
        ((EditText) activity.findViewById(R.id.editText1)).setText(site + "/files/gone.mp3");
        click(activity, "Download");
        waitFor(() -> ERROR.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, activity.findViewById(R.id.llprog).getVisibility());
        backStepsOut(activity, "Rock");
    }

    @Test
    public void downloadRefusesANameThatLeavesTheFolder() throws Exception {
        // Row 1 is Crew's "../Escape".
        escapingNameIsRefused(openRock());
    }

    @Test
    public void expiredDialogOpensTheStoreAndRemoveAdsGrantsNothing() {
        // apkKey becomes the id in the store URL that the dialog's button opens.
        store(false, false, "", "com.example.next");
        expiredDialogThenRemoveAds(start());
    }
}
