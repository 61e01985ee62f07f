/*
 * Static textured sprite placed by screen fractions. The constructor queues its texture on the
 * AssetManager and keeps the fractions. initalize, run after loading finishes, fetches the texture
 * and computes pixel bounds, and draw renders the sprite.
 */
package pl.telsavio.epicvoice;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class GameObject {
	Texture tex;
	Sprite sprite;
	float x;
	float y;
	float width;
	float height;
	private FileHandle file;
	private float xFraction;
	private float yFraction;
	private float widthFraction;

	public GameObject(AssetManager manager, FileHandle file, float l_x, float p_y, float p_width) {
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		param.minFilter = Texture.TextureFilter.MipMapLinearLinear;
		param.magFilter = Texture.TextureFilter.Linear;
		param.genMipMaps = true;
		manager.load(file.path(), Texture.class, param);
		this.widthFraction =p_width;
		this.xFraction = l_x;
		this.yFraction = p_y;
		this.file = file;
	}

	public void initalize(AssetManager manager) {
		tex = manager.get(file.path(), Texture.class);
		sprite = new Sprite(tex);
		 // Pixel position comes from the screen size at initalize time, not at construction.
		 x = Gdx.graphics.getWidth() * xFraction;
		 y = Gdx.graphics.getHeight() * yFraction;
		 width = Gdx.graphics.getWidth() * widthFraction;
		// Keeps the aspect ratio: an 800-pixel screen, fraction 0.5 and a 256x128 texture give
		// 400x200.
		height = (float) tex.getHeight() / tex.getWidth() * width;
		sprite.setBounds(x, y, width, height);
	}

	public void draw(Renderer renderer) {
		renderer.beginSpriteBatch();
		renderer.render(sprite);
	}

	public void dispose() {
		tex.dispose();
	}

}
