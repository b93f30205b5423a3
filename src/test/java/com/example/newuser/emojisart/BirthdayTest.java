package com.example.newuser.emojisart;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BirthdayTest extends ScreenJobsC {
    public BirthdayTest() {
        super(Birthday.class, R.id.birthday_img, "birthday", "emojiText", 11,
                new int[]{R.id.cardLayout1, R.id.emojiText2, R.id.buttonCopy2, R.id.shareTextButton2, R.id.saveCardButton1, R.drawable.green_button},
                new int[]{R.id.buttonPopupOK, R.id.buttonPopupOK, R.id.imageShareAsText, R.id.imageShareAsImage, R.id.imageCancel, R.id.btnNoThanks},
                new int[]{R.id.cycleColor, R.id.imageShare, R.id.buttonBack, R.id.imageRemoveads, R.id.adBannerLayout, R.id.nativeAdContainer},
                R.drawable.theme1b, R.string.app_name);
    }
}
