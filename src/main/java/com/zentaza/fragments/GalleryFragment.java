/*
 * Lists every album in a vertical list inside MainActivity and highlights the gallery label of its
 * bottom bar. onCreateView builds the adapter over a list, reads the stored token and starts
 * getjsondata, which shows a progress dialog and fetches the album endpoint with that token. The
 * reply listener closes the dialog and drops the reply if the fragment is no longer attached.
 * Otherwise it stores any new token pair and passes status and message to operateResponse.
 */
package com.zentaza.fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zentaza.R;
import com.zentaza.activities.LoginActivity;
import com.zentaza.activities.MainActivity;
import com.zentaza.modules.Album_Adapter;
import com.zentaza.modules.Album_Gallery;
import com.zentaza.utils.KDBA_URLS;
import com.zentaza.volley_library.AppController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the albums; a tap on one opens GalleryActivity with its images.
 */
public class GalleryFragment extends Fragment {
    private ProgressDialog pDialog;
    private Album_Adapter adapter;
    private List<Album_Gallery> list;
    /**
     * Only ever holds "token"; its entries are copied into preferences when a new pair arrives.
     */
    Map<String, String> userMap = new HashMap<String, String>();
    /**
     * The Authorization value; it starts as the stored token or the text "null".
     */
    String saved_token;

    /**
     * The empty public constructor lets the framework recreate the fragment.
     */
    public GalleryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_gallery, container, false);

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerview_album);
        // The adapter holds this list object, which getjsondata clears and refills in place.
        list = new ArrayList<>();
        adapter = new Album_Adapter(getActivity(), list);
        recyclerView.setHasFixedSize(true);
        // One album per row, in a vertical list.
        recyclerView.setLayoutManager(new LinearLayoutManager(rootView.getContext()));
        recyclerView.setAdapter(adapter);

        // getContext is non-null here, since onCreateView runs while the fragment is attached.
        SharedPreferences share = getContext().getSharedPreferences("KDBA_APP", Context.MODE_PRIVATE);
        saved_token = share.getString("token", "null");

        // The reply comes back later on the main thread, after the tab colours below are set.
        getjsondata();
        // MainActivity's bottom bar labels are static fields; gallery turns green and the other
        // five white.
        MainActivity.bottom_panel.setTextColor(getResources().getColor(R.color.white));
        MainActivity.bottom_galery.setTextColor(getResources().getColor(R.color.button_green));
        MainActivity.bottom_search.setTextColor(getResources().getColor(R.color.white));
        MainActivity.bottom_profile.setTextColor(getResources().getColor(R.color.white));
        MainActivity.bottom_register.setTextColor(getResources().getColor(R.color.white));
        MainActivity.bottom_settings.setTextColor(getResources().getColor(R.color.white));
        return rootView;
    }

    private void getjsondata() {
        // Clearing first keeps a repeat call from duplicating albums.
        list.clear();
        showPDialog();
        StringRequest postRequest = new StringRequest(Request.Method.GET, KDBA_URLS.ALBUM,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // The dialog is closed before the attachment check, so it never outlives a
                        // detached fragment.
                        hidePDialog();
                        // A detached fragment has no activity, so getActivity below and getContext
                        // in operateResponse would return null; the reply is discarded instead.
                        if (!isAdded()) {
                            return;
                        }
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Only a JSON object carries new tokens; get throws if "token_data" is
                            // missing, and the reply ends in the catch.
                            if (obj.get("token_data") instanceof JSONObject) {
                                JSONObject token_obj = (JSONObject) obj.get("token_data");
                                // Tokens are joined by a slash, e.g. "a1" and "r9" give "a1/r9".
                                saved_token = token_obj.getString("access_token") + "/" + token_obj.getString("refresh_token");
                                userMap.put("token", saved_token);
                                SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("KDBA_APP", Context.MODE_PRIVATE).edit();
                                for (String key : userMap.keySet()) {
                                    editor.putString(key, userMap.get(key));
                                }
                                editor.apply();
                            }
                            // Runs whether or not a token arrived; a missing "status" or "message"
                            // throws and is caught.
                            operateResponse(obj.get("status"), obj.get("message"), obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        hidePDialog();
                        Log.d("Error", "" + error);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Built when Volley sends, so a token refreshed earlier is used.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", saved_token);
                return headers;
            }
        };
        // Uses the fragment's context at the time of the call.
        AppController.getInstance(getContext()).addToRequestQueue(postRequest);
    }

    private void showPDialog() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.show();
    }

    private void hidePDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /**
     * With a true status every album of "result" is listed; a false status with the message
     * "token expire" shows the session dialog.
     */
    private void operateResponse(Object status, Object message, JSONObject jsonObject) {
        switch (String.valueOf(status)) {
            case "true":
                try {
                    // getJSONArray throws if "result" is absent or not an array, and the list
                    // stays empty.
                    JSONArray array = jsonObject.getJSONArray("result");
                    for (int i = 0; i < array.length(); i++) {
                        // Unlike the album grid, no filter is applied: each element becomes one
                        // Album_Gallery.
                        list.add(new Album_Gallery(array.getJSONObject(i)));
                    }
                    // One notify after the loop redraws all rows.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "false":
                if ((String.valueOf(message)).equals("token expire")) {
                    // The earlier isAdded check keeps getContext non-null here.
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                    alertDialog.setTitle("Session Timeout");
                    alertDialog.setMessage("Session token expired.. Please login again to continue the app");
                    alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // Login starts over the current activity, which stays in the back
                            // stack.
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        }
                    });
                    alertDialog.create().show();
                }
                break;
        }
    }
}
