package com.example.newuser.emojisart;

public class HeartTest extends ScreenJobsD {
    public HeartTest() {
        type = Heart.class;
        tile = R.id.heart_img;
        card = 12;
        texts = ids("emojiText%d", 1, 20);
        copies = ids("copyButton%d", 1, 20);
        shares = ids("shareButton%d", 1, 20);
        saves = ids("styleButton%d", 0, 19);
        panels = ids("emojiPanel%d", 0, 19);
        backgroundControl = R.id.aboutImageview;
        firstBackground = R.drawable.dark_red;
        shareApp = R.id.shareAppImageView;
        removeAds = R.id.purchaseOption1View;
        banner = R.id.bannerAdView;
        bannerBox = R.id.purchaseOption2Layout;
        nativeBox = R.id.purchaseOption3Layout;
        copiedOk = R.id.ok;
        shareText = R.id.shareItemImageView;
        shareImage = R.id.shareEmojiCard;
        savedDrawable = R.drawable.selected_image_background;
        never = R.id.btnCancel;
        subject = R.string.item_share_subject;
    }
}
