package io.quaretro.csiro.speaker;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.Speakers;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.CommonHelperClass;

/**
 * A speaker's page, opened with the speaker's id in the "id" extra (from the speakers list, the
 * home screen's speaker slider, a session's details and the interactive maps). It hosts
 * SpeakerPagerFragment, which shows the speaker's details, sessions and files; once the page is
 * scrolled past the photo, the header shows the speaker's name.
 */
public class SpekaerDetaActivity extends AppCompatActivity {

    private static SpekaerDetaActivity sInstance;
    private TextView mHeaderTitle;
    private String mSpeakerName = "";
    private Speaker mPendingSpeaker;
    private boolean mSpeakerPending;

    /**
     * The speaker's page on screen, or null; SpeakerPagerFragment reports its scrolling to it.
     */
    public static SpekaerDetaActivity instance() {
        return sInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sInstance = this;
        setContentView(R.layout.activity_spekaer_deta);
        CommonHelperClass.setUpScreenHeader(this, R.string.scr_speaker);
        mHeaderTitle = findViewById(R.id.scr_header_title);
        if (savedInstanceState != null) {
            mSpeakerName = savedInstanceState.getString("speakerName", "");
            if (getSupportFragmentManager().findFragmentById(R.id.speaker_page_container) != null) {
                return;
            }
        }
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
                        if (!isFinishing() && !getSupportFragmentManager().isStateSaved()) {
                            showSpeaker(found);
                        } else if (!isFinishing()) {
                            mPendingSpeaker = found;
                            mSpeakerPending = true;
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Shows the speaker's page; with no speaker the page says there is nothing to show.
     */
    private void showSpeaker(Speaker speaker) {
        if (speaker != null) {
            mSpeakerName = speaker.getFirstname() + " " + speaker.getLastname();
        }
        SpeakerPagerFragment fragment = new SpeakerPagerFragment();
        Bundle args = new Bundle();
        args.putSerializable(Speaker.class.getSimpleName(), speaker);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().replace(R.id.speaker_page_container, fragment).commit();
    }

    /**
     * The header names the speaker once the photo has scrolled half out of view.
     */
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        boolean pastPhoto = y > scrollView.getHeight() / 4 && !mSpeakerName.isEmpty();
        mHeaderTitle.setText(pastPhoto ? mSpeakerName : getString(R.string.scr_speaker));
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (mSpeakerPending) {
            mSpeakerPending = false;
            showSpeaker(mPendingSpeaker);
            mPendingSpeaker = null;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("speakerName", mSpeakerName);
    }

    @Override
    protected void onDestroy() {
        if (sInstance == this) {
            sInstance = null;
        }
        super.onDestroy();
    }
}
