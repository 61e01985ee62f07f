/*
 * Builds the options layer with a title, a MENU button and a MIC CALIBRATION button. The back key
 * and MENU both return through game.showMainMenu, but back calls removeFromUI while MENU calls
 * close. Calibration adds its own layer first and then closes this one.
 */
package pl.telsavio.epicvoice.menus;

import com.badlogic.gdx.graphics.Texture;

import pl.telsavio.epicvoice.OnClickListener;
import pl.telsavio.epicvoice.UIEngine.Layer;
import pl.telsavio.epicvoice.UIEngine.OnKeyBackListener;
import pl.telsavio.epicvoice.UIEngine.Space;
import pl.telsavio.epicvoice.UIEngineElements.Button;
import pl.telsavio.epicvoice.UIEngineElements.TextField;
import pl.telsavio.epicvoice.mainGame;

public class Options {
    private mainGame game;
    Layer layer;
    public Options(final mainGame game) {
        this.game = game;
        layer = new Layer(game.ui);
        layer.setOnKeyback(new OnKeyBackListener() {
            @Override
            public void fire() {
                layer.removeFromUI();
                game.showMainMenu();
            }
        });
        Texture tex = game.mustObjects.BUTTON_1;
        Button b1 = new Button(new Space(0,0.1f,1f,0.15f,(game.mustObjects.BUTTON_1_RATIO)),tex,"MENU",game.mustObjects.BUTTON_FONT);
        Button b4 = new Button(new Space(0,0.55f,1f,0.15f,(game.mustObjects.BUTTON_1_RATIO)),tex,"MIC CALIBRATION",game.mustObjects.SMALL_FONT);
        b4.setOnClickListener(new OnClickListener() {
            @Override
            public void fire() {
                // The calibration layer is added before this layer closes, and nothing in this
                // file reopens options afterwards.
                Calibration calibration = new Calibration(game);
                game.ui.addAndShowLayer(calibration.layer);
                layer.close();
            }
        });
        b1.setOnClickListener(new OnClickListener() {
            @Override
            public void fire() {
                // The layer closes before the main menu is shown again, so the two are never shown
                // together through this path.
                layer.close();
                game.showMainMenu();
            }
        });
        Space title_space = new Space(0,0.9f,1f,0.1f,0f);
        TextField title = new TextField(title_space,game.mustObjects.TITLE_FONT,"Options",1,true);
        layer.add(b1);
        layer.add(b4);
        layer.add(title);
    }
}
