/*
 * Points ScreenJobs at the Good_morning screen: sharedDialogs supplies the common dialogs,
 * drawables and subject, and the rest gives 16 card ids and the screen's controls.
 */
package com.example.newuser.emojisart;

/** The jobs of a category screen on Good_morning, opened from its tile (ScreenJobs). */
public class Good_morningTest extends ScreenJobs {
    public Good_morningTest() {
        type = Good_morning.class;
        tile = R.id.good_morning_img;
        category = "good_morning";
        sharedDialogs();
        texts = ids("emoji_arts_text%d", 1, 16);
        panels = ids("card_layout%d", 1, 16);
        copy = R.id.copy_button16;
        // Index 15 is the last of the 16 cards.
        copyCard = 15;
        share = R.id.share_button3;
        shareCard = 2;
        save = R.id.save_button2;
        backgroundControl = R.id.share_emoji_art;
        shareApp = R.id.bg_color;
        removeAds = new int[]{R.id.purchase_image, R.id.layout_adview};
        adViews = new int[]{R.id.layout_adview};
        nativeFrame = R.id.native_ad_placeholder;
    }
}
