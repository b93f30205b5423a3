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
import java.util.List;

import database.DatabaseHelper;
import selection.CategorySelection;

/**
 * The jobs of shared/SCREENS.md on Flower, Good_morning and OtherEmoji, opened from their tiles.
 * Each screen names its views its own way: a test gives the id name of each role, where card
 * roles are formats of the card's number (%1$d) or of that number less one (%2$d).
 */
abstract class ScreenJobsB2 {
    private final Class<? extends Activity> screen;
    private final int tile;
    private final String category;
    private final int cards;
    /** text, copy, share, save, card; back, share app, background, remove ads, banner, native frame. */
    private final String[] ids;

    ScreenJobsB2(Class<? extends Activity> screen, int tile, String category, int cards, String... ids) {
        this.screen = screen;
        this.tile = tile;
        this.category = category;
        this.cards = cards;
        this.ids = ids;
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

    private View view(Activity a, int role, int card) {
        String name = String.format(ids[role], card, card - 1);
        return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }

    private String text(Activity a, int card) {
        return ((TextView) view(a, 0, card)).getText().toString();
    }

    private static void click(View v) {
        v.performClick();
        CategoryScreens.idle();
    }

    private static Dialog dialogShowing(int viewId) {
        Dialog dialog = CategoryScreens.latestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(viewId));
        return dialog;
    }

    @Test
    public void showsItsCategoryTextsInOrder() throws Exception {
        Activity a = open();
        CategorySelection.current = category;
        DatabaseHelper db = new DatabaseHelper(a);
        db.openDatabase();
        List<?> rows = db.getEmojiList();
        for (int card = 1; card <= cards; card++) {
            assertEquals(rows.get(card - 1), text(a, card));
        }
    }

    @Test
    public void copyPutsTheCardTextOnTheClipboardAndShowsCopied() {
        Activity a = open();
        click(view(a, 1, cards));
        ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(text(a, cards), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Dialog copied = dialogShowing(R.id.ok_button);
        click(copied.findViewById(R.id.ok_button));
        assertFalse(copied.isShowing());
    }

    @Test
    public void saveWritesAJpegToPicturesMarksTheButtonAndOffersSharing() {
        Activity a = open();
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        View save = view(a, 3, 2);
        click(save);
        File[] files = pictures.listFiles((dir, name) -> name.endsWith(".jpg"));
        assertEquals(1, files.length);
        assertTrue(files[0].length() > 0);
        assertFalse(save.isEnabled());
        assertEquals(R.drawable.save_button_disabled, shadowOf(save.getBackground()).getCreatedFromResId());
        Dialog saved = dialogShowing(R.id.cancelCopiedDialog);
        click(saved.findViewById(R.id.ok_button));
        dialogShowing(R.id.shareSelected);
    }

    @Test
    public void shareSendsTheCardAsTextOrAsAnImage() {
        Activity a = open();
        click(view(a, 2, 3));
        click(dialogShowing(R.id.shareSelected).findViewById(R.id.shareSelected));
        Intent sent = shadowOf(a).getNextStartedActivity();
        if (Intent.ACTION_CHOOSER.equals(sent.getAction())) sent = sent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(text(a, 3), sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(a.getString(R.string.share_subject), sent.getStringExtra(Intent.EXTRA_SUBJECT));

        click(view(a, 2, 3));
        click(dialogShowing(R.id.shareCard).findViewById(R.id.shareCard));
        Intent image = shadowOf(a).getNextStartedActivity();
        if (Intent.ACTION_CHOOSER.equals(image.getAction())) image = image.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, image.getAction());
        assertEquals("content", ((Uri) image.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void changeBackgroundGivesEveryCardTheNextBackground() {
        Activity a = open();
        View change = view(a, 7, 0);
        click(change);
        click(change);
        assertEquals(R.drawable.bgcolor2, shadowOf(view(a, 4, 1).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.bgcolor2, shadowOf(view(a, 4, cards).getBackground()).getCreatedFromResId());
    }

    @Test
    public void shareAppSendsTheStoreLinkThroughAChooser() {
        Activity a = open();
        click(view(a, 6, 0));
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://play.google.com/store/apps/details?id="));
    }

    @Test
    public void backShowsTheInterstitialWhoseDismissalStartsTheCountdownAndCloses() {
        Activity a = open();
        a.onBackPressed();
        CategoryScreens.idle();
        assertTrue(a.isFinishing());
        assertTrue(Categories.countdownSeconds > 0);
    }

    /** Opens the screen a third time with the prompts on, so that Back shows the rate prompt. */
    private Activity backToRatePrompt() {
        prefs("MyPref").edit().putInt("key", 0).putInt("key1", 1).commit();   // the tile steps key1 to 2
        Activity a = open();
        a.onBackPressed();
        CategoryScreens.idle();
        assertFalse(a.isFinishing());
        return a;
    }

    @Test
    public void ratePromptRateOpensTheStoreOnceReviewedAndNeverStopsThePrompts() {
        prefs("MyPref").edit().putInt("key2", 3).commit();   // the review flow has run
        Activity a = backToRatePrompt();
        click(dialogShowing(R.id.ratebtn).findViewById(R.id.rate_button_ingapp));
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().startsWith("https://play.google.com/store/apps/details?id="));

        backToRatePrompt();
        click(dialogShowing(R.id.ratebtn).findViewById(R.id.no_thanks));
        assertEquals(4, prefs("MyPref").getInt("key", 0));
        assertEquals(4, prefs("MyPref").getInt("key1", 0));
    }

    @Test
    public void removeAdsStaysUnpaidUntilAPurchaseIsReported() throws Exception {
        Activity a = open();
        assertTrue(view(a, 9, 0).hasOnClickListeners());   // the banner's row, wired by the "stop.ads" answer
        click(view(a, 8, 0));
        click(view(a, 9, 0));
        assertTrue(prefs("payment").getBoolean("check", true));
        assertFalse(a.isFinishing());

        BillingResult ok = BillingResult.newBuilder().setResponseCode(BillingClient.BillingResponseCode.OK).build();
        List<Purchase> bought = Collections.singletonList(new Purchase("{\"purchaseState\":1,\"purchaseToken\":\"t\"}", ""));
        ((PurchasesUpdatedListener) a).onPurchasesUpdated(ok, bought);
        CategoryScreens.idle();
        assertFalse(prefs("payment").getBoolean("check", true));
        assertTrue(a.isFinishing());
        assertEquals(Categories.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void adsShowBannerAndNativeAdWhileUnpaid() {
        Activity a = open();
        assertEquals(View.VISIBLE, view(a, 9, 0).getVisibility());
        assertEquals(1, ((ViewGroup) view(a, 10, 0)).getChildCount());
    }
}
