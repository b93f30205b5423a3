/*
 * Fills the ScreenJobs fields for the Love screen so the inherited tests run on it: 30 cards,
 * copy, share and save on card 25, three ad views, and its own dialogs, saved drawable,
 * backgrounds and subject.
 */
package com.example.newuser.emojisart;

/** The jobs of a category screen on Love, opened from its tile (ScreenJobs). */
public class LoveTest extends ScreenJobs {
    public LoveTest() {
        type = Love.class;
        tile = R.id.love_img;
        category = "love";
        // Ids run 0 to 29, so an array index equals the number in the id and copyCard 25 is
        // card_25_txt.
        texts = ids("card_%d_txt", 0, 29);
        panels = ids("card_%d", 0, 29);
        copy = R.id.card_25_copy;
        copyCard = 25;
        share = R.id.card_25_share;
        shareCard = 25;
        save = R.id.card_25_select;
        savedDrawable = R.drawable.tick_image;
        backgroundControl = R.id.cardDescriptionBackground;
        backgrounds = new int[]{R.drawable.aa, R.drawable.card1};
        shareApp = R.id.scarShareHome;
        removeAds = new int[]{R.id.cardDescriptionPurchaseImage};
        // All three must be visible while the app is unpaid.
        adViews = new int[]{R.id.nativeAdContainer, R.id.adView, R.id.nativeAdContainer2};
        nativeFrame = R.id.ad1;
        copiedOk = R.id.copy_section_name_ok;
        savedShare = R.id.copy_section_name_ok;
        savedClose = R.id.save_image_dialog_cancel;
        shareText = R.id.img_share_text;
        shareImage = R.id.img_share_image;
        shareClose = R.id.img_share_cancel;
        rate = R.id.exit_dialog_rate;
        never = R.id.exit_dialog_never_show;
        subject = R.string.share_subject;
    }
}
