/*
 * Robolectric tests of the sign-in screen, driven through AppTestBase's helpers: a successful
 * login with its stored details and the later skip of the form, a blocked empty field, and a
 * rejected password.
 */
package com.zentaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.zentaza.activities.LoginActivity;
import com.zentaza.activities.MainActivity;
import com.zentaza.fragments.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    @Test
    public void memberLogsInOnceAndLaterLaunchesGoStraightIn() {
        MainActivity main = logIn("rajesh@example.com", "pass1234").get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_container) instanceof HomeFragment);
        // Once HomeFragment shows, the profile tab is expected in green and the other tabs in
        // white.
        assertEquals(main.getColor(R.color.button_green), MainActivity.bottom_profile.getCurrentTextColor());
        assertEquals(main.getColor(R.color.white), MainActivity.bottom_panel.getCurrentTextColor());
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("KDBA_APP", Context.MODE_PRIVATE);
        assertEquals("1", prefs.getString("user_id", null));
        assertEquals("Rajesh Kumar Sharma", prefs.getString("name", null));
        assertEquals("rajesh@example.com", prefs.getString("email", null));
        assertEquals("KDBA001", prefs.getString("member_code", null));
        assertEquals("", prefs.getString("image", null));
        // The token must be two hex runs joined by one slash, matching how operateResponse stores
        // the access and refresh tokens together.
        assertTrue(prefs.getString("token", "").matches("[0-9a-f]+/[0-9a-f]+"));

        // A fresh launcher finds the session saved by the first login, so its onCreate finishes it
        // and starts MainActivity without showing the form.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(again.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anEmptyFieldIsMarkedAndNothingIsSent() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_email, "rajesh@example.com");
        login.findViewById(R.id.btn_login).performClick();
        // validateAndProceed checks each field separately, so the filled email stays unmarked
        // while the empty password alone blocks the request.
        assertEquals("Field empty", ((EditText) login.findViewById(R.id.et_login_password)).getError().toString());
        assertNull(((EditText) login.findViewById(R.id.et_login_email)).getError());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndKeepsTheForm() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_email, "rajesh@example.com");
        type(login, R.id.et_login_password, "wrong");
        login.findViewById(R.id.btn_login).performClick();
        // The answer arrives through Volley's threads, so waitFor keeps running the main looper
        // until the toast from operateResponse appears.
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        // A status other than true returns before anything is stored, so the screen stays open and
        // starts nothing.
        assertTrue(!login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
