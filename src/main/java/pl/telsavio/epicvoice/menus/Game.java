/*
 * Runs one playable stage in which the player's microphone loudness damages a building before a
 * time limit ends. The constructor queues the textures into its own AssetManager. A per-frame hook
 * on the layer waits for loading to finish and then calls initalize, which builds the HUD widgets,
 * switches to the game music and shows the pause layer. From then on, render draws the scene every
 * frame and, while rendering is true, advances the round and opens a failure, success or pause
 * overlay. The overlays share the rendering flag and the frame counter, and any exit to another
 * screen goes through dispose.
 */
package pl.telsavio.epicvoice.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;

import pl.telsavio.epicvoice.Comic;
import pl.telsavio.epicvoice.ComicPage;
import pl.telsavio.epicvoice.DestroyableObject;
import pl.telsavio.epicvoice.DestructionMusic;
import pl.telsavio.epicvoice.GameObject;
import pl.telsavio.epicvoice.LifeLevelWidget;
import pl.telsavio.epicvoice.OnClickListener;
import pl.telsavio.epicvoice.OnFinalize;
import pl.telsavio.epicvoice.OnRenderEvent;
import pl.telsavio.epicvoice.SoundLevelWidget;
import pl.telsavio.epicvoice.Stage;
import pl.telsavio.epicvoice.TimeLevelWidget;
import pl.telsavio.epicvoice.UIEngine.Layer;
import pl.telsavio.epicvoice.UIEngine.OnKeyBackListener;
import pl.telsavio.epicvoice.UIEngine.Space;
import pl.telsavio.epicvoice.UIEngineElements.Button;
import pl.telsavio.epicvoice.UIEngineElements.Image;
import pl.telsavio.epicvoice.UIEngineElements.ScrollView;
import pl.telsavio.epicvoice.UIEngineElements.TextField;
import pl.telsavio.epicvoice.mainGame;

public class Game {

	private mainGame game;
	public Layer layer;

	/**
	 * Candidate background widths in pixels; getResolution picks one of them to build the bg_ and
	 * fg_ file names.
	 */
	private int[] bgformats;

	private AssetManager manager;
	Texture hp;
	Texture time;
	Texture sound;
	/**
	 * Whether the round is running: render only updates sound, life and time while it is true, and
	 * it is also passed to the building's draw calls; pause, time-out and destruction set it
	 * false.
	 */
	boolean rendering;
	/**
	 * Frames played in the current round, incremented once per rendered frame while running; it
	 * drives the time widget, is saved as the stage time and is shown as frame / 60 seconds.
	 */
	int frame = 0;
	private Stage stage;
	private SoundLevelWidget slw;
	private TimeLevelWidget tlw;
	private LifeLevelWidget llw;
	private GameObject background;
	private GameObject foreground;
	private DestroyableObject building;
	private Music music;
	private DestructionMusic destructionMusic;
	boolean videoDone;
	boolean audioDone;
	/**
	 * Holds only the pause button. It is shown by initalize and removed by dispose, so it lives
	 * apart from the game layer.
	 */
	public Layer pauseButtonLayer;

