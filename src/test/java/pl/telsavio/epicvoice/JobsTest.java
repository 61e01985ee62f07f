/*
 * Drives the whole game through mainGame on GameDriver's headless backend. Each test renders
 * frames and touches buttons found by their text. The shared RecordInfo lets a test set the
 * microphone level that the game reads. CountingAds records banner calls. Profile and preferences
 * files are deleted before and after each test, so every test starts as a first launch. Screens
 * and stage state are reached by reflection through GameDriver.field.
 */
package pl.telsavio.epicvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static pl.telsavio.epicvoice.UIEngine.GameDriver.back;
import static pl.telsavio.epicvoice.UIEngine.GameDriver.field;
import static pl.telsavio.epicvoice.UIEngine.GameDriver.layers;
import static pl.telsavio.epicvoice.UIEngine.GameDriver.press;
import static pl.telsavio.epicvoice.UIEngine.GameDriver.render;
import static pl.telsavio.epicvoice.UIEngine.GameDriver.renderUntil;
import static pl.telsavio.epicvoice.UIEngine.GameDriver.shown;
import static pl.telsavio.epicvoice.UIEngine.GameDriver.texts;
import static pl.telsavio.epicvoice.UIEngine.GameDriver.touch;
import static pl.telsavio.epicvoice.UIEngine.GameDriver.widget;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.Sprite;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import pl.telsavio.epicvoice.UIElements.Map;
import pl.telsavio.epicvoice.UIElements.MenuLevel;
import pl.telsavio.epicvoice.UIEngine.GameDriver;
import pl.telsavio.epicvoice.UIEngine.Layer;
import pl.telsavio.epicvoice.UIEngineElements.SoundLevel;
import pl.telsavio.epicvoice.menus.Game;

/** One test a job of the game, through mainGame as the program starts it. */
public class JobsTest {
	/**
	 * Counts banner calls, so tests can check when the menu shows or hides the ad.
	 */
	static class CountingAds implements AdsController {
		int shown, hidden;

		@Override
		public void showBannerAd() {
			shown++;
		}

		@Override
		public void hideBannerAd() {
			hidden++;
		}
	}

	private final RecordInfo info = new RecordInfo();
	private final CountingAds ads = new CountingAds();

	@Before
	public void setUp() {
		// Deleting the files first makes the first-launch help appear again.
		GameDriver.cleanFiles();
		GameDriver.headless();
	}

	@After
	public void cleanUp() {
		GameDriver.cleanFiles();
	}

	/** Starts the game and waits for the main menu, with the first-launch help dismissed. */
	private mainGame start() {
		final mainGame game = new mainGame(info, ads);
		game.create();
		// On a first launch the help covers the menu, so the test waits for whichever of the two
		// takes input first.
		renderUntil(game, () -> shown(game, "PLAY") || shown(game, "Ok, let's go!"));
		if (shown(game, "Ok, let's go!")) {
			press(game, "Ok, let's go!");
		}
		renderUntil(game, () -> shown(game, "PLAY"));
		return game;
	}

	/**
	 * Finds the running stage. For each layer it looks at the preWidgetRender object's enclosing
	 * instance, the inner class's this$0 field, and returns null when no layer belongs to a Game.
	 */
	private static Game currentGame(mainGame game) {
		for (Layer layer : layers(game)) {
			Object render = field(layer, "preWidgetRender");
			Object outer = render == null ? null : field(render, "this$0");
			if (outer instanceof Game) return (Game) outer;
		}
		return null;
	}

	private static Map openMap(final mainGame game) {
		press(game, "PLAY");
		// The map has opened once BACK takes input and a Map widget exists on some layer.
		renderUntil(game, () -> shown(game, "BACK") && widget(game, Map.class) != null);
		return widget(game, Map.class);
	}

	/** Taps the stage's icon on the open map. */
	private static void tapStage(mainGame game, String name) {
		for (MenuLevel level : (MenuLevel[]) field(widget(game, Map.class), "levels")) {
			if (((Stage) field(level, "stage")).name.equals(name)) {
				Sprite icon = (Sprite) field(level, "sprite");
				// Big Ben and the Reichstag overlap: the icon's left edge is Big Ben's alone.
				touch(icon.getX() + 3, icon.getY() + icon.getHeight() / 2, 0);
			}
		}
	}

	/** Chooses the stage on the map, presses PLAY and waits until the stage has loaded. */
	private static Game play(final mainGame game, String name) {
		tapStage(game, name);
		press(game, "PLAY");
		// A stage counts as loaded once its pause button layer takes input.
		renderUntil(game, () -> currentGame(game) != null && GameDriver.takesInput(game, currentGame(game).pauseButtonLayer));
		return currentGame(game);
	}

	/** Frames that the stage has counted so far. */
	private static int frame(Game stage) {
		return (Integer) field(stage, "frame");
	}

	private static DestroyableObject building(Game stage) {
		return (DestroyableObject) field(stage, "building");
	}

