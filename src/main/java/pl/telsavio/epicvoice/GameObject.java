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
	private float x_;
	private float y_;
	private float w;

	/**
	 * The position and width are screen fractions, kept until initalize. The texture is only
	 * queued here.
	 */
	public GameObject(AssetManager manager, FileHandle file, float l_x, float p_y, float p_width) {
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		param.minFilter = Texture.TextureFilter.MipMapLinearLinear;
		param.magFilter = Texture.TextureFilter.Linear;
		param.genMipMaps = true;
		manager.load(file.path(), Texture.class, param);
		this.w =p_width;
		this.x_ = l_x;
		this.y_ = p_y;
		this.file = file;
	}

	/**
	 * Call only after the manager has finished loading the file. The height follows the texture's
	 * aspect ratio.
	 */
	public void initalize(AssetManager manager) {
		tex = manager.get(file.path(), Texture.class);
		sprite = new Sprite(tex);
		 x = Gdx.graphics.getWidth() * x_;
		 y = Gdx.graphics.getHeight() * y_;
		 width = Gdx.graphics.getWidth() * w;
		height = (float) tex.getHeight() / (float) tex.getWidth() * width;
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
