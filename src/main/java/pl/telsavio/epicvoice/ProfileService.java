/*
 * Loads the player profile once from a local JSON file and caches it. A missing or unreadable file
 * is replaced by a fresh Profile, which is written straight back. persist rewrites the cached
 * profile.
 */
package pl.telsavio.epicvoice;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Base64Coder;
import com.badlogic.gdx.utils.Json;

public class ProfileService {

	private static final String PROFILE_DATA_FILE = "profile/profile.json";
	/**
	 * Resolved when the class loads, so Gdx.files must already be set up by then.
	 */
	private static final FileHandle file = Gdx.files.local(PROFILE_DATA_FILE);
	private Profile profile;

	public Profile retrieveProfile() {

		if (profile != null) {
			return profile;
		}

		final Json json = new Json();

		if (file.exists()) {
			try {
				String profileAsCode = file.readString();
				profile = json.fromJson(Profile.class, profileAsCode);
				System.out.println("LOADED");
			} catch (Exception e) {
				System.out.println("LOADED NIE 1");
				e.printStackTrace();
				profile = new Profile();
				persist(profile);
			}
		} else {
			profile = new Profile();
			persist(profile);
		}

		return profile;
	}

	protected void persist(Profile profile) {
		final Json json = new Json();
		final String profileAsText = json.toJson(profile);
		Base64Coder.encodeString(profileAsText);
		// false overwrites the file rather than appending.
		file.writeString(profileAsText, false);
	}

	/**
	 * Does nothing until retrieveProfile has cached a profile.
	 */
	public void persist() {
		if (profile != null) {
			persist(profile);
		}

	}

}
