package com.example.newuser.emojisart;

/** The jobs of a category screen on Animals, opened from its tile (ScreenJobs). */
public class AnimalsTest extends ScreenJobs {
    public AnimalsTest() {
        type = Animals.class;
        tile = R.id.animal_img;
        category = "animal";
        sharedViews(23);
        copy = R.id.row_copy23;
        copyCard = 22;
        share = R.id.row_share3;
        shareCard = 2;
        save = R.id.row_save17;
    }
}
