package com.example.newuser.emojisart;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The jobs of a category screen on Flower, opened from its tile (ScreenJobsB2). */
@RunWith(RobolectricTestRunner.class)
public class FlowerTest extends ScreenJobsB2 {
    public FlowerTest() {
        super(Flower.class, R.id.flowers_img, "flowers", 25,
                "flowerText%1$d", "flowerCopy%1$d", "flowerShare%1$d", "flowerCard%1$d", "flowerCardCanvas%1$d",
                "backButton", "flowerShareAppButton", "flowerBackgroundChange", "purchaseOption1ImageView",
                "bannerAdContainer", "adFrame");
    }
}
