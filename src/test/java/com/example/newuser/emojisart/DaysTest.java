/*
 * Fills the ScreenJobs fields for the Days screen so the inherited tests run on it: twenty
 * emojitext and cardlayout ids numbered 1 to 20, copy and share on card index 3, and its own
 * dialog controls, saved drawable, first two backgrounds and share subject.
 */
package com.example.newuser.emojisart;

/** The jobs of a category screen on Days, opened from its tile (ScreenJobs). */
public class DaysTest extends ScreenJobs {
    public DaysTest() {
        type = Days.class;
        tile = R.id.days_img;
        category = "days";
        texts = ids("emojitext%d", 1, 20);
        panels = ids("cardlayout%d", 1, 20);
        // copyCard is a zero-based index into texts, so 3 means emojitext4.
        copy = R.id.emoji10;
        copyCard = 3;
        share = R.id.shareEmoji11;
        shareCard = 3;
        save = R.id.emojislot5;
        savedDrawable = R.drawable.circle_red;
        backgroundControl = R.id.colour_change_icon;
        backgrounds = new int[]{R.drawable.background_black, R.drawable.background_black_yellow_curve};
        shareApp = R.id.shareicon;
        back = R.id.back_image;
        removeAds = new int[]{R.id.info_icon};
        adViews = new int[]{R.id.adHeaderLayout};
        nativeFrame = R.id.adFrameLayout;
        copiedOk = R.id.cancelbutton;
        savedShare = R.id.cancelbutton;
        savedClose = R.id.button2;
        shareText = R.id.shareImageView;
        shareImage = R.id.saveImageView;
        shareClose = R.id.closeImageView;
        rate = R.id.removeads;
        never = R.id.never;
        subject = R.string.text;
    }
}
