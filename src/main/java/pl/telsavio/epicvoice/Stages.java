/*
 * Builds the six fixed stages, sets each one's building placement and keeps them in a list whose
 * order defines the indexes a profile uses. getPlayableMaps filters that list by the unlocked
 * flag. unlockNew marks the next stage of a chain as unlocked in a profile's map keyed by those
 * indexes.
 */
package pl.telsavio.epicvoice;

import java.util.ArrayList;

public class Stages {

    public ArrayList<Stage> stages = new ArrayList<Stage>();

    /**
     * Arguments in order: name, description, asset folder, DLC flag, map x and y, stage time, and
     * an hp value that Stage multiplies by the stage time.
     */
    public Stage BigBen = new Stage(
            "Big Ben",
            "It looks... so... pretty. But we must destroy it.",
            "levels/bigben/",
            true,
            900,
            875,
            3600,
            0.3f
    );

    public Stage EiffelTower = new Stage(
            "Eiffel Tower",
            "Destroy epic Eiffel Tower",
            "levels/eiffeltower/",
            true,
            930,
            865,
            3600,
            0.45f
    );

    public Stage GoldenGate = new Stage(
            "Golden Gate",
            "The most famous bridge waits until someone destroys it...",
            "levels/goldengate/",
            true,
            263,
            786,
            3600,
            0.55f
    );

    public Stage Colosseum = new Stage(
            "Colosseum",
            "It's... partly destroyed. I think thats unnatural. I must destroy it.",
            "levels/colosseum/",
            true,
            973,
            811,
            3600,
            0.75f
    );

    public Stage TowerPisa = new Stage(
            "Tower of Pisa",
            "Wrong builded, it needs someone to destroy it.",
            "levels/towerpiza/",
            true,
            970,
            822,
            3600,
            0.9f
    );

    public Stage Reichstag = new Stage(
            "Reichstag",
            "Destroyed in 1933, let's destroy it again!",
            "levels/reichstag/",
            true,
            965,
            867,
            3600,
            0.65f
    );

    private float getHpToDestroy(int timeFrames, float hpForFrame) {
        return timeFrames * hpForFrame;
    }

    public Stages () {
        // Only Reichstag is unlocked by this class; the other five start locked.
        Reichstag.setUnlocked(true);

        // Each group goes to setBuildingPosition as x, y, width percentage and width-to-height
        // ratio. The variables are reused, so every group must set all four before its call.
        float x = 0.29333332f;
        float y = 0.08257812f;
        float w = 0.5738889f;
        float a = 0.58385414f;

        EiffelTower.setBuildingPosition(x, y, w, a);

        x = 0.040370367f;
        y = 0.2096875f;
        w = 0.90009254f;

        a = 1.4697917f;

        Colosseum.setBuildingPosition(x, y, w, a);

        x = -0.104444444f;
        y = 0.12848958f;
        w = 1.0703703f;
        a = 1.184375f;
        GoldenGate.setBuildingPosition(x, y, w, a);

        x = 0.36008334f;
        y = -0.009359375f;
        w = 0.7386342f;
        a = 0.43020833f;
        BigBen.setBuildingPosition(x, y, w, a);

        x = 0.23595926f;
        y = 0.04434479f;
        w = 0.58144444f;

        a = 0.39791667f;

        TowerPisa.setBuildingPosition(x, y, w, a);

        x = -0.12287037f;
        y = 0.30282763f;
        w = 1.2425954f;

        a = 2.9140625f;

        Reichstag.setBuildingPosition(x, y, w, a);

        // Add order fixes the indexes, BigBen 0 to Reichstag 5, that unlockNew and the profile's
        // map rely on; reordering changes which stage an index names.
        stages.add(BigBen);
        stages.add(EiffelTower);
        stages.add(GoldenGate);
        stages.add(Colosseum);
        stages.add(TowerPisa);
        stages.add(Reichstag);
    }

    public ArrayList<Stage> getPlayableMaps () {
        // A new list each call, so callers can change it without touching stages; it keeps their
        // order.
        ArrayList<Stage> playable = new ArrayList<Stage>();

        for (int i = 0; i < stages.size(); i++) {
            if (stages.get(i).unlocked) playable.add( stages.get(i) );
        }

        return playable;
    }

    /**
     * The chain runs BigBen, Eiffel Tower, Golden Gate, Colosseum, Tower of Pisa. Finishing BigBen
     * stores true under key 1, Eiffel Tower's index; Tower of Pisa and Reichstag unlock nothing.
     * Stage has no equals of its own, so only these exact instances match.
     */
    public void unlockNew(Stage stage, Profile profile) {
        if (stage.equals(BigBen)) {
            profile.unlockedMaps.put(stages.indexOf(EiffelTower), true);
        }

        if (stage.equals(EiffelTower)) {
            profile.unlockedMaps.put(stages.indexOf(GoldenGate), true);
        }

        if (stage.equals(GoldenGate)) {
            profile.unlockedMaps.put(stages.indexOf(Colosseum), true);
        }

        if (stage.equals(Colosseum)) {
            profile.unlockedMaps.put(stages.indexOf(TowerPisa), true);
        }
    }
}
