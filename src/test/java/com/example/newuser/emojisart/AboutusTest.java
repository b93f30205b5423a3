/*
 * Robolectric tests that reach Aboutus the way a user does, through WelcomeScreen's Start and the
 * about button on Categories, then check its mail, web, technician and support links, its ad
 * container, Back, and the technician screen's refusal of a wrong unlock code and a wrong key.
 */
package com.example.newuser.emojisart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.example.newuser.emojisart.ContactUs.Choose_Bussiness_support;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class AboutusTest {

    private static Aboutus openAbout() {
        // Goes WelcomeScreen, then Categories, then the about button, and asserts that Aboutus is
        // what opens.
        return CategoryScreens.next(CategoryScreens.openCategories(), R.id.about_btn, Aboutus.class);
    }

    @Test
    public void emailOpensTheMailChooserWithTheAppName() {
        Aboutus about = openAbout();
        CategoryScreens.click(about.findViewById(R.id.txt_email));
        // chosen asserts that a chooser was started and returns the intent wrapped inside it.
        Intent mail = CategoryScreens.chosen(about);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // This subject has a space after the colon; the contact flow's subject has none.
        assertEquals("User Enquiry From App: Emoji Art", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void websiteTechnicianSupportAndBackWork() {
        Aboutus about = openAbout();
        assertEquals(Intent.ACTION_VIEW, CategoryScreens.clickAndGetStarted(about, R.id.txt_website).getAction());
        assertEquals(TechnicianActivity.class.getName(),
                CategoryScreens.clickAndGetStarted(about, R.id.support).getComponent().getClassName());
        assertEquals(Choose_Bussiness_support.class.getName(),
                CategoryScreens.clickAndGetStarted(about, R.id.btn_support).getComponent().getClassName());
        // Ads are on by default because "check" is unset, so the native ad container shows.
        assertEquals(View.VISIBLE, about.findViewById(R.id.native_ad_container).getVisibility());
        about.findViewById(R.id.back_btn).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void theTechnicianUnlockRefusesAWrongCodeAndAWrongKey() {
        Aboutus about = openAbout();
        TechnicianActivity technician = CategoryScreens.next(about, R.id.support, TechnicianActivity.class);
        assertEquals(View.GONE, technician.findViewById(R.id.key_linear_layout).getVisibility());
        ((EditText) technician.findViewById(R.id.unlock_code_input)).setText("1234");
        technician.findViewById(R.id.unlock_button).performClick();
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Error", shadowOf(error).getTitle().toString());
        assertEquals(View.GONE, technician.findViewById(R.id.key_linear_layout).getVisibility());

        ((EditText) technician.findViewById(R.id.unlock_code_input)).setText("6953832");
        technician.findViewById(R.id.unlock_button).performClick();
        assertEquals(View.VISIBLE, technician.findViewById(R.id.key_linear_layout).getVisibility());
        ((EditText) technician.findViewById(R.id.key_input)).setText("NOT-THE-KEY");
        technician.findViewById(R.id.activate_button).performClick();
        assertEquals("Error", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // A refused key leaves "check" true, so ads stay on, and the technician screen stays open.
        assertTrue(technician.getSharedPreferences("payment", 0).getBoolean("check", true));
        assertTrue(!technician.isFinishing());
    }
}
