package com.example.newuser.emojisart;

public class SmsTest extends ScreenJobsD {
    public SmsTest() {
        type = Sms.class;
        tile = R.id.sms_img;
        card = 10;
        texts = ids("emojiText1", "emojiText2", "emojiText3", "emojiText5", "emojiText6", "emojiText7",
                "emojiText8", "emojiText9", "emojiText10", "emojiText11", "emojiText12", "emojiText13",
                "emojiText14", "emojiText15", "emojiText16", "emojiText17", "emojiText18", "emojiText19");
        copies = ids("d10row1b1", "d2row1b11", "d2row1b112", "d7row1b1", "d7row1b11", "d7row1b12",
                "d7row1b13", "d7row1b14", "d7row1b15", "d10row1b11", "d10row1b12", "d10row1b13",
                "d10row1b14", "d10row1b15", "d10row1b16", "d10row1b17", "d10row1b18", "d10row1b19");
        shares = ids("imagesdcard", "imagesdcard2", "imagesdcard3", "imagesdcard5", "imagesdcard6",
                "imagesdcard7", "imagesdcard8", "imagesdcard9", "imagesdcard91", "imagesdcard10",
                "imagesdcard11", "imagesdcard12", "imagesdcard13", "imagesdcard14", "imagesdcard15",
                "imagesdcard16", "imagesdcard17", "imagesdcard18");
        saves = ids("el1", "el2", "el3", "el5", "el6", "el7", "el8", "el9", "el91", "el10", "el11", "el12",
                "el13", "el14", "el15", "el16", "el17", "el18");
        panels = ids("canvasRow%d", 1, 18);
        backgroundControl = R.id.changeBackground;
        firstBackground = R.drawable.linebg_year_paid_book1;
        shareApp = R.id.shareres;
        removeAds = R.id.wing;
        banner = R.id.bannerAd;
        bannerBox = R.id.adSms;
        nativeBox = R.id.nativeAdSms;
        copiedOk = R.id.btnOk;
        shareText = R.id.shareText;
        shareImage = R.id.shareCard;
        savedDrawable = R.drawable.save_button_disabled;
        never = R.id.later;
        subject = R.string.sms;
    }
}
