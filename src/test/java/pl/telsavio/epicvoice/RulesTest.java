/*
 * Unit tests of the rules the jobs rest on: clipping, map panning and zoom limits, scroll view
 * layout, building life bins and images, placement by screen fractions, restored renderer colour,
 * input flipped into drawing space, timeouts, stage unlocking, profile JSON and destruction sound
 * volumes. Each runs on GameDriver's headless backend, a 480 × 800 screen.
 */
package pl.telsavio.epicvoice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Json;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import pl.telsavio.epicvoice.Engine.TimeoutReleaser;
import pl.telsavio.epicvoice.UIElements.Map;
import pl.telsavio.epicvoice.UIEngine.EventCounter;
import pl.telsavio.epicvoice.UIEngine.GameDriver;
import pl.telsavio.epicvoice.UIEngine.Layer;
import pl.telsavio.epicvoice.UIEngine.Scissor;
import pl.telsavio.epicvoice.UIEngine.Scissors;
import pl.telsavio.epicvoice.UIEngine.Space;
import pl.telsavio.epicvoice.UIEngine.UI;
import pl.telsavio.epicvoice.UIEngine.UIBox;
import pl.telsavio.epicvoice.UIEngine.Widget;
import pl.telsavio.epicvoice.UIEngineElements.ScrollView;

/** The rules that the jobs rest on. */
public class RulesTest {

	@Before
	public void setUp() {
		GameDriver.headless();
	}

	@Test
	public void scissorsIntersectOnlyRealOverlaps() {
		Scissors scissors = new Scissors();
		// The first rectangle spans x 0 to 10 and the second spans x 5 to 15, which overlap in 5
		// to 10. In y, they overlap in 2 to 6.
		Scissor overlap = scissors.intersection(new Scissor(0, 0, 10, 10), new Scissor(5, 2, 10, 4));
		assertEquals(5, overlap.x1, 0);
		assertEquals(2, overlap.y1, 0);
		assertEquals(5, overlap.width, 0);
		assertEquals(4, overlap.height, 0);
		assertNull("apart", scissors.intersection(new Scissor(0, 0, 10, 10), new Scissor(20, 0, 10, 10)));
		// Rectangles that only touch at x = 10 have zero overlap width, and that also gives null.
		assertNull("a shared edge", scissors.intersection(new Scissor(0, 0, 10, 10), new Scissor(10, 0, 10, 10)));
	}

	private Map map() {
		mainGame game = new mainGame(new RecordInfo(), mock(AdsController.class));
		game.stages = new Stages();
		return new Map(game, new Space(0, 0.49f, 1, 0.41f, 16 / 9f), new Texture(Gdx.files.internal("map.png")), null, null);
	}

	@Test
	public void mapStaysOverItsAreaAndZoomsFromOneToTwentyFive() {
		Map map = map();
		// Moving the map right and down would open a gap, so its left edge stays at the area's x
		// and its y at the area's y.
		map.setNewPos(map.x + 30, map.y - 20, map.x + map.width + 30, map.y + map.height - 20);
		assertEquals("no gap left of the map", map.x, map.map.getX(), 1e-3f);
		assertEquals("no gap above the map", map.y, map.map.getY(), 1e-3f);

		// Moving left by 500 is limited, so the map's right edge stays at the area's right edge.
		map.setNewPos(map.x - 500, map.y, map.x + 2 * map.width - 500, map.y + map.height);
		assertEquals("no gap on the right", map.x + map.width, map.map.getX() + map.map.getWidth(), 1e-3f);

		map = map();
		float cx = map.x + map.width / 2, cy = map.y + map.height / 2;
		// Eighteen zooms of 1.2 would already give about 26.6, so 30 clicks stop at 25.
		for (int i = 0; i < 30; i++) {
			map.touchDown(cx, cy, 0, Input.Buttons.RIGHT, new EventCounter());
		}
		assertEquals(25, map.map.getWidth() / map.width, 0.01f);
		// Sixty zoom-outs are enough to reach the lower limit of the area's own width.
		for (int i = 0; i < 60; i++) {
			map.touchDown(cx, cy, 0, Input.Buttons.MIDDLE, new EventCounter());
		}
		assertEquals(1, map.map.getWidth() / map.width, 0.01f);
	}

	private static Widget child(float height) {
		Widget w = new Widget();
		w.width = 10;
		w.height = height;
		return w;
	}

