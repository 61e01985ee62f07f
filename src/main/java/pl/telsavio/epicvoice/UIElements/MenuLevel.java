/*
 * Marks one stage on the level map. Its place is kept as a fraction of a 1920 by 1080 layout and
 * recomputed from the parent map sprite on each draw, so the icon follows pan and zoom. The icon
 * comes from the stage's done or normal file, falling back to icon.png. A tap inside the icon
 * fills the title and description fields, then calls the listener if one is set.
 */
package pl.telsavio.epicvoice.UIElements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

import pl.telsavio.epicvoice.Renderer;
import pl.telsavio.epicvoice.Stage;
import pl.telsavio.epicvoice.UIEngine.EventCounter;
import pl.telsavio.epicvoice.UIEngine.Widget;
import pl.telsavio.epicvoice.UIEngine.WidgetInterface;
import pl.telsavio.epicvoice.UIEngineElements.TextField;

// One possible level
public class MenuLevel extends Widget implements WidgetInterface {
	float x,y;

	public boolean unlocked;
	private Stage stage;
	
	private boolean isListener; 
	private OnMapLevelChoose listener;
	
	Sprite sprite;

	private float xP;

	private float yP;

	float box = 0.45f;

	private TextField title;

	private TextField desc;
	
	public MenuLevel(Map parentMap, Stage stage, float x, float y, String name, String description, boolean unlocked, TextField title, TextField desc) {
		this.isListener = false;
		
		
		// A stage at x 960 gives xP 0.5, the horizontal middle of the map sprite whatever its
		// size.
		this.xP = x/1920.0f;
		this.yP = y/1080.0f;
		Sprite map = parentMap.map;
		this.x = map.getX() + xP*map.getWidth();
		this.y = map.getY() + yP*map.getHeight();
		
		FileHandle file = stage.Icon(parentMap.game);
		if (stage.done == true){
			file = stage.IconDone(parentMap.game);
		}
		if (file.exists()) {
			// Load from file
			Texture tex = new Texture(file,true);
			tex.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
			sprite = new Sprite(tex);
			
			
		} else {
			// Load default
			Texture tex = new Texture(Gdx.files.internal("icon.png"));
			sprite = new Sprite(tex);
		}
		
		float h = map.getHeight();
		// The icon is a square box*h wide centred on the marker; with h 1000 it is 450 px,
		// starting 225 px left of and below the marker.
		sprite.setBounds( this.x-box*h/2, this.y-box*h/2, box*h, box*h);
		this.title = title;
		this.desc = desc;
		
		this.stage = stage;
		
	}

	public void draw(Renderer renderer, Map parentMap) {
		renderer.beginSpriteBatch();
		
		
		Sprite map = parentMap.map;
		this.x = map.getX() + xP*map.getWidth();
		this.y = map.getY() + yP*map.getHeight();
		// The widget's height, not the zoomed sprite's, keeps icons the same size at every zoom level.
		float h = parentMap.getHeight();
		sprite.setBounds( this.x-box*h/2, this.y-box*h/2, box*h, box*h);
		
		renderer.render(sprite);

	}

	@Override
	public void tap(float px, float py, int count, int button, EventCounter e) {
		if (px>sprite.getX() && px<sprite.getX()+sprite.getWidth()){
			if (py>sprite.getY() && py<sprite.getY()+sprite.getHeight()){
				
				title.setText(stage.name);
				if (stage.done == true){
					// The stored times are divided by 60 for the seconds shown.
					desc.setText("Your time: "+stage.time/60+" seconds. "+stage.description+
							" You have "+stage.stageTime/60+" seconds to do it!");
				} else {
					desc.setText(stage.description+" You have "+stage.stageTime/60+" seconds to do it!");
				}
				
				if (isListener){
					listener.fire(stage);
				}
			}
		}
	}

	/**
	 * A later call replaces the earlier listener.
	 */
	public void onTap(OnMapLevelChoose newListener) {
		this.isListener = true;
		this.listener = newListener;
		
	}

}
