package com.example.newuser.emojisart;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The jobs of a category screen on Sports, opened from its tile (ScreenJobsB1). */
@RunWith(RobolectricTestRunner.class)
public class SportsTest extends ScreenJobsB1 {
    public SportsTest() {
        super(Sports.class, R.id.sports_img, "sports", 26);
    }
}
