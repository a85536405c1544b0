/*
 * Shows a swipeable full-screen gallery. onCreate reads a list of GalleryModel entries and a start
 * index from the launching intent's extras, gives the list to the inner FullScreenImageAdapter on
 * a ViewPager, and then jumps to that index. The adapter builds each page from
 * layout_fullscreen_image, loads the entry's thumbnail URL with Glide, and wires close, share and,
 * for video entries, play controls. The play control starts PlayFullVideo with the entry's raw
 * paths, and that activity builds its own URLs from them.
 */
package io.quaretro.csiro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taltetra.TalteTraApplication;
import com.bumptech.glide.Glide;
import com.taltetra.quaretro.model.GalleryModel;

import io.quaretro.csiro.utils.Utils;

import java.util.ArrayList;

public class FullScreenImageActivity extends AppCompatActivity {
    ViewPager pager;
    ImageView menu_icon, global_search_icon;
    ArrayList<GalleryModel> imageslist;
    /**
     * Start page index. It stays 0 when the intent has no extras, so setCurrentItem below then
     * targets the first page.
     */
    int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        // A builder with nothing enabled replaces the process-wide VM policy with one that runs no
        // detections.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        // setStatusBarColor needs API 21 and only takes effect with translucent status cleared and
        // bar-background drawing enabled, so both flags are set first.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor("#E6000000"));
        }

        menu_icon = (ImageView) findViewById(R.id.menu_icon);
        global_search_icon = (ImageView) findViewById(R.id.global_search_icon);
        pager = (ViewPager) findViewById(R.id.pager);
        imageslist = new ArrayList<>();

        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for no transition animation, then closes the viewer.
                FullScreenImageActivity.this.overridePendingTransition(0, 0);
                finish();
            }
        });
        global_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // Extras are expected under "model" (a serialized ArrayList of GalleryModel) and
        // "positionnn" (an int). An exception thrown before setAdapter is printed and leaves the
        // pager with no adapter.
        try {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                imageslist = (ArrayList) bundle.getSerializable("model");
                // getInt returns 0 when "positionnn" is absent, which matches the field's default.
                position = bundle.getInt("positionnn");
                FullScreenImageAdapter adapter = new FullScreenImageAdapter(FullScreenImageActivity.this, imageslist);
                pager.setAdapter(adapter);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // This runs after the adapter is set, so the pager can move straight to the requested
        // page. For example, positionnn 3 opens the fourth entry.
        pager.setCurrentItem(position);
    }

    public class FullScreenImageAdapter extends PagerAdapter {
        private Activity _activity;
        private ArrayList<GalleryModel> _imagePaths;
        private LayoutInflater inflater;

        // constructor
        public FullScreenImageAdapter(Activity activity,
                                      ArrayList<GalleryModel> imagePaths) {
            this._activity = activity;
            this._imagePaths = imagePaths;
        }

        @Override
        public int getCount() {
            return this._imagePaths.size();
        }

        /**
         * Each page is keyed by the root view that instantiateItem returns. The root of
         * layout_fullscreen_image must therefore be a LinearLayout for this cast and the one in
         * destroyItem.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            inflater = (LayoutInflater) this._activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View viewLayout = inflater.inflate(R.layout.layout_fullscreen_image, container,
                    false);
            TouchImageView imgDisplay = (TouchImageView) viewLayout.findViewById(R.id.imgDisplay);
            ImageView cross_icon = (ImageView) viewLayout.findViewById(R.id.cross);
            ImageView share_icon = (ImageView) viewLayout.findViewById(R.id.share);
            ImageView videoPlayButton = viewLayout.findViewById(R.id.videoPlayButton);
            // The page shows the entry's thumbpath, not its imagepath. For thumbpath "x/y.jpg" the
            // URL is INSTANCE_URL + "files/x/y.jpg?api_key=" + API_KEY. The share button reuses
            // the same string.
            final String image_url = TalteTraApplication.INSTANCE_URL + "files/" + _imagePaths.get(position).getThumbpath()
                    + "?api_key=" + TalteTraApplication.API_KEY;
            Glide.with(getApplicationContext()).load(image_url).into(imgDisplay);

            // Video detection is a case-sensitive substring test on imagepath: "talk.mp4" shows
            // the play button and "talk.MP4" does not.
            if (_imagePaths.get(position).getImagepath().contains("mp4") || _imagePaths.get(position).getImagepath().contains("mov")) {
                videoPlayButton.setVisibility(View.VISIBLE);
            } else {
                videoPlayButton.setVisibility(View.GONE);
            }

            // The final position captured here ties each page's play button to its own entry.
            // PlayFullVideo receives both raw paths under "video_link" and "thumbnail".
            videoPlayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent intent = new Intent(FullScreenImageActivity.this, PlayFullVideo.class);
                    intent.putExtra("video_link", _imagePaths.get(position).getImagepath());
                    intent.putExtra("thumbnail", _imagePaths.get(position).getThumbpath());
                    startActivity(intent);
                }
            });

            // Closes the whole activity, not only this page.
            cross_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });

            share_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Share errors are logged without user feedback.
                    try {
                        Utils.shareImage(image_url, getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            ((ViewPager) container).addView(viewLayout);
            // The returned root becomes the page key that isViewFromObject checks and destroyItem
            // removes.
            return viewLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((LinearLayout) object);
        }
    }
}
