package com.brateTor.CarInsuranceMassageFreeEnergy;

/**
 * A category or genre: its name (key) and its link (value).
 */
public class KeyValue {
    public String key;
    public String value;

    public KeyValue(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
