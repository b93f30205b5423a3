package com.example.newuser.emojisart;

public class LoveTest extends ScreenJobsD {
    public LoveTest() {
        type = Love.class;
        tile = R.id.love_img;
        card = 25;
        texts = ids("card_%d_txt", 0, 29);
        copies = ids("card_%d_copy", 0, 29);
        shares = ids("card_%d_share", 0, 29);
        saves = ids("card_%d_select", 0, 29);
        panels = ids("card_%d", 0, 29);
        backgroundControl = R.id.cardDescriptionBackground;
        firstBackground = R.drawable.aa;
        shareApp = R.id.scarShareHome;
        removeAds = R.id.cardDescriptionPurchaseImage;
        banner = R.id.adView;
        bannerBox = R.id.nativeAdContainer;
        nativeBox = R.id.nativeAdContainer2;
        copiedOk = R.id.copy_section_name_ok;
        shareText = R.id.img_share_text;
        shareImage = R.id.img_share_image;
        savedDrawable = R.drawable.tick_image;
        never = R.id.exit_dialog_never_show;
        subject = R.string.share_subject;
    }
}
