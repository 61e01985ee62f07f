/*
 * Implements the Level lifecycle with a starting hp of 100, a time of 60 and the screen's
 * height-to-width ratio. The load, render, end, pause and resume methods do nothing.
 */
package Levels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import pl.telsavio.epicvoice.Level;

/**
 * Poziom - Wieża Eiffla
 */
public class EiffelTowerLevel implements Level {
    float hp = 100;
    int time = 60;
    /**
     * This is read from Gdx.graphics when the object is constructed, so the graphics backend must
     * exist before the level is created.
     */
    float height = (float)Gdx.graphics.getHeight()/Gdx.graphics.getWidth();

    @Override public void load() {

    }

    @Override
    public void render(SpriteBatch s) {

    }

    @Override
    public void end(){

    }

    @Override
    public void pause(){

    }

    @Override
    public void resume(){

    }
}
