/*
 * Starts the game: create builds the shared services, applies the stored profile to the stage list
 * and opens the main menu with looping music. Each render call advances the screen transition
 * before the current screen draws.
 */
package pl.telsavio.epicvoice;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

import pl.telsavio.epicvoice.UIEngine.UI;
import pl.telsavio.epicvoice.menus.MainMenu;

public class mainGame extends Game implements ApplicationListener {
	public Renderer renderer;

	public WindowEffect window_effect;

	public Comic comic;
	public DestroyableObject building;
	public Stages stages;
	GameObject gameObject;

	public UI ui;

	public int frame = 0;

	public MainMenu mm;

	public Music music;

	public Settings settings;

	public Profile profile;
	public ProfileService profileService;

	public LifeLevelWidget llw;
	public SoundLevelWidget slw;

	public MustObjects mustObjects;

	public AdsController ads;

	public RecordInfo info;

	public mainGame ( RecordInfo info, AdsController ads) {
		ads.showBannerAd();

		this.ads = ads;
		this.info = info;
	}
	@Override
	public void create () {
		// With the back key caught, Android's back button reaches the app instead of closing it.
		Gdx.input.setCatchBackKey(true);

		stages = new Stages();
        settings = new Settings();

        music = Gdx.audio.newMusic(Gdx.files.internal("menu.mp3"));
        music.setLooping(true);

        profileService = new ProfileService();

        profile = profileService.retrieveProfile();
        profileService.persist();

        // The stage list has to exist before the profile is applied to it.
        profile.pushToStages(stages.stages);

		renderer = new Renderer();

		// The renderer must exist first, since WindowEffect keeps it to set fade.
		window_effect = new WindowEffect(this, renderer);

		mustObjects = new MustObjects();

		this.ui = new UI();

		mm = new MainMenu(this);
		setScreen(mm);

		music.play();

	}

	@Override
	public void render () {
		// Runs first, so this frame's fade and any screen switch made at the transition's midpoint
		// apply to the super.render that follows.
		window_effect.onRender();

		super.render();
	}

	public void showMainMenu () {
		mm.showMainMenu();

		if (!music.isPlaying()) {
			// Stopping before playing restarts the track from its beginning.
			music.stop();
			music.play();
		}

		ads.showBannerAd();
	}
}
