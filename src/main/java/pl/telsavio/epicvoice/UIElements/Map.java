/*
 * Shows a level-select map that the user can pan and zoom, with one MenuLevel marker per playable
 * stage, and keeps the stage last tapped. The touch handlers record up to two pointer positions
 * and flags. pan shifts the map sprite, while a pinch or a right or middle click goes to scroll,
 * which clamps the scale and grows the sprite about a point. Each move ends in setNewPos, which
 * keeps the sprite covering the widget's fixed area.
 */
package pl.telsavio.epicvoice.UIElements;

import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;

import pl.telsavio.epicvoice.Renderer;
import pl.telsavio.epicvoice.Stage;
import pl.telsavio.epicvoice.UIEngine.EventCounter;
import pl.telsavio.epicvoice.UIEngine.Scissor;
import pl.telsavio.epicvoice.UIEngine.Scissors;
import pl.telsavio.epicvoice.UIEngine.Space;
import pl.telsavio.epicvoice.UIEngine.Widget;
import pl.telsavio.epicvoice.UIEngine.WidgetInterface;
import pl.telsavio.epicvoice.UIEngineElements.TextField;
import pl.telsavio.epicvoice.mainGame;

/***
 * Widget Map
 * User can pick a level here
 * 
 * 
 */

public class Map extends Widget implements WidgetInterface {
	public Map(mainGame game, Space ui, Texture map_tex, TextField title, TextField desc) {
		this.ui = ui;
		this.game = game;

		this.widgets = new ArrayList<Widget>();
		this.areWidgets = true;
		

		this.map = new Sprite(map_tex);
		this.map.setBounds(ui.x, ui.y, ui.width,
				ui.height);

		// The widget's own bounds are copied once from the sprite, so they stay the fixed viewport
		// that setNewPos clamps against while the sprite moves and grows.
		this.x = this.map.getX();
		this.y = this.map.getY();
		this.width = this.map.getWidth();
		this.height = this.map.getHeight();
		
		// map must be set before this loop because each MenuLevel reads the sprite's bounds to
		// place itself.
		ArrayList<Stage> stages = game.stages.getPlayableMaps();
		this.levels = new MenuLevel[stages.size()];
		
		// One MenuLevel per playable stage. Tapping a level stores its stage as selectedStage.
		for (int i=0; i<stages.size(); i++){
			final Stage s = stages.get(i);
			levels[i] = new MenuLevel(	this, s, s.x, s.y, s.name, s.description, true, title, desc);
			levels[i].onTap(new OnMapLevelChoose() {
				@Override
				public void fire(Stage s) {
					selectedStage = s;
				}
			});
			this.widgets.add(levels[i]);
		}
	}
	
	private Space ui;

	private int stan;

	public Sprite map;
	public mainGame game;
	float max_scale = 25;
	float scale = 1;
	private boolean rendering;

	// TEMP CALCULATING VARS
	private float x1, y1;
	private float x2, y2;
	private boolean pointer1touch;
	private boolean pointer2touch;

	MenuLevel[] levels;
	Stage selectedStage;

	@Override
	public void touchDown(float x, float y, int pointer, int button, EventCounter e) {
		// touch or click
		if (x>this.x && x<this.x+this.width && y>this.y && y<this.y+this.height){
			// first pointer
			if (pointer==0){
				this.pointer1touch = true;
				x1 = x;
				y1 = y;
			}			
			// second
			if (pointer==1){
				this.pointer2touch = true;
				x2 = x;
				y2 = y;	
			}
		}
		// A right click zooms in by 0.2 and a middle click zooms out, about the cursor; both flags
		// are set first because scroll acts only when both are true.
		if (button==Input.Buttons.RIGHT){
			pointer1touch = true;
			pointer2touch = true;
			scroll(x,y, 0.2f);
		}
		if (button==Input.Buttons.MIDDLE){
			pointer1touch = true;
			pointer2touch = true;
			scroll(x,y, -0.2f);
		}
	}
	
	
	

	@Override
	public void touchDragged(int x, int y, int pointer, EventCounter e) {
		if (pointer ==0){
			x1=x;
			y1=y;
		}
		if (pointer == 1){
			x2=x;
			y2=y;
		}
	}




	@Override
	public void touchUp(int x, int y, int pointer, int button, EventCounter e) {
		if (pointer == 0){
			this.pointer1touch = false;
		}
		if (pointer==1){
			this.pointer2touch = false;
		}
		// Resetting stan makes the next zoom event only record its distance, so a new pinch does
		// not jump from the old pinch's last value.
		stan = 0;
	}

	@Override
	public void pan(float x, float y, float dx, float dy, EventCounter e){
		// Only the first pointer pans; setNewPos then pulls the shifted corners back if an edge
		// would leave the widget area.
		if (this.pointer1touch){
		this.setNewPos(map.getX() + dx, map.getY() + dy, 
				map.getX() + map.getWidth() + dx, map.getY() + map.getHeight() + dy);
		}
		
	}

