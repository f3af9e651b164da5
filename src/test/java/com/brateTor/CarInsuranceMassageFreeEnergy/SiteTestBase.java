package com.brateTor.CarInsuranceMassageFreeEnergy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DataSetObserver;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/**
 * The sites are outside servers: each test serves its own small pages from 127.0.0.1. A request
 * gets the page registered under the longest key that starts its path and query, or a 404. Both
 * activities' song lists start with Band's "Song" and Crew's "../Escape", 30 rows in all.
 */
public abstract class SiteTestBase {
    static final String ERROR = "Ups ... Sorry an error occurred";
    HttpServer server;
    String site;
    final Map<String, byte[]> pages = new ConcurrentHashMap<>();
    final List<String> requests = new CopyOnWriteArrayList<>();
    final List<String> requestedWith = new CopyOnWriteArrayList<>();

    @Before
    public void startSite() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String uri = exchange.getRequestURI().toString();
            requests.add(uri);
            String header = exchange.getRequestHeaders().getFirst("X-Requested-With");
            if (header != null) {
                requestedWith.add(header);
            }
            String key = null;
            for (String candidate : pages.keySet()) {
                if (uri.startsWith(candidate) && (key == null || candidate.length() > key.length())) {
                    key = candidate;
                }
            }
            byte[] body = key == null ? "missing".getBytes(StandardCharsets.UTF_8) : pages.get(key);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(key == null ? 404 : 200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        site = "http://127.0.0.1:" + server.getAddress().getPort();
        serve("/files/song.mp3", "ID3 song bytes");
        serve("/files/escape.mp3", "escape bytes");
        serve("/files/track", "track bytes");
        // A player misused in a state that a device refuses fails the test; each song buffers for 500 ms.
        ShadowMediaPlayer.setCreateListener((player, shadow) ->
                shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(site + "/files/song.mp3"),
                new ShadowMediaPlayer.MediaInfo(1000, 500));
    }

    @After
    public void stopSite() {
        server.stop(0);
    }

    void serve(String pathAndQuery, String body) {
        pages.put(pathAndQuery, body.getBytes(StandardCharsets.UTF_8));
    }

