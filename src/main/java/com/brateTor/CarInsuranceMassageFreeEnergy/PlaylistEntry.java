package com.brateTor.CarInsuranceMassageFreeEnergy;

/**
 * One song of a list. The callers pass the song's URL as album and read it back from there.
 */
public class PlaylistEntry {
    public String artist;
    public String title;
    public String album;
    private String time = "";

    public PlaylistEntry(String artist, String title, String album) {
        this.artist = artist;
        this.title = title;
        this.album = album;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /** A row's text: artist, title and time. */
    public String describe() {
        return artist + " - " + title + " (" + time + ")";
    }
}