	public Game(final mainGame game, final Stage s) {
		// Vertical offset that moves the top HUD row down; initalize uses the same 0.03 for the
		// life and time widgets.
		final float y = 0.03f;

		pauseButtonLayer = new Layer(game.ui);
		Space pause_button_space = new Space(0.8f, 0.9f - y, 0.2f, 0.1f,
				game.mustObjects.PAUSE_BUTTON_1);
		final Button pause_button = new Button(
				pause_button_space, game.mustObjects.PAUSE_BUTTON_1);

		pauseButtonLayer.add(pause_button);
		// Pausing stops the game music, zeroes the destruction sound and freezes updates, then
		// opens an overlay whose RESUME button undoes this and whose MENU button leaves the stage.
		pause_button.setOnClickListener(new OnClickListener() {

			@Override
			public void fire() {
				music.pause();
				destructionMusic.update(0.0f, 1);
				destructionMusic.updateAbsolute(0.0f);
				rendering = false;
				final Layer score = new Layer(game.ui);
				Space score_s1 = new Space(0.0f, 0.0f, 1f, 1f,
						game.mustObjects.TEXTFIELD_BACKGROUND_1);
				Image score_img = new Image(
						score_s1, game.mustObjects.TEXTFIELD_BACKGROUND_1);
				// Shrinks the overlay area to leave a margin; the buttons and text area below are
				// computed from score_s1's fields after this crop.
				score_s1.crop(0.1f);
				// score_s1 holds pixels while Space takes screen fractions, hence the divisions.
				// If x = 100 and width = 800 on a 1000-pixel-wide screen, this button spans 0.1 to
				// 0.5 and the MENU button starts at 0.1 + 0.4 = 0.5, both in the lower half.
				Button score_b1 = new Button(
						new Space(score_s1.x / Gdx.graphics.getWidth(), score_s1.y
								/ Gdx.graphics.getHeight(), score_s1.width / Gdx.graphics.getWidth()
								/ 2, (score_s1.height / 2) / Gdx.graphics.getHeight(),
								game.mustObjects.BUTTON_1), game.mustObjects.BUTTON_1, "RESUME",
						game.mustObjects.BUTTON_FONT);
				Button score_b2 = new Button(
						new Space(score_s1.x / Gdx.graphics.getWidth()
								+ (score_s1.width / Gdx.graphics.getWidth() / 2), score_s1.y
								/ Gdx.graphics.getHeight(), score_s1.width / Gdx.graphics.getWidth()
								/ 2, (score_s1.height / 2) / Gdx.graphics.getHeight(),
								game.mustObjects.BUTTON_1), game.mustObjects.BUTTON_1, "MENU",
						game.mustObjects.BUTTON_FONT);
				// Upper half of the cropped area, which holds the scrolling caption.
				Space score_s2 = new Space(score_s1.x / Gdx.graphics.getWidth(), (score_s1.y + score_s1.height / 2)
						/ Gdx.graphics.getHeight(), score_s1.width / Gdx.graphics.getWidth(),
						score_s1.height / 2 / Gdx.graphics.getHeight(), 0.0f);
				ScrollView sv1 = new ScrollView(score_s2, ScrollView.VERTICAL);
				TextField text2 = new TextField(sv1.getWidth(), game.mustObjects.BUTTON_FONT,
						"PAUSE", 1);
				sv1.add(text2);

				score_b1.setOnClickListener(new OnClickListener() {

					@Override
					public void fire() {
						rendering = true;
						music.play();
						score.removeFromUI();
					}

				});
				score_b2.setOnClickListener(new OnClickListener() {

					@Override
					public void fire() {
						// Leaving the stage removes both overlay and game layer before releasing
						// resources and returning to the main menu.
						score.removeFromUI();
						layer.removeFromUI();
						dispose();
						game.showMainMenu();
					}

				});

				score.add(score_img);

				score.add(score_b1);
				score.add(score_b2);
				score.add(sv1);
				game.ui.addAndShowLayer(score);
			}
		});

		rendering = true;

		destructionMusic = new DestructionMusic();
		this.stage = s;
		this.game = game;
		this.layer = new Layer(game.ui, true);
		this.manager = new AssetManager();
		// With this single entry getResolution always yields "1280", for any screen size.
		this.bgformats = new int[] { 1280 };

		// The value passed is the screen width times 16/9, compared against bgformats.
		background = new GameObject(manager, Gdx.files.internal(stage.folder_images + "/bg_"
				+ getResolution(Gdx.graphics.getWidth() * (16f / 9f), bgformats) + ".png"), 0, 0,
				1);
		foreground = new GameObject(manager, Gdx.files.internal(stage.folder_images + "/fg_"
				+ getResolution(Gdx.graphics.getWidth() * (16f / 9f), bgformats) + ".png"), 0, 0,
				1);
		FileHandle imgs[] = { Gdx.files.internal(stage.folder_images + "hp25_1280.png"),
				Gdx.files.internal(stage.folder_images + "hp50_1280.png"),
				Gdx.files.internal(stage.folder_images + "hp75_1280.png"),
				Gdx.files.internal(stage.folder_images + "hp100_1280.png") };
		music = Gdx.audio.newMusic(Gdx.files.internal("gamemusic.mp3"));
		// The building's hit points, position and width all come from the stage; the four images
		// are meant for the 25, 50, 75 and 100 health levels.
		building = new DestroyableObject(manager, imgs, s.hp, s.buiX, s.buiY, s.buiWidthPer);

		// HUD icons are loaded with mipmaps and trilinear minification so they stay smooth when
		// drawn small.
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		param.minFilter = Texture.TextureFilter.MipMapLinearLinear;
		param.magFilter = Texture.TextureFilter.Linear;
		param.genMipMaps = true;

		manager.load("time_icon.png", Texture.class, param);
		manager.load("health_icon.png", Texture.class, param);
		manager.load("sound_icon.png", Texture.class, param);

		// Polls loading once per frame. When manager.update() reports that every queued asset is
		// done, it initializes the stage once and clears isOnRender to stop this hook.
		layer.addOnRender(new OnRenderEvent() {

			@Override
			public void fire() {
				if (manager.update()) {
					manager.finishLoading();
					layer.loaded();
					initalize();
					layer.isOnRender = false;
					// The back key triggers the pause button only while rendering is true, so
					// pressing it on a pause or result overlay opens no second overlay.
					pauseButtonLayer.setOnKeyback(new OnKeyBackListener() {

						@Override
						public void fire() {
							if (rendering)
								pause_button.fireListener();
						}
					});
				}
			}

		});
		layer.setCustomRender(new OnRenderEvent() {

			@Override
			public void fire() {
				render();
			}

		});
	}

