/*
 * Feeds a RecyclerView with one card per Album_Gallery, showing its name, description and a cover
 * image that Picasso loads from a path built from the album id. The adapter holds the caller's
 * list by reference, so item count, binding and clicks all read that same list. A tap on a card
 * opens GalleryActivity for that album and passes its id and name as extras. clearAdapterList
 * empties the shared list without notifying the view, so the caller notifies the adapter
 * afterwards.
 */
package com.zentaza.modules;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaza.R;
import com.zentaza.fragments.GalleryActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Album_Adapter extends RecyclerView.Adapter<Album_Adapter.ViewHolder> {

    /**
     * Assigned, not copied: edits the caller makes to this list show up here, and clearAdapterList
     * empties the caller's list too.
     */
    private List<Album_Gallery> list;
    /**
     * startActivity is called on this context with no extra flags, so it needs to be an Activity
     * context.
     */
    private Context context;

    public Album_Adapter(Context context, List<Album_Gallery> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Album_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the view itself; parent is passed only
        // so the card's layout params apply.
        View view = LayoutInflater.from(context).inflate(R.layout.kdba_album_card, parent, false);
        return new Album_Adapter.ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView album_name, album_description;
        public TextView id;
        public ImageView album_image;

        public ViewHolder(View itemView) {
            super(itemView);
            id = itemView.findViewById(R.id.card_panel_id);
            album_name = itemView.findViewById(R.id.card_album_name);
            album_description = itemView.findViewById(R.id.card_album_description);
            album_image = itemView.findViewById(R.id.card_album_image);

            // The listener is set once per holder, not on each bind, so it looks up the current
            // position at click time instead of keeping the bound item.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int itemPosition = getAdapterPosition();
                    // getAdapterPosition returns NO_POSITION while the holder is removed or an
                    // update is pending; such taps are dropped instead of indexing a stale row.
                    if (itemPosition != RecyclerView.NO_POSITION) {
                        Album_Gallery clickedAlbum = list.get(itemPosition);

                        Intent intent = new Intent(context, GalleryActivity.class);
                        // The extra keys are plain strings, so renaming one here means renaming it
                        // where the extras are read.
                        intent.putExtra("album_id", clickedAlbum.getId());
                        intent.putExtra("album_name", clickedAlbum.getName());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Album_Gallery album = list.get(position);
        // The trailing newline leaves an empty line below the name in the card.
        holder.album_name.setText(album.getName() + "\n");
        holder.album_description.setText(album.getDescription());
        // For example, an album with id 7 loads Gallery/7.JPG under the upload path; the extension
        // is always upper-case JPG.
        String imageUrl = "https://members-portal.example/upload/Gallery/" + album.getId() + ".JPG";

        // The load is asynchronous and scaled to 300 by 150 pixels, and the placeholder shows on
        // failure; a new request for the same ImageView replaces the one from its previous bind.
        Picasso.with(context)
                .load(imageUrl)
                .resize(300, 150)
                .error(R.drawable.ic_album_placeholder)
                .into(holder.album_image);
    }

    public void clearAdapterList() {
        list.clear();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
