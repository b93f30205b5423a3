package com.example.newuser.emojisart;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The jobs of a category screen on Good_morning, opened from its tile (ScreenJobsB2). */
@RunWith(RobolectricTestRunner.class)
public class Good_morningTest extends ScreenJobsB2 {
    public Good_morningTest() {
        super(Good_morning.class, R.id.good_morning_img, "good_morning", 16,
                "emoji_arts_text%1$d", "copy_button%1$d", "share_button%1$d", "save_button%1$d", "card_layout%1$d",
                "g_m_back_button", "bg_color", "share_emoji_art", "purchase_image",
                "layout_adview", "native_ad_placeholder");
    }
}
