/*
 * Comic page drawn as a full-screen sprite enlarged by drgania pixels on every side. Because shake
 * offsets never exceed drgania, moving it never uncovers the screen edge. load queues the texture
 * with mipmaps in an AssetManager, and initalize builds the sprite once loading is done.
 */
package pl.telsavio.epicvoice;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class ComicPage {
	public Sprite s;
	private Texture tex;
	float x,y,width,height;
	private FileHandle file;
	float drgania; //drgania screena
	int drganie_frames; //liczba klatek
	int long_frames; //liczba klatek wyświetlania strony
	/**
	 * Example: drgania 10 on an 800x480 screen gives x = y = -10 and a 820x500 size, read from
	 * Gdx.graphics at construction.
	 */
	public ComicPage(FileHandle file,float drgania, int drganie_frames,int long_frames){ 
		this.file = file;
		this.drgania = drgania; this.drganie_frames = drganie_frames;
		this.long_frames = long_frames;
		x = 0-drgania; 
		y = 0-drgania; 
		width = Gdx.graphics.getWidth()+drgania*2;
		height = Gdx.graphics.getHeight() + drgania*2;
	}
	public void load(AssetManager manager){
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		param.minFilter = Texture.TextureFilter.MipMapLinearLinear;
		param.magFilter = Texture.TextureFilter.Linear;
		param.genMipMaps = true;
		// The file path serves as the asset key, so initalize must use the same handle to fetch
		// the texture.
		manager.load(file.path(), Texture.class, param);
	}
	public void initalize(AssetManager manager){
		tex = manager.get(file.path(), Texture.class);
		s = new Sprite(tex);
		s.setBounds(x, y, width, height);
	}
	/**
	 * Only valid after initalize, because tex is null before then.
	 */
	public void dispose(){
		tex.dispose();
	}
}
