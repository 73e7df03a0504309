/*
 * Binds the activity's list of MultipleRecords to card rows and opens a detail popup when a row is
 * tapped. The adapter keeps the same list object the activity fills, so new rows show when the
 * activity calls list.add and then notifyDataSetChanged. Each row shows the joined name, the
 * member code and a photo loaded by Picasso. A tap builds a fresh dialog with contact details,
 * both addresses and the vehicle text.
 */
package com.zentaza.multiple_records;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;
import com.zentaza.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class MultipleRecordsAdapter extends RecyclerView.Adapter<MultipleRecordsAdapter.ViewHolder> {

    private Context context;
    private List<MultipleRecords> list;
    RequestQueue queue;

    /**
     * Stores the list by reference. Changes must happen on the main thread and be followed by a
     * notify call, as RecyclerView requires.
     */
    public MultipleRecordsAdapter(Context context, List<MultipleRecords> list) {
        this.context = context;
        this.list = list;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name, mobileNo, member_code, whatsAppNo, email, vehicle_details;
        public CircleImageView image;

        public ViewHolder(View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.iv_multiple_search_image);
            name = itemView.findViewById(R.id.tv_multiple_search_name);
            member_code = itemView.findViewById(R.id.tv_multiple_search_sanadCode);


            itemView.setOnClickListener(view -> {
                // NO_POSITION means the row is being removed or is not yet laid out, so the tap is
                // ignored.
                int pos = getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    // Read at tap time from the shared list, so the popup shows the record
                    // currently at that position.
                    MultipleRecords current = list.get(pos);
                    final Dialog dialog = new Dialog(context);
                    try {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    } catch (Exception e) {
                        Log.d("Ex_LayoutPopulate",""+e);
                    }
                    // requestWindowFeature must run before setContentView, or Android throws.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                    dialog.setContentView(R.layout.layout_search_result);

                    Button btn_dismiss = dialog.findViewById(R.id.btn_search_result_okay);
                    CircleImageView iv_search_result_profile_image = dialog.findViewById(R.id.iv_search_result_profile_image);
                    TextView tv_search_result_memberCode = dialog.findViewById(R.id.tv_search_result_memberCode);
                    TextView tv_search_result_advocateName = dialog.findViewById(R.id.tv_search_result_advocateName);
                    TextView tv_search_result_mobileNo = dialog.findViewById(R.id.tv_search_result_mobileNo);
                    TextView tv_search_result_whatsappNo = dialog.findViewById(R.id.tv_search_result_whatsappNo);
                    TextView tv_search_result_email = dialog.findViewById(R.id.tv_search_result_email);
                    TextView tv_search_result_office_address = dialog.findViewById(R.id.tv_search_result_office_address);
                    TextView tv_search_result_residential_address = dialog.findViewById(R.id.tv_search_result_residential_address);
                    LinearLayout ll_search_result_VehicleDetails = dialog.findViewById(R.id.ll_search_result_VehicleDetails);
                    TextView tv_search_result_titleVehicleDetails = dialog.findViewById(R.id.tv_search_result_titleVehicleDetails);
                    TextView tv_search_result_vehicle_list = dialog.findViewById(R.id.tv_search_result_vehicle_list);

                    // Back and outside touches cannot close the popup; only the dismiss button
                    // does.
                    dialog.setCancelable(false);
                    dialog.show();

                    String member_id = current.getId();
                    String s_advocateName = current.getFirst_name();
                    String s_advocateMiddleName = current.getMiddle_name();
                    String s_advocateLastName = current.getLast_name();
                    // Values that were JSON null appear as the word "null" here, because the model
                    // stores that text; a missing middle name is stored empty.
                    String fullName = s_advocateName +" "+ s_advocateMiddleName +" "+ s_advocateLastName;
                    // Example: image "p.jpg" gives .../upload/Member/p.jpg. A JSON null image
                    // gives .../upload/Member/null, which fails to load and shows the placeholder.
                    String image_address = "https://bar-portal.example/upload/Member/" + current.getImage();

                    String vehicle_list = current.getVehicle_list();

                    // The "" prefix shows a Java null from a setter as the text "null", whereas
                    // setText(null) would show nothing.
                    tv_search_result_memberCode.setText(""+current.getMember_code());
                    tv_search_result_advocateName.setText(""+fullName);
                    tv_search_result_mobileNo.setText(""+current.getMobile_no());
                    tv_search_result_whatsappNo.setText(""+current.getWhatsup_no());
                    tv_search_result_email.setText(""+current.getEmail());
                    tv_search_result_office_address.setText(""+current.getOffice_address());
                    tv_search_result_residential_address.setText(""+current.getResidential_address());

                    try {

                        if(image_address.equals("")&&image_address.equals(null)){
                            Picasso.with(context).load(R.drawable.user_empty).error(R.drawable.user_empty).into(iv_search_result_profile_image);
                        }else{
                            // Picasso swaps in user_empty when the download fails.
                            Picasso.with(context).load(image_address).error(R.drawable.user_empty).into(iv_search_result_profile_image);
                        }

                    } catch (Exception e) {
                        Log.e("TAG_PicassoEx", "" + e);
                        e.printStackTrace();
                    }

                    //Vehicle part
                    try {

                        // An empty vehicle text, stored when a vehicle call failed or was refused,
                        // shows "no vehicle data", and both branches make the section visible. A
                        // null value throws here, and the catch logs it and leaves the section as
                        // the layout sets it.
                        if (vehicle_list.equals("")) {

                            ll_search_result_VehicleDetails.setVisibility(View.VISIBLE);
                            tv_search_result_vehicle_list.setText("no vehicle data");
                        } else {


                            ll_search_result_VehicleDetails.setVisibility(View.VISIBLE);
                            tv_search_result_vehicle_list.setText(""+vehicle_list);

                        }
                    } catch (Exception e) {
                        Log.d("TAG_EX_Vehicle",""+e);
                    }


                    btn_dismiss.setOnClickListener(view1 -> {
                        dialog.dismiss();
                    });
                }
            });
        }
    }

    public MultipleRecordsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent still
        // supplies the layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.kdba_multiple_records_card, parent, false);
        return new MultipleRecordsAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MultipleRecordsAdapter.ViewHolder holder, int position) {
        MultipleRecords current = list.get(position);

        String s_advocateName = current.getFirst_name();
        String s_advocateMiddleName = current.getMiddle_name();
        String s_advocateLastName = current.getLast_name();
        // First name A, an empty middle name and last name B give "A  B" with two spaces, because
        // both separators are always added.
        String fullName = s_advocateName +" "+ s_advocateMiddleName +" "+ s_advocateLastName;

        String image_address = "https://bar-portal.example/upload/Member/"+ current.getImage();


        holder.name.setText("" + fullName);
        holder.member_code.setText("" + current.getMember_code());

        Log.d("TAG_ADAPTER_DATA", "Name: "+fullName +" image_Url: " + image_address);

        // The photo is requested again on every bind into the recycled view, and user_empty is
        // shown when the download fails.
        Picasso.with(context).load(image_address).error(R.drawable.user_empty).into(holder.image);

    }

    @Override
    public int getItemCount() {
        // Counts the shared list, so the total grows as the vehicle callbacks add members.
        return list.size();
    }
}
