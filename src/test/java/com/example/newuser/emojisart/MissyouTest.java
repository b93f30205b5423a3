/*
 * Fills the ScreenJobs fields for the Missyou screen so the inherited tests run on it: 13 caption
 * and card ids, copy and share on card index 9, three ad views, and its own dialogs, saved
 * drawable, backgrounds and subject.
 */
package com.example.newuser.emojisart;

/** The jobs of a category screen on Missyou, opened from its tile (ScreenJobs). */
public class MissyouTest extends ScreenJobs {
    public MissyouTest() {
        type = Missyou.class;
        tile = R.id.missyou_img;
        category = "missyou";
        texts = ids("caption%d", 1, 13);
        panels = ids("card%d", 1, 13);
        copy = R.id.copy10;
        // Index 9 is zero-based, so the card is caption10 in card10.
        copyCard = 9;
        share = R.id.share10;
        shareCard = 9;
        save = R.id.select10;
        savedDrawable = R.drawable.tick;
        backgroundControl = R.id.back_button5;
        backgrounds = new int[]{R.drawable.redbg, R.drawable.navy};
        shareApp = R.id.shareButton;
        removeAds = new int[]{R.id.x_button};
        adViews = new int[]{R.id.main_ad_container, R.id.adView_main, R.id.native_ad_container};
        nativeFrame = R.id.fl_adplaceholder;
        // ok closes the copied dialog and is also the saved dialog's share.
        copiedOk = R.id.ok;
        savedShare = R.id.ok;
        savedClose = R.id.img_saved;
        shareText = R.id.img_share;
        shareImage = R.id.text_share;
        shareClose = R.id.close_btn;
        rate = R.id.remove_ads;
        never = R.id.later_btn;
        subject = R.string.shareSubject;
    }
}
