/*
 * Drives the registration form under Robolectric, both when it is opened from the login screen's
 * register link and when it is the register tab of the main screen. Each test first fills the form
 * step by step: choosePlaces picks the chained place spinners and the bar, fillForm types the text
 * fields, and takePicture carries a camera picture through the image picker back to the form. The
 * test then checks what the form sent, how it handles failed or refused submits, or what the
 * search tab finds afterwards. Some tests first change how a server path answers with answer,
 * timeOut and restore before they submit. The run field gives each run's member its own id,
 * e-mail, password and vehicle, so repeated runs against one server don't collide.
 */
package com.zentaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;

import com.zentaza.activities.LoginActivity;
import com.zentaza.activities.MainActivity;
import com.zentaza.activities.RegisterActivity;
import com.zentaza.imagePicker.ImagePickerActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/**
 * Self-registration from the login screen, and registering a member from the register tab.
 */
@RunWith(RobolectricTestRunner.class)
public class RegistrationTest extends AppTestBase {

    /** Tells this run's members apart from those an earlier run left on the same server. */
    private final String run = Long.toString(System.currentTimeMillis(), 36);

    /**
     * Chooses the item of a spinner once the server's list has filled it, the way a tap in its
     * drop-down does (Robolectric's setSelection(int) would report the choice twice).
     */
    private static void select(Activity screen, int spinnerId, String item) {
        // Returning false keeps the wait going while the adapter is still null or doesn't yet hold
        // the item, which is how the wait tracks a list that arrives from the server.
        waitFor(() -> {
            Spinner spinner = screen.findViewById(spinnerId);
            // The null check runs on every pass because a spinner has no adapter until its list is
            // filled. The first matching item wins, so with duplicate items the lowest index is
            // chosen.
            for (int i = 0; spinner.getAdapter() != null && i < spinner.getAdapter().getCount(); i++) {
                if (spinner.getAdapter().getItem(i).equals(item)) {
                    // Passing false selects without animating.
                    spinner.setSelection(i, false);
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Picks the same country, state, district and tehsil for both blocks of place spinners, then
     * the bar.
     */
    private static void choosePlaces(Activity screen) {
        // As a person does, waits for the form's three first lists before choosing.
        select(screen, R.id.spinner_register_country, "Select");
        // These first three selects only wait until each list holds its "Select" entry, which
        // shows that it has loaded.
        select(screen, R.id.spinner_register_country_res, "Select");
        select(screen, R.id.spinner_register_practicing_bar, "Select");
        // Country comes before state, state before district and district before tehsil, because
        // select waits for each item to appear and a lower list can only offer it after the choice
        // above it. The empty suffix names the first block; "_res" names the second, e.g.
        // "spinner_register_state" + "_res" gives spinner_register_state_res.
        for (String suffix : new String[]{"", "_res"}) {
            select(screen, id("spinner_register_country" + suffix), "India");
            select(screen, id("spinner_register_state" + suffix), "Maharashtra");
            select(screen, id("spinner_register_district" + suffix), "Pune");
            select(screen, id("spinner_register_tehsil" + suffix), "Haveli");
        }
        // The bar is picked last; its earlier select only waited for its list to load.
        select(screen, R.id.spinner_register_practicing_bar, "District Bar Association Pune");
    }

    /**
     * Resolves a view id from a name built at run time, which the R.id constants can't do;
     * Resources.getIdentifier returns 0 when no id has that name.
     */
    private static int id(String name) {
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.zentaza");
    }

    private void fillForm(Activity screen, String firstName) {
        type(screen, R.id.et_register_member_id, "R" + run);
        type(screen, R.id.et_register_advocate_name, firstName);
        type(screen, R.id.et_register_advocate_middle_name, "Mohan");
        type(screen, R.id.et_register_advocate_last_name, "Joshi");
        type(screen, R.id.et_register_sanadNo, "MH/" + run);
        type(screen, R.id.et_register_adv_code, "ADV" + run);
        type(screen, R.id.et_register_email, run + "@example.com");
        type(screen, R.id.et_register_password, "secret" + run);
        type(screen, R.id.et_register_dob, "01-01-1990");
        type(screen, R.id.et_register_contact_one, "9822011111");
        type(screen, R.id.et_register_contact_two, "9822011112");
        type(screen, R.id.et_register_office_address, "1 Court Road, Pune");
        type(screen, R.id.et_register_residential_address, "2 Lake Road, Pune");
        type(screen, R.id.et_register_pin_code, "411001");
        type(screen, R.id.et_register_landlineNo, "0202550000");
        ((Spinner) screen.findViewById(R.id.et_register_gender)).setSelection(2, false);
    }

    /**
     * Picks a camera picture through the image picker that the picture's options dialog opens;
     * host is the activity that started the picker.
     */
    private static void takePicture(Activity host) {
        // The options dialog appears after the picture is clicked; item 0 is the choice that
        // starts the image picker for a result.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The picker's intent is kept so that its answer can be routed back to the host under the
        // same request.
        ShadowActivity.IntentForResult toPicker = shadowOf(host).getNextStartedActivityForResult();
        // Robolectric doesn't start the picker itself, so the test builds it from that intent;
        // once it is set up it asks the camera for a picture.
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, toPicker.intent).setup().get();
        Intent camera = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The camera's answer is faked with a 400x300 bitmap under the "data" extra.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888)));
        // The picker must have finished after handling the picture, so its result code and intent
        // are final when they are read.
        assertTrue(picker.isFinishing());
        // Delivers the picker's result to the host as if the picker had returned, and this is what
        // puts the picture in the form.
        shadowOf(host).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /**
     * Opening the form through the login screen's register link tests that link along with the
     * form.
     */
    private static RegisterActivity openFromLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_register).performClick();
        return next(login, RegisterActivity.class);
    }

    /** Fills the whole self-registration form with the given e-mail, a vehicle and a picture. */
    private void completeSelfRegistration(RegisterActivity register, String email) {
        // The places come first because their lists load from the server. The e-mail typed after
        // fillForm replaces the one fillForm set.
        choosePlaces(register);
        fillForm(register, "Kiran");
        type(register, R.id.et_register_email, email);
        ((Spinner) register.findViewById(R.id.spin_register_blood_group)).setSelection(1, false);
        type(register, R.id.et_register_vehicle_1, "mh12" + run);
        ((Spinner) register.findViewById(R.id.spin_register_vehicle_1)).setSelection(1, false);

        // Both permissions are granted before the click, so the click isn't stopped at a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ImageView picture = register.findViewById(R.id.iv_register_profileImage);
        // The placeholder is kept so it can be compared by identity; the wait below ends only once
        // the view holds a different drawable, that is, once the picked picture has been set.
        Object placeholder = picture.getDrawable();
        picture.performClick();
        takePicture(register);
        waitFor(() -> picture.getDrawable() != placeholder);
    }

    @Test
    public void aVisitorRegistersWithAPictureAndAVehicle() throws Exception {
        RegisterActivity register = openFromLogin();
        completeSelfRegistration(register, run + "@example.com");
        // The "Member Registration" dialog's title is the sign that the insert has been answered.
        register.findViewById(R.id.btn_register).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Member Registration".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        // The image is sent as a data URI. After the prefix, the Base64 text must decode to bytes
        // that start with 0xFF 0xD8, the JPEG start-of-image marker.
        String image = sentForm("Third_Party_Api/member_insert").get("image");
        assertTrue(image.startsWith("data:image/jpeg;base64,"));
        byte[] jpeg = Base64.decode(image.substring("data:image/jpeg;base64,".length()), Base64.DEFAULT);
        assertEquals(0xFF, jpeg[0] & 0xFF);
        assertEquals(0xD8, jpeg[1] & 0xFF);

        // Logging in with the new account's e-mail and password proves that the account exists.
        MainActivity main = logIn(run + "@example.com", "secret" + run).get();
        main.findViewById(R.id.bottom_search).performClick();
        waitFor(() -> main.findViewById(R.id.rb_searchBy_VehicleNo) != null);
        main.findViewById(R.id.rb_searchBy_VehicleNo).performClick();
        // run is made of lowercase letters and digits, and the vehicle was typed as "mh12" + run,
        // so here it is searched in upper case; e.g. run "abc1" is searched as MH12ABC1.
        type(main, R.id.et_searchByInput, "MH12" + run.toUpperCase());
        main.findViewById(R.id.btn_kdba_Search).performClick();
        assertEquals("R" + run, text(dialog(R.id.tv_search_result_memberCode).getWindow().getDecorView(), R.id.tv_search_result_memberCode));
    }

    /** Submits the form and waits until the progress dialog that the submit shows is closed. */
    private static void submitUntilTheDialogCloses(Activity screen) {
        // The progress dialog must already be showing right after the click, so it is read at
        // once; the wait then ends only when the call has closed it.
        screen.findViewById(R.id.btn_register).performClick();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        waitFor(() -> !progress.isShowing());
    }

    @Test
    public void aSubmitThatFailsOnTheWayClosesItsDialogAndTheNextSendsItsVehicleOnce() {
        RegisterActivity register = openFromLogin();
        completeSelfRegistration(register, run + "@example.com");
        // The first submit gets an HTML page instead of JSON and the second a timeout. Each must
        // close its dialog, and both count as sent, which gives two attempts.
        answer("Third_Party_Api/member_insert", "<html>Service unavailable</html>");
        submitUntilTheDialogCloses(register);
        restore("Third_Party_Api/member_insert");
        timeOut("Third_Party_Api/member_insert");
        submitUntilTheDialogCloses(register);
        assertEquals(2, attempts("Third_Party_Api/member_insert"));

        // With the normal answer back, a third submit succeeds. The vehicle must be inserted once,
        // not once for each earlier attempt.
        restore("Third_Party_Api/member_insert");
        register.findViewById(R.id.btn_register).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && "Member Registration".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
        waitForAnswers("Third_Party_Api/vehicle_insert");
        assertEquals(1, attempts("Third_Party_Api/vehicle_insert"));
    }

    @Test
    public void anIncompleteFormMarksEachGapAndSendsNothing() {
        RegisterActivity register = openFromLogin();
        // Only the three lists are awaited; nothing is chosen or typed, so each check below must
        // fail.
        select(register, R.id.spinner_register_practicing_bar, "Select");
        select(register, R.id.spinner_register_country, "Select");
        select(register, R.id.spinner_register_country_res, "Select");
        register.findViewById(R.id.btn_register).performClick();

        // Gaps in text fields are marked as field errors, while gender, country and picture are
        // reported by toasts.
        assertEquals("Must Enter Member Id", ((EditText) register.findViewById(R.id.et_register_member_id)).getError().toString());
        assertEquals("Must Enter data", ((EditText) register.findViewById(R.id.et_register_vehicle_1)).getError().toString());
        assertEquals(register.getString(R.string.invalid_email), ((EditText) register.findViewById(R.id.et_register_email)).getError().toString());
        assertTrue(ShadowToast.showedToast("Select Gender"));
        assertTrue(ShadowToast.showedToast("Select Country"));
        assertTrue(ShadowToast.showedToast("Select Picture"));
        // No alert dialog came up, so the submit never reached the server's answer.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aTakenEmailIsRefusedWithTheServersReason() {
        RegisterActivity register = openFromLogin();
        // The e-mail belongs to a member the server already has, so the insert is refused and the
        // server's reason is shown after "Reason:".
        completeSelfRegistration(register, "priya@example.com");
        register.findViewById(R.id.btn_register).performClick();
        AlertDialog failed = (AlertDialog) dialog(androidx.appcompat.R.id.alertTitle);
        assertEquals("Registration Failed", text(failed.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));
        assertEquals("Reason:\nEmail is already registered", text(failed.getWindow().getDecorView(), android.R.id.message));
    }

    @Test
    public void thePickerCropsAndScalesDownOrCancels() throws Exception {
        // The options ask for a camera picture (option 0) that is cropped to 1:1 and capped at
        // 1000 by 1000.
        Intent options = new Intent(RuntimeEnvironment.getApplication(), ImagePickerActivity.class)
                .putExtra("image_picker_option", 0).putExtra("lock_aspect_ratio", true)
                .putExtra("aspect_ratio_x", 1).putExtra("aspect_ratio_Y", 1)
                .putExtra("set_bitmap_max_width_height", true).putExtra("max_width", 1000).putExtra("max_height", 1000);
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, options).setup().get();
        // A 2000x1500 picture is cropped to 1500x1500 for the square ratio and then scaled down to
        // the 1000x1000 cap.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(2000, 1500, Bitmap.Config.ARGB_8888)));
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The result carries the saved file's Uri under "path"; decoding that file checks the
        // picture that was actually written.
        Uri picked = shadowOf(picker).getResultIntent().getParcelableExtra("path");
        Bitmap saved = BitmapFactory.decodeFile(picked.getPath());
        assertEquals(1000, saved.getWidth());
        assertEquals(1000, saved.getHeight());

        // A second picker with the same options gets a cancelled camera result, passes the cancel
        // on and finishes.
        ImagePickerActivity cancelled = Robolectric.buildActivity(ImagePickerActivity.class, options).setup().get();
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertTrue(cancelled.isFinishing());
    }

    /**
     * Logs in as an existing member, opens the register tab, waits until its form exists and picks
     * the places, so the form is ready for fillForm.
     */
    private static MainActivity registerTab() {
        MainActivity main = logIn("rajesh@example.com", "pass1234").get();
        main.findViewById(R.id.bottom_register).performClick();
        waitFor(() -> main.findViewById(R.id.btn_register) != null);
        choosePlaces(main);
        return main;
    }

    @Test
    public void theRegisterTabRegistersAMemberWithAPicture() {
        MainActivity main = registerTab();
        // firstName carries run, so the search at the end can only find this run's member.
        String firstName = "Tara" + run;
        fillForm(main, firstName);
        type(main, R.id.spin_register_blood_group, "O+");
        main.findViewById(R.id.iv_register_profileImage).performClick();
        takePicture(main);
        // The first submit times out and counts as one attempt.
        timeOut("Member_Api/insert");
        submitUntilTheDialogCloses(main);
        assertEquals(1, attempts("Member_Api/insert"));

        restore("Member_Api/insert");
        // After a successful retry the form is cleared, which shows as the member id field turning
        // empty.
        main.findViewById(R.id.btn_register).performClick();
        waitFor(() -> text(main.getWindow().getDecorView(), R.id.et_register_member_id).isEmpty());
        // The cleared form asks for a country again and still offers every country.
        main.findViewById(R.id.btn_register).performClick();
        assertTrue(ShadowToast.showedToast("Select Country"));
        assertEquals(3, ((Spinner) main.findViewById(R.id.spinner_register_country)).getAdapter().getCount());

        // Finding the member by first name, with the full name and code, proves the retried insert
        // was stored.
        main.findViewById(R.id.bottom_search).performClick();
        waitFor(() -> main.findViewById(R.id.et_searchByInput) != null);
        type(main, R.id.et_searchByInput, firstName);
        main.findViewById(R.id.btn_kdba_Search).performClick();
        View profile = dialog(R.id.tv_search_result_memberCode).getWindow().getDecorView();
        assertEquals("R" + run, text(profile, R.id.tv_search_result_memberCode));
        assertEquals(firstName + " Mohan Joshi", text(profile, R.id.tv_search_result_advocateName));
    }

    @Test
    public void theRegisterTabSendsNoPlaceOfAnEarlierCountry() throws Exception {
        MainActivity main = registerTab();
        // Country id 2 gets an empty state list, so the district and tehsil lists can only show
        // N/A.
        answer("State_Api/state_by_id/2", "{\"status\":\"true\",\"message\":\"list\",\"token_data\":null,\"result\":[]}");
        // registerTab chose India; switching to Nepal must drop the places chosen under India.
        select(main, R.id.spinner_register_country, "Nepal");
        waitFor(() -> "N/A".equals(((Spinner) main.findViewById(R.id.spinner_register_district)).getSelectedItem()));
        assertEquals("N/A", ((Spinner) main.findViewById(R.id.spinner_register_tehsil)).getSelectedItem());
        fillForm(main, "Vera");
        type(main, R.id.spin_register_blood_group, "O+");
        main.findViewById(R.id.iv_register_profileImage).performClick();
        takePicture(main);
        main.findViewById(R.id.btn_register).performClick();
        waitForAnswers("Member_Api/insert");

        // The form must send the new country's id and N/A for each lower level, not the ids chosen
        // under India.
        Map<String, String> sent = sentForm("Member_Api/insert");
        assertEquals("2", sent.get("id_country"));
        assertEquals("N/A", sent.get("id_state"));
        assertEquals("N/A", sent.get("id_district"));
        assertEquals("N/A", sent.get("id_tehsil"));
    }

    @Test
    public void theRegisterTabRefusesASubmitWithoutItsBarList() {
        // The bar list times out, so the bar spinner never gets its items and the submit must stop
        // at the bar check.
        timeOut("Bar_Council_Api/list");
        MainActivity main = logIn("rajesh@example.com", "pass1234").get();
        main.findViewById(R.id.bottom_register).performClick();
        waitForAnswers("Bar_Council_Api/list");
        main.findViewById(R.id.btn_register).performClick();
        assertTrue(ShadowToast.showedToast("Select Practicing Bar"));
    }

    @Test
    public void theRegisterTabWantsAPicture() {
        // Everything is filled except the picture.
        MainActivity main = registerTab();
        fillForm(main, "Uma");
        type(main, R.id.spin_register_blood_group, "O+");
        main.findViewById(R.id.btn_register).performClick();

        assertTrue(ShadowToast.showedToast("Select Picture"));
        // Exactly one toast means the picture was the only gap found.
        assertEquals(1, ShadowToast.shownToastCount());
        // The typed data is still in the form after the refused submit.
        assertEquals("R" + run, text(main.getWindow().getDecorView(), R.id.et_register_member_id));
        // The submit must not get as far as a showing "In Porcess" dialog.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "In Porcess".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle()));
    }
}