	/**
	 * Returns the first size strictly greater than objectHeight, or the last size if none is, and
	 * prints both values to stderr. With {1280}, 720 gives "1280" and so does 2000; an empty array
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public String getResolution(float objectHeight, int[] sizes) {
		for (int i = 0; i < sizes.length; i++) {
			if (sizes[i] > objectHeight) {
				System.err.println("SIZEwant1 " + objectHeight);
				System.err.println("SIZEwant " + sizes[i]);
				return String.valueOf(sizes[i]);
			}
		}
		System.err.println("SIZEwant1 " + objectHeight);
		System.err.println("SIZEwant " + sizes[sizes.length - 1]);
		return String.valueOf(sizes[sizes.length - 1]);
	}

	public void render() {
		// Draw order sets the overlap: background, building, foreground, then the building effect
		// on top and the HUD widgets last.
		background.draw(game.renderer);
		building.draw(game.renderer, rendering);
		foreground.draw(game.renderer);
		building.drawEffect(game.renderer, rendering);
		tlw.draw(game.renderer);
		slw.draw(game.renderer);
		llw.draw(game.renderer);
		if (rendering) {
			// Loudness times the player's handicap, capped at 1 and with NaN treated as silence; a
			// reading of 0.6 with handicap 2 gives 1.2, clamped to 1.
			float fullPercent = game.info.percent3 * game.settings.microphoneHandicap;
			if (fullPercent > 1F)
				fullPercent = 1F;
			if (Float.isNaN(fullPercent))
				fullPercent = 0F;
			frame++;
			// While the building's effect plays, loudness does not overwrite the destruction
			// sound, so the level set when destroy succeeds is not replaced straight away.
			if (!building.isEffectActive())
				destructionMusic.update(fullPercent, 1);
			destructionMusic.render();
			tlw.setFrame(frame);
			if (this.building.destroy(fullPercent))
				destructionMusic.update(1, 120);
			slw.update(fullPercent);
			llw.update(building.currentLife / building.maxLife);
			// Time ran out: stop everything and offer REPLAY or MENU.
			if (tlw.isTimeEnd()) {
				music.stop();
				destructionMusic.update(0, 1);
				rendering = false;
				final Layer score = new Layer(game.ui);
				Space score_s1 = new Space(0.0f, 0.0f, 1f, 1f,
						game.mustObjects.TEXTFIELD_BACKGROUND_1);
				Image score_img = new Image(
						score_s1, game.mustObjects.TEXTFIELD_BACKGROUND_1);
				score_s1.crop(0.1f);
				Button score_b1 = new Button(
						new Space(score_s1.x / Gdx.graphics.getWidth(), score_s1.y
								/ Gdx.graphics.getHeight(), score_s1.width / Gdx.graphics.getWidth()
								/ 2, (score_s1.height / 2) / Gdx.graphics.getHeight(),
								game.mustObjects.BUTTON_1), game.mustObjects.BUTTON_1, "REPLAY",
						game.mustObjects.BUTTON_FONT);
				Button score_b2 = new Button(
						new Space(score_s1.x / Gdx.graphics.getWidth()
								+ (score_s1.width / Gdx.graphics.getWidth() / 2), score_s1.y
								/ Gdx.graphics.getHeight(), score_s1.width / Gdx.graphics.getWidth()
								/ 2, (score_s1.height / 2) / Gdx.graphics.getHeight(),
								game.mustObjects.BUTTON_1), game.mustObjects.BUTTON_1, "MENU",
						game.mustObjects.BUTTON_FONT);
				Space score_s2 = new Space(score_s1.x / Gdx.graphics.getWidth(), (score_s1.y + score_s1.height / 2)
						/ Gdx.graphics.getHeight(), score_s1.width / Gdx.graphics.getWidth(),
						score_s1.height / 2 / Gdx.graphics.getHeight(), 0.0f);
				ScrollView sv1 = new ScrollView(score_s2, ScrollView.VERTICAL);
				TextField text2 = new TextField(sv1.getWidth(), game.mustObjects.BUTTON_FONT,
						"YOU FAILED...", 1);
				sv1.add(text2);

				score_b1.setOnClickListener(new OnClickListener() {

					@Override
					public void fire() {
						rendering = true;
						// Resetting frame restarts the count fed to the time widget through
						// setFrame, and resetHP restores the building for the new round.
						frame = 0;

						building.resetHP();
						score.removeFromUI();
						music.play();
					}

				});
				score_b2.setOnClickListener(new OnClickListener() {

					@Override
					public void fire() {
						score.removeFromUI();
						layer.removeFromUI();
						dispose();
						game.showMainMenu();
					}

				});

				score.add(score_img);

				score.add(score_b1);
				score.add(score_b2);
				score.add(sv1);
				game.ui.addAndShowLayer(score);
			}
			// Building destroyed: record completion and the frame count under the stage's index,
			// unlock further stages and persist the profile before showing the result. Both checks
			// run in the same frame, so this one is reached even if the time-out overlay was just
			// opened.
			if (building.currentLife <= 0) {
				music.stop();
				destructionMusic.update(0, 1);
				rendering = false;
				game.profile.doneMaps.put(game.stages.stages.indexOf(stage), true);
				game.profile.times.put(game.stages.stages.indexOf(stage), frame);
				game.stages.unlockNew(stage, game.profile);
				game.profile.pushToStages(game.stages.stages);
				game.profileService.persist();
				final Layer score = new Layer(game.ui);
				Space score_s1 = new Space(0.0f, 0.0f, 1f, 1f,
						game.mustObjects.SQUARE_BACKGROUND_1);
				Image score_img = new Image(
						score_s1, game.mustObjects.SQUARE_BACKGROUND_1);
				score_s1.crop(0.04f);
				Button score_b1 = new Button(
						new Space(score_s1.x / Gdx.graphics.getWidth(), score_s1.y
								/ Gdx.graphics.getHeight(), score_s1.width / Gdx.graphics.getWidth()
								/ 2, (score_s1.height / 2) / Gdx.graphics.getHeight(),
								game.mustObjects.BUTTON_1), game.mustObjects.BUTTON_1, "REPLAY",
						game.mustObjects.BUTTON_FONT);
				Button score_b2 = new Button(
						new Space(score_s1.x / Gdx.graphics.getWidth()
								+ (score_s1.width / Gdx.graphics.getWidth() / 2), score_s1.y
								/ Gdx.graphics.getHeight(), score_s1.width / Gdx.graphics.getWidth()
								/ 2, (score_s1.height / 2) / Gdx.graphics.getHeight(),
								game.mustObjects.BUTTON_1), game.mustObjects.BUTTON_1, "NEXT",
						game.mustObjects.BUTTON_FONT);
				Space score_s2 = new Space(score_s1.x / Gdx.graphics.getWidth(), (score_s1.y + score_s1.height / 2)
						/ Gdx.graphics.getHeight(), score_s1.width / Gdx.graphics.getWidth(),
						score_s1.height / 2 / Gdx.graphics.getHeight(), 0.0f);
				ScrollView sv1 = new ScrollView(score_s2, ScrollView.VERTICAL);
				TextField text2 = new TextField(sv1.getWidth(), game.mustObjects.BUTTON_FONT,
						"SUCCESS \nYour result: " + (frame / 60) + " seconds.", 1);
				sv1.add(text2);
				score_b1.setOnClickListener(new OnClickListener() {

					@Override
					public void fire() {
						rendering = true;
						frame = 0;
						building.resetHP();
						score.removeFromUI();
						music.play();
					}

				});
				score_b2.setOnClickListener(new OnClickListener() {

					@Override
					public void fire() {
						score.removeFromUI();
						layer.removeFromUI();
						dispose();
						// NEXT releases the stage, then plays a four-page comic from the stage's
						// image folder and returns to the main menu once the comic finalizes.
						final ComicPage cb1 = new ComicPage(Gdx.files.internal(stage.folder_images + "comic1.png"), 5f, 60, 240);
						final ComicPage cb2 = new ComicPage(Gdx.files.internal(stage.folder_images + "comic2.png"), 10f, 10, 120);
						final ComicPage cb3 = new ComicPage(Gdx.files.internal(stage.folder_images + "comic3.png"), 10f, 10, 120);
						final ComicPage cb4 = new ComicPage(Gdx.files.internal(stage.folder_images + "comic4.png"), 5f, 60, 240);
						final Comic c = new Comic(20, 60);
						c.addPage(cb1);
						c.addPage(cb2);
						c.addPage(cb3);
						c.addPage(cb4);
						c.finalize(game);
						game.ui.addAndShowLayer(c.layer);
						c.onFinalize(new OnFinalize() {

							@Override
							public void fire() {
								c.layer.removeFromUI();
								c.dispose();
								game.showMainMenu();
							}
							
						});
					}

				});

				score.add(score_img);

				score.add(score_b1);
				score.add(score_b2);
				score.add(sv1);
				game.ui.addAndShowLayer(score);

			}
		}

	}

	/**
	 * Releases everything the stage loaded and removes the pause layer. The icon textures are
	 * assigned only in initalize, so this must not run before loading finishes; the overlays that
	 * call it only appear after that.
	 */
	public void dispose() {
		this.hp.dispose();
		this.time.dispose();
		this.sound.dispose();
		this.background.dispose();
		this.building.dispose();
		this.foreground.dispose();
		this.destructionMusic.dispose();
		this.music.dispose();
		this.manager.dispose();
		pauseButtonLayer.removeFromUI();
	}

