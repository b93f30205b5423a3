package com.example.newuser.emojisart;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DaysTest extends ScreenJobsC {
    public DaysTest() {
        super(Days.class, R.id.days_img, "days", "emojitext", 20,
                new int[]{R.id.cardlayout4, R.id.emojitext4, R.id.emoji10, R.id.shareEmoji11, R.id.emojislot5, R.drawable.circle_red},
                new int[]{R.id.cancelbutton, R.id.cancelbutton, R.id.shareImageView, R.id.saveImageView, R.id.closeImageView, R.id.never},
                new int[]{R.id.colour_change_icon, R.id.shareicon, R.id.back_image, R.id.info_icon, R.id.adHeaderLayout, R.id.adFrameLayout},
                R.drawable.background_black, R.string.text);
    }
}
