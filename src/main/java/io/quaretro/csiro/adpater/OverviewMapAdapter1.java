/*
 * Supplies the pages of a ViewPager that previews venue maps on the overview screen. Each page is
 * inflated from one layout holding both a map card and a view-all tile. A null list entry shows
 * only the tile; otherwise the card shows a thumbnail chosen by the entry's type. Page clicks
 * share one debounce timestamp and run the callback and the main activity's checks, then either
 * open the matching map screen or switch the main activity to the maps section. Pages are attached
 * in instantiateItem and detached in destroyItem, with the page view itself as the key object.
 */
package io.quaretro.csiro.adpater;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.viewpager.widget.PagerAdapter;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.OverviewFragment;
import io.quaretro.csiro.R;
import io.quaretro.csiro.helper.RunTimePermissionChecker;
import io.quaretro.csiro.maps.BoothActivity;
import io.quaretro.csiro.maps.MapTypeDataModel;
import io.quaretro.csiro.maps.MapsActivity;
import io.quaretro.csiro.menu.MenuData;
import io.quaretro.csiro.menu.MenuType;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.ArrayList;

public class OverviewMapAdapter1 extends PagerAdapter {
    Activity activity;
    Integer[] imageArray;
    ArrayList<MapTypeDataModel> mapsTypeArrayList;
    private LayoutInflater layoutInflater;
    RunTimePermissionChecker mRunTimePermissionChecker;
    private LocationManager mLocationManager;
    LayoutInflater inflater;
    View v;
    /**
     * One timestamp covers all pages and both kinds of click: taps at 2000 ms and 2900 ms give 900
     * < 1000, so the second returns early wherever it lands in this pager.
     */
    private long mLastClickTime = 0;
    /**
     * Invoked first on every accepted tap, before the main activity's checks.
     */
    OverviewFragment.PollDialogCallback callback;