	/**
	 * Runs once after every queued asset has loaded: fetches the icons, builds the sound, life and
	 * time widgets, gives the timer the stage's time limit, then stops the menu music, starts the
	 * game and destruction sounds and shows the pause button.
	 */
	protected void initalize() {
		hp = manager.get("health_icon.png", Texture.class);
		time = manager.get("time_icon.png", Texture.class);
		sound = manager.get("sound_icon.png", Texture.class);
		slw = new SoundLevelWidget(0.85f, 0.4f, 0.075f, 0.4f, sound);
		final float y = 0.03f;
		llw = new LifeLevelWidget(0.05f, 0.9f - y, 0.75f, 0.05f, 4, hp);
		tlw = new TimeLevelWidget(0.05f, 0.95f - y, 0.75f, 0.05f, time);
		tlw.setTime(stage.stageTime);
		background.initalize(manager);
		foreground.initalize(manager);
		building.initalize(manager);
		game.music.stop();
		music.play();
		destructionMusic.start();
		game.ui.addAndShowLayer(pauseButtonLayer);

	}

	/**
	 * Converts fractional placement into pixels. Width is a fraction of the screen height, and
	 * height follows from the width-to-height ratio: on a 720-pixel-high screen, widthPer 0.5
	 * gives wE 360, and whratio 2 gives hE 180.
	 */
	class GameObjectSpace {
		float xE;
		float yE;
		float wE;
		float hE;

		public GameObjectSpace(float x, float y, float widthPer, float whratio) {
			xE = x * Gdx.graphics.getWidth();
			yE = y * Gdx.graphics.getHeight();
			wE = widthPer * Gdx.graphics.getHeight();
			hE = wE * (1 / whratio);
		}
	}
}
