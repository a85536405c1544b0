package io.quaretro.csiro.speaker;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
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
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionUser;
import com.taltetra.quaretro.event.session.SessionUsers;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.Speakers;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.schedules.CalenderEventData;
import io.quaretro.csiro.schedules.EventData;
import io.quaretro.csiro.schedules.ScheduleDetailNewChanges;
import io.quaretro.csiro.utils.Utils;

/**
 * A speaker's page, opened with the speaker's id in the "id" extra (from the home screen's
 * speaker slider and a session's details): photo, name, position, company, e-mail, phone, links,
 * about text, the speaker's sessions (each opening the session's details) and files.
 * TODO issue 7: host speaker.SpeakerPagerFragment here (with instance() and
 * onScrollChanged(ObservableScrollView, int, int, int, int), which that fragment calls) once the
 * speaker/ and files/ folders join the build.
 */
public class SpekaerDetaActivity extends AppCompatActivity {

    private LayoutInflater mInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spekaer_deta);
        mInflater = LayoutInflater.from(this);
        findViewById(R.id.scr_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.scr_header_title)).setText(R.string.scr_speaker);
        tintHeader(this, findViewById(R.id.scr_header));

        final int speakerId = getIntent().getIntExtra("id", 0);
        // The speakers with their sessions are read from the database off the main thread when
        // the app holds none yet.
        new Thread(new Runnable() {
            @Override
            public void run() {
                Speakers speakers = QuaretroApplication.getEventData().getSpeakers();
                Speaker speaker = speakers != null ? speakers.getSpeakerById(speakerId) : null;
                if (speaker == null || speaker.getSpeakerSessions() == null) {
                    speakers = QuaretroApplication.loadSpeakersData();
                    speaker = speakers != null ? speakers.getSpeakerById(speakerId) : null;
                }
                final Speaker found = speaker;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        if (found == null) {
                            ((TextView) findViewById(R.id.speaker_name)).setText(R.string.scr_speaker_not_found);
                        } else {
                            showSpeaker(found);
                        }
                    }
                });
            }
        }).start();
    }

    static void tintHeader(AppCompatActivity activity, View header) {
        String theme = PrefUtil.getString(activity, TalteTraApplication.KEYEVENTTHEME);
        if (!theme.isEmpty()) {
            try {
                header.setBackgroundColor(Color.parseColor(theme));
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    private static void setOrHide(TextView view, String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim()) || "null".equals(text)) {
            view.setVisibility(View.GONE);
        } else {
            view.setText(text);
            view.setVisibility(View.VISIBLE);
        }
    }

    private void showSpeaker(final Speaker speaker) {
        Glide.with(this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.placeholder).error(R.drawable.placeholder))
                .load(fileUrl(speaker.getProfileimage()))
                .into((ImageView) findViewById(R.id.speaker_image));
        ((TextView) findViewById(R.id.speaker_name)).setText(speaker.getFirstname() + " " + speaker.getLastname());
        setOrHide((TextView) findViewById(R.id.speaker_position), speaker.getPosition());
        setOrHide((TextView) findViewById(R.id.speaker_company), speaker.getCompany());
        TextView email = findViewById(R.id.speaker_email);
        setOrHide(email, speaker.getEmail());
        email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + speaker.getEmail())));
            }
        });
        TextView phone = findViewById(R.id.speaker_phone);
        setOrHide(phone, speaker.getPhone());
        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + speaker.getPhone())));
            }
        });
        TextView about = findViewById(R.id.speaker_description);
        if (!TextUtils.isEmpty(speaker.getDescription())) {
            about.setText(Html.fromHtml(speaker.getDescription()));
        } else {
            about.setText(R.string.scr_no_description);
        }

        LinearLayout links = findViewById(R.id.speaker_links);
        addLinkRows(links, new String[]{speaker.getLinkedin(), speaker.getTwitter(), speaker.getFacebook()}, false);
        if (links.getChildCount() == 0) {
            links.setVisibility(View.GONE);
        }
        LinearLayout files = findViewById(R.id.speaker_files);
        // TODO issue 7: files open in files.DocumentShowingNew once files/ joins the build.
        addLinkRows(files, new String[]{speaker.getFile1(), speaker.getFile2(), speaker.getFile3(), speaker.getFile4(), speaker.getFile5()}, true);
        if (files.getChildCount() == 0) {
            findViewById(R.id.speaker_files_title).setVisibility(View.GONE);
        }
        showSessions(speaker);
    }

    /**
     * One tappable row per non-empty entry: a web link, or a file of the files service.
     */
    private void addLinkRows(LinearLayout container, String[] entries, final boolean isFile) {
        for (final String entry : entries) {
            if (TextUtils.isEmpty(entry) || "null".equals(entry)) {
                continue;
            }
            TextView row = (TextView) mInflater.inflate(R.layout.row_detail_file, container, false);
            row.setText(isFile ? Uri.parse(entry).getLastPathSegment() : entry);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = isFile ? fileUrl(entry) : (entry.startsWith("http") ? entry : "https://" + entry);
                    open(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                }
            });
            container.addView(row);
        }
    }

    private void showSessions(final Speaker speaker) {
        LinearLayout container = findViewById(R.id.speaker_sessions);
        if (speaker.getSpeakerSessions() == null || speaker.getSpeakerSessions().isEmpty()) {
            findViewById(R.id.speaker_sessions_title).setVisibility(View.GONE);
            return;
        }
        for (final Session session : speaker.getSpeakerSessions()) {
            View row = mInflater.inflate(R.layout.row_detail_speaker, container, false);
            row.findViewById(R.id.detail_speaker_image).setVisibility(View.GONE);
            ((TextView) row.findViewById(R.id.detail_speaker_name)).setText(session.getTitle());
            String when = Utils.getSpeakersScheduleTimeFromString(session.getStarttime()) + " - " + Utils.getTimeFromString(session.getEndtime());
            if (!TextUtils.isEmpty(session.getLocation())) {
                when = when + ", " + session.getLocation();
            }
            ((TextView) row.findViewById(R.id.detail_speaker_company)).setText(when);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openSession(session, speaker);
                }
            });
            container.addView(row);
        }
    }

    /**
     * A session of type "additional" opens only for the users it is given to.
     */
    private void openSession(Session session, Speaker speaker) {
        if ("additional".equals(session.getSessiontype()) && !isSessionUser(session)) {
            Toast.makeText(this, R.string.upgrade_to_premium, Toast.LENGTH_SHORT).show();
            return;
        }
        EventData data = new EventData();
        Speaker main = session.getSpeaker() != null ? session.getSpeaker()
                : (session.getSpeakerid() == speaker.getSpeakerid() ? speaker : null);
        data.setSpeaker(main);
        data.setSpeaker_name(main != null ? main.getFirstname() + " " + main.getLastname() : "");
        data.setSpeakerId(session.getSpeakerid());
        data.setSupportingSpeakers(session.getSupportinSpeakers());
        data.setSupportingSpeakerId(session.getSupportingspeakerid());
        data.setTitle(session.getTitle());
        data.setDescription(session.getDescription());
        data.setDate(session.getStarttime());
        data.setStartDate(session.getStarttime());
        data.setEndDate(session.getEndtime());
        data.setLocation(session.getLocation());
        data.setRoom_no(session.getRoom_id());
        data.setSessionId(String.valueOf(session.getSessionid()));
        data.setSessionColor(session.getColor());
        data.setSessionFiles(session.getFiles());
        data.setVideo_link(session.getVideolink());
        data.setFile1(session.getFile1());
        data.setFile2(session.getFile2());
        data.setFile3(session.getFile3());
        data.setFile4(session.getFile4());
        data.setFile5(session.getFile5());
        CalenderEventData calenderEventData = new CalenderEventData();
        calenderEventData.setEventData(data);
        Intent intent = new Intent(this, ScheduleDetailNewChanges.class);
        intent.putExtra("CalenderEventData", calenderEventData);
        startActivity(intent);
    }

    private boolean isSessionUser(Session session) {
        SessionUsers users = DBAccessHelper.instance(getApplicationContext()).getSessionUsers();
        String userId = PrefUtil.getString(this, TalteTraApplication.KEYUSERID);
        if (users != null) {
            for (SessionUser user : users) {
                if (userId.equals(user.getAppuserid()) && String.valueOf(session.getSessionid()).equals(user.getSessionid())) {
                    return true;
                }
            }
        }
        return false;
    }

    private void open(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.scr_no_app_to_open, Toast.LENGTH_SHORT).show();
        }
    }

    private static String fileUrl(String name) {
        return TalteTraApplication.INSTANCE_URL + "files/" + name + "?api_key=" + TalteTraApplication.API_KEY;
    }
}
