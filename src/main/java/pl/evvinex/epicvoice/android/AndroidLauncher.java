/*
 * Starts the game on Android. One RecordInfo is shared between the RecordAudio task, which fills
 * it from the microphone, and mainGame, which reads it. The task is started before the game is
 * initialised and is cancelled when the activity is destroyed.
 */
package pl.evvinex.epicvoice.android;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import pl.telsavio.epicvoice.LoggedBannerAds;
import pl.telsavio.epicvoice.RecordInfo;
import pl.telsavio.epicvoice.mainGame;

/**
 * The phone's start: the microphone fills the same RecordInfo that the game reads.
 */
public class AndroidLauncher extends AndroidApplication {
	private RecordAudio recordAudio;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		RecordInfo info = new RecordInfo();
		recordAudio = new RecordAudio(info);
		recordAudio.execute();
		initialize(new mainGame(info, new LoggedBannerAds()), new AndroidApplicationConfiguration());
	}

	@Override
	protected void onDestroy() {
		// The recording task is stopped before the activity itself is torn down.
		recordAudio.cancel(true);
		super.onDestroy();
	}
}
