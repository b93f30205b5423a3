/*
 * Describes the Sms category screen to the shared ScreenJobs tests by filling inherited fields in
 * the constructor: the activity class, the tile that opens it, the category name, and the resource
 * ids of its texts, rows, buttons, ads and dialogs. Unlike SportsTest, which takes most of its
 * views from sharedViews(26), this screen names each id itself.
 */
package com.example.newuser.emojisart;

/** The jobs of a category screen on Sms, opened from its tile (ScreenJobs). */
public class SmsTest extends ScreenJobs {
    public SmsTest() {
        type = Sms.class;
        tile = R.id.sms_img;
        category = "sms";
        texts = ids("emojiText1", "emojiText2", "emojiText3", "emojiText5", "emojiText6", "emojiText7",
                "emojiText8", "emojiText9", "emojiText10", "emojiText11", "emojiText12", "emojiText13",
                "emojiText14", "emojiText15", "emojiText16", "emojiText17", "emojiText18", "emojiText19");
        // Rows are given as a format with the range 1 to 18, while the texts above are listed by
        // name.
        panels = ids("canvasRow%d", 1, 18);
        copy = R.id.d10row1b12;
        copyCard = 10;
        share = R.id.imagesdcard11;
        shareCard = 10;
        save = R.id.el11;
        savedDrawable = R.drawable.save_button_disabled;
        backgroundControl = R.id.changeBackground;
        backgrounds = new int[]{R.drawable.linebg_year_paid_book1, R.drawable.paid_capital};
        shareApp = R.id.shareres;
        removeAds = new int[]{R.id.wing};
        adViews = new int[]{R.id.adSms, R.id.bannerAd, R.id.nativeAdSms};
        nativeFrame = R.id.sms_ad_frame;
        copiedOk = R.id.btnOk;
        savedShare = R.id.btnOk;
        savedClose = R.id.btnClose;
        shareText = R.id.shareText;
        shareImage = R.id.shareCard;
        shareClose = R.id.closeShareOption;
        rate = R.id.rate_us;
        never = R.id.later;
        subject = R.string.sms;
    }
}