    /** Stores what the app's remote configuration would store. */
    static void store(boolean expired, boolean googleIsp, String host, String apkKey) {
        RuntimeEnvironment.getApplication()
                .getSharedPreferences("AdManager", Context.MODE_PRIVATE).edit()
                .putBoolean("expired", expired).putBoolean("googleIsp", googleIsp)
                .putString("host", host).putString("apkKey", apkKey).commit();
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("condition not met in time");
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the button with this text, as a user would. */
    static void click(Activity activity, String text) {
        ArrayList<View> found = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        for (View view : found) {
            if (view instanceof Button) {
                view.performClick();
                idle();
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    static ListView list(Activity activity) {
        return activity.findViewById(R.id.listView);
    }

    static void clickRow(Activity activity, int position) {
        shadowOf(list(activity)).performItemClick(position);
        idle();
    }

    static String row(Activity activity, int position) {
        ListView list = list(activity);
        return ((TextView) list.getAdapter().getView(position, null, list)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** One row of a site's song list, in that site's markup. */
    interface Row {
        String of(String artist, String title, String url);
    }

    /** The 30 rows that the shared checks below rely on: Band's "Song", Crew's "../Escape", then fillers. */
    String thirtyRows(Row row) {
        StringBuilder rows = new StringBuilder(row.of("Band", "Song", site + "/files/song.mp3")
                + row.of("Crew", "../Escape", site + "/files/escape.mp3"));
        for (int i = 3; i <= 30; i++) {
            rows.append(row.of("Band", "Track " + i, site + "/files/" + i + ".mp3"));
        }
        return rows.toString();
    }

    static File saved(String name) {
        return new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                AppConfig.downloadFolder + "/" + name);
    }

    /** Invalid URLs toast; a playable one buffers while the screen carries on, then plays; Stop stops it. */
    void playAndStop(Activity activity, String... invalidUrls) {
        EditText url = activity.findViewById(R.id.editText1);
        for (String invalid : invalidUrls) {
            url.setText(invalid);
            click(activity, "Play");
            assertEquals("Please insert valid URL", ShadowToast.getTextOfLatestToast());
            assertNull(ReflectionHelpers.getField(activity, "mediaPlayer"));
        }
        url.setText(site + "/files/song.mp3");
        click(activity, "Play");
        MediaPlayer player = ReflectionHelpers.getField(activity, "mediaPlayer");
        assertEquals(ShadowMediaPlayer.State.PREPARING, shadowOf(player).getState());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(player).getState());
        click(activity, "Stop");
        assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());
    }

    /**
     * At the bottom of the 30-row list the next page fails: that is told, the loading row goes, and
     * the page is asked for again only after the list has moved.
     */
    void failedPageIsToldOnce(Activity activity, String page) throws InterruptedException {
        pages.remove("/");
        list(activity).setSelection(29);
        waitFor(() -> ERROR.equals(ShadowToast.getTextOfLatestToast()));
        Thread.sleep(200);
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.lloading).getVisibility());
        assertEquals(1, requests.stream().filter(r -> r.startsWith(page)).count());
        ShadowToast.reset();
        list(activity).setSelection(0);
        idle();
    }

    /** Scrolls the 30-row list to its bottom; the next page must show under it, announced to the list. */
    static void scrollLoadsNextPage(Activity activity, int total) throws InterruptedException {
        ListView list = list(activity);
        int[] announced = {0};
        list.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                announced[0]++;
            }
        });
        list.setSelection(29);
        waitFor(() -> list.getCount() == total);
        assertTrue(announced[0] > 0);
    }

    /** The first song's detail shows it, and Download saves its bytes as title-artist.mp3. */
    void detailDownloads(Activity activity) throws Exception {
        clickRow(activity, 0);
        assertEquals("Band By SONG", text(activity, R.id.textViewJudul));
        assertEquals(site + "/files/song.mp3", text(activity, R.id.editText1));
        assertEquals(View.GONE, activity.findViewById(R.id.llgugg).getVisibility());
        click(activity, "Download");
        waitFor(() -> saved("Song-Band.mp3").exists());
        assertArrayEquals("ID3 song bytes".getBytes(), Files.readAllBytes(saved("Song-Band.mp3").toPath()));
        assertEquals("Download Success [" + saved("Song-Band.mp3").getPath() + "]", ShadowToast.getTextOfLatestToast());
        // The next download has no picked name: a last segment with no dot names the file whole.
        ((EditText) activity.findViewById(R.id.editText1)).setText(site + "/files/track");
        click(activity, "Download");
        waitFor(() -> saved("track.mp3").exists());
    }

    /** The second song's title "../Escape" would leave the download folder: nothing is saved. */
    void escapingNameIsRefused(Activity activity) throws Exception {
        clickRow(activity, 1);
        click(activity, "Download");
        waitFor(() -> requests.contains("/files/escape.mp3"));
        Thread.sleep(200);
        idle();
        assertFalse(saved("../Escape-Crew.mp3").exists());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    /** The expired dialog's button opens the store page; Remove Ads then grants nothing. */
    static void expiredDialogThenRemoveAds(Activity activity) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Expired", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("market://details?id=com.example.next",
                shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.dismiss();
        click(activity, "Remove Ads");
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llgugg).getVisibility());
        assertFalse(activity.isFinishing());
    }

    /**
     * Back steps from a song's detail to the song list, to the first list, then leaves. A song
     * played, left and opened again stops without touching the player that leaving released.
     */
    static void backStepsOut(Activity activity, String firstRow) {
        activity.onBackPressed();
        assertEquals(30, list(activity).getAdapter().getCount());
        clickRow(activity, 0);
        click(activity, "Play");
        activity.onBackPressed();
        clickRow(activity, 0);
        click(activity, "Stop");
        activity.onBackPressed();
        activity.onBackPressed();
        assertEquals(firstRow, row(activity, 0));
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
