/*
 * Drives a member registration form: it loads office and residential country, state, district and
 * tehsil lists, plus a practicing bar list, from a web API through the app's Volley request queue,
 * then validates the form and posts it as form parameters. Each place level works as a cascade:
 * choosing an entry stores its ID in a holder field and fetches the next level down, while
 * choosing the leading "Select" entry resets every level below it. The holder fields and the
 * marker strings "Select" and "N/A" are the shared state that checkValidations reads through the
 * spinners and that getValuesFromViews copies into the values submitRegistration sends. Every
 * request carries the token kept in the KDBA_APP shared preferences, and a successful registration
 * may replace that token before it resets the form.
 */
package com.zentaza.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.zentaza.R;
import com.zentaza.activities.MainActivity;
import com.zentaza.gallery.PhotoData;
import com.zentaza.imagePicker.ImagePickerActivity;
import com.zentaza.modules.Raw_Place_Module;
import com.zentaza.utils.Constants;
import com.zentaza.volley_library.AppController;
import com.yalantis.ucrop.view.CropImageView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All views are looked up and all place lists start loading in onCreateView, so every other method
 * here assumes that onCreateView has already run for the current view.
 */
public class RegisterFragment extends Fragment {
    private static final int PERMISSIONS_REQUEST_CODE = 1240;
    private CircleImageView iv_profileImage;
    private TextView tv_profileImage;
    private View v;
    private Button btn_Register;
    /**
     * These inputs are read as plain text. tv_dob is filled by the date picker wired in
     * onCreateView, and tv_bloodGroup is read as text like the others.
     */
    private EditText tv_MemberId, tv_AdvocateName, tv_Adv_CodeNo, tv_AdvocateMiddleName, tv_AdvocateLastName, tv_Email, tv_ResitentialAddress, tv_OfficeAddress, tv_ContactOne, tv_ContactTwo, tv_dob, tv_bloodGroup, tv_landlineNo, tv_pinCode, tv_pinCode_res, tv_Password, tv_SanadNo;
    private Spinner spinner_PracticingBar, spinner_gender, spinner_gender_res;
    /**
     * Trimmed snapshots of the inputs, taken by getValuesFromViews just before submitRegistration
     * runs. getParams reads these fields rather than the views, so later edits to the form do not
     * change a request that has already been queued.
     */
    private String s_MemberCode, s_genderId, s_AdvocateName, s_AdvocateMiddleName, s_AdvocateLastName, s_SanadNo, s_Adv_CodeNo, s_Email, s_ResitentialAddress, s_OfficeAddress, s_ContactOne, s_ContactTwo, s_gender, s_dob, s_bloodGroup, s_landlineNo, s_pinCode, s_pinCode_res, s_Password;
    /**
     * s_imageName holds the encoded photo produced by encodeImage. checkValidations refuses to
     * submit while it is empty, and the submit response handler empties it again after a reply.
     */
    private String currentDate, s_imageName = "", id;
    private ProgressDialog progressDialog;
    /**
     * saved_Token is sent verbatim as the Authorization header of every request. It starts as the
     * stored "token" preference, or as the text "null" when no token is stored, and it is replaced
     * after a successful registration.
     */
    private String saved_Token, s_imageRootPath, s_ImagePath_URL, isPicSelected = "";
    /**
     * Each entry is written as-is into the KDBA_APP preferences, so a key placed here overwrites
     * the preference of the same name.
     */
    Map<String, String> userMap = new HashMap<>();  //Store creds for saving in shared pref.
    /**
     * A single calendar shared by every DOB dialog, so reopening the picker starts at the last
     * chosen date, or at the current date when nothing has been picked yet.
     */
    final Calendar myCalendar = Calendar.getInstance();
    //Variables for Country, State, District, Tehsil spinners
    private Spinner spinner_country, spinner_state, spinner_district, spinner_tehsil;
    private Spinner spinner_country_res, spinner_state_res, spinner_district_res, spinner_tehsil_res;
    /**
     * For each level the *DataArrayList keeps the parsed ID and name pairs in server order, while
     * the matching *Names list is what the spinner shows: a leading "Select" followed by the same
     * names. Spinner position p therefore maps to data list element p - 1.
     */
    private ArrayList<Raw_Place_Module> CountryDataArrayList = new ArrayList<>();
    private ArrayList<String> CountryNames = new ArrayList<>();
    /**
     * Each *ID_holder holds the ID of the chosen entry, the marker "Select" when the prompt is
     * chosen or the level was reset, or "N/A" when the server returned an empty list for that
     * level.
     */
    private String CountryID_holder;
    /**
     * The _res fields mirror the office fields one for one and belong only to the residential
     * spinners, so the two address cascades never share lists or holders.
     */
    private ArrayList<Raw_Place_Module> CountryDataArrayList_res = new ArrayList<>();
    private ArrayList<String> CountryNames_res = new ArrayList<>();
    private String CountryID_holder_res;
    private ArrayList<Raw_Place_Module> StateDataArrayList = new ArrayList<>();
    private ArrayList<String> StateNames = new ArrayList<>();
    private String StateID_holder;
    private ArrayList<Raw_Place_Module> StateDataArrayList_res = new ArrayList<>();
    private ArrayList<String> StateNames_res = new ArrayList<>();
    private String StateID_holder_res;
    private ArrayList<Raw_Place_Module> DistrictDataArrayList = new ArrayList<>();
    private ArrayList<String> DistrictNames = new ArrayList<>();
    private String DIstrictID_holder;
    private ArrayList<Raw_Place_Module> DistrictDataArrayList_res = new ArrayList<>();
    private ArrayList<String> DistrictNames_res = new ArrayList<>();
    private String DIstrictID_holder_res;
    private ArrayList<Raw_Place_Module> TehsilDataArrayList = new ArrayList<>();
    private ArrayList<String> TehsilNames = new ArrayList<>();
    private String TehsilID_holder;
    private ArrayList<Raw_Place_Module> TehsilDataArrayList_res = new ArrayList<>();
    private ArrayList<String> TehsilNames_res = new ArrayList<>();
    private String TehsilID_holder_res;
    private PhotoData photoData;
    //Bar Council Variables
    private ArrayList<Raw_Place_Module> BarDataArrayList = new ArrayList<>();
    /**
     * The bar list follows the same layout as the place lists: "Select" first in BarNames, then
     * the names of BarDataArrayList, with BarID_holder taking the chosen ID or a marker.
     */
    private ArrayList<String> BarNames = new ArrayList<>();
    private String BarID_holder;
    private LinearLayout mainLayout;
    private CropImageView cropImageView;
    private Uri mCropImageUri;
    private ImageView photoPreview;
    private static final int CAMERA_INTENT = 111;
    private static final int GALLERY_INTENT = 222;

    //Office place values sent to the server
    private String s_country, s_state, s_district, s_tehsil, s_PracticingBar;

    //Residential place values sent to the server
    private String s_country_res, s_state_res, s_district_res, s_tehsil_res;

