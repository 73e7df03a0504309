/*
 * Exercises the search tab under Robolectric. Members are found by name, by vehicle number or by a
 * scanned QR code, and the result is read from the profile dialog or, for several matches, from
 * the list screen that the search opens. The member and found helpers build search answers that
 * tests put in place of the server's, to check a text "null" token, failed or numeric vehicle
 * answers, and vehicle lookups that arrive out of order. Other tests time out or hold the member
 * search, to check that its loading dialog closes and that leaving the tab before the answer
 * starts nothing.
 */
package com.zentaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ProgressDialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.zentaza.activities.MainActivity;
import com.zentaza.gallery.ScannedBarcodeActivity;
import com.zentaza.multiple_records.MultipleRecordsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CountDownLatch;

/**
 * Looking members up from the search tab: by name, by vehicle number and by QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {

    /**
     * The wait is needed because the input field exists only once the tab has been shown.
     */
    private static MainActivity searchTab(ActivityController<MainActivity> controller) {
        MainActivity main = controller.get();
        main.findViewById(R.id.bottom_search).performClick();
        waitFor(() -> main.findViewById(R.id.et_searchByInput) != null);
        return main;
    }

    /**
     * The profile is whichever dialog holds a member code view; its fields are read from the decor
     * view.
     */
    private static View profile() {
        return dialog(R.id.tv_search_result_memberCode).getWindow().getDecorView();
    }

    /** A member record as the search answers give it. */
    private static String member(String id, String code, String first, String middle, String last) {
        // Contact fields and the picture are left empty, and only the id, code and three name
        // parts vary, e.g. member("2", "KDBA002", ...) gives "id":"2","member_code":"KDBA002".
        return String.format("{\"id\":\"%s\",\"member_code\":\"%s\",\"first_name\":\"%s\",\"middle_name\":\"%s\","
                + "\"last_name\":\"%s\",\"mobile_no\":\"\",\"whatsup_no\":\"\",\"email\":\"\",\"image\":\"\","
                + "\"office_address\":\"\",\"residential_address\":\"\"}", id, code, first, middle, last);
    }

    /** A search answer that found the members, with the given token_data value. */
    private static String found(String tokenData, String... members) {
        // tokenData is pasted in as raw JSON, so passing null gives JSON null and passing
        // "\"null\"" gives the text null.
        return "{\"status\":\"true\",\"message\":\"record found\",\"token_data\":" + tokenData
                + ",\"result\":[" + String.join(",", members) + "]}";
    }

    private static MultipleRecordsActivity severalMatches(MainActivity main) {
        // This surname matches more than one member, so the search opens a list screen instead of
        // a profile; the wait ends once that screen has been started.
        type(main, R.id.et_searchByInput, "Sharma");
        main.findViewById(R.id.btn_kdba_Search).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        return next(main, MultipleRecordsActivity.class);
    }

    @Test
    public void aNameWithOneMatchShowsItsProfileAndVehicles() {
        MainActivity main = searchTab(logIn("rajesh@example.com", "pass1234"));
        type(main, R.id.et_searchByInput, "priya");
        main.findViewById(R.id.btn_kdba_Search).performClick();

        View profile = profile();
        assertEquals("KDBA002", text(profile, R.id.tv_search_result_memberCode));
        assertEquals("Priya Anil Deshmukh", text(profile, R.id.tv_search_result_advocateName));
        assertEquals("9822000002", text(profile, R.id.tv_search_result_mobileNo));
        assertEquals("priya@example.com", text(profile, R.id.tv_search_result_email));
        assertEquals("7 Bar Chambers, Pune", text(profile, R.id.tv_search_result_office_address));
        // Each vehicle is numbered from 1 and set off by three tabs.
        assertEquals("1.\t\t\tMH14EF9012", text(profile, R.id.tv_search_result_vehicle_list));
    }

    @Test
    public void aNameWithSeveralMatchesListsThemAndARowShowsItsDetails() {
        MultipleRecordsActivity records = severalMatches(searchTab(logIn("rajesh@example.com", "pass1234")));
        // Reading row 1 first waits until both rows are bound. Their order isn't fixed, so the
        // loop finds one member by name and checks that the other row is the second match.
        row(records, R.id.recyclerview_multiple_records, 1);
        View rajesh = null;
        for (int i = 0; i < 2; i++) {
            View row = row(records, R.id.recyclerview_multiple_records, i);
            if (text(row, R.id.tv_multiple_search_name).equals("Rajesh Kumar Sharma")) {
                rajesh = row;
            } else {
                assertEquals("Suresh Vijay Sharma", text(row, R.id.tv_multiple_search_name));
            }
        }
        rajesh.performClick();
        View details = profile();
        assertEquals("KDBA001", text(details, R.id.tv_search_result_memberCode));
        // Both of KDBA001's vehicles are listed one per line in number order.
        assertEquals("1.\t\t\tMH12AB1234\n2.\t\t\tMH12CD5678", text(details, R.id.tv_search_result_vehicle_list));
    }

    @Test
    public void eachOfSeveralMatchesIsListedWhateverItsVehicleAnswer() {
        // Member 1's vehicle answer reports failure, and member 3's gives a number where a plate
        // is expected; neither may keep its member off the list.
        answer("bar-portal.example/api/Vehicle_Api/vehicle_by_id/1", "{\"status\":\"false\",\"message\":\"no vehicles\",\"token_data\":null}");
        answer("bar-portal.example/api/Vehicle_Api/vehicle_by_id/3", "{\"status\":\"true\",\"message\":\"vehicle list\","
                + "\"token_data\":null,\"result\":[{\"id\":\"9\",\"value\":4711}]}");
        MultipleRecordsActivity records = severalMatches(searchTab(logIn("rajesh@example.com", "pass1234")));
        row(records, R.id.recyclerview_multiple_records, 1);
        Set<String> names = new HashSet<>();
        View suresh = null;
        for (int i = 0; i < 2; i++) {
            View row = row(records, R.id.recyclerview_multiple_records, i);
            names.add(text(row, R.id.tv_multiple_search_name));
            // The row starting with "Suresh" is kept for the tap below, whatever its position.
            suresh = text(row, R.id.tv_multiple_search_name).startsWith("Suresh") ? row : suresh;
        }
        assertEquals(Set.of("Rajesh Kumar Sharma", "Suresh Vijay Sharma"), names);
        suresh.performClick();
        // The numeric value 4711 is listed like a plate.
        assertEquals("1.\t\t\t4711", text(profile(), R.id.tv_search_result_vehicle_list));
    }

    @Test
    public void aFailedListOfSeveralMatchesClosesItsDialogAndSaysSo() {
        // The name search times out; its loading dialog must close and a toast must say that no
        // record was found.
        timeOut("bar-portal.example/api/Member_Api/member_find");
        severalMatches(searchTab(logIn("rajesh@example.com", "pass1234")));
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals("record not found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSearchAnswerWithATokenOfTextNullStillShowsTheProfile() {
        // token_data is the text "null" here, and the profile and its vehicle list must still
        // show.
        answer("kdba.in/api/Member_Api/member_find", found("\"null\"", member("2", "KDBA002", "Priya", "Anil", "Deshmukh")));
        MainActivity main = searchTab(logIn("rajesh@example.com", "pass1234"));
        type(main, R.id.et_searchByInput, "priya");
        main.findViewById(R.id.btn_kdba_Search).performClick();
        View profile = profile();
        assertEquals("KDBA002", text(profile, R.id.tv_search_result_memberCode));
        assertEquals("1.\t\t\tMH14EF9012", text(profile, R.id.tv_search_result_vehicle_list));
    }

    @Test
    public void leavingTheSearchTabBeforeTheAnswerIsHarmless() {
        // The answer is held back until the user has switched to the profile tab.
        CountDownLatch answer = hold("kdba.in/api/Member_Api/member_find");
        MainActivity main = searchTab(logIn("rajesh@example.com", "pass1234"));
        type(main, R.id.et_searchByInput, "Sharma");
        main.findViewById(R.id.btn_kdba_Search).performClick();
        waitFor(() -> attempts("kdba.in/api/Member_Api/member_find") == 1);
        main.findViewById(R.id.bottom_profile).performClick();
        // Idling the main looper finishes the tab switch before the answer is released.
        shadowOf(Looper.getMainLooper()).idle();

        answer.countDown();
        waitForAnswers("kdba.in/api/Member_Api/member_find");
        // The late answer must not start any screen.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anEmptyKeywordIsMarkedAndNothingIsSent() {
        MainActivity main = searchTab(logIn("rajesh@example.com", "pass1234"));
        // Nothing is typed, so the field is marked and no screen is started.
        main.findViewById(R.id.btn_kdba_Search).performClick();
        assertEquals("Please insert keyword", ((EditText) main.findViewById(R.id.et_searchByInput)).getError().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aVehicleNumberInAnyCaseShowsItsOwner() {
        MainActivity main = searchTab(logIn("rajesh@example.com", "pass1234"));
        main.findViewById(R.id.rb_searchBy_VehicleNo).performClick();
        // The plate is typed in lower case and still finds its owner, KDBA004.
        type(main, R.id.et_searchByInput, "mh12gh3456");
        main.findViewById(R.id.btn_kdba_Search).performClick();

        View profile = profile();
        assertEquals("KDBA004", text(profile, R.id.tv_search_result_memberCode));
        assertEquals("Anita Rao Kulkarni", text(profile, R.id.tv_search_result_advocateName));
    }

    @Test
    public void aVehicleOfSeveralMembersShowsEachMemberWithItsOwnVehicles() {
        // Two members share the plate and member 1's vehicle lookup is held back, so KDBA002's
        // profile shows first.
        answer("kdba.in/api/Vehicle_Api/vehicle_find", found("null", member("1", "KDBA001", "Rajesh", "Kumar", "Sharma"),
                member("2", "KDBA002", "Priya", "Anil", "Deshmukh")));
        CountDownLatch rajesh = hold("kdba.in/api/Vehicle_Api/vehicle_by_id/1");
        MainActivity main = searchTab(logIn("rajesh@example.com", "pass1234"));
        main.findViewById(R.id.rb_searchBy_VehicleNo).performClick();
        type(main, R.id.et_searchByInput, "MH12AB1234");
        main.findViewById(R.id.btn_kdba_Search).performClick();
        assertEquals("KDBA002", text(profile(), R.id.tv_search_result_memberCode));
        assertEquals("1.\t\t\tMH14EF9012", text(profile(), R.id.tv_search_result_vehicle_list));

        // Once member 1's vehicles arrive, a profile for KDBA001 shows with both of them.
        rajesh.countDown();
        waitFor(() -> text(profile(), R.id.tv_search_result_vehicle_list).equals("1.\t\t\tMH12AB1234\n2.\t\t\tMH12CD5678"));
        assertEquals("KDBA001", text(profile(), R.id.tv_search_result_memberCode));
        assertEquals("Rajesh Kumar Sharma", text(profile(), R.id.tv_search_result_advocateName));
    }

    @Test
    public void aScannedMemberCodeShowsThatMembersProfile() {
        ActivityController<MainActivity> controller = logIn("rajesh@example.com", "pass1234");
        MainActivity main = searchTab(controller);
        main.findViewById(R.id.btn_kdba_scan).performClick();
        // The main screen is paused while the scanner is in front and resumed after the scanner
        // finishes, as happens when the scanner covers it.
        controller.pause();
        ScannedBarcodeActivity scanner = next(main, ScannedBarcodeActivity.class);
        // The scanner is handed a QR result for KDBA005 directly, so no camera is involved.
        scanner.barcodeResult(new BarcodeResult(new Result("KDBA005", null, null, BarcodeFormat.QR_CODE), null));
        assertTrue(scanner.isFinishing());
        controller.resume();

        View profile = profile();
        assertEquals("KDBA005", text(profile, R.id.tv_search_result_memberCode));
        assertEquals("Mohan Das Patil", text(profile, R.id.tv_search_result_advocateName));

        // A typed search after the scan follows the checked radio button.
        profile.findViewById(R.id.btn_search_result_okay).performClick();
        type(main, R.id.et_searchByInput, "priya");
        main.findViewById(R.id.btn_kdba_Search).performClick();
        // The name radio button is still checked, so the typed text is searched as a name and
        // finds KDBA002.
        assertEquals("KDBA002", text(profile(), R.id.tv_search_result_memberCode));
    }
}
