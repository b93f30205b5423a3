/*
 * Provides a two-step unlock screen that turns off the payment check. The first button compares
 * the typed code with a hard-coded value and, on a match, swaps the code field for the key field.
 * The second button compares the typed key with another hard-coded value. On success it writes
 * false to "check" in the "payment" preferences, which OpenAdsActivity reads to stop app-open ads,
 * and returns to Categories.
 */
package com.example.newuser.emojisart;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TechnicianActivity extends androidx.appcompat.app.AppCompatActivity {

    Button activateButton, unlockButton;
    EditText unlockCodeInput, keyInput;
    LinearLayout codeLayout, keyLayout;
    SharedPreferences paymentPrefs;

    private void goBack(View view) {
        onBackPressed();
    }

    /**
     * The dialogs are not cancelable by touching outside or pressing back, so these OK handlers
     * are the only way to close them.
     */
    private static void dismissKeyPromptDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    private static void dismissUnlockErrorDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    private void checkUnlockCode(View view) {
        // The match is exact: no trimming and case-sensitive, unlike the key check.
        if (this.unlockCodeInput.getText().toString().equals("6953832")) {
            this.keyLayout.setVisibility(View.VISIBLE);
            this.codeLayout.setVisibility(View.GONE);
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setMessage("Now, Enter the key, you received from our support team.");
            builder.setPositiveButton("OK", (dialogInterface, i) -> dismissKeyPromptDialog(dialogInterface, i));
            builder.create().show();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setTitle("Error");
        builder.setMessage("The unlock code that you entered is invalid. Please make sure that you have entered the code exactly same as received from our support team.");
        builder.setPositiveButton("OK", (dialogInterface, i) -> dismissUnlockErrorDialog(dialogInterface, i));
        builder.create().show();
    }

    private static void dismissKeyErrorDialog(DialogInterface dialogInterface, int i) {
        dialogInterface.cancel();
    }

    private void verifyKey(View view) {
        // Surrounding spaces are trimmed and letter case is ignored.
        if (this.keyInput.getText().toString().trim().equalsIgnoreCase("EK9CF2CD5D3A") && !this.keyInput.getText().toString().equals("")) {
            paymentPrefs = getSharedPreferences("payment",MODE_PRIVATE);
            SharedPreferences.Editor editor = paymentPrefs.edit();
            editor.putBoolean("check",false);
            // apply writes asynchronously; the in-memory preferences already read false, so a
            // later read in this process sees the change.
            editor.apply();
            finish();
            // FLAG_ACTIVITY_CLEAR_TOP removes the activities above an existing Categories
            // instance, and the EXIT extra is passed along for Categories to read.
            Intent intent = new Intent(getApplicationContext(),Categories.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("EXIT", true);
            startActivity(intent);

        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle("Error");
            builder.setMessage("The key that you entered is invalid. Please make sure that you have entered the key exactly same as received from our support team.");
            builder.setPositiveButton("OK", (dialogInterface, i) -> dismissKeyErrorDialog(dialogInterface, i));
            builder.create().show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.technician_new);
        this.activateButton = findViewById(R.id.activate_button);
        this.unlockButton = findViewById(R.id.unlock_button);
        this.unlockCodeInput = findViewById(R.id.unlock_code_input);
        this.keyInput = findViewById(R.id.key_input);
        this.codeLayout = findViewById(R.id.code_linear_layout);
        this.keyLayout = findViewById(R.id.key_linear_layout);
        // The key section stays hidden until a correct unlock code reveals it.
        this.keyLayout.setVisibility(View.GONE);
        findViewById(R.id.go_back_img).setOnClickListener(view -> goBack(view));
        this.unlockButton.setOnClickListener(view -> checkUnlockCode(view));
        this.activateButton.setOnClickListener(view -> verifyKey(view));
    }
}
