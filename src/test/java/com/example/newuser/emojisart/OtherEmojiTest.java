package com.example.newuser.emojisart;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The jobs of a category screen on OtherEmoji, opened from its tile (ScreenJobsB2). */
@RunWith(RobolectricTestRunner.class)
public class OtherEmojiTest extends ScreenJobsB2 {
    public OtherEmojiTest() {
        super(OtherEmoji.class, R.id.otheremoji_img, "otheremoji", 29,
                "emoji_text%1$d", "copy_button%1$d", "share_button%1$d", "cell_button%2$d", "card%2$d",
                "back_btn", "share_button", "color_cells", "purchase_option1",
                "adLayout", "ad_frame_native");
    }
}
