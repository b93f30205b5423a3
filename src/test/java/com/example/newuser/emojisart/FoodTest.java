/*
 * Fills the ScreenJobs fields for the Food screen so the inherited tests run on it: 18 emojiText
 * ids with gridRow panels, copy and share on card index 2, and its own dialog controls, saved
 * drawable, first two backgrounds and subject.
 */
package com.example.newuser.emojisart;

/** The jobs of a category screen on Food, opened from its tile (ScreenJobs). */
public class FoodTest extends ScreenJobs {
    public FoodTest() {
        type = Food.class;
        tile = R.id.food_img;
        category = "food";
        texts = ids("emojiText%d", 1, 18);
        panels = ids("gridRow%d", 1, 18);
        copy = R.id.pickerButton3;
        // Index 2 is zero-based, the third card, emojiText3.
        copyCard = 2;
        share = R.id.shareButton3;
        shareCard = 2;
        save = R.id.filterButton2;
        savedDrawable = R.drawable.filtered;
        backgroundControl = R.id.backgroundChanger;
        backgrounds = new int[]{R.drawable.bgcolor0, R.drawable.bgcolor2};
        shareApp = R.id.shareIcon;
        back = R.id.backImage;
        removeAds = new int[]{R.id.emptyicon};
        adViews = new int[]{R.id.adLayout1};
        nativeFrame = R.id.custom_layout;
        // One id serves as both the copied dialog's OK and the saved dialog's share.
        copiedOk = R.id.btn_text_copied_done;
        savedShare = R.id.btn_text_copied_done;
        savedClose = R.id.btn_sharedialog_rate;
        shareText = R.id.image_share_button;
        shareImage = R.id.image_save_button;
        shareClose = R.id.image_rating_check;
        rate = R.id.btnrate;
        never = R.id.btndecline;
        subject = R.string.emoji_art;
    }
}
