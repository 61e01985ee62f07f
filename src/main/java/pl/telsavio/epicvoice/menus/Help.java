/*
 * Builds the help screen: a scrolling, backed text box with a short description of the game and
 * the credits, plus a MENU button below it. The back key and the button both remove the layer and
 * return to the main menu.
 */
package pl.telsavio.epicvoice.menus;

import pl.telsavio.epicvoice.OnClickListener;
import pl.telsavio.epicvoice.UIEngine.Layer;
import pl.telsavio.epicvoice.UIEngine.OnKeyBackListener;
import pl.telsavio.epicvoice.UIEngine.Space;
import pl.telsavio.epicvoice.UIEngineElements.Button;
import pl.telsavio.epicvoice.UIEngineElements.ScrollView;
import pl.telsavio.epicvoice.UIEngineElements.TextField;
import pl.telsavio.epicvoice.mainGame;

public class Help {

	Layer layer;

	public Help(final mainGame game) {

		layer = new Layer(game.ui);
		// Back key mirrors the MENU button, so both exits behave the same.
		layer.setOnKeyback(new OnKeyBackListener() {

			@Override
			public void fire() {
				layer.removeFromUI();
				game.showMainMenu();
			}

		});
		// Button strip just below the text box, which starts at 0.4 of the height.
		Space s1 = new Space(0.0f, 0.2f, 1f, 0.2f, game.mustObjects.BUTTON_1);
		Space s2 = new Space(0.0f, 0.4f, 1f, 0.6f, game.mustObjects.SQUARE_BACKGROUND_1_RATIO);
		// Scroll view drawn over the square background; the text is sized to its width so lines
		// wrap inside it.
		ScrollView sv1 = new ScrollView(s2, game.mustObjects.SQUARE_BACKGROUND_1, ScrollView.VERTICAL, 0.1f);
		TextField text2 = new TextField(sv1.getWidth(), game.mustObjects.SMALL_FONT,
				"HELP \n" + "Shout as loud as you can to destroy famous buildings! \n" + "Credits: \n"
						+ "Code + graphics + maps - Tom Alder \n" + "Golden Gate map - Nina Brook \n"
						+ "Reichstag map - Oscar Vale \nPlot - Lena Frost \n" + "Music - Ivo Marsh \n"
						+ "Music - Rita Stone \n" + "Sound Effects - Kai Ember \n\n" + "Epic Voice v. "
						+ "1.15" + " \nPixelgrove 2015, 2016 \n\n" + "This is our first game, so please don't critize it so much ;-) \nNext games are coming! \n\n\n\n\n" + "And yes, we are using Comic Sans\nxD" , 1);
		sv1.add(text2);
		Button b1 = new Button(s1, game.mustObjects.BUTTON_1, "MENU", game.mustObjects.BUTTON_FONT);
		b1.setOnClickListener(new OnClickListener() {

			@Override
			public void fire() {
				layer.removeFromUI();
				game.showMainMenu();
			}

		});
		layer.add(sv1);
		layer.add(b1);
	}

}
