/*
 * Shows sponsor cards in a ViewPager, one page for each entry of the sponsor list. A non-null
 * entry becomes a logo card tinted with its membership colours, and a null entry becomes a "view
 * all" tile. Both tap handlers share one debounce timestamp, call the poll callback and refresh
 * event state through the QuaretroActivity singleton. The tile's handler then switches the main
 * screen to the sponsors menu, and the card's handler opens SponsorDetailsActivity for the tapped
 * sponsor. Each page's key is its own inflated view, which isViewFromObject and destroyItem rely
 * on.
 */
package io.quaretro.csiro.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.SponsorTypeList;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.OverviewFragment;
import io.quaretro.csiro.R;
import io.quaretro.csiro.menu.MenuData;
import io.quaretro.csiro.menu.MenuType;
import io.quaretro.csiro.sponsors.SponsorDetailsActivity;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.ArrayList;

public class SponsorAddAdapter extends PagerAdapter {

    LayoutInflater inflater;
    Context context;
    /**
     * Maps one-to-one onto pages; a null entry marks the view-all page, and getCount returns this
     * list's size.
     */
    ArrayList<Sponsor> mSponsorDataModelArrayList;
    /**
     * Read only by the debug print in instantiateItem.
     */
    ArrayList<SponsorTypeList> mSponsorDataModelTypeArrayList;

    /**
     * Called first in both tap handlers, before the activity refresh calls.
     */
    OverviewFragment.PollDialogCallback callback;

    public SponsorAddAdapter(Context context, ArrayList<Sponsor> mSponsorDataModelArrayList, ArrayList<SponsorTypeList> mSponsorDataModelTypeArrayList, OverviewFragment.PollDialogCallback callback) {
        this.context = context;
        this.mSponsorDataModelArrayList = mSponsorDataModelArrayList;
        this.mSponsorDataModelTypeArrayList = mSponsorDataModelTypeArrayList;

        this.callback = callback;
        // Built once from the adapter's context and reused for every page.
        inflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // attachToRoot is false because the page is added to the container explicitly below.
        View viewItem = inflater.inflate(R.layout.custom_sponsor_layout, container, false);
        ImageView img = viewItem.findViewById(R.id.spon_img);
        final ConstraintLayout imageView = viewItem.findViewById(R.id.membership_constraint);
        MontserratTextView membership_name_tv = viewItem.findViewById(R.id.membership_name_tv);
        final RelativeLayout view_all_rl = viewItem.findViewById(R.id.view_all_txt_sp);
        ConstraintLayout spon_rela = viewItem.findViewById(R.id.spon_rela);
        MontserratTextView view_all_mon_tv = viewItem.findViewById(R.id.spo_view_txt);
        ImageView spo_arr = viewItem.findViewById(R.id.spo_arr);

        // The label text changes only when the stored event id matches that value
        // case-insensitively; an empty id skips the comparison.
        if (!PrefUtil.getString(context, TalteTraApplication.KEYEVENTID).isEmpty()) {
            if (PrefUtil.getString(context, TalteTraApplication.KEYEVENTID).equalsIgnoreCase("791")) {
                view_all_mon_tv.setText("Ver Tudo");
            }
        }
        // PagerAdapter expects instantiateItem to add the page to the container itself before
        // returning it.
        container.addView(viewItem);

        // A null entry stands for the "view all" page
        if (mSponsorDataModelArrayList.get(position) == null) {
            view_all_rl.setVisibility(View.VISIBLE);
            img.setVisibility(View.GONE);
            imageView.setVisibility(View.GONE);
            // The stored theme string goes to Color.parseColor, so it must be in a form that
            // method accepts, such as #RRGGBB.
            if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
                String color1 = PrefUtil.getString(context, "eventtheme");
                view_all_mon_tv.setTextColor(Color.parseColor(color1));
                spo_arr.setColorFilter(Color.parseColor(color1), PorterDuff.Mode.SRC_IN);
            }
        } else {
            imageView.setVisibility(View.VISIBLE);
            view_all_rl.setVisibility(View.GONE);
            img.setVisibility(View.VISIBLE);
            // The logo URL joins the instance base URL, "files/" and the sponsor's logo path.
            String url = TalteTraApplication.INSTANCE_URL + "files/" + mSponsorDataModelArrayList.get(position).getLogoimgpath() + "?api_key=YOUR_API_KEY";
            Glide.with(context).load(url).into(img);
            membership_name_tv.setText(mSponsorDataModelArrayList.get(position).getSponsorTypeList().getMembershiptitle());
            // A null or unparsable bgcolor or textcolor throws inside parseColor; the catch lets
            // the page still render with the layout's default colours.
            try {
                imageView.getBackground().setColorFilter(Color.parseColor(mSponsorDataModelArrayList.get(position).getSponsorTypeList().getBgcolor()), PorterDuff.Mode.SRC_IN);
                System.out.println("SponsorAddAdapter.instantiateItem" + mSponsorDataModelArrayList.size() + mSponsorDataModelTypeArrayList.size());
                // The text colour is overridden only when the membership supplies one.
                if(mSponsorDataModelArrayList.get(position).getSponsorTypeList().getTextcolor()!=null){
                    System.out.println("SponsorAddAdapter.instantiateItem clol"+mSponsorDataModelArrayList.get(position).getSponsorTypeList().getTextcolor());
                    membership_name_tv.setTextColor(Color.parseColor(mSponsorDataModelArrayList.get(position).getSponsorTypeList().getTextcolor()));
                }
            } catch (Exception el){el.printStackTrace();}
        }

