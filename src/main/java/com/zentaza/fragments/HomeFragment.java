/*
 * Shows a header with the member's stored name, member code and photo above a vertical list of
 * notices fetched from the server. onCreateView reads the "KDBA_APP" preferences, builds the
 * header, the list and its adapter, and then calls getjsondata. getjsondata shows a progress
 * dialog and queues a GET through AppController. Its response listener stores any refreshed token
 * pair and hands status, message and body to operateResponse. That method either fills newslist
 * and notifies the adapter, or offers a return to LoginActivity when the server reports an expired
 * token.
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
import android.widget.ListView;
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
import com.zentaza.modules.Notice;
import com.zentaza.modules.NoticeAdapter;
import com.zentaza.volley_library.AppController;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment  implements View.OnClickListener {
    private ListView listView;
    private  ProgressDialog pDialog;
    private RecyclerView mList;
    /**
     * Cleared at the start of each getjsondata call and filled only by operateResponse.
     */
    private List<Notice> newslist;
    private BroadcastReceiver broadcastReceiver;
    private NoticeAdapter adapter;
    private LinearLayoutManager linearLayoutManager;
    private TextView txttoken,headBlock_advocate_name,HeadBlock_memberId;
    private CircleImageView NoticeProfilePic;
    /**
     * Holds the preference entries written after a token refresh; every entry is copied into
     * "KDBA_APP", and the shown code only ever puts "token" here.
     */
    Map<String, String> userMap=new HashMap<String, String>();
    /**
     * saved_token is the Authorization header value. It starts as the stored "token" preference,
     * or the literal string "null" when none is stored, and is replaced whenever a response
     * carries token_data.
     */
    String  s,saved_token;


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);


    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView= inflater.inflate(R.layout.fragment_home, container, false);

        mList = rootView.findViewById(R.id.recyclerview_notice);
        newslist=new ArrayList<>();



        headBlock_advocate_name=rootView.findViewById(R.id.tv_notice_advocate_name_);
        HeadBlock_memberId=rootView.findViewById(R.id.tv_notice_member_id_);
        NoticeProfilePic=rootView.findViewById(R.id.iv_notice_profilePic);


        linearLayoutManager = new LinearLayoutManager(getContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // operateResponse adds to newslist and then notifies this adapter, so both must be set up
        // here before getjsondata runs.
        adapter = new NoticeAdapter(getContext(),newslist);
        mList.setHasFixedSize(true);
        mList.setLayoutManager(linearLayoutManager);
        mList.setAdapter(adapter);


        // Each preference has a fallback: a missing name shows "name", a missing member code shows
        // "id", and a missing image makes the photo address end in "null".
        SharedPreferences share = getActivity().getApplicationContext().getSharedPreferences("KDBA_APP", Context.MODE_PRIVATE);
        saved_token=share.getString("token","null");
        String  Sname=share.getString("name","name");
        String  profileImageUrl = "https://association.example/upload/Member/"+share.getString("image","null");
        String  member_code = share.getString("member_code", "id");
        String  profile_image_url = share.getString("profile_image_url", "null");
        // If the image cannot be loaded, Picasso shows R.drawable.user_empty instead.
        Picasso.with(getContext()).load(profileImageUrl).error(R.drawable.user_empty).into(NoticeProfilePic);
        headBlock_advocate_name.setText("" +Sname);
        HeadBlock_memberId.setText("" +member_code);


        // The request is queued before the tab colours are set. Only the profile tab is green,
        // which marks it as the current tab.
        getjsondata();
        MainActivity.bottom_panel.setTextColor(getResources().getColor(R.color.white));
        MainActivity.bottom_galery.setTextColor(getResources().getColor(R.color.white));
        MainActivity.bottom_search.setTextColor(getResources().getColor(R.color.white));
        MainActivity.bottom_profile.setTextColor(getResources().getColor(R.color.button_green));
        MainActivity.bottom_register.setTextColor(getResources().getColor(R.color.white));
        MainActivity.bottom_settings.setTextColor(getResources().getColor(R.color.white));
        return rootView;
    }

    /**
     * Clears the list, shows the dialog and queues one GET; the notices arrive later on the
     * listeners below, not when this method returns.
     */
    private void getjsondata() {

        //clear  old data before populating it
        newslist.clear();


        showPDialog();
        StringRequest postRequest = new StringRequest(Request.Method.GET, "https://association.example/api/Notice_Api/list_descending",
                new Response.Listener<String>()
                {
                    @Override
                    public void onResponse(String response) {


                        // The dialog is dismissed before the isAdded check, so it is closed even
                        // when the fragment has been left.
                        hidePDialog();
                        // A fragment the user has already left has no activity to show the answer in.
                        if (!isAdded()) {
                            return;
                        }
                        try {
                            // org.json's get throws JSONException when a key is absent, so the
                            // body must contain "token_data", "status" and "message". Otherwise
                            // the catch below only prints the trace and the list stays empty.
                            JSONObject obj = new JSONObject(response);
                            // A response may carry fresh tokens under "token_data" as a JSON object.
                            // If it does, they are stored before the notices are handled.
                            if (obj.get("token_data") instanceof JSONObject){
                                JSONObject token_obj=(JSONObject) obj.get("token_data");
                                String access_token=token_obj.getString("access_token");
                                String refresh_token=token_obj.getString("refresh_token");

                                // For example, access "a1" and refresh "r9" give "a1/r9". That
                                // value is kept in saved_token for later requests and written to
                                // preferences as "token".
                                String concat_token = access_token + "/" + refresh_token;
                                saved_token=concat_token;
                                userMap.put("token",concat_token);
                                SharedPreferences share = getActivity().getApplicationContext().getSharedPreferences("KDBA_APP",Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = share.edit();
                                Iterator<String> keyIterator = userMap.keySet().iterator();
                                while (keyIterator.hasNext()) {
                                    String key = keyIterator.next();
                                    String value = userMap.get(key);
                                    editor.putString(key, value);
                                }
                                // apply updates the in-memory preferences at once and finishes the
                                // disk write in the background.
                                editor.apply();

                                // Both branches end in the same call; the refresh only adds the
                                // token store before it.
                                operateResponse(obj.get("status"),obj.get("message"),obj);
                            }
                            else{
                                operateResponse(obj.get("status"),obj.get("message"),obj);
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
                        // A network or HTTP error is only logged. Because getjsondata cleared the
                        // list, it stays empty.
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
                // Volley calls this when it sends the request, so the token used is whatever
                // saved_token holds at that moment.
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("x-api-key","YOUR_API_KEY");
                headers.put("Authorization", saved_token);
                return headers;
            }
        };
        AppController.getInstance(getContext()).addToRequestQueue(postRequest);
    }
    @Override
    public void onClick(View view) {

    }

    /**
     * Each call creates a new dialog and replaces the field, so hidePDialog can reach only the
     * latest one.
     */
    private void showPDialog() {
        pDialog = new ProgressDialog(getActivity());
        pDialog.setMessage("Loading...");
        pDialog.show();
    }
    private void hidePDialog() {
        // Nulling the field after dismissal makes any later call do nothing until showPDialog runs
        // again.
        if  (pDialog != null  &&  pDialog.isShowing())  {
            pDialog.dismiss();
            pDialog = null;
        }
    }
    private void operateResponse(Object status,Object message,JSONObject jsonObject){

        // String.valueOf gives "true" for both a JSON boolean true and the string "true". Any
        // status other than "true" or "false" matches no case, and nothing changes.
        switch (String.valueOf(status))
        {
            case "true":
              JSONArray  array = null;
                try {
                    array = jsonObject.getJSONArray("result");
                    for (int i = 0; i < array.length(); i++)
                    {
                        JSONObject json = array.getJSONObject(i);
                        if (json != null) {


                            // Each array element becomes one Notice, in server order.
                            // getJSONObject throws for an element that is not an object, which
                            // jumps to the catch before notifyDataSetChanged.
                            Notice notice = new Notice(json);
                            newslist.add(notice);


                        }
                    }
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
