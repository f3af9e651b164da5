/*
 * Runs a single screen in one of two modes. The downloader mode plays or downloads a URL the user
 * types. The browse mode scrapes a remote site's category menu and paged song lists into a
 * ListView, opens a detail view for a chosen song, and saves its bytes as an .mp3 under the public
 * Downloads folder. onCreate picks the mode from AdManager, and browsing flows from
 * CategoryListTask to item clicks, loadSongs and SongListTask, with scroll-driven paging through
 * nextPageUrl. The flags showingCategories and showingDetail, the parallel lists and the adapters
 * are shared state that onBackPressed uses to step back from detail to songs to categories without
 * fetching again.
 */
package com.brateTor.CarInsuranceMassageFreeEnergy;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.conn.ssl.BrowserCompatHostnameVerifier;
import cz.msebera.android.httpclient.conn.ssl.SSLSocketFactory;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

import javax.net.ssl.SSLContext;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MainActivity extends AppCompatActivity {

    /**
     * Queried for the screen mode (isGoogleIsp, isExpired), the stored host and the apk key, and
     * asked to show banners and interstitials.
     */
    AdManager adManager;
    private ProgressBar progressBar;
    private TextView progressText;
    private LinearLayout progressLayout;
    private EditText urlInput;
    /**
     * True while the list shows categories; item clicks, scroll paging and back navigation all
     * branch on it.
     */
    private boolean showingCategories = false;
    /**
     * Name for the next saved file; empty means the download callback derives one from the URL,
     * and it is reset to empty after each save.
     */
    private String currentFileName = "";
    private String pageTitle = "";
    private String lastQuery = "";
    private String downloadFolder = "mp3Downloader";

    /**
     * categories and categoryNames are filled in the same order by fetchCategories, so one list
     * position indexes both; the click handler relies on this.
     */
    ArrayList<KeyValue> categories;
    /**
     * songs and songTitles are appended in step by SongListTask, so a clicked position indexes songs
     * directly.
     */
    ArrayList<PlaylistEntry> songs;

    //SONGS
    ArrayList<String> songTitles = null;
    ArrayAdapter titleAdapter = null;
    TrackAdapter songAdapter = null;

    //CATEGORIES
    ArrayList<String> categoryNames = null;
    ArrayAdapter categoryAdapter = null;


    private LinearLayout loadingLayout;

    /**
     * True while the song detail layout is shown; onBackPressed uses it to return to the song list
     * rather than to the categories.
     */
    private boolean showingDetail = false;
    /**
     * Guards scroll paging so that one bottom-of-list event starts only one request;
     * showSongResult clears it.
     */
    private boolean loadingMore = false;
    /**
     * Set when a page fails, so that the relayout which hides the loading row at the bottom of the
     * list does not fetch the page again at once; cleared once the list shows more than its bottom.
     */
    private boolean pageFailed = false;
    /**
     * {q} is replaced with the query encoded as a path segment, so "love" gives baseUrl +
     * "/search/s/f/love/".
     */
    String searchPath = "/search/s/f/{q}/";
    String pagedSearchPath = "/search/s/f/{q}/page/{p}/";
    String baseUrl = "";
    /**
     * Relative link of the next result page; empty means the next fetch starts a new list and that
     * no further page is known.
     */
    String nextPageUrl = "";

    private MediaPlayer mediaPlayer = null;
    private int playPosition = 0;
    EditText searchInput;

    ListView listView;

    String logTag = "Mainku";

    static String publicKey =       "<place your public key here>";

    com.f.a.d billingHelper;

    /**
     * When result.c() is false and the purchase's b() equals the item id that buyItem purchases,
     * the inventory is queried, which in turn hands the item to consumeListener.
     */
    com.f.a.d.c purchaseListener = new com.f.a.d.c() {

        public void a(com.f.a.e result, com.f.a.g purchase) {

            if (result.c()) {
            }
            else {
                if (purchase.b().equals("com.holemusic.mp3download.removeads")) {
                    queryInventory();
                }
            }
        }
    };

    /**
     * When result.c() is false, the entry for the same item id is looked up in inv and passed with
     * consumeListener to billingHelper.a.
     */
    com.f.a.d.e inventoryListener = new com.f.a.d.e() {
        @Override
        public void a(com.f.a.e result, com.f.a.f inv) {

            if (result.c()) {

            } else {
                com.f.a.g itemPurchased = inv.a("com.holemusic.mp3download.removeads");
                // consume item
                billingHelper.a(itemPurchased, consumeListener);
            }
        }
    };

    com.f.a.d.a_2 consumeListener = new com.f.a.d.a_2() {
        @Override
        public void a(com.f.a.g purchase, com.f.a.e result) {
            if (result.b()) {
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Ad requests and billing setup start before any layout is set. The screen is then chosen:
        // the downloader when isGoogleIsp() is true or the app is not expired, otherwise the
        // browse list.
        super.onCreate(savedInstanceState);

        adManager = new AdManager(this);

        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().
                permitAll().build();
        StrictMode.setThreadPolicy(policy);

        adManager.requestAds(true);

        setupBilling();

        if (adManager.isGoogleIsp() || !adManager.isExpired()){
            showDownloaderScreen();
        }
        else {
            showBrowseScreen();
        }

        // findViewById returns null for views the current layout lacks; the song detail path in
        // setListeners looks these up again after swapping layouts.
        progressBar = findViewById(R.id.progressBar2);
        progressText = findViewById(R.id.textViewProgress);
        progressLayout = findViewById(R.id.llprog);

    }

    /**
     * baseUrl must be set from the stored host before loadCategories, because CategoryListTask
     * fetches baseUrl directly.
     */
    private void showBrowseScreen(){
        setContentView(R.layout.activity_main);

        loadingLayout = findViewById(R.id.lloading);
        listView = findViewById(R.id.listView);

        baseUrl = adManager.getStoredHost();

        loadCategories();

        loadBanner();
    }

    /**
     * Only the URL box is used here; the lldwll block is hidden and listView is never assigned in
     * this mode.
     */
    private void showDownloaderScreen(){
        setContentView(R.layout.activity_dwl_main);
        urlInput = findViewById(R.id.editText1);
        LinearLayout hideOnReleased = findViewById(R.id.lldwll);
        hideOnReleased.setVisibility(LinearLayout.GONE);

        loadBanner();
    }

    /**
     * Resets paging and the title, shows the search bar, then starts the category fetch. Errors
     * such as a missing view are printed and swallowed.
     */
    private void loadCategories() {
        try {
            pageTitle = "Downloader";
            nextPageUrl = "";
            setTitle(pageTitle);

            searchInput = findViewById(R.id.txtCari);
            LinearLayout searchBar = findViewById(R.id.llatas);
            searchBar.setVisibility(View.VISIBLE);

            showingCategories = true;
            new CategoryListTask().execute(new String[0]);
            setListeners();

            showInterstitial();
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Follows only a known next link; when nextPageUrl is empty nothing is fetched.
     */
    private void loadNextPage(){
        try {
            if (!nextPageUrl.equals("")) {
                loadSongs(baseUrl + nextPageUrl);
            }
        }
        catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void loadSongs(String url){
        LinearLayout searchBar = findViewById(R.id.llatas);
        searchBar.setVisibility(View.GONE);

        // When coming from the category list, songs and songAdapter are replaced with empty ones
        // so the old list clears at once. The flag below then makes later clicks open song
        // details.
        if (showingCategories) {
            songs = new ArrayList<PlaylistEntry>();
            songAdapter = new TrackAdapter(this, songs);
            listView.setAdapter(songAdapter);
        }

        showingCategories = false;

        // The title is upper-cased, so a category named Pop shows as POP.
        if (!pageTitle.equals("")) {
            setTitle(pageTitle.toUpperCase());
        }

        new SongListTask().execute(new String[]{url});

        loadBanner();

        showInterstitial();
    }

    /**
     * The detail view replaced the browse layout, so listView must be looked up again and its
     * listeners reattached. The existing songAdapter is reused, so no fetch happens.
     */
    private void returnToSongList(){
        showingDetail = false;
        currentFileName = "";
        releasePlayer();

        setContentView(R.layout.activity_main);

        LinearLayout searchBar = findViewById(R.id.llatas);
        searchBar.setVisibility(View.GONE);

        loadingLayout = findViewById(R.id.lloading);
        listView = findViewById(R.id.listView);
        listView.setAdapter(songAdapter);
        setListeners();

        loadBanner();
    }

    /**
     * Back from the song list reuses categoryAdapter from the last CategoryListTask instead of
     * fetching again. It resets nextPageUrl so the next category or search starts a fresh list.
     */
    private void showCategories() {
        pageTitle = "Downloader";
        nextPageUrl = "";
        setTitle(pageTitle);

        searchInput = findViewById(R.id.txtCari);
        LinearLayout searchBar = findViewById(R.id.llatas);
        searchBar.setVisibility(View.VISIBLE);

        listView.setAdapter(categoryAdapter);

        showingCategories = true;

        setListeners();

        loadBanner();
    }

    private void setListeners() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // A category click builds the URL from baseUrl plus the category's href and uses
                // the category's name as the title; a song click swaps to the detail layout
                // instead.
                if (showingCategories) {

                    String url = baseUrl + categories.get(position).value;
                    pageTitle = categories.get(position).key;

                    loadSongs(url);
                } else {
                    showingDetail = true;
                    setContentView(R.layout.activity_dwl_main);

                    urlInput = findViewById(R.id.editText1);
                    LinearLayout llgugg = findViewById(R.id.llgugg);
                    llgugg.setVisibility(LinearLayout.GONE);

                    TextView textViewJudul = findViewById(R.id.textViewJudul);
                    progressText = findViewById(R.id.textViewProgress);
                    progressBar = findViewById(R.id.progressBar2);
                    progressLayout = findViewById(R.id.llprog);

                    // Fills the URL box from the entry's url field; cPlay and cDwl read the URL
                    // back from there.
                    urlInput.setText(songs.get(position).url);
                    textViewJudul.setText(songs.get(position).artist + " By " + songs.get(position).title.toUpperCase());

                    // For example, title "Song" and artist "Band" give "Song-Band", which saveMp3
                    // later writes as Song-Band.mp3.
                    currentFileName = songs.get(position).title + "-" + songs.get(position).artist;

                    loadBanner();
                }

            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                //What is the bottom item that is visible
                int lastInScreen = firstVisibleItem + visibleItemCount;
                if (lastInScreen != totalItemCount) {
                    pageFailed = false;
                }
                //Is the bottom item is visible
                if ((lastInScreen == totalItemCount) && totalItemCount != 0 && !showingCategories && !loadingMore && !pageFailed){
                    //Get next page
                    loadingMore = true;
                    loadNextPage();
                }
            }
        });
    }

    /**
     * Button handler: the URL is taken as typed, with no check, and downloaded.
     */
    public void cDwl(View view) {
        showInterstitial();
        String url = urlInput.getText().toString();
        downloadSong(url);
    }

    /**
     * Builds a client with a default-initialised TLS context, shows the progress row, and requests
     * the url asynchronously; the callbacks below update the row and write the bytes.
     */
    private void downloadSong(final String url){
        SSLContext ctx = null;

        try {
            ctx = SSLContext.getInstance("TLS");
            ctx.init(null, null, null);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        SSLSocketFactory socketFactory = new SSLSocketFactory(ctx, BrowserCompatHostnameVerifier.INSTANCE);

        progressLayout.setVisibility(LinearLayout.VISIBLE);
        progressBar.setMax(100);
        progressBar.setProgress(0);
        progressText.setText("0 / 0");

        AsyncHttpClient client = new AsyncHttpClient();
        client.setMaxRetriesAndTimeout(10,60000);
        client.setTimeout(60000);
        client.setSSLSocketFactory(socketFactory);
        client.setUserAgent(splashActivity.getUserAgent());
        client.get(url, new AsyncHttpResponseHandler() {

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                progressLayout.setVisibility(LinearLayout.GONE);

                if (currentFileName.equals("")) {
                    currentFileName = extractBaseName(url);
                }

                saveMp3(bytes, currentFileName);

                currentFileName = "";
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }

            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                progressBar.setMax((int) totalSize);
                progressBar.setProgress((int) bytesWritten);
                progressText.setText(bytesWritten + " / " + totalSize);
                super.onProgress(bytesWritten, totalSize);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                String errResponse = "";

                try {
                    errResponse = new String(responseBody, "UTF-8");
                }
                catch (UnsupportedEncodingException e){
                    e.printStackTrace();
                    errResponse = "";
                }
                catch (Exception ex){

                }

                Log.i("PGRS", "Failure " + statusCode + " : " + errResponse);
                error.printStackTrace();
                progressLayout.setVisibility(LinearLayout.GONE);
                Toast.makeText(MainActivity.this, "Ups ... Sorry an error occurred", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onRetry(int retryNo) {
                Log.i("PGRS", "Retry....");
            }
        });
    }

    /**
     * Writes to Downloads/<AppConfig.downloadFolder>/<name>.mp3 and creates the folder first if
     * needed. Any "mp3.pm" in the name is removed before ".mp3" is appended, so "Song-Band"
     * becomes .../Song-Band.mp3.
     */
    private boolean saveMp3(byte[] arraybyte, String fileName) {
        File file;
        String directory = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +
                "/" + AppConfig.downloadFolder;

        File path = new File(directory);
        if (!path.exists()) {
            path.mkdirs();
        }

        String fullPath = directory + "/" + fileName.replace("mp3.pm", "") + ".mp3";
        file = new File(fullPath);

        FileOutputStream fos = null;
        try {
            // Rejects names that resolve outside the folder, such as one containing "../", before
            // any file is opened.
            if (!isInsideFolder(path, file)) {
                System.out.println("Invalid file name: " + fileName);
                return false;
            }
            fos = new FileOutputStream(file);
            fos.write(arraybyte);

            Toast.makeText(MainActivity.this, "Download Success [" + fullPath + "]", Toast.LENGTH_LONG).show();
            return false;
        } catch (FileNotFoundException e) {
            System.out.println("File not found" + e);
        } catch (IOException ioe) {
            System.out.println("Exception while writing file " + ioe);
        } finally {
            // close the streams using close method
            try {
                // fos stays null when opening failed or the name was rejected, so only a stream
                // that was opened gets closed.
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ioe) {
                System.out.println("Error while closing stream: " + ioe);
            }
        }
        return false;
    }

    /**
     * Both paths are canonicalised so ".." segments are resolved. The separator appended to base
     * stops a sibling folder such as Music2 from matching a folder named Music.
     */
    private boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    private String extractBaseName(String filepath) {
        String ret = filepath.substring(filepath.lastIndexOf('/') + 1, filepath.length());
        int lastIndexOfDot = ret.lastIndexOf('.');
        if (lastIndexOfDot >= 0) {
            ret = ret.substring(0, lastIndexOfDot);
        }
        return ret;
    }

    /**
     * An empty box is ignored. Otherwise the query becomes the title and fills searchPath, so jazz
     * loads baseUrl + "/search/s/f/jazz/".
     */
    public void cSearch(View view){
        if (!searchInput.getText().toString().equals("")) {
            pageTitle = searchInput.getText().toString();
            loadSongs(baseUrl + searchPath.replace("{q}", Uri.encode(searchInput.getText().toString())));
        }
    }

    public void cPlay(View view) {
        if (urlInput.getText().toString().equals("") || (!urlInput.getText().toString().contains("http") && !urlInput.getText().toString().contains("https"))){
            Toast.makeText(this, "Please insert valid URL", Toast.LENGTH_LONG).show();
        }
        else {
            showInterstitial();
            try {
                playUrl(urlInput.getText().toString());
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    public void cStop(View view) {
        showInterstitial();
        // Stops but keeps the player object; playUrl releases it and creates a new one on the next
        // play.
        if(mediaPlayer!=null) {
            mediaPlayer.stop();
            playPosition = 0;
        }
    }

    /**
     * Always starts from a fresh player. The stream is prepared in the background, so the screen
     * carries on, and playback starts once it is ready.
     */
    private void playUrl(String url) throws Exception{
        releasePlayer();
        mediaPlayer=new MediaPlayer();
        mediaPlayer.setDataSource(url);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            public void onPrepared(MediaPlayer player) {
                player.start();
            }
        });
        mediaPlayer.prepareAsync();
        mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
            public void onBufferingUpdate(MediaPlayer player, int percent) {
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            public void onCompletion(MediaPlayer mp) {

            }
        });
    }

    /**
     * Release errors are printed and ignored so that navigation and onDestroy carry on.
     */
    private void releasePlayer(){
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            }
            catch (Exception ex){
                ex.printStackTrace();
            }
            mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        releasePlayer();
        if (billingHelper != null){
            billingHelper.a();
        }
        // The field is nulled after the helper's a() call, and the null check above lets onDestroy
        // run even when billingHelper was never created.
        billingHelper = null;
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        // In downloader mode or on the category list, back leaves the activity as usual. In browse
        // mode it steps from detail to song list to categories without fetching again.
        if (showingCategories ||
                !adManager.isExpired() || adManager.isGoogleIsp()){
            super.onBackPressed();
            return;
        }

        if (!showingDetail){
            showCategories();
        }
        else {
            returnToSongList();
        }
    }

    private void loadBanner(){
        // Clears whatever the lbanner container of the current layout held before handing it to
        // showBanner.
        LinearLayout parent = findViewById(R.id.lbanner);
        parent.removeAllViews();
        adManager.showBanner(parent);
    }

    /**
     * Asks AdManager to show an interstitial; it runs before loading categories or songs and
     * before play, stop and download.
     */
    private void showInterstitial(){
        adManager.showInterstitial();
    }

    /**
     * Creates the helper with publicKey and starts setup. The outcome is only logged, so buyItem
     * and queryInventory do not check it.
     */
    private void setupBilling(){
        billingHelper = new com.f.a.d(this, publicKey);

        billingHelper.a(new com.f.a.d.d_2() {
            @Override
            public void a(com.f.a.e result) {
                if (!result.b()) {
                    Log.d(logTag, "In-app Billing setup failed: " + result);
                } else {
                    Log.d(logTag, "In-app Billing is set up OK");
                }
            }
        });
    }

    /**
     * Starts the purchase with request code 10001. The last argument joins the device's ANDROID_ID
     * and the item id with a dash.
     */
    public void buyItem(View view) {
        String uniqueId = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        billingHelper.a(MainActivity.this, "com.holemusic.mp3download.removeads", 10001, purchaseListener,
                uniqueId + "-" + "com.holemusic.mp3download.removeads");
    }

    public void queryInventory()
    {
        billingHelper.a(inventoryListener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // billingHelper sees each result first; the superclass gets it only when billingHelper.a
        // returns false.
        if (!billingHelper.a(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    public boolean showExpiredDialog(){
        // The Material alert theme is used from Lollipop on. The button opens the store page for
        // the apk key through the market: scheme, falling back to the https page when no app
        // handles that scheme.
        AlertDialog.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP
                ? new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert)
                : new AlertDialog.Builder(this);
        builder.setTitle("Expired")
                .setMessage("This application is expired, please download new version by click \"Download Now\" button below")
                .setPositiveButton("Download Now", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        String apkKey = adManager.getApkKey();
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="
                                    + apkKey)));
                        } catch (ActivityNotFoundException e) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="
                                    + apkKey)));
                        }
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

        return false;
    }

    @Override
    protected void onResume() {

        // Runs on every resume, so a non-empty apk key shows the dialog again each time the
        // activity comes back to the front.
        if (!adManager.getApkKey().equals(""))
        {
            showExpiredDialog();
        }

        super.onResume();
    }

    /**
     * Fetches one results page off the main thread. params[0] is the page URL, and the returned
     * String is an error message that is empty on success.
     */
    class SongListTask extends AsyncTask {
        private boolean success = false;
        /**
         * Set when this fetch started a new list; the result step then builds fresh adapters
         * instead of only notifying the existing one.
         */
        boolean newSearch = false;
        /** Entries read off the page in the background; showSongResult appends them to songs. */
        private ArrayList<PlaylistEntry> pageSongs = new ArrayList<>();

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchSongs((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showSongResult((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingLayout.setVisibility(LinearLayout.VISIBLE);
        }


        /**
         * When nextPageUrl is empty the lists are reset, so page one replaces earlier results and
         * later pages append. If the page has no next link, reading href throws and is caught, and
         * nextPageUrl stays empty, which ends paging.
         */
        protected String fetchSongs(String... params){
            String message = "";

            try{
                if (nextPageUrl.equals("")) {
                    newSearch = true;
                    songs = new ArrayList<>();
                    songTitles = new ArrayList<>();
                }

                Document doc = Jsoup.connect(params[0])
                        .userAgent(splashActivity.getUserAgent())
                        .referrer("http://www.google.com")
                        .get();

                Element moreLink = doc.select("a.listalka-next").first();
                nextPageUrl = "";

                try {
                    nextPageUrl = moreLink.attr("href");
                }
                catch (Exception ex){
                    ex.printStackTrace();
                }

                Elements songItems = doc.select("ul.mp3list").select("li.cplayer-sound-item");

                if (songItems.size() > 0){
                    for (int i = 0; i < songItems.size(); i++){
                        Element item = songItems.get(i);
                        PlaylistEntry entry = new PlaylistEntry(
                                item.select("i.cplayer-data-sound-author").text(),
                                item.select("b.cplayer-data-sound-title").text(),
                                item.attr("data-sound-url")
                        );

                        entry.setTime(item.select("em.cplayer-data-sound-time").text());
                        // pageSongs and songTitles grow together, and pageSongs joins songs on the
                        // main thread, so a position in the list matches both.
                        pageSongs.add(entry);
                        songTitles.add(entry.describe());
                    }
                }

                success = true;
            } catch (IOException e) {
                e.printStackTrace();
                success = false;
                message = "Ups ... Sorry an error occurred";
            }
            catch (Exception ex){
                ex.printStackTrace();
                success = false;
                message = "Ups ... Sorry an error occurred";
            }
            return message;
        }

        /**
         * Runs on the main thread. loadingMore is cleared on both success and failure, so
         * scrolling can request a page again; after a failure, only once the list has moved.
         */
        protected void showSongResult(String returnedResult) {
            loadingMore = false;
            loadingLayout.setVisibility(LinearLayout.GONE);

            if (success) {
                songs.addAll(pageSongs);
                if (newSearch) {
                    songAdapter = new TrackAdapter(MainActivity.this, songs);
                    titleAdapter = new ArrayAdapter<>(MainActivity.this, android.R.layout.simple_list_item_1,
                            android.R.id.text1, songTitles);
                    listView.setAdapter(songAdapter);
                }
                else {
                    songAdapter.notifyDataSetChanged();
                }
            } else {
                pageFailed = true;
                Toast.makeText(MainActivity.this, returnedResult, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Fetches the category menu from baseUrl itself and ignores params; a failure toasts a message
     * and leaves the previous adapter in place.
     */
    class CategoryListTask extends AsyncTask {
        private boolean success = false;
        boolean pendingFlag = false;

        @Override
        protected Object doInBackground(Object[] params) {
            return fetchCategories((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {
            showCategoryResult((String) result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            loadingLayout.setVisibility(LinearLayout.VISIBLE);
        }


        protected String fetchCategories(String... params){
            String message = "";

            try{

                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().
                        permitAll().build();
                StrictMode.setThreadPolicy(policy);

                categories = new ArrayList<>();
                Document doc = Jsoup.connect(baseUrl)
                        .userAgent(splashActivity.getUserAgent())
                        .referrer("http://www.google.com")
                        .get();

                Elements menuLinks = doc.select("ul.ls-menu").select("li > a");
                categoryNames = new ArrayList<>();
                if (menuLinks.size() > 2){
                    // The first two menu links are skipped: with five links, positions 2 to 4
                    // become categories 0 to 2.
                    for (int i = 2; i < menuLinks.size(); i++) {
                        categories.add(new KeyValue(menuLinks.get(i).text(), menuLinks.get(i).attr("href")));
                        categoryNames.add(menuLinks.get(i).text());
                    }
                }

                success = true;
            } catch (IOException e) {
                e.printStackTrace();
                success = false;
                message = "Ups ... Sorry an error occurred";
            }
            catch (Exception ex){
                ex.printStackTrace();
                success = false;
                message = "Ups ... Sorry an error occurred";
            }
            return message;
        }

        protected void showCategoryResult(String returnedResult) {
            loadingLayout.setVisibility(LinearLayout.GONE);

            if (success) {
                // categoryAdapter is kept so showCategories can reuse it when the user goes back
                // from a song list.
                categoryAdapter = new ArrayAdapter<>(MainActivity.this, android.R.layout.simple_list_item_1,
                        android.R.id.text1, categoryNames);
                listView.setAdapter(categoryAdapter);
            } else {
                Toast.makeText(MainActivity.this, returnedResult, Toast.LENGTH_LONG).show();
            }
        }
    }
}