	@Test
	public void startShowsMenuWithFirstLaunchHelpOnlyOnce() {
		mainGame game = new mainGame(info, ads);
		game.create();
		renderUntil(game, () -> shown(game, "Ok, let's go!"));
		assertTrue(texts(game).contains("PLAY"));
		// PLAY is in a layer under the help, so it exists but cannot be pressed.
		assertFalse("the menu waits under the help", shown(game, "PLAY"));
		press(game, "Ok, let's go!");
		renderUntil(game, () -> shown(game, "PLAY"));
		assertFalse(texts(game).contains("Ok, let's go!"));

		// A new headless backend without cleanFiles keeps the files, so this is a restart after
		// the help was dismissed.
		GameDriver.headless();
		mainGame again = new mainGame(info, ads);
		again.create();
		renderUntil(again, () -> shown(again, "PLAY"));
		assertFalse(texts(again).contains("Ok, let's go!"));
	}

	@Test
	public void helpShowsCreditsAndReturnsByMenuOrBack() {
		final mainGame game = start();
		press(game, "HELP");
		renderUntil(game, () -> shown(game, "MENU"));
		assertTrue(texts(game).stream().anyMatch(t -> t.startsWith("HELP \n") && t.contains("Credits")));
		press(game, "MENU");
		renderUntil(game, () -> shown(game, "PLAY"));
		press(game, "HELP");
		renderUntil(game, () -> shown(game, "MENU"));
		back();
		renderUntil(game, () -> shown(game, "PLAY"));
		assertFalse(texts(game).contains("MENU"));
	}

	@Test
	public void optionsReturnByMenuOrBackAndOpenCalibration() {
		final mainGame game = start();
		press(game, "OPTIONS");
		press(game, "MENU");
		renderUntil(game, () -> shown(game, "PLAY"));
		press(game, "OPTIONS");
		renderUntil(game, () -> shown(game, "MENU"));
		back();
		renderUntil(game, () -> shown(game, "PLAY"));
		press(game, "OPTIONS");
		press(game, "MIC CALIBRATION");
		renderUntil(game, () -> shown(game, "CALIBRATE"));
	}

	@Test
	public void calibrationSavesTheHandicapAndBackOpensOptions() {
		final mainGame game = start();
		press(game, "OPTIONS");
		press(game, "MIC CALIBRATION");
		// With level 0.5, calibration stores 0.12 as the handicap.
		info.update3(0.5);
		press(game, "CALIBRATE");
		assertEquals(0.12f, game.settings.microphoneHandicap, 1e-6f);
		render(game, 1);
		// The live bar shows 0.5 × 0.12 = 0.06.
		assertEquals("live bar", 0.06f, (Float) field(widget(game, SoundLevel.class), "soundPercent"), 1e-6f);
		info.update3(0);
		// A zero level leaves the stored handicap unchanged.
		press(game, "CALIBRATE");
		assertEquals("silence keeps the handicap", 0.12f, game.settings.microphoneHandicap, 1e-6f);
		press(game, "BACK");
		renderUntil(game, () -> shown(game, "MIC CALIBRATION"));

		GameDriver.headless();
		assertEquals("after a restart", 0.12f, new Settings().microphoneHandicap, 1e-6f);
	}

	@Test
	public void quitClosesTheProgram() {
		mainGame game = start();
		press(game, "QUIT");
		assertTrue(GameDriver.exited);
	}

	@Test
	public void mapShowsStagesPansZoomsAndPlayNeedsAChoice() {
		final mainGame game = start();
		Map map = openMap(game);
		press(game, "PLAY");
		render(game, 40);
		// Pressing PLAY without a chosen stage only shows the prompt, and no stage starts.
		assertTrue("PLAY without a stage stays", shown(game, "..select stage.."));
		assertEquals(null, currentGame(game));

		tapStage(game, "Reichstag");
		assertTrue(texts(game).contains("Reichstag"));
		assertTrue(texts(game).contains("Destroyed in 1933, let's destroy it again! You have 60 seconds to do it!"));

		float width = map.map.getWidth();
		float centreX = map.x + map.width / 2, centreY = map.y + map.height / 2;
		// A right click zooms in by 1.2 and a middle click zooms back out. A drag of −30 pixels
		// moves the map image left.
		touch(centreX, centreY, Input.Buttons.RIGHT);
		assertEquals(width * 1.2f, map.map.getWidth(), 0.01f);
		float left = map.map.getX();
		GameDriver.drag(centreX, centreY, -30);
		assertTrue("panned left", map.map.getX() < left);
		touch(centreX, centreY, Input.Buttons.MIDDLE);
		assertEquals(width, map.map.getWidth(), 0.01f);

		press(game, "BACK");
		renderUntil(game, () -> shown(game, "PLAY") && !texts(game).contains("BACK"));
	}

	@Test
	public void voiceTakesLifeEachFrameAndStepsTheImages() {
		mainGame game = start();
		openMap(game);
		Game stage = play(game, "Big Ben");
		DestroyableObject building = building(stage);
		assertSame(building.textures[3], building.sprite.getTexture());
		assertEquals(1080f, building.maxLife, 0f);

		// Level 0.5 times handicap 3 gives 1.5, and the game caps the loss at 1 life per frame.
		game.settings.microphoneHandicap = 3;
		info.update3(0.5);
		render(game, 1);
		assertEquals("1.5 is cut to 1", 1079f, building.currentLife, 1e-3f);
		// After 370 frames in all, life is 710, below 810, which is three quarters of 1080. The
		// image steps only after a wait of frames, as RulesTest's 100 updateFrame calls show.
		render(game, 369);
		assertSame("hp75 once life is under three quarters", building.textures[2], building.sprite.getTexture());
	}

