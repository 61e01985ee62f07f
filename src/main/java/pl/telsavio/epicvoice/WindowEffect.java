/*
 * Fades between screens by writing Renderer.fade on each onRender call: down to zero, switch
 * screens, back up to one, then dispose of the old screen. set starts the sequence or restarts it
 * from the first frame.
 */
package pl.telsavio.epicvoice;

import com.badlogic.gdx.Screen;

public class WindowEffect {
    private boolean animation;

    private Screen oldScreen;
    private Screen newScreen;

    int frames = 20;
    int frame = 0;

    private mainGame game;
    private Renderer renderer;

    public WindowEffect (mainGame game, Renderer renderer) {
        this.game = game;
        this.renderer = renderer;
    }

    public void set(Screen from, Screen to) {
        frame = 0;
        this.oldScreen = from;
        this.newScreen = to;

        animation = true;
    }

    public void onRender () {
        if (animation) {
            frame++;

            if (frame < frames) {
                // With frames 20: call 1 gives 0.95 and call 19 gives 0.05; call 20 sets 0 and
                // switches; calls 21 to 40 rise from 0.05 to 1.0; call 41 disposes the old screen
                // and stops.
                float percentDraw = (float)(frames - frame) / frames;

                renderer.fade = percentDraw;
            } else {
                if (frame == frames) {
                    renderer.fade = 0f;
                    game.setScreen(newScreen);
                } else {
                    int curFrame = frame-frames;

                    float percentDraw = (float) curFrame / frames;

                    renderer.fade = percentDraw;

                    if (curFrame > frames) {
                        oldScreen.dispose();

                        renderer.fade = 1f;

                        animation = false;
                    }
                }
            }

        }
    }
}
