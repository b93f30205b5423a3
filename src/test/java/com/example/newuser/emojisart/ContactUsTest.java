/*
 * Robolectric tests that walk each contact path end to end: the support button on Categories,
 * Choose_Bussiness_support, then Support_Enquiry where needed, Enquiry_message and SendAllDetails,
 * down to the mail chooser. They check the mail action, subject and the end of the body that
 * SendAllDetails builds from the stored choices.
 */
package com.example.newuser.emojisart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.example.newuser.emojisart.ContactUs.Choose_Bussiness_support;
import com.example.newuser.emojisart.ContactUs.Enquiry_message;
import com.example.newuser.emojisart.ContactUs.SendAllDetails;
import com.example.newuser.emojisart.ContactUs.Support_Enquiry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each contact path, from Categories' support button to the mail chooser. */
@RunWith(RobolectricTestRunner.class)
public class ContactUsTest {

    private static Choose_Bussiness_support choose() {
        // Goes WelcomeScreen, then Categories, then the support button.
        return CategoryScreens.next(CategoryScreens.openCategories(), R.id.btn_support, Choose_Bussiness_support.class);
    }

    /** Types message on Enquiry_message, goes on to SendAllDetails, sends; returns the mail intent. */
    private static Intent send(Enquiry_message screen, String message) {
        ((EditText) screen.findViewById(R.id.message_edit)).setText(message);
        // Next must open SendAllDetails, which asserts that the typed text was stored first.
        SendAllDetails details = CategoryScreens.next(screen, R.id.next_button, SendAllDetails.class);
        CategoryScreens.click(details.findViewById(R.id.send_layout));
        Intent mail = CategoryScreens.chosen(details);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // No space after the colon here, unlike the Aboutus mail subject.
        assertEquals("User Enquiry From App:Emoji Art", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        return mail;
    }

    @Test
    public void businessEnquiryReachesMail() {
        // The reseller tile stores Choosekey 1 and Businesskey 2.
        Enquiry_message screen = CategoryScreens.next(choose(), R.id.reseller_layout, Enquiry_message.class);
        String text = send(screen, "Stock your app in my shop").getStringExtra(Intent.EXTRA_TEXT);
        // Only the end is checked, since the body begins with other text.
        assertTrue(text, text.endsWith("Support Request for: Reseller Partner Request\n\nEnquiry details:\nStock your app in my shop"));
    }

    @Test
    public void purchaseQueryWithOrderReachesMail() {
        Support_Enquiry support = CategoryScreens.next(choose(), R.id.support_layout, Support_Enquiry.class);
        // Option 2 is the purchase query, a support type that shows the purchase row.
        Enquiry_message screen = CategoryScreens.next(support, R.id.option2_layout, Enquiry_message.class);
        // Clicking yes shows the order row, so the order id typed next is saved.
        screen.findViewById(R.id.yes_radio).performClick();
        ((EditText) screen.findViewById(R.id.order_edit)).setText("GPA.1234");
        String text = send(screen, "Ads still show").getStringExtra(Intent.EXTRA_TEXT);
        // The issue and the order id both appear, with the order last.
        assertTrue(text, text.endsWith("Support Request for:Query related to Purchase\n\n Issue Details:\nAds still show\n\nOrder Id:GPA.1234"));
    }

    @Test
    public void technicalSupportWithoutPurchaseReachesMail() {
        Support_Enquiry support = CategoryScreens.next(choose(), R.id.support_layout, Support_Enquiry.class);
        // Option 4 is technical support; yes is never clicked, so an empty order id is saved.
        Enquiry_message screen = CategoryScreens.next(support, R.id.option4_layout, Enquiry_message.class);
        String text = send(screen, "Save does nothing").getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith("Support Request for:Technical Support\n\n Issue Details:\nSave does nothing\n\nOrder Id:"));
    }

    @Test
    public void feedbackReachesMail() {
        Enquiry_message screen = CategoryScreens.next(choose(), R.id.feedback_layout, Enquiry_message.class);
        String text = send(screen, "More cat art please").getStringExtra(Intent.EXTRA_TEXT);
        // Feedback uses Choosekey 3, so its text comes from TextKEY.
        assertTrue(text, text.endsWith("Feedback or suggestion:\nMore cat art please"));
    }
}
