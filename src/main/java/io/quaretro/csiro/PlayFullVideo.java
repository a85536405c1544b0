/*
 * Plays one remote video full screen with ExoPlayer. onCreate reads the "video_link" and
 * "thumbnail" extras, shows the thumbnail through Glide and starts playback straight away.
 * initializePlayer builds a fresh player that resumes from the playWhenReady, currentWindow and
 * playbackPosition fields. releasePlayer saves those fields before discarding the player, so
 * onStop and onRestart pause and resume at the same spot. Player state callbacks swap the
 * thumbnail and progress bar for the video and close the screen when playback ends.
 */
package io.quaretro.csiro;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetra.TalteTraApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;

public class PlayFullVideo extends AppCompatActivity implements Player.EventListener {
    private SimpleExoPlayer player;
    ImageView videoPlayButton, cross_icon;
    TouchImageView imageView;
    PlayerView playerView;
    private Bundle bundle = null;
    ProgressBar progressBar;
    /**
     * Saved playback state, written by releasePlayer and read by initializePlayer. The defaults
     * play from the start of the first window.
     */
    private boolean playWhenReady = true;
    private int currentWindow = 0;
    private long playbackPosition = 0;
    private String session_video, video_thumbnail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_full_video);
        imageView = (TouchImageView) findViewById(R.id.imgDisplay);
        playerView = (PlayerView) findViewById(R.id.videoDisplay);
        videoPlayButton = (ImageView) findViewById(R.id.videoPlayButton);
        cross_icon = (ImageView) findViewById(R.id.cross);
        progressBar = (ProgressBar) findViewById(R.id.full_progress_view);

        bundle = getIntent().getExtras();

        if (bundle != null) {

            try {
                session_video = bundle.getString("video_link");
                video_thumbnail = bundle.getString("thumbnail");
                System.out.println("VimeoLink====>" + session_video + " Thumbnail====>" + video_thumbnail);
                // The thumbnail URL and the video URL are built the same way, as INSTANCE_URL +
                // "files/" + path + "?api_key=" + API_KEY, from the raw paths
                // FullScreenImageActivity passes in.
                final String imageThumbnail = TalteTraApplication.INSTANCE_URL + "files/" + video_thumbnail + "?api_key=" + TalteTraApplication.API_KEY;
                // Crops the image to fill its view, and shows the placeholder drawable both while
                // loading and when the load fails.
                final RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder);
                // onCreate already runs on the main thread, so runOnUiThread executes the Glide
                // load immediately.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(getApplicationContext()).load(imageThumbnail).apply(requestOptions).into(imageView);
                    }
                });


                cross_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

                videoPlayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        Uri uri = Uri.parse(TalteTraApplication.INSTANCE_URL + "files/" + session_video + "?api_key=" + TalteTraApplication.API_KEY);
                        initializePlayer(uri);
                    }
                });
                // Playback starts at once; initializePlayer hides the play button and shows the
                // thumbnail until playback is ready.
                Uri uri = Uri.parse(TalteTraApplication.INSTANCE_URL + "files/" + session_video + "?api_key=" + TalteTraApplication.API_KEY);
                initializePlayer(uri);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        System.out.println("video change state--->" + playbackState);
        System.out.println("Buff--->" + Player.STATE_BUFFERING);
        System.out.println("End--->" + Player.STATE_ENDED);
        System.out.println("idle--->" + Player.STATE_IDLE);
        System.out.println("ready--->" + Player.STATE_READY);

        switch (playbackState) {
            case Player.STATE_BUFFERING:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_READY:
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;
            case Player.STATE_ENDED:
                // finish only schedules the close, so the player calls after it still run.
                // Rewinding and setting play-when-ready before the release makes releasePlayer
                // store a playing, start-of-video state.
                finish();
                player.seekTo(0);
                player.setPlayWhenReady(true);
                releasePlayer();
                break;
            case Player.STATE_IDLE:
                progressBar.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * The null check means a second call does nothing, for example onStop after STATE_ENDED has
     * already released the player.
     */
    private void releasePlayer() {
        if (player != null) {
            playWhenReady = player.getPlayWhenReady();
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            player.release();
            player = null;
            playerView.setPlayer(null);
        }
    }

    /**
     * Shows the player view and hides the play button. The thumbnail stays visible over the video
     * until STATE_READY hides it.
     */
    private void initializePlayer(Uri uri) {
        playerView.setVisibility(View.VISIBLE);
        videoPlayButton.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        // Limits track selection to standard-definition video size.
        trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoSizeSd());
        player = ExoPlayerFactory.newSimpleInstance(getApplicationContext(), trackSelector);
        playerView.setPlayer(player);
        MediaSource mediaSource = buildMediaSource(uri);
        player.setPlayWhenReady(playWhenReady);
        player.addListener(this);
        // The seek comes before prepare, and prepare is told not to reset position or state, so
        // the restored window and position are kept. For example, after onStop at 42,000 ms,
        // playback resumes there.
        player.seekTo(currentWindow, playbackPosition);
        player.prepare(mediaSource, false, false);
    }

    private MediaSource buildMediaSource(Uri uri) {
        // DefaultDataSourceFactory, with this user-agent string, reads the http(s) URL.
        // ProgressiveMediaSource plays a single file such as an MP4.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), "exoplayer-codelab");
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen frees the player and records where playback stopped.
        releasePlayer();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rebuilds the URL from the stored session_video and resumes from the fields that
        // releasePlayer saved in onStop.
        Uri uri = Uri.parse(TalteTraApplication.INSTANCE_URL + "files/" + session_video + "?api_key=" + TalteTraApplication.API_KEY);
        initializePlayer(uri);
    }
}
