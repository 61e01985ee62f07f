/*
 * Stand-in for the banner-ad service, which is not rebuilt here: it only logs each call.
 * Both starts, the phone's and the desktop's, hand it to mainGame.
 */
package pl.telsavio.epicvoice;

import com.badlogic.gdx.Gdx;

public class LoggedBannerAds implements AdsController {
	private static final String TAG = "ads";

	@Override
	public void showBannerAd() {
		log("banner shown");
	}

	@Override
	public void hideBannerAd() {
		log("banner hidden");
	}

	private void log(String message) {
		// mainGame shows the first banner in its constructor, before the application exists.
		if (Gdx.app != null) {
			Gdx.app.log(TAG, message);
		} else {
			System.out.println("[" + TAG + "] " + message);
		}
	}
}
