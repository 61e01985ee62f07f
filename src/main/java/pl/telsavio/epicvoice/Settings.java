/*
 * Loads the microphone handicap from the application preferences, defaulting to 1.0, and save
 * writes the field back and flushes it to storage.
 */
package pl.telsavio.epicvoice;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Settings {
    public float microphoneHandicap = 1.0f;
    private Preferences prefs;

    public Settings () {
        prefs = Gdx.app.getPreferences("Epic Voice pref");
        microphoneHandicap = prefs.getFloat("microphoneHandicap", 1.0f);
    }

    public void save() {
        prefs.putFloat("microphoneHandicap", microphoneHandicap);
        prefs.flush();
    }
}
