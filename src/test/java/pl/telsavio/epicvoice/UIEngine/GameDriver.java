package pl.telsavio.epicvoice.UIEngine;

import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;
import static org.mockito.Mockito.withSettings;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.backends.headless.mock.graphics.MockGraphics;
import com.badlogic.gdx.backends.headless.mock.input.MockInput;
import com.badlogic.gdx.graphics.GL20;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import pl.telsavio.epicvoice.mainGame;

/**
 * Runs the game on libGDX's headless backend with a GL20 mock and a 480x800 screen, and presses
 * through the input processor that the game installs.
 */
public class GameDriver {
	public static final int WIDTH = 480, HEIGHT = 800;
	public static boolean exited;
	private static InputProcessor processor;

	public static void headless() {
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;
		exited = false;
		new HeadlessApplication(new ApplicationAdapter() {}, config) {
			@Override
			public void exit() {
				exited = true;
			}
		};
		GL20 gl = mock(GL20.class, withSettings().stubOnly());
		when(gl.glCreateShader(anyInt())).thenReturn(1);
		when(gl.glCreateProgram()).thenReturn(1);
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, 1)).when(gl).glGetShaderiv(anyInt(), eq(GL20.GL_COMPILE_STATUS), any());
		doAnswer(call -> ((IntBuffer) call.getArgument(2)).put(0, (int) call.getArgument(1) == GL20.GL_LINK_STATUS ? 1 : 0))
				.when(gl).glGetProgramiv(anyInt(), anyInt(), any());
		Gdx.gl = Gdx.gl20 = gl;
		Gdx.graphics = new MockGraphics() {
			@Override
			public int getWidth() {
				return WIDTH;
			}

			@Override
			public int getHeight() {
				return HEIGHT;
			}

			@Override
			public float getDeltaTime() {
				return 1 / 60f;
			}

			@Override
			public boolean supportsExtension(String extension) {
				// Mipmaps of textures that are not square are made on the GPU.
				return true;
			}
		};
		Gdx.input = new MockInput() {
			@Override
			public void setInputProcessor(InputProcessor inputProcessor) {
				processor = inputProcessor;
			}

			@Override
			public InputProcessor getInputProcessor() {
				return processor;
			}
		};
	}

	/** Removes the profile and the preferences that the game writes. */
	public static void cleanFiles() {
		new File("profile/profile.json").delete();
		new File("profile").delete();
		new File(System.getProperty("user.home"), ".prefs/Epic Voice pref").delete();
	}

	public static void render(mainGame game, int frames) {
		for (int i = 0; i < frames; i++) {
			game.render();
		}
	}

	/** Renders until the condition holds; assets load in another thread. */
	public static void renderUntil(mainGame game, BooleanSupplier condition) {
		for (int i = 0; i < 20000 && !condition.getAsBoolean(); i++) {
			game.render();
			if (i % 8 == 0) {
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
		if (!condition.getAsBoolean()) throw new AssertionError("never shown: " + texts(game));
	}

	public static List<Layer> layers(mainGame game) {
		return game.ui.layers;
	}

	/** Every text of every layer in the UI, those inside scroll views too. */
	public static List<String> texts(mainGame game) {
		List<String> texts = new ArrayList<String>();
		for (Layer layer : game.ui.layers) {
			collect(layer.widgets, texts);
		}
		return texts;
	}

	private static void collect(List<Widget> widgets, List<String> texts) {
		for (Widget w : widgets) {
			Object text = field(w, "text");
			if (text != null) texts.add((String) text);
			if (w.widgets != null) collect(w.widgets, texts);
		}
	}

	/** A widget with this text on a layer that takes input, as UITouch decides it. */
	public static Widget find(mainGame game, String text) {
		List<Layer> layers = game.ui.layers;
		for (int i = layers.size() - 1; i >= 0; i--) {
			Layer layer = layers.get(i);
			if (takesInput(game, layer)) {
				for (Widget w : layer.widgets) {
					if (text.equals(field(w, "text"))) return w;
				}
			}
		}
		return null;
	}

	public static boolean takesInput(mainGame game, Layer layer) {
		List<Layer> layers = game.ui.layers;
		return layers.contains(layer) && layer.clickable && (layer == layers.get(layers.size() - 1) || layer.outsideClickable);
	}

	public static boolean shown(mainGame game, String text) {
		return find(game, text) != null;
	}

	/** Waits until the button takes input, then touches its centre. */
	public static void press(final mainGame game, final String text) {
		renderUntil(game, () -> shown(game, text));
		Widget w = find(game, text);
		touch(w.x + w.width / 2, w.y + w.height / 2, 0);
	}

	/** Touches and releases at x, y counted from the bottom, as the game draws. */
	public static void touch(float x, float y, int button) {
		int top = HEIGHT - (int) y;
		processor.touchDown((int) x, top, 0, button);
		processor.touchUp((int) x, top, 0, button);
	}

	public static void drag(float x, float y, float dx) {
		int top = HEIGHT - (int) y;
		processor.touchDown((int) x, top, 0, 0);
		for (int i = 1; i <= 4; i++) {
			processor.touchDragged((int) (x + dx * i / 4), top, 0);
		}
		processor.touchUp((int) (x + dx), top, 0, 0);
	}

	/** The first widget of this class on any layer. */
	public static <T> T widget(mainGame game, Class<T> type) {
		for (Layer layer : game.ui.layers) {
			for (Widget w : layer.widgets) {
				if (type.isInstance(w)) return type.cast(w);
			}
		}
		return null;
	}

	/** Touches the centre of a layer's widget, such as a button without text. */
	public static void pressWidget(Layer layer, int index) {
		Widget w = layer.widgets.get(index);
		touch(w.x + w.width / 2, w.y + w.height / 2, 0);
	}

	public static void back() {
		processor.keyDown(com.badlogic.gdx.Input.Keys.BACK);
		processor.keyUp(com.badlogic.gdx.Input.Keys.BACK);
	}

	/** A field of any class, private ones too; null where there is none. */
	public static Object field(Object owner, String name) {
		for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
			try {
				Field f = c.getDeclaredField(name);
				f.setAccessible(true);
				return f.get(owner);
			} catch (NoSuchFieldException e) {
				// look in the superclass
			} catch (IllegalAccessException e) {
				throw new IllegalStateException(e);
			}
		}
		return null;
	}
}
