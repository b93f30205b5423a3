package com.example.newuser.emojisart;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Good_nightTest extends ScreenJobsC {
    public Good_nightTest() {
        super(Good_night.class, R.id.good_night_img, "good_night", "cardTextView", 15,
                new int[]{R.id.captureLayout15, R.id.cardTextView15, R.id.copyButton15, R.id.shareButton15, R.id.saveButton15, R.drawable.saved},
                new int[]{R.id.ok, R.id.ok, R.id.text_copy, R.id.image_save, R.id.share_cancel, R.id.btnNoThanks},
                new int[]{R.id.changeColor, R.id.cycleButton, R.id.back_Button, R.id.purchaseOption4, R.id.purchase_option1, R.id.nativeAdContainer},
                R.drawable.place_14, R.string.app_shareSubject);
    }
}
