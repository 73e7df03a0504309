/*
 * Lists notices as cards showing each notice's id, subject, event date and postponement status. A
 * tap opens DetailedNoticeActivity with the notice's fields sent as string extras. Binding puts
 * fixed text in place of an empty event date or an empty postponement date. The card shows
 * getEvent_date, while the extras carry getDate, so the card and the detail screen read different
 * getters for the date. The list belongs to the caller and is shared by reference, and
 * clearAdapterList empties it without notifying the view.
 */
package com.zentaza.modules;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zentaza.R;
import com.zentaza.fragments.DetailedNoticeActivity;

import java.util.List;

public class NoticeAdapter extends RecyclerView.Adapter<NoticeAdapter.ViewHolder> {

    /**
     * Shared with the caller, not copied; the row count and every bind and click read it directly.
     */
    private List<Notice> list;
    private Context context;

    public NoticeAdapter(Context context, List<Notice> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.kdba_card_notice, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public TextView event_title, event_id, event_date, event_postpone;
        public TextView id;

        public ViewHolder(View itemView) {
            super(itemView);
            event_id = itemView.findViewById(R.id.card_notice_noticeId);
            event_title = itemView.findViewById(R.id.card_notice_title);
            event_date = itemView.findViewById(R.id.card_notice_date);
            event_postpone = itemView.findViewById(R.id.card_notice_postpone);

            // The position is resolved when the card is tapped, because this listener is created
            // once and reused as the holder is rebound to other notices.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int itemPosition = getAdapterPosition();
                    // A holder that is being removed reports NO_POSITION, so no activity opens for
                    // it.
                    if (itemPosition != RecyclerView.NO_POSITION) {
                        Notice clickedNotice = list.get(itemPosition);

                        Intent intent = new Intent(context, DetailedNoticeActivity.class);
                        // Each value has "" appended, so every extra is a String whatever its
                        // getter returns; a null value is sent as the text "null".
                        intent.putExtra("id", clickedNotice.getId() + "");
                        intent.putExtra("notice_id", clickedNotice.getNotice_id() + "");
                        intent.putExtra("notice_subject", clickedNotice.getSubject() + "");
                        intent.putExtra("notice_date", clickedNotice.getDate() + "");
                        intent.putExtra("notice_postpone", clickedNotice.getPostpone_date() + "");
                        intent.putExtra("notice_message", clickedNotice.getMessage() + "");
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Notice notice = list.get(position);
        holder.event_id.setText(notice.getNotice_id());
        holder.event_title.setText(notice.getSubject());
        String date = notice.getEvent_date();
        String postponeDate = notice.getPostpone_date();
        // An empty postponement date means the event keeps its date, so a fixed status line shows
        // in its place. Both branches set text, so a recycled card never keeps the previous
        // notice's value.
        if (postponeDate.equals("") || postponeDate.equals(null)) {
            holder.event_postpone.setText("Event is On Time");
        } else {
            holder.event_postpone.setText(notice.getPostpone_date());
        }

        // Likewise, an empty event date shows "Date not declared"; any other value is shown as it
        // is.
        if (date.equals("") || date.equals(null)) {
            holder.event_date.setText("Date not declared");
        } else {
            holder.event_date.setText(date + "");
        }
    }

    /**
     * Empties the caller's list too; notify the adapter after calling this so the RecyclerView
     * does not bind rows that are gone.
     */
    public void clearAdapterList() {
        list.clear();
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
