/*
 * Shows the photos of one gallery as cards, each with a name, a description and an image that
 * Picasso loads from a URL built from the item's id. Its items are Album_Gallery objects, as in
 * the album list. Here a tap opens FullscreenImageActivity with the full image URL and the name,
 * instead of passing an id. The same URL pattern is built in two places, in binding and in the
 * click handler, so both must change together. The list is shared with the caller by reference,
 * and clearAdapterList empties it without notifying the view.
 */
package com.zentaza.modules;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaza.R;
import com.zentaza.fragments.FullscreenImageActivity;
import com.squareup.picasso.Picasso;

import java.util.List;

public class Gallery_Adapter extends RecyclerView.Adapter<Gallery_Adapter.ViewHolder> {

    /**
     * The caller's list, kept by reference; clearing it here clears it for the caller as well.
     */
    private List<Album_Gallery> list;
    private Context context;

    public Gallery_Adapter(Context context, List<Album_Gallery> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Gallery_Adapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.kdba_gallery_card, parent, false);
        return new Gallery_Adapter.ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView album_name, album_description;
        public TextView id;
        public ImageView gallery_image;

        public ViewHolder(View itemView) {
            super(itemView);
            album_name = itemView.findViewById(R.id.card_gallery_name);
            album_description = itemView.findViewById(R.id.card_gallery_description);
            gallery_image = itemView.findViewById(R.id.card_gallery_image);

            // Set once per holder, so the clicked item is looked up by its position at tap time,
            // not captured at bind time.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int itemPosition = getAdapterPosition();
                    // NO_POSITION means the row is being removed or an update is pending, so the
                    // tap is ignored.
                    if (itemPosition != RecyclerView.NO_POSITION) {
                        Album_Gallery clickedAlbum = list.get(itemPosition);
                        // The URL is rebuilt from the clicked item's id because the holder keeps
                        // no URL of its own.
                        String imageUrl = "https://members-portal.example/upload/Gallery/" + clickedAlbum.getId() + ".JPG";

                        Intent intent = new Intent(context, FullscreenImageActivity.class);
                        // Joining with "" makes each extra a String; a null name would arrive as
                        // the text "null" rather than as a missing extra.
                        intent.putExtra("image_url", "" + imageUrl);
                        intent.putExtra("image_name", "" + clickedAlbum.getName());
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Album_Gallery album = list.get(position);
        holder.album_name.setText(album.getName());
        holder.album_description.setText(album.getDescription());
        String imageUrl = "https://members-portal.example/upload/Gallery/" + album.getId() + ".JPG";
        // Logs each URL as its row is bound, under this tag, so a failed image can be matched to
        // its address.
        Log.d("TAG_GalleryImageXX", "" + imageUrl);

        // The image is scaled to 300 by 150 and falls back to the placeholder drawable when the
        // load fails.
        Picasso.with(context)
                .load(imageUrl)
                .resize(300, 150)
                .error(R.drawable.ic_album_placeholder)
                .into(holder.gallery_image);
    }

    /**
     * Only the backing list is emptied; the caller must notify the adapter so the view stops
     * showing the old rows.
     */
    public void clearAdapterList() {
        list.clear();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
