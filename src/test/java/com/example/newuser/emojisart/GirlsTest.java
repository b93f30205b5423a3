package com.example.newuser.emojisart;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GirlsTest extends ScreenJobsC {
    public GirlsTest() {
        super(Girls.class, R.id.girl_img, "girl", "text", 18,
                new int[]{R.id.emojiRow5, R.id.text5, R.id.copyImageButton5, R.id.shareButton5, R.id.fButton5, R.drawable.btn_rect_pressed},
                new int[]{R.id.exit_alert, R.id.exit_alert, R.id.btn_share, R.id.btn_save, R.id.share_close_button, R.id.btn_later},
                new int[]{R.id.background_button, R.id.share_app_button, R.id.back_button, R.id.remove_ads_button, R.id.bottom_bar_ad_container, R.id.fl_adplaceholder},
                R.drawable.custom_rect_1, R.string.share_subject_line_cool_emoji);
    }
}
