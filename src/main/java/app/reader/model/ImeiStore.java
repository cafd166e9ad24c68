/*
 * Lazily created singleton that saves and reads one string under the key "key_imie" in a PrefStore
 * named "wy_globel_set".
 */
package app.reader.model;

import app.util.PrefStore;

public class ImeiStore {

    public static ImeiStore instance;
    public PrefStore prefs;

    public ImeiStore() {
        prefs = new PrefStore("wy_globel_set");
    }

    public static final ImeiStore getInstance() {
        if (instance == null) {
            instance = new ImeiStore();
        }
        return instance;
    }

    /**
     * Returns an empty string when nothing has been stored.
     */
    public String getImei() {
        return prefs.getString("key_imie", "");

    }

    public void setImei(String imei) {
        prefs.putString("key_imie", imei);
    }
}
