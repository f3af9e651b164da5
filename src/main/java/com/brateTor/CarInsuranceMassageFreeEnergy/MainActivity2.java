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
import android.os.Handler;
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
import com.loopj.android.http.TextHttpResponseHandler;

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

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class MainActivity2 extends AppCompatActivity
{
    static String publicKey = "<place your public key here>";

    private LinearLayout llprog;

    private boolean showingGenres = false;
    private String fileName = "";
    private String pageTitle = "";
    private String lastTitle = "";
    private String downloadFolder = "mp3Downloader";

    private EditText etUrl;
    EditText etSearch;
    private TextView progTxt, tvStatus;
    private ProgressBar progressBar;

    ListView listView;
    ArrayList<String> trackArrayList = null;
    ArrayAdapter trackArrayAdapter = null;
    TrackAdapter trackAdapter = null;
    ArrayList<PlaylistEntry> tracks;

    ArrayList<String> genresArrayList = null;
    ArrayAdapter genreArrayAdapter = null;
    ArrayList<KeyValue> genres;

    private LinearLayout lloading;
    private boolean showingDetail = false;
    private boolean loadingMoreTracks = false;
    // Set when a page request fails, so that the relayout which hides the loading row at the
    // bottom of the list does not request it again at once; cleared once the list has moved.
    private boolean pageFailed = false;
    String searchPath = "/search/s/f/{q}/";
    String pagedSearchPath = "/search/s/f/{q}/page/{p}/";
    String baseURL = "";
    String nextPageUrl = "";
    private String DEFAULT_URL = "https://7join.com";
    private String playlistUrlTemp = "/popolare/{cat}/?json&page={page}&__={rand}";
    private String searchUrlTemp = "/traccia/{rand}-{keyword}/?json&page=1";
    private MediaPlayer mediaPlayer = null;
    private int currentPlayPosition = 0;

    String TAG = "Mainku";
    com.f.a.d mHelper;



    AdManager adsManager;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        adsManager = new AdManager(this);
        // StrictMode checks are turned off for this thread, so blocking I/O on the main thread is
        // not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        adsManager.requestAds(true);
        setupBilling();
        if(!adsManager.isGoogleIsp() && adsManager.isExpired()) {
            showMainView();
        } else {
            showDownloadView();
        }



        // These views are looked up after a layout is chosen, since findViewById only searches the
        // current content view.
        progressBar = findViewById(R.id.progressBar2);
        progTxt = findViewById(R.id.textViewProgress);
        llprog = findViewById(R.id.llprog);
        tvStatus = findViewById(R.id.textMediaStatus);
    }

    private void showMainView() {
        setContentView(R.layout.activity_main);
        lloading = findViewById(R.id.lloading);
        listView = findViewById(R.id.listView);
        this.baseURL = this.DEFAULT_URL;

        initGenreList();
        loadBanner();

    }

    private void showDownloadView() {
        setContentView(R.layout.activity_dwl_main);
        etUrl = findViewById(R.id.editText1);
        LinearLayout lldwload = findViewById(R.id.lldwll);
        lldwload.setVisibility(View.GONE);
        loadBanner();
    }

    private void initGenreList() {
        try {
            this.pageTitle = "Downloader";
            this.nextPageUrl = "";
            setTitle(this.pageTitle);

            etSearch = findViewById(R.id.txtCari);
            LinearLayout searchBar = findViewById(R.id.llatas);
            searchBar.setVisibility(View.VISIBLE);

            this.showingGenres = true;

            new GenreLoadTask().execute(new String[0]);
            setupListeners();
            showInterstitial();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadNextPage() {
        try {
            if (!this.nextPageUrl.equals(""))
                loadTrackPage(this.baseURL + this.nextPageUrl);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadTrackPage(String url) {
        LinearLayout searchBar = findViewById(R.id.llatas);
        searchBar.setVisibility(View.GONE);
        // Leaving the genre list installs an empty track adapter at once, so the genre rows are
        // not shown under track click handling while the first page loads.
        if (this.showingGenres) {
            this.tracks = new ArrayList<>();
            this.trackAdapter = new TrackAdapter(this, this.tracks);
            this.listView.setAdapter(this.trackAdapter);
        }
        // From here on, clicks and scrolling act on tracks rather than genres.
        showingGenres = false;
        if (!(this.pageTitle.equals("")))
            setTitle(this.pageTitle.toUpperCase());
        fetchTracks(url);
        this.loadBanner();
        showInterstitial();
    }

    private void fetchTracks(final String url) {
        this.lloading.setVisibility(View.VISIBLE);
        String requestUrl = "";
        // An empty nextPageUrl means a first page. Search URLs (they contain "traccia") get {rand}
        // filled and a "&__=0.N" suffix. Genre URLs are rebuilt from playlistUrlTemp with page 1.
        // Later pages use the server-given "urlnext" path with a fresh suffix.
        if (this.nextPageUrl.equals("")) {
            if (url.contains("traccia")) {
                String str = url.replace("{rand}", adsManager.randomNumber()+"");
                requestUrl = str + "&__=0." + adsManager.randomNumber();
            } else {
                String urlParts[] = url.split("/");
                String str = (this.baseURL + this.playlistUrlTemp).replace("{page}", "1");
                str = str.replace("{cat}", urlParts[4]);
                requestUrl = str.replace("{rand}", "0." + adsManager.randomNumber());
            }

        } else {
            requestUrl = this.baseURL + this.nextPageUrl + "&__=0." + adsManager.randomNumber();
        }

        Log.w("URL", "->" + url);
        Log.w("URL", "->" + requestUrl);
        AsyncHttpClient client = new AsyncHttpClient();
        client.setEnableRedirects(false);
        client.addHeader("X-Requested-With", "xmlhttprequest");
        client.get(requestUrl, new TextHttpResponseHandler()
        {
            @Override
            public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
                MainActivity2.this.lloading.setVisibility(View.GONE);
                Toast.makeText(MainActivity2.this, "Ups ... Sorry an error occurred", Toast.LENGTH_LONG).show();
                MainActivity2.this.loadingMoreTracks = false;
                MainActivity2.this.pageFailed = true;
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String content) {
                try {
                    boolean firstPage = false;

                    // The first page starts new track and title lists. Later pages append to the
                    // current ones, so list positions keep matching tracks indexes, which the
                    // click handler relies on.
                    if (MainActivity2.this.nextPageUrl.equals("")) {
                        MainActivity2.this.tracks = new ArrayList<>();
                        MainActivity2.this.trackArrayList = new ArrayList<>();
                        firstPage = true;
                    }

                    JSONObject resp = new JSONObject(content);
                    String html = resp.getString("content");
                    html = html.replace("\n", "");
                    html = html.replace("\t", "");

                    Document doc = Jsoup.parse(html);
                    // Each response stores the server's next-page path. An empty value makes the
                    // next fetch count as a first page again.
                    MainActivity2.this.nextPageUrl = resp.getString("urlnext");

                    Elements trackItems = doc.select("li");
                    boolean recFound = false;
                    if (trackItems.size()>0){
                        for (int i=0;i<trackItems.size();i++){
                            Element item = trackItems.get(i);

                            PlaylistEntry entry = new PlaylistEntry(item.select("span.playlist-name-artist > a").text(),
                                    item.select("span.playlist-name-title > a").text(),
                                    item.select("a.playlist-play").attr("data-url"));


                            entry.setTime(item.select("span.playlist-duration").text());
                            MainActivity2.this.tracks.add(entry);
                            MainActivity2.this.trackArrayList.add(entry.describe());
                        }
                        recFound = true;
                    }


                    MainActivity2.this.lloading.setVisibility(View.GONE);
                    if (recFound) {
                        if (firstPage) {
                            MainActivity2.this.trackAdapter = new TrackAdapter(MainActivity2.this, MainActivity2.this.tracks);
                            MainActivity2.this.trackArrayAdapter = new ArrayAdapter(MainActivity2.this, android.R.layout.simple_list_item_1, android.R.id.text1, MainActivity2.this.trackArrayList);
                            MainActivity2.this.listView.setAdapter(MainActivity2.this.trackAdapter);
                        } else
                            MainActivity2.this.trackAdapter.notifyDataSetChanged();
                    } else {
                        // A response with no entries shows the error toast, on later pages as well
                        // as the first.
                        Toast.makeText(MainActivity2.this, "Ups ... Sorry an error occurred", Toast.LENGTH_LONG).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The loading flag is cleared here and on a failed request, so onScroll can request
                // a page again.
                MainActivity2.this.loadingMoreTracks = false;

            }
        });
    }

    private void restoreTrackList() {
        this.showingDetail = false;
        this.fileName = "";
        releasePlayer();
        // setContentView replaces every view, so the list must be found again and its listeners
        // set again on the new instance.
        setContentView(R.layout.activity_main);
        LinearLayout searchBar = findViewById(R.id.llatas);
        searchBar.setVisibility(View.GONE);
        this.lloading = findViewById(R.id.lloading);
        this.listView = findViewById(R.id.listView);
        this.listView.setAdapter(this.trackAdapter);
        setupListeners();
        this.loadBanner();
    }

    private void restoreGenreList() {
        this.pageTitle = "Downloader";
        this.nextPageUrl = "";
        setTitle(this.pageTitle);
        this.etSearch = findViewById(R.id.txtCari);
        LinearLayout searchBar = findViewById(R.id.llatas);
        searchBar.setVisibility(View.VISIBLE);
        this.listView.setAdapter(this.genreArrayAdapter);
        this.showingGenres = true;
        setupListeners();
        loadBanner();
    }

    private void setupListeners() {
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // showingGenres true means the genre list is showing. A click opens that genre's
                // tracks. Otherwise the click opens the download layout for the chosen track.
                if (MainActivity2.this.showingGenres) {
                    // genres and genresArrayList are filled in the same order, so the clicked
                    // position indexes genres directly.
                    String str = MainActivity2.this.baseURL + MainActivity2.this.genres.get(position).value;
                    MainActivity2.this.pageTitle = MainActivity2.this.genres.get(position).key;
                    MainActivity2.this.loadTrackPage(str);
                } else {


                    // This flag is set while a track's download layout is showing. onBackPressed
                    // uses it to return to the track list.
                    MainActivity2.this.showingDetail = true;
                    MainActivity2.this.setContentView(R.layout.activity_dwl_main);

                    MainActivity2.this.etUrl = MainActivity2.this.findViewById(R.id.editText1);
                    LinearLayout llgugg = MainActivity2.this.findViewById(R.id.llgugg);
                    llgugg.setVisibility(View.GONE);
                    TextView textJudul = MainActivity2.this.findViewById(R.id.textViewJudul);

                    MainActivity2.this.progTxt = MainActivity2.this.findViewById(R.id.textViewProgress);
                    MainActivity2.this.progressBar = MainActivity2.this.findViewById(R.id.progressBar2);
                    MainActivity2.this.llprog = MainActivity2.this.findViewById(R.id.llprog);
                    MainActivity2.this.tvStatus = MainActivity2.this.findViewById(R.id.textMediaStatus);

                    MainActivity2.this.tvStatus.setText("");
                    MainActivity2.this.etUrl.setText(MainActivity2.this.tracks.get(position).url);
                    textJudul.setText(tracks.get(position).artist +" By "+tracks.get(position).title.toUpperCase());
                    // The saved name is "title-artist". The download callback uses it and falls
                    // back to the URL only when it is empty.
                    MainActivity2.this.fileName = MainActivity2.this.tracks.get(position).title+"-"+tracks.get(position).artist;

                    MainActivity2.this.loadBanner();

                }
            }
        });


        this.listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {

            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The list counts as scrolled to the bottom when the last item is visible, e.g.
                // first 10 + visible 5 == total 15. An empty list (total 0) never triggers a load.
                boolean loadMore = firstVisibleItem + visibleItemCount == totalItemCount && totalItemCount != 0;
                if (firstVisibleItem + visibleItemCount != totalItemCount) {
                    pageFailed = false;
                }

                // Paging only applies to track lists, not genres. The loading flag stops repeated
                // scroll events from firing the same page request twice.
                if (loadMore && !MainActivity2.this.showingGenres && !loadingMoreTracks && !pageFailed) {
                    loadingMoreTracks = true;
                    loadNextPage();
                }
            }
        });
    }

    public void cDwl(View view) {
        this.showInterstitial();
        this.downloadMp3(this.etUrl.getText().toString());
    }

    private void downloadMp3(final String url) {
        SSLContext sslContext = null;
        try {
            sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, null, null);
        } catch (NoSuchAlgorithmException e1) {
            e1.printStackTrace();
        } catch (KeyManagementException e2) {
            e2.printStackTrace();
        }

        SSLSocketFactory socketFactory = new SSLSocketFactory(sslContext, BrowserCompatHostnameVerifier.INSTANCE);
        this.llprog.setVisibility(View.VISIBLE);
        this.progressBar.setMax(100);
        this.progressBar.setProgress(0);
        this.progTxt.setText("0" + " / " + "0");
        AsyncHttpClient client = new AsyncHttpClient();
        client.setMaxRetriesAndTimeout(10, 60000);
        client.setTimeout(60000);
        client.setSSLSocketFactory(socketFactory);
        client.setUserAgent(splashActivity.getUserAgent());
        client.get(url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] res) {
                MainActivity2.this.llprog.setVisibility(View.GONE);

                // The name is cleared after saving so the next download does not reuse this
                // track's name.
                if (MainActivity2.this.fileName.equals(""))
                    MainActivity2.this.fileName = MainActivity2.this.fileNameFromUrl(url);
                MainActivity2.this.saveMp3(res, MainActivity2.this.fileName);
                MainActivity2.this.fileName = "";
            }

            @Override
            public void onRetry(int retryNo) {
                Log.i("PGRS", "Retry....");
            }

            @Override
            public void onProgress(long current, long total) {
                MainActivity2.this.progressBar.setMax((int) total);
                MainActivity2.this.progressBar.setProgress((int) current);

                MainActivity2.this.progTxt.setText(current + " / " + total);
                super.onProgress(current, total);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                String errMsg = "";
                try {
                    // A null errorResponse throws here; the general catch swallows it and leaves
                    // errMsg empty.
                    errMsg = new String(errorResponse, "UTF-8");
                } catch (UnsupportedEncodingException e1) {
                    e1.printStackTrace();
                    errMsg = "";
                } catch (Exception ignored) {

                }
                Log.i("PGRS", "Failure " + statusCode + " : " + errMsg);
                e.printStackTrace();
                MainActivity2.this.llprog.setVisibility(View.GONE);
                Toast.makeText(MainActivity2.this, "Ups ... Sorry an error occurred", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFinish() {
                super.onFinish();
            }
        });

    }

    private boolean saveMp3(byte[] mp3SoundByteArray, String fileName) {
        String fileAddress = "";
        String filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getAbsolutePath() +
                "/" + AppConfig.downloadFolder;

        File downloadDir = new File(filePath);

        if (!downloadDir.exists()) {
            downloadDir.mkdirs();
        }
        // The name comes from the track title and artist, or from the URL when none was picked.
        // Any "mp3.pm" is removed and ".mp3" appended, so "Title-Artist" becomes
        // "<Downloads>/<downloadFolder>/Title-Artist.mp3".
        fileAddress = filePath + "/" + fileName.replace("mp3.pm","") + ".mp3";
        FileOutputStream fos = null;
        File outputFile = new File(fileAddress);

        try {
            // The canonical-path test keeps the write inside the download folder. A name like
            // "../x" resolves outside it and is turned into a FileNotFoundException, so nothing is
            // written and the catch below logs it.
            if (!outputFile.getCanonicalPath().startsWith(downloadDir.getCanonicalPath() + File.separator)) {
                throw new FileNotFoundException(fileAddress);
            }
            fos = new FileOutputStream(outputFile);
            fos.write(mp3SoundByteArray);
            Toast.makeText(MainActivity2.this, "Download Success [" + fileAddress +
                    "]", Toast.LENGTH_LONG).show();
        } catch (FileNotFoundException e) {
            System.out.println("File not found" + e);
        } catch (IOException ioe) {
            System.out.println("Exception while writing file " + ioe);
        } finally {
            // close the streams using close method
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException ioe) {
                System.out.println("Error while closing stream: " + ioe);
            }

        }

        return false;
    }

    private String fileNameFromUrl(String sourceUrl) {
        String sourceFileName = sourceUrl.substring(sourceUrl.lastIndexOf('/') + 1, sourceUrl.length());
        int dot = sourceFileName.lastIndexOf('.');
        String destinationFileName = dot < 0 ? sourceFileName : sourceFileName.substring(0, dot);
        return destinationFileName;
    }

    public void cSearch(View view) {
        if (!this.etSearch.getText().toString().equals("")) {
            this.pageTitle = this.etSearch.getText().toString();
            this.loadTrackPage(this.baseURL + this.searchUrlTemp.replace("{keyword}", Uri.encode(this.etSearch.getText().toString())));
        }
    }

    public void cPlay(View view) {
        // Any non-empty text containing "http" anywhere passes. Every "https" string already
        // contains "http", so the second test never changes the result.
        if (this.etUrl.getText().toString().equals("")
                || (!this.etUrl.getText().toString().contains("http") && !this.etUrl.getText().toString().contains("https"))) {
            Toast.makeText(this, "Please insert valid URL", Toast.LENGTH_LONG).show();
        } else {
            this.showInterstitial();
            try {
                this.playUrl(this.etUrl.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void cStop(View view) {
        this.showInterstitial();
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
            this.currentPlayPosition = 0;
        }
    }

    private void playUrl(final String url) throws Exception {
        releasePlayer();
        this.tvStatus.setText("Buffering...");
        new Handler().post(new Runnable() {
            public void run() {
                MainActivity2.this.mediaPlayer = new MediaPlayer();
                try {
                    MainActivity2.this.mediaPlayer.setDataSource(url);
                } catch (IOException e) {
                    e.printStackTrace();
                    MainActivity2.this.tvStatus.setText("Error ");
                    return;
                }
                MainActivity2.this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                // The stream is prepared in the background; the prepared listener below starts it.
                MainActivity2.this.mediaPlayer.prepareAsync();

                MainActivity2.this.mediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                    public void onBufferingUpdate(MediaPlayer player, int percent) {
                    }
                });

                MainActivity2.this.mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    public void onCompletion(MediaPlayer player) {
                        MainActivity2.this.tvStatus.setText("Completed");
                    }
                });
                MainActivity2.this.mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    public void onPrepared(MediaPlayer player) {
                        MainActivity2.this.mediaPlayer.start();
                        MainActivity2.this.tvStatus.setText("Playing");
                    }
                });
                MainActivity2.this.mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                    public boolean onError(MediaPlayer player, int what, int extra) {
                        MainActivity2.this.tvStatus.setText("Error ");
                        return false;
                    }
                });
            }
        });
    }

    private void releasePlayer() {
        if (this.mediaPlayer != null) {
            try {
                this.mediaPlayer.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            this.mediaPlayer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the activity is torn down. The helper reference is dropped
        // so it is not used afterwards.
        releasePlayer();
        if (this.mHelper != null)
            this.mHelper.a();
        this.mHelper = null;

        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back leaves the activity from the genre list or when browsing is off. From a track's
        // download layout it rebuilds the track list. From the track list it returns to the
        // genres.
        if (this.showingGenres || this.adsManager.isGoogleIsp() || !this.adsManager.isExpired()) {
            super.onBackPressed();
        } else {
            if (!this.showingDetail) {
                restoreGenreList();
            } else {
                restoreTrackList();
            }
        }
    }

    private void loadBanner() {
        LinearLayout lb = findViewById(R.id.lbanner);
        // Old banner views are removed first so repeated calls after layout changes do not stack
        // banners.
        lb.removeAllViews();
        adsManager.showBanner(lb);
    }

    private void showInterstitial() {
        adsManager.showInterstitial();
    }

    ///////////// In-App Poruses
    private void setupBilling() {
        this.mHelper = new com.f.a.d(this, this.publicKey);
        this.mHelper.a(new com.f.a.d.d_2() {
            public void a(com.f.a.e result) {
                if (!result.b()) {
                    Log.d(MainActivity2.this.TAG, "In-app Billing setup failed: " + result);
                } else {
                    Log.d(MainActivity2.this.TAG, "In-app Billing is set up OK");
                }
            }
        });
    }

    public void buyItem(View view) {
        // The developer payload is the device ANDROID_ID joined to the remove-ads SKU with "-".
        String sId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);

        // Request code 10001 comes back through onActivityResult, which hands it to mHelper first.
        this.mHelper.a(this, "com.holemusic.mp3download.removeads",
                10001, this.purchaseListener, sId + "-com.holemusic.mp3download.removeads");
    }

    com.f.a.d.c purchaseListener = new com.f.a.d.c()
    {
        public void a(com.f.a.e paramAnonymoue, com.f.a.g paramAnonymousg)
        {
            // When c() is false and the SKU matches, the inventory is queried. Its listener then
            // passes the same SKU's entry to mHelper with consumeListener.
            if (paramAnonymoue.c()) {
            } else {
                if (paramAnonymousg.b().equals("com.holemusic.mp3download.removeads")) {
                    queryInventory();
                }
            }
        }
    };

    public void queryInventory()
    {
        mHelper.a(this.inventoryListener);
    }

    com.f.a.d.e inventoryListener = new com.f.a.d.e()
    {
        public void a(com.f.a.e paramAnonymousf, com.f.a.f paramAnonymousInventory) {
            if (!paramAnonymousf.c())
            {
                mHelper.a(paramAnonymousInventory.a("com.holemusic.mp3download.removeads"), consumeListener);
            }
        }
    };

    com.f.a.d.a_2 consumeListener = new com.f.a.d.a_2() {
        @Override
        public void a(com.f.a.g paramIab, com.f.a.e paramIabResult) {
            if (paramIabResult.b()) {
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // The result reaches super only when mHelper returns false for it.
        if (!this.mHelper.a(requestCode, resultCode, data))
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    class GenreLoadTask extends AsyncTask {
        private boolean loadSucceeded = false;
        boolean finished = false;

        protected Object doInBackground(Object[] params) {
            return fetchGenres((String[]) params);
        }

        protected void onPostExecute(Object result) {
            showGenres((String) result);
        }

        protected void onPreExecute() {
            super.onPreExecute();
            lloading.setVisibility(View.VISIBLE);
        }

        protected String fetchGenres(String... params)
        {
            String error = "";
            try {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
                StrictMode.setThreadPolicy(policy);

                MainActivity2.this.genres = new ArrayList<>();

                Elements genreLinks = Jsoup.connect(baseURL).userAgent(splashActivity.getUserAgent()).referrer("http://www.google.com").get()
                        .select("ul#genre_block")
                        .select("li > a");

                MainActivity2.this.genresArrayList = new ArrayList<>();
                // The first two matched links are skipped. With 5 links, genres come from indexes
                // 2 to 4. With 2 or fewer, both lists stay empty but the load still counts as
                // successful.
                if (genreLinks.size()>2){
                    for (int i=2;i<genreLinks.size();i++){
                        genres.add(new KeyValue(genreLinks.get(i).text(),genreLinks.get(i).attr("href")));
                        genresArrayList.add(genreLinks.get(i).text());
                    }
                }

                loadSucceeded = true;
            } catch (IOException e) {
                e.printStackTrace();
                loadSucceeded = false;
                error = "Ups ... Sorry an error occurred";
            } catch (Exception e) {
                e.printStackTrace();
                loadSucceeded = false;
                error = "Ups ... Sorry an error occurred";
            }

            return error;
        }

        protected void showGenres(String error) {
            lloading.setVisibility(View.GONE);

            if (loadSucceeded) {
                genreArrayAdapter = new ArrayAdapter(MainActivity2.this, android.R.layout.simple_list_item_1, android.R.id.text1, genresArrayList);
                listView.setAdapter(genreArrayAdapter);
            } else {
                Toast.makeText(MainActivity2.this, error, Toast.LENGTH_LONG).show();
            }
        }
    }

    public boolean showExpiredDialog() {
        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(this);
        }
        builder.setTitle("Expired")
                .setMessage("This application is expired, please download new version by click \"Download Now\" button below")
                .setPositiveButton("Download Now", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String appUrl = adsManager.getApkKey();
                        try {
                            // The market: scheme is tried first. When no installed app handles it,
                            // the store web page opens instead.
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appUrl)));
                        } catch (ActivityNotFoundException anfe) {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appUrl)));
                        }
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();

        return false;
    }

    @Override
    protected void onResume() {
        // A non-empty apk key shows the expired dialog on every resume.
        if (!this.adsManager.getApkKey().equals("")) {
            showExpiredDialog();
        }
        super.onResume();
    }

}
