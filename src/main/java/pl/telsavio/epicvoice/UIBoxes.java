/*
 * Keeps UIBox objects in insertion order and hands the same ShapeRenderer to each, through draw in
 * debug and through drawBox in debugBox.
 */
package pl.telsavio.epicvoice;

import com.badlogic.gdx.graphics.glutils.ShapeRenderer;

import java.util.ArrayList;

import pl.telsavio.epicvoice.UIEngine.UIBox;

public class UIBoxes {
    ArrayList<UIBox> boxes = new ArrayList<UIBox>();

    public void add ( UIBox box ) {
        boxes.add(box);
    }

    public void debug(ShapeRenderer renderer) {
        for (int i = 0; i < boxes.size(); i++) {
            boxes.get(i).draw(renderer);
        }
    }

    public void debugBox(ShapeRenderer renderer) {
        for (int i = 0; i < boxes.size(); i++) {
            boxes.get(i).drawBox(renderer);
        }
    }
}