	@Test
	public void scrollViewStacksChildrenAndScrollsWithinThem() {
		// The view's height is 0.125 of the 800-pixel screen, which is 100.
		ScrollView view = new ScrollView(new Space(0, 0, 1, 0.125f, 0), ScrollView.VERTICAL);
		assertEquals(100, view.getHeight(), 0);
		Widget first = child(60), second = child(60), third = child(60);
		view.add(first);
		// A 60-tall child placed at the top of a 100-tall view sits at y = 40.
		assertEquals("a child that fits sits at the top", 40, first.y, 0);
		view.add(second);
		view.add(third);
		// Each further child goes 60 lower: 40 − 60 = −20, then −80.
		assertEquals(-20, second.y, 0);
		assertEquals(-80, third.y, 0);

		view.touchDown(5, 50, 0, 0, new EventCounter());
		// An upward pan of 1000 stops when the last child reaches y = 0, and a pan back stops when
		// the first child returns to 40.
		view.pan(5, 50, 0, 1000, new EventCounter());
		assertEquals("the last child stops at the bottom", 0, third.y, 0);
		view.pan(5, 50, 0, -1000, new EventCounter());
		assertEquals("the first child stops at the top", 40, first.y, 0);

		ScrollView fitting = new ScrollView(new Space(0, 0, 1, 0.125f, 0), ScrollView.VERTICAL);
		Widget only = child(30), next = child(30);
		fitting.add(only);
		fitting.add(next);
		// Two 30-tall children fill 70 to 100 and 40 to 70.
		assertEquals("a second child that fits goes under the first", 40, next.y, 0);
		fitting.touchDown(5, 50, 0, 0, new EventCounter());
		fitting.pan(5, 50, 0, 50, new EventCounter());
		// Content shorter than the view stays where it is when panned.
		assertEquals("content that fits does not scroll", 70, only.y, 0);
	}

	@Test
	public void buildingLifeFallsThroughBinsAndImages() {
		AssetManager manager = new AssetManager();
		String folder = "levels/bigben/";
		FileHandle[] images = { Gdx.files.internal(folder + "hp25_1280.png"), Gdx.files.internal(folder + "hp50_1280.png"),
				Gdx.files.internal(folder + "hp75_1280.png"), Gdx.files.internal(folder + "hp100_1280.png") };
		// Life 60 split into four bins of 15 each.
		DestroyableObject building = new DestroyableObject(manager, images, 60, 0, 0, 0.5f);
		manager.finishLoading();
		building.initalize(manager);

		// Values up to 15, negatives too, fall in bin 1. Exactly 60 is bin 4, and anything above
		// the maximum gives 0.
		assertEquals(1, building.getBin(-5));
		assertEquals(1, building.getBin(15));
		assertEquals(2, building.getBin(15.5f));
		assertEquals(4, building.getBin(60));
		assertEquals(0, building.getBin(61));

		assertSame(building.textures[3], building.sprite.getTexture());
		// 60 − 10 = 50 is still in the top bin, so destroy returns false. The next 10 leave 40, in
		// bin 3, and destroy returns true.
		assertFalse("still in the top bin", building.destroy(10));
		assertTrue(building.destroy(10));
		for (int i = 0; i < 99; i++) building.updateFrame();
		// The new image appears only on the 100th updateFrame after the bin changed.
		assertSame("the image changes on frame 100", building.textures[3], building.sprite.getTexture());
		building.updateFrame();
		assertSame(building.textures[2], building.sprite.getTexture());
		// 40 − 30 = 10, which lies in bin 1 and selects the first image.
		assertTrue(building.destroy(30));
		for (int i = 0; i < 100; i++) building.updateFrame();
		assertSame(building.textures[0], building.sprite.getTexture());
		building.resetHP();
		assertSame(building.textures[3], building.sprite.getTexture());
	}

	@Test
	public void stageImagesArePlacedByScreenFractions() {
		AssetManager manager = new AssetManager();
		GameObject foreground = new GameObject(manager, Gdx.files.internal("levels/bigben/fg_1280.png"), 0.5f, 0.25f, 0.5f);
		manager.finishLoading();
		foreground.initalize(manager);
		// The fractions 0.5 and 0.25 of a 480 × 800 screen give 240 and 200.
		assertEquals(240, foreground.x, 1e-3f);
		assertEquals(200, foreground.y, 1e-3f);
	}

	@Test
	public void colouredBoxesGiveTheRendererItsColourBack() {
		ShapeRenderer renderer = new ShapeRenderer();
		UIBox box = new UIBox(0, 0, 0.5f, 0.5f, 0, Color.RED);
		renderer.begin(ShapeRenderer.ShapeType.Filled);
		renderer.setColor(Color.WHITE);
		box.draw(renderer);
		// Both draw and drawBox paint in red, then give the renderer back the colour it had.
		assertEquals(Color.WHITE, renderer.getColor());
		renderer.setColor(Color.BLUE);
		box.drawBox(renderer);
		assertEquals(Color.BLUE, renderer.getColor());
		renderer.end();
	}

