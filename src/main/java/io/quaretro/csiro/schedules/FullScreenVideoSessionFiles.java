/*
 * Plays one video full screen from a link in the launching intent, always from the start, and
 * returns no result. onCreate loads the same link into the image view with Glide as a preview,
 * then builds an ExoPlayer for it, while the close icon and back button simply finish. Player
 * state changes switch the spinner, the preview and the replay button. onStop releases the player
 * and onRestart builds a fresh one.
 */
package io.quaretro.csiro.schedules;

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

public class FullScreenVideoSessionFiles extends AppCompatActivity implements Player.EventListener {

    TouchImageView imageView;
    PlayerView playerView;
    private String session_video;
    ImageView videoPlayButton,cross_icon;
    ProgressBar progressBar;
    private Bundle bundle = null;

    private SimpleExoPlayer player;
    /**
     * Starts true and is refreshed by releasePlayer, so a rebuilt player keeps the play state it
     * had when released.
     */
    private boolean playWhenReady = true;
    private int currentWindow = 0;
    private long playbackPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_video_session_files);

        imageView = findViewById(R.id.imgDisplay);
        playerView = findViewById(R.id.videoDisplay);
        videoPlayButton = findViewById(R.id.videoPlayButton);
        cross_icon = findViewById(R.id.cross);
        progressBar =findViewById(R.id.full_progress_view);

        bundle = this.getIntent().getExtras();

        // Without extras no link is read and neither the player nor the close listener is set up.
        if(bundle != null){
            // Any exception during setup is printed and skips the remaining steps.
            try {
                session_video = bundle.getString("video_link");
                RequestOptions requestOptions = new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.placeholder)
                        .error(R.drawable.placeholder);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Loads the video link itself as the preview image; the placeholder shows
                        // while loading or if Glide cannot decode it.
                        Glide.with(getApplicationContext())
                                .load(session_video).apply(requestOptions).into(imageView);
                    }
                });

                cross_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // Closes without setting a result, so the caller receives RESULT_CANCELED.
                       finish();
                    }
                });

                videoPlayButton.setVisibility(View.GONE);
                final Uri uri = Uri.parse(session_video);
                initializePlayer(uri);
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
        // Both calls close the activity, and no result is set either way.
        finish();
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

        // BUFFERING and IDLE show the spinner and READY hides it along with the preview, so the
        // preview stays up until a frame can be shown.
        switch (playbackState) {
            case Player.STATE_BUFFERING:
                progressBar.setVisibility(View.VISIBLE);
                break;
            case Player.STATE_ENDED:
                videoPlayButton.setVisibility(View.VISIBLE);
                imageView.setVisibility(View.VISIBLE);
                // Seeking to 0 with play-when-ready true before release leaves saved state that
                // makes the replay button's new player start playing.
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
        // Limits selected video tracks to standard definition.
        trackSelector.setParameters(trackSelector.buildUponParameters().setMaxVideoSizeSd());

        player = ExoPlayerFactory.newSimpleInstance(getApplicationContext(), trackSelector);

        playerView.setPlayer(player);

        MediaSource mediaSource = buildMediaSource(uri);
        player.setPlayWhenReady(playWhenReady);
        player.addListener(this);
        // Always starts at offset 0, so after onStop and onRestart the video plays again from the
        // beginning rather than where it stopped.
        player.seekTo(0L);
        // resetPosition false keeps the seek to 0 made just above.
        player.prepare(mediaSource, false, false);
    }

    private MediaSource buildMediaSource(Uri uri) {
        // The string is sent as the user agent on HTTP requests.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(getApplicationContext(), "exoplayer-codelab");
        return new ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(uri);
    }

    private void releasePlayer() {
        // The null guard makes repeat calls do nothing, such as onStop after the end of playback
        // has already released the player.
        if (player != null) {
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
        // Frees the player while the activity is not visible.
        releasePlayer();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Uri uri = Uri.parse(session_video);
        // Builds a fresh player for the link read in onCreate.
        initializePlayer(uri);
    }
    //<>=============================Video Player Methods End=============================<>
}
