/*
 * Plays one video full screen and reports where playback stopped. onCreate reads the video link,
 * thumbnail, start window and offset from the intent extras, shows the thumbnail with Glide and
 * builds an ExoPlayer that seeks to that point. The close icon and the back button return the
 * window and millisecond offset as strings under the same keys, pos and ms, with RESULT_OK, so the
 * caller can pass them in again. releasePlayer saves play state, window and offset into fields,
 * and initializePlayer resumes from them.
 */
package io.quaretro.csiro.schedules;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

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

import io.quaretro.csiro.R;
import io.quaretro.csiro.TouchImageView;

public class FullScreenVideo extends AppCompatActivity implements Player.EventListener {

    TouchImageView imageView;
    PlayerView playerView;
    private String session_video,video_thumbnail;
    ImageView videoPlayButton,cross_icon;
    ProgressBar progressBar;
    private String pos,ms;
    private Bundle bundle = null;

    private SimpleExoPlayer player;
    /**
     * State carried between player instances. onCreate sets it from the extras, releasePlayer and
     * the close and back handlers update it, and initializePlayer reads it. Values of 0 and 0 mean
     * the start of the first item.
     */
    private boolean playWhenReady = true;
    private int currentWindow = 0;
    private long playbackPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video);

        imageView = findViewById(R.id.imgDisplay);
        playerView = findViewById(R.id.videoDisplay);
        videoPlayButton = findViewById(R.id.videoPlayButton);
        cross_icon = findViewById(R.id.cross);
        progressBar =findViewById(R.id.full_progress_view);

        // With no extras nothing below runs: no thumbnail, no player and no close listener, so
        // only the back button leaves the screen.
        bundle = this.getIntent().getExtras();

        if(bundle != null){
            // An exception, such as a NumberFormatException from a missing or non-numeric pos or
            // ms, is printed and ends setup at that step, while earlier steps like the thumbnail
            // load and close listener stay in place.
            try {
                session_video = bundle.getString("video_link");
                video_thumbnail = bundle.getString("thumbnail");
                pos = bundle.getString("pos");
                ms = bundle.getString("ms");

                System.out.println("VimeoLink====>"+session_video+" Thumbnail====>"+video_thumbnail);

                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder);

                // onCreate already runs on the UI thread, so this runnable runs at once. The
                // placeholder shows while the image loads and if the load fails.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(getApplicationContext())
                                .load(video_thumbnail).apply(requestOptions).into(imageView);
                    }
                });

                cross_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Once the player is gone, after playback ended or onStop, the values last
                        // saved by releasePlayer are returned instead.
                        if (player != null) {
                            playbackPosition = player.getCurrentPosition();
                            currentWindow = player.getCurrentWindowIndex();
                        }
                        Intent returnIntent = new Intent();
                        returnIntent.putExtra("pos",String.valueOf(currentWindow));
                        returnIntent.putExtra("ms",String.valueOf(playbackPosition));
                        // setResult must come before finish for the caller to receive pos and ms.
                        setResult(RESULT_OK,returnIntent);
                        finish();
                    }
                });

                videoPlayButton.setVisibility(View.GONE);
                final Uri uri = Uri.parse(session_video);
                // The incoming offset must be in these fields before initializePlayer runs,
                // because it seeks to them.
                currentWindow = Integer.parseInt(pos);
                playbackPosition = Integer.parseInt(ms);
                initializePlayer(uri);
                // Shown once playback ended: plays the video again.
                videoPlayButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        initializePlayer(uri);
                    }
                });
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onBackPressed(){
        if (player != null) {
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
        }
        Intent returnIntent = new Intent();
        returnIntent.putExtra("pos",String.valueOf(currentWindow));
        returnIntent.putExtra("ms",String.valueOf(playbackPosition));
        setResult(RESULT_OK,returnIntent);
        // super.onBackPressed finishes the activity, so the result is set first, as the close icon
        // does.
        super.onBackPressed();
    }

    //<>=============================Video Player Listeners Start=============================<>
    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        System.out.println("video change state--->"+playbackState);
        System.out.println("Buff--->"+Player.STATE_BUFFERING);
        System.out.println("End--->"+Player.STATE_ENDED);
        System.out.println("idle--->"+Player.STATE_IDLE);
        System.out.println("ready--->"+Player.STATE_READY);

        // BUFFERING and IDLE show the spinner and READY hides it along with the thumbnail, so the
        // thumbnail covers the view until playback can show a frame.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_ENDED:
                videoPlayButton.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                // Seeking to 0 and setting play-when-ready before release makes releasePlayer save
                // offset 0 and true, so the replay button starts from the beginning and plays at
                // once.
                player.seekTo(0);
                player.setPlayWhenReady(true);
                releasePlayer();
                break;
            case Player.STATE_IDLE:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_READY:
                imageView.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
    //<>=============================Video Player Listeners End=============================<>


    //<>=============================Video Player Methods Start=============================<>
    private void initializePlayer(Uri uri) {
        playerView.setVisibility(View.VISIBLE);
        videoPlayButton.setVisibility(View.GONE);
        imageView.setVisibility(View.VISIBLE);
        DefaultTrackSelector trackSelector = new DefaultTrackSelector();
        // Caps the selected video track at standard definition.
        trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoSizeSd());

        // Each call creates a new player and replaces the field; the thumbnail stays visible until
        // STATE_READY hides it.
        player = ExoPlayerFactory.newSimpleInstance(getApplicationContext(), trackSelector);

        playerView.setPlayer(player);

        MediaSource mediaSource = buildMediaSource(uri);
        player.setPlayWhenReady(playWhenReady);
        player.addListener(this);
        // Seeks to the saved window and position, which onCreate first sets from pos and ms.
        // pos and ms must be decimal integer strings, or parseInt throws. ms is parsed as an int,
        // so offsets above 2,147,483,647 ms (about 24.8 days) cannot be passed. Example: pos "0"
        // and ms "90000" start 90 s into the first window.
        player.seekTo(currentWindow, playbackPosition);
        // resetPosition false keeps the seek made just above; true would start from the default
        // position and drop the saved offset.
        player.prepare(mediaSource, false, false);
    }

    private MediaSource buildMediaSource(Uri uri) {
        // The string is the user agent sent on HTTP requests; the same factory also opens local
        // file and content URIs.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), "exoplayer-codelab");
        // A progressive source plays a single media file, not an adaptive stream such as DASH or
        // HLS.
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }

    private void releasePlayer() {
        // Guarded so repeat calls do nothing, for example onStop after the end of playback has
        // already released the player.
        if (player != null) {
            // State is read before release because the released player cannot be asked for it
            // afterwards.
            playWhenReady = player.getPlayWhenReady();
            playbackPosition = player.getCurrentPosition();
            currentWindow = player.getCurrentWindowIndex();
            player.release();
            player = null;
            playerView.setPlayer(null);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Frees the player while the activity is not visible; onRestart builds a new one.
        releasePlayer();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Uri uri = Uri.parse(session_video);
        // Rebuilds the player released in onStop. initializePlayer seeks to the playbackPosition
        // saved on release.
        initializePlayer(uri);
    }
    //<>=============================Video Player Methods End=============================<>
}
