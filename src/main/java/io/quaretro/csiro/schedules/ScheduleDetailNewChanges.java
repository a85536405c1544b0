/*
 * Shows one session from the "CalenderEventData" extra and lets the user bookmark it. onCreate
 * reads the session and the caller's position, closes the screen when there is no session, and
 * otherwise calls showSession. showSession fills the text views, then builds the speaker rows, the
 * file rows and the live entry, and reads the bookmark state once from the local store. From then
 * on mBookmarked holds that state in memory. Each tap on the icon flips it, writes the change
 * through BookmarkHelper, redraws the icon and sets a new result for the caller.
 */
package io.quaretro.csiro.schedules;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.BookMarkTyp;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.event.speaker.Speaker;

import java.util.ArrayList;
import java.util.List;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.bookmark.BookmarkHelper;
import io.quaretro.csiro.signInOption.SignInOptionActivity1;
import io.quaretro.csiro.speaker.SpekaerDetaActivity;
import io.quaretro.csiro.utils.Utils;

/**
 * A session's details, opened from the schedule lists, the home screen's sessions, the agenda and
 * a speaker's page with the session in the "CalenderEventData" extra: title, time, room, track,
 * description, speakers (each opening the speaker's page), files and the bookmark. Callers that
 * start it for result (request 200) get RESULT_OK with "refresh" = "refresh", "bookmark" = the
 * session id and their "pos" back once the bookmark was changed, so they reload their lists.
 */
public class ScheduleDetailNewChanges extends AppCompatActivity {

