/*
 * Builds the pages of a ViewPager carousel of exhibitors. Each non-null list entry shows the
 * exhibitor's profile image, loaded with Glide, and a null entry shows a "view all" panel tinted
 * with the stored event theme color. instantiateItem inflates a page, adds it to the container and
 * returns that same view; isViewFromObject compares views by identity and destroyItem removes
 * them. A tap on any page is throttled through the shared mLastClickTime. It first notifies the
 * poll callback and refreshes state on the QuaretroActivity singleton, then either opens the
 * exhibitor details screen or switches the main menu to the exhibitor section.
 */
package io.quaretro.csiro.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.OverviewFragment;
import io.quaretro.csiro.R;
import io.quaretro.csiro.exihibitors.ExhibitorDetailsActivity;
import io.quaretro.csiro.menu.MenuData;
import io.quaretro.csiro.menu.MenuType;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.ArrayList;

public class ExhibitorAddAdapter extends PagerAdapter {
    Context context;
    OverviewFragment.PollDialogCallback callback;

    LayoutInflater inflater;

    /**
     * Time of the last accepted tap, in elapsedRealtime milliseconds. It is shared by all pages,
     * so a tap on any page less than 1000 ms after the previous accepted tap is dropped; at 0, the
     * first tap always passes.
     */
    private long mLastClickTime = 0;


    /**
     * Entries may be null, and getCount counts them too, so a null placeholder becomes its own
     * "view all" page.
     */
    ArrayList<Exhibitor> list;

    public ExhibitorAddAdapter(Context context, ArrayList<Exhibitor> arrayList, OverviewFragment.PollDialogCallback pollDialogCallback) {
        this.context = context;
        this.list = arrayList;
        this.callback = pollDialogCallback;
        this.inflater = LayoutInflater.from(context);
    }


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View myImageLayout = inflater.inflate(R.layout.custom_exhibitor_layout, container, false);
        final ImageView imageView = myImageLayout.findViewById(R.id.exhi_img);
        final RelativeLayout view_all_txt = myImageLayout.findViewById(R.id.view_all_txt);
        RelativeLayout rl_main = myImageLayout.findViewById(R.id.exhi_rela);

        MontserratTextView viewtxt = myImageLayout.findViewById(R.id.ex_view_txt);


        ImageView ex_img = myImageLayout.findViewById(R.id.ex_arr);

        // The label text changes only when the stored event id equals "791", ignoring case; any
        // other or empty id keeps the layout's own text.
        if (!PrefUtil.getString(context, TalteTraApplication.KEYEVENTID).isEmpty()){
            if (PrefUtil.getString(context, TalteTraApplication.KEYEVENTID).equalsIgnoreCase("791")){
                viewtxt.setText("Ver Tudo");
            }
        }



        // The page must be attached to the container before it is returned, because the pager only
        // tracks the object and never adds the view itself.
        container.addView(myImageLayout);
        // A null entry stands for the "view all" page
        if (list.get(position) == null) {
            view_all_txt.setVisibility(View.VISIBLE);
            imageView.setVisibility(View.GONE);

            if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
                String theme_color = PrefUtil.getString(context, "eventtheme");

                // The stored theme string goes straight to Color.parseColor; a value it cannot
                // parse throws out of instantiateItem, since this branch has no try/catch.
                viewtxt.setTextColor(Color.parseColor(theme_color));
                ex_img.setColorFilter(Color.parseColor(theme_color), android.graphics.PorterDuff.Mode.SRC_IN);
            }
        } else {
            view_all_txt.setVisibility(View.GONE);
            imageView.setVisibility(View.VISIBLE);
            // The URL is the instance URL, then "files/", then the profile image name, then an
            // api_key query. A missing image name becomes the text "null" in the path.
            String url = TalteTraApplication.INSTANCE_URL + "files/" + list.get(position).getProfileimage() + "?api_key=YOUR_API_KEY";

            Glide.with(context).load(url)
                    .apply(new RequestOptions().placeholder(R.drawable.placeholder)).into(imageView);


        }


        rl_main.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Ignore repeated taps within one second
                    if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                        return;
                    }
                    mLastClickTime = SystemClock.elapsedRealtime();


                    callback.OnApiCall();

                    QuaretroActivity.instance().allowMultipleLoginCheck();

                    QuaretroActivity.instance().loadEventDataEventSettings();

                    QuaretroActivity.instance().BottomMenuVisibilityCheck();

                    // The image view's visibility was set from whether the entry is null, so a
                    // visible image means a real exhibitor and a hidden one means the "view all"
                    // page.
                    if (imageView.getVisibility() == View.VISIBLE) {
                        Intent intent = new Intent(context, ExhibitorDetailsActivity.class);
                        // The exhibitor id is sent as a String under the "Exhibitor" extra, so the
                        // details screen must read it as a string.
                        intent.putExtra("Exhibitor", String.valueOf(list.get(position).getExhibitorid()));
                        context.startActivity(intent);
                    } else {
                        MenuData exhibitor_menu = new MenuData();
                        exhibitor_menu.setPosition(4);
                        exhibitor_menu.setMenuType(MenuType.EXHIBITOR);
                        exhibitor_menu.setSelectedIcon(R.drawable.partners_white);
                        exhibitor_menu.setIcon(R.drawable.partner_icon_background);
                        exhibitor_menu.setSelectedMenuType(exhibitor_menu.getMenuType());

                        // previousMenuData is replaced only when one is already set, but
                        // main_menu_data is always updated before displayExhibitor so the
                        // activity's menu state matches the shown section.
                        if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                            QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = exhibitor_menu;
                        }
                        QuaretroActivity.instance().main_menu_data = exhibitor_menu;
                        QuaretroActivity.instance().displayExhibitor("Exhibitors");
                    }
                }catch (Exception exception){
                    // Any exception from the callback or the activity calls is logged and the tap
                    // ends. mLastClickTime was already updated, so a retry within one second is
                    // still ignored.
                    Log.e("ExhibitorAddAdapter", "Exhibitor tap failed", exception);
                }
            }
        });


        return myImageLayout;
    }


    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
