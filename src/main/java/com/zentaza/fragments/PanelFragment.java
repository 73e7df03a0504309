/*
 * Shows the panel rows belonging to the highest panel year id, loaded with two chained requests.
 * onCreateView builds the list and adapter, reads the stored token and calls getPanelYear.
 * getPanelYear fetches the panel years with only the API key header and passes the largest numeric
 * "id" to getjsondata. getjsondata shows a progress dialog, fetches the full list with the stored
 * token, saves any refreshed token pair and hands the body to operateResponse. operateResponse
 * keeps only rows whose "id_panel_year" equals that id and sets the year label, or offers a return
 * to LoginActivity on an expired token.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.zentaza.modules.Panel;
import com.zentaza.modules.PanelAdapter;
import com.zentaza.volley_library.AppController;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PanelFragment extends Fragment {
    private ProgressDialog pDialog;
    private TextView txttoken,tv_PanelYear;
    private BroadcastReceiver broadcastReceiver;
    private LinearLayoutManager linearLayoutManager;
    private RecyclerView recyclerView;
    private PanelAdapter adapter;
    /**
     * Cleared at the start of both requests and filled only by operateResponse, with rows of a
     * single panel year.
     */
    private List<Panel> list;
    /**
     * Entries copied into "KDBA_APP" after a token refresh; only "token" is put here in the shown
     * code.
     */
    Map<String, String> userMap=new HashMap<String, String>();
    /**
     * saved_token starts as the stored "token" preference, or the string "null" when absent. It is
     * replaced by "access/refresh" when getjsondata's response carries token_data.
     */
    String s,saved_token,sharedPref_name,sharedPref_email;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        View rootView= inflater.inflate(R.layout.fragment_panel, container, false);



        recyclerView=rootView.findViewById(R.id.recyclerview_panel);
        tv_PanelYear=rootView.findViewById(R.id.panel_year);
        list = new ArrayList<>();
        linearLayoutManager = new LinearLayoutManager(rootView.getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // The list is handed to the adapter here and must exist before getPanelYear runs, because
        // that method clears it.
        adapter = new PanelAdapter(getActivity(),list);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);

        SharedPreferences share = getContext().getSharedPreferences("KDBA_APP", Context.MODE_PRIVATE);
        saved_token=share.getString("token","null");
        sharedPref_name=share.getString("name","name");
        sharedPref_email=share.getString("email","Email");

            // This call only starts the first request; getjsondata runs later, from that request's
            // response.
            getPanelYear();
        MainActivity.bottom_panel.setTextColor(getResources().getColor(R.color.button_green));
        MainActivity.bottom_galery.setTextColor(getResources().getColor(R.color.white));
        MainActivity.bottom_search.setTextColor(getResources().getColor(R.color.white));
        MainActivity.bottom_profile.setTextColor(getResources().getColor(R.color.white));
        MainActivity.bottom_register.setTextColor(getResources().getColor(R.color.white));
        MainActivity.bottom_settings.setTextColor(getResources().getColor(R.color.white));
        return rootView;
    }


    /**
     * Unlike getjsondata, this request shows no dialog and sends no Authorization header. Its
     * response is not checked for a status or a refreshed token.
     */
    private void getPanelYear() {


        //clear  old data before populating it
        list.clear();

        StringRequest postRequest = new StringRequest(Request.Method.GET, "https://association.example/api/Third_Party_Api/panel_list",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {

                        // The raw body is logged before any check, even for a fragment already
                        // left.
                        Log.d("Response", "" + response);
                        // A fragment the user has already left has no activity to load the panel in.
                        if (!isAdded()) {
                            return;
                        }

                        try {
                            JSONObject obj = new JSONObject(response);

                            JSONArray array=null;
                            ArrayList<Integer> list_year = new ArrayList<Integer>();
                            // A missing "result" key throws JSONException and lands in the catch,
                            // so no second request is made.
                            array = obj.getJSONArray("result");
                            for (int i = 0; i < array.length(); i++)
                            {

                                JSONObject json = array.getJSONObject(i);

                                if (json != null) {

                                    // The cast requires each "id" to be a JSON string holding a
                                    // decimal integer. The ids are compared as numbers, so "10"
                                    // outranks "9", where string order would pick "9".
                                    Integer yearId = Integer.valueOf((String) json.get("id"));
                                    list_year.add(yearId);
                                }
                            }

                            // Collections.max needs at least one element, so an empty "result"
                            // makes no second request and leaves the panel empty. For example, ids
                            // "3", "7" and "5" give 7.
                            if (list_year.isEmpty()) {
                                return;
                            }
                            int maxYearId=Collections.max(list_year);

                            Log.d("TAG_MAXTAG_MAX",""+maxYearId);
                            // Only the highest id is passed on; every other year in the result is
                            // ignored.
                            getjsondata(maxYearId);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        // On failure only a log line is written. No dialog was shown, so none
                        // needs hiding, and the list stays empty.
                        Log.d("Error",""+error);
                    }
                }
        ){
            /*Header for fetching several informations such as
          *
          * API KEY
          *
          */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("x-api-key","YOUR_API_KEY");
                return headers;
            }
        };
        AppController.getInstance(getContext()).addToRequestQueue(postRequest);
    }







    /**
     * max_id is the panel year id that operateResponse filters by; it is final so the anonymous
     * listener can read it.
     */
    private void getjsondata(final int max_id) {

        //clear  old data before populating it
        list.clear();


        // The dialog stays up until the response or error listener runs.
        showPDialog();
        StringRequest postRequest = new StringRequest(Request.Method.GET, "https://association.example/api/Association_Api/list",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {

                        // The dialog is hidden before the isAdded check, so it is closed even when
                        // the user has left the fragment.
                        hidePDialog();
                        if (!isAdded()) {
                            return;
                        }

                        try {
                            JSONObject obj = new JSONObject(response);
                            // get throws when "token_data" is absent, so such a body reaches no
                            // operateResponse call. A value that is not an object, such as false,
                            // skips only the token store.
                            if  (obj.get("token_data") instanceof JSONObject){
                                JSONObject token_obj=(JSONObject) obj.get("token_data");
                                String access_token=token_obj.getString("access_token");
                                String refresh_token=token_obj.getString("refresh_token");

                                // Example: access "a1" and refresh "r9" are stored and later sent
                                // back as "a1/r9".
                                String concat_token = access_token + "/" + refresh_token;
                                saved_token=concat_token;
                                userMap.put("token",concat_token);
                                SharedPreferences.Editor editor = getActivity().getApplicationContext().getSharedPreferences("KDBA_APP",Context.MODE_PRIVATE).edit();
                                Iterator<String> keyIterator = userMap.keySet().iterator();
                                while (keyIterator.hasNext()) {
                                    String key = keyIterator.next();
                                    String value = userMap.get(key);
                                    editor.putString(key, value);
                                }
                                // apply updates the preferences in memory at once and writes to
                                // disk in the background.
                                editor.apply();


                                operateResponse(obj.get("status"),obj.get("message"),obj,max_id);
                            }
                            else{
                                operateResponse(obj.get("status"),obj.get("message"),obj,max_id);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                },


                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error)
                    {
                        hidePDialog();
                        Log.d("Error",""+error);
                    }
                }
                ){
            /*Header for fetching several informations such as
          *
          * API KEY
          *
          */
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                // Volley reads these headers when it sends the request, so Authorization carries
                // whatever saved_token holds then.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("x-api-key","YOUR_API_KEY");
                headers.put("Authorization", saved_token);
                return headers;
            }
        };
        AppController.getInstance(getContext()).addToRequestQueue(postRequest);
    }
    private void showPDialog() {
        // Each call makes a new dialog and replaces the field, so only the latest one can be
        // dismissed.
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.show();
    }
    private void hidePDialog() {
        // Clearing the field after dismissal turns a repeated call into a no-op.
        if  (pDialog != null  &&  pDialog.isShowing())  {
            pDialog.dismiss();
            pDialog = null;
        }
    }



    private void operateResponse(Object status,Object message,JSONObject jsonObject,int max_id){

        // String.valueOf gives "true" for both a JSON boolean true and the string "true". Statuses
        // other than "true" and "false" change nothing.
        switch (String.valueOf(status))
        {
            case "true":
                JSONArray   array= null;


                try {
                    array = jsonObject.getJSONArray("result");

                    for (int i = 0; i < array.length(); i++)
                    {
                        JSONObject json = array.getJSONObject(i);
                        if (json != null) {

                            // The year label shows the "panel_year_name" of the rows that are
                            // kept.
                            String panel_year_name = (String) json.get("panel_year_name");
                            // Both casts require these fields to arrive as JSON strings, and
                            // id_panel_year must hold a decimal integer for the parse below.
                            String id_panel_year = (String) json.get("id_panel_year");




                            // Example: with max_id 7, rows whose id_panel_year is "7", "6" and "7"
                            // add two Panels and skip the middle one. Each kept row rewrites the
                            // label, so the last kept row's name stays.
                            Integer rowYearId=Integer.valueOf(id_panel_year);
                            if ( rowYearId.compareTo(max_id)==0) {
                                tv_PanelYear.setText("" + panel_year_name);

                                Panel panel = new Panel(json);
                                list.add(panel);
                            }

                        }
                    }
                    // Called once after the loop, even when no row matched; the list then shows
                    // empty and the label is left unchanged.
                    adapter.notifyDataSetChanged();
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;
            case "false":
                // Only the exact message "token expire" prompts a new login; any other false
                // status is ignored.
                if ((String.valueOf(message)).equals("token expire")){
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(getContext());
                    alertDialog.setTitle("Session Timeout");
                    alertDialog.setMessage("Session token expired.. Please login again to continue the app");
                    alertDialog.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            // LoginActivity is started on top; this fragment's activity is not
                            // finished here.
                            startActivity(new Intent(getContext(), LoginActivity.class));
                        }
                    });
                    AlertDialog alert = alertDialog.create();
                    alert.show();
                }
                break;
        }






    }
}
