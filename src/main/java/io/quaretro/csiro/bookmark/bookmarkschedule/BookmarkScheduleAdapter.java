/*
 * For each row, the adapter reads the EventData inside the CalenderEventData. It builds the time
 * line, picks the room text, hides blank lines and colours the strip. It then attaches a click
 * handler that either shows the premium notice or starts ScheduleDetailNewChanges with the row's
 * data. The list is held as given, so the owner's changes show after it notifies the adapter.
 */
package io.quaretro.csiro.bookmark.bookmarkschedule;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.quaretro.event.session.SessionColor;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.schedules.CalenderEventData;
import io.quaretro.csiro.schedules.EventData;
import io.quaretro.csiro.schedules.ScheduleDetailNewChanges;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.util.ArrayList;

/**
 * The bookmarked sessions of BookmarkScheduleFragment: title, day and time, room (the track name
 * the fragment stores there, or the session's location), "by" speaker, and a strip in the
 * session's colour. A tap opens the session's details; an additional session the user is not
 * registered for shows the premium notice instead, as the agenda does.
 */
public class BookmarkScheduleAdapter extends RecyclerView.Adapter<BookmarkScheduleAdapter.ViewHolder> {

    private final ArrayList<CalenderEventData> mList;
    private final Context mContext;

    public BookmarkScheduleAdapter(ArrayList<CalenderEventData> list, Context context) {
        this.mList = list;
        this.mContext = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.bookmark_schedule_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CalenderEventData calenderEventData = mList.get(position);
        final EventData eventData = calenderEventData.getEventData();

        holder.title.setText(eventData.getTitle());
        // The start is formatted by getSpeakersScheduleTimeFromString, and the end is added after
        // " - " only when there is one. Without an end date, only the start time shows.
        String time = Utils.getSpeakersScheduleTimeFromString(eventData.getStartDate());
        if (!TextUtils.isEmpty(eventData.getEndDate())) {
            time = time + " - " + Utils.getTimeFromString(eventData.getEndDate());
        }
        holder.time.setText(time);
        // The location takes precedence; the room number is shown only when the location is null
        // or empty.
        String room = !TextUtils.isEmpty(eventData.getLocation()) ? eventData.getLocation() : eventData.getRoom_no();
        setOrHide(holder.room, room);
        setOrHide(holder.speaker, eventData.getSpeaker_name());

        // colorPrimary is kept when the session has no colour, or when Color.parseColor rejects
        // the text with IllegalArgumentException.
        int color = mContext.getResources().getColor(R.color.colorPrimary);
        SessionColor sessionColor = eventData.getSessionColor();
        if (sessionColor != null && !TextUtils.isEmpty(sessionColor.getBackgroundcolor())) {
            try {
                color = Color.parseColor(sessionColor.getBackgroundcolor());
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        holder.color.setBackgroundColor(color);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The notice is shown only for type "additional" when getAdditionalSession is null
                // or false. An "additional" session with TRUE, or any other type, opens the
                // details.
                if ("additional".equals(eventData.getSessionType())
                        && !Boolean.TRUE.equals(eventData.getAdditionalSession())) {
                    Toast.makeText(mContext, mContext.getString(R.string.upgrade_to_premium), Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(mContext, ScheduleDetailNewChanges.class);
                intent.putExtra("CalenderEventData", calenderEventData);
                // The adapter holds the application context; the main screen starts the details
                // when it is there.
                if (QuaretroActivity.instance() != null) {
                    QuaretroActivity.instance().startActivity(intent);
                } else {
                    // Starting an activity from a non-activity context requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(intent);
                }
            }
        });
    }

    private static void setOrHide(MontserratTextView view, String text) {
        // Whitespace-only text also counts as empty, so "  " hides the line.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            // Visibility is set back because a recycled holder may have been hidden for an earlier
            // row.
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        View color;
        MontserratTextView title, time, room, speaker;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            color = itemView.findViewById(R.id.bookmark_schedule_color);
            title = itemView.findViewById(R.id.bookmark_schedule_title);
            time = itemView.findViewById(R.id.bookmark_schedule_time);
            room = itemView.findViewById(R.id.bookmark_schedule_room);
            speaker = itemView.findViewById(R.id.bookmark_schedule_speaker);
        }
    }
}
