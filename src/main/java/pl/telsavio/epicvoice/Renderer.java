/*
 * Wraps one SpriteBatch and one ShapeRenderer so callers can switch between sprite, text and shape
 * drawing without tracking which is open. Each begin method closes the other tool first, and end
 * closes whichever is still open. A shared fade factor multiplies the alpha of sprites, text and
 * shape colors.
 */
package pl.telsavio.epicvoice;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

public class Renderer {
    float fade = 1.0f;
    public SpriteBatch batch;
    public ShapeRenderer renderer;

    /**
     * At most one of these is true after any begin call.
     */
    private boolean batchRun;
    private boolean shapeRun;

    public Renderer () {
        batch = new SpriteBatch();
        renderer = new ShapeRenderer();
    }

    public void render (Sprite s) {
        s.draw(batch, fade);
    }

    public void beginSpriteBatch () {
        if (!batchRun) {
            if (shapeRun) endShapeRenderer();
            batch.begin();
            batchRun = true;
        }
    }

    /**
     * Call only while the batch is running, since SpriteBatch rejects end without begin.
     */
    public void endSpriteBatch () {
        batch.end();
        batchRun = false;
    }

    public void beginShapeRenderer (ShapeRenderer.ShapeType type) {
        if (!shapeRun) {
            if (batchRun) endSpriteBatch();
            // ShapeRenderer does not enable blending itself, so it is turned on here for
            // translucent colors and off again in endShapeRenderer.
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            renderer.begin(type);
            shapeRun = true;
        } else {
            // Same tool but another type, e.g. Line to Filled: the renderer is ended and
            // restarted, since one begin serves one type.
            if (renderer.getCurrentType() != type) {
                endShapeRenderer();
                beginShapeRenderer(type);
            }
        }
    }

    public void endShapeRenderer () {
        renderer.end();
        Gdx.gl.glDisable(GL20.GL_BLEND);
        shapeRun = false;
    }

    public ShapeRenderer getRenderer (Color c) {
        // The color stays on the shared renderer for later shapes until the next call; fade 0.5
        // with alpha 0.6 draws at 0.3.
        renderer.setColor(c.r, c.g, c.b, fade * c.a);
        return renderer;
    }

    public void render (BitmapFont f, String s, float x, float y) {
        // Replaces the font's own alpha with fade, and the font keeps that alpha after the call.
        f.setColor(f.getColor().r, f.getColor().g, f.getColor().b, fade);
        f.draw(batch, s, x, y);
    }

    public void render (BitmapFont f, String s, float x, float y, float width, int halign, boolean wrap) {
        f.setColor(f.getColor().r, f.getColor().g, f.getColor().b, fade);
        f.draw(batch, s, x, y, width, halign, wrap);
    }

    public void setFade (float fade) {
        this.fade = fade;
    }

    public void end () {
        if (batchRun) endSpriteBatch();
        if (shapeRun) endShapeRenderer();
    }

    public void render(ParticleEffect particleEffect, float deltaTime) {
        particleEffect.draw(batch, deltaTime);
    }

    public void render(Sprite sprite, float alpha) {
        // Both factors multiply: alpha 0.5 at fade 0.5 draws at 0.25.
        sprite.draw(batch, fade * alpha);
    }
}
