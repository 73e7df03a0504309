package com.zentaza;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;

import org.robolectric.RuntimeEnvironment;

import com.zentaza.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestBase {

    @Test
    public void memberLogsInAndLandsOnTheProfileTab() {
        MainActivity main = logIn("rajesh@example.com", "pass1234");
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("KDBA_APP", Context.MODE_PRIVATE);
        assertEquals("1", prefs.getString("user_id", null));
        assertEquals("Rajesh Kumar Sharma", prefs.getString("name", null));
    }
}
