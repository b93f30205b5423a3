package com.example.newuser.emojisart;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The jobs of a category screen on Animals, opened from its tile (ScreenJobsB1). */
@RunWith(RobolectricTestRunner.class)
public class AnimalsTest extends ScreenJobsB1 {
    public AnimalsTest() {
        super(Animals.class, R.id.animal_img, "animal", 23);
    }
}
