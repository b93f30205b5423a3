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

import androidx.core.content.FileProvider;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * The jobs of shared/SCREENS.md on the numeric screens Animals, Fun and Sports, which share their
 * ids (values/screens-b1.xml); each screen's test names its class, tile, category and card count.
 */
abstract class ScreenJobsB1 {
    private final Class<? extends Activity> screen;
    private final int tile;
    private final String category;
    private final int cards;

    ScreenJobsB1(Class<? extends Activity> screen, int tile, String category, int cards) {
        this.screen = screen;
        this.tile = tile;
        this.category = category;
        this.cards = cards;
    }

    @Before
    public void resetStatics() throws ReflectiveOperationException {
        // FileProvider caches its roots in a static, which would keep an earlier test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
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

    private static View view(Activity a, String name) {
        return a.findViewById(a.getResources().getIdentifier(name, "id", a.getPackageName()));
    }

    private static String text(Activity a, int card) {
        return ((TextView) view(a, "row_text" + card)).getText().toString();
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
    public void showsItsCategoryTextsInOrder() {
        Activity a = open();
        List<String> rows = new ArrayList<>();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(a.getDatabasePath("EmojiArtDB.db").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor c = db.rawQuery("SELECT text FROM emojis WHERE category = ? ORDER BY id", new String[]{category})) {
            while (c.moveToNext()) rows.add(c.getString(0));
        }
        for (int card = 1; card <= cards; card++) {
            assertEquals(rows.get(card - 1), text(a, card));
        }
    }

    @Test
    public void copyPutsTheCardTextOnTheClipboardAndShowsCopied() {
        Activity a = open();
        click(view(a, "row_copy" + cards));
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
        View save = view(a, "row_save17");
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
        click(view(a, "row_share3"));
        click(dialogShowing(R.id.shareSelected).findViewById(R.id.shareSelected));
        Intent sent = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("text/plain", sent.getType());
        assertEquals(text(a, 3), sent.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(a.getString(R.string.share_subject), sent.getStringExtra(Intent.EXTRA_SUBJECT));

        click(view(a, "row_share3"));
        click(dialogShowing(R.id.shareCard).findViewById(R.id.shareCard));
        Intent image = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, image.getAction());
        assertEquals("content", ((Uri) image.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void changeBackgroundGivesEveryCardTheNextBackground() {
        Activity a = open();
        View change = view(a, "screen_change_background");
        click(change);
        assertEquals(R.drawable.bgcolor0, shadowOf(view(a, "row_layout" + cards).getBackground()).getCreatedFromResId());
        click(change);
        assertEquals(R.drawable.bgcolor2, shadowOf(view(a, "row_layout1").getBackground()).getCreatedFromResId());
    }

    @Test
    public void shareAppSendsTheStoreLinkThroughAChooser() {
        Activity a = open();
        click(view(a, "screen_share_app"));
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

    @Test
    public void rateChoicesAtBackNeverStopsThePrompts() {
        prefs("MyPref").edit().putInt("key1", 1).commit();   // the tile steps it to 2
        Activity a = open();
        a.onBackPressed();
        CategoryScreens.idle();
        assertFalse(a.isFinishing());
        click(dialogShowing(R.id.no_thanks).findViewById(R.id.no_thanks));
        assertEquals(4, prefs("MyPref").getInt("key", 0));
        assertEquals(4, prefs("MyPref").getInt("key1", 0));
    }

    @Test
    public void removeAdsStaysUnpaidUntilAPurchaseIsReported() throws Exception {
        Activity a = open();
        assertTrue(view(a, "screen_remove_ads_layout").hasOnClickListeners());   // wired by the "stop.ads" answer
        click(view(a, "screen_remove_ads"));
        click(view(a, "screen_remove_ads_layout"));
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
        assertEquals(View.VISIBLE, view(a, "screen_banner_layout").getVisibility());
        assertEquals(1, ((ViewGroup) view(a, "screen_native_frame")).getChildCount());
    }
}