	@Test
	public void mouseMovesReachLayersInDrawingSpace() {
		UI ui = new UI();
		Layer layer = new Layer(ui);
		final int[] seen = { -1 };
		layer.add(new Widget() {
			@Override
			public void mouseMoved(int x, int y, EventCounter e) {
				seen[0] = y;
			}
		});
		ui.addAndShowLayer(layer);
		Renderer renderer = new Renderer();
		// The layer's show animation has to finish before it takes input.
		for (int i = 0; i < layer.animationFrames; i++) ui.draw(renderer);
		Gdx.input.getInputProcessor().mouseMoved(10, 100);
		// Input counts y from the top, so 100 becomes 800 − 100 = 700 in drawing space.
		assertEquals(700, seen[0]);
	}

	@Test
	public void timeoutFiresExactlyOnce() {
		final int[] fired = { 0 };
		TimeoutReleaser releaser = new TimeoutReleaser(30, () -> fired[0]++);
		// The first 30 updates return false. The 31st runs the action, and later updates keep
		// returning true without running it again.
		for (int i = 0; i < 30; i++) assertFalse(releaser.update());
		assertEquals(0, fired[0]);
		assertTrue(releaser.update());
		assertTrue(releaser.update());
		assertEquals(1, fired[0]);
	}

	@Test
	public void eachStageUnlocksTheNextAlongTheChain() {
		Stages stages = new Stages();
		Profile profile = new Profile();
		Stage[] chain = { stages.BigBen, stages.EiffelTower, stages.GoldenGate, stages.Colosseum, stages.TowerPisa };
		for (int i = 0; i < chain.length - 1; i++) {
			stages.unlockNew(chain[i], profile);
			// Each stage in the chain unlocks the one after it in the stages list.
			assertTrue(chain[i + 1].name, profile.unlockedMaps.get(stages.stages.indexOf(chain[i + 1])));
		}
		Profile untouched = new Profile();
		stages.unlockNew(stages.TowerPisa, untouched);
		// Neither the last stage of the chain nor the Reichstag unlocks anything beyond a new
		// Profile's defaults.
		stages.unlockNew(stages.Reichstag, untouched);
		assertEquals(new Profile().unlockedMaps, untouched.unlockedMaps);
	}

	@Test
	public void profileSurvivesJsonAndMissingIdsKeepDefaults() {
		Profile profile = new Profile();
		profile.doneMaps.put(2, true);
		profile.times.put(2, 500);
		profile.unlockedMaps.put(3, true);
		Profile back = new Json().fromJson(Profile.class, new Json().toJson(profile));
		assertEquals(profile.doneMaps, back.doneMaps);
		assertEquals(profile.times, back.times);
		assertEquals(profile.unlockedMaps, back.unlockedMaps);

		// Ids absent from the JSON keep a new Profile's values: time 0 for id 0, unlocked for id 5
		// and not done for id 4.
		Profile partial = new Json().fromJson(Profile.class, "{maps:6,times:{3:77},unlockedMaps:{1:true},doneMaps:{}}");
		assertEquals(77, (int) partial.times.get(3));
		assertEquals(0, (int) partial.times.get(0));
		assertTrue(partial.unlockedMaps.get(1));
		assertTrue(partial.unlockedMaps.get(5));
		assertFalse(partial.doneMaps.get(4));
	}

	@Test
	public void destructionSoundEasesToItsTargetAndStopsAtFullVolume() {
		Music music = mock(Music.class);
		Gdx.audio = mock(Audio.class);
		// Every Music the game creates is this mock, so all its setVolume calls can be captured in
		// order.
		when(Gdx.audio.newMusic(org.mockito.ArgumentMatchers.any())).thenReturn(music);
		DestructionMusic sound = new DestructionMusic();
		sound.render();
		sound.update(0.2f, 1);
		sound.render();
		sound.update(1.0f, 4);
		for (int i = 0; i < 5; i++) sound.render();
		sound.update(3f, 1);
		sound.render();
		sound.updateAbsolute(0.3f);
		sound.render();
		ArgumentCaptor<Float> volumes = ArgumentCaptor.forClass(Float.class);
		verify(music, atLeastOnce()).setVolume(volumes.capture());
		List<Float> v = volumes.getAllValues();
		// After update(1.0, 4), the volume moves 0.2 per render from 0.2 up to 1, since (1.0 −
		// 0.2) / 4 = 0.2. A target of 3 keeps it at 1, and updateAbsolute sets 0.3 at once.
		float[] expected = { 1, 1, 0.2f, 0.4f, 0.6f, 0.8f, 1f, 1f, 1f, 0.3f, 0.3f };
		assertEquals(expected.length, v.size());
		for (int i = 0; i < expected.length; i++) assertEquals("volume " + i, expected[i], v.get(i), 1e-5f);
	}
}
