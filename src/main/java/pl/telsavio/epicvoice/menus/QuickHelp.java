/*
 * Builds the help overlay that MainMenu adds on first launch: a scrolling text panel above one
 * button that removes the layer. The layer is only built here, and the caller adds it to the UI.
 */
package pl.telsavio.epicvoice.menus;

import pl.telsavio.epicvoice.OnClickListener;
import pl.telsavio.epicvoice.UIEngine.Layer;
import pl.telsavio.epicvoice.UIEngine.Space;
import pl.telsavio.epicvoice.UIEngineElements.Button;
import pl.telsavio.epicvoice.UIEngineElements.ScrollView;
import pl.telsavio.epicvoice.UIEngineElements.TextField;
import pl.telsavio.epicvoice.mainGame;

public class QuickHelp {
    Layer layer;
    public QuickHelp(final mainGame game) {
        layer = new Layer(game.ui);
        layer.mask = true;
        Space s1 = new Space(0,0.1f,1,0.2f,game.mustObjects.BUTTON_1);
        Space s2 = new Space(0,0.3f,1,0.7f,game.mustObjects.SQUARE_BACKGROUND_1_RATIO);
        ScrollView sv1 = new ScrollView(s2,game.mustObjects.SQUARE_BACKGROUND_1,ScrollView.VERTICAL,0.1f);
        // The text field takes the scroll view's width, so it is sized to the panel it is added
        // to.
        TextField text2 = new TextField(sv1.getWidth(),game.mustObjects.SMALL_FONT,"First launch help \n" +
                "Shout as loud as you can to destroy famous buildings! \n" +
                "Controls:\nJust choose map and shout as loud as you can!\n\n" +
                "Game is too easy or too hard? Try calibrating microphone in options \n" +
                "This is our first game, so please don't critize it so much ;-) \n",1);
        sv1.add(text2);
        Button b1 = new Button(s1,game.mustObjects.BUTTON_1,"Ok, let's go!",game.mustObjects.BUTTON_FONT);
        b1.setOnClickListener(new OnClickListener() {
            @Override
            public void fire() {
                // Removes only this overlay; the main menu layers already added stay shown.
                layer.removeFromUI();
            }
        });
        layer.add(sv1);
        layer.add(b1);
    }
}
