/*
 * Keeps a stack of clipping rectangles and applies the top one. The base is the full screen.
 * addScissor pushes the intersection of a new rectangle with the current top, and clearLastScissor
 * pops and reapplies the rectangle beneath it. Calls must pair like brackets so that nested
 * regions clip to their parents.
 */
package pl.telsavio.epicvoice.UIEngine;

import com.badlogic.gdx.Gdx;

import java.util.ArrayList;

public class Scissors {
	ArrayList<Scissor> scissors_array;
	float x1 = 0,y1 = 0,width = Gdx.graphics.getWidth(),height = Gdx.graphics.getWidth();
	
	public Scissors() {
		scissors_array = new ArrayList<Scissor>();
		scissors_array.add(new Scissor(0,0,Gdx.graphics.getWidth(),Gdx.graphics.getHeight()));
	}

	public void addScissor(Scissor scissor){
		Scissor temp = intersection(scissors_array.get(scissors_array.size()-1),scissor);
		if(temp != null){
			scissors_array.add(temp);
		}else{
			// With no overlap, an empty rectangle is pushed, so everything drawn inside is clipped
			// away until the matching pop.
			scissors_array.add(new Scissor(0,0,0,0));
		}
		scissor();
	}
	
	public void clearLastScissor(){
		scissors_array.remove(scissors_array.size()-1);
		scissor();
	}

	/**
	 * Edges that only touch count as overlapping because every test is strict.
	 */
	public boolean overlaps(Scissor s1, Scissor s2){
		if(s2.y1+s2.height < s1.y1){
			return false;
		}
		if(s2.y1 > s1.y1+s1.height){
			return false;
		}
		if(s2.x1+s2.width < s1.x1){
			return false;
		}
		if(s2.x1 > s1.x1+s1.width){
			return false;
		}

		return true;

	}

	// Intersection of two scissor rectangles, or null if they don't overlap
	public Scissor intersection(Scissor s1,Scissor s2){
		float x1,x2,y1,y2;

		float temp_x1,temp_x2,temp_y1,temp_y2;

		temp_x1 = Math.max(s1.x1, s2.x1);
		temp_x2 = Math.min(s1.x1+s1.width, s2.x1+s2.width);

		temp_y1 = Math.max(s1.y1, s2.y1);
		temp_y2 = Math.min(s1.y1+s1.height, s2.y1+s2.height);

		// Disjoint rectangles give swapped bounds here; for s1 (0,0,10,10) and s2 (20,0,10,10)
		// that is x 10..20. overlaps rejects them.
		x1 = Math.min(temp_x1, temp_x2);
		x2 = Math.max(temp_x1, temp_x2);
		y1 = Math.min(temp_y1, temp_y2);
		y2 = Math.max(temp_y1, temp_y2);

		Scissor temp = null;
// Zero width or height, as with rectangles that only touch, yields null. For example,
// (0,0,100,100) with (50,50,100,100) gives (50,50,50,50).
if(x1 != x2 && y1 != y2){
	if(overlaps(s1,s2)){
		temp = new Scissor(x1, y1, x2-x1, y2-y1);
	}
}
		
		return temp;
	}
	
	public void scissor(){
		scissors_array.get(scissors_array.size()-1).scissor();
	}

}
