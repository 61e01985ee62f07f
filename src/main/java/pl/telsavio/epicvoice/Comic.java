/*
 * Plays a sequence of comic pages as a frame-driven state machine. The first page fades in over
 * frames_show frames, and each page then shakes for long_frames frames. If another page follows,
 * it slides in from the right over frames_move frames; otherwise the last page fades out and the
 * finalize listener fires once. finalize must run after every addPage call. It queues the page
 * textures in a new AssetManager and polls the manager through the Layer until loading completes.
 * It then builds the page sprites and draws each frame through render. update performs the same
 * steps directly on a SpriteBatch.
 */
package pl.telsavio.epicvoice;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import java.util.ArrayList;

import pl.telsavio.epicvoice.UIEngine.Layer;

/**
 * Klasa obsługująca gotowienie seryjnych obrazków
 *
 */
public class Comic {
	/**
	 * Only pages added before finalize are loaded.
	 */
	ArrayList<ComicPage> pages;
	/**
	 * currentFrame counts the frames spent in the current state and is set to 1 whenever the state
	 * changes.
	 */
	int currentFrame; int frames_move;
	private int frames_show;
	int page = 0;
	int what_doing = 0; //0 - showing first page, 1 - moving to next, 2 - waiting, 3 - hiding
	/**
	 * Alpha for the fade-in and fade-out states, from 0 to 1.
	 */
	float fade = 0;
	int drganie_status = 0; //0 dont move, 1 - move away from center, 2 - move to the center
	private OnFinalize lst;
	/**
	 * Cleared when the listener fires, so the listener runs at most once even though state 3 keeps
	 * being drawn.
	 */
	private boolean isListener;
	
	/**
	 * Direction of the shake offset in radians. A new random value is picked each time the page
	 * has finished returning to centre.
	 */
	private double angle;
	private AssetManager manager;
	private mainGame game;
	public Layer layer;
	/**
	 * Tworzy nowe obrazki
	 * @param frames_move - czas przemieszczania
	 * @param frames_show - czas pojawiania się pierwszej i znikania ostatniej strony
	 */
	public Comic(int frames_move, int frames_show) {
		this.frames_move = frames_move; this.frames_show = frames_show;
		pages = new ArrayList<ComicPage>();
	}
	public void addPage(ComicPage page){
		pages.add(page);
	}

	/**
	 * Must be called once, after all pages are added, because it creates the layer and the manager
	 * and queues each page's texture.
	 */
	public void finalize(mainGame game) {
		this.game = game;
		layer = new Layer(game.ui,true);
		manager = new AssetManager();
		for(int i=0;i<pages.size();i++){
			pages.get(i).load(manager);
		}
		layer.addOnRender(new OnRenderEvent() {
			@Override public void fire() {
				// manager.update() is polled on each layer render until it reports every queued
				// texture loaded. Only then are the sprites built, because ComicPage.initalize
				// reads the textures from the manager.
				if(manager.update()){
					layer.loaded();
					initalize();
					layer.isOnRender = false;
				}
			}
		});
		layer.setCustomRender(new OnRenderEvent() {
			@Override public void fire() {
				render();
			}
		});
	}


