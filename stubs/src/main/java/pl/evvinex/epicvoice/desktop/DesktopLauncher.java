/*
 * Desktop stand-in for the phone: runs mainGame in libGDX's LWJGL3 backend in a 480x800 window.
 * It also stands in for the microphone, which needs Android: holding SPACE is shouting.
 */
package pl.evvinex.epicvoice.desktop;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;

import pl.telsavio.epicvoice.LoggedBannerAds;
import pl.telsavio.epicvoice.RecordInfo;
import pl.telsavio.epicvoice.mainGame;

public class DesktopLauncher {
	public static void main(String[] args) {
		final RecordInfo info = new RecordInfo();
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Epic Voice");
		config.setWindowedMode(480, 800);
		config.setResizable(false);
		// The game counts frames as sixtieths of a second, as on the phone.
		config.setForegroundFPS(60);
		new Lwjgl3Application(new mainGame(info, new LoggedBannerAds()) {
			@Override
			public void render() {
				info.update3(Gdx.input.isKeyPressed(Input.Keys.SPACE) ? 1 : 0);
				super.render();
			}
		}, config);
	}
}
