/*
 * Shows the signed-in member's settings screen. It reads the cached profile and token from shared
 * preferences, draws the member code as a QR image, and lets the user change the password, ask for
 * a password reset, save the QR to external storage or log out. onCreateView must run first,
 * because it loads the preference fields, binds the views and builds the bitmap that the click
 * handlers and downloadQR use later. A password change goes from onClick through
 * validateAndProceed to processChangePassword, whose Volley response goes to
 * operateResponsePasswordChange. Saving the QR goes from onClick through a worker thread to
 * requestPermission and then downloadQR.
 */
package com.zentaza.fragments;

import android.Manifest;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.zentaza.R;
import com.zentaza.activities.LoginActivity;
import com.zentaza.activities.MainActivity;
import com.zentaza.session.SessionManager;
import com.zentaza.volley_library.AppController;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One listener serves all four clickable views, and onClick dispatches on their resource ids.
 */
public class SettingsFragment extends Fragment implements View.OnClickListener {
    /**
     * Used only by the logout confirmation to end the session.
     */
    private SessionManager session;
    /**
     * Holds the most recent progress dialog; hidePDialog sets it back to null, so repeated hides
     * do nothing.
     */
    private ProgressDialog pDialog;
    private ImageView memberCode_QR;
    private LinearLayout ll_logout;
    /**
     * A new dialog is built on every tap of the forgot-password button.
     */
    private Dialog forgetPassword_dialog;
    EditText et_oldPassword, et_newPassword, et_confirmPassword;
    TextView btn_forgotPassword, tv_Download_QR, tv_UserMemberCode_QR, tv_UserName;
    Button btn_changePassword;
    /**
     * Filled once in onCreateView. When a key is absent, the defaults are the text "null" for the
     * token, "name", "Email", "0" and "0". saved_token is sent as the Authorization header and is
     * replaced when the password-change response carries a new token pair.
     */
    String sharedPref_name, sharedPref_email, sharedPref_member_code, sharedPref_id, saved_token;
    /**
     * s_newPassword is captured by the confirm-field watcher, not when the button is pressed, so
     * it holds the new-password text as of the last edit to the confirm field.
     */
    String s_oldPassword, s_newPassword;
    /**
     * Written only by the confirm-field watcher and read by validateAndProceed before a request is
     * sent.
     */
    boolean isPasswordMatch = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        try {
            // If reading the preferences throws, the catch only logs, and every field not yet
            // assigned stays null.
            SharedPreferences sharedPref = getContext().getSharedPreferences("KDBA_APP", Context.MODE_PRIVATE);
            saved_token = sharedPref.getString("token", "null");
            sharedPref_name = sharedPref.getString("name", "name");
            sharedPref_email = sharedPref.getString("email", "Email");
            sharedPref_member_code = sharedPref.getString("member_code", "0");
            sharedPref_id = sharedPref.getString("user_id", "0");
        } catch (Exception ex) {
            Log.d("TAG_Settings_PREF", "" + ex);
        }
        session = new SessionManager(getActivity().getApplicationContext());
        memberCode_QR = view.findViewById(R.id.iv_settings_user_qr_code);
        tv_UserMemberCode_QR = view.findViewById(R.id.tv_settings_user_member_code);
        tv_UserName = view.findViewById(R.id.tv_settings_username);
        et_oldPassword = view.findViewById(R.id.et_settings_currentPassword);
        et_newPassword = view.findViewById(R.id.et_settings_newPassword);
        et_confirmPassword = view.findViewById(R.id.et_settings_confirmPassword);
        tv_Download_QR = view.findViewById(R.id.tv_settings_download_qr);
        btn_changePassword = view.findViewById(R.id.btn_settings_changePassword);
        btn_forgotPassword = view.findViewById(R.id.btn_settings_forgotPassword);
        ll_logout = view.findViewById(R.id.ll_settings_logout);
        btn_changePassword.setOnClickListener(this);
        btn_forgotPassword.setOnClickListener(this);
        tv_Download_QR.setOnClickListener(this);
        ll_logout.setOnClickListener(this);
        tv_UserName.setText("" + sharedPref_email);
        tv_UserMemberCode_QR.setText("" + sharedPref_name);
        try {
            // Encodes the QR now so that downloadQR finds a bitmap to write; a WriterException is
            // also caught inside TextToImageEncode itself.
            TextToImageEncode(sharedPref_member_code);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Both password fields are watched, so an edit to either one recomputes isPasswordMatch.
        TextWatcher passwordWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                s_newPassword = et_newPassword.getText().toString().trim();
                String s_confirmPassword = et_confirmPassword.getText().toString().trim();
                // An empty field counts as no match but shows no error. The mismatch message
                // appears only once both fields have text. For example, "abc" against "abd" sets
                // the error and false, while "abc" against "abc" clears it and sets true.
                if (s_newPassword.equals("") || s_confirmPassword.equals("")) {
                    isPasswordMatch = false;
                } else {
                    if (!s_confirmPassword.equals(s_newPassword)) {
                        et_confirmPassword.setError("Password doesnot match");
                        isPasswordMatch = false;
                    } else {
                        et_confirmPassword.setError(null);
                        isPasswordMatch = true;
                    }
                }
            }
        };
        et_confirmPassword.addTextChangedListener(passwordWatcher);
        et_newPassword.addTextChangedListener(passwordWatcher);
        // Marks the settings tab as current in MainActivity's static bottom bar: settings is
        // colored button_green and the other five tabs white. Those static views must already
        // exist when this fragment is created.
        MainActivity.bottom_panel.setTextColor(getResources().getColor(R.color.white));
        MainActivity.bottom_galery.setTextColor(getResources().getColor(R.color.white));
        MainActivity.bottom_search.setTextColor(getResources().getColor(R.color.white));
        MainActivity.bottom_profile.setTextColor(getResources().getColor(R.color.white));
        MainActivity.bottom_register.setTextColor(getResources().getColor(R.color.white));
        MainActivity.bottom_settings.setTextColor(getResources().getColor(R.color.button_green));
        return view;
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_settings_changePassword:
                validateAndProceed(view.getId());
                break;
            case R.id.btn_settings_forgotPassword:
                processForgotPassword();
                break;
            case R.id.tv_settings_download_qr:
                // Shows the progress dialog, then a worker thread sleeps one second before asking
                // for storage permission. On API 23 and later requestPermission hides the dialog;
                // on older versions downloadQR hides it after writing.
                showPDialog();
                new Thread() {
                    public void run() {
                        try {
                            sleep(1000);
                            requestPermission();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }

                }.start();
                // Runs at once on the UI thread, without waiting for the worker thread or the
                // permission result.
                Toast.makeText(getContext(), "Download completed", Toast.LENGTH_SHORT).show();
                break;
            case R.id.ll_settings_logout:
                logoutUser();
                break;
            default:
                break;
        }
    }

    /**
     * Asks for confirmation first. The positive button is labelled Cancel and only closes the
     * dialog; the negative button calls session.logoutUser.
     */
    private void logoutUser() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getContext());
        alertDialogBuilder.setTitle("Do you really wish to logout?");
        alertDialogBuilder.setIcon(R.drawable.kdba_splash_logo);
        alertDialogBuilder.setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {

            }
        });
        alertDialogBuilder.setNegativeButton(R.string.action_logout, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                session.logoutUser();
            }
        });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Runs every check instead of stopping at the first failure, so all empty fields get their
     * error markers in one pass. The request is sent only when no check set error.
     */
    private void validateAndProceed(int viewId) {
        boolean error = false;
        if (!isPasswordMatch) {
            Log.d("TAG_IS_MATCH", "" + isPasswordMatch);
            et_confirmPassword.setError("Password doesnot match");
            error = true;
        } else {
            et_confirmPassword.setError(null);
        }
        if (et_oldPassword.getText().toString().trim().length() == 0) {
            et_oldPassword.setError("Field empty");
            et_oldPassword.hasFocus();
            error = true;
        } else {
            et_oldPassword.setError(null);
        }
        if (et_newPassword.getText().toString().trim().length() == 0) {
            et_newPassword.setError("Field empty");
            et_newPassword.hasFocus();
            error = true;
        } else {
            et_newPassword.setError(null);
        }
        if (et_confirmPassword.getText().toString().trim().length() == 0) {
            et_confirmPassword.setError("Field empty");
            et_confirmPassword.hasFocus();
            error = true;
        } else if (isPasswordMatch) {
            et_confirmPassword.setError(null);
        }
        if (!error) {
            processChangePassword();
        }
    }

    /**
     * The old password is read here, but the new password comes from s_newPassword, which the
     * watcher set. The request runs asynchronously, and Volley delivers both callbacks on the main
     * thread.
     */
    private void processChangePassword() {
        s_oldPassword = et_oldPassword.getText().toString().trim();
        StringRequest postRequest = new StringRequest(Request.Method.POST,
                "https://members.example/api/Member_Api/change_password",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A fragment the user has already left has no activity to show the outcome in.
                        if (!isAdded()) {
                            return;
                        }
                        // Shows a progress dialog while the response is handled; the "true" and
                        // "false" branches of operateResponsePasswordChange dismiss it again.
                        showPDialog();
                        Log.d("TAGG_Response: ", "" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only a JSON object carries new tokens; JSON null, the text "null"
                            // or any other value keeps the stored token. A missing key throws
                            // JSONException, which hides the dialog, and no status handling
                            // follows.
                            Log.d("TAG_TOK", "token_data received");
                            if (jsonObject.get("token_data") instanceof JSONObject) {
                                JSONObject token_data = (JSONObject) jsonObject.get("token_data");
                                String access_token = token_data.getString("access_token");
                                String refresh_token = token_data.getString("refresh_token");
                                Map<String, String> map = new HashMap<String, String>();
                                // The stored token joins both parts with a slash, so access "abc"
                                // and refresh "def" become "abc/def". That same string becomes the
                                // Authorization header of later requests from this fragment.
                                String    api_token= access_token + "/" + refresh_token;
                                saved_token=api_token;
                                map.put("token",api_token);
                                SharedPreferences sharedPreferences = getActivity().getApplicationContext()
                                        .getSharedPreferences("KDBA_APP", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPreferences.edit();
                                // The map holds a single entry, so only the "token" key is
                                // written. apply persists it in the background, while the new
                                // value is visible in memory at once.
                                for (String mapkey : map.keySet()) {
                                    editor.putString(mapkey, map.get(mapkey));
                                    Log.d("TaG_uSER_MAP", "Key: " + mapkey);
                                }
                                editor.apply();
                                // Both branches pass the raw status and message objects; get
                                // throws JSONException if either key is missing.
                                operateResponsePasswordChange(jsonObject.get("status"), jsonObject.get("message"), jsonObject);
                            } else {
                                operateResponsePasswordChange(jsonObject.get("status"), jsonObject.get("message"), jsonObject);
                            }
                        } catch (JSONException e) {
                            hidePDialog();
                            e.printStackTrace();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // On a network or HTTP failure the dialog is hidden and the error logged;
                        // the user sees no message.
                        hidePDialog();
                        Log.e("Volley", error.toString());
                        Log.i("My error", "" + error);
                    }
                }
        ) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("x-api-key", "YOUR_API_KEY");
                // Reads saved_token when the request is sent, so a token refreshed by an earlier
                // response is used.
                headers.put("Authorization", saved_token);
                return headers;
            }

            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<>();
                // StringRequest form-encodes these parameters as the POST body. The "" +
                // concatenation turns a null field into the text "null".
                params.put("id", "" + sharedPref_id);
                params.put("oldpassword", "" + s_oldPassword);
                params.put("password", "" + s_newPassword);
                Log.d("TAG_Regitration info :", "" + params.keySet());
                return params;
            }
        };
        // The one attempt gets a 50000 ms timeout; a failed attempt is not sent again.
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
        // Adding request to request queue
        AppController.getInstance(getContext()).addToRequestQueue(postRequest);
    }

    /**
     * Matches on the string form of status, so both a JSON boolean true and the string "true"
     * reach the first case. Any other value does nothing.
     */
    private void operateResponsePasswordChange(Object status, Object message, JSONObject jsonObject) {
        switch (String.valueOf(status)) {
            case "true":
                try {
                    hidePDialog();
                    Toast.makeText(getContext(), "" + jsonObject.get("message"), Toast.LENGTH_SHORT).show();
                    et_oldPassword.setText("");
                    et_newPassword.setText("");
                    et_confirmPassword.setText("");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "false":
                hidePDialog();
                // Only the exact message "token expire" leads to the re-login prompt; every other
                // failure shows the server's errors text.
                if (String.valueOf(message).equals("token expire")) {
                    AlertDialog.Builder  builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("Session Timeout");
                    builder.setMessage("Session token expired.. Please login again to continue the app");
                    builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            Intent i=new Intent(getContext(), LoginActivity.class);
                            // Clearing the task and top makes LoginActivity the root of a fresh
                            // task, so Back does not return to this screen.
                            i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(i);
                        }
                    });
                    builder.create().show();
                } else {
                    String reason = "";
                    try {
                        // If the response has no "errors" key, reason stays empty and the dialog
                        // shows only "Reason:".
                        reason += jsonObject.getString("errors");
                    } catch (JSONException e) {
                        Log.d("TAG_oper_else_", "" + e);
                        e.printStackTrace();
                    }
                    AlertDialog.Builder  builder = new AlertDialog.Builder(getContext());
                    builder.setTitle("Password Changing Failed");
                    builder.setMessage("Reason:\n" + reason);
                    builder.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create().show();
                }
                break;
             default:
                  break;
        }
    }

    /**
     * Builds the dialog from layout_forget_password, whose transaction and status sections switch
     * visibility. The fields are captured as locals by the click listener below.
     */
    private void processForgotPassword() {
        forgetPassword_dialog = new Dialog(getContext());
        // this for hide title bar
        forgetPassword_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        forgetPassword_dialog.setTitle("Forget Password");
        forgetPassword_dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        forgetPassword_dialog.setContentView(R.layout.layout_forget_password);
        LinearLayout layout_forgetPassword_transaction = forgetPassword_dialog.findViewById(R.id.layout_forgetPassword_transaction);
        LinearLayout layout_forgetPassword_status = forgetPassword_dialog.findViewById(R.id.layout_forgetPassword_Status);
        EditText et_emailId = forgetPassword_dialog.findViewById(R.id.et_emailId);
        EditText et_sanadNo = forgetPassword_dialog.findViewById(R.id.et_sanadNo);
        Button btn_send_request_forgetPassword = forgetPassword_dialog.findViewById(R.id.btn_send_request_forgetPassword);
        Button btn_forgetPassword_status_okay = forgetPassword_dialog.findViewById(R.id.btn_forgetPassword_status_okay);
        forgetPassword_dialog.show();

        btn_send_request_forgetPassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog switches to its status section only once both fields are filled, so
                // an empty field stays in view with its error.
                boolean error = false;
                if (et_emailId.getText().toString().trim().length() == 0) {
                    et_emailId.setError("Must Enter Email Id");
                    et_emailId.hasFocus();
                    error = true;
                } else {
                    et_emailId.setError(null);
                }
                if (et_sanadNo.getText().toString().trim().length() == 0) {
                    et_sanadNo.setError("Must Enter Sanad No");
                    et_sanadNo.hasFocus();
                    error = true;
                } else {
                    et_sanadNo.setError(null);
                }
                if (!error) {
                    layout_forgetPassword_transaction.setVisibility(View.GONE);
                    layout_forgetPassword_status.setVisibility(View.VISIBLE);
                    // Sent only when both fields have text. The response is parsed and logged, and
                    // the dialog does not change with the outcome.
                    StringRequest postRequest = new StringRequest(Request.Method.POST,
                            "https://members.example/api/Member_Login_Api/forgot_password/",
                            new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    Log.d("TAGG_Response: ", "" + response);
                                    try {
                                        JSONObject jsonObject = new JSONObject(response);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    Log.i("My success", "" + response);
                                }
                            },
                            new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Log.e("Volley", error.toString());
                                    Log.i("My error", "" + error);
                                }
                            }
                    ) {
                        @Override
                        public Map<String, String> getHeaders() throws AuthFailureError {
                            HashMap<String, String> headers = new HashMap<String, String>();
                            String credentials = "YOUR_USERNAME:YOUR_PASSWORD";
                            String auth = "Basic "
                                    + Base64.encodeToString(credentials.getBytes(),
                                    Base64.NO_WRAP);
                            headers.put("x-api-key", "YOUR_API_KEY");
                            // Sends the same stored token that the change-password request uses.
                            headers.put("Authorization",  saved_token);
                            return headers;
                        }

                        @Override
                        protected Map<String, String> getParams() throws AuthFailureError {
                            Map<String, String> params = new HashMap<>();
                            // The email is sent as typed, while the sanad code is trimmed.
                            params.put("email", "" + et_emailId.getText().toString());
                            params.put("sanad_code", "" + et_sanadNo.getText().toString().trim());
                            Log.d("TAG_Regitration info :", "" + params);
                            return params;
                        }
                    };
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
                    // Adding request to request queue
                    AppController.getInstance(getContext()).addToRequestQueue(postRequest);
                }
            }
        });
        // Closes the forgot password dialog
        btn_forgetPassword_status_okay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgetPassword_dialog.dismiss();
            }
        });
    }

    /**
     * Shared between TextToImageEncode, which sets it, and downloadQR, which writes it; it stays
     * null until onCreateView has encoded the member code.
     */
    Bitmap bitmap;

    private void TextToImageEncode(String member_code) throws WriterException {
        MultiFormatWriter multiFormatWriter = new MultiFormatWriter();
        try {
            int dimen = 500;
            // Encodes the member code as a 500 by 500 pixel QR matrix, which BarcodeEncoder turns
            // into a black-and-white bitmap.
            BitMatrix bitMatrix = multiFormatWriter.encode(member_code, BarcodeFormat.QR_CODE, dimen, dimen);
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();
            bitmap = barcodeEncoder.createBitmap(bitMatrix);
            memberCode_QR.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reached either from the worker thread on devices below API 23 or from the permission
     * callback. It writes the current bitmap to the file chosen by getOutputMediaFile.
     */
    private void downloadQR() {
        File pictureFile = getOutputMediaFile();
        // A null file means the folder could not be created, and nothing is written.
        if (pictureFile == null) {
            Log.d("SETTINGS_DOWNLOAD",
                    "Error creating media file, check storage permissions: ");
            return;
        }
        try {
            FileOutputStream fos = new FileOutputStream(pictureFile);
            // Written as a JPEG of quality 98, the format its .jpg name gives.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 98, fos);
            fos.close();
            hidePDialog();
        } catch (FileNotFoundException e) {
            Log.d("SETTINGS_DOWNLOAD", "File not found: " + e.getMessage());
            hidePDialog();
        } catch (IOException e) {
            Log.d("SETTINGS_DOWNLOAD", "Error accessing file: " + e.getMessage());
            hidePDialog();
        }
    }

    /**
     * Create a File for saving an image
     */
    private File getOutputMediaFile() {
        // To be safe, you should check that the SDCard is mounted
        // using Environment.getExternalStorageState() before doing this.

        String folder_main = "KDBA_QR";
        // The folder named by folder_main sits under Android on the external storage root and is
        // created on first use; a failed mkdirs makes the method return null.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory()
                + "/Android/" + folder_main);
        if (!mediaStorageDir.exists()) {
            if (!mediaStorageDir.mkdirs()) {
                return null;
            }
        }
        // Create a media file name
        String mImageName = "MemberCode_" + sharedPref_member_code + ".jpg";
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);
        return mediaFile;
    }

    /* Progress dialog impl */
    private void showPDialog() {
        // Each call creates a new dialog and replaces the reference, so only the latest dialog can
        // be dismissed through hidePDialog.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("loading...");
        pDialog.show();
    }

    private void hidePDialog() {
        // The null and isShowing checks let the several error and success paths call this without
        // tracking whether a dialog is open.
        if (pDialog != null && pDialog.isShowing()) {
            pDialog.dismiss();
            pDialog = null;
        }
    }

    /*Permission REQUEST*/
    private static final int REQUEST_WRITE_PERMISSION = 666;

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, int[] grantResults) {
        // One permission is requested, so only the first result is checked; a denial or an empty
        // result does nothing.
        if (REQUEST_WRITE_PERMISSION == requestCode && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            downloadQR();
        }
    }

    private void requestPermission() {
        // From API 23 on, storage access must be granted at runtime, and the write happens later
        // in onRequestPermissionsResult, so the progress dialog is hidden right after asking.
        // Older versions grant the permission at install time and write directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_PERMISSION);
            hidePDialog();
        } else {
            downloadQR();
        }
    }
}
