/*
 * Points ScreenJobs at the Flower screen: sharedDialogs sets the common dialog ids, drawables and
 * subject, then 25 flowerText and flowerCardCanvas ids and the screen's own controls follow.
 */
package com.example.newuser.emojisart;

/** The jobs of a category screen on Flower, opened from its tile (ScreenJobs). */
public class FlowerTest extends ScreenJobs {
    public FlowerTest() {
        type = Flower.class;
        tile = R.id.flowers_img;
        category = "flowers";
        sharedDialogs();
        texts = ids("flowerText%d", 1, 25);
        panels = ids("flowerCardCanvas%d", 1, 25);
        copy = R.id.flowerCopy25;
        // Index 24 is the last card, flowerText25.
        copyCard = 24;
        share = R.id.flowerShare3;
        shareCard = 2;
        save = R.id.flowerCard2;
        backgroundControl = R.id.flowerBackgroundChange;
        shareApp = R.id.flowerShareAppButton;
        removeAds = new int[]{R.id.purchaseOption1ImageView, R.id.bannerAdContainer};
        adViews = new int[]{R.id.bannerAdContainer};
        nativeFrame = R.id.adFrame;
    }
}
