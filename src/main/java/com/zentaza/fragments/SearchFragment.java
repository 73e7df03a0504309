/*
 * Looks up member records from a remote API by typed name, typed vehicle number or scanned QR
 * text, and shows a match in a profile dialog. onClick picks the search mode and starts a Volley
 * request; each answer first stores any refreshed token, then a handler reads the result into the
 * shared member fields. The handler then calls getVehicleListById, whose answer builds
 * vehicle_list and finally opens populateProfile. The QR path runs through ScannedBarcodeActivity:
 * its static intentData is read back in onResume and cleared in onPause. A "token expire" answer
 * from any endpoint offers a way back to LoginActivity.
 */
package com.zentaza.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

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
import com.zentaza.gallery.ScannedBarcodeActivity;
import com.zentaza.modules.SearchResultList;
import com.zentaza.modules.SearchResultListAdapter;
import com.zentaza.multiple_records.MultipleRecordsActivity;
import com.zentaza.volley_library.AppController;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A search screen that handles clicks from its own buttons and radio buttons through a single
 * onClick, switching on the view id.
 */
public class SearchFragment extends Fragment implements View.OnClickListener {
    private EditText et_searchByInput;
    private RadioGroup rg_searchBys;
    private RadioButton rb_byName, rb_byVehicleNo;
    private Button scan, search;
    /**
     * Root view inflated in onCreateView; every widget lookup and the context field come from it.
     */
    private View v;
    private ProgressDialog pDialog;
    /**
     * Context of the root view, used for toasts, intents and the profile dialog, including from
     * network callbacks that arrive later.
     */
    private Context context;
    /**
     * s_searchKeyword is the trimmed typed text sent by the name and vehicle searches and passed
     * on to MultipleRecordsActivity; s_searchKeyword_QR is the scanned text appended to the QR
     * lookup URL.
     */
    private String s_searchKeyword, s_searchKeyword_QR;
    /**
     * Kept as fields so that a new result can close the dialog a previous result left open.
     */
    private Dialog layoutPopulateDialog, layoutPopulateDialogProfileList;
    /**
     * Starts as the value stored in preferences and is replaced whenever an answer carries
     * token_data; every request sends it as the Authorization header, read at the time the request
     * is sent.
     */
    private String saved_token;
    /**
     * Member details shared by all handlers: the response handlers fill them, getVehicleListById
     * takes a snapshot of them, and populateProfile reads them into the dialog.
     */
    String users_Member_Code, users_AdvocateName, users_ContactTwo, users_Email, office_address, residential_address, user_profile_image, users_ContactOne;
    /**
     * Entries copied into the KDBA_APP preferences after a token refresh; the shown code only ever
     * puts the "token" key here.
     */
    Map<String, String> userMap = new HashMap<>();
    private final String BY_NAME = "byName";
    private final String BY_VEHICLE = "byVehicle";
    private final String BY_QR = "byQR";
    /**
     * Current search mode, one of the three constants above; it starts as a name search until a
     * radio button or the scan button changes it.
     */
    private String s_searchBy = BY_NAME;
    private String search_URL = "https://kdba.in/api/Member_Api/member_find/";
    /**
     * Numbered vehicle text built by operateVehicleResponse; populateProfile shows the vehicle
     * section only when this is non-empty.
     */
    String vehicle_list = "";

    public SearchFragment() {
        // Required empty public constructor
    }