    /**
     * Runtime permission names for external storage reading and writing and for the camera.
     */
    String[] appPermission = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Builds the form: inflates the layout, records the current date, recolours the bottom menu,
     * binds every view, reads the stored token, wires the register button and the DOB picker, and
     * finally starts three list requests. Those requests finish asynchronously, so the place and
     * bar spinners hold no adapter until their responses arrive.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.fragment_register, container, false);

        // currentDate is formatted as dd-MM-yyyy with zero padding, so day 7 of month 3 becomes
        // 07-03 followed by the four-digit year. It is captured once here and later sent as
        // registration_date.
        Date c = Calendar.getInstance().getTime();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        currentDate = df.format(c);

        photoData = new PhotoData(getContext());

        //Change Bottom menu items text color
        MainActivity.bottom_panel.setTextColor(getResources().getColor(R.color.white));
        MainActivity.bottom_galery.setTextColor(getResources().getColor(R.color.white));
        MainActivity.bottom_search.setTextColor(getResources().getColor(R.color.white));
        MainActivity.bottom_profile.setTextColor(getResources().getColor(R.color.white));
        // Marks the register item as the current one by giving it the green colour while every
        // other bottom item is white. These are static views held by MainActivity, so that
        // activity must have created them before this fragment's view is built.
        MainActivity.bottom_register.setTextColor(getResources().getColor(R.color.button_green));
        MainActivity.bottom_settings.setTextColor(getResources().getColor(R.color.white));

        mainLayout = v.findViewById(R.id.ll_register_main_layout);      //Parent Of All layout

        tv_MemberId = v.findViewById(R.id.et_register_member_id);
        tv_AdvocateName = v.findViewById(R.id.et_register_advocate_name);
        tv_AdvocateMiddleName = v.findViewById(R.id.et_register_advocate_middle_name);
        tv_AdvocateLastName = v.findViewById(R.id.et_register_advocate_last_name);
        tv_SanadNo = v.findViewById(R.id.et_register_sanadNo);
        tv_Adv_CodeNo = v.findViewById(R.id.et_register_adv_code);
        tv_Email = v.findViewById(R.id.et_register_email);
        tv_ResitentialAddress = v.findViewById(R.id.et_register_residential_address);

        iv_profileImage = v.findViewById(R.id.iv_register_profileImage);
        tv_profileImage = v.findViewById(R.id.tv_register_profileImage);

        tv_OfficeAddress = v.findViewById(R.id.et_register_office_address);
        tv_ContactOne = v.findViewById(R.id.et_register_contact_one);
        tv_ContactTwo = v.findViewById(R.id.et_register_contact_two);
        spinner_gender = v.findViewById(R.id.et_register_gender);
        tv_dob = v.findViewById(R.id.et_register_dob);
        tv_bloodGroup = v.findViewById(R.id.spin_register_blood_group);

        spinner_country = v.findViewById(R.id.spinner_register_country);
        spinner_state = v.findViewById(R.id.spinner_register_state);
        spinner_district = v.findViewById(R.id.spinner_register_district);
        spinner_tehsil = v.findViewById(R.id.spinner_register_tehsil);

        spinner_country_res = v.findViewById(R.id.spinner_register_country_res);
        spinner_state_res = v.findViewById(R.id.spinner_register_state_res);
        spinner_district_res = v.findViewById(R.id.spinner_register_district_res);
        spinner_tehsil_res = v.findViewById(R.id.spinner_register_tehsil_res);


        tv_pinCode_res = v.findViewById(R.id.et_register_pin_code_res);

        spinner_PracticingBar = v.findViewById(R.id.spinner_register_practicing_bar);
        tv_landlineNo = v.findViewById(R.id.et_register_landlineNo);
        tv_pinCode = v.findViewById(R.id.et_register_pin_code);

        tv_Password = v.findViewById(R.id.et_register_password);

        // Created once and reused: checkValidations sets its texts and shows it, and the response
        // and error handlers in submitRegistration dismiss it.
        progressDialog = new ProgressDialog(getContext());

        // Reads the "token" key from the private KDBA_APP preferences, the same key that
        // submitRegistration writes, with the text "null" as the default when the key is absent.
        SharedPreferences sharedPreferences = getActivity().getApplicationContext().getSharedPreferences("KDBA_APP", Context.MODE_PRIVATE);
        saved_Token = sharedPreferences.getString("token", "null");
        id = sharedPreferences.getString("token", "null");

        btn_Register = v.findViewById(R.id.btn_register);

        /*
         * Register Button OnClickListener
         * */
        btn_Register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Logs the residential place holders before validation; they stay null until the
                // residential country list has loaded and a spinner selection has been reported.
                Log.d("XXX_Register_Holder", "Country:" + CountryID_holder_res + "\tState:" + StateID_holder_res + "\tDistrict:" + DIstrictID_holder_res + "\tTehsil:" + TehsilID_holder_res);
                performRegister();
            }
        });


        /**
         * Date Picker for DOB
         *
         * */
        tv_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker reports a zero-based month, which Calendar.MONTH also uses, so
                // picking the third month stores 2 in myCalendar and the formatter prints it as
                // 03.
                DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        myCalendar.set(Calendar.MONTH, monthOfYear);
                        myCalendar.set(Calendar.YEAR, year);

                        // The same dd-MM-yyyy pattern as currentDate, so the dob and
                        // registration_date parameters share one format.
                        String myFormat = "dd-MM-yyyy";
                        SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());

                        tv_dob.setText(sdf.format(myCalendar.getTime()));
                    }

                };

                // The dialog opens at myCalendar's current fields, so the first open shows the
                // current date and later opens show the last date the user picked.
                DatePickerDialog datePickerDialog = new DatePickerDialog(v.getContext(), date,
                        myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                // Caps the picker at the current moment, so a date of birth in the future cannot
                // be selected.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime()); //for setting max date
                datePickerDialog.show();
            }
        });

        tv_profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showImagePickerOptions();
            }
        });

        iv_profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showImagePickerOptions();
            }
        });

        // Each call fills its own lists and spinner, so the office and residential cascades stay
        // independent even though both country calls use the same endpoint. The three requests may
        // complete in any order.
        getCountry();
        getCountry_res();
        getPracticingBar();

        return v;
    }

    /*
     * To show the List Of Country Spinner on Registration Page
     * */

    private void getCountry() {
        // Starts the office cascade. Both lists are cleared first so a repeated call does not
        // append to old entries; the response then rebuilds the spinner with "Select" plus every
        // country name. Unlike the lower levels, an empty result still yields a spinner holding
        // only "Select", so validation keeps refusing until a country exists.
        if (CountryNames.size() > 0) {
            CountryNames.clear();
            CountryDataArrayList.clear();
        }
        String url = "https://members-portal.example/api/Country_Api/list/";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // A fragment the user has already left has no context for the lists.
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    // On Android, getString coerces a boolean true to "true", so either a boolean
                    // or a string status passes this check. A missing status key raises
                    // JSONException and ends in the catch toast.
                    if (obj.getString("status").equals("true")) {
                        JSONArray dataArray = obj.getJSONArray("result");

                        // The prompt is added before any names, which is what offsets spinner
                        // positions by one from CountryDataArrayList.
                        CountryNames.add("Select");
                        //Store
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject placesObject = dataArray.getJSONObject(i);
                            Raw_Place_Module countryModule = new Raw_Place_Module();
                            // Country entries use the id and name keys, while state, district and
                            // tehsil entries use key and value. Both values must be JSON strings
                            // for these casts to succeed.
                            countryModule.setID((String) placesObject.get("id"));
                            countryModule.setName((String) placesObject.get("name"));
                            //add to the ArrayList
                            CountryDataArrayList.add(countryModule);
                        }
                        //Get names
                        for (int i = 0; i < CountryDataArrayList.size(); i++) {
                            CountryNames.add(CountryDataArrayList.get(i).getName());
                        }
                        //Put array in adapter and connect to the Spinner
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity().getApplicationContext(), android.R.layout.simple_spinner_item, CountryNames);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        // Setting the adapter resets the selection to position 0. Android normally
                        // reports that initial selection to the listener set below, which then
                        // resets the state, district and tehsil spinners to their prompts.
                        spinner_country.setAdapter(adapter);
                        /*
                         * OnItemSelection Listener of Countries Spinner
                         * */
                        spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // The isEmpty guard ignores selections while no countries are
                                // stored. Example: with names [Select, A, B], position 2 reads
                                // CountryDataArrayList.get(1), the ID of B, stores it and fetches
                                // the states of B.
                                if (!CountryDataArrayList.isEmpty()) {
                                    if (i != 0) {
                                        CountryID_holder = CountryDataArrayList.get(i - 1).getID();
                                        String country_id = CountryDataArrayList.get(i - 1).getID();
                                        getState(country_id);
                                        Log.d("COUNTRY_ADAPTER: ", "Adapter Posi: " + i);
                                        Log.d("COUNTRY_ADAPTER: ", "CountryID: " + CountryID_holder + " : " + country_id);
                                    } else if (i == 0) {
                                        // Choosing the prompt stores the "Select" marker and puts
                                        // every lower level back to a lone "Select" entry, so IDs
                                        // chosen under an earlier country cannot remain in the
                                        // state, district or tehsil holders.
                                        CountryID_holder = "Select";
                                        getState("Select");
                                        SpinnerAdapter_Select_State();
                                        SpinnerAdapter_Select_District();
                                        SpinnerAdapter_Select_Tehsil();
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        Log.d("XXX_Country_Holder", "Country: " + CountryID_holder + " State: " + StateID_holder + " District: " + DIstrictID_holder + " Tehsil: " + TehsilID_holder);
                    } else {
                        // A status other than true shows the server's message field; the spinner
                        // keeps whatever adapter it had before.
                        Toast.makeText(getContext(), "" + obj.get("message").toString(), Toast.LENGTH_LONG).show();
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                    // A malformed body, or a missing result array, shows the exception text; the
                    // lists keep whatever the loop had added before the failure.
                    Toast.makeText(getContext(), "" + e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    return;
                }
                // Network and HTTP failures only show a toast; no spinner or holder is changed.
                Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {

            // Every request in this class builds the same headers: the fixed x-api-key value and
            // saved_Token as Authorization. Volley asks for them when the request is sent, so a
            // token saved by submitRegistration applies to requests queued after it.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                String creds = String.format("%s:%s", "API_USER", "API_PASSWORD");
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", saved_Token);
                return headers;
            }
        };

        /*request add to the queue*/
        AppController.getInstance(getContext()).addToRequestQueue(stringRequest);
    }



    /*
     * To show the List Of State Spinner on Registration Page
     * */


    private void getState(String country_id) {
        // Fetches the states of an office country. The marker "Select" skips the request and
        // resets state, district and tehsil to a lone "Select" entry; any other value is treated
        // as a country ID. Both state lists are cleared first so every response starts from empty.
        if (StateNames.size() > 0) {
            StateNames.clear();
            StateDataArrayList.clear();
        }
        if (country_id.equals("Select")) {
            SpinnerAdapter_Select_State();
            SpinnerAdapter_Select_District();
            SpinnerAdapter_Select_Tehsil();
        } else {
            // The ID is appended to the request path as given, so country ID 5 makes the path end
            // in /5.
            String url = "https://members-portal.example/api/State_Api/state_by_id/" + country_id;
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (!isAdded()) {
                        return;
                    }
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.getString("status").equals("true")) {
                            JSONArray dataArray = obj.getJSONArray("result");

                            // An empty result gives a single "N/A" entry and stores "N/A" as the
                            // state ID, and district and tehsil become "N/A" too. checkValidations
                            // rejects only the text "Select", so a level showing "N/A" passes and
                            // "N/A" is what id_state carries.
                            if (dataArray != null && dataArray.length() > 0) {
                                StateNames.add("Select");
                                //Store
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject placesObject = dataArray.getJSONObject(i);
                                    Raw_Place_Module StateModule = new Raw_Place_Module();
                                    StateModule.setID((String) placesObject.get("key"));
                                    StateModule.setName((String) placesObject.get("value"));
                                    //add to the ArrayList
                                    StateDataArrayList.add(StateModule);
                                }
                                //Get names
                                for (int i = 0; i < StateDataArrayList.size(); i++) {
                                    StateNames.add(StateDataArrayList.get(i).getName());
                                }
                            } else {
                                StateNames.add("N/A");
                                StateID_holder = "N/A";
                                N_A_District();
                                N_A_Tehsil();
                            }
                            //Put array in adapter and connect to the Spinner
                            ArrayAdapter<String> statesAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, StateNames);
                            statesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_state.setAdapter(statesAdapter);
                            // Same offset rule as the country spinner: position p stores
                            // StateDataArrayList element p - 1 and fetches that state's districts,
                            // while position 0 resets district and tehsil. With an empty data
                            // list, as after an "N/A" result, selections are ignored and the
                            // holder keeps "N/A".
                            spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    if (!StateDataArrayList.isEmpty()) {
                                        if (i != 0) {
                                            StateID_holder = StateDataArrayList.get(i - 1).getID();
                                            String state_id = StateDataArrayList.get(i - 1).getID();
                                            getDistrict(state_id);
                                        } else if (i == 0) {
                                            StateID_holder = "Select";
                                            getDistrict("Select");
                                            SpinnerAdapter_Select_District();
                                            SpinnerAdapter_Select_Tehsil();
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                            Log.d("XXX_State_Holder", "Country: " + CountryID_holder + " State: " + StateID_holder + " District: " + DIstrictID_holder + " Tehsil: " + TehsilID_holder);
                        } else {
                            // A false status shows the message and turns district and tehsil into
                            // lone "N/A" entries with "N/A" ID holders; the state spinner keeps its
                            // previous adapter.
                            Toast.makeText(getContext(), "" + obj.get("message").toString(), Toast.LENGTH_LONG).show();
                            N_A_District();
                            N_A_Tehsil();
                        }
                    } catch (final JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "" + e.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) {
                        return;
                    }
                    // A failed request turns state, district and tehsil into lone "N/A" entries,
                    // and the N_A_ helpers set their ID holders to "N/A".
                    Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
                    N_A_State();
                    N_A_District();
                    N_A_Tehsil();
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    String creds = String.format("%s:%s", "API_USER", "API_PASSWORD");
                    String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                    headers.put("x-api-key", "YOUR_API_KEY");
                    headers.put("Authorization", saved_Token);
                    return headers;
                }
            };
            /*request add to the queue*/
            AppController.getInstance(getContext()).addToRequestQueue(stringRequest);
        }

    }

    /**
     * Third level of the office cascade, shaped like getState: "Select" resets district and tehsil
     * without a request, and any other value is treated as a state ID whose districts are fetched.
     * Both district lists are cleared first.
     */
    private void getDistrict(String state_id) {
        if (DistrictNames.size() > 0) {
            DistrictNames.clear();
            DistrictDataArrayList.clear();
        }
        if (state_id.equals("Select")) {
            SpinnerAdapter_Select_District();
            SpinnerAdapter_Select_Tehsil();
        } else {
            String url = "https://members-portal.example/api/District_Api/district_by_id/" + state_id;
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (!isAdded()) {
                        return;
                    }
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.getString("status").equals("true")) {
                            JSONArray dataArray = obj.getJSONArray("result");

                            // An empty district list shows "N/A" and stores "N/A" as the district
                            // ID, which passes validation and is sent as id_district.
                            if (dataArray != null && dataArray.length() > 0) {
                                DistrictNames.add("Select");
                                //Store
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject placesObject = dataArray.getJSONObject(i);
                                    Raw_Place_Module DistrictModule = new Raw_Place_Module();
                                    DistrictModule.setID((String) placesObject.get("key"));
                                    DistrictModule.setName((String) placesObject.get("value"));
                                    //add to the ArrayList
                                    DistrictDataArrayList.add(DistrictModule);
                                }
                                //Get names
                                for (int i = 0; i < DistrictDataArrayList.size(); i++) {
                                    DistrictNames.add(DistrictDataArrayList.get(i).getName());
                                }
                            } else {
                                DistrictNames.add("N/A");
                                DIstrictID_holder = "N/A";
                                N_A_Tehsil();
                            }
                            //Put array in adapter and connect to the Spinner
                            ArrayAdapter<String> DistrictAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, DistrictNames);
                            DistrictAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_district.setAdapter(DistrictAdapter);
                            // Position p stores DistrictDataArrayList element p - 1 and fetches
                            // that district's tehsils; position 0 stores "Select" and resets the
                            // tehsil spinner. For example, names [Select, X] with position 1 fetch
                            // the tehsils of X.
                            spinner_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    if (!DistrictDataArrayList.isEmpty()) {
                                        if (i != 0) {
                                            DIstrictID_holder = DistrictDataArrayList.get(i - 1).getID();
                                            String district_id = DistrictDataArrayList.get(i - 1).getID();
                                            getTehsil(district_id);
                                        } else if (i == 0) {
                                            DIstrictID_holder = "Select";
                                            getTehsil("Select");
                                            SpinnerAdapter_Select_Tehsil();
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                            Log.d("XXX_District_Holder", "Country: " + CountryID_holder + " State: " + StateID_holder + " District: " + DIstrictID_holder + " Tehsil: " + TehsilID_holder);
                        } else {
                            // Here a false status only shows the message; the district and tehsil
                            // spinners keep what they had.
                            Toast.makeText(getContext(), "" + obj.get("message").toString(), Toast.LENGTH_LONG).show();
                        }
                    } catch (final JSONException e) {
                        // Unlike getState, a parse failure here also turns district and tehsil
                        // into lone "N/A" entries before the toast.
                        e.printStackTrace();
                        N_A_District();
                        N_A_Tehsil();
                        Toast.makeText(getContext(), "" + e.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) {
                        return;
                    }
                    // A failed request turns district and tehsil and their ID holders into "N/A";
                    // the state level stays as it was.
                    Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
                    N_A_District();
                    N_A_Tehsil();
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();

                    String creds = String.format("%s:%s", "API_USER", "API_PASSWORD");
                    String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                    headers.put("x-api-key", "YOUR_API_KEY");
                    headers.put("Authorization", saved_Token);

                    return headers;
                }
            };
            /*request add to the queue*/
            AppController.getInstance(getContext()).addToRequestQueue(stringRequest);
        }
    }

    /**
     * Last office level: "Select" only resets the tehsil spinner, and any other value is treated
     * as a district ID whose tehsils are fetched. Nothing lies below this level, so a tehsil
     * selection only stores its ID.
     */
    private void getTehsil(String district_id) {
        if (TehsilNames.size() > 0) {
            TehsilNames.clear();
            TehsilDataArrayList.clear();
        }
        if (district_id.equals("Select")) {
            SpinnerAdapter_Select_Tehsil();
        } else {
            String url = "https://members-portal.example/api/Tehsil_Api/tehsil_by_id/" + district_id;
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (!isAdded()) {
                        return;
                    }
                    // Logs the raw tehsil response before parsing.
                    Log.d("TAG_Tehsil_Response: ", "" + response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.getString("status").equals("true")) {
                            JSONArray dataArray = obj.getJSONArray("result");

                            // An empty tehsil list shows "N/A" and stores "N/A" as the tehsil ID,
                            // which passes validation and is sent as id_tehsil.
                            if (dataArray != null && dataArray.length() > 0) {
                                TehsilNames.add("Select");
                                //Store
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject placesObject = dataArray.getJSONObject(i);
                                    Raw_Place_Module TehsilModule = new Raw_Place_Module();
                                    TehsilModule.setID((String) placesObject.get("key"));
                                    TehsilModule.setName((String) placesObject.get("value"));
                                    //add to the ArrayList
                                    TehsilDataArrayList.add(TehsilModule);
                                }
                                //Get names
                                for (int i = 0; i < TehsilDataArrayList.size(); i++) {
                                    TehsilNames.add(TehsilDataArrayList.get(i).getName());
                                }
                            } else {
                                TehsilNames.add("N/A");
                                TehsilID_holder = "N/A";
                            }
                            //Put array in adapter and connect to the Spinner
                            ArrayAdapter<String> TehsilAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, TehsilNames);
                            TehsilAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_tehsil.setAdapter(TehsilAdapter);
                            spinner_tehsil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    // Position p stores TehsilDataArrayList element p - 1 as the
                                    // tehsil ID; position 0 stores "Select", and checkValidations
                                    // then rejects the level through the spinner's text.
                                    if (!TehsilDataArrayList.isEmpty()) {
                                        if (i != 0) {
                                            TehsilID_holder = TehsilDataArrayList.get(i - 1).getID();
                                            String tehsil_id = TehsilDataArrayList.get(i - 1).getID();
                                        } else if (i == 0) {
                                            TehsilID_holder = "Select";
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                            Log.d("XXX_Tehsil_Holder", "Country: " + CountryID_holder + " State: " + StateID_holder + " District: " + DIstrictID_holder + " Tehsil: " + TehsilID_holder);
                        } else {
                            // A false status only shows the message; the tehsil spinner keeps its
                            // previous entries.
                            Toast.makeText(getContext(), "" + obj.get("message").toString(), Toast.LENGTH_LONG).show();
                        }
                    } catch (final JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "" + e.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) {
                        return;
                    }
                    // Failures only show a toast, so the tehsil spinner keeps whatever entries it
                    // showed before.
                    Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    String creds = String.format("%s:%s", "API_USER", "API_PASSWORD");
                    String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                    headers.put("x-api-key", "YOUR_API_KEY");
                    headers.put("Authorization", saved_Token);
                    return headers;
                }
            };
            /*request add to the queue*/
            AppController.getInstance(getContext()).addToRequestQueue(stringRequest);
        }
    }

    /**
     * Residential twin of getCountry: same endpoint and same parsing, but it fills the _res lists
     * and spinner and drives getState_res, so choices here never touch the office holders.
     */
    private void getCountry_res() {
        if (CountryNames_res.size() > 0) {
            CountryNames_res.clear();
            CountryDataArrayList_res.clear();
        }
        String url = "https://members-portal.example/api/Country_Api/list/";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getString("status").equals("true")) {
                        JSONArray dataArray = obj.getJSONArray("result");

                        // As in getCountry, the prompt comes first, so residential spinner
                        // position p maps to CountryDataArrayList_res element p - 1.
                        CountryNames_res.add("Select");
                        //Store
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject placesObject = dataArray.getJSONObject(i);
                            Raw_Place_Module countryModule = new Raw_Place_Module();
                            countryModule.setID((String) placesObject.get("id"));
                            countryModule.setName((String) placesObject.get("name"));
                            //add to the ArrayList
                            CountryDataArrayList_res.add(countryModule);
                        }
                        //Get names
                        for (int i = 0; i < CountryDataArrayList_res.size(); i++) {
                            CountryNames_res.add(CountryDataArrayList_res.get(i).getName());
                        }
                        //Put array in adapter and connect to the Spinner
                        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, CountryNames_res);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_country_res.setAdapter(adapter);
                        /*
                         * OnItemSelection Listener of Residential Countries Spinner
                         * */
                        spinner_country_res.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                            @Override
                            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                // With names [Select, A, B], position 1 stores the ID of A in
                                // CountryID_holder_res and fetches its states into the residential
                                // state spinner.
                                if (!CountryDataArrayList_res.isEmpty()) {
                                    if (i != 0) {
                                        CountryID_holder_res = CountryDataArrayList_res.get(i - 1).getID();
                                        String country_id = CountryDataArrayList_res.get(i - 1).getID();
                                        getState_res(country_id);
                                    } else if (i == 0) {
                                        // The prompt resets residential state, district and tehsil
                                        // to lone "Select" entries and markers, which keeps
                                        // validation failing until new residential choices are
                                        // made.
                                        CountryID_holder_res = "Select";
                                        getState_res("Select");
                                        SpinnerAdapter_Select_State_res();
                                        SpinnerAdapter_Select_District_res();
                                        SpinnerAdapter_Select_Tehsil_res();
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> adapterView) {

                            }
                        });
                        Log.d("XXX_Country_Holder", "Country: " + CountryID_holder_res + " State: " + StateID_holder_res + " District: " + DIstrictID_holder_res + " Tehsil: " + TehsilID_holder_res);
                    } else {
                        // A false status shows the server's message; the residential country
                        // spinner keeps its previous adapter.
                        Toast.makeText(getContext(), "" + obj.get("message").toString(), Toast.LENGTH_LONG).show();
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "" + e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    return;
                }
                // Network failures only show a toast; residential lists and holders are unchanged.
                Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {

            // Same header pair as the office requests, using the shared saved_Token.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                String creds = String.format("%s:%s", "API_USER", "API_PASSWORD");
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", saved_Token);
                return headers;
            }
        };
        /*request add to the queue*/
        AppController.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    private void getState_res(String country_id) {
        // Residential twin of getState: "Select" resets residential state, district and tehsil
        // without a request, and any other value is treated as a country ID. Both residential
        // state lists are cleared first.
        if (StateNames_res.size() > 0) {
            StateNames_res.clear();
            StateDataArrayList_res.clear();
        }
        if (country_id.equals("Select")) {
            SpinnerAdapter_Select_State_res();
            SpinnerAdapter_Select_District_res();
            SpinnerAdapter_Select_Tehsil_res();
        } else {
            String url = "https://members-portal.example/api/State_Api/state_by_id/" + country_id;
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (!isAdded()) {
                        return;
                    }
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.getString("status").equals("true")) {
                            JSONArray dataArray = obj.getJSONArray("result");

                            // An empty result shows "N/A" and stores "N/A" in StateID_holder_res,
                            // which passes validation and is sent as id_state_res.
                            if (dataArray != null && dataArray.length() > 0) {
                                StateNames_res.add("Select");
                                //Store
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject placesObject = dataArray.getJSONObject(i);
                                    Raw_Place_Module StateModule = new Raw_Place_Module();
                                    StateModule.setID((String) placesObject.get("key"));
                                    StateModule.setName((String) placesObject.get("value"));
                                    //add to the ArrayList
                                    StateDataArrayList_res.add(StateModule);
                                }
                                //Get names
                                for (int i = 0; i < StateDataArrayList_res.size(); i++) {
                                    StateNames_res.add(StateDataArrayList_res.get(i).getName());
                                }
                            } else {
                                StateNames_res.add("N/A");
                                StateID_holder_res = "N/A";
                                N_A_District_res();
                                N_A_Tehsil_res();
                            }
                            //Put array in adapter and connect to the Spinner
                            ArrayAdapter<String> statesAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, StateNames_res);
                            statesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_state_res.setAdapter(statesAdapter);
                            // Position p stores StateDataArrayList_res element p - 1 and fetches
                            // its districts into the residential district spinner; position 0
                            // resets the residential district and tehsil spinners.
                            spinner_state_res.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    if (!StateDataArrayList_res.isEmpty()) {
                                        if (i != 0) {
                                            StateID_holder_res = StateDataArrayList_res.get(i - 1).getID();
                                            String state_id = StateDataArrayList_res.get(i - 1).getID();
                                            getDistrict_res(state_id);
                                        } else if (i == 0) {
                                            StateID_holder_res = "Select";
                                            getDistrict_res("Select");
                                            SpinnerAdapter_Select_District_res();
                                            SpinnerAdapter_Select_Tehsil_res();
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                            Log.d("XXX_State_Holder", "Country: " + CountryID_holder_res + " State: " + StateID_holder_res + " District: " + DIstrictID_holder_res + " Tehsil: " + TehsilID_holder_res);
                        } else {
                            // A false status shows the message and turns residential district and
                            // tehsil and their holders into "N/A".
                            Toast.makeText(getContext(), "" + obj.get("message").toString(), Toast.LENGTH_LONG).show();
                            N_A_District_res();
                            N_A_Tehsil_res();
                        }
                    } catch (final JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "" + e.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) {
                        return;
                    }
                    // A failed request turns all three lower residential levels and their holders
                    // into lone "N/A" entries.
                    Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
                    N_A_State_res();
                    N_A_District_res();
                    N_A_Tehsil_res();
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    String creds = String.format("%s:%s", "API_USER", "API_PASSWORD");
                    String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                    headers.put("x-api-key", "YOUR_API_KEY");
                    headers.put("Authorization", saved_Token);
                    return headers;
                }
            };
            /*request add to the queue*/
            AppController.getInstance(getContext()).addToRequestQueue(stringRequest);
        }

    }

    private void getDistrict_res(String state_id) {
        // Residential twin of getDistrict: "Select" resets residential district and tehsil, and
        // any other value is treated as a state ID whose districts are fetched.
        if (DistrictNames_res.size() > 0) {
            DistrictNames_res.clear();
            DistrictDataArrayList_res.clear();
        }
        if (state_id.equals("Select")) {
            SpinnerAdapter_Select_District_res();
            SpinnerAdapter_Select_Tehsil_res();
        } else {
            String url = "https://members-portal.example/api/District_Api/district_by_id/" + state_id;
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (!isAdded()) {
                        return;
                    }
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.getString("status").equals("true")) {
                            JSONArray dataArray = obj.getJSONArray("result");

                            // An empty result shows "N/A" and stores "N/A" in
                            // DIstrictID_holder_res.
                            if (dataArray != null && dataArray.length() > 0) {
                                DistrictNames_res.add("Select");
                                //Store
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject placesObject = dataArray.getJSONObject(i);
                                    Raw_Place_Module DistrictModule = new Raw_Place_Module();
                                    DistrictModule.setID((String) placesObject.get("key"));
                                    DistrictModule.setName((String) placesObject.get("value"));
                                    //add to the ArrayList
                                    DistrictDataArrayList_res.add(DistrictModule);
                                }
                                //Get names
                                for (int i = 0; i < DistrictDataArrayList_res.size(); i++) {
                                    DistrictNames_res.add(DistrictDataArrayList_res.get(i).getName());
                                }
                            } else {
                                DistrictNames_res.add("N/A");
                                DIstrictID_holder_res = "N/A";
                                N_A_Tehsil_res();
                            }
                            //Put array in adapter and connect to the Spinner
                            ArrayAdapter<String> DistrictAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, DistrictNames_res);
                            DistrictAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_district_res.setAdapter(DistrictAdapter);
                            // Position p stores DistrictDataArrayList_res element p - 1 and
                            // fetches its tehsils; position 0 stores "Select" and resets the
                            // residential tehsil spinner.
                            spinner_district_res.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    if (!DistrictDataArrayList_res.isEmpty()) {
                                        if (i != 0) {
                                            DIstrictID_holder_res = DistrictDataArrayList_res.get(i - 1).getID();
                                            String district_id = DistrictDataArrayList_res.get(i - 1).getID();
                                            getTehsil_res(district_id);
                                        } else if (i == 0) {
                                            DIstrictID_holder_res = "Select";
                                            getTehsil_res("Select");
                                            SpinnerAdapter_Select_Tehsil_res();
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                            Log.d("XXX_District_Holder", "Country: " + CountryID_holder_res + " State: " + StateID_holder_res + " District: " + DIstrictID_holder_res + " Tehsil: " + TehsilID_holder_res);
                        } else {
                            // A false status only shows the message; the residential district and
                            // tehsil spinners stay as they were.
                            Toast.makeText(getContext(), "" + obj.get("message").toString(), Toast.LENGTH_LONG).show();
                        }
                    } catch (final JSONException e) {
                        // A parse failure turns residential district and tehsil into "N/A" entries
                        // before showing the exception text.
                        e.printStackTrace();
                        N_A_District_res();
                        N_A_Tehsil_res();
                        Toast.makeText(getContext(), "" + e.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) {
                        return;
                    }
                    // A failed request turns residential district and tehsil into "N/A" entries;
                    // the residential state level is left as it was.
                    Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
                    N_A_District_res();
                    N_A_Tehsil_res();
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();

                    String creds = String.format("%s:%s", "API_USER", "API_PASSWORD");
                    String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                    headers.put("x-api-key", "YOUR_API_KEY");
                    headers.put("Authorization", saved_Token);

                    return headers;
                }
            };
            /*request add to the queue*/
            AppController.getInstance(getContext()).addToRequestQueue(stringRequest);
        }
    }

    private void getTehsil_res(String district_id) {
        // Residential twin of getTehsil: "Select" only resets the residential tehsil spinner, and
        // any other value is treated as a district ID whose tehsils are fetched.
        if (TehsilNames_res.size() > 0) {
            TehsilNames_res.clear();
            TehsilDataArrayList_res.clear();
        }
        if (district_id.equals("Select")) {
            SpinnerAdapter_Select_Tehsil_res();
        } else {
            String url = "https://members-portal.example/api/Tehsil_Api/tehsil_by_id/" + district_id;
            StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    if (!isAdded()) {
                        return;
                    }
                    // Logs the raw residential tehsil response before parsing.
                    Log.d("TAG_Tehsil_Response: ", "" + response);
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.getString("status").equals("true")) {
                            JSONArray dataArray = obj.getJSONArray("result");

                            // An empty result shows "N/A" and stores "N/A" in TehsilID_holder_res,
                            // which is then sent as id_tehsil_res.
                            if (dataArray != null && dataArray.length() > 0) {
                                TehsilNames_res.add("Select");
                                //Store
                                for (int i = 0; i < dataArray.length(); i++) {
                                    JSONObject placesObject = dataArray.getJSONObject(i);
                                    Raw_Place_Module TehsilModule = new Raw_Place_Module();
                                    TehsilModule.setID((String) placesObject.get("key"));
                                    TehsilModule.setName((String) placesObject.get("value"));
                                    //add to the ArrayList
                                    TehsilDataArrayList_res.add(TehsilModule);
                                }
                                //Get names
                                for (int i = 0; i < TehsilDataArrayList_res.size(); i++) {
                                    TehsilNames_res.add(TehsilDataArrayList_res.get(i).getName());
                                }
                            } else {
                                TehsilNames_res.add("N/A");
                                TehsilID_holder_res = "N/A";
                            }
                            //Put array in adapter and connect to the Spinner
                            ArrayAdapter<String> TehsilAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, TehsilNames_res);
                            TehsilAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_tehsil_res.setAdapter(TehsilAdapter);
                            spinner_tehsil_res.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                                @Override
                                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                    // Position p stores TehsilDataArrayList_res element p - 1;
                                    // position 0 stores "Select", which the residential tehsil
                                    // check in checkValidations rejects.
                                    if (!TehsilDataArrayList_res.isEmpty()) {
                                        if (i != 0) {
                                            TehsilID_holder_res = TehsilDataArrayList_res.get(i - 1).getID();
                                            String tehsil_id = TehsilDataArrayList_res.get(i - 1).getID();
                                        } else if (i == 0) {
                                            TehsilID_holder_res = "Select";
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> adapterView) {

                                }
                            });
                            Log.d("XXX_Tehsil_Holder", "Country: " + CountryID_holder_res + " State: " + StateID_holder_res + " District: " + DIstrictID_holder_res + " Tehsil: " + TehsilID_holder_res);

                        } else {
                            // A false status only shows the message; the residential tehsil
                            // spinner keeps its entries.
                            Toast.makeText(getContext(), "" + obj.get("message").toString(), Toast.LENGTH_LONG).show();
                        }
                    } catch (final JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(getContext(), "" + e.toString(), Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isAdded()) {
                        return;
                    }
                    // Failures only show a toast; the residential tehsil spinner keeps its
                    // previous entries.
                    Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
                }
            }) {

                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    Map<String, String> headers = new HashMap<>();
                    String creds = String.format("%s:%s", "API_USER", "API_PASSWORD");
                    String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                    headers.put("x-api-key", "YOUR_API_KEY");
                    headers.put("Authorization", saved_Token);
                    return headers;
                }
            };
            /*request add to the queue*/
            AppController.getInstance(getContext()).addToRequestQueue(stringRequest);
        }
    }


    private void getPracticingBar() {
        // Loads the practicing bar list with the same "Select"-plus-names layout and the same id
        // and name keys as the country list; this list has no lower level to drive.
        if (BarNames.size() > 0) {
            BarNames.clear();
            BarDataArrayList.clear();
        }
        String url = "https://members-portal.example/api/Bar_Council_Api/list/";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                if (!isAdded()) {
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getString("status").equals("true")) {
                        JSONArray dataArray = obj.getJSONArray("result");

                        // An empty bar list shows "N/A" and stores "N/A" in BarID_holder, which
                        // passes the bar check and is sent as id_bar_council.
                        if (dataArray != null && dataArray.length() > 0) {
                            BarNames.add("Select");
                            //Store
                            for (int i = 0; i < dataArray.length(); i++) {
                                JSONObject placesObject = dataArray.getJSONObject(i);
                                Raw_Place_Module PracticeBarModule = new Raw_Place_Module();
                                PracticeBarModule.setID((String) placesObject.get("id"));
                                PracticeBarModule.setName((String) placesObject.get("name"));
                                //add to the ArrayList
                                BarDataArrayList.add(PracticeBarModule);
                            }
                            //Get names
                            for (int i = 0; i < BarDataArrayList.size(); i++) {
                                BarNames.add(BarDataArrayList.get(i).getName());
                            }
                        } else {
                            BarNames.add("N/A");
                            BarID_holder = "N/A";
                        }
                        //Put array in adapter and connect to the Spinner
                        ArrayAdapter<String> PracticingBarAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, BarNames);
                        PracticingBarAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_PracticingBar.setAdapter(PracticingBarAdapter);
                        spinner_PracticingBar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Position p stores BarDataArrayList element p - 1 as the bar ID;
                                // position 0 stores "Select". Example: names [Select, X, Y] with
                                // position 2 store the ID of Y.
                                if (!BarDataArrayList.isEmpty()) {
                                    if (position != 0) {
                                        BarID_holder = BarDataArrayList.get(position - 1).getID();
                                    } else if (position == 0) {
                                        BarID_holder = "Select";
                                    }
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {
                            }
                        });


                    } else {
                        // A false status shows the server's message and leaves the bar spinner
                        // without a new adapter.
                        Toast.makeText(getContext(), "" + obj.get("message").toString(), Toast.LENGTH_LONG).show();
                    }
                } catch (final JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), "" + e.toString(), Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                if (!isAdded()) {
                    return;
                }
                // Network failures only show a toast.
                Toast.makeText(getContext(), "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                String creds = String.format("%s:%s", "API_USER", "API_PASSWORD");
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", saved_Token);
                return headers;
            }
        };
        /*request add to the queue*/
        AppController.getInstance(getContext()).addToRequestQueue(stringRequest);
    }


    /**
     * Replaces the office country choices with one "N/A" entry. Unlike the fetch methods, it
     * leaves CountryDataArrayList and CountryID_holder as they are.
     */
    private void N_A_Country() {
        CountryNames.clear();
        CountryNames.add("N/A");
        //Put array in adapter and connect to the Spinner
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, CountryNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_country.setAdapter(adapter);
    }

    /**
     * Shows a lone "N/A" in the state spinner. Used by the error paths of getState; the state list
     * is emptied and StateID_holder becomes "N/A", so no state of an earlier choice is sent.
     */
    private void N_A_State() {
        StateNames.clear();
        StateNames.add("N/A");
        StateDataArrayList.clear();
        StateID_holder = "N/A";
        //Put array in adapter and connect to the Spinner
        ArrayAdapter<String> statesAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, StateNames);
        statesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_state.setAdapter(statesAdapter);
    }

    /**
     * Shows a lone "N/A" in the district spinner, used when a state or district request fails or
     * finds nothing; the district list is emptied and DIstrictID_holder becomes "N/A".
     */
    private void N_A_District() {
        DistrictNames.clear();
        DistrictNames.add("N/A");
        DistrictDataArrayList.clear();
        DIstrictID_holder = "N/A";
        //Put array in adapter and connect to the Spinner
        ArrayAdapter<String> DistrictAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, DistrictNames);
        DistrictAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_district.setAdapter(DistrictAdapter);
    }

    /**
     * Shows a lone "N/A" in the tehsil spinner alongside N_A_District; the tehsil list is emptied
     * and TehsilID_holder becomes "N/A".
     */
    private void N_A_Tehsil() {
        TehsilNames.clear();
        TehsilNames.add("N/A");
        TehsilDataArrayList.clear();
        TehsilID_holder = "N/A";
        //Put array in adapter and connect to the Spinner
        ArrayAdapter<String> TehsilAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, TehsilNames);
        TehsilAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_tehsil.setAdapter(TehsilAdapter);
    }

    /**
     * Residential counterpart of N_A_Country, with the same effect on the _res country lists only.
     */
    private void N_A_Country_res() {
        CountryNames_res.clear();
        CountryNames_res.add("N/A");
        //Put array in adapter and connect to the Spinner
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, CountryNames_res);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_country_res.setAdapter(adapter);
    }

    /**
     * Residential counterpart of N_A_State, used by the error path of getState_res.
     */
    private void N_A_State_res() {
        StateNames_res.clear();
        StateNames_res.add("N/A");
        StateDataArrayList_res.clear();
        StateID_holder_res = "N/A";
        //Put array in adapter and connect to the Spinner
        ArrayAdapter<String> statesAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, StateNames_res);
        statesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_state_res.setAdapter(statesAdapter);
    }

    /**
     * Residential counterpart of N_A_District, for DIstrictID_holder_res.
     */
    private void N_A_District_res() {
        DistrictNames_res.clear();
        DistrictNames_res.add("N/A");
        DistrictDataArrayList_res.clear();
        DIstrictID_holder_res = "N/A";
        //Put array in adapter and connect to the Spinner
        ArrayAdapter<String> DistrictAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, DistrictNames_res);
        DistrictAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_district_res.setAdapter(DistrictAdapter);
    }

    /**
     * Residential counterpart of N_A_Tehsil, for TehsilID_holder_res.
     */
    private void N_A_Tehsil_res() {
        TehsilNames_res.clear();
        TehsilNames_res.add("N/A");
        TehsilDataArrayList_res.clear();
        TehsilID_holder_res = "N/A";
        //Put array in adapter and connect to the Spinner
        ArrayAdapter<String> TehsilAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, TehsilNames_res);
        TehsilAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_tehsil_res.setAdapter(TehsilAdapter);
    }


    /**
     * Puts the office country spinner back on its "Select" prompt and the holder to "Select",
     * keeping the countries to choose from. submitRegistration calls it after a successful
     * response.
     */
    private void SpinnerAdapter_Select_Country() {
        spinner_country.setSelection(0);
        CountryID_holder = "Select";
    }

    /**
     * Puts a lone "Select" entry in the state spinner and the "Select" marker in StateID_holder,
     * so validation blocks until a real state is chosen again. It is called both on a reset from
     * the country level and after a submission.
     */
    private void SpinnerAdapter_Select_State() {
        StateNames.clear();
        StateNames.add("Select");
        StateID_holder = "Select";
        //Put array in adapter and connect to the Spinner
        ArrayAdapter<String> statesAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, StateNames);
        statesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_state.setAdapter(statesAdapter);
    }

    /**
     * Same reset for the district level, used whenever the country or state level goes back to its
     * prompt.
     */
    private void SpinnerAdapter_Select_District() {
        DistrictNames.clear();
        DistrictNames.add("Select");
        DIstrictID_holder = "Select";
        //Put array in adapter and connect to the Spinner
        ArrayAdapter<String> DistrictAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, DistrictNames);
        DistrictAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_district.setAdapter(DistrictAdapter);
    }

    /**
     * Same reset for the tehsil level, the one every upper-level reset ends with.
     */
    private void SpinnerAdapter_Select_Tehsil() {
        TehsilNames.clear();
        TehsilNames.add("Select");
        TehsilID_holder = "Select";
        //Put array in adapter and connect to the Spinner
        ArrayAdapter<String> TehsilAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, TehsilNames);
        TehsilAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_tehsil.setAdapter(TehsilAdapter);
    }


    /**
     * Residential counterpart of SpinnerAdapter_Select_Country.
     */
    private void SpinnerAdapter_Select_Country_res() {
        spinner_country_res.setSelection(0);
        CountryID_holder_res = "Select";
    }

    /**
     * Residential state reset to a lone "Select" entry and marker.
     */
    private void SpinnerAdapter_Select_State_res() {
        StateNames_res.clear();
        StateNames_res.add("Select");
        StateID_holder_res = "Select";
        //Put array in adapter and connect to the Spinner
        ArrayAdapter<String> statesAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, StateNames_res);
        statesAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_state_res.setAdapter(statesAdapter);
    }

    /**
     * Residential district reset to a lone "Select" entry and marker.
     */
    private void SpinnerAdapter_Select_District_res() {
        DistrictNames_res.clear();
        DistrictNames_res.add("Select");
        DIstrictID_holder_res = "Select";
        //Put array in adapter and connect to the Spinner
        ArrayAdapter<String> DistrictAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, DistrictNames_res);
        DistrictAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_district_res.setAdapter(DistrictAdapter);
    }

    /**
     * Residential tehsil reset to a lone "Select" entry and marker.
     */
    private void SpinnerAdapter_Select_Tehsil_res() {
        TehsilNames_res.clear();
        TehsilNames_res.add("Select");
        TehsilID_holder_res = "Select";
        //Put array in adapter and connect to the Spinner
        ArrayAdapter<String> TehsilAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, TehsilNames_res);
        TehsilAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_tehsil_res.setAdapter(TehsilAdapter);
    }

    /**
     * Rebuilds the bar spinner with only the prompt and sets BarID_holder to "Select", which makes
     * the bar check fail until a bar is chosen.
     */
    private void SpinnerAdapter_PracticingBar() {
        BarNames.clear();
        BarNames.add("Select");
        BarID_holder = "Select";
        //Put array in adapter and connect to the Spinner
        ArrayAdapter<String> PracticeBarAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, BarNames);
        PracticeBarAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_PracticingBar.setAdapter(PracticeBarAdapter);
    }


    /**
     * Entry point of the register button; all work happens in checkValidations, which submits only
     * when every check passes.
     */
    private void performRegister() {
        checkValidations();
    }

    private void checkValidations() {
        // Every check runs even after an earlier one fails, so all field errors and spinner toasts
        // appear together. cancel records whether any check failed, and only a false value leads
        // on to the submit steps.
        boolean cancel = false;

        // These read each spinner's visible text, not the stored IDs. A spinner whose list has not
        // loaded has no selected item and reads as its "Select" prompt.
        String s_country = Objects.toString(spinner_country.getSelectedItem(), "Select");
        String s_country_res = Objects.toString(spinner_country_res.getSelectedItem(), "Select");

        String s_state = Objects.toString(spinner_state.getSelectedItem(), "Select");
        String s_state_res = Objects.toString(spinner_state_res.getSelectedItem(), "Select");

        String s_district = Objects.toString(spinner_district.getSelectedItem(), "Select");
        String s_district_res = Objects.toString(spinner_district_res.getSelectedItem(), "Select");

        String s_tehsil = Objects.toString(spinner_tehsil.getSelectedItem(), "Select");
        String s_tehsil_res = Objects.toString(spinner_tehsil_res.getSelectedItem(), "Select");

        String s_practice_bar = Objects.toString(spinner_PracticingBar.getSelectedItem(), "Select");

        // Text checks trim first, so input made only of spaces counts as empty and gets the error
        // message.
        if (tv_MemberId.getText().toString().trim().length() == 0) {
            tv_MemberId.setError("Must Enter Member Id");
            tv_MemberId.hasFocus();
            cancel = true;
        } else {
            tv_MemberId.setError(null);
        }
        if (tv_AdvocateName.getText().toString().trim().length() == 0) {
            cancel = true;
            tv_AdvocateName.setError("Must Enter Name");
        } else {
            tv_AdvocateName.setError(null);
        }


        if (tv_AdvocateMiddleName.getText().toString().trim().length() == 0) {
            cancel = true;
            tv_AdvocateMiddleName.setError("Must Enter Name");
        } else {
            tv_AdvocateMiddleName.setError(null);
        }

        if (tv_AdvocateLastName.getText().toString().trim().length() == 0) {
            cancel = true;
            tv_AdvocateLastName.setError("Must Enter Name");
        } else {
            tv_AdvocateLastName.setError(null);
        }


        if (tv_SanadNo.getText().toString().trim().length() == 0) {
            cancel = true;
            tv_SanadNo.setError("Must Enter Sanad No");
        } else {
            tv_SanadNo.setError(null);
        }


        if (tv_Adv_CodeNo.getText().toString().trim().length() == 0) {
            cancel = true;
            tv_Adv_CodeNo.setError("Must Enter Code");
        } else {
            tv_Adv_CodeNo.setError(null);
        }


        // The trimmed email must fully match Constants.EMAIL_ADDRESS_PATTERN; matches() requires
        // the whole text to fit the pattern, so an empty field fails here as well.
        if (!(Constants.EMAIL_ADDRESS_PATTERN.matcher(tv_Email.getText().toString().trim()).matches())) {
            cancel = true;
            tv_Email.setError(getString(R.string.invalid_email));
        } else {
            tv_Email.setError(null);
        }


        if (tv_ResitentialAddress.getText().toString().trim().length() == 0) {
            cancel = true;
            tv_ResitentialAddress.setError("Must Enter data");
        } else {
            tv_ResitentialAddress.setError(null);
        }


        if (tv_OfficeAddress.getText().toString().trim().length() == 0) {
            cancel = true;
            tv_OfficeAddress.setError("Must Enter data");
        } else {
            tv_OfficeAddress.setError(null);
        }


        if (tv_ContactOne.getText().toString().trim().length() == 0) {
            cancel = true;
            tv_ContactOne.setError("Must Enter data");
        } else {
            tv_ContactOne.setError(null);
        }

        if (tv_ContactTwo.getText().toString().trim().length() == 0) {
            cancel = true;
            tv_ContactTwo.setError("Must Enter data");
        } else {
            tv_ContactTwo.setError(null);
        }


        if (tv_dob.getText().toString().trim().length() == 0) {
            cancel = true;
            tv_dob.setError("Must Enter data");
        } else {
            tv_dob.setError(null);
        }


        if (tv_bloodGroup.getText().toString().trim().length() == 0) {
            cancel = true;
            tv_bloodGroup.setError("Must Enter data");
        } else {
            tv_bloodGroup.setError(null);
        }

        if (tv_landlineNo.getText().toString().trim().length() == 0) {
            cancel = true;
            tv_landlineNo.setError("Must Enter data");
        } else {
            tv_landlineNo.setError(null);
        }


        if (tv_pinCode.getText().toString().trim().length() == 0) {
            cancel = true;
            tv_pinCode.setError("Must Enter data");
        } else {
            tv_pinCode.setError(null);
        }


        if (tv_Password.getText().toString().trim().length() == 0) {
            cancel = true;
            tv_Password.setError("Must Enter data");
        } else {
            tv_Password.setError(null);
        }


        // Spinner checks compare the visible text with "Select", so a level showing "N/A" passes
        // and a level still on its prompt fails; each failing spinner shows its own toast.
        if ("Select".equals(s_country)) {
            Toast.makeText(getContext(), "Select Country", Toast.LENGTH_SHORT).show();
            spinner_country.hasFocus();
            cancel = true;
        }
        if ("Select".equals(s_state)) {
            Toast.makeText(getContext(), "Select State", Toast.LENGTH_SHORT).show();
            spinner_country.hasFocus();
            cancel = true;
        }
        if ("Select".equals(s_district)) {
            Toast.makeText(getContext(), "Select District", Toast.LENGTH_SHORT).show();
            spinner_country.hasFocus();
            cancel = true;
        }
        if ("Select".equals(s_tehsil)) {
            Toast.makeText(getContext(), "Select Tehsil", Toast.LENGTH_SHORT).show();
            spinner_country.hasFocus();
            cancel = true;
        }

        if ("Select".equals(s_country_res)) {
            Toast.makeText(getContext(), "Select Residential Country", Toast.LENGTH_SHORT).show();
            spinner_country.hasFocus();
            cancel = true;
        }
        if ("Select".equals(s_state_res)) {
            Toast.makeText(getContext(), "Select Residential State", Toast.LENGTH_SHORT).show();
            spinner_country.hasFocus();
            cancel = true;
        }
        if ("Select".equals(s_district_res)) {
            Toast.makeText(getContext(), "Select Residential District", Toast.LENGTH_SHORT).show();
            spinner_country.hasFocus();
            cancel = true;
        }
        if ("Select".equals(s_tehsil_res)) {
            Toast.makeText(getContext(), "Select Residential Tehsil", Toast.LENGTH_SHORT).show();
            spinner_country.hasFocus();
            cancel = true;
        }


        if ("Select".equals(s_practice_bar)) {
            Toast.makeText(getContext(), "Select Practicing Bar", Toast.LENGTH_SHORT).show();
            spinner_PracticingBar.hasFocus();
            cancel = true;
        }

        // A picture is required: s_imageName stays empty until encodeImage has stored an encoded
        // photo, and it is emptied again after every submit response.
        if (s_imageName.equals("") || s_imageName.equals(null)) {
            Log.d("TAG_ISPICTURE_", "s_image = N");
            Toast.makeText(getContext(), "Select Picture", Toast.LENGTH_SHORT).show();
            iv_profileImage.hasFocus();
            cancel = true;
        } else {
            Log.d("TAG_ISPICTURE_", "s_image = Y\t" + s_imageName);
        }

        // Trimming first means only inner spaces are rejected: "ab cd" fails, while " abcd " is
        // accepted and later sent as "abcd".
        String s_password = tv_Password.getText().toString().trim();
        if (s_password.length() > 0 && s_password.contains(" ")) {
            tv_Password.setError("Space is not allowed");
            cancel = true;
        } else if (s_password.length() > 0) {
            tv_Password.setError(null);
        }

        // On success the dialog is made non-cancelable and shown, then the view values are copied
        // out before the request is queued, so getParams sends this snapshot even if the fields
        // change while the request is in flight.
        if (!cancel) {
            progressDialog.setTitle("In Porcess");
            progressDialog.setMessage("Registratoin in Process... please wait");
            progressDialog.setCancelable(false);
            progressDialog.show();
            //Store all field values in variable
            getValuesFromViews();
            //Submit on server
            submitRegistration();

        }

    }

    private void getValuesFromViews() {
        // Copies trimmed view text and the current ID holders into the s_* fields that getParams
        // sends. Place values are IDs or markers taken from the holders, never the spinner text.
        s_MemberCode = tv_MemberId.getText().toString().trim();
        s_AdvocateName = tv_AdvocateName.getText().toString().trim();

        s_AdvocateMiddleName = tv_AdvocateMiddleName.getText().toString().trim();
        s_AdvocateLastName = tv_AdvocateLastName.getText().toString().trim();

        s_SanadNo = tv_SanadNo.getText().toString().trim();
        s_Adv_CodeNo = tv_Adv_CodeNo.getText().toString().trim();

        s_Email = tv_Email.getText().toString().trim();
        s_ResitentialAddress = tv_ResitentialAddress.getText().toString().trim();
        s_OfficeAddress = tv_OfficeAddress.getText().toString().trim();
        s_ContactOne = tv_ContactOne.getText().toString().trim();
        s_ContactTwo = tv_ContactTwo.getText().toString().trim();

        // Office place values come from the holder fields, so a level showing "N/A" sends "N/A",
        // the value the fetch methods store for an empty list.
        s_country = CountryID_holder;
        s_state = StateID_holder;
        s_district = DIstrictID_holder;
        s_tehsil = TehsilID_holder;
        s_PracticingBar = BarID_holder;

        s_country_res = CountryID_holder_res;
        s_state_res = StateID_holder_res;
        s_district_res = DIstrictID_holder_res;
        s_tehsil_res = TehsilID_holder_res;
        s_PracticingBar = BarID_holder;

        // Maps the gender spinner text to "0", "1" or "2". Any other text leaves s_genderId
        // unchanged, and while it is still null getParams sends the text "null".
        s_gender = spinner_gender.getSelectedItem().toString().trim();
        if (s_gender.equals("Male")) {
            s_genderId = "0";
        }
        if (s_gender.equals("Female")) {
            s_genderId = "1";
        }
        if (s_gender.equals("Other")) {
            s_genderId = "2";
        }
        s_dob = tv_dob.getText().toString().trim();
        s_bloodGroup = tv_bloodGroup.getText().toString().trim();
        s_landlineNo = tv_landlineNo.getText().toString().trim();
        s_pinCode = tv_pinCode.getText().toString().trim();
        // The residential pin code is read here but is not among the checked fields, so it may be
        // empty when sent.
        s_pinCode_res = tv_pinCode_res.getText().toString().trim();
        s_Password = tv_Password.getText().toString().trim();
    }

    private void submitRegistration() {
        // Posts the snapshot as form parameters to the member insert endpoint with the usual
        // headers and a fixed timeout. The response handler stores any returned tokens and resets
        // the form, and both handlers dismiss the progress dialog.
        String url = "https://members-portal.example/api/Member_Api/insert/";

        StringRequest postRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Logs the raw response before it is parsed.
                        Log.d("TAG_REGISTRATION_XXX", " : " + response + "\n");
                        try {
                            JSONObject obj = new JSONObject(response);
                            progressDialog.dismiss();

                            if (obj.get("token_data") instanceof JSONObject) {
                                // token_data must be a JSON object holding the access_token and
                                // refresh_token strings for this block to complete.
                                JSONObject token_data = (JSONObject) obj.get("token_data");
                                String access = token_data.getString("access_token");
                                String refresh = token_data.getString("refresh_token");

                                // The two tokens are joined with a slash, so access "a1" and
                                // refresh "r1" become "a1/r1". saved_Token takes this value at
                                // once, so later requests' Authorization header carries it.
                                String token = access + "/" + refresh;
                                saved_Token = token;

                                //save token to shared preferences.
                                userMap.put("token", token);

                                // Writes every userMap entry under its own key in the KDBA_APP
                                // preferences. "token" is the key onCreateView reads, so the new
                                // pair is used the next time the form is built; apply() saves
                                // asynchronously.
                                SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("KDBA_APP", Context.MODE_PRIVATE).edit();
                                for (String key : userMap.keySet()) {   //Save creds in shared preference.
                                    editor.putString(key, userMap.get(key));
                                    Log.d("TaG_uSER_MAP", "Key: " + key);
                                }
                                editor.apply();
                            }

                            // Clears the text inputs and the photo value so the next registration
                            // starts from empty fields and needs a new picture.
                            clearTextFields(tv_MemberId, tv_AdvocateName, tv_AdvocateMiddleName, tv_AdvocateLastName, tv_SanadNo, tv_Adv_CodeNo, tv_Email, tv_ResitentialAddress, tv_OfficeAddress, tv_ContactOne,
                                    tv_ContactTwo, tv_dob, tv_bloodGroup, tv_landlineNo, tv_pinCode, tv_Password);
                            s_imageName = "";

                            // Resets each office and residential place holder to the "Select"
                            // marker and each names list to a lone prompt, so stale IDs cannot be
                            // sent with the next submission.
                            SpinnerAdapter_Select_Country();
                            SpinnerAdapter_Select_Country_res();
                            SpinnerAdapter_Select_State();
                            SpinnerAdapter_Select_State_res();
                            SpinnerAdapter_Select_District();
                            SpinnerAdapter_Select_District_res();
                            SpinnerAdapter_Select_Tehsil();
                            SpinnerAdapter_Select_Tehsil_res();

                            // Puts the placeholder drawable back into the profile image view after
                            // a successful response.
                            iv_profileImage.setImageResource(R.drawable.user_empty);     //Clear Layout

                        } catch (final JSONException e) {
                            // A malformed response closes the dialog; the form is not reset.
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }
                        Log.i("My success", response + "");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Failures are logged and the dialog is dismissed; the form keeps its input so the
                // user can submit again.
                Log.e("Volley", error.toString());
                Log.i("My error", error + "");
                progressDialog.dismiss();
            }
        }) {
            //This is for Headers If You Needed
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                String creds = String.format("%s:%s", "API_USER", "API_PASSWORD");
                String auth = "Basic " + Base64.encodeToString(creds.getBytes(), Base64.NO_WRAP);
                headers.put("x-api-key", "YOUR_API_KEY");
                headers.put("Authorization", saved_Token);
                return headers;
            }


            // Volley calls this when building the POST body and form-encodes the returned map. The
            // "" + prefix turns any null field into the text "null"; id and is_generate_password
            // are always "0", and remark is always the text "null".
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                params.put("id", "0");
                params.put("member_code", "" + s_MemberCode);
                params.put("is_generate_password", "0");
                params.put("first_name", "" + s_AdvocateName);
                params.put("middle_name", "" + s_AdvocateMiddleName);
                params.put("last_name", "" + s_AdvocateLastName);
                // currentDate was captured in onCreateView, so a form left open past midnight
                // sends the earlier day.
                params.put("registration_date", "" + currentDate);
                // The gender code set by getValuesFromViews: "0", "1" or "2".
                params.put("gender", "" + s_genderId);
                params.put("dob", "" + s_dob);
                params.put("blood_group", "" + s_bloodGroup);
                params.put("landline", "" + s_landlineNo);
                params.put("mobile_no", "" + s_ContactOne);
                params.put("whatsup_no", "" + s_ContactTwo);
                params.put("sanad_code", "" + s_SanadNo);
                params.put("advocate_code", "" + s_Adv_CodeNo);

                params.put("office_address", "" + s_OfficeAddress);
                // Office place IDs from the holders: a server ID, or "N/A" for a level the server
                // left empty.
                params.put("id_country", "" + s_country);
                params.put("id_state", "" + s_state);
                params.put("id_district", "" + s_district);
                params.put("id_tehsil", "" + s_tehsil);
                params.put("pincode_off", "" + s_pinCode);

                params.put("residential_address", "" + s_ResitentialAddress);
                // Residential place IDs, taken from the _res holders in the same way as the office
                // ones.
                params.put("id_country_res", "" + s_country_res);
                params.put("id_state_res", "" + s_state_res);
                params.put("id_district_res", "" + s_district_res);
                params.put("id_tehsil_res", "" + s_tehsil_res);
                params.put("pincode_res", "" + s_pinCode_res);

                // The practicing bar ID from BarID_holder, or "N/A" when the server returned no
                // bars.
                params.put("id_bar_council", "" + s_PracticingBar);
                params.put("email", "" + s_Email);
                params.put("password", "" + s_Password);
                params.put("remark", "" + "null");
                // The encoded photo text that encodeImage stored, which the picture check required
                // to be non-empty.
                params.put("fln_photo", "" + s_imageName);

                return params;
            }

        };


        // getCurrentTimeout gives Volley 50000 ms, that is 50 seconds, for the one attempt at the
        // registration request; a failed attempt is not sent again.
        postRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        AppController.getInstance(getContext()).addToRequestQueue(postRequest);

    }

    /**
     * Camera and gallery go through ImagePickerActivity; its picture comes back in
     * onActivityResult.
     */
    private void showImagePickerOptions() {
        ImagePickerActivity.showImagePickerOptions(getContext(), new ImagePickerActivity.PickerOptionListener() {
            @Override
            public void onTakeCameraSelected() {
                startActivityForResult(new Intent(getContext(), ImagePickerActivity.class).putExtra("image_picker_option", 0), CAMERA_INTENT);
            }

            @Override
            public void onChooseGallerySelected() {
                startActivityForResult(new Intent(getContext(), ImagePickerActivity.class).putExtra("image_picker_option", 1), GALLERY_INTENT);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if ((requestCode == CAMERA_INTENT || requestCode == GALLERY_INTENT) && resultCode == Activity.RESULT_OK) {
            try {
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContext().getContentResolver(), (Uri) data.getParcelableExtra("path"));
                encodeImage(bitmap);
                iv_profileImage.setImageBitmap(bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sets each given field to empty text; the varargs form lets the caller pass any number of
     * inputs, and passing none does nothing.
     */
    private void clearTextFields(EditText... editTexts) {
        for (EditText editText : editTexts) {
            editText.setText("");
        }
    }

    /**
     * Turns a bitmap into the text sent as fln_photo: JPEG at quality 100, Base64 with default
     * line breaks, then URL encoded as UTF-8, so characters such as +, / and = and the line breaks
     * become percent escapes. Base64 alone grows the data by a third, so 30000 JPEG bytes become
     * 40000 characters before breaks and escapes.
     */
    private String encodeImage(Bitmap bitmap) {
        String imgString = "";
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        byte[] b = baos.toByteArray();
        try {
            // UTF-8 is supported on every Java platform, so the catch does not normally run; if it
            // did, imgString would stay empty and so would s_imageName.
            imgString = URLEncoder.encode(Base64.encodeToString(b, Base64.DEFAULT), "UTF-8");
            Log.d("TAG_URLEncoder", "" + imgString);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // s_imageName receives the escaped text with any spaces and newlines removed, and that
        // non-empty value is what satisfies the picture check in checkValidations.
        s_imageName = imgString.replaceAll(" ", "").replaceAll("\n", "");
        Log.d("TAG_ENC_IMG", "" + s_imageName);

        // Returns the escaped text as it was before the removal applied to s_imageName.
        return imgString;
    }

    /**
     * Writes the given text to config.txt in the public DCIM directory, creating the directory
     * when it is missing. The stream opened here truncates the file, so each call replaces earlier
     * contents, and an IOException is only logged.
     */
    public void writeToFile(String data) {
        // Get the directory for the user's public DCIM directory.
        File root = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/");
        if (!root.exists()) {
            root.mkdirs();
        }
        File file = new File(root, "config.txt");

        try {
            // createNewFile does nothing when the file already exists; the FileOutputStream below
            // creates or truncates the file in either case.
            file.createNewFile();
            FileOutputStream fout = new FileOutputStream(file);
            OutputStreamWriter myOutWriter = new OutputStreamWriter(fout);
            myOutWriter.append(data);
            // Closing the writer flushes its buffered characters into fout, which it also closes;
            // without this step the text could remain in the writer's buffer.
            myOutWriter.close();
            fout.flush();
            fout.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }
}