	/***
	 * Sets new position of map, keeping it covering the widget area
	 * 
	 * @param x1
	 * @param y1
	 * @param x2
	 * @param y2
	 */
	public void setNewPos(float x1, float y1, float x2, float y2){
			// WIDTH

			if (x1 > this.x) {
				// Example: widget x 0, sprite corners 10 and 210, so difference 10 moves them to 0
				// and 200, keeping the width.
				float difference = x1 - this.x;
				x1 = this.x;
				x2 = x2 - difference;
			}

			if (x2 < this.x + this.width) {
				float difference = x2 - (this.x + this.width);
				x2 = this.x + this.width;
				x1 = x1 - difference;
			}

			// HEIGHT
			
			if (y1 > this.y) {
				float difference = y1 - this.y;
				y1 = this.y;
				y2 = y2 - difference;
			}
			if (y2 < this.y + this.height) {
				float difference = y2 - (this.y + this.height);
				y2 = this.y + this.height;
				y1 = y1 - difference;
			}
			
			float width = x2-x1;
			float height = y2-y1;
			
				map.setBounds(x1,y1,width,height);
		}

	public void scroll(float x,float y,float amount){
		
		// The step grows with the current scale, so each step zooms by a similar ratio. At scale
		// 2, amount 0.2 gives 2.4.
		float delta = amount * scale;
		// The factor passed on is new scale over old, so at a clamp limit it is 1 and the map only
		// has its bounds rechecked.
		if (this.pointer1touch && this.pointer2touch){
			float previous = scale;
			scale += delta;
			if (scale>max_scale){
				/**
				 * Can't scale more
				 */
				scale = max_scale;
			}
			if (scale<1){
				/**
				 * Can't scale less
				 */
				scale = 1;
			}
			
			scale(x, y, scale/previous);
		}
			
	}

	@Override
	public void zoom(float initialDistance, float distance, EventCounter e) {
		System.out.println("ZOOM "+initialDistance+ " "+distance);

		// stan is 1 only after an earlier two-pointer zoom event has set last. A 50 px wider pinch
		// gives an amount of 0.5 about the pinch midpoint.
		if (stan==1){
			float diff = (distance) - (last);
			// The pinch centre is the midpoint of the last recorded pointer positions.
			float cx = (x2+x1)/2;
			float cy = (y2+y1)/2;
			scroll(cx,cy,diff/100);	
		}



		if (this.pointer1touch && this.pointer2touch) {
			stan = 1;
		}
		last = distance;
	}
	private float last;

	private void scale(float ox, float oy, float scale){
		float tmpx = map.getX();
		float tmpy = map.getY();
		// With angle 0 the cos and sin terms reduce to plain scaling about (ox, oy): corner x 0,
		// ox 100 and factor 2 give -100.
		float newx1 = (float) (Math.cos(0) * ((tmpx - ox) * scale) - Math.sin(0) * ((tmpy - oy) * scale) + ox);
		float newy1 = (float) (Math.sin(0) * ((tmpx - ox) * scale) + Math.cos(0) * ((tmpy - oy) * scale) + oy);

		tmpx = map.getX()+map.getWidth();
		tmpy = map.getY()+map.getHeight();
		float newx2 = (float) (Math.cos(0) * ((tmpx - ox) * scale) - Math.sin(0) * ((tmpy - oy) * scale) + ox);
		float newy2 = (float) (Math.sin(0) * ((tmpx - ox) * scale) + Math.cos(0) * ((tmpy - oy) * scale) + oy); 

		
		this.setNewPos(newx1, newy1, newx2, newy2);

	}
	
	@Override
	public void draw(Renderer r,float fade, Scissors scissors){
		
		r.beginSpriteBatch();
		// Flushing before adding the scissor keeps sprites batched earlier from being clipped; the
		// last flush draws the map and markers before the scissor is removed.
		r.batch.flush();
		
		scissors.addScissor(new Scissor(ui.xBox, ui.yBox, ui.widthBox, ui.heightBox));
		r.render(map);
		System.out.println("REDNERGIND "+rendering);
		for (int i=0; i<levels.length; i++){
			if (levels[i] != null) {
				levels[i].draw(r, this);
			}
		}
		
		r.batch.flush();
		scissors.clearLastScissor();
	}
	
	/**
	 * Draws ile circles evenly spaced strictly between the two markers, each with radius width
	 * times the map sprite's height; ile 3 puts them at 25, 50 and 75 percent of the way.
	 */
	public void drawCirclesBettwenLevel(MenuLevel l1, MenuLevel l2, ShapeRenderer r, float width, int ile){
		float radius = width*map.getHeight();
		float x1 = l1.x;
		float y1 = l1.y;
		float x2 = l2.x;
		float y2 = l2.y;
		
		float xr = x2-x1;
		float yr = y2-y1;
		float one = 1.0f/(ile+1);
		for (int i=0; i<ile; i++){
			float x = x1+(i+1)*one*xr;
			float y = y1+(i+1)*one*yr;
			r.circle(x,y,radius);
		}
	}

	/**
	 * Null until a marker is tapped.
	 */
	public Stage getSelected() {
		return this.selectedStage;
	}
	
}
