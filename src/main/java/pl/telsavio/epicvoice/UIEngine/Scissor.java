package pl.telsavio.epicvoice.UIEngine;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;

/**
 * One clip rectangle of the Scissors stack, in screen pixels.
 */
public class Scissor {
	public float x1, y1, width, height;

	public Scissor(float x1, float y1, float width, float height) {
		this.x1 = x1; this.y1 = y1; this.width = width; this.height = height;
	}

	/**
	 * Turns the scissor test on and clips drawing to this rectangle.
	 */
	public void scissor() {
		Gdx.gl.glEnable(GL20.GL_SCISSOR_TEST);
		Gdx.gl.glScissor((int) x1, (int) y1, (int) width, (int) height);
	}
}
