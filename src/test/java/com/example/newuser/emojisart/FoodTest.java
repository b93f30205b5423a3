package com.example.newuser.emojisart;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FoodTest extends ScreenJobsC {
    public FoodTest() {
        super(Food.class, R.id.food_img, "food", "emojiText", 18,
                new int[]{R.id.gridRow3, R.id.emojiText3, R.id.pickerButton3, R.id.shareButton3, R.id.filterButton2, R.drawable.filtered},
                new int[]{R.id.btn_text_copied_done, R.id.btn_text_copied_done, R.id.image_share_button, R.id.image_save_button, R.id.image_rating_check, R.id.btndecline},
                new int[]{R.id.backgroundChanger, R.id.shareIcon, R.id.backImage, R.id.emptyicon, R.id.adLayout1, R.id.custom_layout},
                R.drawable.bgcolor0, R.string.emoji_art);
    }
}
