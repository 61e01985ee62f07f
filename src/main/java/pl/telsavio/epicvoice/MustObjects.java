/*
 * Shared UI assets built in one place: three fonts and four textures. The fonts come from one
 * TrueType file, each sized as a fraction of the screen height, limited to the glyphs from
 * getCharacters and tinted the same light grey. Each texture is loaded with mipmaps and trilinear
 * minification, and paired with its width-to-height ratio so callers can size it from one
 * dimension. Construction reads Gdx.graphics and Gdx.files, so both must already be available.
 */
package pl.telsavio.epicvoice;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;

public class MustObjects {
	
	/**
	 * Font sizes are fractions of screen height; at 720 pixels they round to 43, 29 and 22 pixels.
	 */
	private float TITLE_FONT_SIZE = 0.06f;
	private float BUTTON_FONT_SIZE = 0.04f;
	private float SMALL_FONT_SIZE = 0.03f;
	public BitmapFont TITLE_FONT;
	public BitmapFont BUTTON_FONT;
	public BitmapFont SMALL_FONT;

	public Texture BUTTON_1;
	public float BUTTON_1_RATIO;
	
	public Texture TEXTFIELD_BACKGROUND_1;
	public float TEXTFIELD_BACKGROUND_1_RATIO;
	
	public Texture SQUARE_BACKGROUND_1;
	public float SQUARE_BACKGROUND_1_RATIO;
	
	public Texture PAUSE_BUTTON_1;
	public float PAUSE_BUTTON_1_RATIO;

	public MustObjects() {
		FileHandle arcadeFontFile = Gdx.files.internal("comicbd.ttf");

		FreeTypeFontGenerator generator = new FreeTypeFontGenerator(arcadeFontFile);
		FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
		parameter.size = Math.round(TITLE_FONT_SIZE * Gdx.graphics.getHeight());
		// The same parameter object is reused, so all three fonts share this glyph set and only
		// the size changes.
		parameter.characters = getCharacters();
		TITLE_FONT = generator.generateFont(parameter);
		
		parameter.size = Math.round(BUTTON_FONT_SIZE * Gdx.graphics.getHeight());
		BUTTON_FONT = generator.generateFont(parameter);
		
		parameter.size = Math.round(SMALL_FONT_SIZE * Gdx.graphics.getHeight());
		SMALL_FONT = generator.generateFont(parameter);
		
		// The generator is disposed only after all three fonts exist; the fonts it generated stay
		// usable.
		generator.dispose();
		
		TITLE_FONT.setColor(new Color(0.8f, 0.8f, 0.8f, 1.0f));
		BUTTON_FONT.setColor(new Color(0.8f, 0.8f, 0.8f, 1.0f));
		SMALL_FONT.setColor(new Color(0.8f, 0.8f, 0.8f, 1.0f));
		
		BUTTON_1 = new Texture(Gdx.files.internal("button.png"), true);
		// MipMapLinearLinear relies on the mipmaps requested by the true flag in the constructor
		// above.
		BUTTON_1.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
		BUTTON_1_RATIO = (float) BUTTON_1.getWidth() / BUTTON_1.getHeight();
		
		TEXTFIELD_BACKGROUND_1 = new Texture(Gdx.files.internal("tfbg1.png"), true);
		TEXTFIELD_BACKGROUND_1.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
		TEXTFIELD_BACKGROUND_1_RATIO = (float) TEXTFIELD_BACKGROUND_1.getWidth() / TEXTFIELD_BACKGROUND_1.getHeight();
		
		SQUARE_BACKGROUND_1 = new Texture(Gdx.files.internal("sqbg1.png"), true);
		SQUARE_BACKGROUND_1.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
		SQUARE_BACKGROUND_1_RATIO =(float)  SQUARE_BACKGROUND_1.getWidth() /  SQUARE_BACKGROUND_1.getHeight();
		
		PAUSE_BUTTON_1 = new Texture(Gdx.files.internal("pauzaicon.png"), true);
		PAUSE_BUTTON_1.setFilter(Texture.TextureFilter.MipMapLinearLinear, Texture.TextureFilter.Linear);
		PAUSE_BUTTON_1_RATIO =(float)  PAUSE_BUTTON_1.getWidth() /  PAUSE_BUTTON_1.getHeight();
	}
	
	/**
	 * Glyph set passed to the font generator; only these characters get glyphs in the three fonts.
	 */
	public String getCharacters() {
		return "\u0119\u20ac\u00f3\u0105\u015b\u0142\u017c\u017a\u0107\u0144\u0118\u00d3\u0104\u015a\u0141\u017b\u0179\u0106\u0143\ufffd\u04e5\ufffd\ufffd\ufffd\ufffd\ufffd\ufffdQWERTYUIOPASDFGHJKLZXCVBNM<>?;][\\{}|:\"'/.,=+-_0)9(8*7&6^5%4$3#2@1!`~qwertyuiopasdfghjklzmxncbv";
	}

}