	@Test
	public void pauseFreezesTheStageResumeGoesOnMenuLeaves() {
		final mainGame game = start();
		openMap(game);
		Game stage = play(game, "Big Ben");
		DestroyableObject building = building(stage);
		info.update3(1);
		GameDriver.pressWidget(stage.pauseButtonLayer, 0);
		renderUntil(game, () -> shown(game, "RESUME"));
		assertTrue(texts(game).contains("PAUSE"));
		float life = building.currentLife;
		// While paused, 30 frames take no life.
		render(game, 30);
		assertEquals(life, building.currentLife, 0f);
		press(game, "RESUME");
		render(game, 10);
		// After resuming, 10 frames at level 1 take 1 life each.
		assertEquals(life - 10, building.currentLife, 1e-3f);

		// BACK opens the pause menu, and its MENU button leaves the stage.
		back();
		press(game, "MENU");
		renderUntil(game, () -> shown(game, "PLAY"));
		assertFalse(layers(game).contains(stage.layer));
		// Leaving the stage removes its layer and unloads everything its AssetManager held.
		assertEquals("the stage's assets are released", 0, ((AssetManager) field(stage, "manager")).getLoadedAssets());
	}

	@Test
	public void timeRunningOutFailsAndReplayRestarts() {
		final mainGame game = start();
		openMap(game);
		Game stage = play(game, "Big Ben");
		info.update3(0.1);
		// A stage lasts 3600 frames, 60 seconds at 60 frames a second. The low level keeps the
		// building standing, and failure appears exactly on frame 3600.
		render(game, 3599 - frame(stage));
		assertFalse(texts(game).contains("YOU FAILED..."));
		render(game, 1);
		assertTrue(texts(game).contains("YOU FAILED..."));
		info.update3(0);
		press(game, "REPLAY");
		// After REPLAY with silence, the frame count restarts from zero and life is back to full.
		render(game, 100);
		assertFalse(texts(game).contains("YOU FAILED..."));
		assertEquals("time starts again", 100, frame(stage));
		assertEquals(1080f, building(stage).currentLife, 0f);
	}

	@Test
	public void destroyingSavesProgressUnlocksNextAndNextPlaysTheComic() {
		final mainGame game = start();
		openMap(game);
		Game stage = play(game, "Big Ben");
		info.update3(1);
		// At 1 life per frame, 1080 life lasts 1080 frames, so 1079 frames are not enough.
		render(game, 1079);
		assertFalse(texts(game).contains("NEXT"));
		render(game, 1);
		// The result shows frames divided by 60 with integer division, in whole seconds.
		assertTrue(texts(game).contains("SUCCESS \nYour result: " + frame(stage) / 60 + " seconds."));

		// Map 0, Big Ben, is marked done with its frame count, and map 1 is unlocked.
		Profile saved = new ProfileService().retrieveProfile();
		assertTrue(saved.doneMaps.get(0));
		assertEquals(frame(stage), (int) saved.times.get(0));
		assertTrue("Eiffel Tower unlocked", saved.unlockedMaps.get(1));

		press(game, "NEXT");
		// NEXT first shows a Comic, then returns to the menu.
		renderUntil(game, () -> layers(game).stream().anyMatch(l -> field(l, "preWidgetRender") != null
				&& field(field(l, "preWidgetRender"), "this$0") instanceof Comic));
		assertFalse(layers(game).contains(stage.layer));
		renderUntil(game, () -> shown(game, "PLAY"));

		GameDriver.headless();
		// A restart reads the saved profile back into the stages.
		mainGame again = start();
		assertTrue(again.stages.BigBen.done);
		assertEquals(frame(stage), again.stages.BigBen.time);
		assertTrue(again.stages.getPlayableMaps().contains(again.stages.EiffelTower));
	}

	@Test
	public void brokenProfileGivesAFreshOne() {
		// A truncated JSON file must not stop the start. The game falls back to a new Profile and
		// writes it over the broken file.
		Gdx.files.local("profile/profile.json").writeString("{maps:", false);
		mainGame game = start();
		assertEquals(new Profile().unlockedMaps, game.profile.unlockedMaps);
		assertTrue(Gdx.files.local("profile/profile.json").readString().contains("unlockedMaps"));
		assertNotNull(new ProfileService().retrieveProfile());
	}

	@Test
	public void bannerShownAtStartAndBackInMenuHiddenOnPlay() {
		final mainGame game = start();
		// The banner is shown once at start, hidden when the map opens, and shown again back in
		// the menu.
		assertEquals(1, ads.shown);
		openMap(game);
		assertEquals(1, ads.hidden);
		press(game, "BACK");
		renderUntil(game, () -> shown(game, "PLAY"));
		assertEquals(2, ads.shown);
	}
}
