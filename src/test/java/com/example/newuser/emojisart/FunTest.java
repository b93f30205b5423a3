package com.example.newuser.emojisart;

/** The jobs of a category screen on Fun, opened from its tile (ScreenJobs). */
public class FunTest extends ScreenJobs {
    public FunTest() {
        type = Fun.class;
        tile = R.id.fun_img;
        category = "fun";
        sharedViews(24);
        copy = R.id.row_copy24;
        copyCard = 23;
        share = R.id.row_share3;
        shareCard = 2;
        save = R.id.row_save17;
    }
}