    /**
     * Set from the extra in onCreate; when it is null the activity finishes before showSession
     * runs, so every later method can use it without a null check.
     */
    private EventData mEventData;
    /**
     * The caller's list position as text, returned unchanged in the result; stays empty when no
     * "pos" extra was sent.
     */
    private String mPos = "";
    private ImageView mBookmarkIcon;
    /**
     * Read from the store once in showSession, then only flipped by toggleBookmark; the store is
     * not read again while the screen is open.
     */
    private boolean mBookmarked;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_detail_new_changes);

        // getSerializableExtra gives null when the extra is missing, which leaves mEventData null
        // and closes the screen below.
        CalenderEventData calenderEventData = (CalenderEventData) getIntent().getSerializableExtra("CalenderEventData");
        mEventData = calenderEventData != null ? calenderEventData.getEventData() : null;
        // "pos" comes as a String from the list view and as an int from the calendar views.
        Object pos = getIntent().getExtras() != null ? getIntent().getExtras().get("pos") : null;
        // String.valueOf gives the same text for both forms, e.g. the int 3 and the String "3"
        // both become "3".
        mPos = pos != null ? String.valueOf(pos) : "";

        CommonHelperClass.setUpScreenHeader(this, 0);
        mBookmarkIcon = findViewById(R.id.detail_bookmark_icon);
        // With no session there is nothing to draw; the return keeps showSession from
        // dereferencing null after finish().
        if (mEventData == null) {
            finish();
            return;
        }
        showSession();
    }

    private void showSession() {
        ((TextView) findViewById(R.id.detail_title)).setText(mEventData.getTitle());
        // The start goes through the schedule-time formatter and the end through the time-only
        // one, giving "start - end"; a null or empty end date leaves the start alone.
        String time = Utils.getSpeakersScheduleTimeFromString(mEventData.getStartDate());
        if (!TextUtils.isEmpty(mEventData.getEndDate())) {
            time = time + " - " + Utils.getTimeFromString(mEventData.getEndDate());
        }
        ((TextView) findViewById(R.id.detail_time)).setText(time);
        // The location wins; the room number is used only when the location is null or empty.
        String room = !TextUtils.isEmpty(mEventData.getLocation()) ? mEventData.getLocation() : mEventData.getRoom_no();
        setOrHide((TextView) findViewById(R.id.detail_room), room);
        setOrHide((TextView) findViewById(R.id.detail_track), mEventData.getTrackName());
        TextView description = findViewById(R.id.detail_description);
        if (!TextUtils.isEmpty(mEventData.getDescription())) {
            description.setText(Html.fromHtml(mEventData.getDescription()));
        } else {
            description.setText(R.string.scr_no_description);
        }
        showSpeakers();
        showFiles();
        showLiveEntry();

        mBookmarked = isBookmarked();
        mBookmarkIcon.setImageResource(mBookmarked ? R.drawable.bookmark_fillerd : R.drawable.bookmark_outline);
        mBookmarkIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleBookmark();
            }
        });
    }

    private static void setOrHide(TextView view, String text) {
        // TextUtils.isEmpty is true for null, so trim() runs only on a non-null string;
        // whitespace-only text such as "  " is hidden too.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
        }
    }

    /**
     * The main speaker first, then the supporting speakers without repeating one.
     */
    private void showSpeakers() {
        // The main speaker is added first, so it is the first row.
        List<Speaker> speakers = new ArrayList<>();
        if (mEventData.getSpeaker() != null) {
            speakers.add(mEventData.getSpeaker());
        }
        if (mEventData.getSupportingSpeakers() != null) {
            for (Speaker s : mEventData.getSupportingSpeakers()) {
                // Null entries are skipped, and so is a supporting speaker whose id matches the
                // main speaker's; with no main speaker every non-null supporting speaker is kept.
                if (s != null && (mEventData.getSpeaker() == null || s.getSpeakerid() != mEventData.getSpeaker().getSpeakerid())) {
                    speakers.add(s);
                }
            }
        }
        LinearLayout container = findViewById(R.id.detail_speakers);
        // Heading and container are hidden together, so no empty "Speakers" section shows.
        if (speakers.isEmpty()) {
            findViewById(R.id.detail_speakers_title).setVisibility(View.GONE);
            container.setVisibility(View.GONE);
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(this);
        // The placeholder shows while the image loads and stays when the load fails.
        RequestOptions options = new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder);
        for (final Speaker speaker : speakers) {
            View row = inflater.inflate(R.layout.row_detail_speaker, container, false);
            ((TextView) row.findViewById(R.id.detail_speaker_name)).setText(speaker.getFirstname() + " " + speaker.getLastname());
            setOrHide((TextView) row.findViewById(R.id.detail_speaker_company), speaker.getCompany());
            Glide.with(this).applyDefaultRequestOptions(options)
                    .load(fileUrl(speaker.getProfileimage()))
                    .into((ImageView) row.findViewById(R.id.detail_speaker_image));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ScheduleDetailNewChanges.this, SpekaerDetaActivity.class);
                    // Each row's listener holds its own final speaker, so a tap opens the speaker
                    // of that row.
                    intent.putExtra("id", speaker.getSpeakerid());
                    startActivity(intent);
                }
            });
            container.addView(row);
        }
    }

    /**
     * The session's files (file1 to file5), each opened from the files service.
     */
    private void showFiles() {
        // Five fixed slots, read in order; null or empty ones are skipped, so a session with only
        // file1 and file3 gets two rows, file1 first.
        String[] files = {mEventData.getFile1(), mEventData.getFile2(), mEventData.getFile3(), mEventData.getFile4(), mEventData.getFile5()};
        LinearLayout container = findViewById(R.id.detail_files);
        for (final String file : files) {
            if (TextUtils.isEmpty(file)) {
                continue;
            }
            TextView row = (TextView) LayoutInflater.from(this).inflate(R.layout.row_detail_file, container, false);
            // The label is the last segment of the path, e.g. "docs/agenda.pdf" shows as
            // "agenda.pdf".
            row.setText(Uri.parse(file).getLastPathSegment());
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openUrl(fileUrl(file));
                }
            });
            container.addView(row);
        }
        // The section is hidden by the number of rows actually added, which is zero when all five
        // slots were empty.
        if (container.getChildCount() == 0) {
            findViewById(R.id.detail_files_title).setVisibility(View.GONE);
            container.setVisibility(View.GONE);
        }
    }

    /**
     * The entry to the live session (WatchLiveActivity): "Watch live" for a session with a video
     * link, otherwise its live Q&A alone. A web page link is also its "stream" page; a video file
     * has none, so it plays in the live screen's own player.
     */
    private void showLiveEntry() {
        String link = mEventData.getVideo_link();
        // The text "null" in any case counts as no link, like null or empty; any other value is
        // trimmed before use.
        final String videoLink = TextUtils.isEmpty(link) || "null".equalsIgnoreCase(link) ? "" : link.trim();
        TextView watchLive = findViewById(R.id.detail_watch_live);
        // Every session gets this entry; only its label depends on whether a video link exists.
        watchLive.setVisibility(View.VISIBLE);
        watchLive.setText(videoLink.isEmpty() ? R.string.live_qa : R.string.watch_live);
        watchLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The live session's Q&A needs a signed-in user; without one the sign-in options
                // open.
                if (TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                    startActivity(new Intent(ScheduleDetailNewChanges.this, SignInOptionActivity1.class));
                    return;
                }
                Intent intent = new Intent(ScheduleDetailNewChanges.this, WatchLiveActivity.class);
                intent.putExtra("date", mEventData.getStartDate());
                intent.putExtra("title", mEventData.getTitle());
                intent.putExtra("track_name", mEventData.getTrackName());
                intent.putExtra("id", mEventData.getSessionId());
                intent.putExtra("video_link", videoLink);
                intent.putExtra("thumbnail", "");
                // isVideoFile picks the extra: a link whose path ends in ".MP4" sends an empty
                // stream, while any other link is sent as the stream too; an empty link sends
                // empty for both.
                intent.putExtra("stream", isVideoFile(videoLink) ? "" : videoLink);
                startActivity(intent);
            }
        });
    }

    private static boolean isVideoFile(String link) {
        // Only the path is tested, so a link like "a.mp4?x=1" still counts as a video file; a path
        // of null gives false.
        String path = Uri.parse(link).getPath();
        // Lowercasing lets ".MOV" match, and the trailing $ requires the extension at the very end
        // of the path.
        return path != null && path.toLowerCase().matches(".*\\.(mp4|m4v|webm|mkv|3gp|mov)$");
    }

    private void openUrl(String url) {
        try {
            // ACTION_VIEW hands the URL to whatever app handles it; when none does, the toast
            // below shows instead of the screen crashing.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.scr_no_app_to_open, Toast.LENGTH_SHORT).show();
        }
    }

    private static String fileUrl(String name) {
        // Joins the base URL, "files/", the name as given (not encoded) and the API key, e.g.
        // "a.pdf" gives INSTANCE_URL + "files/a.pdf?api_key=" + API_KEY.
        return TalteTraApplication.INSTANCE_URL + "files/" + name + "?api_key=" + TalteTraApplication.API_KEY;
    }

    private boolean isBookmarked() {
        // The type key is the enum name lowercased, "schedule"; any stored row for this session id
        // counts as bookmarked.
        Bookmarks bookmarks = DBAccessHelper.instance(getApplicationContext())
                .getBookmarkByTypeById(BookMarkTyp.SCHEDULE.name().toLowerCase(), mEventData.getSessionId());
        return bookmarks != null && bookmarks.size() > 0;
    }

    /**
     * Bookmarking needs a signed-in user; without one the sign-in options open. The change goes to
     * the local store and to the server, as the schedule list does it.
     */
    private void toggleBookmark() {
        // Without a signed-in user nothing changes: state, icon and result stay as they were.
        if (TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
            startActivity(new Intent(this, SignInOptionActivity1.class));
            return;
        }
        // The new state is stored before the writes, so the icon and the result below follow the
        // new value.
        boolean add = !mBookmarked;
        mBookmarked = add;
        String sessionId = mEventData.getSessionId();
        if (add) {
            BookmarkHelper.instance().addScheduleBookmark(QuaretroApplication.getAppContext(), sessionId);
        } else {
            BookmarkHelper.instance().removeScheduleBookmark(sessionId);
        }
        // The server call goes out for both add and remove; the last argument tells which.
        BookmarkHelper.instance().updateBookMark(TalteTraAPI.getInstance().getService(RestApi.class),
                QuaretroApplication.getAppContext(), sessionId, BookMarkTyp.SCHEDULE.name().toLowerCase(), null, add);
        mBookmarkIcon.setImageResource(add ? R.drawable.bookmark_fillerd : R.drawable.bookmark_outline);

        // A result is set on every tap and the last one counts, so two taps still report "refresh"
        // even though the bookmark ends where it began.
        Intent result = new Intent();
        result.putExtra("refresh", "refresh");
        result.putExtra("bookmark", sessionId);
        // Sent back as the String from onCreate, so the caller finds its row whatever form of
        // "pos" it sent.
        result.putExtra("pos", mPos);
        setResult(RESULT_OK, result);
    }
}
