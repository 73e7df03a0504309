/*
 * Runs a member sign-up form that collects personal, contact, office and residential details, a
 * profile picture and up to three vehicles, checks them and posts them to a remote API through
 * Volley. Office and residential places each use a four-level chain of spinners: country, state,
 * district and tehsil. Picking an entry at one level fetches the next level's list by the picked
 * ID, and a separate spinner lists practicing bars. Each level keeps three things in step: a list
 * of server rows, a list of labels for the spinner headed by a "Select" or "N/A" entry, and an ID
 * holder that the selection listener writes and the submit step reads. The register button runs
 * checkValidations, then getValuesFromViews, then submitRegistration, and uploadVehicles runs only
 * after a successful reply carries the new member ID. The picture comes from ImagePickerActivity
 * once camera and storage permissions are granted, and is kept as Base64 JPEG text in s_imageName.
 */
package com.zentaza.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Base64;
import android.util.Log;
import android.view.View;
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

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.zentaza.HelperClasses.BaseActivity;
import com.zentaza.R;
import com.zentaza.gallery.PhotoData;
import com.zentaza.imagePicker.ImagePickerActivity;
import com.zentaza.modules.Raw_Place_Module;
import com.zentaza.modules.VehicleData;
import com.zentaza.utils.Constants;
import com.zentaza.volley_library.AppController;
import com.squareup.picasso.Picasso;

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
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All form state lives in instance fields that the listeners, validation and request builders
 * share. Every network call goes through AppController's queue and sends an x-api-key header. Each
 * reply is parsed as a JSON object whose "status" text decides between using "result" and showing
 * "message". Because the spinner listeners are attached inside response handlers, a level has no
 * selection handling until its first list arrives.
 */
public class RegisterActivity extends BaseActivity {

    /**
     * Request code passed to startActivityForResult for both the camera and the gallery route.
     * onActivityResult acts on this code alone, so a picker started with any other code would be
     * ignored.
     */
    public static final int REQUEST_IMAGE = 100;
    private static final int GALLERY_INTENT = 222;
    private static final int CAMERA_INTENT = 111;

    private static final int PERMISSIONS_REQUEST_CODE = 1240;
    private Uri mCropImageUri;
    private ProgressDialog progressDialog;
    private static final String TAG = MainActivity.class.getSimpleName();
    /**
     * s_imageName holds the Base64 JPEG text of the chosen picture. An empty string means no
     * picture was chosen, and checkValidations then blocks the submit. onActivityResult sets it
     * and the Add Member reset empties it. saved_Token, s_ImagePath_URL and s_imageRootPath start
     * as null, because the = "" initialiser belongs to s_imageName alone.
     */
    private String saved_Token, s_ImagePath_URL, s_imageRootPath, s_imageName = "";
    /**
     * These hold the upper-cased, trimmed plate numbers and the vehicle type labels for the three
     * vehicle rows. They start empty and getValuesFromViews refills them on every submit, so they
     * reflect the last attempt and not the live form.
     */
    private String s_vehicle_1_number = "",s_vehicle_2_number = "",s_vehicle_3_number = "",
            s_vehicle_1_type = "",s_vehicle_2_type = "",s_vehicle_3_type = "";
    /**
     * Type codes sent to the server: "1" for Two Wheeler and "2" for Four Wheeler. They are set
     * only when the label matches one of those two, so any other label keeps the code from an
     * earlier submit, or "" on the first one.
     */
    private String vehicle_1_type_ID = "",vehicle_2_type_ID = "",vehicle_3_type_ID = "";

    /**
     * Holds one entry for each vehicle row that has a number, in row order, ready to be posted
     * once the member exists. getValuesFromViews clears and rebuilds it on every submit, and the
     * Add Member reset clears it as well.
     */
    private List<VehicleData> vehicleList = new ArrayList<>();

    Map<String, String> userMap = new HashMap<>();

    private CircleImageView iv_profileImage;
    private EditText tv_MemberId, tv_Adv_CodeNo, tv_SanadNo, tv_ResitentialAddress, tv_OfficeAddress, tv_landlineNo;
    private EditText tv_AdvocateName, tv_AdvocateMiddleName, tv_AdvocateLastName, tv_Email, tv_ContactOne, tv_ContactTwo, tv_dob;
    private EditText tv_pinCode, tv_Password, et_vehicle_1 , et_vehicle_2, et_vehicle_3, tv_pinCode_res;
    private Button btn_Register;
    private Spinner spinner_gender, spinner_bloodGroup, spinner_PracticingBar,
            spinner_country, spinner_state, spinner_district, spinner_tehsil,
            spinner_country_res, spinner_state_res, spinner_district_res, spinner_tehsil_res,
            spinner_vehicle_1_type, spinner_vehicle_2_type, spinner_vehicle_3_type;

    /**
     * Holds the last date picked for date of birth, so the picker reopens on that date. Before any
     * pick it holds the moment the activity was created.
     */
    final Calendar myCalendar = Calendar.getInstance();
    private String s_MemberCode;
    private String s_AdvocateName, s_AdvocateMiddleName, s_AdvocateLastName, s_dob, s_Adv_CodeNo;
    private String s_Email, s_ResitentialAddress, s_OfficeAddress, s_ContactOne, s_ContactTwo;
    private String s_pinCode, s_Password, s_bloodGroup, s_landlineNo, s_pinCode_res;
    /**
     * The ID holders are the place and bar values that actually get sent. Each one holds a server
     * ID, "Select" when the prompt is picked, "N/A" when a level has no data, or null before any
     * listener or reset has run. Validation reads the spinner labels and not these holders, so the
     * two must be kept in step by the listeners and reset helpers.
     */
    private String s_SanadNo, CountryID_holder, StateID_holder, DIstrictID_holder,
            BarID_holder, TehsilID_holder, CountryID_holder_res, StateID_holder_res,
            DIstrictID_holder_res, TehsilID_holder_res;

    private String s_country, s_state, s_district, s_PracticingBar, s_country_res, s_state_res, s_district_res;

    private String s_tehsil, s_tehsil_res;

    private String s_gender, s_genderId;

    private String id;
    private TextView tv_profileImage;
    /**
     * Today's date formatted as dd-MM-yyyy, that is a two-digit day, a two-digit month and a
     * four-digit year. It is fixed once in onCreate and sent as registration_date, so a form left
     * open past midnight still sends the earlier day.
     */
    private String currentDate;

    /**
     * Office country rows from the server, paired with CountryNames. CountryNames has a "Select"
     * prompt at index 0, so spinner position p maps to CountryDataArrayList index p - 1.
     */
    private ArrayList<Raw_Place_Module> CountryDataArrayList = new ArrayList<>();
    private ArrayList<String> CountryNames = new ArrayList<>();

    /**
     * The same pair for the residential country spinner. Its own request fills it, so the office
     * and residential lists never share entries.
     */
    private ArrayList<Raw_Place_Module> CountryDataArrayList_res = new ArrayList<>();
    private ArrayList<String> CountryNames_res = new ArrayList<>();

    /**
     * Office state rows and their labels. After a load, StateNames starts with "Select" followed
     * by one label per row, or holds just "N/A" when the server returned no states.
     */
    private ArrayList<Raw_Place_Module> StateDataArrayList = new ArrayList<>();
    private ArrayList<String> StateNames = new ArrayList<>();

    private ArrayList<Raw_Place_Module> StateDataArrayList_res = new ArrayList<>();
    private ArrayList<String> StateNames_res = new ArrayList<>();


    /**
     * Office district rows and labels, kept with the same prompt offset and the same "N/A" rule as
     * the state pair.
     */
    private ArrayList<Raw_Place_Module> DistrictDataArrayList = new ArrayList<>();
    private ArrayList<String> DistrictNames = new ArrayList<>();

    private ArrayList<Raw_Place_Module> DistrictDataArrayList_res = new ArrayList<>();
    private ArrayList<String> DistrictNames_res = new ArrayList<>();

    /**
     * Office tehsil rows and labels. This is the last level of the office chain, so no further
     * request hangs off a tehsil selection.
     */
    private ArrayList<Raw_Place_Module> TehsilDataArrayList = new ArrayList<>();
    private ArrayList<String> TehsilNames = new ArrayList<>();

    private ArrayList<Raw_Place_Module> TehsilDataArrayList_res = new ArrayList<>();
    private ArrayList<String> TehsilNames_res = new ArrayList<>();

    /**
     * Practicing bar rows and labels. This list does not depend on any other spinner and is loaded
     * once in onCreate.
     */
    private ArrayList<Raw_Place_Module> BarDataArrayList = new ArrayList<>();
    private ArrayList<String> BarNames = new ArrayList<>();

    String[] appPermission = {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
    };

    private LinearLayout mainLayout;
    private PhotoData photoData;
    private ImageView photoPreview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // The title is set through the support action bar, so this assumes the activity's theme
        // supplies one.
        getSupportActionBar().setTitle(R.string.register);

