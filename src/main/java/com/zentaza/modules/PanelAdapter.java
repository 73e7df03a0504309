/*
 * Shows panel members as cards with their member code, name, designation and a round photo loaded
 * by Picasso. The photo URL is a fixed Member upload path followed by the record's member_image
 * value. When a load fails, the user_empty drawable shows. The adapter shares the caller's list by
 * reference, and clearAdapterList empties it without notifying the view.
 */
package com.zentaza.modules;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaza.R;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class PanelAdapter extends RecyclerView.Adapter<PanelAdapter.ViewHolder> {

    /**
     * Kept by reference; the caller's later changes to this list show up here.
     */
    private List<Panel> list;
    private Context context;

    public PanelAdapter(Context context, List<Panel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public PanelAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.kdba_card_panel, parent, false);
        return new PanelAdapter.ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView member_name, designation_name, panel_year_name;
        public TextView id, description;
        public CircleImageView member_image;

        public ViewHolder(View itemView) {
            super(itemView);
            id = itemView.findViewById(R.id.card_panel_id);
            member_name = itemView.findViewById(R.id.card_panel_name);
            designation_name = itemView.findViewById(R.id.card_panel_designation);
            member_image = itemView.findViewById(R.id.card_panel_image);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time, since the holder is rebound to other
                    // panels over its life.
                    int itemPosition = getAdapterPosition();
                    if (itemPosition != RecyclerView.NO_POSITION) {
                        Panel clickedPanel = list.get(itemPosition);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Panel panel = list.get(position);
        // The id view shows the member code, not the record's id.
        holder.id.setText(panel.getMember_code());
        holder.member_name.setText(panel.getMember_name());
        holder.designation_name.setText(panel.getDesignation_name());

        panel.getImage_path();
        // For example, member_image "p5.png" gives a URL ending in Member/p5.png; a record whose
        // member_image was JSON null asks for Member/null instead.
        String imageUrl = "https://members-portal.example/upload/Member/" + panel.getMember_image();
        // Logs each photo URL as its card is bound.
        Log.d("TAG_PANEL_ADAPTER", "" + imageUrl);

        // No resize is applied here, unlike the gallery adapters; the user_empty drawable covers
        // failed loads.
        Picasso.with(context)
                .load(imageUrl)
                .error(R.drawable.user_empty)
                .into(holder.member_image);

    }

    /**
     * Clears the shared list; the caller notifies the adapter so the view drops the old rows.
     */
    public void clearAdapterList() {
        list.clear();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