       // The tile appears only on the null-entry page, so this handler always leads to the full
       // sponsors screen.
       view_all_rl.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View v) {
               try {
                   // mLastClickTime is one field on the adapter, so any tap on any page within
                   // 1000 ms of the last accepted tap is dropped. For example, taps at 5000, 5600
                   // and 6100 ms: the first and third run and the second returns.
                   if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                       return;
                   }
                   mLastClickTime = SystemClock.elapsedRealtime();
                    callback.OnApiCall();
                   QuaretroActivity.instance().allowMultipleLoginCheck();
                   QuaretroActivity.instance().loadEventDataEventSettings();
                   QuaretroActivity.instance().BottomMenuVisibilityCheck();

                   // Builds the sponsors menu entry at position 3, so the navigation state matches
                   // a sponsors selection made from the menu.
                   MenuData data = new MenuData();
                   data.setPosition(3);
                   data.setMenuType(MenuType.SPONSORS);
                   data.setIcon(R.drawable.sponson_icon_selector);
                   data.setSelectedIcon(R.drawable.sponsors_white);
                   data.setSelectedMenuType(data.getMenuType());

                   // previousMenuData is replaced only when it already holds a value, while
                   // main_menu_data is always set before displaySponsors runs.
                   if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null)
                       QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = data;
                   QuaretroActivity.instance().main_menu_data = data;
                   QuaretroActivity.instance().displaySponsors("Sponsors");

               } catch (Exception ex) {
                   ex.printStackTrace();
               }
           }
       });

       // Tapping anywhere on the card runs this handler on every page, including the view-all
       // page.
       spon_rela.setOnClickListener(new View.OnClickListener() {
           @Override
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
                   // img is visible only on real sponsor pages, so on the view-all page this tap
                   // stops after the callback and refresh calls.
                   if(img.getVisibility()==View.VISIBLE){
                       Sponsor obj = mSponsorDataModelArrayList.get(position);
                       if (obj != null) {
                           // Details open only when an event id is stored and it differs from that
                           // value; otherwise the tap only runs the refresh calls.
                           if (!PrefUtil.getString(context, TalteTraApplication.KEYEVENTID).isEmpty()) {
                               if (!PrefUtil.getString(context, TalteTraApplication.KEYEVENTID).equalsIgnoreCase("890")) {
                                   Intent intent = new Intent(context, SponsorDetailsActivity.class);
                                   // putExtra with an object compiles only if Sponsor is
                                   // Serializable or Parcelable; its id also goes along as a
                                   // string under "sponsors".
                                   intent.putExtra("sponsor", obj);
                                   intent.putExtra("sponsors", String.valueOf(mSponsorDataModelArrayList.get(position).getSponsorid()));
                                   context.startActivity(intent);
                               }
                           }
                       } else {
                           System.out.println("SponsorAddAdapter.onClick");
                       }
                   }

               } catch (Exception e) {
                   e.printStackTrace();
               }

           }
       });
        return viewItem;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        // object is the view returned by instantiateItem, so it can be cast and removed directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return mSponsorDataModelArrayList.size();
    }

    @Override
    public boolean equals(Object obj) {
        return super.equals(obj);
    }

    /**
     * Shared by both listeners on every page that this adapter creates.
     */
    private long mLastClickTime = 0;

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Matches by identity because each page's key is its own view.
        return view == o;
    }
}