        // The day is formatted with the default locale. This is the same pattern the date-of-birth
        // field uses.
        currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());

        photoData = new PhotoData(this);

        mainLayout = findViewById(R.id.ll_register_main_layout);

        tv_MemberId = findViewById(R.id.et_register_member_id);
        tv_AdvocateName = findViewById(R.id.et_register_advocate_name);
        tv_AdvocateMiddleName = findViewById(R.id.et_register_advocate_middle_name);
        tv_AdvocateLastName = findViewById(R.id.et_register_advocate_last_name);

        tv_SanadNo = findViewById(R.id.et_register_sanadNo);
        tv_Adv_CodeNo = findViewById(R.id.et_register_adv_code);
        tv_Email = findViewById(R.id.et_register_email);

        tv_ResitentialAddress = findViewById(R.id.et_register_residential_address);
        iv_profileImage = findViewById(R.id.iv_register_profileImage);
        tv_profileImage = findViewById(R.id.tv_register_profileImage);
        tv_OfficeAddress = findViewById(R.id.et_register_office_address);

        tv_ContactOne = findViewById(R.id.et_register_contact_one);
        tv_ContactTwo = findViewById(R.id.et_register_contact_two);

        spinner_gender = findViewById(R.id.et_register_gender);
        tv_dob = findViewById(R.id.et_register_dob);
        spinner_bloodGroup = findViewById(R.id.spin_register_blood_group);

        spinner_country = findViewById(R.id.spinner_register_country);
        spinner_state = findViewById(R.id.spinner_register_state);
        spinner_district = findViewById(R.id.spinner_register_district);
        spinner_tehsil = findViewById(R.id.spinner_register_tehsil);

        spinner_country_res = findViewById(R.id.spinner_register_country_res);
        spinner_state_res = findViewById(R.id.spinner_register_state_res);
        spinner_district_res = findViewById(R.id.spinner_register_district_res);
        spinner_tehsil_res = findViewById(R.id.spinner_register_tehsil_res);
        tv_pinCode_res = findViewById(R.id.et_register_pin_code_res);

        spinner_PracticingBar = findViewById(R.id.spinner_register_practicing_bar);

        tv_landlineNo = findViewById(R.id.et_register_landlineNo);
        tv_pinCode = findViewById(R.id.et_register_pin_code);
        tv_Password = findViewById(R.id.et_register_password);

        et_vehicle_1 = findViewById(R.id.et_register_vehicle_1);
        et_vehicle_2 = findViewById(R.id.et_register_vehicle_2);
        et_vehicle_3 = findViewById(R.id.et_register_vehicle_3);
        spinner_vehicle_1_type = findViewById(R.id.spin_register_vehicle_1);
        spinner_vehicle_2_type = findViewById(R.id.spin_register_vehicle_2);
        spinner_vehicle_3_type = findViewById(R.id.spin_register_vehicle_3);

        progressDialog = new ProgressDialog(this);

        // saved_Token and id both take the stored "token" value, or the literal text "null" when
        // nothing is saved. Neither one is put into the registration or vehicle requests built
        // below.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("KDBA_APP",
                MODE_PRIVATE);
        saved_Token = prefs.getString("token", "null");
        id = prefs.getString("token", "null");

        btn_Register = findViewById(R.id.btn_register);
        // The button only starts validation. Nothing is sent unless checkValidations finds every
        // field acceptable.
        btn_Register.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performRegister();
            }
        });

        // monthOfYear is zero-based, the same as Calendar.MONTH, so it is stored as is. For
        // example, picking the third month passes 2, and the text then shows 03. The text uses the
        // same dd-MM-yyyy form as registration_date.
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.YEAR, year);

                String myFormat = "dd-MM-yyyy";
                SimpleDateFormat sdf = new SimpleDateFormat(myFormat, Locale.getDefault());
                tv_dob.setText(sdf.format(myCalendar.getTime()));
            }

        };

        tv_dob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening on myCalendar's fields means a second tap starts on the date picked
                // before, instead of on today.
                DatePickerDialog datePickerDialog = new DatePickerDialog(RegisterActivity.this, date,
                        myCalendar.get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());    //disable future dates
                datePickerDialog.show();
            }
        });

        // The picture and its caption both start the same permission check and picker flow, so
        // either one can be tapped.
        iv_profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onProfileImageClick();
            }
        });
        tv_profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onProfileImageClick();
            }
        });


        // These three lists load in parallel, and their replies can arrive in any order. The
        // state, district and tehsil spinners get adapters only from a country's selection handler
        // or from the reset helpers.
        getCountry();
        getCountry_res();

        getPracticingBar();

    }

    /**
     * Fetches all countries and fills the office country spinner. There is no "N/A" path at this
     * level. An empty result leaves just the "Select" prompt, whose selection does nothing because
     * the data list is empty. A "false" status or a network error only shows a toast.
     */
    private void getCountry() {

        //clearing up the data to avoid duplicate addition in list
        if (CountryNames.size() > 0) {
            CountryNames.clear();
            CountryDataArrayList.clear();
        }

        String url = "https://portal.example/api/Third_Party_Api/country_list/";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The status is compared as text. getString turns a JSON boolean true
                            // into "true", so both a boolean and a string status pass this check.
                            if (jsonObject.getString("status").equals("true")) {

                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                CountryNames.add("Select");
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject value = jsonArray.getJSONObject(i);

                                    Raw_Place_Module place = new Raw_Place_Module();

                                    // Country rows use the keys "id" and "name", and both values
                                    // must be JSON strings for these casts to work. The state,
                                    // district and tehsil levels read the keys "key" and "value"
                                    // instead.
                                    place.setID((String) value.get("id"));
                                    place.setName((String) value.get("name"));

                                    CountryDataArrayList.add(place);

                                }
                                // The labels are copied only after every row is parsed. This keeps
                                // index i + 1 in CountryNames matched to index i in
                                // CountryDataArrayList, one place behind the prompt.
                                for (int i = 0; i < CountryDataArrayList.size(); i++) {
                                    CountryNames.add(CountryDataArrayList.get(i).getName());
                                }

                                ArrayAdapter<String> adapter = new ArrayAdapter<>
                                        (RegisterActivity.this, android.R.layout.simple_spinner_item,
                                                CountryNames);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinner_country.setAdapter(adapter);

                                spinner_country.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                        // An empty data list means only the prompt is on show, so
                                        // a selection then changes nothing and no state request is
                                        // made.
                                        if (!CountryDataArrayList.isEmpty()) {
                                            if (position != 0) {
                                                // Position 0 is the prompt, so position 3, for
                                                // example, reads CountryDataArrayList.get(2). That
                                                // country's ID is kept for the submit and used to
                                                // load its states.
                                                CountryID_holder = CountryDataArrayList.get(position - 1).getID();
                                                String CountryId_send = CountryDataArrayList.get(position - 1).getID();

                                                getState(CountryId_send);

                                            } else if (position == 0) {
                                                // Picking the prompt again returns state, district
                                                // and tehsil to "Select". Their old IDs are
                                                // overwritten, so a stale lower choice cannot be
                                                // submitted under an unset country.
                                                CountryID_holder = "Select";
                                                getState(CountryID_holder);
                                                SpinnerAdapter_Select_State();
                                                SpinnerAdapter_Select_District();
                                                SpinnerAdapter_Select_Tehsil();
                                            }
                                        }

                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });

                            } else {
                                // A status other than "true" shows the server's message. If the
                                // "message" key is missing, get throws a JSONException, and the
                                // catch below shows that exception instead.
                                Toast.makeText(RegisterActivity.this, "" + jsonObject.get("message").toString(),
                                        Toast.LENGTH_LONG).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(RegisterActivity.this, "" + e.toString(),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(RegisterActivity.this, "" + error, Toast.LENGTH_SHORT).show();

            }
        }) {
            // The country request sends only the x-api-key header.
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("x-api-key", "YOUR_API_KEY");

                return headers;
            }
        };

        AppController.getInstance(RegisterActivity.this).
                addToRequestQueue(stringRequest);

    }

    /**
     * Loads the states for a country ID into the office state spinner. With "Select" it makes no
     * request and instead resets state, district and tehsil to the prompt. On success, an empty
     * list shows "N/A" and also marks district and tehsil "N/A". A "false" status marks district
     * and tehsil "N/A", and a network error marks all three.
     */
    private void getState(String parentId) {

        //clearing up the data to avoid duplicate addition in list
        if (StateNames.size() > 0) {
            StateNames.clear();
            StateDataArrayList.clear();
        }

        if (parentId.equals("Select")) {
            SpinnerAdapter_Select_State();
            SpinnerAdapter_Select_District();
            SpinnerAdapter_Select_Tehsil();

        } else {
            // The parent ID is appended to the request path exactly as the listener passed it.
            String url = "https://portal.example/api/Third_Party_Api/state_list_by_id/" + parentId;
            StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("status").equals("true")) {

                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            // This branch needs at least one row. An empty array takes the "N/A"
                            // branch below instead of showing a prompt with nothing under it.
                            if (jsonArray != null && jsonArray.length() > 0) {

                                StateNames.add("Select");
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject value = jsonArray.getJSONObject(i);

                                    Raw_Place_Module place = new Raw_Place_Module();

                                    // Rows at this level hold the ID under "key" and the label
                                    // under "value", and both must be JSON strings.
                                    place.setID((String) value.get("key"));
                                    place.setName((String) value.get("value"));

                                    StateDataArrayList.add(place);

                                }
                                for (int i = 0; i < StateDataArrayList.size(); i++) {
                                    StateNames.add(StateDataArrayList.get(i).getName());
                                }

                            } else {
                                // A country with no states gets a single "N/A" entry and
                                // StateID_holder "N/A". Because StateDataArrayList stays empty,
                                // the listener below ignores selections. The "N/A" label then
                                // passes validation, which rejects only "Select".
                                StateNames.add("N/A");
                                StateID_holder = "N/A";
                                N_A_District();
                                N_A_Tehsil();
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<>
                                    (RegisterActivity.this, android.R.layout.simple_spinner_item,
                                            StateNames);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_state.setAdapter(adapter);

                            spinner_state.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    if (!StateDataArrayList.isEmpty()) {
                                        if (position != 0) {

                                            // Position p selects row p - 1. The state ID is kept
                                            // for the submit and then used to load that state's
                                            // districts.
                                            StateID_holder = StateDataArrayList.get(position - 1).getID();
                                            String StateId_send = StateDataArrayList.get(position - 1).getID();

                                            getDistrict(StateId_send);

                                        } else if (position == 0) {
                                            // Picking the prompt clears the district and tehsil
                                            // levels back to "Select", matching the country
                                            // handler one level up.
                                            StateID_holder = "Select";
                                            getDistrict(StateID_holder);
                                            SpinnerAdapter_Select_District();
                                            SpinnerAdapter_Select_Tehsil();
                                        }
                                    }

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });

                        } else {
                            // A "false" status shows the server message and turns the two levels
                            // below into "N/A", so the form no longer waits on them.
                            Toast.makeText(RegisterActivity.this,
                                    "" + jsonObject.get("message").toString(),
                                    Toast.LENGTH_LONG).show();
                            N_A_District();
                            N_A_Tehsil();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(RegisterActivity.this,
                                "" + e.toString(),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(RegisterActivity.this, "" + error, Toast.LENGTH_SHORT).show();
                    // A network error turns state, district and tehsil into "N/A". Since "N/A"
                    // passes validation, the office address can then be submitted with those three
                    // IDs sent as "N/A".
                    N_A_State();
                    N_A_District();
                    N_A_Tehsil();
                }
            }) {
                // The map returned here holds only the x-api-key entry, so that is the only header
                // this request carries.
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    String auth = "Basic "
                            + Base64.encodeToString("YOUR_USER:YOUR_PASSWORD".getBytes(), Base64.NO_WRAP);
                    headers.put("x-api-key", "YOUR_API_KEY");
                    return headers;
                }
            };
            AppController.getInstance(RegisterActivity.this).addToRequestQueue(sr);
        }
    }

    /**
     * Loads the districts for a state ID into the office district spinner. With "Select" it makes
     * no request and resets district and tehsil to the prompt. Unlike getState, a "false" status
     * here only shows the message. A reply that cannot be parsed, or a network error, marks
     * district and tehsil "N/A".
     */
    private void getDistrict(String parentId) {

        //clearing up the data to avoid duplicate addition in list
        if (DistrictNames.size() > 0) {
            DistrictNames.clear();
            DistrictDataArrayList.clear();
        }

        if (parentId.equals("Select")) {
            SpinnerAdapter_Select_District();
            SpinnerAdapter_Select_Tehsil();

        } else {
            String url = "https://portal.example/api/Third_Party_Api/district_list_by_id/" + parentId;
            StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {

                        JSONObject jsonObject = new JSONObject(response);

                        if (jsonObject.getString("status").equals("true")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            // An empty array leads to "N/A", with DIstrictID_holder "N/A" and the
                            // tehsil level also marked "N/A", because a district-less state cannot
                            // have tehsils to load.
                            if (jsonArray != null && jsonArray.length() > 0) {
                                DistrictNames.add("Select");
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject value = jsonArray.getJSONObject(i);

                                    Raw_Place_Module place = new Raw_Place_Module();

                                    place.setID((String) value.get("key"));
                                    place.setName((String) value.get("value"));

                                    DistrictDataArrayList.add(place);

                                }
                                for (int i = 0; i < DistrictDataArrayList.size(); i++) {
                                    DistrictNames.add(DistrictDataArrayList.get(i).getName());
                                }

                            } else {
                                // The adapter below is built over DistrictNames in either branch,
                                // so the spinner always ends up showing either the prompt and the
                                // labels, or "N/A" alone.
                                DistrictNames.add("N/A");
                                DIstrictID_holder = "N/A";
                                N_A_Tehsil();
                            }

                            ArrayAdapter<String> adapter = new ArrayAdapter<>
                                    (RegisterActivity.this, android.R.layout.simple_spinner_item,
                                            DistrictNames);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_district.setAdapter(adapter);

                            spinner_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    if (!DistrictDataArrayList.isEmpty()) {
                                        if (position != 0) {
                                            // As at the levels above, position p maps to row p -
                                            // 1, and that district's ID both goes into the holder
                                            // and drives the tehsil request.
                                            DIstrictID_holder = DistrictDataArrayList.get(position - 1).getID();
                                            String DistrictId_send = DistrictDataArrayList.get(position - 1).getID();

                                            getTehsil(DistrictId_send);

                                        } else if (position == 0) {
                                            DIstrictID_holder = "Select";
                                            getTehsil("Select"); //to clear list if not selected any district
                                            SpinnerAdapter_Select_Tehsil();
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });

                        } else {
                            Toast.makeText(RegisterActivity.this,
                                    "" + jsonObject.get("message").toString(),
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A reply that is not valid JSON, or that lacks an expected key, leaves
                        // district and tehsil as "N/A" before the toast.
                        N_A_District();
                        N_A_Tehsil();
                        Toast.makeText(RegisterActivity.this,
                                "" + e.toString(),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(RegisterActivity.this, "" + error, Toast.LENGTH_SHORT).show();
                    N_A_District();
                    N_A_Tehsil();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    String auth = "Basic "
                            + Base64.encodeToString("YOUR_USER:YOUR_PASSWORD".getBytes(), Base64.NO_WRAP);
                    headers.put("x-api-key", "YOUR_API_KEY");
                    return headers;
                }
            };
            AppController.getInstance(RegisterActivity.this).addToRequestQueue(sr);
        }
    }

    /**
     * Loads the tehsils for a district ID. This is the bottom of the office chain, so its listener
     * only records TehsilID_holder and logs, and no further request follows. With "Select" it
     * makes no request and resets only the tehsil spinner. A "false" status, a parse failure or a
     * network error only shows a toast.
     */
    private void getTehsil(String parentId) {

        //clearing up the data to avoid duplicate addition in list
        if (TehsilNames.size() > 0) {
            TehsilNames.clear();
            TehsilDataArrayList.clear();
        }

        if (parentId.equals("Select")) {
            SpinnerAdapter_Select_Tehsil();

        } else {
            String url = "https://portal.example/api/Third_Party_Api/tehsil_list_by_id/" + parentId;
            StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("status").equals("true")) {

                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                TehsilNames.add("Select");
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject value = jsonArray.getJSONObject(i);

                                    Raw_Place_Module place = new Raw_Place_Module();

                                    place.setID((String) value.get("key"));
                                    place.setName((String) value.get("value"));

                                    TehsilDataArrayList.add(place);

                                }
                                for (int i = 0; i < TehsilDataArrayList.size(); i++) {
                                    TehsilNames.add(TehsilDataArrayList.get(i).getName());
                                }

                            } else {
                                // With no tehsils the spinner shows "N/A" and TehsilID_holder
                                // becomes "N/A", which validation accepts.
                                TehsilNames.add("N/A");
                                TehsilID_holder = "N/A";
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<>
                                    (RegisterActivity.this, android.R.layout.simple_spinner_item,
                                            TehsilNames);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_tehsil.setAdapter(adapter);

                            spinner_tehsil.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    // An empty data list covers both the "N/A" case and the
                                    // prompt-only case. The selection is only logged, and
                                    // TehsilID_holder keeps whatever value it had.
                                    if (TehsilDataArrayList.isEmpty()) {
                                        Log.d("Tehsil_DATA_Spinner", "Tehsil empty");
                                    } else if (position != 0) {
                                        // Position p reads row p - 1. For example, position 1
                                        // stores the first tehsil's ID.
                                        TehsilID_holder = TehsilDataArrayList.get(position - 1).getID();
                                        String TehsilId_send = TehsilDataArrayList.get(position - 1).getID();
                                        Log.d("Tehsil_DATA_Spinner", "Posi !=0 " + TehsilID_holder);

                                    } else if (position == 0) {
                                        TehsilID_holder = "Select";
                                        Log.d("Tehsil_DATA_Spinner", "Posi ==0 " + TehsilID_holder);
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                        } else {
                            Toast.makeText(RegisterActivity.this,
                                    "" + jsonObject.get("message").toString(),
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(RegisterActivity.this,
                                "" + e.toString(),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(RegisterActivity.this, "" + error, Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    String auth = "Basic "
                            + Base64.encodeToString("YOUR_USER:YOUR_PASSWORD".getBytes(),Base64.NO_WRAP);
                    headers.put("x-api-key", "YOUR_API_KEY");
                    return headers;
                }
            };
            AppController.getInstance(RegisterActivity.this).addToRequestQueue(sr);
        }
    }

    //--------------------------------------------------------//
    private void getCountry_res() {

        //clearing up the data to avoid duplicate addition in list
        if (CountryNames_res.size() > 0) {
            CountryNames_res.clear();
            CountryDataArrayList_res.clear();
        }

        // Starts the residential chain, which repeats the office chain with its own lists,
        // holders, spinners and reset helpers, so a change to one address leaves the other
        // untouched. This request goes to the same country list as getCountry but fills
        // CountryNames_res and spinner_country_res. Empty results, a "false" status and errors are
        // handled the same way as in getCountry.
        String url = "https://portal.example/api/Third_Party_Api/country_list/";
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("true")) {

                                JSONArray jsonArray = jsonObject.getJSONArray("result");
                                CountryNames_res.add("Select");
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject value = jsonArray.getJSONObject(i);

                                    Raw_Place_Module place = new Raw_Place_Module();

                                    // Residential country rows use the same "id" and "name" string
                                    // keys as the office list.
                                    place.setID((String) value.get("id"));
                                    place.setName((String) value.get("name"));

                                    CountryDataArrayList_res.add(place);

                                }
                                for (int i = 0; i < CountryDataArrayList_res.size(); i++) {
                                    CountryNames_res.add(CountryDataArrayList_res.get(i).getName());
                                }

                                ArrayAdapter<String> adapter = new ArrayAdapter<>
                                        (RegisterActivity.this, android.R.layout.simple_spinner_item,
                                                CountryNames_res);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                spinner_country_res.setAdapter(adapter);

                                spinner_country_res.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                        if (!CountryDataArrayList_res.isEmpty()) {
                                            if (position != 0) {
                                                // Position p maps to residential row p - 1, and that
                                                // country's ID loads the residential states.
                                                CountryID_holder_res = CountryDataArrayList_res.get(position - 1).getID();
                                                String CountryId_send = CountryDataArrayList_res.get(position - 1).getID();

                                                getState_res(CountryId_send);

                                            } else if (position == 0) {
                                                // The prompt resets the residential state, district
                                                // and tehsil spinners and their holders to "Select".
                                                CountryID_holder_res = "Select";
                                                getState_res(CountryID_holder_res);
                                                SpinnerAdapter_Select_State_res();
                                                SpinnerAdapter_Select_District_res();
                                                SpinnerAdapter_Select_Tehsil_res();
                                            }
                                        }

                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {
                                    }
                                });

                            } else {
                                Toast.makeText(RegisterActivity.this, "" + jsonObject.get("message").toString(),
                                        Toast.LENGTH_LONG).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(RegisterActivity.this, "" + e.toString(),
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(RegisterActivity.this, "" + error, Toast.LENGTH_SHORT).show();

            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                String auth = "Basic "
                        + Base64.encodeToString("YOUR_USER:YOUR_PASSWORD".getBytes(), Base64.NO_WRAP);
                headers.put("x-api-key", "YOUR_API_KEY");

                return headers;
            }
        };

        AppController.getInstance(RegisterActivity.this).
                addToRequestQueue(stringRequest);

    }

    /**
     * Residential copy of getState. It writes StateID_holder_res and resets or marks "N/A" the
     * residential district and tehsil spinners, following the same rules for "Select", empty
     * results, a "false" status and network errors.
     */
    private void getState_res(String parentId) {

        //clearing up the data to avoid duplicate addition in list
        if (StateNames_res.size() > 0) {
            StateNames_res.clear();
            StateDataArrayList_res.clear();
        }

        if (parentId.equals("Select")) {
            SpinnerAdapter_Select_State_res();
            SpinnerAdapter_Select_District_res();
            SpinnerAdapter_Select_Tehsil_res();

        } else {
            String url = "https://portal.example/api/Third_Party_Api/state_list_by_id/" + parentId;
            StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("status").equals("true")) {

                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            if (jsonArray != null && jsonArray.length() > 0) {

                                StateNames_res.add("Select");
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject value = jsonArray.getJSONObject(i);

                                    Raw_Place_Module place = new Raw_Place_Module();

                                    place.setID((String) value.get("key"));
                                    place.setName((String) value.get("value"));

                                    StateDataArrayList_res.add(place);

                                }
                                for (int i = 0; i < StateDataArrayList_res.size(); i++) {
                                    StateNames_res.add(StateDataArrayList_res.get(i).getName());
                                }

                            } else {
                                // No residential states gives a single "N/A" entry, and the
                                // residential district and tehsil are marked "N/A" too.
                                StateNames_res.add("N/A");
                                StateID_holder_res = "N/A";
                                N_A_District_res();
                                N_A_Tehsil_res();
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<>
                                    (RegisterActivity.this, android.R.layout.simple_spinner_item,
                                            StateNames_res);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_state_res.setAdapter(adapter);

                            spinner_state_res.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    if (!StateDataArrayList_res.isEmpty()) {
                                        if (position != 0) {

                                            // Position p selects residential row p - 1 and loads
                                            // that state's districts.
                                            StateID_holder_res = StateDataArrayList_res.get(position - 1).getID();
                                            String StateId_send = StateDataArrayList_res.get(position - 1).getID();

                                            getDistrict_res(StateId_send);

                                        } else if (position == 0) {
                                            StateID_holder_res = "Select";
                                            getDistrict_res(StateID_holder_res);
                                            SpinnerAdapter_Select_District_res();
                                            SpinnerAdapter_Select_Tehsil_res();
                                        }
                                    }

                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });

                        } else {
                            Toast.makeText(RegisterActivity.this,
                                    "" + jsonObject.get("message").toString(),
                                    Toast.LENGTH_LONG).show();
                            N_A_District_res();
                            N_A_Tehsil_res();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(RegisterActivity.this,
                                "" + e.toString(),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(RegisterActivity.this, "" + error, Toast.LENGTH_SHORT).show();
                    // A network error marks all three lower residential levels "N/A", just as the
                    // office chain does.
                    N_A_State_res();
                    N_A_District_res();
                    N_A_Tehsil_res();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    String auth = "Basic "
                            + Base64.encodeToString("YOUR_USER:YOUR_PASSWORD".getBytes(), Base64.NO_WRAP);
                    headers.put("x-api-key", "YOUR_API_KEY");
                    return headers;
                }
            };
            AppController.getInstance(RegisterActivity.this).addToRequestQueue(sr);
        }
    }

    /**
     * Residential copy of getDistrict. A "false" status only shows the message, while a parse
     * failure or a network error marks the residential district and tehsil "N/A".
     */
    private void getDistrict_res(String parentId) {

        //clearing up the data to avoid duplicate addition in list
        if (DistrictNames_res.size() > 0) {
            DistrictNames_res.clear();
            DistrictDataArrayList_res.clear();
        }

        if (parentId.equals("Select")) {
            SpinnerAdapter_Select_District_res();
            SpinnerAdapter_Select_Tehsil_res();

        } else {
            String url = "https://portal.example/api/Third_Party_Api/district_list_by_id/" + parentId;
            StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {

                        JSONObject jsonObject = new JSONObject(response);

                        if (jsonObject.getString("status").equals("true")) {
                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                DistrictNames_res.add("Select");
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject value = jsonArray.getJSONObject(i);

                                    Raw_Place_Module place = new Raw_Place_Module();

                                    place.setID((String) value.get("key"));
                                    place.setName((String) value.get("value"));

                                    DistrictDataArrayList_res.add(place);

                                }
                                for (int i = 0; i < DistrictDataArrayList_res.size(); i++) {
                                    DistrictNames_res.add(DistrictDataArrayList_res.get(i).getName());
                                }

                            } else {
                                // An empty district list also marks the residential tehsil "N/A".
                                DistrictNames_res.add("N/A");
                                DIstrictID_holder_res = "N/A";
                                N_A_Tehsil_res();
                            }

                            ArrayAdapter<String> adapter = new ArrayAdapter<>
                                    (RegisterActivity.this, android.R.layout.simple_spinner_item,
                                            DistrictNames_res);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_district_res.setAdapter(adapter);

                            spinner_district_res.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    if (!DistrictDataArrayList_res.isEmpty()) {
                                        if (position != 0) {
                                            // Position p maps to residential district row p - 1,
                                            // and that ID loads the residential tehsils.
                                            DIstrictID_holder_res = DistrictDataArrayList_res.get(position - 1).getID();
                                            String DistrictId_send = DistrictDataArrayList_res.get(position - 1).getID();

                                            getTehsil_res(DistrictId_send);

                                        } else if (position == 0) {
                                            DIstrictID_holder_res = "Select";
                                            getTehsil_res("Select"); //to clear list if not selected any district
                                            SpinnerAdapter_Select_Tehsil_res();
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {
                                }
                            });

                        } else {
                            Toast.makeText(RegisterActivity.this,
                                    "" + jsonObject.get("message").toString(),
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        N_A_District_res();
                        N_A_Tehsil_res();
                        Toast.makeText(RegisterActivity.this,
                                "" + e.toString(),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(RegisterActivity.this, "" + error, Toast.LENGTH_SHORT).show();
                    N_A_District_res();
                    N_A_Tehsil_res();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    String auth = "Basic "
                            + Base64.encodeToString("YOUR_USER:YOUR_PASSWORD".getBytes(), Base64.NO_WRAP);
                    headers.put("x-api-key", "YOUR_API_KEY");
                    return headers;
                }
            };
            AppController.getInstance(RegisterActivity.this).addToRequestQueue(sr);
        }
    }

    /**
     * Residential tehsil loader. It records TehsilID_holder_res only and makes no further request.
     * Errors and a "false" status only show a toast.
     */
    private void getTehsil_res(String parentId) {

        //clearing up the data to avoid duplicate addition in list
        if (TehsilNames_res.size() > 0) {
            TehsilNames_res.clear();
            TehsilDataArrayList_res.clear();
        }

        if (parentId.equals("Select")) {
            SpinnerAdapter_Select_Tehsil_res();

        } else {
            String url = "https://portal.example/api/Third_Party_Api/tehsil_list_by_id/" + parentId;
            StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {

                        JSONObject jsonObject = new JSONObject(response);
                        if (jsonObject.getString("status").equals("true")) {

                            JSONArray jsonArray = jsonObject.getJSONArray("result");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                TehsilNames_res.add("Select");
                                for (int i = 0; i < jsonArray.length(); i++) {

                                    JSONObject value = jsonArray.getJSONObject(i);

                                    Raw_Place_Module place = new Raw_Place_Module();

                                    place.setID((String) value.get("key"));
                                    place.setName((String) value.get("value"));

                                    TehsilDataArrayList_res.add(place);

                                }
                                for (int i = 0; i < TehsilDataArrayList_res.size(); i++) {
                                    TehsilNames_res.add(TehsilDataArrayList_res.get(i).getName());
                                }

                            } else {
                                // With no residential tehsils, the spinner shows "N/A" and the
                                // holder becomes "N/A".
                                TehsilNames_res.add("N/A");
                                TehsilID_holder_res = "N/A";
                            }
                            ArrayAdapter<String> adapter = new ArrayAdapter<>
                                    (RegisterActivity.this, android.R.layout.simple_spinner_item,
                                            TehsilNames_res);
                            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            spinner_tehsil_res.setAdapter(adapter);

                            spinner_tehsil_res.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                    // With nothing loaded, selections are ignored and the holder
                                    // keeps its value. Otherwise position p stores row p - 1's ID,
                                    // and position 0 stores "Select".
                                    if (!TehsilDataArrayList_res.isEmpty()) {
                                        if (position != 0) {
                                            TehsilID_holder_res = TehsilDataArrayList_res.get(position - 1).getID();
                                            String TehsilId_send = TehsilDataArrayList_res.get(position - 1).getID();

                                        } else if (position == 0) {
                                            TehsilID_holder_res = "Select";
                                        }
                                    }
                                }

                                @Override
                                public void onNothingSelected(AdapterView<?> parent) {

                                }
                            });

                        } else {
                            Toast.makeText(RegisterActivity.this,
                                    "" + jsonObject.get("message").toString(),
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        Toast.makeText(RegisterActivity.this,
                                "" + e.toString(),
                                Toast.LENGTH_LONG).show();
                    }
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    Toast.makeText(RegisterActivity.this, "" + error, Toast.LENGTH_SHORT).show();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws AuthFailureError {
                    HashMap<String, String> headers = new HashMap<>();
                    String auth = "Basic "
                            + Base64.encodeToString("YOUR_USER:YOUR_PASSWORD".getBytes(),Base64.NO_WRAP);
                    headers.put("x-api-key", "YOUR_API_KEY");
                    return headers;
                }
            };
            AppController.getInstance(RegisterActivity.this).addToRequestQueue(sr);
        }
    }

    //---------------------------------------------------------------//

    private void getPracticingBar() {
        //clearing up the data to avoid duplicate addition in list
        if (BarNames.size() > 0) {
            BarNames.clear();
            BarDataArrayList.clear();
        }

        // Loads the practicing bar list once at start. Rows use "id" and "name" like countries do.
        // An empty list shows "N/A" with BarID_holder "N/A". The listener only records
        // BarID_holder, because no spinner depends on the bar.
        String url = "https://portal.example/api/Third_Party_Api/bar_list";
        StringRequest sr = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("true")) {

                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            BarNames.add("Select");
                            for (int i = 0; i < jsonArray.length(); i++) {

                                JSONObject value = jsonArray.getJSONObject(i);

                                Raw_Place_Module place = new Raw_Place_Module();

                                place.setID((String) value.get("id"));
                                place.setName((String) value.get("name"));

                                BarDataArrayList.add(place);

                            }
                            for (int i = 0; i < BarDataArrayList.size(); i++) {
                                BarNames.add(BarDataArrayList.get(i).getName());
                            }

                        } else {
                            BarNames.add("N/A");
                            BarID_holder = "N/A";
                        }

                        ArrayAdapter<String> adapter = new ArrayAdapter<>
                                (RegisterActivity.this, android.R.layout.simple_spinner_item,
                                        BarNames);
                        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                        spinner_PracticingBar.setAdapter(adapter);

                        spinner_PracticingBar.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                                if (!BarDataArrayList.isEmpty()) {
                                    if (position != 0) {
                                        // Position p maps to BarDataArrayList index p - 1, so
                                        // position 1 is the first bar the server returned.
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
                        Toast.makeText(RegisterActivity.this,
                                "" + jsonObject.get("message").toString(),
                                Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(RegisterActivity.this,
                            "" + e.toString(),
                            Toast.LENGTH_LONG).show();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(RegisterActivity.this, "" + error, Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                String auth = "Basic "
                        + Base64.encodeToString("YOUR_USER:YOUR_PASSWORD".getBytes(), Base64.NO_WRAP);
                headers.put("x-api-key", "YOUR_API_KEY");
                return headers;
            }
        };

        AppController.getInstance(RegisterActivity.this).addToRequestQueue(sr);

    }

    //-------------------------------------------------------------//

    private void N_A_Country() {
        // Shows a single "N/A" entry in the office country spinner. Unlike the state, district and
        // tehsil helpers, it leaves CountryDataArrayList and CountryID_holder as they were.
        CountryNames.clear();
        CountryNames.add("N/A");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(RegisterActivity.this,
                android.R.layout.simple_spinner_item, CountryNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_country.setAdapter(adapter);
    }

    private void N_A_State() {
        // Replaces the state spinner's contents with one "N/A" entry, clears its rows and sets
        // StateID_holder to "N/A". From then on, selections are ignored and "N/A" is what gets
        // submitted.
        StateNames.clear();
        StateNames.add("N/A");
        StateDataArrayList.clear();
        StateID_holder = "N/A";
        ArrayAdapter<String> adapter = new ArrayAdapter<>(RegisterActivity.this,
                android.R.layout.simple_spinner_item, StateNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_state.setAdapter(adapter);
    }

    private void N_A_District() {
        // Same reset one level down. It empties the district rows, shows "N/A" and sets
        // DIstrictID_holder to "N/A".
        DistrictNames.clear();
        DistrictNames.add("N/A");
        DistrictDataArrayList.clear();
        DIstrictID_holder = "N/A";
        ArrayAdapter<String> adapter = new ArrayAdapter<>(RegisterActivity.this,
                android.R.layout.simple_spinner_item, DistrictNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_district.setAdapter(adapter);
    }

    private void N_A_Tehsil() {
        // Same reset for the tehsil level. After it, TehsilID_holder is "N/A" and the tehsil
        // listener only logs.
        TehsilNames.clear();
        TehsilNames.add("N/A");
        TehsilDataArrayList.clear();
        TehsilID_holder = "N/A";
        ArrayAdapter<String> adapter = new ArrayAdapter<>(RegisterActivity.this,
                android.R.layout.simple_spinner_item, TehsilNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_tehsil.setAdapter(adapter);
    }

    private void N_A_Country_res() {
        // Residential country counterpart of N_A_Country. It changes only the label list and
        // adapter, not the rows or the holder.
        CountryNames_res.clear();
        CountryNames_res.add("N/A");
        ArrayAdapter<String> adapter = new ArrayAdapter<>(RegisterActivity.this,
                android.R.layout.simple_spinner_item, CountryNames_res);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_country_res.setAdapter(adapter);
    }

    private void N_A_State_res() {
        // Residential counterpart of N_A_State, setting StateID_holder_res to "N/A" and emptying
        // the residential state rows.
        StateNames_res.clear();
        StateNames_res.add("N/A");
        StateDataArrayList_res.clear();
        StateID_holder_res = "N/A";
        ArrayAdapter<String> adapter = new ArrayAdapter<>(RegisterActivity.this,
                android.R.layout.simple_spinner_item, StateNames_res);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_state_res.setAdapter(adapter);
    }

    private void N_A_District_res() {
        // Residential counterpart of N_A_District, setting DIstrictID_holder_res to "N/A".
        DistrictNames_res.clear();
        DistrictNames_res.add("N/A");
        DistrictDataArrayList_res.clear();
        DIstrictID_holder_res = "N/A";
        ArrayAdapter<String> adapter = new ArrayAdapter<>(RegisterActivity.this,
                android.R.layout.simple_spinner_item, DistrictNames_res);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_district_res.setAdapter(adapter);
    }

    private void N_A_Tehsil_res() {
        // Residential counterpart of N_A_Tehsil, setting TehsilID_holder_res to "N/A".
        TehsilNames_res.clear();
        TehsilNames_res.add("N/A");
        TehsilDataArrayList_res.clear();
        TehsilID_holder_res = "N/A";
        ArrayAdapter<String> adapter = new ArrayAdapter<>(RegisterActivity.this,
                android.R.layout.simple_spinner_item, TehsilNames_res);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_tehsil_res.setAdapter(adapter);
    }

    private void SpinnerAdapter_Select_Country() {
        // Resets the label list and CountryID_holder to the prompt but does not give the spinner a
        // new adapter, so the country spinner itself is not rebuilt here.
        CountryNames.clear();
        CountryNames.add("Select");
        CountryID_holder = "Select";
    }

    private void SpinnerAdapter_Select_State() {
        // Rebuilds the state spinner with only the "Select" prompt and sets StateID_holder to
        // "Select". It does not clear StateDataArrayList, so any rows from an earlier load stay in
        // memory, but with one entry only position 0 can be picked.
        StateNames.clear();
        StateNames.add("Select");
        StateID_holder = "Select";
        ArrayAdapter<String> adapter = new ArrayAdapter<>(RegisterActivity.this,
                android.R.layout.simple_spinner_item, StateNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_state.setAdapter(adapter);
    }

    private void SpinnerAdapter_Select_District() {
        // Rebuilds the district spinner with just the prompt and sets DIstrictID_holder to
        // "Select". Validation will then reject the form until a district is picked again.
        DistrictNames.clear();
        DistrictNames.add("Select");
        DIstrictID_holder = "Select";
        ArrayAdapter<String> adapter = new ArrayAdapter<>(RegisterActivity.this,
                android.R.layout.simple_spinner_item, DistrictNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_district.setAdapter(adapter);
    }

    private void SpinnerAdapter_Select_Tehsil() {
        // Rebuilds the tehsil spinner with just the prompt and sets TehsilID_holder to "Select".
        TehsilNames.clear();
        TehsilNames.add("Select");
        TehsilID_holder = "Select";
        ArrayAdapter<String> adapter = new ArrayAdapter<>(RegisterActivity.this,
                android.R.layout.simple_spinner_item, TehsilNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_tehsil.setAdapter(adapter);
    }

    private void SpinnerAdapter_Select_Country_res() {
        CountryNames_res.clear();
        CountryNames_res.add("Select");
        CountryID_holder_res = "Select";
    }

    private void SpinnerAdapter_Select_State_res() {
        // Residential counterpart of SpinnerAdapter_Select_State. It rebuilds spinner_state_res
        // with the prompt and sets StateID_holder_res to "Select".
        StateNames_res.clear();
        StateNames_res.add("Select");
        StateID_holder_res = "Select";
        ArrayAdapter<String> adapter = new ArrayAdapter<>(RegisterActivity.this,
                android.R.layout.simple_spinner_item, StateNames_res);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_state_res.setAdapter(adapter);
    }

    private void SpinnerAdapter_Select_District_res() {
        // Residential counterpart for districts. It sets DIstrictID_holder_res to "Select".
        DistrictNames_res.clear();
        DistrictNames_res.add("Select");
        DIstrictID_holder_res = "Select";
        ArrayAdapter<String> adapter = new ArrayAdapter<>(RegisterActivity.this,
                android.R.layout.simple_spinner_item, DistrictNames_res);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_district_res.setAdapter(adapter);
    }

    private void SpinnerAdapter_Select_Tehsil_res() {
        // Residential counterpart for tehsils. It sets TehsilID_holder_res to "Select".
        TehsilNames_res.clear();
        TehsilNames_res.add("Select");
        TehsilID_holder_res = "Select";
        ArrayAdapter<String> adapter = new ArrayAdapter<>(RegisterActivity.this,
                android.R.layout.simple_spinner_item, TehsilNames_res);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_tehsil_res.setAdapter(adapter);
    }

    private void ClearSpinnerBloodGroup() {
        // Assumes the blood-group spinner's first entry is the "Select" prompt. s_bloodGroup is
        // read again from the spinner at the next submit in any case.
        spinner_bloodGroup.setSelection(0);
        s_bloodGroup = "Select";
    }

    private void ClearSpinnerGender() {
        // The "Select" written to s_genderId here does not reach the server, because
        // getValuesFromViews works out s_genderId again before each submit.
        spinner_gender.setSelection(0);
        s_gender = "Select";
        s_genderId = "Select";
    }

    private void performRegister() {
        // The single path from the register button into validation and submission.
        checkValidations();
    }

    /**
     * Checks every field in one pass. Each failing text field gets an inline error and each unset
     * spinner a toast, and the error flag gathers the result so all problems show together rather
     * than one per tap. Only when nothing failed does it show the non-cancelable progress dialog
     * and move on to getValuesFromViews. That dialog is closed by the registration reply or error
     * handlers.
     */
    private void checkValidations() {

        //Edittexts
        String s_MemberId_holder = tv_MemberId.getText().toString().trim();
        String s_AdvocateName_holder = tv_AdvocateName.getText().toString().trim();
        String s_AdvocateMiddleName_holder = tv_AdvocateMiddleName.getText().toString().trim();
        String s_AdvocateLastName_holder = tv_AdvocateLastName.getText().toString().trim();
        String s_SanadNo = tv_SanadNo.getText().toString().trim();
        String s_Adv_CodeNo = tv_Adv_CodeNo.getText().toString().trim();
        String s_Email = tv_Email.getText().toString().trim();
        String s_ResitentialAddress = tv_ResitentialAddress.getText().toString().trim();
        String s_OfficeAddress = tv_OfficeAddress.getText().toString().trim();
        String s_ContactOne = tv_ContactOne.getText().toString().trim();
        String s_dateOfBirth_holder = tv_dob.getText().toString().trim();
        String s_pinCode = tv_pinCode.getText().toString().trim();
        String s_password = tv_Password.getText().toString().trim();

        //Spinners' selected names
        String gender = spinner_gender.getSelectedItem().toString();
        String blood_group = spinner_bloodGroup.getSelectedItem().toString();

        // A place or bar spinner whose list has not loaded has no selected item and reads as its
        // "Select" prompt.
        String spinner_country_holder = Objects.toString(spinner_country.getSelectedItem(), "Select");
        String spinner_state_holder = Objects.toString(spinner_state.getSelectedItem(), "Select");
        String spinner_district_holder = Objects.toString(spinner_district.getSelectedItem(), "Select");
        String spinner_tehsil_holder = Objects.toString(spinner_tehsil.getSelectedItem(), "Select");

        String spinner_country_res_holder = Objects.toString(spinner_country_res.getSelectedItem(), "Select");
        String spinner_state_res_holder = Objects.toString(spinner_state_res.getSelectedItem(), "Select");
        String spinner_district_res_holder = Objects.toString(spinner_district_res.getSelectedItem(), "Select");
        String spinner_tehsil_res_holder = Objects.toString(spinner_tehsil_res.getSelectedItem(), "Select");

        String spinner_BarName_holder = Objects.toString(spinner_PracticingBar.getSelectedItem(), "Select");

        String spinner_vehicle_1_type_holder = spinner_vehicle_1_type.getSelectedItem().toString();
        String spinner_vehicle_2_type_holder = spinner_vehicle_2_type.getSelectedItem().toString();
        String spinner_vehicle_3_type_holder = spinner_vehicle_3_type.getSelectedItem().toString();


        boolean error = false;

        // Each check also clears an earlier error once its field is filled, so errors from a past
        // attempt do not linger.
        if (s_MemberId_holder.length() == 0) {
            tv_MemberId.setError("Must Enter Member Id");
            tv_MemberId.hasFocus();
            error = true;
        } else {
            tv_MemberId.setError(null);
        }
        if (s_AdvocateName_holder.length() == 0) {
            tv_AdvocateName.setError("Must Enter Name");
            error = true;
        } else {
            tv_AdvocateName.setError(null);
        }
        // The middle name is required, just like the first and last names.
        if (s_AdvocateMiddleName_holder.length() == 0) {
            tv_AdvocateMiddleName.setError("Must Enter Name");
            error = true;
        } else {
            tv_AdvocateMiddleName.setError(null);
        }
        if (s_AdvocateLastName_holder.length() == 0) {
            tv_AdvocateLastName.setError("Must Enter Name");
            error = true;
        } else {
            tv_AdvocateLastName.setError(null);
        }
        if (s_SanadNo.length() == 0) {
            tv_SanadNo.setError("Must Enter Sanad No");
            error = true;
        } else {
            tv_SanadNo.setError(null);
        }
        if (s_Adv_CodeNo.length() == 0) {
            tv_Adv_CodeNo.setError("Must Enter Code");
            error = true;
        } else {
            tv_Adv_CodeNo.setError(null);
        }
        // Email has no separate emptiness check. It passes only if Constants.EMAIL_ADDRESS_PATTERN
        // matches the trimmed text.
        if (!Constants.EMAIL_ADDRESS_PATTERN.matcher(s_Email).matches()) {
            tv_Email.setError(getString(R.string.invalid_email));
            error = true;
        } else {
            tv_Email.setError(null);
        }
        if (s_ResitentialAddress.length() == 0) {
            tv_ResitentialAddress.setError("Must Enter data");
            error = true;
        } else {
            tv_ResitentialAddress.setError(null);
        }
        if (s_OfficeAddress.length() == 0) {
            tv_OfficeAddress.setError("Must Enter data");
            error = true;
        } else {
            tv_OfficeAddress.setError(null);
        }
        if (s_ContactOne.length() == 0) {
            tv_ContactOne.setError("Must Enter data");
            error = true;
        } else {
            tv_ContactOne.setError(null);
        }
        // Only the presence of a date of birth is checked. The dd-MM-yyyy form comes from the
        // picker handler in onCreate.
        if (s_dateOfBirth_holder.length() == 0) {
            tv_dob.setError("Must Enter data");
            error = true;
        } else {
            tv_dob.setError(null);
        }
        if (s_pinCode.length() == 0) {
            tv_pinCode.setError("Must Enter data");
            error = true;
        } else {
            tv_pinCode.setError(null);
        }
        if (s_password.length() == 0) {
            tv_Password.setError("Must Enter data");
            error = true;
        } else {
            tv_Password.setError(null);
        }

        // The first vehicle number is mandatory, while the second and third are optional.
        if (et_vehicle_1.getText().toString().trim().length() == 0) {
            et_vehicle_1.setError("Must Enter data");
            error = true;
        } else {
            et_vehicle_1.setError(null);
        }

        // Spinners are compared by their label, so each prompt entry must read exactly "Select"
        // for these checks to catch it.
        if ("Select".equals(gender)) {
            Toast.makeText(this, "Select Gender", Toast.LENGTH_SHORT).show();
            spinner_gender.hasFocus();
            error = true;
        }
        if ("Select".equals(blood_group)) {
            Toast.makeText(this, "Select Blood Group", Toast.LENGTH_SHORT).show();
            spinner_bloodGroup.hasFocus();
            error = true;
        }
        // A place spinner that shows "N/A" passes, because only the "Select" label is rejected.
        // That covers levels where the server had no data or the request failed.
        if ("Select".equals(spinner_country_holder)) {
            Toast.makeText(this, "Select Country", Toast.LENGTH_SHORT).show();
            spinner_country.hasFocus();
            error = true;
        }
        if ("Select".equals(spinner_state_holder)) {
            Toast.makeText(this, "Select State", Toast.LENGTH_SHORT).show();
            spinner_country.hasFocus();
            error = true;
        }
        if ("Select".equals(spinner_district_holder)) {
            Toast.makeText(this, "Select District", Toast.LENGTH_SHORT).show();
            spinner_country.hasFocus();
            error = true;
        }
        if ("Select".equals(spinner_tehsil_holder)) {
            Toast.makeText(this, "Select Tehsil", Toast.LENGTH_SHORT).show();
            spinner_country.hasFocus();
            error = true;
        }
        if ("Select".equals(spinner_country_res_holder)) {
            Toast.makeText(this, "Select Residential Country", Toast.LENGTH_SHORT).show();
            spinner_country.hasFocus();
            error = true;
        }
        if ("Select".equals(spinner_state_res_holder)) {
            Toast.makeText(this, "Select Residential State", Toast.LENGTH_SHORT).show();
            spinner_country.hasFocus();
            error = true;
        }
        if ("Select".equals(spinner_district_res_holder)) {
            Toast.makeText(this, "Select Residential District", Toast.LENGTH_SHORT).show();
            spinner_country.hasFocus();
            error = true;
        }
        if ("Select".equals(spinner_tehsil_res_holder)) {
            Toast.makeText(this, "Select Residential Tehsil", Toast.LENGTH_SHORT).show();
            spinner_country.hasFocus();
            error = true;
        }
        if ("Select".equals(spinner_BarName_holder)) {
            Toast.makeText(this, "Select Practicing Bar", Toast.LENGTH_SHORT).show();
            spinner_PracticingBar.hasFocus();
            error = true;
        }
        // A picture is required. s_imageName stays empty until onActivityResult stores an encoded
        // picture.
        if (s_imageName.equals("") || s_imageName.equals(null)) {
            Toast.makeText(this, "Select Picture", Toast.LENGTH_SHORT).show();
            iv_profileImage.hasFocus();
            error = true;
        }
        // The first vehicle's type is always required, because its number is required too.
        if ("Select".equals(spinner_vehicle_1_type_holder)) {
            Toast.makeText(this, "Select Vehicle Type", Toast.LENGTH_SHORT).show();
            spinner_vehicle_1_type.hasFocus();
            error = true;
        }
        // A second or third vehicle needs a type only when its number is filled. For example, an
        // empty number with type "Select" passes, while "AB12" with type "Select" fails.
        if (et_vehicle_2.getText().toString().trim().length() != 0) {
            if ("Select".equals(spinner_vehicle_2_type_holder)) {
                Toast.makeText(this, "Select Vehicle Type", Toast.LENGTH_SHORT).show();
                spinner_vehicle_2_type.hasFocus();
                error = true;
            }
        }
        if (et_vehicle_3.getText().toString().trim().length() != 0) {
            if ("Select".equals(spinner_vehicle_3_type_holder)) {
                Toast.makeText(this, "Select Vehicle Type", Toast.LENGTH_SHORT).show();
                spinner_vehicle_3_type.hasFocus();
                error = true;
            }
        }

        //no space allowed in password
        if (s_password.length() > 0 && s_password.contains(" ")) {
            // The password was trimmed above, so only inner spaces count. For example, " ab c "
            // becomes "ab c" and is rejected, while " abc " becomes "abc" and is accepted.
            error = true;
            tv_Password.setError("Space is not allowed");
        } else if (s_password.length() > 0) {
            tv_Password.setError(null);
        }

        // Reached only when error is still false. The dialog cannot be dismissed by the user, so
        // the form stays blocked until a handler in submitRegistration closes it.
        if (!error) {
            //false means no error in registration fields
            progressDialog.setTitle("In Porcess");
            progressDialog.setMessage("Registratoin in Process... please wait");
            progressDialog.setCancelable(false);
            progressDialog.show();

            getValuesFromViews();
        }
    }

    /**
     * Copies the checked form into the fields that submitRegistration's getParams reads, turns
     * spinner choices into server codes, builds vehicleList and then starts the request. Because
     * getParams reads these fields only when Volley builds the body, they must all be set before
     * submitRegistration runs.
     */
    private void getValuesFromViews() {

        // Vehicles queued by an earlier submit are dropped, so each is sent once.
        if (vehicleList.size() > 0){
            vehicleList.clear();
        }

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

        // Place and bar values come from the ID holders written by the spinner listeners and reset
        // helpers, not from the labels that validation checked.
        s_country = CountryID_holder;
        s_state = StateID_holder;
        s_district = DIstrictID_holder;
        s_tehsil = TehsilID_holder;
        s_PracticingBar = BarID_holder;

        s_country_res = CountryID_holder_res;
        s_state_res = StateID_holder_res;
        s_district_res = DIstrictID_holder_res;
        s_tehsil_res = TehsilID_holder_res;

        // Gender labels map to codes: "Male" gives "0", "Female" "1" and "Other" "2". "Select"
        // also gives "0", but validation has already rejected it, and any other label leaves
        // s_genderId unchanged.
        s_gender = spinner_gender.getSelectedItem().toString().trim();
        if (s_gender.equals("Select")){s_genderId="0";}
        if (s_gender.equals("Male")){s_genderId="0";}
        if (s_gender.equals("Female")){s_genderId="1";}
        if (s_gender.equals("Other")){s_genderId="2";}
        s_dob = tv_dob.getText().toString().trim();
        s_bloodGroup = spinner_bloodGroup.getSelectedItem().toString().trim();
        // The landline, second contact number and residential PIN are not checked, so they may be
        // sent as empty strings.
        s_landlineNo = tv_landlineNo.getText().toString().trim();
        s_pinCode = tv_pinCode.getText().toString().trim();
        s_pinCode_res = tv_pinCode_res.getText().toString().trim();
        s_Password = tv_Password.getText().toString().trim();

        // Plates are upper-cased and then trimmed. For example, " ab12 cd " becomes "AB12 CD",
        // with inner spaces kept.
        s_vehicle_1_number = et_vehicle_1.getText().toString().toUpperCase().trim();
        s_vehicle_2_number = et_vehicle_2.getText().toString().toUpperCase().trim();
        s_vehicle_3_number = et_vehicle_3.getText().toString().toUpperCase().trim();

        s_vehicle_1_type = spinner_vehicle_1_type.getSelectedItem().toString().trim();
        s_vehicle_2_type = spinner_vehicle_2_type.getSelectedItem().toString().trim();
        s_vehicle_3_type = spinner_vehicle_3_type.getSelectedItem().toString().trim();

        // For example, "Four Wheeler" in row 2 sets vehicle_2_type_ID to "2". A row left empty
        // still gets a code if its spinner shows one of the two labels, but that code is used only
        // if the row has a number.
        if (s_vehicle_1_type.equals("Two Wheeler")){vehicle_1_type_ID="1";}
        if (s_vehicle_1_type.equals("Four Wheeler")){vehicle_1_type_ID="2";}
        if (s_vehicle_2_type.equals("Two Wheeler")){vehicle_2_type_ID="1";}
        if (s_vehicle_2_type.equals("Four Wheeler")){vehicle_2_type_ID="2";}
        if (s_vehicle_3_type.equals("Two Wheeler")){vehicle_3_type_ID="1";}
        if (s_vehicle_3_type.equals("Four Wheeler")){vehicle_3_type_ID="2";}


        // Only rows with a number are added, so vehicleList holds between one and three entries in
        // row order. A valid submit always has the first row filled.
        if (!s_vehicle_1_number.equals("")){
            VehicleData vehicleData = new VehicleData();
            vehicleData.setVehicle_number(s_vehicle_1_number);
            vehicleData.setVehicle_type(vehicle_1_type_ID);
            vehicleList.add(vehicleData);
        }

        if (!s_vehicle_2_number.equals("")){
        VehicleData vehicleData = new VehicleData();
            vehicleData.setVehicle_number(s_vehicle_2_number);
            vehicleData.setVehicle_type(vehicle_2_type_ID);
            vehicleList.add(vehicleData);
        }

        if (!s_vehicle_3_number.equals("")){
            VehicleData vehicleData = new VehicleData();
            vehicleData.setVehicle_number(s_vehicle_3_number);
            vehicleData.setVehicle_type(vehicle_3_type_ID);
            vehicleList.add(vehicleData);
        }

        // Called last, so getParams sees every field set above.
        submitRegistration();

    }

    //Member Registration
    private void submitRegistration() {

        // The "image" form field is a data URL of the JPEG that encodeTobase64 made.
        final String finalImageData = "data:image/jpeg;base64," + s_imageName;


        // Fixed values sent with every registration: remark is the text "null",
        // is_generate_password is "0", and id is "0".
        final String s_remark = "null";
        final String s_genPassword = "0";

        final String s_MemberId = "0";

        final String url = "https://portal.example/api/Third_Party_Api/member_insert/";


        // The form fields come from getParams below. The reply handler closes the progress dialog
        // before it acts on the reply, so the dialog is gone whichever way the reply is handled.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("TAGG_Response_MEMBER: ", "" + response);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);
                            progressDialog.dismiss();
                            String token = "";
                            try{
                                // token_data is optional. If it is missing, this is only logged
                                // and handling goes on.
                                token = jsonObject.getString("token_data");
                            }catch (Exception e){
                                Log.d("TAG_Token_Ex",""+e);
                            }

                            // Both status and message must be present. If either key is missing,
                            // get throws a JSONException, and the reply is dropped after the
                            // dialog has closed.
                            operateRegistrationResponse(jsonObject.get("status"), jsonObject.get("message"), jsonObject);

                        } catch (JSONException e) {
                            // A body that is not JSON closes the progress dialog too.
                            progressDialog.dismiss();
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", error.toString());
                Log.i("My error", "" + error);
                // On a network or server error, the dialog closes and the error goes only to the
                // log, so the form keeps its values for another attempt.
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                // Each value is joined to "", so a field that is null is sent as the text "null".
                // An empty field, such as an unfilled second contact number, is sent as "".
                Map<String, String> userParams = new HashMap<>();
                userParams.put("id", s_MemberId);
                userParams.put("member_code", "" + s_MemberCode);
                userParams.put("is_generate_password", "" + s_genPassword);
                userParams.put("first_name", "" + s_AdvocateName);
                userParams.put("middle_name", "" + s_AdvocateMiddleName);
                userParams.put("last_name", "" + s_AdvocateLastName);
                userParams.put("registration_date", "" + currentDate);
                userParams.put("gender", "" + s_genderId);
                userParams.put("dob", "" + s_dob);
                userParams.put("blood_group", "" + s_bloodGroup);
                userParams.put("landline", "" + s_landlineNo);
                userParams.put("mobile_no", "" + s_ContactOne);
                userParams.put("whatsup_no", "" + s_ContactTwo);
                userParams.put("sanad_code", "" + s_SanadNo);
                userParams.put("advocate_code", "" + s_Adv_CodeNo);
                userParams.put("office_address", "" + s_OfficeAddress);
                userParams.put("id_country", "" + s_country);
                userParams.put("id_state", "" + s_state);
                userParams.put("id_district", "" + s_district);
                userParams.put("id_tehsil", "" + s_tehsil);
                userParams.put("pincode_off", "" + s_pinCode);
                userParams.put("residential_address", "" + s_ResitentialAddress);
                userParams.put("id_country_res", "" + s_country_res);
                userParams.put("id_state_res", "" + s_state_res);
                userParams.put("id_district_res", "" + s_district_res);
                userParams.put("id_tehsil_res", "" + s_tehsil_res);
                userParams.put("pincode_res", "" + s_pinCode_res);
                userParams.put("id_bar_council", "" + s_PracticingBar);
                userParams.put("email", "" + s_Email);
                userParams.put("password", "" + s_Password);
                userParams.put("remark", "" + s_remark);
                // The image value is the data-URL prefix followed by the Base64 text. It is sent
                // as one form field and encoded along with the other params.
                userParams.put("image", "" + finalImageData);
                return userParams;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("x-api-key", "YOUR_API_KEY");
                return headers;
            }
        };

        // The one attempt waits up to 50000 ms (50 s); retry() gives up, so a failed registration
        // is not sent again.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error)
                    throws VolleyError {
                throw error;
            }
        });

        AppController.getInstance(RegisterActivity.this)
                .addToRequestQueue(stringRequest);

    }

    /**
     * Acts on the member reply by its status text. String.valueOf lets a boolean true and the
     * string "true" reach the same case. Any status other than "true" or "false" matches no case,
     * so nothing is shown beyond the dialog already closed.
     */
    private void operateRegistrationResponse(Object status, Object message, final JSONObject jsonObject) {

        String error = "";
        Log.d("TAG_XXXzzzXX", ""+jsonObject);
        switch (String.valueOf(status)) {
            case "true":
                int id = 0;
                try {
                    JSONObject result = jsonObject.getJSONObject("result");
                    // The new member ID must arrive as a JSON integer for this cast to work. If a
                    // JSONException is thrown here, the vehicle uploads are skipped, but the
                    // success dialog below is still shown.
                    id = (int) result.get("id");
                    Log.d("TAG_vv_",""+id);

                    // One vehicle request goes out per queued vehicle, all at once and without
                    // waiting for each other. Each request holds its own VehicleData, so clearing
                    // vehicleList later does not change what it sends.
                    for (int i = 0; i < vehicleList.size(); i++){
                        uploadVehicles(id, vehicleList.get(i));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The dialog cannot be cancelled, so the user has to choose. Ok closes this
                // screen, and Add Member resets the form for another entry.
                showDialog("Member Registration",
                        "Member registration request sent successfully. Please wait for approval.", "Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        }, "Add Member", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // reset the form so another member can be added
                                clearTextFields(tv_MemberId, tv_AdvocateName, tv_AdvocateMiddleName, tv_AdvocateLastName,
                                        tv_SanadNo, tv_Adv_CodeNo, tv_Email, tv_ResitentialAddress, tv_OfficeAddress,
                                        tv_ContactOne, tv_ContactTwo, tv_dob, tv_landlineNo, tv_pinCode, tv_pinCode_res,
                                        tv_Password,et_vehicle_1,et_vehicle_2,et_vehicle_3);
                                // The default picture is shown again and s_imageName is emptied,
                                // so the next member must pick a new picture before validation
                                // passes.
                                iv_profileImage.setImageResource(R.drawable.user_empty);s_imageName="";
                                vehicleList.clear();
                                ClearSpinnerBloodGroup();
                                ClearSpinnerGender();
                                // State, district and tehsil in both chains go back to "Select",
                                // along with their holders. The country and bar spinners keep
                                // their current choices.
                                SpinnerAdapter_Select_State();
                                SpinnerAdapter_Select_State_res();
                                SpinnerAdapter_Select_District();
                                SpinnerAdapter_Select_District_res();
                                SpinnerAdapter_Select_Tehsil();
                                SpinnerAdapter_Select_Tehsil_res();
                                dialog.dismiss();
                            }
                        }, false);
                break;
            case "false":
                // Only the exact message "token expire" is treated as the end of the session. Ok
                // opens LoginActivity on a fresh task, which clears this screen and the rest of
                // the back stack.
                if (String.valueOf(message).equals("token expire")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
                    builder.setTitle("Session Timeout");
                    builder.setMessage("Session token expired.. Please login again to continue the app");
                    builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                } else {
                    try {
                        // The reason shown comes from the "errors" value read as text. If that key
                        // is missing, the dialog shows the "Reason:" line with nothing after it.
                        error = jsonObject.getString("errors");
                    } catch (JSONException e) {
                        Log.d("TAG_oper_else_", "" + e);
                        e.printStackTrace();
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(RegisterActivity.this);
                    builder.setTitle("Registration Failed");
                    builder.setMessage("Reason:\n" + error);
                    // Ok only closes the dialog. The form keeps its values so the user can fix
                    // them and submit again.
                    builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    });
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }
                break;
        }
    }

    //upload vehicles method
    private void uploadVehicles(final int memberId, final VehicleData vehicle){
        // Posts one vehicle against the new member ID. The reply is logged and parsed, but nothing
        // is done with the result.
        final String url = "https://portal.example/api/Third_Party_Api/vehicle_insert/";


        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.d("TAGG_Vehicle: ", "" + response);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(response);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Volley", error.toString());
                Log.i("My error", "" + error);
                // A failed vehicle upload is logged and dismisses the progress dialog, which the
                // member reply has normally closed already.
                progressDialog.dismiss();
            }
        }) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {

                Map<String, String> userParams = new HashMap<>();
                // Sends the member ID, the upper-cased plate as reg_no, and the type code worked
                // out in getValuesFromViews.
                userParams.put("id_member", "" + memberId);
                userParams.put("reg_no", "" + vehicle.getVehicle_number());
                userParams.put("id_vehicle_type", "" + vehicle.getVehicle_type());
                return userParams;
            }

            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("x-api-key", "YOUR_API_KEY");
                return headers;
            }
        };

        // Uses the same single-attempt policy as the member request: a wait of up to 50 000 ms,
        // and retry() rethrows, so a failed vehicle is not sent again.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error)
                    throws VolleyError {
                throw error;
            }
        });

        AppController.getInstance(RegisterActivity.this)
                .addToRequestQueue(stringRequest);

    }

    /**
     * Empties every field passed in. With no arguments it does nothing.
     */
    private void clearTextFields(EditText... multipleViews) {
        for (EditText view : multipleViews) {
            view.setText("");
        }
    }

    /**
     * Builds and shows a two-button framework dialog and returns it. With cancelable false, the
     * back key and taps outside do not close it, so one of the two buttons has to.
     */
    public android.app.AlertDialog showDialog(String title, String message,
                                              String positiveButtonText, DialogInterface.OnClickListener positiveListener,
                                              String negativeButtonText, DialogInterface.OnClickListener negativeListener,
                                              boolean cancelable) {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setCancelable(cancelable);
        builder.setMessage(message);
        builder.setPositiveButton(positiveButtonText, positiveListener);
        builder.setNegativeButton(negativeButtonText, negativeListener);

        android.app.AlertDialog alert = builder.create();
        alert.show();
        return alert;
    }

    /**
     * Compresses to JPEG at quality 80 and encodes with Base64.DEFAULT, which splits the text into
     * lines. This is the form onActivityResult stores in s_imageName and submitRegistration sends
     * inside the data URL.
     */
    public static String encodeTobase64(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
        byte[] b = baos.toByteArray();

        String imageEncoded = Base64.encodeToString(b, Base64.DEFAULT);

        return imageEncoded;
    }

    /**
     * Compresses to JPEG at quality 100, Base64-encodes it, then URL-encodes the text as UTF-8, so
     * characters such as +, /, = and line breaks become percent escapes. If the encoding is not
     * supported, it returns the empty string it started with.
     */
    public static String ConvertBitmapToString(Bitmap bitmap){

        String encodedImage = "";
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, byteArrayOutputStream);
        byte[] byteArray = byteArrayOutputStream .toByteArray();
        try{
            encodedImage = URLEncoder.encode(Base64.encodeToString(byteArray, Base64.DEFAULT),"UTF-8");
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }

        return encodedImage;
    }

    /**
     * Does the same as ConvertBitmapToString, but URL-encodes with the platform's default charset,
     * and it also stores the result in s_imageName in place of the quality-80 form.
     */
    private String encodeImage(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        bm.compress(Bitmap.CompressFormat.JPEG,100, baos);
        byte[] b = baos.toByteArray();

        String encImage = "";

        try {
            encImage = URLEncoder.encode(Base64.encodeToString(b, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
        }

        s_imageName = encImage;
        return encImage;

    }

    /**
     * Writes the given text to config.txt in the public DCIM folder, creating the folder first if
     * needed. The output stream replaces any old content of the file, and failures are only
     * logged.
     */
    public void writeToFile(String data) {

        File filePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM + "/");
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        File file = new File(filePath, "config.txt");
        try {
            file.createNewFile();
            FileOutputStream fos = new FileOutputStream(file);
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fos);
            outputStreamWriter.append(data);
            outputStreamWriter.close();
            fos.flush();
            fos.close();
        } catch (IOException e) {
            Log.e("Exception", "File write failed: " + e.toString());
        }
    }


    /**
     * Loads the picked picture from its URI into the round image view. The transparent color
     * filter undoes the tint that loadProfileDefault applies.
     */
    private void loadProfile(String url) {
        Log.d(TAG, "Image cache path: " + url);

        Picasso.with(this).load(url).into(iv_profileImage);
        iv_profileImage.setColorFilter(ContextCompat.getColor(this, android.R.color.transparent));
    }

    /**
     * Shows the empty-user drawable with the profile_default_tint color filter.
     */
    private void loadProfileDefault() {
        Picasso.with(this).load(R.drawable.user_empty).into(iv_profileImage);
        iv_profileImage.setColorFilter(ContextCompat.getColor(this, R.color.profile_default_tint));
    }

    /**
     * Asks for camera and storage write permission through Dexter every time the picture is
     * tapped. The picker opens only when both are granted. A permanent denial of either one offers
     * the settings screen, and a plain denial does nothing.
     */
    void onProfileImageClick() {
        Dexter.withActivity(this)
                .withPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            showImagePickerOptions();
                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // show alert dialog navigating to Settings
                            showSettingsDialog();
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Goes straight on to the system prompt without showing any custom
                        // explanation first.
                        token.continuePermissionRequest();
                    }
                }).check();
    }

    private void showImagePickerOptions() {
        // The chooser calls back with camera or gallery. Both routes start ImagePickerActivity
        // with REQUEST_IMAGE, so the result comes back to onActivityResult.
        ImagePickerActivity.showImagePickerOptions(this, new ImagePickerActivity.PickerOptionListener() {
            @Override
            public void onTakeCameraSelected() {
                launchCameraIntent();
            }

            @Override
            public void onChooseGallerySelected() {
                launchGalleryIntent();
            }
        });
    }

    private void launchCameraIntent() {

        // Option 0 selects the camera. ImagePickerActivity reads these extras by key, so the key
        // names must match the ones it reads.
        Intent intent = new Intent(RegisterActivity.this, ImagePickerActivity.class);
        intent.putExtra("image_picker_option", 0);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        // A 1:1 ratio makes the crop square.
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);

        // setting maximum bitmap width and height
        intent.putExtra("set_bitmap_max_width_height", true);
        // Camera pictures are limited to 1000 by 1000 pixels.
        intent.putExtra("max_width", 1000);
        intent.putExtra("max_height", 1000);

        startActivityForResult(intent, REQUEST_IMAGE);
    }

    private void launchGalleryIntent() {
        Intent intent = new Intent(RegisterActivity.this, ImagePickerActivity.class);
        // Option 1 selects the gallery. It locks the same square ratio but sets no size limit.
        intent.putExtra("image_picker_option", 1);

        // setting aspect ratio
        intent.putExtra("lock_aspect_ratio", true);
        intent.putExtra("aspect_ratio_x", 1);
        intent.putExtra("aspect_ratio_Y", 1);
        startActivityForResult(intent, REQUEST_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only picker results are handled. The settings screen's request code 101 and cancelled
        // picks fall through, leaving any earlier picture in place.
        if (requestCode == REQUEST_IMAGE) {
            if (resultCode == RESULT_OK) {
                // ImagePickerActivity returns the cropped image's Uri under the "path" extra. data
                // must not be null when the result is RESULT_OK.
                Uri uri = data.getParcelableExtra("path");

                try {
                    // If the bitmap cannot be read, the error is only printed. s_imageName keeps
                    // its old value and the preview does not change.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                    // The picture is encoded before it is displayed, so validation sees a picture
                    // as soon as the preview changes.
                    s_imageName = encodeTobase64(bitmap);
                    loadProfile(uri.toString());

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Showing Alert Dialog with Settings option
     * Navigates user to app settings
     */
    private void showSettingsDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle(getString(R.string.dialog_permission_title));
        builder.setMessage(getString(R.string.dialog_permission_message));
        // Closes the dialog before opening the app's settings page. Cancel only closes it, so the
        // user has to grant the permissions and tap the picture again.
        builder.setPositiveButton(getString(R.string.go_to_settings), (dialog, which) -> {
            dialog.cancel();
            openSettings();
        });
        builder.setNegativeButton(getString(android.R.string.cancel), (dialog, which) -> dialog.cancel());
        builder.show();

    }

    /**
     * navigating user to app settings
     */
    private void openSettings() {
        // Opens this app's details page in system settings, found by its package name. The user
        // can grant the denied permissions there.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", getPackageName(), null);
        intent.setData(uri);
        startActivityForResult(intent, 101);
    }

}
