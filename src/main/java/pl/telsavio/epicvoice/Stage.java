/*
 * Holds one level's data: name, text, asset folder, map position, unlock and completion flags, and
 * a building placement set later by setBuildingPosition. The icon paths are built from the folder
 * at construction.
 */
package pl.telsavio.epicvoice;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class Stage {
    public String name;
    public String description;
    public String folder_images;
    public boolean unlockedDLC;

    public boolean unlocked;

    public float x;
    public float y;

    public float hp;

    public float buiX;
    public float buiY;
    public float buiWidthPer;
    public float buiWHRatio;

    public boolean done;

    public int stageTime;

    public int time;

    public String iconFile;
    public String iconFileDone;

    public Stage (String Name, String Description, String Folder_images, boolean UnlockedDLC, float X, float Y, int StageTime, float hp) {
        // The stored hp is the per-unit value times the stage time: 3600 at 0.3 gives 1080.
        this.hp = StageTime * hp;
        name = Name;
        description = Description;
        folder_images = Folder_images;
        this.unlockedDLC = UnlockedDLC;
        this.unlocked = false;
        this.x = X;
        this.y = Y;
        this.stageTime = StageTime;
        // The folder must end with a separator, as "levels/bigben/" does, to give
        // "levels/bigben/icon.png".
        iconFile = folder_images + "icon.png";
        iconFileDone = folder_images + "icon_d.png";
    }

    public void setBuildingPosition(float x, float y, float percentWidth, float whRatio) {
        this.buiX = x;
        this.buiY = y;
        this.buiWidthPer = percentWidth;
        this.buiWHRatio = whRatio;
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    public FileHandle Icon (mainGame game) {
        return Gdx.files.internal(iconFile);
    }

    public FileHandle IconDone (mainGame game) {
        return Gdx.files.internal(iconFileDone);
    }
}
