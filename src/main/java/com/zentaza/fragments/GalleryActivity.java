/*
 * Shows the images of one album in a three-column grid. onCreate takes the album id and name from
 * the intent, attaches the adapter to imageList and calls getjsondata. getjsondata clears the
 * list, shows a progress dialog and fetches the full gallery list with the stored token.
 * operateResponse keeps only the entries whose "id_album" equals the album id, adds them to the
 * list and tells the adapter to redraw. A new token pair in a reply is stored in the KDBA_APP
 * preferences and used for the header.
 */
package com.zentaza.fragments;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zentaza.R;
import com.zentaza.activities.LoginActivity;
import com.zentaza.modules.Album_Gallery;
import com.zentaza.modules.Gallery_Adapter;
import com.zentaza.volley_library.AppController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryActivity extends AppCompatActivity {
    private TextView txttoken;
    private RecyclerView mList;
    /**
     * The adapter reads this same list object; it is cleared and refilled, never replaced.
     */
    private List<Album_Gallery> imageList;
    /**
     * saved_token is the Authorization value; the name and email entries come from preferences
     * with fixed defaults.
     */
    String searchUrl, sharedPref_name, sharedPref_email, saved_token;
    // Progress dialog
    private ProgressDialog pDialog;
    private BroadcastReceiver broadcastReceiver;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Holds only the "token" entry, which is written to preferences on each new pair.
     */
    Map<String, String> userMap = new HashMap<>();
    private ListView listView;
    /**
     * album_id must be non-null once a true reply arrives, since equals is called on it for each
     * entry.
     */
    String album_id, album_name;
    private Gallery_Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gallery);
        mList = findViewById(R.id.recyclerview_gallery);
        imageList = new ArrayList<>();


        try {
            Intent intent = getIntent();
            album_id = intent.getStringExtra("album_id");
            album_name = intent.getStringExtra("album_name");
            // An absent album name makes the title the text "null"; a missing action bar throws
            // and is logged.
            getSupportActionBar().setTitle(album_name + "");
        } catch (Exception ex) {
            Log.d("TAG_GalleryActivity_Ex", "" + ex);
        }
        GridLayoutManager gLayoutManager;
        // The adapter is attached before any data arrives, so notifyDataSetChanged can refresh the
        // grid later.
        gLayoutManager = new GridLayoutManager(this, 3);
        adapter = new Gallery_Adapter(this, imageList);
        mList.setHasFixedSize(true);
        mList.setLayoutManager(gLayoutManager);
        mList.setAdapter(adapter);

        SharedPreferences prefs = getApplicationContext().getSharedPreferences("KDBA_APP", Context.MODE_PRIVATE);
        // A missing token becomes the text "null", which is then sent as the Authorization value.
        saved_token = prefs.getString("token", "null");
        sharedPref_name = prefs.getString("name", "name");
        sharedPref_email = prefs.getString("email", "Email");
        getjsondata();

    }

    private void getjsondata() {
        // Clearing first keeps a repeat call from duplicating entries.
        this.imageList.clear();
        showPDialog();
        String searchUrl = "https://backend.example/api/Gallery_Api/search/" + album_id;
        Log.d("Album_ID_URL", "" + searchUrl);
        // Asks for every gallery entry; the album filter is applied on the device in
        // operateResponse.
        StringRequest jsonObjReq = new StringRequest(Request.Method.GET,
                "https://backend.example/api/Gallery_Api/list/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Response", "" + response);
                hidePDialog();
                try {
                    // get throws when "token_data", "status" or "message" is missing, so such a
                    // reply ends in the catch with an empty grid.
                    JSONObject jObj = new JSONObject(response);
                    JSONObject token_data;
                    // Only a JSON object carries new tokens; JSON null, the text "null" or any
                    // other value keeps the stored token.
                    if (jObj.get("token_data") instanceof JSONObject) {
                        token_data = (JSONObject) jObj.get("token_data");
                        String access_token = token_data.getString("access_token");
                        String refresh_token = token_data.getString("refresh_token");
                        // Access and refresh tokens are joined by a slash, e.g. "a1" and "r9" give
                        // "a1/r9".
                        saved_token = access_token + "/" + refresh_token;
                        userMap.put("token", saved_token);
                        SharedPreferences.Editor editor = getApplicationContext()
                                .getSharedPreferences("KDBA_APP", Context.MODE_PRIVATE).edit();
                        for (String key : userMap.keySet()) {
                            //set shared preferences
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
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // On error the progress dialog is dismissed and the grid stays empty.
                hidePDialog();
                Log.d("Error", "" + error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Built when Volley sends the request, so the current saved_token goes out.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", saved_token);
                return headers;
            }
        };

        // Only queued here; the reply is handled after onCreate returns.
        AppController.getInstance(this).addToRequestQueue(jsonObjReq);

    }

    /**
     * Dispatches on the status text: "true" adds matching images, "false" with "token expire" asks
     * for a new login, and other values do nothing.
     */
    private void operateResponse(Object status, Object message, JSONObject jObj) {
        // A missing status becomes "null" and matches no case.
        switch (String.valueOf(status)) {
            case "true": {
                try {
                    // getJSONArray throws if "result" is absent or not an array, leaving the grid
                    // empty.
                    JSONArray result = jObj.getJSONArray("result");
                    for (int i = 0; i < result.length(); i++) {
                        JSONObject jsonObject = result.getJSONObject(i);
                        // album_id is a String, so a numeric "id_album" such as 7 never equals "7"
                        // and that entry is skipped.
                        if (jsonObject != null && this.album_id.equals(jsonObject.get("id_album"))) {
                            Album_Gallery image = new Album_Gallery(jsonObject);
                            this.imageList.add(image);
                        }
                    }
                    // One notify after the loop redraws the whole grid; an album with no matches
                    // leaves it empty.
                    this.adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    // A bad element stops the loop before the notify, so items already added wait
                    // for the next redraw.
                    e.printStackTrace();
                }
            }
            break;
            case "false":
                if (String.valueOf(message).equals("token expire")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder.setTitle("Session Timeout");
                    builder.setMessage("Session token expired.. Please login again to continue the app");
                    builder.setNegativeButton("Ok",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Login starts over this activity without finishing it.
                                    Intent intent = new Intent(GalleryActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                }
                break;
        }
    }


    private void showPDialog() {
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
    }

    private void hidePDialog() {
        // The guard makes a repeat call harmless once the dialog is gone.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
}
