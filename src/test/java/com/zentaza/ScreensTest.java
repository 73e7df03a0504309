/*
 * Checks the main screen's notice, panel and gallery tabs under Robolectric; each test logs in as
 * an existing member and then reads rows, screens and dialogs from the views that follow. Some
 * tests first replace, time out or hold back a server answer with a latch. This checks empty
 * lists, a token_data of text "null", failed loads, and answers that arrive after the user has
 * moved to another tab. The last test writes a token the server never issued into the app's shared
 * preferences, then checks that the session ends and the login screen opens.
 */
package com.zentaza;

import static org.junit.Assert.assertEquals;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaza.activities.LoginActivity;
import com.zentaza.activities.MainActivity;
import com.zentaza.fragments.DetailedNoticeActivity;
import com.zentaza.fragments.FullscreenImageActivity;
import com.zentaza.fragments.GalleryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.CountDownLatch;

/**
 * The tabs that show the association's data: notices, panel and gallery, and the session timeout.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest extends AppTestBase {

    @Test
    public void profileTabShowsTheMemberAndTheNoticesNewestFirst() {
        // Logging in lands on the profile tab, which shows the member's full name and code above
        // the notice list.
        MainActivity main = logIn("rajesh@example.com", "pass1234").get();
        assertEquals("Rajesh Kumar Sharma", text(main.getWindow().getDecorView(), R.id.tv_notice_advocate_name_));
        assertEquals("KDBA001", text(main.getWindow().getDecorView(), R.id.tv_notice_member_id_));

        // Row 0 is the newest notice. Row 1 has no event date and no postponement, and its card
        // shows both as text rather than leaving them blank.
        View newest = row(main, R.id.recyclerview_notice, 0);
        assertEquals("Legal Aid Camp", text(newest, R.id.card_notice_title));
        View undated = row(main, R.id.recyclerview_notice, 1);
        assertEquals("Date not declared", text(undated, R.id.card_notice_date));
        assertEquals("Event is On Time", text(undated, R.id.card_notice_postpone));

        // Tapping a row opens the detail screen, which loads the notice itself; the wait ends once
        // its subject has been filled.
        newest.performClick();
        DetailedNoticeActivity detail = next(main, DetailedNoticeActivity.class);
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_detailed_notice_subject).length() > 0);
        View screen = detail.getWindow().getDecorView();
        assertEquals("Legal Aid Camp", text(screen, R.id.tv_detailed_notice_subject));
        assertEquals("N-003", text(screen, R.id.tv_detailed_notice_id));
        assertEquals("Members are invited to volunteer at the legal aid camp.", text(screen, R.id.tv_detailed_notie_message));
        // The postponed date is shown apart from the event date.
        assertEquals("2026-12-20", text(screen, R.id.tv_detailed_notie_date));
        assertEquals("2027-01-10", text(screen, R.id.tv_detailed_notice_postpone));
    }

    @Test
    public void aNoticeWithATokenOfTextNullAndNoPostponeDateStillShows() {
        // token_data is the text "null" rather than JSON null, and postpone_date is null; the
        // detail screen must still fill in.
        answer("Notice_Api/search/", "{\"status\":\"true\",\"message\":\"notice\",\"token_data\":\"null\","
                + "\"result\":{\"notice_id\":7,\"event_date\":\"2026-12-20\",\"message\":\"Bring your id card.\","
                + "\"postpone_date\":null,\"subject\":\"Legal Aid Camp\"}}");
        MainActivity main = logIn("rajesh@example.com", "pass1234").get();
        row(main, R.id.recyclerview_notice, 0).performClick();
        DetailedNoticeActivity detail = next(main, DetailedNoticeActivity.class);
        waitFor(() -> text(detail.getWindow().getDecorView(), R.id.tv_detailed_notice_subject).length() > 0);
        View screen = detail.getWindow().getDecorView();
        assertEquals("7", text(screen, R.id.tv_detailed_notice_id));
        assertEquals("Bring your id card.", text(screen, R.id.tv_detailed_notie_message));
        // With no postpone date, the detail screen says the event is on time.
        assertEquals("Event is on time", text(screen, R.id.tv_detailed_notice_postpone));
    }

    @Test
    public void aFailedLoadClosesItsLoadingDialog() {
        // Both lists time out, and each loading dialog must still close.
        timeOut("Notice_Api/list_descending");
        timeOut("Gallery_Api/list");
        MainActivity main = logIn("rajesh@example.com", "pass1234").get();
        // The progress dialog is read right after login, while the notices are still loading.
        ProgressDialog notices = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !notices.isShowing());

        main.findViewById(R.id.bottom_galery).performClick();
        // The album list loads as usual; the gallery it opens times out and must end up with no
        // images.
        row(main, R.id.recyclerview_album, 0).performClick();
        GalleryActivity gallery = next(main, GalleryActivity.class);
        ProgressDialog images = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitFor(() -> !images.isShowing());
        assertEquals(0, ((RecyclerView) gallery.findViewById(R.id.recyclerview_gallery)).getAdapter().getItemCount());
    }

    @Test
    public void leavingATabBeforeItsListArrivesIsHarmless() {
        // Both held answers carry a token pair in token_data along with an empty list.
        String refreshedToken = "{\"status\":\"true\",\"message\":\"list\",\"token_data\":"
                + "{\"access_token\":\"a1\",\"refresh_token\":\"r1\"},\"result\":[]}";
        answer("Notice_Api/list_descending", refreshedToken);
        answer("Association_Api/list", refreshedToken);
        // The latches keep the notice and panel answers back until the user has moved on to the
        // gallery.
        CountDownLatch notices = hold("Notice_Api/list_descending");
        CountDownLatch panel = hold("Association_Api/list");
        MainActivity main = logIn("rajesh@example.com", "pass1234").get();
        main.findViewById(R.id.bottom_panel).performClick();
        // Waiting for the panel request makes sure it is in flight before the tab is left.
        waitFor(() -> attempts("Association_Api/list") == 1);
        main.findViewById(R.id.bottom_galery).performClick();
        // Reading the first album row waits until the gallery tab is showing.
        row(main, R.id.recyclerview_album, 0);

        // Releasing both answers now sends them to tabs that are no longer shown; the test passes
        // if both are handled without an error.
        notices.countDown();
        panel.countDown();
        waitForAnswers("Notice_Api/list_descending");
        waitForAnswers("Association_Api/list");
    }

    @Test
    public void anEmptyPanelYearListShowsNoPanel() {
        // An empty year list must leave the panel without rows, and the member list request must
        // never be made.
        answer("Third_Party_Api/panel_list", "{\"status\":\"true\",\"message\":\"panel years\",\"token_data\":null,\"result\":[]}");
        MainActivity main = logIn("rajesh@example.com", "pass1234").get();
        main.findViewById(R.id.bottom_panel).performClick();
        waitForAnswers("Third_Party_Api/panel_list");
        assertEquals(0, ((RecyclerView) main.findViewById(R.id.recyclerview_panel)).getAdapter().getItemCount());
        assertEquals(0, attempts("Association_Api/list"));
    }

    @Test
    public void panelTabListsTheLatestPanelYear() {
        MainActivity main = logIn("rajesh@example.com", "pass1234").get();
        main.findViewById(R.id.bottom_panel).performClick();
        View first = row(main, R.id.recyclerview_panel, 0);
        // The latest year is the heading, its three members are the rows, and the first row is the
        // president.
        assertEquals("2025-2026", text(main.getWindow().getDecorView(), R.id.panel_year));
        assertEquals(3, ((RecyclerView) main.findViewById(R.id.recyclerview_panel)).getAdapter().getItemCount());
        assertEquals("Priya Anil Deshmukh", text(first, R.id.card_panel_name));
        assertEquals("President", text(first, R.id.card_panel_designation));
    }

    @Test
    public void galleryTabOpensAnAlbumAndAnImage() {
        MainActivity main = logIn("rajesh@example.com", "pass1234").get();
        main.findViewById(R.id.bottom_galery).performClick();
        View album = row(main, R.id.recyclerview_album, 0);
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.recyclerview_album)).getAdapter().getItemCount());
        // The album card's name ends in a newline, while the gallery title below has none.
        assertEquals("Annual Day 2025\n", text(album, R.id.card_album_name));

        album.performClick();
        GalleryActivity gallery = next(main, GalleryActivity.class);
        assertEquals("Annual Day 2025", gallery.getSupportActionBar().getTitle());
        View image = row(gallery, R.id.recyclerview_gallery, 0);
        assertEquals(3, ((RecyclerView) gallery.findViewById(R.id.recyclerview_gallery)).getAdapter().getItemCount());
        assertEquals("Lamp Lighting", text(image, R.id.card_gallery_name));

        image.performClick();
        FullscreenImageActivity fullscreen = next(gallery, FullscreenImageActivity.class);
        assertEquals("Lamp Lighting", fullscreen.getSupportActionBar().getTitle());
    }

    @Test
    public void aTokenTheServerDidNotIssueEndsTheSession() {
        MainActivity main = logIn("rajesh@example.com", "pass1234").get();
        // The stored token is replaced with one the server never issued; commit writes it before
        // the panel tab sends its request.
        RuntimeEnvironment.getApplication().getSharedPreferences("KDBA_APP", Context.MODE_PRIVATE)
                .edit().putString("token", "forged/token").commit();
        main.findViewById(R.id.bottom_panel).performClick();

        AlertDialog timeout = (AlertDialog) dialog(androidx.appcompat.R.id.alertTitle);
        assertEquals("Session Timeout", text(timeout.getWindow().getDecorView(), androidx.appcompat.R.id.alertTitle));
        // The negative button of the timeout dialog leads back to the login screen.
        timeout.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        next(main, LoginActivity.class);
    }
}
