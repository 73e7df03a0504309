/*
 * Decides at launch whether to skip sign-in. Otherwise it runs a form that checks both fields,
 * posts them to the member login URL through the shared Volley queue, and handles the JSON answer
 * on the main thread. A tap goes to validateAndProceed, then to processLogin, whose success
 * listener hands status, message and the whole object to operateResponse. That method writes the
 * preferences and records the session before it opens MainActivity.
 */
package com.zentaza.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zentaza.R;
import com.zentaza.modules.PrefKeys;
import com.zentaza.session.SessionManager;
import com.zentaza.utils.KDBA_URLS;
import com.zentaza.volley_library.AppController;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The launcher. With a live session it goes straight to MainActivity; otherwise it signs the
 * member in and stores the member's details and token in the "KDBA_APP" preferences, which the
 * other screens read.
 */
public class LoginActivity extends AppCompatActivity {

    private EditText et_email, et_password;
    private ProgressDialog pDialog;
    private SessionManager session;
    /**
     * Collects the preference pairs of a successful login so that the editor receives them
     * together; its keys come from PrefKeys.
     */
    Map<String, String> userMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        session = new SessionManager(getApplicationContext());
        // The return matters: finish() does not end onCreate, so without it the login layout would
        // still be inflated and its listeners set on a closing screen.
        if (session.isLoggedIn()) {
            startActivity(new Intent(this, MainActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);

        et_email = findViewById(R.id.et_login_email);
        et_password = findViewById(R.id.et_login_password);

        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                validateAndProceed();
            }
        });
        findViewById(R.id.tv_login_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
            }
        });
    }

    /**
     * Both fields are checked on every tap, so both can be marked at once. A value of only spaces
     * counts as empty, and the trimmed text is what gets sent; e.g. an email with an empty
     * password marks only the password and sends nothing.
     */
    private void validateAndProceed() {
        boolean error = false;
        if (et_email.getText().toString().trim().length() == 0) {
            et_email.setError("Field empty");
            error = true;
        }
        if (et_password.getText().toString().trim().length() == 0) {
            et_password.setError("Field empty");
            error = true;
        }
        if (!error) {
            processLogin(et_email.getText().toString().trim(), et_password.getText().toString().trim());
        }
    }

    /**
     * The dialog is shown before the request is queued, and each listener hides it first, so it
     * closes on success, on a parse failure and on a network error alike.
     */
    private void processLogin(final String email, final String password) {
        showPDialog();
        StringRequest postRequest = new StringRequest(Request.Method.POST, KDBA_URLS.MEMBER_LOGIN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        hidePDialog();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // get throws JSONException when status or message is absent, and
                            // operateResponse throws it when result, token_data or one of their
                            // fields is absent; both end in the catch below with the generic
                            // failure toast.
                            operateResponse(jsonObject.get("status"), jsonObject.get("message"), jsonObject);
                        } catch (JSONException e) {
                            Toast.makeText(LoginActivity.this, "Login failed", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hidePDialog();
                        Toast.makeText(LoginActivity.this, "Login failed", Toast.LENGTH_SHORT).show();
                        Log.d("Error", "" + error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("email", email);
                params.put("password", password);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("x-api-key", "YOUR_API_KEY");
                return headers;
            }
        };
        // AppController keeps only the application context, so passing this activity does not tie
        // the shared queue to it.
        AppController.getInstance(this).addToRequestQueue(postRequest);
    }

    /**
     * A true status stores the member and its "access/refresh" token and opens MainActivity; any
     * other status shows the server's message and keeps the form.
     */
    private void operateResponse(Object status, Object message, JSONObject jsonObject) throws JSONException {
        // String.valueOf accepts the status as either a JSON boolean or the string "true";
        // anything else, such as false or "1", shows the message and leaves the form as it was.
        if (!String.valueOf(status).equals("true")) {
            Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show();
            return;
        }
        JSONObject result = jsonObject.getJSONObject("result");
        JSONObject token_data = jsonObject.getJSONObject("token_data");
        userMap.put(PrefKeys.USER_ID, result.getString("id"));
        // The parts are joined with single spaces, so an empty middle name leaves two, e.g. "A",
        // "", "C" becomes "A  C".
        userMap.put(PrefKeys.USER_NAME, result.getString("first_name") + " " + result.getString("middle_name") + " " + result.getString("last_name"));
        userMap.put(PrefKeys.USER_EMAIL, result.getString("email"));
        userMap.put(PrefKeys.MEMBER_CODE, result.getString("member_code"));
        userMap.put(PrefKeys.USER_PROFILE_IMAGE, result.getString("image"));
        // Both tokens share one key as access, slash, refresh, e.g. "ab12" and "cd34" are stored
        // as "ab12/cd34".
        userMap.put(PrefKeys.TOKEN, token_data.getString("access_token") + "/" + token_data.getString("refresh_token"));
        // The editor opens only after every field has been read, so a missing field throws before
        // anything is written.
        SharedPreferences.Editor editor = getSharedPreferences(PrefKeys.KDBA_USER_PREF_DETAILS, Context.MODE_PRIVATE).edit();
        for (String key : userMap.keySet()) {
            editor.putString(key, userMap.get(key));
        }
        editor.apply();
        session.createLoginSession(result.getString("id"), result.getString("email"));

        // finish() takes the form off the stack, so Back from MainActivity does not return to it.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    private void showPDialog() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
    }

    /**
     * Clearing the field after dismissing makes a second call do nothing.
     */
    private void hidePDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
}