    /**
     * getCount returns the map list's size, so the list needs one entry per page; null entries are
     * allowed and mean a view-all page.
     */
    public OverviewMapAdapter1(Integer[] image_array, Activity activity, ArrayList<MapTypeDataModel> array, OverviewFragment.PollDialogCallback callback) {
        this.imageArray = image_array;
        this.activity = activity;
        this.mapsTypeArrayList = array;
        layoutInflater = LayoutInflater.from(activity);
        mRunTimePermissionChecker = new RunTimePermissionChecker(activity);
        this.callback=callback;
        inflater = LayoutInflater.from(activity);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // A fresh view is inflated for each page and added to the container before being returned,
        // because instantiateItem must attach the page it creates.
        View v = inflater.inflate(R.layout.custom_overview_map, container, false);
        RelativeLayout banner_item = (RelativeLayout) v.findViewById(R.id.card);
        ImageView mProfileImage = (ImageView) v.findViewById(R.id.product_image);
        RelativeLayout view_all_map = (RelativeLayout) v.findViewById(R.id.view_all_map);
        MontserratTextView map_view_txt = v.findViewById(R.id.map_view_txt);
        ImageView map_arr = (ImageView) v.findViewById(R.id.map_arr);
        v.findViewById(R.id.carView_border);
        container.addView(v);
        // Null selects the view-all tile; the map card is hidden, so its click listener set below
        // cannot be triggered on this page.
        if (mapsTypeArrayList.get(position)== null) {
            banner_item.setVisibility(View.GONE);
            view_all_map.setVisibility(View.VISIBLE);
            // As with the speaker tile, the theme preference must hold a color string
            // Color.parseColor accepts; an empty value leaves default colors.
            if (!PrefUtil.getString(activity, "eventtheme").isEmpty()) {
                String with_color = PrefUtil.getString(activity, "eventtheme");
                map_view_txt.setTextColor(Color.parseColor(with_color));

                map_arr.setColorFilter(Color.parseColor(with_color), android.graphics.PorterDuff.Mode.SRC_IN);

            }
            view_all_map.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    try {
                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                            return;
                        }
                        mLastClickTime = SystemClock.elapsedRealtime();
                        callback.OnApiCall();
                        QuaretroActivity.instance().allowMultipleLoginCheck();
                        QuaretroActivity.instance().loadEventDataEventSettings();
                        QuaretroActivity.instance().BottomMenuVisibilityCheck();
                        MenuData maps_data = new MenuData();
                        maps_data.setMenuType(MenuType.MAPS);
                        maps_data.setIcon(R.drawable.map_icon_selector);
                        maps_data.setSelectedIcon(R.drawable.map_white);
                        maps_data.setPosition(5);
                        maps_data.setSelectedMenuType(maps_data.getMenuType());
                        // previousMenuData is replaced only when it is already set, while
                        // main_menu_data is always set before the maps section is shown.
                        if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                            QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = maps_data;
                        }
                        QuaretroActivity.instance().main_menu_data = maps_data;
                        QuaretroActivity.instance().displayMaps("Venue Maps");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } else {
            banner_item.setVisibility(View.VISIBLE);
            view_all_map.setVisibility(View.GONE);
            // Type "interactive" takes the thumbnail path from the interactive map; any other type
            // takes it from the location map, so that object must be present for such entries.
            if (mapsTypeArrayList.get(position).getType().equals("interactive")) {
                // Error and placeholder use the same drawable, and both callbacks make the image
                // visible, so the view shows whether or not loading succeeds.
                Picasso.with(activity)
                        .load(TalteTraApplication.INSTANCE_URL + "files/" + mapsTypeArrayList.get(position).getInteractiveMap().getThumbfilepath() + "?api_key=YOUR_API_KEY")
                        .error(R.drawable.placeholder)
                        .placeholder(R.drawable.placeholder)
                        .into(mProfileImage, new Callback() {
                            @Override
                            public void onSuccess() {
                                mProfileImage.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError() {
                                mProfileImage.setVisibility(View.VISIBLE);
                            }
                        });
            } else {
                Picasso.with(activity)
                        .load(TalteTraApplication.INSTANCE_URL + "files/" + mapsTypeArrayList.get(position).getLocationMap().getThumbimagepath() + "?api_key=YOUR_API_KEY")
                        .error(R.drawable.placeholder)
                        .placeholder(R.drawable.placeholder)
                        .into(mProfileImage, new Callback() {
                            @Override
                            public void onSuccess() {
                                mProfileImage.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onError() {
                                mProfileImage.setVisibility(View.VISIBLE);
                            }
                        });
            }

        }

        // Set on every page, this replaces the listener set above for null entries with the same
        // steps; on non-null pages the tile is hidden.
        view_all_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();
                    callback.OnApiCall();
                    QuaretroActivity.instance().allowMultipleLoginCheck();
                    QuaretroActivity.instance().loadEventDataEventSettings();
                    QuaretroActivity.instance().BottomMenuVisibilityCheck();
                    MenuData maps_data = new MenuData();
                    maps_data.setMenuType(MenuType.MAPS);
                    maps_data.setIcon(R.drawable.map_icon_selector);
                    maps_data.setSelectedIcon(R.drawable.map_white);
                    maps_data.setPosition(5);
                    maps_data.setSelectedMenuType(maps_data.getMenuType());
                    if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                        QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = maps_data;
                    }
                    QuaretroActivity.instance().main_menu_data = maps_data;
                    QuaretroActivity.instance().displayMaps("Venue Maps");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // position is the value passed to instantiateItem for this page; the click reads the entry
        // again and dispatches on its type.
        banner_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View caview) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                callback.OnApiCall();
                QuaretroActivity.instance().allowMultipleLoginCheck();
                QuaretroActivity.instance().loadEventDataEventSettings();
                QuaretroActivity.instance().BottomMenuVisibilityCheck();
                Log.v("clicked pos", position + "");
                // Interactive maps open the booth screen with the map under "interactiveMap"; all
                // other types open the maps screen with the location map under "locationMap".
                if (mapsTypeArrayList.get(position).getType().equals("interactive")) {
                    Intent intent = new Intent(activity, BoothActivity.class);
                    intent.putExtra("interactiveMap", mapsTypeArrayList.get(position).getInteractiveMap());
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(activity, MapsActivity.class);
                    intent.putExtra("locationMap", mapsTypeArrayList.get(position).getLocationMap());
                    activity.startActivity(intent);
                }

            }
        });
        return v;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so removing it detaches exactly that
        // page.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mapsTypeArrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // An identity comparison is enough because instantiateItem returns the page view itself as
        // the key.
        return view == object;
    }
}
