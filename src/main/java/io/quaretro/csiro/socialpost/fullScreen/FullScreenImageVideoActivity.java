/*
 * onCreate reads the file names from the intent, builds a ViewPager over them and jumps to the
 * requested page; the inner adapter reads the same files field. files must be set before
 * setAdapter, since the adapter reads its size at once. Pages are built on demand: a VideoView
 * with playback controls for video names, an ImageView loaded through Glide for the rest, each
 * filling the page. The close button just finishes the activity.
 */
package io.quaretro.csiro.socialpost.fullScreen;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.taltetra.TalteTraApplication;

import io.quaretro.csiro.R;

import java.util.ArrayList;

/**
 * A feed post's media full screen, one page per attachment, opened at the tapped one. The extras
 * are "images", the post's server file names, and "positionnn", the index to show first. Names
 * ending in mp4 or mov play as videos, the others show as pictures.
 */
public class FullScreenImageVideoActivity extends AppCompatActivity {

    /**
     * Shared with the adapter: getCount and instantiateItem read it, and onCreate never replaces
     * it after the adapter is set.
     */
    private ArrayList<String> files;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image_video);
        files = getIntent().getStringArrayListExtra("images");
        // A missing extra gives an empty list, so the pager shows no pages instead of failing on a
        // null list.
        if (files == null) {
            files = new ArrayList<>();
        }
        ViewPager pager = findViewById(R.id.full_screen_pager);
        pager.setAdapter(new MediaPagerAdapter());
        // smoothScroll false jumps straight to the tapped page without animating through the pages
        // before it; with no extra it opens the first page.
        pager.setCurrentItem(getIntent().getIntExtra("positionnn", 0), false);
        findViewById(R.id.full_screen_close).setOnClickListener(v -> finish());
    }

    static boolean isVideo(String name) {
        // Matching is an exact, case-sensitive suffix test: "clip.mp4" plays as a video, while
        // "clip.MP4" shows as a picture.
        return name.endsWith("mp4") || name.endsWith("mov");
    }

    private static String fileUrl(String name) {
        // The name is put into the path unchanged, between the instance's "files/" path and the
        // api_key query parameter.
        return TalteTraApplication.INSTANCE_URL + "files/" + name + "?api_key=" + TalteTraApplication.API_KEY;
    }

    private class MediaPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page object is the view itself, as instantiateItem returns it, so identity is
            // the whole test.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            String name = files.get(position);
            View page;
            if (isVideo(name)) {
                VideoView video = new VideoView(FullScreenImageVideoActivity.this);
                // setVideoURI does not start playback; the MediaController gives the viewer the
                // play controls.
                video.setMediaController(new MediaController(FullScreenImageVideoActivity.this));
                video.setVideoURI(Uri.parse(fileUrl(name)));
                page = video;
            } else {
                ImageView image = new ImageView(FullScreenImageVideoActivity.this);
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                // The placeholder shows until the picture has loaded; FIT_CENTER keeps the whole
                // picture in view at its own aspect ratio.
                Glide.with(FullScreenImageVideoActivity.this).load(fileUrl(name)).placeholder(R.drawable.placeholder).into(image);
                page = image;
            }
            page.setTag(name);
            container.addView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // Pairs with the addView in instantiateItem; the pager calls this for pages it drops,
            // so views are not kept for every file.
            container.removeView((View) object);
        }
    }
}
