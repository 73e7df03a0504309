/*
 * Shows member search results as cards with the member code, full name, sanad code and a round
 * photo. Binding joins the first, middle and last names with single spaces. It builds the photo
 * URL from a fixed Member upload path followed by the result's image value. Picasso falls back to
 * the user_empty drawable when a load fails. The list is shared with the caller by reference, and
 * clearAdapterList empties it without notifying the view.
 */
package com.zentaza.modules;

import android.content.Context;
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

public class SearchResultListAdapter extends RecyclerView.Adapter<SearchResultListAdapter.ViewHolder> {

    /**
     * Assigned, not copied; changes to the caller's list show up on the next bind or count.
     */
    private List<SearchResultList> list;
    private Context context;

    public SearchResultListAdapter(Context context, List<SearchResultList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public SearchResultListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_search_list_card, parent, false);
        return new SearchResultListAdapter.ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView member_name, sanadCode;
        public TextView id, description, panel_year_name;
        public CircleImageView member_image;

        public ViewHolder(View itemView) {
            super(itemView);
            id = itemView.findViewById(R.id.card_panel_id);
            member_name = itemView.findViewById(R.id.tv_search_result_list_name);
            sanadCode = itemView.findViewById(R.id.tv_search_result_list_sanadCode);
            member_image = itemView.findViewById(R.id.iv_search_result_list_image);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read when the card is tapped, because one listener serves
                    // every item this holder is bound to.
                    int itemPosition = getAdapterPosition();
                    if (itemPosition != RecyclerView.NO_POSITION) {
                        SearchResultList clickedUser = list.get(itemPosition);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SearchResultList member = list.get(position);
        // The id view shows the member code, not the record id.
        holder.id.setText(member.getMember_code());
        // The names are joined with single spaces, so an empty middle name leaves two spaces:
        // first "A", middle "" and last "B" give "A  B".
        String name = member.getFirst_name() + " " + member.getMiddle_name() + " " + member.getLast_name();
        holder.member_name.setText(name);
        // The sanad code comes only from setSanad_code, since the JSON constructor leaves it null.
        holder.sanadCode.setText(member.getSanad_code());

        // For example, image "m3.jpg" gives a URL ending in Member/m3.jpg, and a JSON null image
        // gives one ending in Member/null.
        String imageUrl = "https://members-portal.example/upload/Member/" + member.getImage();
        Picasso.with(context)
                .load(imageUrl)
                .error(R.drawable.user_empty)
                .into(holder.member_image);

    }

    /**
     * Empties the caller's list too; notify the adapter afterwards so stale rows are not bound.
     */
    public void clearAdapterList() {
        list.clear();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
