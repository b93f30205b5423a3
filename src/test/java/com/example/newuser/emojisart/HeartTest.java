/*
 * Fills the ScreenJobs fields for the Heart screen so the inherited tests run on it: 20 texts and
 * panels, copy and share on card index 12, three ad views, and its own dialogs, saved drawable,
 * backgrounds and subject.
 */
package com.example.newuser.emojisart;

/** The jobs of a category screen on Heart, opened from its tile (ScreenJobs). */
public class HeartTest extends ScreenJobs {
    public HeartTest() {
        type = Heart.class;
        tile = R.id.heart_img;
        category = "heart";
        texts = ids("emojiText%d", 1, 20);
        // Panels are numbered 0 to 19 while texts run 1 to 20; both arrays hold 20 ids and pair by
        // position, so emojiText1 goes with emojiPanel0 and index 12 is emojiText13 in
        // emojiPanel12.
        panels = ids("emojiPanel%d", 0, 19);
        copy = R.id.copyButton13;
        copyCard = 12;
        share = R.id.shareButton13;
        shareCard = 12;
        save = R.id.styleButton12;
        savedDrawable = R.drawable.selected_image_background;
        backgroundControl = R.id.aboutImageview;
        backgrounds = new int[]{R.drawable.dark_red, R.drawable.light_brown};
        shareApp = R.id.shareAppImageView;
        removeAds = new int[]{R.id.purchaseOption1View};
        adViews = new int[]{R.id.purchaseOption2Layout, R.id.bannerAdView, R.id.purchaseOption3Layout};
        nativeFrame = R.id.nativeAdFrameLayout;
        copiedOk = R.id.ok;
        savedShare = R.id.btnOK;
        savedClose = R.id.btnDismiss;
        shareText = R.id.shareItemImageView;
        shareImage = R.id.shareEmojiCard;
        shareClose = R.id.closeDialog;
        rate = R.id.btnWaterAd;
        never = R.id.btnCancel;
        subject = R.string.item_share_subject;
    }
}
