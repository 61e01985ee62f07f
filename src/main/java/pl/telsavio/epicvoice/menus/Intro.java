/*
 * Shows two splash screens in sequence once their textures finish loading in the background. The
 * first logo stays for time seconds, then its layer closes and a full-screen image is shown for
 * the same time. After that, the optional end listener fires. The asset manager is disposed only
 * when the second layer leaves the UI, so both textures stay valid while either splash is visible.
 */
package pl.telsavio.epicvoice.menus;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;

import pl.telsavio.epicvoice.Engine.TimeoutEvent;
import pl.telsavio.epicvoice.Engine.TimeoutReleaser;
import pl.telsavio.epicvoice.OnRenderEvent;
import pl.telsavio.epicvoice.UIEngine.Layer;
import pl.telsavio.epicvoice.UIEngine.Space;
import pl.telsavio.epicvoice.UIEngineElements.Image;
import pl.telsavio.epicvoice.mainGame;

public class Intro {
	
	private mainGame game;
	Layer layer;
	private Layer l2;
	private AssetManager manager;
	private Listener lst;
	/**
	 * Seconds each splash stays up; both timeouts use it.
	 */
	float time = 3F;
	
	public Intro(mainGame game) {
		this.game = game;
		this.layer = new Layer(game.ui, true);
		this.l2 = new Layer(game.ui);
		// Both layers get the same 120-frame animation length, so the two splashes transition
		// alike.
		layer.animationFrames = 120;
		l2.animationFrames = 120;
		manager = new AssetManager();
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		param.minFilter = Texture.TextureFilter.MipMapLinearLinear;
		param.magFilter = Texture.TextureFilter.Linear;
		param.genMipMaps = true;
		manager.load("pdlogo.png", Texture.class, param);
		manager.load("evbg.png", Texture.class, param);
		
		layer.addOnRender(new OnRenderEvent() {

			@Override
			public void fire() {
				// Checked once per frame until loading completes; then the hook disables itself
				// and the first splash is built exactly once.
				if(manager.update()) {
					layer.isOnRender = false;
					layer.loaded();
					initalize();
				}
			}
			
		});
	}

	protected void initalize() {
		final Texture logo = manager.get("pdlogo.png", Texture.class);
		final Texture logo2 = manager.get("evbg.png", Texture.class);
		// Space gets the texture's width-to-height ratio, so a 512 by 256 logo keeps its 2:1
		// shape.
		Image img = new Image(new Space(0.1f, 0, 0.8F, 1F, (float)logo.getWidth()/logo.getHeight()), logo);
		layer.add(img);
		final TimeoutReleaser tr = new TimeoutReleaser(time, new TimeoutEvent() {

			@Override
			public void fire() {
				layer.close();
				Image img = new Image(new Space(0, 0, 1F, 1F, logo2), logo2);
				l2.add(img);
				game.ui.addAndShowLayer(l2);
				final TimeoutReleaser tr = new TimeoutReleaser(time, new TimeoutEvent() {
					
					@Override
					public void fire() {
						l2.close();
						// The listener is optional; with none set the intro simply ends.
						if(lst!=null) lst.fire();
					}
				});
				// Both splash textures are released once the second splash has faded out.
				l2.setOnRemoveFromUIEvent(new OnRenderEvent() {

					@Override
					public void fire() {
						manager.dispose();
					}
				});
				l2.addOnRender(new OnRenderEvent() {

					@Override
					public void fire() {
						// Each timeout only advances when its own layer's hook polls it, and the
						// hook stops once it fires.
						if(tr.update()) {
							l2.isOnRender = false;
						}
					}
					
				});
			}
			
		});
		layer.addOnRender(new OnRenderEvent() {

			@Override
			public void fire() {
				if(tr.update()) {
					layer.isOnRender = false;
				}
			}
			
		});
	}
	
	/**
	 * Replaces any earlier listener; it must be set before the second splash times out to be
	 * called.
	 */
	public void setOnEnd(Listener listener) {
		lst = listener;
	}

}
