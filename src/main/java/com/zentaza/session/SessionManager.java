package com.zentaza.session;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.zentaza.activities.LoginActivity;
import com.zentaza.activities.MainActivity;

import java.util.HashMap;

/**
 * Wraps one private SharedPreferences file and keeps one editor for it, so every write made
 * through this instance goes to the same file.
 */
public class SessionManager {

    public static final String KEY_EMAIL = "email";
    public static final String KEY_ID = "id";
    // Shared Preferences
    SharedPreferences pref;
    // Editor for Shared preferences
    SharedPreferences.Editor editor;
    // Context
    Context _context;
    // Shared pref mode
    final int PRIVATE_MODE = Context.MODE_PRIVATE;
    // Sharedpref file name
    private static final String PREF_NAME = "PANYAVITHIKA_APP_SESSIONS";

    // All Shared Preferences Keys
    private static final String IS_LOGIN = "IsLoggedIn";

    // Constructor
    public SessionManager(Context context) {
        this._context = context;
        // Only this app can read the stored id and email.
        pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    /**
     * Create login session
     */
    public void createLoginSession(String id, String email) {
        // Storing login value as TRUE
        editor.putBoolean(IS_LOGIN, true);

        // Storing id in pref
        editor.putString(KEY_ID, id);

        // Storing email in pref
        editor.putString(KEY_EMAIL, email);

        // commit changes
        editor.commit();
    }

    /**
     * Check login method will check user login status
     * If false it will redirect user to the main page
     * Else won't do anything
     */
    public void checkLogin() {
        // When the flag was never written, getBoolean falls back to false, so a fresh install
        // counts as logged out and is sent to MainActivity.
        if (!this.isLoggedIn()) {
            Intent i = new Intent(_context, MainActivity.class);
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // NEW_TASK lets startActivity work even when the stored context is not an Activity.
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            _context.startActivity(i);
        }
    }


    /**
     * Get stored session data
     */
    public HashMap<String, String> getUserDetails() {
        HashMap<String, String> user = new HashMap<>();
        // Keys that were never stored, or were cleared at logout, come back as null values in the
        // map, not as missing keys.
        user.put(KEY_ID, pref.getString(KEY_ID, null));
        user.put(KEY_EMAIL, pref.getString(KEY_EMAIL, null));
        return user;
    }

    /**
     * Clear session details
     */
    public void logoutUser() {

        // Clearing all data from Shared Preferences
        editor.clear();
        // commit writes synchronously, so the cleared state is on disk before LoginActivity starts
        // and calls isLoggedIn.
        editor.commit();

        // After logout redirect user to Login Activity
        Intent i = new Intent(_context, LoginActivity.class);
        // Closing all the Activities
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // CLEAR_TASK together with NEW_TASK drops the whole back stack, so Back cannot return to
        // screens that were opened while logged in.
        _context.startActivity(i);
    }

    /**
     * Quick check for login
     **/
    // Get Login State
    public boolean isLoggedIn() {
        return pref.getBoolean(IS_LOGIN, false);
    }
}
