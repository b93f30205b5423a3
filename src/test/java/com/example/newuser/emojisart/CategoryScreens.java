package com.example.newuser.emojisart;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Opens screens the way the app does: WelcomeScreen's Start, then a tile of Categories. */
final class CategoryScreens {
    private CategoryScreens() {
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /** The intent that from started last through a chooser. */
    static Intent chosen(Activity from) {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    /** Starts the activity an intent names, set up and idle. */
    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The activity that a click on view viewId of from starts, or null when none starts. */
    static Intent clickAndGetStarted(Activity from, int viewId) {
        click(from.findViewById(viewId));
        return shadowOf(from).getNextStartedActivity();
    }

    static Categories openCategories() {
        WelcomeScreen welcome = start(WelcomeScreen.class, new Intent());
        Intent categories = clickAndGetStarted(welcome, R.id.start);
        return start(Categories.class, categories);
    }

    /** Clicks view viewId of from and starts the screen it opens, which must be screen. */
    static <T extends Activity> T next(Activity from, int viewId, Class<T> screen) {
        Intent intent = clickAndGetStarted(from, viewId);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** Opens Categories from WelcomeScreen, then the screen behind the tile tileId. */
    static <T extends Activity> T open(Class<T> screen, int tileId) {
        return next(openCategories(), tileId, screen);
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }
}
