package com.example.newuser.emojisart;

public class MissyouTest extends ScreenJobsD {
    public MissyouTest() {
        type = Missyou.class;
        tile = R.id.missyou_img;
        card = 9;
        texts = ids("caption%d", 1, 13);
        copies = ids("copy%d", 1, 13);
        shares = ids("share%d", 1, 13);
        saves = ids("select%d", 1, 13);
        panels = ids("card%d", 1, 13);
        backgroundControl = R.id.back_button5;
        firstBackground = R.drawable.redbg;
        shareApp = R.id.shareButton;
        removeAds = R.id.x_button;
        banner = R.id.adView_main;
        bannerBox = R.id.main_ad_container;
        nativeBox = R.id.native_ad_container;
        copiedOk = R.id.ok;
        shareText = R.id.img_share;
        shareImage = R.id.text_share;
        savedDrawable = R.drawable.tick;
        never = R.id.later_btn;
        subject = R.string.shareSubject;
    }
}
