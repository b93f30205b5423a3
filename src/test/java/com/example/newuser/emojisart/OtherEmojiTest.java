/*
 * Points ScreenJobs at the OtherEmoji screen, using sharedDialogs for the common dialogs,
 * drawables and subject.
 */
package com.example.newuser.emojisart;

/** The jobs of a category screen on OtherEmoji, opened from its tile (ScreenJobs). */
public class OtherEmojiTest extends ScreenJobs {
    public OtherEmojiTest() {
        type = OtherEmoji.class;
        tile = R.id.otheremoji_img;
        category = "otheremoji";
        sharedDialogs();
        texts = ids("emoji_text%d", 1, 29);
        // Panels run 0 to 28 and texts 1 to 29; both hold 29 ids paired by position, so index 28
        // is emoji_text29 in card28.
        panels = ids("card%d", 0, 28);
        copy = R.id.copy_button29;
        copyCard = 28;
        share = R.id.share_button3;
        shareCard = 2;
        save = R.id.cell_button1;
        backgroundControl = R.id.color_cells;
        shareApp = R.id.share_button;
        removeAds = new int[]{R.id.purchase_option1, R.id.adLayout};
        adViews = new int[]{R.id.adLayout};
        nativeFrame = R.id.ad_frame_native;
    }
}
