/*
 * Builds a microphone calibration screen as a single layer. On every render the sound-level bar
 * shows the sampled level multiplied by the stored handicap. CALIBRATE turns the level sampled at
 * the moment of the click into a new handicap and saves the settings. BACK opens Options, while
 * the back key goes to the main menu.
 */
package pl.telsavio.epicvoice.menus;

import com.badlogic.gdx.utils.Align;

import pl.telsavio.epicvoice.OnClickListener;
import pl.telsavio.epicvoice.OnRenderEvent;
import pl.telsavio.epicvoice.UIEngine.Layer;
import pl.telsavio.epicvoice.UIEngine.OnKeyBackListener;
import pl.telsavio.epicvoice.UIEngine.Space;
import pl.telsavio.epicvoice.UIEngineElements.Button;
import pl.telsavio.epicvoice.UIEngineElements.SoundLevel;
import pl.telsavio.epicvoice.UIEngineElements.TextField;
import pl.telsavio.epicvoice.mainGame;

public class Calibration
{
	float shouldBe = 10f;
	
	/**
	 * this class creates layer which may be used using mainGame.ui.addAndShowLayer()
	 */
	Layer layer;
	
	public Calibration(final mainGame game)
	{
		layer = new Layer(game.ui);
		
		// The back key and the BACK button lead to different screens: this one removes the layer
		// and shows the main menu.
		layer.setOnKeyback(new OnKeyBackListener()
		{
			public void fire()
			{
				layer.removeFromUI();
				game.showMainMenu();
			}
		});
		
		
		Space s1 = new Space(0,0.2f,1,0.2f,game.mustObjects.BUTTON_1);
		Space s3 = new Space(0,0.4f,1,0.03f,0);
		Space s4 = new Space(0,0.43f,1,0.1f,0);
		
		final Button b2 = new Button(s4,game.mustObjects.BUTTON_1,"CALIBRATE",game.mustObjects.BUTTON_FONT);
		final SoundLevel sl = new SoundLevel(s3);
		
		layer.addOnRender(new OnRenderEvent()
		{
			public void fire()
			{
				// The bar scales by the current handicap, so right after calibrating, the level
				// sampled at the click shows as 0.06, which is the target used below.
				sl.update(game.info.percent3*game.settings.microphoneHandicap);
			}
		});
		
		Space title_space = new Space(0,0.9f,1,0.1f,0);
		TextField title = new TextField(title_space,game.mustObjects.TITLE_FONT,"Calibration",Align.center,true);
		
		Space instructions_space = new Space(0,0.53f,1,0.37f,0);
		final TextField instructions = new TextField(instructions_space,game.mustObjects.SMALL_FONT,"Calibrate your microfone by saying \"HEEEELO\" and clicking CALIBRATE button during saying \"E\" letter. Your phone should be in 15cm distance from your mouth.",Align.center,true);
		Button b1 = new Button(s1,game.mustObjects.BUTTON_1,"BACK",game.mustObjects.BUTTON_FONT);
		
		// The Options layer is added and shown before this layer is closed, so there is always a
		// layer to display.
		b1.setOnClickListener(new OnClickListener()
		{
			public void fire()
			{
				Options options = new Options(game);
				game.ui.addAndShowLayer(options.layer);
				layer.close();
			}
		});
		
		b2.setOnClickListener(new OnClickListener()
		{
			public void fire()
			{
				// This reads the raw, unscaled level at the moment of the click. The handicap is
				// applied only to what the bar shows.
				float percent = game.info.percent3;
				instructions.setText("Ok, it was good! Here is your result: " +
						percent +
						". Now check green bar bellow calibration button. " +
						"If you are screaming AS HARD AS YOU CAN, this should " +
						"be filled in 80-90%. If it is less, try calibrating " +
						"with more quieter voice; if more, try calibrating with" +
						" louder voice"); 
				
				// Scales the sampled level to 0.06. Example: a reading of 0.02 gives a handicap of
				// 3. A reading of 0 would give an infinite handicap, so it keeps the old one.
				if(percent > 0)
					game.settings.microphoneHandicap = 0.06f/percent;
				// Settings are saved even when the reading was zero and the old handicap was kept.
				game.settings.save();
			}
		});
		
		layer.add(title);
		layer.add(instructions);
		layer.add(sl);
		layer.add(b1);
		layer.add(b2);
	}
}
