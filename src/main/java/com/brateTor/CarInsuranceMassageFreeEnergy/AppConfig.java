package com.brateTor.CarInsuranceMassageFreeEnergy;

/**
 * Settings shared by both activities.
 */
public class AppConfig {
    /** Folder under the public Downloads folder that songs are saved in. */
    public static final String downloadFolder = "mp3Downloader";
}
