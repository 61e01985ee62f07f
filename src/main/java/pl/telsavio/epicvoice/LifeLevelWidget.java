/*
 * Horizontal life bar with a square icon at its left. It draws a red background, a green fill
 * scaled by the stored level, and a white outline with segment dividers, then puts the icon on
 * top.
 */
package pl.telsavio.epicvoice;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class LifeLevelWidget {
	float lifePercent = 0.0f;
	float x;
	float y;
	float width;
	float height;
	int bars;
	Sprite icon;

	public LifeLevelWidget(float x, float y, float width, float height,
			int bars, Texture tex) {
		this.bars = bars;
		this.y = Gdx.graphics.getHeight() * y;
		this.height = Gdx.graphics.getHeight() * height;
		// The bar starts one height to the right and shrinks by that amount, leaving a square for
		// the icon. On a 1000x500 screen, x 0.1, width 0.5 and height 0.05 give a 25-pixel icon at
		// 100 and a bar from 125 that is 475 wide.
		this.x = Gdx.graphics.getWidth() * x + this.height;
		this.width = Gdx.graphics.getWidth() * width - this.height;
		icon = new Sprite(tex);
		icon.setBounds(Gdx.graphics.getWidth() * x, Gdx.graphics.getHeight()
				* y, this.height, this.height);
	}

	public void update(float level) {
		// Stored unchanged; draw multiplies the bar width by it, so 0.5 fills half.
		lifePercent = level;
	}

	public void draw(Renderer renderer) {

		renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Filled);
		ShapeRenderer sr = renderer.getRenderer(new Color(1.0f, 0, 0, 0.6f));
		sr.rect(x, y, width, height);
		sr = renderer.getRenderer(new Color(0, 1.0f, 0, 0.6f));
		sr.rect(x, y, width * lifePercent, height);

		renderer.beginShapeRenderer(ShapeRenderer.ShapeType.Line);
		sr = renderer.getRenderer(new Color(1.0f, 1.0f, 1.0f, 0.6f));
		sr.rect(x, y, width, height);
		// Draws bars-1 dividers at equal spacing: width 400 and 4 bars put lines at 100, 200 and
		// 300 past x.
		for (int i = 1; i < bars; i++) {
			float barWidth = width / bars;
			float x2 = x + i * barWidth;
			sr.line(x2, y, x2, y + height);
		}

		renderer.beginSpriteBatch();
		renderer.render(icon);
	}

}
