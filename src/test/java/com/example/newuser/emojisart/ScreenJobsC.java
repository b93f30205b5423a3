package com.example.newuser.emojisart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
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
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Collections;

/**
 * The jobs of shared/SCREENS.md on Birthday, Days, Food, Girls and Good_night, which name their
 * views each in their own way: each screen's test gives its class, tile, category, text ids and
 * the ids of one card, its dialogs' controls and its screen controls.
 */
abstract class ScreenJobsC {
    private final Class<? extends Activity> screen;
    private final int tile;
    private final String category;
    private final String textPrefix;
    private final int cards;
    /** The tested card: layout, text, copy, share, save, and the save button's "saved" drawable. */
    private final int[] card;
    /** Copied OK, saved dialog's share, share as text, as image, close, rate prompt's never. */
    private final int[] dialog;
    /** Background, share app, back, remove ads, banner layout, native ad frame. */
    private final int[] controls;
    private final int firstBackground;
    private final int subject;

    ScreenJobsC(Class<? extends Activity> screen, int tile, String category, String textPrefix, int cards,
                int[] card, int[] dialog, int[] controls, int firstBackground, int subject) {
        this.screen = screen;
        this.tile = tile;
        this.category = category;
        this.textPrefix = textPrefix;
        this.cards = cards;
        this.card = card;
        this.dialog = dialog;
        this.controls = controls;
        this.firstBackground = firstBackground;
        this.subject = subject;
    }

    @Before
    public void resetStatics() {
        NativeAdManager.cachedAd = null;
        WelcomeScreen.adState = 0;
        Categories.countdownSeconds = 0;
    }

    private Activity open() {
        return CategoryScreens.open(screen, tile);
    }

    private static SharedPreferences prefs(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void click(View v) {
        v.performClick();
        CategoryScreens.idle();
    }

    /** Clicks the control id of the dialog now showing. */
    private static Dialog clickIn(int id) {
        Dialog shown = CategoryScreens.latestDialog();
        assertTrue(shown.isShowing());
        click(shown.findViewById(id));
        return shown;
    }

    @Test
    public void showsItsCategoryTextsInOrder() {
        Activity a = open();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(a.getDatabasePath("EmojiArtDB.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT text FROM emojis WHERE category = ? ORDER BY id", new String[]{category})) {
            for (int n = 1; n <= cards; n++) {
                assertTrue(c.moveToNext());
                assertEquals(c.getString(0), text(a, a.getResources().getIdentifier(textPrefix + n, "id", a.getPackageName())));
            }
        }
    }

    @Test
    public void copyPutsTheCardTextOnTheClipboardAndShowsCopied() {
        Activity a = open();
        click(a.findViewById(card[2]));
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(a, card[1]), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(clickIn(dialog[0]).isShowing());
    }

    @Test
    public void saveWritesAJpegToPicturesMarksTheButtonAndOffersSharing() {
        Activity a = open();
        View save = a.findViewById(card[4]);
        click(save);
        File[] files = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES)
                .listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 0);
        assertFalse(save.isEnabled());
        assertEquals(card[5], shadowOf(save.getBackground()).getCreatedFromResId());
        clickIn(dialog[1]);
        assertNotNull(CategoryScreens.latestDialog().findViewById(dialog[2]));
    }

    @Test
    public void shareSendsTheCardAsTextOrAsAnImage() {
        Activity a = open();
        click(a.findViewById(card[3]));
        clickIn(dialog[2]);
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(text(a, card[1]), sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(a.getString(subject), sent.getStringExtra(Intent.EXTRA_SUBJECT));

        click(a.findViewById(card[3]));
        clickIn(dialog[3]);
        Intent image = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", image.getType());
        Uri uri = image.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(a.getPackageName() + ".provider", uri.getAuthority());

        click(a.findViewById(card[3]));
        assertFalse(clickIn(dialog[4]).isShowing());
    }

    @Test
    public void changeBackgroundGivesTheCardsTheFirstBackground() {
        Activity a = open();
        click(a.findViewById(controls[0]));
        assertEquals(firstBackground, shadowOf(a.findViewById(card[0]).getBackground()).getCreatedFromResId());
    }

    @Test
    public void shareAppSendsTheStoreLinkThroughAChooser() {
        Activity a = open();
        click(a.findViewById(controls[1]));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void backShowsTheInterstitialWhoseDismissalStartsTheCountdownAndCloses() {
        Activity a = open();
        click(a.findViewById(controls[2]));
        assertTrue(a.isFinishing());
        assertTrue(Categories.countdownSeconds > 0);
    }

    @Test
    public void backOffersTheRatePromptWhoseNeverStopsIt() {
        prefs("MyPref").edit().putInt("key1", 1).commit();   // the tile steps it to 2
        Activity a = open();
        click(a.findViewById(controls[2]));
        assertFalse(a.isFinishing());
        clickIn(dialog[5]);
        assertEquals(4, prefs("MyPref").getInt("key", 0));
        assertEquals(4, prefs("MyPref").getInt("key1", 0));
    }

    @Test
    public void removeAdsStaysUnpaidUntilAPurchaseIsReported() throws Exception {
        Activity a = open();
        click(a.findViewById(controls[3]));
        assertTrue(prefs("payment").getBoolean("check", true));
        assertFalse(a.isFinishing());

        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        Purchase bought = new Purchase("{\"purchaseState\":1,\"purchaseToken\":\"t\"}", "");
        ((PurchasesUpdatedListener) a).onPurchasesUpdated(ok, Collections.singletonList(bought));
        CategoryScreens.idle();
        assertFalse(prefs("payment").getBoolean("check", true));
        assertTrue(a.isFinishing());
        assertEquals(Categories.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adsShowBannerAndNativeAdWhileUnpaid() {
        Activity a = open();
        assertEquals(View.VISIBLE, a.findViewById(controls[4]).getVisibility());
        assertEquals(1, ((ViewGroup) a.findViewById(controls[5])).getChildCount());
    }
}
