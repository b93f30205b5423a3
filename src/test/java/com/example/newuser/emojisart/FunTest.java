package com.example.newuser.emojisart;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The jobs of a category screen on Fun, opened from its tile (ScreenJobsB1). */
@RunWith(RobolectricTestRunner.class)
public class FunTest extends ScreenJobsB1 {
    public FunTest() {
        super(Fun.class, R.id.fun_img, "fun", 24);
    }
}
