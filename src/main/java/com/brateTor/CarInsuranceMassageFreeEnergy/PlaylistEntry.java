package com.brateTor.CarInsuranceMassageFreeEnergy;

/**
 * One song of a list: its artist, title, URL and time.
 */
public class PlaylistEntry {
    public String artist;
    public String title;
    public String url;
    private String time = "";

    public PlaylistEntry(String artist, String title, String url) {
        this.artist = artist;
        this.title = title;
        this.url = url;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /** A row's text: artist, title and time. */
    public String describe() {
        return artist + " - " + title + " (" + time + ")";
    }
}
