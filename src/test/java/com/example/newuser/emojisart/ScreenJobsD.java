package com.example.newuser.emojisart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;


import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.List;

import database.DatabaseHelper;

/**
 * The jobs of shared/SCREENS.md, run on one category screen opened from its Categories tile. Each
 * screen's test names its views; card k is the card the copy, save and share jobs use.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenJobsD {
    Class<? extends Activity> type;
    int tile, card, backgroundControl, firstBackground, shareApp, removeAds, banner, bannerBox,
            nativeBox, copiedOk, shareText, shareImage, savedDrawable, never, subject;
    int[] texts, copies, shares, saves, panels;

    /** R.id values of the ids named by format with from..to. */
    static int[] ids(String format, int from, int to) {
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
                ids[i] = R.id.class.getField(names[i]).getInt(null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return ids;
    }

    @Before
    public void resetStatics() {
        WelcomeScreen.adState = 0;
        NativeAdManager.cachedAd = null;
        Categories.countdownSeconds = 0;
    }

    Activity open() {
        return CategoryScreens.open(type, tile);
    }

    static List<?> rows(Context context) {
        DatabaseHelper database = new DatabaseHelper(context);
        database.openDatabase();
        return database.getEmojiList();
    }

    static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", Context.MODE_PRIVATE);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        CategoryScreens.idle();
    }

    static void clickInDialog(int id) {
        CategoryScreens.latestDialog().findViewById(id).performClick();
        CategoryScreens.idle();
    }

    /** The intent started last, unwrapped from its chooser. */
    static Intent sent(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return Intent.ACTION_CHOOSER.equals(intent.getAction())
                ? intent.getParcelableExtra(Intent.EXTRA_INTENT) : intent;
    }

    static int pictures() {
        String[] names = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).list();
        return names == null ? 0 : names.length;
    }

    @Test
    public void showsItsCategoryTextsInOrder() {
        Activity screen = open();
        List<?> rows = rows(screen);
        for (int i = 0; i < texts.length; i++) {
            assertEquals(rows.get(i), ((TextView) screen.findViewById(texts[i])).getText().toString());
        }
    }

    @Test
    public void copyPutsTheCardTextOnTheClipboard() {
        Activity screen = open();
        click(screen, copies[card]);
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(rows(screen).get(card), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        Dialog copied = CategoryScreens.latestDialog();
        assertTrue(copied.isShowing());
        clickInDialog(copiedOk);
        assertFalse(copied.isShowing());
    }

    @Test
    public void saveWritesTheCardUnderPicturesAndMarksItsButton() {
        Activity screen = open();
        int before = pictures();
        click(screen, saves[card]);
        assertEquals(before + 1, pictures());
        View save = screen.findViewById(saves[card]);
        assertFalse(save.isEnabled());
        assertEquals(savedDrawable, shadowOf(save.getBackground()).getCreatedFromResId());
        assertTrue(CategoryScreens.latestDialog().isShowing());
    }

    @Test
    public void shareAsTextSendsTheCardText() {
        Activity screen = open();
        click(screen, shares[card]);
        clickInDialog(shareText);
        Intent send = sent(screen);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(rows(screen).get(card), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(screen.getString(subject), send.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void shareAsImageSendsThePngThroughTheFileProvider() {
        Activity screen = open();
        click(screen, shares[card]);
        clickInDialog(shareImage);
        Uri stream = sent(screen).getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue(stream.getPath().endsWith(".png"));
    }

    @Test
    public void backgroundControlGivesEveryCardTheFirstBackground() {
        Activity screen = open();
        click(screen, backgroundControl);
        for (int panel : panels) {
            assertEquals(firstBackground, shadowOf(screen.findViewById(panel).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void shareAppSendsTheStoreLink() {
        Activity screen = open();
        click(screen, shareApp);
        assertTrue(sent(screen).getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details"));
    }

    @Test
    public void backShowsTheInterstitialWhichClosesTheScreenAndStartsTheCountdown() {
        Activity screen = open();
        screen.onBackPressed();
        CategoryScreens.idle();
        assertTrue(screen.isFinishing());
        assertTrue(Categories.countdownSeconds > 0);
    }

    @Test
    public void ratePromptOnBackAtTheThirdOpenAndNeverStopsIt() {
        prefs().edit().putInt("key1", 2).commit();
        Activity screen = open();
        screen.onBackPressed();
        CategoryScreens.idle();
        assertFalse(screen.isFinishing());
        clickInDialog(never);
        assertEquals(4, prefs().getInt("key", 0));
        assertEquals(4, prefs().getInt("key1", 0));
    }

    @Test
    public void removeAdsStaysUnpaidUntilAPurchaseIsReported() throws Exception {
        Activity screen = open();
        click(screen, removeAds);
        assertTrue(screen.getSharedPreferences("payment", 0).getBoolean("check", true));
        assertNull(shadowOf(screen).getNextStartedActivity());

        Purchase purchase = new Purchase("{\"purchaseState\":1,\"purchaseToken\":\"t\"}", "");
        ((PurchasesUpdatedListener) screen).onPurchasesUpdated(BillingResult.newBuilder()
                .setResponseCode(BillingClient.BillingResponseCode.OK).build(), Collections.singletonList(purchase));
        assertFalse(screen.getSharedPreferences("payment", 0).getBoolean("check", true));
        assertTrue(screen.isFinishing());
        assertEquals(Categories.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerAndNativeAdShowWhileAdsAreOn() {
        Activity screen = open();
        assertEquals(View.VISIBLE, screen.findViewById(bannerBox).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(banner).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(nativeBox).getVisibility());
    }
}
