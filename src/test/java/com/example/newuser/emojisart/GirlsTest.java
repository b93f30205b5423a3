/*
 * Fills the ScreenJobs fields for the Girls screen so the inherited tests run on it: 18 text ids
 * with emojiRow panels, copy and share on card index 4, and its own dialog controls, saved
 * drawable, first two backgrounds and subject.
 */
package com.example.newuser.emojisart;

/** The jobs of a category screen on Girls, opened from its tile (ScreenJobs). */
public class GirlsTest extends ScreenJobs {
    public GirlsTest() {
        type = Girls.class;
        tile = R.id.girl_img;
        category = "girl";
        texts = ids("text%d", 1, 18);
        panels = ids("emojiRow%d", 1, 18);
        copy = R.id.copyImageButton5;
        // Index 4 is zero-based, so the copied card is text5.
        copyCard = 4;
        share = R.id.shareButton5;
        shareCard = 4;
        save = R.id.fButton5;
        savedDrawable = R.drawable.btn_rect_pressed;
        backgroundControl = R.id.background_button;
        backgrounds = new int[]{R.drawable.custom_rect_1, R.drawable.custom_rect_2};
        shareApp = R.id.share_app_button;
        back = R.id.back_button;
        removeAds = new int[]{R.id.remove_ads_button};
        adViews = new int[]{R.id.bottom_bar_ad_container};
        nativeFrame = R.id.fl_adplaceholder;
        // exit_alert is both the copied dialog's OK and the saved dialog's share.
        copiedOk = R.id.exit_alert;
        savedShare = R.id.exit_alert;
        savedClose = R.id.cancel_alert;
        shareText = R.id.btn_share;
        shareImage = R.id.btn_save;
        shareClose = R.id.share_close_button;
        rate = R.id.btn_rate;
        never = R.id.btn_later;
        subject = R.string.share_subject_line_cool_emoji;
    }
}
