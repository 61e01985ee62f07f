/*
 * Looping background track whose volume eases linearly toward a target. update sets up a fade from
 * the current level over a number of frames. render advances that fade one step per call and
 * applies the volume, while updateAbsolute jumps to a level at once.
 */
package pl.telsavio.epicvoice;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;

public class DestructionMusic {

	private Music music;
	private float level;
	private float level_start;
	private float level_end;
	private int frames_smooth;
	boolean smooth;
	private int frame;

	public DestructionMusic() {
		
		music = Gdx.audio.newMusic(Gdx.files.internal("wybuch_1.ogg"));
		music.setLooping(true);
		level = 1;
		level_end = level;
		music.setVolume(level);
	}

	public void start() {
		music.play();
	}

	public void stop() {
		music.stop();
	}

	public void dispose() {
		music.dispose();
	}

	/* Smooth music volume */
	public void render() {
		if (!smooth) {
			frame++;
			if (frame >= frames_smooth) {
				level = level_end;
				smooth = true;
			} else {
				// Linear step: a fade from 0.2 to 0.8 over 30 frames gives 0.5 at frame 15.
				level = level_start
						+ (level_end - level_start) * ((float) frame / frames_smooth);
			}
		}
		System.out.println("L " + level + " D " + level_start + " U " + level_end
				+ " " + frame + " " + frames_smooth);
		music.setVolume(level);
	}

	public void update(float music_level, int frames_smooth) {
		this.smooth = false;
		this.level_start = this.level;
		this.level_end = music_level;
		this.frames_smooth = frames_smooth;
		this.frame = 0;
		System.out.println("UP " + music_level);
		// Targets above 1.0 are capped. With frames_smooth 0, the next render jumps straight to
		// the target.
		if(music_level > 1.0) {
			level_end = 1.0f;
		}
	}

	public void updateAbsolute(float level) {
		this.level = level;
		this.level_start = level;
		this.level_end = level;
		music.setVolume(level);
	}

}
