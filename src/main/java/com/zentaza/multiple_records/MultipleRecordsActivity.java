/*
 * Runs a member name search against a remote API and lists each matching member with their
 * vehicles. onCreate reads the search keyword and the stored token, connects the RecyclerView to
 * the shared list and calls getSearchRecord, which POSTs the keyword. A response carrying
 * token_data updates the static saved_token and preferences before operateResponse sends one
 * vehicle request per member. Each vehicle response appends a MultipleRecords and refreshes the
 * adapter, so rows appear one by one in the order responses arrive. Every request sends
 * saved_token as its Authorization header, and a "token expire" message offers a way to
 * LoginActivity.
 */
package com.zentaza.multiple_records;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zentaza.R;
import com.zentaza.activities.LoginActivity;
import com.zentaza.volley_library.AppController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MultipleRecordsActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private MultipleRecordsAdapter adapter;
    /**
     * The adapter shares this list by reference. Only the vehicle callbacks add to it, and each
     * add is followed by notifyDataSetChanged.
     */
    private List<MultipleRecords> list;
    private LinearLayoutManager linearLayoutManager;

    /**
     * Static, so every instance shares it and it outlives this activity. getHeaders reads it each
     * time a request is sent, so a token refreshed by one response is used by later requests. It
     * holds either the stored preference value or "access/refresh" after a refresh.
     */
    public static String saved_token;
    /**
     * Staging map for preference writes; in this code it only ever gets the "token" key.
     */
    Map<String, String> userMap = new HashMap<>();

    private String s_searchKey = "";

    private ProgressDialog pDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_multiple_records);

        try {
            // getStringExtra returns null rather than throwing when the extra is absent, so
            // s_searchKey can end up null despite starting as "".
            s_searchKey = getIntent().getStringExtra("search_keyword");
        } catch (Exception e) {
            s_searchKey = "";
        }

        recyclerView = findViewById(R.id.recyclerview_multiple_records);
        list = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        adapter = new MultipleRecordsAdapter(this, list);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        SharedPreferences sharedPreferences = getSharedPreferences("KDBA_APP", Context.MODE_PRIVATE);
        // With no token stored, the header value becomes the text "null" rather than an empty
        // header.
        saved_token = sharedPreferences.getString("token", "null");

        Log.d("TAG_SearchKey", s_searchKey+"");
        getSearchRecord();

    }

    private void getSearchRecord() {

        // The dialog stays up until the search response or error arrives. The later vehicle
        // requests do not show it again.
        showPDialog();

        StringRequest request = new StringRequest(Request.Method.POST, "https://bar-portal.example/api/Member_Api/member_find/", new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                hidePDialog();
                try {
                    JSONObject jsonObject = new JSONObject(response);

                        // An absent "token_data", like JSON null or the text "null", keeps the
                        // stored token; only a JSON object carries new tokens.
                        if(jsonObject.opt("token_data") instanceof JSONObject){
                            //----------------------start token coding-----------------------------//

                            JSONObject token_data = (JSONObject) jsonObject.get("token_data");
                            String access_token_res = token_data.getString("access_token");
                            String refresh_token_res = token_data.getString("refresh_token");
                            // Example: access_token "a1" and refresh_token "r1" give saved_token
                            // "a1/r1", which later requests send as Authorization.
                            saved_token = access_token_res+"/"+refresh_token_res;

                            userMap.put("token", saved_token);

                            SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("KDBA_APP", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPreferences.edit();
                            for (String key : userMap.keySet()) {
                                editor.putString(key, userMap.get(key));
                                Log.d("TaG_uSER_MAP", "Key: " + key);
                            }
                            // apply writes asynchronously, but the in-memory saved_token is
                            // already updated, so requests queued next use the new value.
                            editor.apply();

                            // get throws JSONException when status or message is missing, which
                            // ends in the "record not found" toast below.
                            operateResponse(jsonObject.get("status"), jsonObject.get("message"), jsonObject);
                            //----------------------end token coding-----------------------------//
                        } else {
                            operateResponse(jsonObject.get("status"), jsonObject.get("message"), jsonObject);
                        }

                }  catch (JSONException e) {
                    // Reached for an unparseable body, a token_data object lacking either token,
                    // or a missing status or message; the list stays empty.
                    Toast.makeText(MultipleRecordsActivity.this, "record not found", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hidePDialog();
                // Covers any network or HTTP error. No retry is made and the list stays empty.
                Toast.makeText(MultipleRecordsActivity.this, "record not found", Toast.LENGTH_SHORT).show();
            }
        }) {


            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("x-api-key", "YOUR_API_KEY");
                map.put("Authorization", saved_token);
                return map;

            }

            // Volley form-encodes these as the POST body, and the keyword is sent as received,
            // untrimmed.
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();

                params.put("search_name", s_searchKey);

                return params;
            }
        };

        // Volley delivers both callbacks on the main thread, which lets them touch the list and
        // the views directly.
        AppController.getInstance(MultipleRecordsActivity.this).addToRequestQueue(request);

    }


    private void operateResponse(Object status, Object message, JSONObject jsonObject) {

        // status is compared as text, so a JSON boolean true and the string "true" both match. Any
        // other value does nothing.
        switch (String.valueOf(status)) {
            case "true":
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject member = jsonArray.getJSONObject(i);
                        if (member != null) {
                            // A member without an id makes get throw, which ends the loop in the
                            // catch, so the members after it get no request. A JSON null id
                            // becomes the text "null".
                            getVehicleListById(String.valueOf(member.get("id")), member);
                        }
                    }
                    // The list is still unchanged at this point because each vehicle request is
                    // asynchronous. The callbacks add the rows and announce them.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "false":

                // Only this exact message is handled. Any other "false" message leaves the screen
                // empty without notice.
                if (String.valueOf(message).equals("token expire")) {

                    AlertDialog.Builder builder = new AlertDialog.Builder(MultipleRecordsActivity.this);

                    builder.setTitle("Session Timeout");
                    builder.setMessage("Session token expired.. Please login again to continue the app");
                    builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {

                            Intent intent = new Intent(MultipleRecordsActivity.this, LoginActivity.class);
                            // LoginActivity is started on top and this activity is not finished,
                            // so Back returns here.
                            startActivity(intent);

                        }
                    });

                    AlertDialog alert = builder.create();
                    alert.show();
                }
                break;
        }

    }


    /**
     * Fetches one member's vehicles and then adds the member to the list. Every outcome adds the
     * member: success with the vehicle text, a network error, a "false" status other than token
     * expiry or a null id with "". A parse failure adds nothing.
     */
    private void getVehicleListById(String memberId, JSONObject member) {

        if (memberId != null) {
            // The id is appended to the path unencoded; for example, id 42 gives
            // .../vehicle_by_id/42.
            String vehicleUrl = "https://bar-portal.example/api/Vehicle_Api/vehicle_by_id/" + memberId;

            StringRequest stringRequest = new StringRequest(Request.Method.GET, vehicleUrl, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    Log.d("Vehicle_Response", response + "");

                    try {
                        JSONObject jsonObject = new JSONObject(response);
                            // String.valueOf lets a boolean or a string status match the cases
                            // below. A missing status or message throws into the outer catch.
                            String status = String.valueOf(jsonObject.get("status"));
                            String message = String.valueOf(jsonObject.get("message"));

                        switch (status) {
                            case "true":
                                try {

                                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                                    String vehicleNameString = "";

                                    String s_vehicleName = "";


                                    // Numbers each vehicle and joins entries with newlines. Values
                                    // A and B give "1.\t\t\tA\n2.\t\t\tB", and an empty array
                                    // gives "".
                                    for (int i = 0; i < jsonArray.length(); i++) {

                                        JSONObject vehicle = jsonArray.getJSONObject(i);
                                        // "value" is read as text whatever its JSON type.
                                        s_vehicleName = vehicle.getString("value");

                                        if (i == 0) {
                                            vehicleNameString = vehicleNameString + (i + 1) + ".\t\t\t" + s_vehicleName;
                                        } else {
                                            vehicleNameString = vehicleNameString + "\n" + (i + 1) + ".\t\t\t" + s_vehicleName;
                                        }
                                    }
                                    // This must be set before construction, because the
                                    // MultipleRecords constructor reads vehicle_list with get.
                                    member.put("vehicle_list", vehicleNameString+"");
                                    MultipleRecords multipleRecords = new MultipleRecords(member);
                                    // Members are appended in response order, so rows can differ
                                    // from the order of the search results.
                                    list.add(multipleRecords);
                                    adapter.notifyDataSetChanged();

                                } catch (JSONException e) {
                                    Log.d("TAG_EX_switch_catch", "" + e);
                                    e.printStackTrace();
                                }
                                break;
                            case "false":
                                // On token expiry the member is not added; only the dialog is
                                // shown.
                                if (String.valueOf(message).equals("token expire")) {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(MultipleRecordsActivity.this);

                                    builder.setTitle("Session Timeout");
                                    builder.setMessage("Session token expired.. Please login again to continue the app");
                                    builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {

                                            Intent intent = new Intent(MultipleRecordsActivity.this, LoginActivity.class);
                                            startActivity(intent);

                                        }
                                    });

                                    AlertDialog alert = builder.create();
                                    alert.show();
                                } else {
                                    // Any other refusal lists the member without vehicles.
                                    member.put("vehicle_list", "");
                                    list.add(new MultipleRecords(member));
                                    adapter.notifyDataSetChanged();
                                }

                                break;
                        }


                        // The search response already dismissed the dialog and cleared pDialog, so
                        // this call finds nothing to dismiss.
                        hidePDialog();


                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Log.d("TAG_EX_RES_ERROR", error + "");
                    try {

                        // A failed vehicle call still lists the member, only without vehicles. The
                        // catch swallows any failure in building the record.
                        member.put("vehicle_list", "");
                        Log.d("TAG_XXCC", "first_name: " + member.get("first_name") + String.valueOf(member));
                        MultipleRecords multipleRecords = new MultipleRecords(member);
                        list.add(multipleRecords);
                        adapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        Log.d("TAG_AAYLA", "Hechyat pn error?");
                    }

                    hidePDialog();
                    Log.d("Error", error + "");
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> map = new HashMap<String, String>();
                    map.put("x-api-key", "YOUR_API_KEY");
                    // Vehicle responses here are never checked for token_data, so on this path
                    // only the search response updates saved_token.
                    map.put("Authorization", saved_token);
                    return map;
                }
            };

            AppController.getInstance(MultipleRecordsActivity.this).addToRequestQueue(stringRequest);

        } else {
            try {
                member.put("vehicle_list", "");
                MultipleRecords multipleRecords = new MultipleRecords(member);
                list.add(multipleRecords);
                adapter.notifyDataSetChanged();
            } catch (JSONException e) {
                Log.d("TAG_EX_MainElse_catch", "" + e);
                e.printStackTrace();
            }
        }

    }


    /**
     * Sends the same vehicle request as the two-argument form but adds nothing to the list and
     * leaves parsing to operateVehicleResponse.
     */
    private void getVehicleListById(String memberId) {

        String vehicleUrl = "https://bar-portal.example/api/Vehicle_Api/vehicle_by_id/" + memberId;
        Log.d("TAG_VEHICLE_URL", " : " + vehicleUrl);

        StringRequest stringRequest = new StringRequest(Request.Method.GET, vehicleUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.d("Vehicle_Response", response + "");

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // Unlike opt in the search callback, get throws when token_data is absent.
                    // Such a response goes to the catch, which hides the dialog without calling
                    // operateVehicleResponse.
                    if (jsonObject.get("token_data") instanceof JSONObject) {
                        JSONObject token_data = (JSONObject) jsonObject.get("token_data");
                        String access_token_res = token_data.getString("access_token");
                        String refresh_token_res = token_data.getString("refresh_token");
                        saved_token = access_token_res + "/" + refresh_token_res;

                        // Only memory is updated here; no preferences write follows on this path.
                        userMap.put("token", saved_token);

                        operateVehicleResponse(jsonObject.get("status"), jsonObject.get("message"), jsonObject);
                    } else {
                        operateVehicleResponse(jsonObject.get("status"), jsonObject.get("message"), jsonObject);
                    }

                } catch (JSONException e) {
                    hidePDialog();
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hidePDialog();
                Log.d("Error", error + "");
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> map = new HashMap<String, String>();
                map.put("x-api-key", "YOUR_API_KEY");
                map.put("Authorization", saved_token);
                return map;
            }
        };

        AppController.getInstance(MultipleRecordsActivity.this).addToRequestQueue(stringRequest);

    }


    private void operateVehicleResponse(Object status, Object message, JSONObject jsonObject) {

        switch (String.valueOf(status)) {
            case "true":
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    String vehicleNameString = "";
                    String s_vehicleName = "";

                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject vehicle = jsonArray.getJSONObject(i);
                        // The cast accepts only a JSON string value, while getString in the
                        // two-argument form also converts numbers.
                        s_vehicleName = (String) vehicle.get("value");

                        if (i == 0) {
                            vehicleNameString = vehicleNameString + (i + 1) + ".\t\t\t" + s_vehicleName;
                        } else {
                            vehicleNameString = vehicleNameString + "\n" + (i + 1) + ".\t\t\t" + s_vehicleName;
                        }
                        Log.d("TAG_VEHH_DATA", vehicleNameString + "");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }

        // This runs after every status, including values the switch does not handle.
        hidePDialog();
    }


    private void showPDialog() {
        // Each call makes a new dialog and overwrites pDialog, so hidePDialog can dismiss only the
        // latest one.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Loading...");
        pDialog.show();
    }

    private void hidePDialog() {
        // Clearing pDialog makes repeated calls harmless, which matters because several callbacks
        // each call this.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
}
