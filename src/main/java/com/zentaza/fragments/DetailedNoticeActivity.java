/*
 * Shows one notice fetched from the backend. onCreate reads the stored token and the "id" extra,
 * then getNoticeDetails sends a GET request for that id through the AppController queue. The
 * listener hands the parsed reply to operateResponse, which fills the five text views or offers a
 * way back to login. A progress dialog opens before the request and is closed by whichever
 * callback runs. A token pair in the reply is stored as access/refresh in the KDBA_APP
 * preferences, and saved_token supplies the Authorization header.
 */
package com.zentaza.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zentaza.R;
import com.zentaza.activities.LoginActivity;
import com.zentaza.volley_library.AppController;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class DetailedNoticeActivity extends AppCompatActivity {

    /**
     * Views for the notice fields; they receive text only after a reply with a true status.
     */
    private TextView notice_ID, notice_Message, notice_subject, notice_date, notice_postpone;
    private ProgressDialog pDialog;
    /**
     * Parsed notice text, plus s_ID, the id taken from the launching intent and appended to the
     * request URL.
     */
    private String s_notice_ID, s_notice_Message, s_notice_subject, s_notice_date, s_notice_postpone, s_ID;
    /**
     * saved_token starts as the stored token, or the text "null" when none is stored, and is
     * replaced when a reply carries a new pair.
     */
    private String saved_token, sharedPref_profImage;
    /**
     * Holds only the "token" entry, which is copied into preferences each time a new pair arrives.
     */
    private Map<String, String> userMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailed_notice);
        getSupportActionBar().hide();

        notice_ID = findViewById(R.id.tv_detailed_notice_id);
        notice_Message = findViewById(R.id.tv_detailed_notie_message);
        notice_subject = findViewById(R.id.tv_detailed_notice_subject);
        notice_date = findViewById(R.id.tv_detailed_notie_date);
        notice_postpone = findViewById(R.id.tv_detailed_notice_postpone);

        // All screens share the "KDBA_APP" preferences; a missing token becomes the text "null",
        // which is then sent as the Authorization value.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("KDBA_APP", Context.MODE_PRIVATE);
        saved_token = prefs.getString("token", "null");
        sharedPref_profImage = prefs.getString("image", "null");

        try {
            // If the extra is absent, s_ID stays null and the request URL ends in the text "null".
            s_ID = getIntent().getStringExtra("id");
            getIntent().removeExtra("notice_id");
            Log.d("TAG_DETAILED", s_notice_ID + s_notice_Message + s_notice_subject + s_notice_date + s_notice_postpone);
        } catch (Exception ex) {
            Log.d("TAG_DETAILED_NOTICE", "" + ex);
        }

        // Runs on every creation, so a recreated activity fetches the notice again.
        getNoticeDetails(s_ID);
    }

    /**
     * Builds the request for one notice id and queues it; Volley delivers either callback later on
     * the main thread.
     */
    private void getNoticeDetails(String noticeId) {
        // The dialog is shown before queuing so that either callback can dismiss it.
        showPDialog();
        String url = "https://backend.example/api/Notice_Api/search/" + noticeId;
        Log.d("TAG_UURL", "" + url);
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response_DetailedNot", "" + response);
                hidePDialog();
                try {
                    // get throws JSONException when "token_data", "status" or "message" is
                    // missing, so such a reply ends in the catch and shows nothing.
                    JSONObject jObj = new JSONObject(response);
                    // Only a JSON object carries new tokens; JSON null, the text "null" or any
                    // other value keeps the stored token.
                    if (jObj.get("token_data") instanceof JSONObject) {
                        JSONObject token_data = (JSONObject) jObj.get("token_data");
                        String access_token = token_data.getString("access_token");
                        String refresh_token = token_data.getString("refresh_token");
                        // Access and refresh tokens are joined by a slash, e.g. "a1" and "r9" give
                        // "a1/r9".
                        saved_token = access_token + "/" + refresh_token;
                        userMap.put("token", saved_token);
                        SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("KDBA_APP", Context.MODE_PRIVATE).edit();
                        for (String key : userMap.keySet()) {
                            editor.putString(key, userMap.get(key));
                            Log.d("TaG_uSER_MAP", "Key: " + key);
                        }
                        // apply writes in the background; saved_token already holds the new value.
                        editor.apply();
                        operateResponse(jObj.get("status"), jObj.get("message"), jObj);
                    } else {
                        operateResponse(jObj.get("status"), jObj.get("message"), jObj);
                    }
                } catch (JSONException e) {
                    // Malformed JSON or a missing key ends here, with the dialog already closed
                    // and the views blank.
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On a network or HTTP error the progress dialog is dismissed over an empty
                // screen.
                hidePDialog();
                Log.d("Error", "" + error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley asks for headers when it sends, so the current saved_token is used.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", saved_token);
                return headers;
            }
        };
        // The request is only queued here; the callbacks run after onCreate has returned.
        AppController.getInstance(this).addToRequestQueue(jsonObjReq);


    }

    /**
     * Dispatches on the status text: "true" parses and shows the notice, "false" with "token
     * expire" offers login, and any other value does nothing.
     */
    private void operateResponse(Object status, Object message, JSONObject jObj) {
        // A missing status reads as "null" and matches no case.
        switch (String.valueOf(status)) {
            case "true": {
                try {
                    // getJSONObject throws if "result" is missing or is not an object, which
                    // leaves every view blank.
                    JSONObject result = jObj.getJSONObject("result");
                    Log.d("TAG___RESULT", "" + result);
                    // getString reads a number as its text and a JSON null as "null".
                    s_notice_ID = result.getString("notice_id");
                    s_notice_date = result.getString("event_date");
                    s_notice_Message = result.getString("message");
                    s_notice_postpone = result.getString("postpone_date");
                    s_notice_subject = result.getString("subject");

                    // A date that is " ", "" or JSON null is replaced with the placeholder text.
                    if (s_notice_date.equals(" ") || s_notice_date.equals("null") || s_notice_date.equals("")) {
                        s_notice_date = "Date not declated";
                    }
                    // The same rule applies to the postpone date, with its own placeholder.
                    if (s_notice_postpone.equals(" ") || s_notice_postpone.equals("null") || s_notice_postpone.equals("")) {
                        s_notice_postpone = "Event is on time";
                    }
                    setNoticeDetails();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            break;
            case "false": {
                // Any other false message is ignored and the screen stays blank.
                if (String.valueOf(message).equals("token expire")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(DetailedNoticeActivity.this);
                    builder.setTitle("Session Timeout");
                    builder.setMessage("Session token expired.. Please login again to continue the app");
                    builder.setNegativeButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Login starts on top of this activity without finishing it,
                                    // so back returns here.
                                    Intent intent = new Intent(DetailedNoticeActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
            }
            break;
        }
    }

    /**
     * Called only from the true branch, after all five strings have been set.
     */
    private void setNoticeDetails() {
        notice_ID.setText(s_notice_ID);
        notice_Message.setText(s_notice_Message);
        notice_subject.setText(s_notice_subject);
        notice_date.setText(s_notice_date);
        notice_postpone.setText(s_notice_postpone);
    }

    private void showPDialog() {
        // A new dialog is made on each call; hidePDialog clears the reference when it dismisses
        // it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
    }

    private void hidePDialog() {
        // The guard makes a repeat call harmless, for example when the dialog is already gone.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
}
