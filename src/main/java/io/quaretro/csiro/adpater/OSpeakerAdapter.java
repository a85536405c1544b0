/*
 * Binds a list of Speaker entries into overview rows for a RecyclerView, where a null entry
 * becomes a "view all" tile instead of a speaker card. Tapping a speaker photo runs the callback
 * and the main activity's checks, then opens the speaker detail screen with the speaker id.
 * Tapping the tile switches the main activity to the speakers list. Both taps share one
 * adapter-wide debounce timestamp, and each accepted tap runs in the same order: debounce check,
 * callback, activity checks, then navigation.
 */
package io.quaretro.csiro.adpater;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.makeramen.roundedimageview.RoundedImageView;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.OverviewFragment;
import io.quaretro.csiro.R;
import io.quaretro.csiro.menu.MenuData;
import io.quaretro.csiro.menu.MenuType;
import io.quaretro.csiro.speaker.SpekaerDetaActivity;
import io.quaretro.csiro.utils.MontserratTextView;

import java.util.List;

public class OSpeakerAdapter extends RecyclerView.Adapter<OSpeakerAdapter.ViewHolder> {
    /**
     * Kept by reference, not copied; a null element is meaningful and renders the view-all tile,
     * and getItemCount counts it like any other entry.
     */
    List<Speaker> list;
    Context context;
    /**
     * Shared by every row's listeners, so the 1000 ms debounce applies to the whole adapter: a tap
     * at 5000 ms on one row makes a tap at 5600 ms on any other row return early (600 < 1000).
     */
    private long mLastClickTime = 0;
    OverviewFragment.PollDialogCallback callback;

    public OSpeakerAdapter(List<Speaker> list, Context context, OverviewFragment.PollDialogCallback callback) {
        this.list = list;
        this.context = context;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.overview_speaker_item, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Speaker speaker = list.get(position);

        // A null entry shows only the view-all tile and hides the speaker layout. Rows are
        // recycled, so both branches set both visibilities and a reused row never keeps the other
        // state.
        if(speaker==null)
        {
            holder.view_all_ap_ad.setVisibility(View.VISIBLE);
            holder.speak_lin.setVisibility(View.GONE);
            // The stored theme value goes to Color.parseColor, which throws
            // IllegalArgumentException for text it cannot parse, so the preference must hold a
            // color string such as #RRGGBB; an empty value keeps the layout's default colors.
            if (!PrefUtil.getString(context, "eventtheme").isEmpty()) {
                String with_color = PrefUtil.getString(context, "eventtheme");
                holder.sp_view_txt.setTextColor(Color.parseColor(with_color));

                holder.sp_arr.setColorFilter(Color.parseColor(with_color), android.graphics.PorterDuff.Mode.SRC_IN);
            }
        }
        else {
            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.placeholder);

            // The image URL is the instance base, the files path, the speaker's profile image
            // name, then a query string; Glide shows the placeholder until the image loads.
            String URL = TalteTraApplication.INSTANCE_URL + "files/" + speaker.getProfileimage() + "?api_key=YOUR_API_KEY&";

            Glide.with(context).applyDefaultRequestOptions(options).load(URL).into(holder.image);
            holder.name.setText(speaker.getFirstname());
            holder.company.setText(speaker.getCompany());
            holder.view_all_ap_ad.setVisibility(View.GONE);
            holder.speak_lin.setVisibility(View.VISIBLE);
        }

        // Listeners are rebound on every bind because the captured speaker changes with the
        // position.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // The callback and the three activity calls run before the detail screen starts,
                // on every tap that passes the debounce.
                callback.OnApiCall();
                QuaretroActivity.instance().allowMultipleLoginCheck();
                QuaretroActivity.instance().loadEventDataEventSettings();
                QuaretroActivity.instance().BottomMenuVisibilityCheck();
                System.out.println("OSpeakerAdapter.onClick"+speaker.getSpeakerid());
                Intent intent=new Intent(context, SpekaerDetaActivity.class);
                intent.putExtra("id",speaker.getSpeakerid());
                // The detail screen receives the speaker id under "id" and a fixed type extra of
                // 3.
                intent.putExtra("type", 3);
                context.startActivity(intent);
            }
        });

        holder.view_all_ap_ad.setOnClickListener(new View.OnClickListener() {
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


                    MenuData spekers_data = new MenuData();
                    spekers_data.setPosition(2);
                    spekers_data.setMenuType(MenuType.SPEAKERS);
                    spekers_data.setIcon(R.drawable.speaker_icon_background);

                    spekers_data.setSelectedIcon(R.drawable.speaker_white);
                    spekers_data.setSelectedMenuType(spekers_data.getMenuType());
                    // previousMenuData is replaced only when it already holds a value and stays
                    // null otherwise, while main_menu_data is always set before the list is shown.
                    if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                        QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = spekers_data;
                    }
                    QuaretroActivity.instance().main_menu_data = spekers_data;
                    QuaretroActivity.instance().displaySpeakersList("Speakers");

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });




    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Inner (non-static) so its constructor can read the adapter's context for the preference
     * lookup.
     */
    class ViewHolder extends RecyclerView.ViewHolder{
        RoundedImageView image;
        MontserratTextView name;
        MontserratTextView company;
        RelativeLayout view_all_ap_ad;
        LinearLayout speak_lin;
        MontserratTextView sp_view_txt;
        ImageView  sp_arr;
        public ViewHolder(View itemView) {
            super(itemView);
            image=itemView.findViewById(R.id.image);
            name=itemView.findViewById(R.id.name);
            company=itemView.findViewById(R.id.company);
            view_all_ap_ad=(RelativeLayout)itemView.findViewById(R.id.view_all_ap_ad);
            speak_lin=(LinearLayout)itemView.findViewById(R.id.speak_lin);
            sp_view_txt=(MontserratTextView)itemView.findViewById(R.id.sp_view_txt);
            sp_arr=(ImageView)itemView.findViewById(R.id.sp_arr);
            // When the stored event id equals 791 (ignoring case), the tile label is replaced with
            // fixed text; other ids keep the layout's text. This runs once per created holder, not
            // on every bind.
            if(!PrefUtil.getString(context, TalteTraApplication.KEYEVENTID).isEmpty()) {
                if (PrefUtil.getString(context, TalteTraApplication.KEYEVENTID).equalsIgnoreCase("791")) {
                    sp_view_txt.setText("Ver Tudo");
                }
            }
        }
    }


}
