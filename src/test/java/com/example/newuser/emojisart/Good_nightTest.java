/*
 * Fills the ScreenJobs fields for the Good_night screen so the inherited tests run on it: 15
 * cardTextView ids with captureLayout panels, copy and share on card index 14, and its own dialog
 * controls, saved drawable, first two backgrounds and subject.
 */
package com.example.newuser.emojisart;

/** The jobs of a category screen on Good_night, opened from its tile (ScreenJobs). */
public class Good_nightTest extends ScreenJobs {
    public Good_nightTest() {
        type = Good_night.class;
        tile = R.id.good_night_img;
        category = "good_night";
        texts = ids("cardTextView%d", 1, 15);
        panels = ids("captureLayout%d", 1, 15);
        copy = R.id.copyButton15;
        // Index 14 is the last card, cardTextView15 in captureLayout15.
        copyCard = 14;
        share = R.id.shareButton15;
        shareCard = 14;
        save = R.id.saveButton15;
        savedDrawable = R.drawable.saved;
        backgroundControl = R.id.changeColor;
        backgrounds = new int[]{R.drawable.place_14, R.drawable.gradiant_2};
        shareApp = R.id.cycleButton;
        back = R.id.back_Button;
        removeAds = new int[]{R.id.purchaseOption4};
        // purchase_option1 is the view that must be visible while the app is unpaid.
        adViews = new int[]{R.id.purchase_option1};
        nativeFrame = R.id.nativeAdContainer;
        copiedOk = R.id.ok;
        savedShare = R.id.ok;
        savedClose = R.id.go_back;
        shareText = R.id.text_copy;
        shareImage = R.id.image_save;
        shareClose = R.id.share_cancel;
        rate = R.id.btnRateNow1;
        never = R.id.btnNoThanks;
        subject = R.string.app_shareSubject;
    }
}
