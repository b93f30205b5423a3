package com.example.newuser.emojisart;

/** The jobs of a category screen on Sports, opened from its tile (ScreenJobs). */
public class SportsTest extends ScreenJobs {
    public SportsTest() {
        type = Sports.class;
        tile = R.id.sports_img;
        category = "sports";
        sharedViews(26);
        copy = R.id.row_copy26;
        copyCard = 25;
        share = R.id.row_share3;
        shareCard = 2;
        save = R.id.row_save17;
    }
}
