/*
 * Lifecycle contract for a game level: load, per-frame render with a batch, end, pause, resume.
 */
package pl.telsavio.epicvoice;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;

public interface Level {

	public void load();

	public void render(SpriteBatch batch);

	public void end();

	public void pause();

	public void resume();

}