    /**
     * Inflates the layout, wires every clickable view to this fragment, loads the stored token and
     * marks the search tab as active in the bottom panel.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        v = inflater.inflate(R.layout.fragment_search, container, false);
        // The context is taken from the inflated view so that later callbacks have one without
        // needing the activity.
        context = v.getContext();
        et_searchByInput = v.findViewById(R.id.et_searchByInput);
        //RadioGroup:
        rg_searchBys = v.findViewById(R.id.rg_searchBys);
        //RadioButton:
        rb_byName = v.findViewById(R.id.rb_searchBy_name);
        // Each radio button gets its own click listener, so a mode change is seen in onClick by
        // the button's id and not through the group.
        rb_byVehicleNo = v.findViewById(R.id.rb_searchBy_VehicleNo);
        // Set OnClickListener on Radio Buttons:
        rb_byVehicleNo.setOnClickListener(this);
        rb_byName.setOnClickListener(this);
        //Buttons:
        scan = v.findViewById(R.id.btn_kdba_scan);
        search = v.findViewById(R.id.btn_kdba_Search);
        //Set onCLickListener on Buttons:
        scan.setOnClickListener(this);
        // The scan and search buttons share onClick with the radio buttons.
        search.setOnClickListener(this);

        //Get Token:
        SharedPreferences preferences = getContext().getSharedPreferences("KDBA_APP", Context.MODE_PRIVATE);
        // When no token has been stored, the four-letter text "null" is used and sent as the
        // Authorization header.
        saved_token = preferences.getString("token", "null");

        //change color of Bottom Panels:
        MainActivity.bottom_panel.setTextColor(getResources().getColor(R.color.white));
        MainActivity.bottom_galery.setTextColor(getResources().getColor(R.color.white));
        MainActivity.bottom_search.setTextColor(getResources().getColor(R.color.button_green));
        MainActivity.bottom_profile.setTextColor(getResources().getColor(R.color.white));
        MainActivity.bottom_register.setTextColor(getResources().getColor(R.color.white));
        MainActivity.bottom_settings.setTextColor(getResources().getColor(R.color.white));

        return v;
    }

    /**
     * Dispatches on the clicked view's id: scan starts the scanner, search sends the typed
     * keyword, and the radio buttons switch the mode.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_kdba_scan:
                // After a scan, s_searchBy is BY_QR; a typed search then follows the radio button
                // that is still checked.
                s_searchBy = BY_QR;
                search_URL="https://kdba.in/api/Member_Api/qrcode_find/";
                // The scan result does not come back through this intent; onResume picks it up
                // from ScannedBarcodeActivity.intentData when this screen shows again.
                Intent intent = new Intent(context, ScannedBarcodeActivity.class);
                startActivity(intent);
                break;

            case R.id.btn_kdba_Search:
                //Check Input field:
                s_searchKeyword = et_searchByInput.getText().toString().trim();
                // An empty or all-space keyword only shows an error on the field, and no request
                // is sent.
                if (s_searchKeyword.equals("") || s_searchKeyword.equals(null)) {
                    et_searchByInput.setError("Please insert keyword");
                } else {
                    if (s_searchBy.equals(BY_QR)) {
                        // For example, after a scan with the vehicle button still checked, typing
                        // "ka01" and pressing search runs the vehicle search.
                        s_searchBy = rb_byVehicleNo.isChecked() ? BY_VEHICLE : BY_NAME;
                    }
                    // Only BY_NAME and BY_VEHICLE can reach this point, because the BY_QR case has
                    // just been resolved above.
                    if (s_searchBy.equals(BY_NAME)) {
                        searchProfileByName();
                    } else if (s_searchBy.equals(BY_VEHICLE)) {
                        searchProfileByVehicle();
                    }
                }
                break;

            case R.id.rb_searchBy_VehicleNo:
                // Switching modes empties the field before the new mode takes effect, so the next
                // search always starts from fresh input.
                et_searchByInput.setText("");
                s_searchBy = BY_VEHICLE;
                search_URL="https://kdba.in/api/Vehicle_Api/search_by_vehicle_number";
                break;

            case R.id.rb_searchBy_name:
                et_searchByInput.setText("");
                s_searchBy = BY_NAME;
                search_URL="https://kdba.in/api/Member_Api/member_find/";
                break;
        }
    }

    public void radioButtonClicked(View radioBtn) {
        int id = rg_searchBys.getCheckedRadioButtonId();
    }

    //Populate profile of searched item:
    private void populateProfile() {
        //Dismiss dialog:
        try {
            if (layoutPopulateDialog.isShowing()) {
                layoutPopulateDialog.dismiss();
            }
        } catch (Exception e) {
            Log.d("Ex_LayoutPopulate", "" + e);
        }
        // A new dialog is built for every result, so the views and the Okay listener are always
        // bound to the current values.
        layoutPopulateDialog = new Dialog(context);
        layoutPopulateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        layoutPopulateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        layoutPopulateDialog.setContentView(R.layout.layout_search_result);
        Button btn_okay = layoutPopulateDialog.findViewById(R.id.btn_search_result_okay);
        //Profile Picture:
        CircleImageView profileImageView = layoutPopulateDialog.findViewById(R.id.iv_search_result_profile_image);
        //TextViews:
        TextView tv_memberCode = layoutPopulateDialog.findViewById(R.id.tv_search_result_memberCode);
        TextView tv_advocateName = layoutPopulateDialog.findViewById(R.id.tv_search_result_advocateName);
        TextView tv_mobileNo = layoutPopulateDialog.findViewById(R.id.tv_search_result_mobileNo);
        TextView tv_whatsappNo = layoutPopulateDialog.findViewById(R.id.tv_search_result_whatsappNo);
        TextView tv_email = layoutPopulateDialog.findViewById(R.id.tv_search_result_email);
        TextView tv_office_address = layoutPopulateDialog.findViewById(R.id.tv_search_result_office_address);
        TextView tv_residential_address = layoutPopulateDialog.findViewById(R.id.tv_search_result_residential_address);
        LinearLayout ll_vehicleDetails = layoutPopulateDialog.findViewById(R.id.ll_search_result_VehicleDetails);
        TextView tv_titleVehicleDetails = layoutPopulateDialog.findViewById(R.id.tv_search_result_titleVehicleDetails);
        TextView tv_vehicleList = layoutPopulateDialog.findViewById(R.id.tv_search_result_vehicle_list);

        // Because the dialog cannot be cancelled, the back key and taps outside it do not close
        // it; the Okay button is the only way to close it.
        layoutPopulateDialog.setCancelable(false);
        layoutPopulateDialog.show();

        //Set Data:
        tv_memberCode.setText("" + users_Member_Code);
        tv_advocateName.setText("" + users_AdvocateName);
        tv_mobileNo.setText("" + users_ContactOne);
        tv_whatsappNo.setText("" + users_ContactTwo);
        tv_email.setText("" + users_Email);
        tv_office_address.setText("" + office_address);
        tv_residential_address.setText("" + residential_address);

        //Set Vehicle List:
        if (!vehicle_list.equals("") && !tv_vehicleList.equals(null)) {
            ll_vehicleDetails.setVisibility(View.VISIBLE);
            tv_vehicleList.setText("" + vehicle_list);
        } else {
            ll_vehicleDetails.setVisibility(View.GONE);
        }

        //Set Picture:
        try {
            // A non-empty URL is loaded with user_empty as the fallback if the load fails; an
            // empty URL, which is left by a record whose image could not be read, shows user_empty
            // directly.
            if (!(user_profile_image.equals("") || user_profile_image.equals(null))) {
                Picasso.with(getContext())
                        .load(user_profile_image)
                        .error(R.drawable.user_empty)
                        .into(profileImageView);
            } else {
                Picasso.with(getContext())
                        .load(R.drawable.user_empty)
                        .error(R.drawable.user_empty)
                        .into(profileImageView);
            }
        }
        catch(Exception e)
        {
            Log.e("TAG_PicassoEx",""+e);
            e.printStackTrace();
        }
        //OnClick:
        btn_okay.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
               // Closing the dialog here leaves the member fields untouched until the next search
               // clears them.
               layoutPopulateDialog.dismiss();
            }
        });
    }

    //Populate result in profile list:
    private void populateProfileList() {
        //Dismiss dialog:
        try {
            if (layoutPopulateDialogProfileList.isShowing()) {
                layoutPopulateDialogProfileList.dismiss();
            }
        } catch (Exception e) {
            Log.d("Ex_LayoutPopulate", "" + e);
        }

        layoutPopulateDialogProfileList = new Dialog(context);
        layoutPopulateDialogProfileList.requestWindowFeature(Window.FEATURE_NO_TITLE);
        layoutPopulateDialogProfileList.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        layoutPopulateDialogProfileList.setContentView(R.layout.layout_search_list);

        //Recycler views:
        RecyclerView recycler_search_result_list = layoutPopulateDialogProfileList.findViewById(R.id.recycler_search_result_list);


        ArrayList<SearchResultList> searchResultList = new ArrayList<SearchResultList>();

        LinearLayoutManager linearLayoutManagerSearch = new LinearLayoutManager(layoutPopulateDialogProfileList.getContext());
        linearLayoutManagerSearch.setOrientation(LinearLayoutManager.VERTICAL);

        SearchResultListAdapter adapter = new SearchResultListAdapter(getActivity(), searchResultList);
        recycler_search_result_list.setHasFixedSize(true);
        recycler_search_result_list.setLayoutManager(linearLayoutManagerSearch);
        recycler_search_result_list.setAdapter(adapter);

        searchProfileByName();

    }

    /*
    ------------------------------------------Volley code to Search By Name:----------------------------------------------------
    */
    private void searchProfileByName() {
        //Clear all users Details:
        clearAllStringVariables(users_Member_Code, users_AdvocateName, users_ContactOne, users_ContactTwo, users_Email, user_profile_image, vehicle_list, office_address, residential_address);

        // Sends a POST to the member search endpoint; Volley delivers both listeners on the main
        // thread, so they can touch views directly.
        StringRequest searchProfileRequest = new StringRequest(Request.Method.POST, "https://kdba.in/api/Member_Api/member_find/",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // This does nothing unless a progress dialog is showing, and it clears the
                        // field so that later calls also do nothing.
                        hidePDialog();
                        // A fragment the user has already left has no activity to show the answer in.
                        if (!isAdded()) {
                            return;
                        }
                        //Parse data:
                        try {
                            // JSONObject.get throws JSONException for a missing key, so an answer
                            // without token_data, status or message ends in the "record not found"
                            // toast below.
                            JSONObject jsonObject = new JSONObject(s);
                            //Get Token:
                            // Only a JSON object carries new tokens; JSON null, the text "null" or
                            // any other value keeps the stored token.
                            if (jsonObject.get("token_data") instanceof JSONObject) {
                                JSONObject tokenJsonObject = (JSONObject) jsonObject.get("token_data");
                                // The two tokens are joined with a slash, for example access "a1"
                                // and refresh "r9" become "a1/r9"; this becomes the new
                                // Authorization value at once and is also written to preferences.
                                String access_token = tokenJsonObject.getString("access_token");
                                String refresh_token = tokenJsonObject.getString("refresh_token");
                                String s_token = access_token + "/" + refresh_token;
                                saved_token = s_token;
                                userMap.put("token", "" + s_token);
                                // getActivity() is not null here because isAdded() was checked at
                                // the top of this callback.
                                SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("KDBA_APP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                //Map Entry:
                                for (String key : userMap.keySet()) {
                                    editor.putString(key, userMap.get(key));
                                    Log.d("TaG_uSER_MAP", "Key: " + key);
                                }
                                // apply() writes the preferences in the background, while
                                // saved_token already holds the new value for the next request.
                                editor.apply();

                                // Both branches pass the same arguments; they differ only in
                                // whether the token was refreshed first.
                                operateResponse(jsonObject.get("status"), jsonObject.get("message"), jsonObject);
                            } else {
                                operateResponse(jsonObject.get("status"), jsonObject.get("message"), jsonObject);
                            }
                        } catch (JSONException e) {
                            Toast.makeText(context, "record not found", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Network and HTTP failures show the same toast as a search with no match.
                        Toast.makeText(context, "record not found", Toast.LENGTH_SHORT).show();
                        Log.d("Error", "" + volleyError);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("search_name", s_searchKeyword);
                return params;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", saved_token);
                return headers;
            }
        };
        // AppController supplies the shared request queue; the request runs asynchronously, and
        // this method returns before any answer arrives.
        AppController.getInstance(getContext()).addToRequestQueue(searchProfileRequest);
    }

    /*
    ------------------------------------------Volley code to Search By Vehicle Code:----------------------------------------------------
    */
    private void searchProfileByVehicle() {
        //Clear all users Details:
        clearAllStringVariables(users_Member_Code, users_AdvocateName, users_ContactOne, users_ContactTwo, users_Email, user_profile_image, vehicle_list, office_address, residential_address);
        // Vehicle search posts to a separate endpoint, but its answer goes through the same token
        // handling and a parallel handler.
        StringRequest vehicleSearchRequestVolley = new StringRequest(Request.Method.POST, "https://kdba.in/api/Vehicle_Api/vehicle_find",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        hidePDialog();
                        // A fragment the user has already left has no activity to show the answer in.
                        if (!isAdded()) {
                            return;
                        }

                        //Parse data:
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            //Get Token:
                            // Only a JSON object carries new tokens; JSON null, the text "null" or
                            // any other value keeps the stored token.
                            if (jsonObject.get("token_data") instanceof JSONObject) {

                                JSONObject tokenJsonObject = (JSONObject) jsonObject.get("token_data");
                                String access_token = tokenJsonObject.getString("access_token");
                                String refresh_token = tokenJsonObject.getString("refresh_token");
                                String s_token = access_token + "/" + refresh_token;
                                saved_token = s_token;
                                userMap.put("token", "" + s_token);
                                SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("KDBA_APP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                //Map Entry:
                                for (String key : userMap.keySet()) {
                                    editor.putString(key, userMap.get(key));
                                    Log.d("TaG_uSER_MAP", "Key: " + key);
                                }
                                editor.apply();

                                operateResponseByVehicle(jsonObject.get("status"), jsonObject.get("message"), jsonObject);
                            } else {
                                operateResponseByVehicle(jsonObject.get("status"), jsonObject.get("message"), jsonObject);
                            }
                        } catch (JSONException e) {
                            Toast.makeText(context, "record not found", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(context, "record not found", Toast.LENGTH_SHORT).show();
                        Log.d("Error", "" + volleyError);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> apiParam = new HashMap<>();
                // The keyword is upper-cased before sending, for example "ka01ab" is sent as
                // "KA01AB", using the device's default locale.
                apiParam.put("vehicle_number", "" + s_searchKeyword.toUpperCase());
                return apiParam;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", saved_token);
                return headers;
            }
        };

        AppController.getInstance(getContext()).addToRequestQueue(vehicleSearchRequestVolley);
    }

    /*
    ------------------------------------------Volley code to QR Scan:----------------------------------------------------
    */
    private void scanShowProfileQR() {
        //Clear all users Details:
        clearAllStringVariables(users_Member_Code, users_AdvocateName, users_ContactOne, users_ContactTwo, users_Email, user_profile_image, vehicle_list, office_address, residential_address);
        // The scanned text becomes the last part of the URL path, for example a scan of "M12"
        // requests .../qrcode_find/M12; because this is a GET, there is no form body and no
        // getParams override.
        String qr_url = "https://kdba.in/api/Member_Api/qrcode_find/" + s_searchKeyword_QR;
        StringRequest qrCodeSearchRequest = new StringRequest(Request.Method.GET,qr_url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        hidePDialog();
                        // A fragment the user has already left has no activity to show the answer in.
                        if (!isAdded()) {
                            return;
                        }

                        //Parse data:
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            //Get Token:
                            // Only a JSON object carries new tokens; JSON null, the text "null" or
                            // any other value keeps the stored token.
                            if (jsonObject.get("token_data") instanceof JSONObject) {

                                JSONObject tokenJsonObject = (JSONObject) jsonObject.get("token_data");
                                String access_token = tokenJsonObject.getString("access_token");
                                String refresh_token = tokenJsonObject.getString("refresh_token");
                                String s_token = access_token + "/" + refresh_token;
                                saved_token = s_token;
                                userMap.put("token", "" + s_token);
                                SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("KDBA_APP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                //Map Entry:
                                for (String key : userMap.keySet()) {
                                    editor.putString(key, userMap.get(key));
                                    Log.d("TaG_uSER_MAP", "Key: " + key);
                                }
                                editor.apply();

                                operateResponseQR(jsonObject.get("status"), jsonObject.get("message"), jsonObject);
                            } else {
                                operateResponseQR(jsonObject.get("status"), jsonObject.get("message"), jsonObject);
                            }
                        } catch (JSONException e) {
                            Toast.makeText(context, "record not found", Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        Toast.makeText(context, "record not found", Toast.LENGTH_SHORT).show();
                        Log.d("Error", "" + volleyError);
                    }
                }) {
            // This request sends only headers; the member is identified by the URL path alone.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", saved_token);
                return headers;
            }
        };

        AppController.getInstance(getContext()).addToRequestQueue(qrCodeSearchRequest);
    }

    //Operate response:
    private void operateResponse(Object status, Object message, JSONObject jsonObject) {
        // String.valueOf makes a boolean true and the text "true" match the same case; a JSON null
        // gives "null", which matches neither case, so nothing is shown.
        switch (String.valueOf(status)) {
            case "true":
                try {
                    // A result that is missing or not an array throws JSONException, which the
                    // catch below only prints, so the user sees nothing.
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    Log.d("TAG_SIZE",""+jsonArray.length());

                    //More than one match opens the multiple records screen:
                    if (jsonArray.length()> 1)
                    {
                        // With, say, three matches, no dialog opens; the keyword is passed on and
                        // MultipleRecordsActivity is left to list them.
                        Intent intent = new Intent(context, MultipleRecordsActivity.class);
                        intent.putExtra("search_keyword",s_searchKeyword);
                        startActivity(intent);
                    }
                    else
                    {
                        // This runs only for zero or one result. Zero results say so.
                        if (jsonArray.length() == 0) {
                            Toast.makeText(context, "record not found", Toast.LENGTH_SHORT).show();
                        }
                        // With exactly one record, this loop runs once and fills the shared fields
                        // from it.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject obj = jsonArray.getJSONObject(i);
                            if (obj != null) {
                                // The full name joins first, middle and last names with single
                                // spaces, for example "Asha", "K" and "Rao" become "Asha K Rao".
                                users_AdvocateName = (String) obj.get("first_name");
                                users_Member_Code = (String) obj.get("member_code");
                                users_AdvocateName += " " + (String) obj.get("middle_name") + " " + (String) obj.get("last_name");
                                users_ContactOne = (String) obj.get("mobile_no");
                                users_ContactTwo = (String) obj.get("whatsup_no");
                                users_Email = (String) obj.get("email");
                                office_address = (String) obj.get("office_address");
                                residential_address = (String) obj.get("residential_address");
                                try {
                                    // A missing image leaves user_profile_image empty from the
                                    // earlier clear, so the dialog shows the user_empty picture;
                                    // otherwise the file name is appended to the upload folder
                                    // URL.
                                    user_profile_image = (String) obj.get("image");
                                    user_profile_image = "https://kdba.in/upload/Member/" + user_profile_image;
                                } catch (Exception e) {
                                    Log.e("TAG_ProfileImageError", "" + e);
                                    e.printStackTrace();
                                }
                                //Vehicles:
                                try{
                                    // A missing or non-text id ends in the catch below, which
                                    // opens the profile without vehicles; otherwise the profile
                                    // opens only when the vehicle lookup answers.
                                    String member_id = (String) obj.get("id");
                                    if (member_id.equals("") && member_id.equals(null)) {
                                        populateProfile();
                                    } else {
                                        //get Vehicle list:
                                        getVehicleListById(member_id);
                                    }
                                }catch (Exception e)
                                {
                                    Log.d("Ex_SearchFrag",""+e);
                                    populateProfile();
                                }

                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "false":
                // Only the exact message "token expire" produces the alert; any other false answer
                // shows nothing at all.
                if (String.valueOf(message).equals("token expire")) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
                    alertBuilder.setTitle("Session Timeout");
                    alertBuilder.setMessage("Session token expired.. Please login again to continue the app");
                    alertBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            // Pressing Ok only starts LoginActivity; this screen stays underneath
                            // it.
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        }
                    });
                    alertBuilder.create().show();
                }

                break;
        }
    }

    //Operate response:
    private void operateResponseByVehicle(Object status, Object message, JSONObject jsonObject) {
        // Unlike the name search, this handler has no screen for several matches and no toast for
        // an empty result, so zero matches show nothing.
        switch (String.valueOf(status)) {
            case "true":
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    // Every record overwrites the same fields and starts its own vehicle request,
                    // which keeps that record's fields for the dialog it opens; with several
                    // matches the dialog of the answer that arrives last stays on top.
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        if (obj != null) {
                            users_Member_Code = (String) obj.get("member_code");
                            // The name is built in one step, for example "Asha" + " " + "K" + " "
                            // + "Rao" gives "Asha K Rao".
                            users_AdvocateName =(String) obj.get("first_name")+" "+(String) obj.get("middle_name")+" "+(String) obj.get("last_name");
                            users_ContactOne = (String) obj.get("mobile_no");
                            users_ContactTwo = (String) obj.get("whatsup_no");
                            users_Email = (String) obj.get("email");
                            office_address = (String) obj.get("office_address");
                            residential_address = (String) obj.get("residential_address");
                            try {
                                user_profile_image = (String) obj.get("image");
                                user_profile_image = "https://kdba.in/upload/Member/" + user_profile_image;
                            } catch (Exception e) {
                                Log.e("TAG_ProfileImageError", "" + e);
                                e.printStackTrace();
                            }
                            // As in the name handler, a missing or non-text id opens the profile
                            // at once, without vehicles.
                            try{
                                String member_id = (String) obj.get("id");
                                if (member_id.equals("") && member_id.equals(null)) {
                                    populateProfile();
                                } else {
                                    //get Vehicle list:
                                    getVehicleListById(member_id);
                                }
                            }catch (Exception e)
                            {
                                Log.d("Ex_SearchFrag",""+e);
                                populateProfile();
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "false":
                // A session-timeout alert offers the login screen; any other failure message is
                // ignored.
                if (String.valueOf(message).equals("token expire")) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
                    alertBuilder.setTitle("Session Timeout");
                    alertBuilder.setMessage("Session token expired.. Please login again to continue the app");
                    alertBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        }
                    });
                    alertBuilder.create().show();
                }

                break;
        }
    }

    //Operate response:
    private void operateResponseQR(Object status, Object message, JSONObject jsonObject) {
        // Clears any vehicle text left over before reading the scanned member.
        vehicle_list = "";
        switch (String.valueOf(status)) {
            case "true":
                try {
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        if (obj != null) {
                            String first_name = (String) obj.get("first_name");
                            //Get Member Code:
                            users_Member_Code = (String) obj.get("member_code");
                            String middle_name = (String) obj.get("middle_name");
                            String last_name = (String) obj.get("last_name");
                            // The image is read outside a local try here, so a record without it
                            // throws to the outer catch, which ends the loop and shows nothing.
                            String image = (String) obj.get("image");
                            users_AdvocateName =first_name+" "+middle_name+" "+last_name;
                            users_ContactOne = (String) obj.get("mobile_no");
                            users_ContactTwo = (String) obj.get("whatsup_no");
                            users_Email = (String) obj.get("email");
                            office_address = (String) obj.get("office_address");
                            residential_address = (String) obj.get("residential_address");

                            //Profile Image
                            user_profile_image = "https://kdba.in/upload/Member/" + image;

                            //Vehicles:
                            try{
                                // A missing or non-text id falls to the catch, which opens the
                                // profile without vehicles.
                                String member_id = (String) obj.get("id");
                                if (member_id.equals("") && member_id.equals(null)) {
                                    populateProfile();
                                } else {
                                    //Get Vehicle list:
                                    getVehicleListById(member_id);
                                }
                            }catch (Exception e)
                            {
                                Log.d("Ex_SearchFrag",""+e);
                                populateProfile();
                            }

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;

            case "false":
                // The same timeout alert as the other handlers, shown only for the exact message
                // "token expire".
                if (String.valueOf(message).equals("token expire")) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
                    alertBuilder.setTitle("Session Timeout");
                    alertBuilder.setMessage("Session token expired.. Please login again to continue the app");
                    alertBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        }
                    });
                    alertBuilder.create().show();
                }

                break;
        }
    }

    //Get Vehicle List:
    private void getVehicleListById(String member_id) {
        // Cleared before the request, so the dialog never shows the vehicles of an earlier member
        // while this lookup is running.
        vehicle_list = "";
        // The member this lookup is for. Several matches start one lookup each before any answer
        // arrives, so each answer puts its own member back into the fields.
        final String[] member = {users_Member_Code, users_AdvocateName, users_ContactOne, users_ContactTwo,
                users_Email, office_address, residential_address, user_profile_image};
        String vehicle_URL = "https://kdba.in/api/Vehicle_Api/";
        // Puts the member id in the path, for example id "42" requests
        // .../Vehicle_Api/vehicle_by_id/42.
        String vehicle_by_id = "vehicle_by_id"+"/" + member_id;
        String vehicleListURL = vehicle_URL+vehicle_by_id;
        Log.d("TAG_VEHICLE_URL"," : "+vehicleListURL);
        StringRequest getVehicleListByIdRequest = new StringRequest(Request.Method.GET,vehicleListURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        // A fragment that has been detached has no activity for the dialog or for
                        // the preference write below, so the answer is dropped.
                        if (!isAdded()) {
                            return;
                        }
                        // Restores this lookup's member before anything else, so any
                        // populateProfile call below shows the member this request was made for.
                        showMember(member);
                        //Parse data:
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            //Get Token:
                            // Only a JSON object carries new tokens; JSON null, the text "null" or
                            // any other value keeps the stored token.
                            if (jsonObject.get("token_data") instanceof JSONObject) {
                                JSONObject tokenJsonObject = (JSONObject) jsonObject.get("token_data");
                                String access_token = tokenJsonObject.getString("access_token");
                                String refresh_token = tokenJsonObject.getString("refresh_token");
                                String s_token = access_token + "/" + refresh_token;
                                saved_token = s_token;
                                userMap.put("token", "" + s_token);
                                SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences("KDBA_APP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = preferences.edit();
                                //Map Entry:
                                for (String key : userMap.keySet()) {
                                    editor.putString(key, userMap.get(key));
                                    Log.d("TaG_uSER_MAP", "Key: " + key);
                                }
                                editor.apply();

                                operateVehicleResponse(jsonObject.get("status"), jsonObject.get("message"), jsonObject);
                            } else {
                                operateVehicleResponse(jsonObject.get("status"), jsonObject.get("message"), jsonObject);
                            }
                        } catch (JSONException e) {
                            // An answer that cannot be parsed still opens the member's profile,
                            // with whatever vehicle text is currently stored.
                            hidePDialog();
                            if (!(users_Member_Code.equals("")) || !(users_Member_Code.equals(null))) {
                                populateProfile();
                            }
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP error, the snapshot is put back and the profile
                        // opens, so the member is still shown even when the vehicle lookup fails.
                        hidePDialog();
                        if (!isAdded()) {
                            return;
                        }
                        showMember(member);
                        if (!(users_Member_Code.equals("")) || !(users_Member_Code.equals(null))) {
                            populateProfile();
                        }
                        Log.d("Error", "" + error);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // A GET request with only headers; the member is identified by the id in the URL.
                Map<String, String> headers = new HashMap<>();
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", saved_token);
                return headers;
            }
        };
        AppController.getInstance(getContext()).addToRequestQueue(getVehicleListByIdRequest);
    }

    //Operate Vehicle List Response:
    private void operateVehicleResponse(Object status, Object message, JSONObject jsonObject) {
        // Same status handling as the search handlers, but a true status always ends in the
        // profile dialog, even when the vehicle list is empty.
        switch (String.valueOf(status)) {
            case "true":
                try {
                    // Starts from empty so that only this answer's vehicles are listed.
                    vehicle_list = "";
                    JSONArray jsonArray = jsonObject.getJSONArray("result");
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject obj = jsonArray.getJSONObject(i);
                        // Each entry's "value" field holds the vehicle number, as text whatever its
                        // JSON type.
                        String vehicle_no = obj.getString("value");
                        // Entries are numbered from 1 and separated by tab runs and new lines, for
                        // example values "KA01" and "KA02" give "1.\t\t\tKA01\n2.\t\t\tKA02".
                        if (i == 0) {
                            vehicle_list += (i + 1) + ".\t\t\t" + vehicle_no;
                        } else {
                            vehicle_list += "\n" + (i + 1) + ".\t\t\t" + vehicle_no;
                        }
                    }
                    // The dialog opens only after the whole list is built, so it shows every
                    // vehicle at once; an empty result gives an empty list, and the vehicle block
                    // is hidden.
                    populateProfile();
                } catch (JSONException e) {
                    // An entry without a "value" field or a missing result array ends here, and
                    // the profile opens with whatever vehicle text was built before the failure.
                    e.printStackTrace();
                    if (!(users_Member_Code.equals("")) || !(users_Member_Code.equals(null))) {
                        populateProfile();
                    }
                }
                break;

            case "false":
                // When the vehicle lookup finds an expired token, only the timeout alert appears
                // and no profile dialog opens.
                if (String.valueOf(message).equals("token expire")) {
                    AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getContext());
                    alertBuilder.setTitle("Session Timeout");
                    alertBuilder.setMessage("Session token expired.. Please login again to continue the app");
                    alertBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        }
                    });
                    alertBuilder.create().show();
                }

                break;
        }
        // Runs after both cases, so a progress dialog never outlives the end of a lookup.
        hidePDialog();
    }

    //Member of a vehicle lookup, in the order getVehicleListById keeps it:
    private void showMember(String[] member) {
        // Index positions must match the order in which getVehicleListById builds the array;
        // changing one without the other would mix up the member's fields.
        users_Member_Code = member[0];
        users_AdvocateName = member[1];
        users_ContactOne = member[2];
        users_ContactTwo = member[3];
        users_Email = member[4];
        office_address = member[5];
        residential_address = member[6];
        user_profile_image = member[7];
    }

    //Clear all Strings:
    private void clearAllStringVariables(String users_Member_Code, String users_advocateName, String users_contactOne, String users_contactTwo, String users_email, String user_profile_image, String vehicle_list, String office_address, String residential_address) {
        // Sets every member field and the vehicle list to empty text, which populateProfile treats
        // as "no image" and "no vehicles".
        this.users_Member_Code = "";
        this.users_AdvocateName = "";
        this.users_ContactOne = "";
        this.users_ContactTwo = "";
        this.users_Email = "";
        this.user_profile_image = "";
        this.vehicle_list = "";
        this.office_address = "";
        this.residential_address = "";
    }

    private void showPDialog() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.show();
    }

    /**
     * Clearing the field after dismissing makes repeated calls from several callbacks harmless.
     */
    private void hidePDialog() {
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }
    /**
     * Runs when the fragment first shows and again when ScannedBarcodeActivity closes; it starts a
     * QR lookup only when scanned text is waiting.
     */
    @Override
    public void onResume() {
        //QR code result:
            // ScannedBarcodeActivity leaves the scanned text in its static intentData field.
            // onResume runs again when that screen closes, so a non-empty value here means a fresh
            // scan to look up.
            s_searchKeyword_QR = ScannedBarcodeActivity.intentData;
            // An empty value means no new scan, so nothing is sent.
            if (!s_searchKeyword_QR.equals("")) {
                scanShowProfileQR();
            }
        super.onResume();
    }
    @Override
    public void onPause() {
        // Clearing the shared scan text when this screen is left means the same scan is not looked
        // up again on the next resume; the scanner then fills it anew.
        ScannedBarcodeActivity.intentData = "";
        super.onPause();
    }
}