	protected void initalize(){
		for(int i=0;i<pages.size();i++){
			pages.get(i).initalize(manager);
		}
	}
	/**
	 * Draws one frame through game.renderer and advances the state. It relies on initalize having
	 * created the page sprites.
	 */
	protected void render(){
		game.renderer.beginSpriteBatch();
		if(what_doing == 0){ //Fade in 1st page
			// Example with frames_show 30: alpha runs 0, 1/30 and so on up to 1. At currentFrame
			// 31 the state switches to waiting and that frame draws at alpha 1.
			fade = (float)currentFrame / frames_show;
			if(currentFrame > frames_show){
				what_doing = 2; currentFrame = 1;fade = 1;drganie_status = 1;
			}
			game.renderer.render(pages.get(page).s,fade);
		}else if(what_doing == 1){ //Transition to next page
			ComicPage page1 = pages.get(page); ComicPage page2 = pages.get(page+1);
			// Both pages are drawn before movePages repositions them, so each frame shows the
			// positions set on the previous frame. When progress passes 1, page is advanced and
			// the new page is snapped to its rest position.
			game.renderer.render(pages.get(page).s); game.renderer.render(pages.get(page+1).s);
			movePages(page1,page2,(float)currentFrame/frames_move);
			if(currentFrame>frames_move){
				what_doing = 2; currentFrame = 1; page++; drganie_status = 1;
				pages.get(page).s.setPosition(pages.get(page).x, pages.get(page).y);
			}
		}else if(what_doing == 2){ //Wait as the page drganie status
			if(currentFrame == 1){ //Calculate new angle
				angle = Math.toRadians(Math.random()*360);
			}
			// drganie_frames must be nonzero or the modulo throws ArithmeticException. Example
			// with 10: the outward phase offsets by 0.1 to 0.9 of drgania. At the next multiple of
			// 10 the state flips to inward and the offset is the full drgania, shrinking to 0.1.
			// At the following multiple a new angle is drawn and the offset restarts from 0.
			int frame_shift = currentFrame%pages.get(page).drganie_frames;
			System.out.println("WD "+frame_shift);
			float drganie = (float)frame_shift/pages.get(page).drganie_frames;
			if(drganie > 1){
				drganie = 1;
			}
			if(frame_shift == 0){ //Change status
				if(drganie_status == 1){ //Move away -> Move to center
					drganie_status = 2;
				}else if(drganie_status == 2){ //Move to center -> Move away
					angle = Math.toRadians(Math.random()*360);
					drganie_status = 1;
				}
			}
			//Shaking the page
			if(drganie_status == 1){
				float DX,DY;
				DX = (float) ((pages.get(page).drgania)*Math.cos(angle)*(drganie));
				DY = (float) ((pages.get(page).drgania)*Math.sin(angle)*(drganie));
				ComicPage page1 = pages.get(page);
				page1.s.setPosition(page1.x+DX,page1.y+DY);
			}else if(drganie_status == 2){
				float DX,DY;
				DX = (float) ((pages.get(page).drgania)*Math.cos(angle)*(1-drganie));
				DY = (float) ((pages.get(page).drgania)*Math.sin(angle)*(1-drganie));
				ComicPage page1 = pages.get(page);
				page1.s.setPosition(page1.x+DX,page1.y+DY);
			}

			// After long_frames the page snaps back to rest. If another page exists it is placed
			// just off the right edge and sliding starts; otherwise fade-out begins.
			if(currentFrame>pages.get(page).long_frames){
				ComicPage page1 = pages.get(page);
				page1.s.setPosition(page1.x, page1.y);
				if(pages.size() > page+1){
					setPagesToMove(pages.get(page),pages.get(page+1));
					what_doing = 1; currentFrame = 1;
				}else{
					what_doing = 3; currentFrame = 1;
				}
			}
			game.renderer.render(pages.get(page).s); //Rendering
		}else if(what_doing == 3){ //Fading out last page
			// Example with frames_show 30: alpha drops by 1/30 per frame. From currentFrame 31 on
			// it stays 0 and the page remains in this state, still drawn invisibly.
			fade = (float)currentFrame / frames_show;
			fade = 1-fade;
			if(currentFrame > frames_show){
				fade = 0;
				if(isListener){
					isListener = false; lst.fire();
					System.out.println("FIRING");
				}
			}
			game.renderer.render(pages.get(page).s,fade);
		}
		// Runs after every state, so a state entered with currentFrame 1 sees 2 on its first full
		// frame.
		currentFrame++;
	}
	/**
	 * Same state machine as render, but it draws straight onto the given batch, which must already
	 * be begun. Both methods share all state, so calling both in one frame advances the comic
	 * twice.
	 */
	public void update(SpriteBatch batch){
		if(what_doing == 0){ //Fade in 1st page
			fade = (float)currentFrame / frames_show;
			if(currentFrame > frames_show){
				what_doing = 2; currentFrame = 1;fade = 1;drganie_status = 1;
			}
		    pages.get(page).s.draw(batch, fade);
		}else if(what_doing == 1){ //Transition to next page
			ComicPage page1 = pages.get(page); ComicPage page2 = pages.get(page+1);
			pages.get(page).s.draw(batch); pages.get(page+1).s.draw(batch);
			movePages(page1,page2,(float)currentFrame/frames_move);
			if(currentFrame>frames_move){
				what_doing = 2; currentFrame = 1; page++; drganie_status = 1;
				pages.get(page).s.setPosition(pages.get(page).x, pages.get(page).y);
			}
		}else if(what_doing == 2){ //Wait as the page drganie status
			if(currentFrame == 1){ //Calculate new angle
				angle = Math.toRadians(Math.random()*360);
			}
			int frame_shift = currentFrame%pages.get(page).drganie_frames;
			float drganie = (float)frame_shift/pages.get(page).drganie_frames;
			if(drganie > 1){
				drganie = 1;
			}
			if(frame_shift == 0){ //Change status
				if(drganie_status == 1){ //Move away -> Move to center
					drganie_status = 2;
				}else if(drganie_status == 2){ //Move to center -> Move away
					angle = Math.toRadians(Math.random()*360);
					drganie_status = 1;
				}
			}
			//Shaking the page
			if(drganie_status == 1){
				float DX,DY;
				DX = (float) ((pages.get(page).drgania)*Math.cos(angle)*(drganie));
				DY = (float) ((pages.get(page).drgania)*Math.sin(angle)*(drganie));
				ComicPage page1 = pages.get(page);
				page1.s.setPosition(page1.x+DX,page1.y+DY);
			}else if(drganie_status == 2){
				float DX,DY;
				DX = (float) ((pages.get(page).drgania)*Math.cos(angle)*(1-drganie));
				DY = (float) ((pages.get(page).drgania)*Math.sin(angle)*(1-drganie));
				ComicPage page1 = pages.get(page);
				page1.s.setPosition(page1.x+DX,page1.y+DY);
			}

			if(currentFrame>pages.get(page).long_frames){
				ComicPage page1 = pages.get(page);
				page1.s.setPosition(page1.x, page1.y);
				if(pages.size() > page+1){
					setPagesToMove(pages.get(page),pages.get(page+1));
					what_doing = 1; currentFrame = 1;
				}else{
					what_doing = 3; currentFrame = 1;
				}
			}
			pages.get(page).s.draw(batch); //Rendering
		}else if(what_doing == 3){ //Fading out last page
			fade = (float)currentFrame / frames_show;
			fade = 1-fade;
			System.out.println("ENDING");
			if(currentFrame > frames_show){
				System.out.println("ENDING1");
				fade = 0;
				if(isListener){
					isListener = false; lst.fire();
					System.out.println("FIRING");
				}
			}
			pages.get(page).s.draw(batch, fade);
		}
		currentFrame++;
	}
	/**
	 * Puts page1 at rest and page2 right beside it at page1.x+page1.width, which is where
	 * movePages starts at progress 0.
	 */
	public void setPagesToMove(ComicPage page1, ComicPage page2){
		page1.s.setPosition(page1.x, page1.y);
		page2.s.setPosition(page1.x+page1.width, page2.y);
	}
	/**
	 * dx grows to the distance from page1's right edge to page2's rest x. Example with an 800-wide
	 * screen and drgania 10 on both pages: dx reaches -820, so page2 slides from 810 to -10 while
	 * page1 leaves to the left.
	 */
	public void movePages(ComicPage page1, ComicPage page2, float progress){
		float dx = (page2.x-(page1.x+page1.width))*progress;
		page1.s.setPosition(page1.x+dx, page1.y);
		page2.s.setPosition(page1.x+page1.width+dx, page2.y);
	}
	/**
	 * Keeps one listener and replaces any earlier one.
	 */
	public void onFinalize(OnFinalize listener){
		lst = listener;
		isListener = true;
	}

	/**
	 * Requires that the sprites were initialised, since each page disposes its loaded texture.
	 */
	public void dispose() {
		for(int i=0;i<pages.size();i++){
			pages.get(i).dispose();
		}
		manager.dispose();
	}
}
