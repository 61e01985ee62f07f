/*
 * Player progress and settings, serialized through libGDX Json. The constructor seeds map ids 0 to
 * 5 with zero times, not done, and unlocked only for 0 and 5. read overwrites whichever entries
 * the saved JSON holds. pushToStages then copies the result into Stage objects by index.
 */
package pl.telsavio.epicvoice;

import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class Profile implements Json.Serializable {
	int maps = 6;

	int cameraType = 0;
	float microphone = 1.0f;
	Map<Integer, Boolean> unlockedMaps = new HashMap<>();
	public Map<Integer, Boolean> doneMaps = new HashMap<>();
	public Map<Integer, Integer> times = new HashMap<>();

	public Profile() {
		// Covers ids 1 to maps-1; ids 0 and 5 are then set explicitly, so 5 ends up unlocked.
		for (int i = 1; i < maps; i++) {
			doneMaps.put(i, false);
			unlockedMaps.put(i, false);
			times.put(i, 0);
		}
		unlockedMaps.put(0, true);
		doneMaps.put(0, false);
		times.put(0, 0);
		
			
		unlockedMaps.put(5, true);
		doneMaps.put(5, false);
		times.put(5, 0);
	}

	private void unlockNext() {

	}

	/**
	 * Walks ids 0 to size-1, so keys must be contiguous from 0 and stages must have at least that
	 * many entries.
	 */
	public void pushToStages(ArrayList<Stage> stages) {
		for (int i = 0; i < unlockedMaps.size(); i++) {
			stages.get(i).unlocked = unlockedMaps.get(i);
			stages.get(i).time = times.get(i);
			stages.get(i).done = doneMaps.get(i);
		}

	}

	@Override
	public void write(Json json) {
		// Json writes these map keys as strings, which read converts back with Integer.valueOf.
		json.writeValue("unlockedMaps", unlockedMaps);
		json.writeValue("times", times);
		json.writeValue("maps", maps);
		json.writeValue("doneMaps", doneMaps);
		json.writeValue("microphonehandicap", microphone);
		json.writeValue("cameratype", cameraType);

	}

	@Override
	public void read(Json json, JsonValue jsonData) {
		maps = json.readValue("maps", Integer.class, jsonData);
		// These two keys are applied only when present, so files without them keep the defaults.
		if (json.readValue("microphonehandicap", Float.class, jsonData) != null)
			microphone = json.readValue("microphonehandicap", Float.class, jsonData);
		if (json.readValue("cameratype", Integer.class, jsonData) != null)
			cameraType = json.readValue("cameratype", Integer.class, jsonData);

		// Entries merge into the maps seeded by the no-argument constructor, so ids absent from
		// the file keep their defaults.
		Map<String, Integer> times = json.readValue("times", HashMap.class, Integer.class, jsonData);
		for (String levelIdAsString : times.keySet()) {
			int levelId = Integer.valueOf(levelIdAsString);
			Integer highScore = times.get(levelIdAsString);
			this.times.put(levelId, highScore);
		}
		Map<String, Boolean> unlock = json.readValue("unlockedMaps", HashMap.class, Boolean.class, jsonData);
		for (String levelIdAsString : unlock.keySet()) {
			int levelId = Integer.valueOf(levelIdAsString);
			boolean unlocked = unlock.get(levelIdAsString);
			unlockedMaps.put(levelId, unlocked);
		}
		Map<String, Boolean> done = json.readValue("doneMaps", HashMap.class, Boolean.class, jsonData);
		for (String levelIdAsString : done.keySet()) {
			int levelId = Integer.valueOf(levelIdAsString);
			boolean isDone = done.get(levelIdAsString);
			System.out.println("DONE "+isDone);
			doneMaps.put(levelId, isDone);
		}

	}

}
