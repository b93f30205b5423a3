/*
 * Abstract test base that each screen's test fills from its constructor with view ids; every test
 * opens that screen through CategoryScreens.open with its Categories tile and drives one job.
 * Expected texts come from the EmojiArtDB.db file through a query on category ordered by id, so a
 * screen is checked against the data rather than fixed strings. ids resolves name patterns to R.id
 * values by reflection, sharedDialogs and sharedViews fill common groups, and resetStatics clears
 * app statics before each test.
 */
package com.example.newuser.emojisart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The jobs of shared/SCREENS.md, one test a job, run on a category screen opened from its
 * Categories tile. Each screen's test names its views; the copy, share and save jobs each use the
 * card that it names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenJobs {
    /**
     * type and tile go to CategoryScreens.open; category must equal the category column value that
     * rows() filters on.
     */
    Class<? extends Activity> type;
    int tile;
    String category;
    /** Each card's text and the panel that takes the background, in the database's order. */
    int[] texts, panels;
    /** The copy and share buttons with the index of their card, and a save button. */
    int copy, copyCard, share, shareCard, save;
    /** Top controls; back 0 is the system Back. */
    int backgroundControl, shareApp, back;
    /**
     * Each must already have a click listener, and clicking all of them in order must leave the
     * app unpaid.
     */
    int[] removeAds;
    /** Views that show while ads are on, and the frame that gets the native ad. */
    int[] adViews;
    int nativeFrame;
    /** The saved save button's drawable, and the backgrounds that the first clicks give. */
    int savedDrawable;
    int[] backgrounds;
    /** Dialog controls: copied OK; saved share, close; share as text, as image, close; rate, never. */
    int copiedOk, savedShare, savedClose, shareText, shareImage, shareClose, rate, never;
    /**
     * String resource expected as the EXTRA_SUBJECT of a text share.
     */
    int subject;

    /** R.id values of the ids named by format with from..to. */
    static int[] ids(String format, int from, int to) {
        // The range is inclusive: from 1 to 3 gives x1, x2, x3; to equal to from - 1 gives an
        // empty array, and anything lower throws NegativeArraySizeException.
        String[] names = new String[to - from + 1];
        for (int i = from; i <= to; i++) {
            names[i - from] = String.format(format, i);
        }
        return ids(names);
    }

    static int[] ids(String... names) {
        int[] ids = new int[names.length];
        try {
            for (int i = 0; i < names.length; i++) {
                // Each name is read as a static field of R.id, hence getInt(null).
                ids[i] = R.id.class.getField(names[i]).getInt(null);
            }
        } catch (ReflectiveOperationException e) {
            // An unknown name throws from the subclass constructor, so every test of that screen
            // fails instead of running with a zero id.
            throw new AssertionError(e);
        }
        return ids;
    }

    /** The dialogs, drawables and subject of Animals, Fun, Sports, Flower, Good_morning, OtherEmoji. */
    void sharedDialogs() {
        // Only assigns, so a caller that sets one of these fields afterwards keeps its own value.
        copiedOk = R.id.ok_button;
        savedShare = R.id.ok_button;
        savedClose = R.id.cancelCopiedDialog;
        shareText = R.id.shareSelected;
        shareImage = R.id.shareCard;
        shareClose = R.id.close_selected;
        rate = R.id.rate_button_ingapp;
        never = R.id.no_thanks;
        savedDrawable = R.drawable.save_button_disabled;
        backgrounds = new int[]{R.drawable.bgcolor0, R.drawable.bgcolor2};
        subject = R.string.share_subject;
    }

    /** The views of Animals, Fun and Sports, which share their ids (values/screens-b1.xml). */
    void sharedViews(int cards) {
        // The copy, share and save buttons and their card indices are left to the caller.
        sharedDialogs();
        texts = ids("row_text%d", 1, cards);
        panels = ids("row_layout%d", 1, cards);
        backgroundControl = R.id.screen_change_background;
        shareApp = R.id.screen_share_app;
        removeAds = new int[]{R.id.screen_remove_ads, R.id.screen_remove_ads_layout};
        adViews = new int[]{R.id.screen_banner_layout};
        nativeFrame = R.id.screen_native_frame;
    }

    @Before
    public void resetStatics() {
        // These statics persist between tests in the run; zeroing countdownSeconds lets the back
        // test see it rise above zero.
        NativeAdManager.cachedAd = null;
        WelcomeScreen.adState = 0;
        Categories.countdownSeconds = 0;
    }

    private Activity open() {
        return CategoryScreens.open(type, tile);
    }

    private List<String> rows(Context context) {
        List<String> rows = new ArrayList<>();
        // Opens the app's copy of the database read-only by its path; try-with-resources closes
        // cursor and database even if the read throws.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath("EmojiArtDB.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT text FROM emojis WHERE category = ? ORDER BY id", new String[]{category})) {
            while (c.moveToNext()) rows.add(c.getString(0));
        }
        // Empty for a category without rows, so the index lookups in the tests then throw.
        return rows;
    }

    private static String text(Activity a, int id) {
        // A missing id gives a NullPointerException and a view that is not a TextView a
        // ClassCastException.
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(Activity a, int id) {
        CategoryScreens.click(a.findViewById(id));
    }

    /** The dialog now showing, which holds the control id. */
    private static Dialog dialogShowing(int id) {
        // Takes the latest dialog from CategoryScreens and asserts it is up and contains id, which
        // is how the tests tell the dialogs apart.
        Dialog dialog = CategoryScreens.latestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(id));
        return dialog;
    }

    private static Dialog clickIn(int id) {
        Dialog dialog = dialogShowing(id);
        // Returns the dialog so callers can assert it closed after the click.
        CategoryScreens.click(dialog.findViewById(id));
        return dialog;
    }

    private static File[] pictures() {
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // listFiles gives null when the folder does not exist yet, as before any save; an empty
        // array keeps the length checks simple.
        return files == null ? new File[0] : files;
    }

    private void back(Activity a) {
        // After the system Back this path calls CategoryScreens.idle itself before any check runs.
        if (back == 0) {
            a.onBackPressed();
            CategoryScreens.idle();
        } else {
            click(a, back);
        }
    }

    @Test
    public void showsItsCategoryTextsInOrder() {
        Activity a = open();
        List<String> rows = rows(a);
        // Only the first texts.length rows are compared, so the database may hold more rows than
        // the screen has cards, never fewer.
        for (int i = 0; i < texts.length; i++) {
            assertEquals(rows.get(i), text(a, texts[i]));
        }
    }

    @Test
    public void copyPutsTheCardTextOnTheClipboardAndShowsCopied() {
        Activity a = open();
        click(a, copy);
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        String copied = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        // Checked against both the database row and the shown text at copyCard.
        assertEquals(rows(a).get(copyCard), copied);
        assertEquals(text(a, texts[copyCard]), copied);
        assertFalse(clickIn(copiedOk).isShowing());
    }

    @Test
    public void saveWritesAJpegToPicturesMarksTheButtonAndOffersSharing() {
        Activity a = open();
        // Pictures must start empty, and exactly one file must appear after the click.
        assertEquals(0, pictures().length);
        click(a, save);
        File[] files = pictures();
        assertEquals(1, files.length);
        assertTrue(files[0].getName().endsWith(".jpg"));
        assertTrue(files[0].length() > 0);
        View button = a.findViewById(save);
        assertFalse(button.isEnabled());
        // The saved look is checked by the resource id the button's background drawable was
        // created from.
        assertEquals(savedDrawable, shadowOf(button.getBackground()).getCreatedFromResId());
        // The saved dialog must hold both close and share, and its share must open the share
        // dialog.
        dialogShowing(savedClose);
        clickIn(savedShare);
        dialogShowing(shareText);
    }

    @Test
    public void saveKeepsTheEarlierPictureWhoseNameItDraws() throws IOException {
        Activity a = open();
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // Every name but Image-0.jpg is taken by an earlier one-byte picture.
        for (int n = 1; n < 10000; n++) {
            Files.write(new File(dir, "Image-" + n + ".jpg").toPath(), new byte[1]);
        }
        click(a, save);
        // Still 10000 files means the save added one and replaced none; Image-0.jpg longer than
        // one byte is the new picture.
        assertEquals(10000, pictures().length);
        assertTrue(new File(dir, "Image-0.jpg").length() > 1);
        for (int n = 1; n < 10000; n++) {
            assertEquals(1, new File(dir, "Image-" + n + ".jpg").length());
        }
    }

    @Test
    public void shareSendsTheCardAsTextOrAsAnImage() throws IOException {
        Activity a = open();
        click(a, share);
        clickIn(shareText);
        // The text share is the next started intent itself, while the image share is read through
        // CategoryScreens.chosen.
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(rows(a).get(shareCard), sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(text(a, texts[shareCard]), sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(a.getString(subject), sent.getStringExtra(Intent.EXTRA_SUBJECT));

        click(a, share);
        clickIn(shareImage);
        Intent image = CategoryScreens.chosen(a);
        assertEquals(Intent.ACTION_SEND, image.getAction());
        assertEquals("image/png", image.getType());
        Uri stream = image.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        // The image must be a content URI under the authority packageName + ".provider", end in
        // .png, and decode as a bitmap through the content resolver.
        assertEquals(a.getPackageName() + ".provider", stream.getAuthority());
        assertTrue(stream.getPath().endsWith(".png"));
        try (InputStream in = a.getContentResolver().openInputStream(stream)) {
            assertNotNull(BitmapFactory.decodeStream(in));
        }

        // Opened a third time only to check that its close control dismisses it.
        click(a, share);
        assertFalse(clickIn(shareClose).isShowing());
    }

    @Test
    public void changeBackgroundGivesEveryCardTheNextBackground() {
        Activity a = open();
        // Every panel, not just the first, must take each listed background.
        for (int background : backgrounds) {
            click(a, backgroundControl);
            for (int panel : panels) {
                assertEquals(background, shadowOf(a.findViewById(panel).getBackground()).getCreatedFromResId());
            }
        }
        // All fifteen backgrounds come in turn before the first comes again.
        Set<Integer> shown = new HashSet<>();
        // tap starts at the clicks already made: with two listed backgrounds, taps 2 to 14 are 13
        // more clicks, 15 in all, so 13 distinct drawables are expected and click 16 must bring
        // back backgrounds[0].
        for (int tap = backgrounds.length; tap < 15; tap++) {
            click(a, backgroundControl);
            shown.add(shadowOf(a.findViewById(panels[0]).getBackground()).getCreatedFromResId());
        }
        click(a, backgroundControl);
        assertEquals(15 - backgrounds.length, shown.size());
        assertEquals(backgrounds[0], shadowOf(a.findViewById(panels[0]).getBackground()).getCreatedFromResId());
    }

    @Test
    public void shareAppSendsTheStoreLinkThroughAChooser() {
        Activity a = open();
        click(a, shareApp);
        Intent send = CategoryScreens.chosen(a);
        // Only the store details URL prefix is checked, not the id after it.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void backShowsTheInterstitialWhoseDismissalStartsTheCountdownAndCloses() {
        Activity a = open();
        back(a);
        // The screen must finish and Categories.countdownSeconds must be above the zero set by
        // resetStatics.
        assertTrue(a.isFinishing());
        assertTrue(Categories.countdownSeconds > 0);
    }

    /** Opens the screen a third time with the prompts on, so that Back shows the rate prompt. */
    private Activity backToRatePrompt() {
        CategoryScreens.prefs("MyPref").edit().putInt("key", 0).putInt("key1", 1).commit();   // the tile steps key1 to 2
        Activity a = open();
        back(a);
        // Not finishing shows that Back stopped at the prompt instead of closing the screen.
        assertFalse(a.isFinishing());
        return a;
    }

    @Test
    public void ratePromptRateOpensTheStoreOnceReviewedAndNeverStopsThePrompts() {
        CategoryScreens.prefs("MyPref").edit().putInt("key2", 3).commit();   // the review flow has run
        Activity a = backToRatePrompt();
        dialogShowing(never);
        clickIn(rate);
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));

        // backToRatePrompt resets key and key1 first, so the two 4s come from the never click
        // alone.
        backToRatePrompt();
        clickIn(never);
        assertEquals(4, CategoryScreens.prefs("MyPref").getInt("key", 0));
        assertEquals(4, CategoryScreens.prefs("MyPref").getInt("key1", 0));
    }

    @Test
    public void removeAdsStaysUnpaidUntilAPurchaseIsReported() throws Exception {
        Activity a = open();
        for (int control : removeAds) {
            assertTrue(a.findViewById(control).hasOnClickListeners());   // wired by the "stop.ads" answer
            click(a, control);
        }
        // With check still true, no activity started and the screen open, the clicks alone must
        // not count as a purchase.
        assertTrue(CategoryScreens.prefs("payment").getBoolean("check", true));
        assertFalse(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());

        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        // A purchase built from JSON with purchaseState 1 and a token is reported OK to the
        // activity, which must implement PurchasesUpdatedListener or the cast fails.
        List<Purchase> bought = Collections.singletonList(new Purchase("{\"purchaseState\":1,\"purchaseToken\":\"t\"}", ""));
        ((PurchasesUpdatedListener) a).onPurchasesUpdated(ok, bought);
        assertFalse(CategoryScreens.prefs("payment").getBoolean("check", true));
        assertTrue(a.isFinishing());
        assertEquals(Categories.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adsShowBannerAndNativeAdWhileUnpaid() {
        Activity a = open();
        for (int view : adViews) {
            assertEquals(View.VISIBLE, a.findViewById(view).getVisibility());
        }
        // Exactly one child: the native ad must be added to the frame once.
        assertEquals(1, ((ViewGroup) a.findViewById(nativeFrame)).getChildCount());
    }
}
