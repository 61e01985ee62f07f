/*
 * Builds the stage-selection screen. A private AssetManager loads the map texture asynchronously,
 * and a render callback polls it on every frame. Once loading finishes, initalize builds the Map
 * view, the text fields and the PLAY and BACK buttons, and a back-key handler is attached. The
 * texture and the manager are disposed when the layer is removed from the UI. PLAY switches to a
 * Game layer for the selected stage and shows a banner ad.
 */
package pl.telsavio.epicvoice.menus;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.utils.Align;

import pl.telsavio.epicvoice.OnClickListener;
import pl.telsavio.epicvoice.OnRenderEvent;
import pl.telsavio.epicvoice.UIElements.Map;
import pl.telsavio.epicvoice.UIEngine.Layer;
import pl.telsavio.epicvoice.UIEngine.OnKeyBackListener;
import pl.telsavio.epicvoice.UIEngine.Space;
import pl.telsavio.epicvoice.UIEngine.UI;
import pl.telsavio.epicvoice.UIEngineElements.Button;
import pl.telsavio.epicvoice.UIEngineElements.ScrollView;
import pl.telsavio.epicvoice.UIEngineElements.TextField;
import pl.telsavio.epicvoice.mainGame;

public class ChooseStage
{
	mainGame game;
	/**
	 * this class creates layer which may be used using mainGame.ui.addAndShowLayer()
	 */
	Layer layer;
	/**
	 * This manager is created per instance and holds only the map texture. It is disposed together
	 * with that texture on removal.
	 */
	private AssetManager manager;

	public ChooseStage(final mainGame game, UI ui)
	{
		this.game = game;
		layer = new Layer(ui, true);
		manager = new AssetManager();
		
		// Mipmaps with trilinear minification keep the map smooth when it is zoomed out by
		// pinching.
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
        param.minFilter = Texture.TextureFilter.MipMapLinearLinear;
        param.magFilter = Texture.TextureFilter.Linear;
        param.genMipMaps = true;
		
		manager.load("map.png", Texture.class, param);
		
		game.stages.getPlayableMaps();
		
		// wait until the map texture is loaded, then build the layer
		layer.addOnRender(new OnRenderEvent()
		{
			public void fire()
			{
				// Each call to update() advances the loading. It returns true once everything
				// queued is loaded, so the widgets are built only after map.png is available.
				if(manager.update())
				{
					layer.loaded();
					initalize();
					layer.isOnRender = false;
					// The back-key handler is attached only after loading, so this class sets no
					// back-key behaviour while the texture is still loading.
					layer.setOnKeyback(new OnKeyBackListener()
					{
						public void fire()
						{
							layer.close();
							game.showMainMenu();
						}
					});
				}
			}
		});
	}
	
	public void initalize()
	{
		map_tex = manager.get("map.png", Texture.class);
		
		// Any path that removes the layer from the UI releases the texture and the manager. A new
		// ChooseStage must then be created to show the screen again.
		layer.setOnRemoveFromUIEvent(new OnRenderEvent()
		{
			public void fire()
			{
				map_tex.dispose();
				manager.dispose();
			}
		});
		
		// The vertical fractions stack to fill the screen: buttons from 0 to 0.14, the scroll view
		// from 0.14 to 0.39, the selection text from 0.39 to 0.49, the map from 0.49 to 0.9 and
		// the title from 0.9 to 1.
		Space s0 = new Space(0,0,0.5f,0.14f,game.mustObjects.BUTTON_1_RATIO);
		Space s1 = new Space(0.5f,0,0.5f,0.14f,game.mustObjects.BUTTON_1_RATIO);
		
		Space s2 = new Space(0,0.14f,1,0.25f,game.mustObjects.TEXTFIELD_BACKGROUND_1_RATIO);
		
		Space s3 = new Space(0,0.39f,1,0.1f,0);
		
		
		// The aspect ratio comes from the texture, for example 2048 by 1024 gives 2.0. The cast to
		// float keeps the division from truncating.
		final Space s4 = new Space(
				0,0.49f,1,0.41f,
				(float)map_tex.getWidth() / map_tex.getHeight());
		
		Space s5 = new Space(0,0.9f,1,0.1f,0);
		
		Button b_1 = new Button(s1,game.mustObjects.BUTTON_1,"PLAY",game.mustObjects.BUTTON_FONT);
		Button b_2 = new Button(s0,game.mustObjects.BUTTON_1,"BACK",game.mustObjects.BUTTON_FONT);

		final TextField text1 = new TextField(
				s3,
				game.mustObjects.TITLE_FONT,
				"..select stage..",
				Align.center,true);

		TextField text3 = new TextField(
				s5,
				game.mustObjects.TITLE_FONT,
				"Choose stage",
				Align.center,true);
		
		ScrollView sv1 = new ScrollView(s2,game.mustObjects.TEXTFIELD_BACKGROUND_1,ScrollView.VERTICAL,0.1f);
		
		final TextField text2 = new TextField(
				sv1.getWidth(),
				game.mustObjects.SMALL_FONT,
				"Pinch & zoom & pan map and click on stage icon",
				Align.center);
		sv1.add(text2);
		
		// The Map is handed both text fields, the selection label and the scrollable hint.
		final Map map = new Map(game,s4,map_tex,text1,text2);
		
		b_1.setOnClickListener(new OnClickListener()
		{
			public void fire()
			{
				// PLAY does nothing until a stage has been selected on the map.
				if(map.getSelected() != null)
				{
					// This layer is removed before the Game layer is shown.
					layer.removeFromUI();
					Game g = new Game(game,map.getSelected());
					game.ui.addAndShowLayer(g.layer);
					game.ads.showBannerAd();
				}
			}
		});
		
		b_2.setOnClickListener(new OnClickListener()
		{
			public void fire()
			{
				layer.close();
				game.showMainMenu();
			}
		});
		
		layer.add(b_1);
		layer.add(b_2);
		layer.add(map);
		layer.add(text1);
		layer.add(sv1);
		layer.add(text3);
	}
	
	/**
	 * This field is assigned only in initalize, so it stays null until the texture has finished
	 * loading.
	 */
	private Texture map_tex;
}
