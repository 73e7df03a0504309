package com.zentaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

/**
 * Looking members up from the search tab: by name, by vehicle number and by QR code.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestBase {

    private static MainActivity searchTab(ActivityController<MainActivity> controller) {
        MainActivity main = controller.get();
        main.findViewById(R.id.bottom_search).performClick();
        waitFor(() -> main.findViewById(R.id.et_searchByInput) != null);
        return main;
    }

    private static View profile() {
        return dialog(R.id.tv_search_result_memberCode).getWindow().getDecorView();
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
        assertEquals("1.\t\t\tMH14EF9012", text(profile, R.id.tv_search_result_vehicle_list));
    }

    @Test
    public void aNameWithSeveralMatchesListsThemAndARowShowsItsDetails() {
        MainActivity main = searchTab(logIn("rajesh@example.com", "pass1234"));
        type(main, R.id.et_searchByInput, "Sharma");
        main.findViewById(R.id.btn_kdba_Search).performClick();
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);

        MultipleRecordsActivity records = next(main, MultipleRecordsActivity.class);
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
        assertEquals("1.\t\t\tMH12AB1234\n2.\t\t\tMH12CD5678", text(details, R.id.tv_search_result_vehicle_list));
    }

    @Test
    public void anEmptyKeywordIsMarkedAndNothingIsSent() {
        MainActivity main = searchTab(logIn("rajesh@example.com", "pass1234"));
        main.findViewById(R.id.btn_kdba_Search).performClick();
        assertEquals("Please insert keyword", ((EditText) main.findViewById(R.id.et_searchByInput)).getError().toString());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aVehicleNumberInAnyCaseShowsItsOwner() {
        MainActivity main = searchTab(logIn("rajesh@example.com", "pass1234"));
        main.findViewById(R.id.rb_searchBy_VehicleNo).performClick();
        type(main, R.id.et_searchByInput, "mh12gh3456");
        main.findViewById(R.id.btn_kdba_Search).performClick();

        View profile = profile();
        assertEquals("KDBA004", text(profile, R.id.tv_search_result_memberCode));
        assertEquals("Anita Rao Kulkarni", text(profile, R.id.tv_search_result_advocateName));
    }

    @Test
    public void aScannedMemberCodeShowsThatMembersProfile() {
        ActivityController<MainActivity> controller = logIn("rajesh@example.com", "pass1234");
        MainActivity main = searchTab(controller);
        main.findViewById(R.id.btn_kdba_scan).performClick();
        controller.pause();
        ScannedBarcodeActivity scanner = next(main, ScannedBarcodeActivity.class);
        scanner.barcodeResult(new BarcodeResult(new Result("KDBA005", null, null, BarcodeFormat.QR_CODE), null));
        assertTrue(scanner.isFinishing());
        controller.resume();

        View profile = profile();
        assertEquals("KDBA005", text(profile, R.id.tv_search_result_memberCode));
        assertEquals("Mohan Das Patil", text(profile, R.id.tv_search_result_advocateName));
    }
}
