/*
 * Builds the main menu screen from three parts: four buttons and a logo on one layer, a
 * full-screen background sprite on a second layer, and an intro that runs before either of them.
 * The constructor only shows the intro layer. When the intro's end listener fires, the background
 * and button layers are added, and a quick help layer is added on first launch. Each button
 * listener replaces the menu layer with another screen's layer, and showMainMenu puts the same
 * layer back later.
 */
package pl.telsavio.epicvoice.menus;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

import pl.telsavio.epicvoice.OnClickListener;
import pl.telsavio.epicvoice.OnRenderEvent;
import pl.telsavio.epicvoice.UIBoxes;
import pl.telsavio.epicvoice.UIEngine.Layer;
import pl.telsavio.epicvoice.UIEngine.Space;
import pl.telsavio.epicvoice.UIEngineElements.Button;
import pl.telsavio.epicvoice.UIEngineElements.Image;
import pl.telsavio.epicvoice.mainGame;

public class MainMenu implements Screen {
    Button play_button;
    Button help_button;
    Button quit_button;
    float fromUp = 0.2f;
    float fromDown = 0.0f;
    private Layer layer;
    private UIBoxes uiBoxes;
    private mainGame game;
    public MainMenu(final mainGame game) {
        this.game = game;
        layer = new Layer(game.ui);
        Texture tex = game.mustObjects.BUTTON_1;
        // The second Space argument steps by 0.15 from QUIT to PLAY (0.1, 0.25, 0.4, 0.55), which
        // equals the fourth argument of 0.15, so the buttons sit in even steps.
        Button b1 = new Button(new Space(0,0.1f,1f,0.15f,(game.mustObjects.BUTTON_1_RATIO)),tex,"QUIT",game.mustObjects.BUTTON_FONT);
        Button b2 = new Button(new Space(0,0.25f,1f,0.15f,(game.mustObjects.BUTTON_1_RATIO)),tex,"OPTIONS",game.mustObjects.BUTTON_FONT);
        Button b3 = new Button(new Space(0,0.4f,1f,0.15f,(game.mustObjects.BUTTON_1_RATIO)),tex,"HELP",game.mustObjects.BUTTON_FONT);
        Button b4 = new Button(new Space(0,0.55f,1f,0.15f,(game.mustObjects.BUTTON_1_RATIO)),tex,"PLAY",game.mustObjects.BUTTON_FONT);
        b4.setOnClickListener(new OnClickListener() {
            @Override
            public void fire() {
                // Opens stage selection, removes the menu layer and hides the banner ad; of the
                // listeners shown, only this one hides the ad.
                ChooseStage chs = new ChooseStage(game,game.ui);
                game.ui.addAndShowLayer(chs.layer);
                layer.removeFromUI();
                game.ads.hideBannerAd();
            }
        });
        b3.setOnClickListener(new OnClickListener() {
            @Override
            public void fire() {
                Help h = new Help(game);
                game.ui.addAndShowLayer(h.layer);
                layer.removeFromUI();
            }
        });
        b2.setOnClickListener(new OnClickListener() {
            @Override
            public void fire() {
                Options options = new Options(game);
                game.ui.addAndShowLayer(options.layer);
                layer.removeFromUI();
            }
        });
        b1.setOnClickListener(new OnClickListener() {
            @Override
            public void fire() {
                Gdx.app.exit();
            }
        });
        layer.add(b1);
        layer.add(b2);
        layer.add(b3);
        layer.add(b4);
        Texture t = new Texture(Gdx.files.internal("bg.png"));
        final Sprite s = new Sprite(t);
        // The bounds come once from the current screen size, and resize does nothing, so they are
        // not updated later.
        s.setBounds(0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
        // Mipmaps are generated (true) because the MipMapLinearLinear minification filter set on
        // the next line needs them.
        Texture logo = new Texture(Gdx.files.internal("evwbg.png"),true);
        logo.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
        Space s5 = new Space(0,0.7f,1f,0.3f,logo);
        Image img = new Image(s5,logo);
        layer.add(img);
        final Layer l2 = new Layer(game.ui);
        l2.setCustomRender(new OnRenderEvent() {
            @Override
            public void fire() {
                game.renderer.beginSpriteBatch();
                game.renderer.render(s);
            }
        });
        Intro i = new Intro(game);
        game.ui.addAndShowLayer(i.layer);
        i.setOnEnd(new Listener() {
            @Override
            public void fire() {
                Preferences prefs = Gdx.app.getPreferences("Epic Voice pref");
                // The background layer is added before the button layer, and both are added only
                // after the intro finishes.
                game.ui.addAndShowLayer(l2);
                game.ui.addAndShowLayer(layer);
                // first_110 defaults to false, so a fresh install shows QuickHelp; writing true
                // and flushing saves the flag, and later launches skip the help.
                boolean first = prefs.getBoolean("first_110",false);
                if (!first) {
                    QuickHelp help = new QuickHelp(game);
                    game.ui.addAndShowLayer(help.layer);
                }
                prefs.putBoolean("first_110",true);
                prefs.flush();
            }
        });
    }

    @Override
    public void show() {

    }

    @Override
    public void render(float delta) {
        // Clears to opaque black every frame, then draws the whole shared UI inside one sprite
        // batch.
        Gdx.gl.glClearColor(0,0,0,1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
        game.renderer.beginSpriteBatch();
        game.ui.draw(game.renderer);
        game.renderer.end();
    }

    @Override
    public void resize(int width, int height) {

    }

    @Override
    public void pause() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void hide() {

    }

    @Override
    public void dispose() {

    }
    public void showMainMenu() {
        // Re-adds the layer built in the constructor, so its buttons and listeners are reused
        // rather than rebuilt.
        game.ui.addAndShowLayer(layer);
    }
}
