/*
 * Exercises the settings tab of MainActivity under Robolectric, using helpers inherited from
 * AppTestBase. Each test logs a sample member in and opens the tab through settingsTab, then
 * clicks views and checks fields, toasts, dialogs and written files. QR images are turned back
 * into text with ZXing through decodeQr, so the tests compare the encoded member code rather than
 * pixels. Password tests fill the three password fields through changePassword and count requests
 * per endpoint name with attempts.
 */
package com.zentaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.zentaza.activities.LoginActivity;
import com.zentaza.activities.MainActivity;
import com.zentaza.session.SessionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * The settings tab: the member's QR code and its download, password changes, the forgotten
 * password request and logout.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestBase {

    /**
     * Logs in and clicks the bottom settings item, then waits until the change-password button
     * exists so that later findViewById calls on the tab's views do not return null. It returns
     * the activity for the test to keep driving.
     */
    private static MainActivity settingsTab(String email, String password) {
        MainActivity main = logIn(email, password).get();
        main.findViewById(R.id.bottom_settings).performClick();
        waitFor(() -> main.findViewById(R.id.btn_settings_changePassword) != null);
        return main;
    }

    /**
     * Copies the ARGB pixels row by row into one array, using the width as the stride, and wraps
     * them as a luminance source for ZXing's QR reader. The reader's decode throws if it finds no
     * QR code, which fails the calling test.
     */
    private static String decodeQr(Bitmap bitmap) throws Exception {
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    /**
     * Types the current, new and confirm passwords in that order before clicking. The order
     * matters, because the mismatch test below shows that editing one field after the other
     * changes whether the change is accepted.
     */
    private static void changePassword(MainActivity main, String current, String next, String confirm) {
        type(main, R.id.et_settings_currentPassword, current);
        type(main, R.id.et_settings_newPassword, next);
        type(main, R.id.et_settings_confirmPassword, confirm);
        main.findViewById(R.id.btn_settings_changePassword).performClick();
    }

    @Test
    public void showsTheMemberAndAQrCodeOfItsMemberCode() throws Exception {
        // The view whose id mentions the member code is expected to show the member's full name,
        // while the QR image decodes to the code KDBA001.
        MainActivity main = settingsTab("rajesh@example.com", "pass1234");
        View screen = main.getWindow().getDecorView();
        assertEquals("Rajesh Kumar Sharma", text(screen, R.id.tv_settings_user_member_code));
        assertEquals("rajesh@example.com", text(screen, R.id.tv_settings_username));
        ImageView qr = main.findViewById(R.id.iv_settings_user_qr_code);
        assertEquals("KDBA001", decodeQr(((BitmapDrawable) qr.getDrawable()).getBitmap()));
    }

    @Test
    public void downloadWritesTheQrCodeToStorage() throws Exception {
        MainActivity main = settingsTab("priya@example.com", "priya123");
        main.findViewById(R.id.tv_settings_download_qr).performClick();
        // Robolectric records permission requests without showing a prompt. The test waits for the
        // storage request and then answers it as granted by calling onRequestPermissionsResult
        // itself.
        waitFor(() -> shadowOf(main).getLastRequestedPermission() != null);
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Runs the work posted to the main looper after the grant, so the file exists before it is
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();

        // The file name carries this member's code, KDBA002, and the saved image must decode back
        // to that same code.
        File file = new File(Environment.getExternalStorageDirectory(), "Android/KDBA_QR/MemberCode_KDBA002.jpg");
        assertTrue(file.exists());
        assertEquals("KDBA002", decodeQr(BitmapFactory.decodeFile(file.getPath())));
    }

    @Test
    public void aChangedPasswordIsTheOneTheNextLoginNeeds() {
        MainActivity main = settingsTab("anita@example.com", "anita123");
        changePassword(main, "anita123", "anita456", "anita456");
        // The cleared current-password field marks the end of the change, so the test waits on it
        // before reading the toast.
        waitFor(() -> text(main.getWindow().getDecorView(), R.id.et_settings_currentPassword).isEmpty());
        assertEquals("Password changed successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(main.getWindow().getDecorView(), R.id.et_settings_confirmPassword));

        // Ends the stored session so that the following login must use the new password.
        new SessionManager(RuntimeEnvironment.getApplication()).logoutUser();
        logIn("anita@example.com", "anita456");
    }

    @Test
    public void aPasswordChangeIsRefusedOnAMismatchOrAWrongCurrentPassword() {
        MainActivity main = settingsTab("mohan@example.com", "mohan123");
        type(main, R.id.et_settings_currentPassword, "mohan123");
        type(main, R.id.et_settings_newPassword, "new-one");
        type(main, R.id.et_settings_confirmPassword, "new-two");
        // The mismatch error is set while the fields are typed, before any click.
        assertEquals("Password doesnot match", ((EditText) main.findViewById(R.id.et_settings_confirmPassword)).getError().toString());
        main.findViewById(R.id.btn_settings_changePassword).performClick();
        // Waits half a second of wall-clock time so that a toast from the refused click would have
        // had time to appear. None may appear, and the typed current password must remain.
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
        assertNull(ShadowToast.getLatestToast());
        assertEquals("mohan123", text(main.getWindow().getDecorView(), R.id.et_settings_currentPassword));

        // The new password edited after the two fields matched no longer matches.
        type(main, R.id.et_settings_confirmPassword, "new-one");
        type(main, R.id.et_settings_newPassword, "new-three");
        main.findViewById(R.id.btn_settings_changePassword).performClick();
        assertEquals("Password doesnot match", ((EditText) main.findViewById(R.id.et_settings_confirmPassword)).getError().toString());
        // Neither refused click sent a change_password request.
        assertEquals(0, attempts("change_password"));

        // A wrong current password with matching new fields passes the local checks. The refusal
        // then arrives as an alert whose message carries the reason.
        changePassword(main, "wrong", "new-one", "new-one");
        AlertDialog failed = (AlertDialog) dialog(androidx.appcompat.R.id.alertTitle);
        View window = failed.getWindow().getDecorView();
        assertEquals("Password Changing Failed", text(window, androidx.appcompat.R.id.alertTitle));
        assertEquals("Reason:\nCurrent password is wrong", text(window, android.R.id.message));
    }

    @Test
    public void aPasswordChangeThatTimesOutIsGivenUp() {
        // Set before login so that the change_password request times out. Exactly one attempt is
        // expected, with no retry.
        timeOut("change_password");
        MainActivity main = settingsTab("rajesh@example.com", "pass1234");
        changePassword(main, "wrong", "pass5678", "pass5678");
        waitForAnswers("change_password");
        assertEquals(1, attempts("change_password"));
    }

    @Test
    public void forgotPasswordSendsTheRequestOrMarksAnEmptyField() {
        MainActivity main = settingsTab("rajesh@example.com", "pass1234");
        main.findViewById(R.id.btn_settings_forgotPassword).performClick();
        // The forgot-password dialog is found through the Sanad field it contains.
        Dialog dialog = dialog(R.id.et_sanadNo);
        ((EditText) dialog.findViewById(R.id.et_emailId)).setText("priya@example.com");
        // With only the email filled in, only the Sanad field gets an error, and that field stays
        // visible.
        dialog.findViewById(R.id.btn_send_request_forgetPassword).performClick();
        assertEquals("Must Enter Sanad No", ((EditText) dialog.findViewById(R.id.et_sanadNo)).getError().toString());
        assertNull(((EditText) dialog.findViewById(R.id.et_emailId)).getError());
        assertTrue(dialog.findViewById(R.id.et_sanadNo).isShown());

        ((EditText) dialog.findViewById(R.id.et_sanadNo)).setText("MH/200/2005");
        dialog.findViewById(R.id.btn_send_request_forgetPassword).performClick();
        // The status layout shows as soon as the request is sent, before it is answered.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.layout_forgetPassword_Status).getVisibility());
        waitForAnswers("forgot_password");
        assertEquals(1, attempts("forgot_password"));
        dialog.findViewById(R.id.btn_forgetPassword_status_okay).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void logoutEndsTheSession() {
        MainActivity main = settingsTab("rajesh@example.com", "pass1234");
        main.findViewById(R.id.ll_settings_logout).performClick();
        AlertDialog confirm = (AlertDialog) dialog(androidx.appcompat.R.id.alertTitle);
        // In this dialog the negative button is the one that confirms logout.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // A new LoginActivity built after logout does not finish and shows its login button.
        LoginActivity launch = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertFalse(launch.isFinishing());
        assertTrue(launch.findViewById(R.id.btn_login).isShown());
    }
}
