/*
 * Breakable on-screen object whose texture steps through damage stages as its life falls, with a
 * screen shake and a pool of particle bursts on each stage drop. The constructor only queues the
 * stage textures on the AssetManager, so initalize must run after loading finishes and before
 * draw, changeImage or resetHP touch the sprite. destroy subtracts damage and, when the life bin
 * drops, starts a frame-counted animation. draw advances that counter through updateFrame, which
 * swaps the texture partway through. Textures run from lowest life to full life, so the sprite
 * starts on the last one.
 */
package pl.telsavio.epicvoice;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;

public class DestroyableObject {
	Sprite sprite;
	private float x;
	private float y;
	private float width;
	private float height;
	public float maxLife;
	public float currentLife;
	int lifeBinSize;
	float lifeBinWidth;
	Texture[] textures;
	private FileHandle[] imgs;
	int currentFrame = 0;
	int animationFrames = 180;
	int changeImageFrame = 100;
	boolean animation;
	private ParticleEffect[] effects = new ParticleEffect[4];

	public DestroyableObject(AssetManager manager, FileHandle[] imgs, float life, float l_x, float p_y, float p_width) {
		maxLife = life;
		currentLife = life;
		lifeBinSize = imgs.length;
		// Life per image stage: 60 life over 3 images gives 20, so the bins cover 0-20, 20-40 and
		// 40-60.
		lifeBinWidth = maxLife / lifeBinSize;
		System.err.println(life + " " + imgs.length + " " + lifeBinWidth);
		textures = new Texture[imgs.length];
		TextureLoader.TextureParameter param = new TextureLoader.TextureParameter();
		param.minFilter = Texture.TextureFilter.MipMapLinearLinear;
		param.magFilter = Texture.TextureFilter.Linear;
		param.genMipMaps = true;
		for (int i = 0; i < imgs.length; i++) {
			// Loads are only queued here; the textures are fetched later in initalize.
			manager.load(imgs[i].path(), Texture.class, param);
		}

		this.imgs = imgs;
		x = Gdx.graphics.getWidth() * l_x;
		y = Gdx.graphics.getHeight() * p_y;
		width = Gdx.graphics.getWidth() * p_width;
		
		for(int i = 0; i < effects.length; i ++) {
			effects[i] = new ParticleEffect();
			effects[i].load(Gdx.files.internal("test.p"), Gdx.files.internal("img/low_res"));
			effects[i].setPosition(Gdx.graphics.getWidth() / 2, Gdx.graphics.getHeight() * 2 / 3);
			// Scale keeps effect size relative to a 600-pixel-tall screen, so a screen 1200 pixels
			// high gives 2.
			float scale = (float) Gdx.graphics.getHeight() / 600;
			effects[i].scaleEffect(scale);
		}
	}

	private float lastDestroy;

	public void draw(Renderer renderer, boolean rendering) {
		float dx = 0;
		float dy = 0;
		if (rendering) {
			// Shake grows with the last damage: 2 damage offsets the sprite by up to 6 pixels. The
			// offset is undone after rendering, so it never accumulates.
			dx = (float) (Math.random() * lastDestroy * 3);
			dy = (float) (Math.random() * lastDestroy * 3);
			sprite.setPosition(sprite.getX() + dx, sprite.getY() + dy);
		}
		updateFrame();
		renderer.beginSpriteBatch();
		renderer.render(sprite);
		if (rendering) {
			sprite.setPosition(sprite.getX() - dx, sprite.getY() - dy);
		}
	}


	public void drawEffect(Renderer renderer, boolean rendering) {
		renderer.beginSpriteBatch();
		for(int i = 0; i < effects.length; i ++) {
		renderer.render(effects[i], Gdx.graphics.getDeltaTime());
		}
	}

	public void updateFrame() {
		if (animation) {
			currentFrame++;
			// The texture switches to the current bin 100 frames after the hit, using the life at
			// that moment.
			if (currentFrame == changeImageFrame) {
				changeImage(getBin(currentLife));
			}
			if (currentFrame >= animationFrames) {
				animation = false;
			}
		}
	}

	public boolean destroy(float hp) {
		boolean changed = true;
		lastDestroy = hp;
		int binPre = getBin(currentLife);
		currentLife -= hp;
		int binAfter = getBin(currentLife);
		System.err.println("HP : " + hp + " " + binPre + " " + binAfter);
		// Only a drop to a lower bin restarts the counter and fires an effect; damage within one
		// bin returns false.
		if (binAfter < binPre) {
			if (animation && !animation) {
				if (currentFrame >= changeImageFrame) {
					changeImage(binAfter);
				}
			} else {
				currentFrame = 0;
				animation = true;
				startEffect();
			}

		} else {
			changed = false;
		}
		return changed;
	}
	
	public void startEffect() {
		for(int i = 0; i < effects.length; i ++) {
			// Starts the first finished effect from the pool of four; if all are running, none
			// restarts.
			if(effects[i].isComplete()) {
				effects[i].start();
				break;
			}
		}
	}
	
	public boolean isEffectActive() {
		for(int i = 0; i < effects.length; i ++) {
			if(!effects[i].isComplete()) {
				return true;
			}
		}
		return false;
	}

	public void changeImage(int bin) {

		// bin is 1-based, so bin 1 maps to textures[0].
		sprite.setTexture(textures[bin - 1]);
	}

	/**
	 * Returns the first bin whose upper edge is at least hp. With width 20, 45 gives 3, while 0 or
	 * negative life gives 1 and life above maxLife gives 0.
	 */
	public int getBin(float hp) {
		for (int i = 1; i <= lifeBinSize; i++) {
			float lifeBinX = lifeBinWidth * i;
			if (hp <= lifeBinX) {
				return i;
			}
		}
		return 0;
	}

	public void initalize(AssetManager manager) {
		for (int i = 0; i < imgs.length; i++) {
			textures[i] = manager.get(imgs[i].path(), Texture.class);
		}

		// Height keeps the first texture's aspect ratio at the screen-relative width.
		height = (float) textures[0].getHeight() / textures[0].getWidth() * width;
		sprite = new Sprite(textures[textures.length - 1]);
		sprite.setBounds(x, y, width, height);
	}

	public void resetHP() {
		currentLife = maxLife;
		int newBin = getBin(currentLife);
		changeImage(newBin);
	}

	public void dispose() {
		for (int i = 0; i < imgs.length; i++) {
			textures[i].dispose();
		}
		
		for(int i = 0; i < effects.length; i ++) {
			effects[i].dispose();
		}
	}

}
