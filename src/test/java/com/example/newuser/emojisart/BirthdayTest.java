/*
 * Runs the shared ScreenJobs checks against the Birthday screen by filling its inherited fields in
 * the constructor: the tile that opens it, the category it must store, and the view, drawable and
 * string ids each job works on.
 */
package com.example.newuser.emojisart;

/** The jobs of a category screen on Birthday, opened from its tile (ScreenJobs). */
public class BirthdayTest extends ScreenJobs {
    public BirthdayTest() {
        type = Birthday.class;
        tile = R.id.birthday_img;
        category = "birthday";
        texts = ids("emojiText%d", 1, 11);
        panels = ids("cardLayout%d", 0, 10);
        copy = R.id.buttonCopy2;
        copyCard = 1;
        share = R.id.shareTextButton2;
        shareCard = 1;
        save = R.id.saveCardButton1;
        savedDrawable = R.drawable.green_button;
        backgroundControl = R.id.cycleColor;
        // Two backgrounds for the background control to cycle through.
        backgrounds = new int[]{R.drawable.theme1b, R.drawable.theme2};
        shareApp = R.id.imageShare;
        back = R.id.buttonBack;
        removeAds = new int[]{R.id.imageRemoveads};
        adViews = new int[]{R.id.adBannerLayout};
        nativeFrame = R.id.nativeAdContainer;
        copiedOk = R.id.buttonPopupOK;
        // Both the copied popup's OK and the saved popup's share use the same view id.
        savedShare = R.id.buttonPopupOK;
        savedClose = R.id.btnCancel1;
        shareText = R.id.imageShareAsText;
        shareImage = R.id.imageShareAsImage;
        shareClose = R.id.imageCancel;
        rate = R.id.btnRateNow1;
        never = R.id.btnNoThanks;
        subject = R.string.app_name;
    }
}
