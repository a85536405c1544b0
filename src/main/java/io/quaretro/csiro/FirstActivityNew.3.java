package io.quaretro.csiro;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.taltetra.TalteTraAPI;
import com.taltetra.quaretro.RestApi;

import io.quaretro.csiro.adpater.MainGroupEventSearchAdapter;
import io.quaretro.csiro.adpater.MainSearchAdapter;
import io.quaretro.csiro.model.MainSearchGroupIdModel;
import io.quaretro.csiro.model.MainSearchModel;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FirstActivityNew extends AppCompatActivity {

    ArrayList<MainSearchModel> my_list;
    MainSearchAdapter mainSearchAdapter;
    @BindView(R.id.sr1_rela)
    RelativeLayout sr1_rela;
    @BindView(R.id.try_txt)
    MontserratTextView try_txt;
    @BindView(R.id.info_evt_txt)
    MontserratTextView info_evt_txt;
    @BindView(R.id.something_rela)
    RelativeLayout something_rela;
    @BindView(R.id.searh_recylcer)
    RecyclerView searh_recylcer;
    @BindView(R.id.edittext)
    MontserratEditText edittext;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.emoji)
    ImageView emoji;

    /**
     * Filled alongside my_list by both getData and getSearchResult.
     */
    ArrayList<MainSearchModel> temp_my_list;
    RestApi restApi;


    /**
     * Locale.toString() gives forms like "en_US", so both the bare language and the "lang_" forms
     * are matched. Any language other than the listed English or Portuguese forms falls back to
     * English.
     */
    private void LocalisationLanguages(){
        Locale locale;
        String lang =Locale.getDefault().toString();
        if(lang.equals("en")||lang.equals("en_")||lang.equals("en_US")||lang.equals("en_EN")||lang.equals("en_IN")){
            locale = new Locale("en");
            // setDefault is static, so this changes the process-wide default locale, not just this
            // activity.
            locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            // The resource configuration must be updated before setContentView. Otherwise the
            // layout inflates with strings from the previous locale.
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            setContentView(R.layout.activity_first);
        }else if (lang.equals("pt")||lang.equals("pt_PT")||lang.equals("pt_")){
            locale = new Locale("pt");
            locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            setContentView(R.layout.activity_first);

        }else {
            locale = new Locale("en");
            locale.setDefault(locale);
            Configuration config = new Configuration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
            setContentView(R.layout.activity_first);

        }
    }




    private void getCountry(int ip_address){

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // Selects the range row whose ipFROM..ipTO bounds, both inclusive, contain the given
        // address as an int.
        String filter1 ="(ipFROM <= "+ip_address+")AND(ipTO >= "+ip_address+")";


        restApi.getIpCountry(filter1).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    System.out.println("FirstActivity.onResponse1"+response);
                    // Retrofit gives a null body for non-success responses. The resulting
                    // exception is caught below, so getData is not called.
                    String response1 = response.body().string();
                    System.out.println("FirstActivity.onResponse1"+response1);
                    JSONObject jsonObject1  = new JSONObject(response1);
                    JSONArray jsonArray1 = jsonObject1.getJSONArray("resource");
                    // With no matching range row, getData is never called.
                    if (jsonArray1.length()!=0) {
                        String country_code = "";
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject test11 = jsonArray1.getJSONObject(0);
                            country_code = test11.getString("countryLONG");
                            System.out.println("FirstActivity.onResponse"+country_code);
                        }
                        if (!country_code.isEmpty()&&!country_code.equalsIgnoreCase("-")){
                            getData(country_code);
                        }else {
                            getData(country_code);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }




    /**
     * Returns the default display's width in physical pixels, not dp.
     */
    public static int getWidth(Context mContext){
        int width=0;
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        width = metrics.widthPixels;
        return width;
    }


    /**
     * Shows the panel, then at the same time fades its background from white to translucent black
     * and slides it up from the bottom. The alpha c8 is 200 of 255, about 78% opaque.
     */
    private void showActivityDialog( LinearLayout activity_parent_dialog) {
        activity_parent_dialog.setVisibility(View.VISIBLE);
        int colorFrom = Color.parseColor("#ffffff");
        int colorTo = Color.parseColor("#c8000000");

        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorFrom, colorTo);
        // The fade runs alongside the slide animation, which has its own duration.
        colorAnimation.setDuration(1000); // milliseconds
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {

                activity_parent_dialog.setBackgroundColor((int) animator.getAnimatedValue());
            }
        });
        colorAnimation.start();
        Animation anim_right_left = AnimationUtils.loadAnimation(this,R.anim.botom_to_top_anim);
        activity_parent_dialog.startAnimation(anim_right_left);
        activity_parent_dialog.setVisibility(View.VISIBLE);


    }


    /**
     * Reverses the dialog fade in 250 ms and slides the panel down.
     */
    private void hideActivityPicker( final LinearLayout linearLayout) {
        int colorFrom = Color.parseColor("#ffffff");
        int colorTo = Color.parseColor("#c8000000");
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colorTo,  colorFrom);
        colorAnimation.setDuration(250); // milliseconds
        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                linearLayout.setBackgroundColor((int) animator.getAnimatedValue());
            }
        });
        colorAnimation.start();
        if (linearLayout != null) {
            Animation slideup = AnimationUtils.loadAnimation(this, R.anim.top_to_bottom);
            slideup.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // GONE is set only when the slide ends, so the panel stays visible for the
                    // whole animation.
                    linearLayout.setVisibility( View.GONE);
                }
                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            linearLayout.startAnimation(slideup);
        }
    }


    /**
     * Prepares user text for a single-quoted literal in the server filter. Backslashes are doubled
     * and single quotes are doubled, so "O'Neil" becomes "O''Neil" and "a\b" becomes "a\\b". Null
     * becomes "", which turns the filter into like '%' and matches every event name.
     */
    private static String escapeFilterValue(String value) {
        if (value == null) {
            return "";
        }
        return value.replace("\\", "\\\\").replace("'", "''");
    }

    private void getSearchResult(String searchstring) {

        progressBar.setVisibility(View.VISIBLE);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The trailing % makes this a prefix match on the event name.
        String filter1 = "(eventname like '"+escapeFilterValue(searchstring)+"%')";
        System.out.println("filter--->"+filter1);
        restApi.getEventsSearchNew(filter1,"5").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Hidden before the try, so the spinner disappears even when the body is null or
                // the JSON fails to parse.
                progressBar.setVisibility(View.GONE);
                try {

                    // The old results are cleared before the body is read. If parsing then throws,
                    // the list stays empty rather than showing stale matches.
                    my_list.clear();
                    mainSearchAdapter.notifyDataSetChanged();
                    String response1 = response.body().string();
                    System.out.println("FirstActivity.onResponse" + response1);

                    JSONObject jsonObject  = new JSONObject(response1);
                    JSONArray jsonArray = jsonObject.getJSONArray("resource");
                    // An empty result switches to the "no events" panel with the emoji. The
                    // recycler is hidden instead of showing an empty list.
                    if (jsonArray.length()==0){



                        sr1_rela.setVisibility(View.VISIBLE);
                        something_rela.setVisibility(View.VISIBLE);
                        emoji.setVisibility(View.VISIBLE);
                        try_txt.setText("Sorry! No Events Found");
                        info_evt_txt.setText("Please try again searching with another keyword");
                        searh_recylcer.setVisibility(View.GONE);


                    }else {
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject test11 = jsonArray.getJSONObject(i);
                            JSONArray jsonArray2 = test11.getJSONArray("eventsettings_by_eventid");
                            // Events without a settings row are skipped, because autologin and the
                            // other login flags come from that row.
                            if (jsonArray2.length() > 0) {

                                JSONObject test12 = jsonArray2.getJSONObject(0);
                                String showadditionalvideoalways = "";
                                if (test12.has("showadditionalvideoalways")) {
                                    showadditionalvideoalways = test12.getString("showadditionalvideoalways");
                                }

                                MainSearchModel mainSearchModel = new MainSearchModel(test11.getString("eventid"), test11.getString("eventtype"), test11.getString("eventname"),
                                        test11.getString("eventicon"), test11.getString("eventcover"), test11.getString("eventdescription"),
                                        test11.getString("eventcode"), test11.getString("eventstartdate"),
                                        test11.getString("eventenddate"), test11.getString("eventlocation"),
                                        test11.getString("menulogo"), test11.getString("themecolor"), test11.getString("country"), test11.getString("chatinvites"),
                                        test12.getString("autologin"), test12.getString("isloginmandatory"),
                                        test11.getString("group_number"), "",test11.getString("pollblocker"),
                                        test11.getString("shownetworkingusercount"),showadditionalvideoalways,
                                        test11.getString("showconvertedtimezone"),test12.getString("isbottommenuactive"),
                                        test11.getString("eventtimezone"),test12.getString("allowmultiplelogin"),test11.getString("sociallogin"));


                                my_list.add(mainSearchModel);
                                temp_my_list.add(mainSearchModel);
                            }else {

                                System.out.println("Position---->"+i);
                            }
                        }

                        mainSearchAdapter.updateList(my_list);
                        searh_recylcer.setVisibility(View.VISIBLE);
                        something_rela.setVisibility(View.GONE);
                        System.out.println("position ----> size ----> "+mainSearchAdapter.getItemCount());

                        // The field may have been cleared while the request was in flight. In that
                        // case the fetched results are hidden and the search prompt is shown
                        // again.
                        if (edittext.getText().toString().trim().toLowerCase().isEmpty()){
                            sr1_rela.setVisibility(View.VISIBLE);
                            something_rela.setVisibility(View.VISIBLE);
                            try_txt.setText("Try searching...");
                            info_evt_txt.setText("Search by event name or event code");
                            searh_recylcer.setVisibility(View.GONE);
                            emoji.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                progressBar.setVisibility(View.GONE);
            }
        });
    }





    private void getData(String Country) {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.getEventsSearch().enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {

                    String response1 = response.body().string();
                    System.out.println("FirstActivity.onResponse" + response1);

                    JSONObject jsonObject = new JSONObject(response1);
                    JSONArray jsonArray = jsonObject.getJSONArray("resource");
                    if (jsonArray.length()!=0){
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject test11 = jsonArray.getJSONObject(i);
                            JSONArray jsonArray2 = test11.getJSONArray("eventsettings_by_eventid");
                            if (jsonArray2.length() > 0) {

                                JSONObject test12 = jsonArray2.getJSONObject(0);
                                String showadditionalvideoalways = "";
                                if (test12.has("showadditionalvideoalways")) {
                                    showadditionalvideoalways = test12.getString("showadditionalvideoalways");
                                }

                                System.out.println("GetSocialLogin=====>"+test11.getString("sociallogin")+" EventName=====>"+test11.getString("eventname"));
                                MainSearchModel mainSearchModel = new MainSearchModel(test11.getString("eventid"), test11.getString("eventtype"), test11.getString("eventname"),
                                        test11.getString("eventicon"), test11.getString("eventcover"), test11.getString("eventdescription"),
                                        test11.getString("eventcode"), test11.getString("eventstartdate"),
                                        test11.getString("eventenddate"), test11.getString("eventlocation"),
                                        test11.getString("menulogo"), test11.getString("themecolor"), test11.getString("country"), test11.getString("chatinvites"),
                                        test12.getString("autologin"), test12.getString("isloginmandatory"),
                                        test11.getString("group_number"), "",test11.getString("pollblocker"),
                                        test11.getString("shownetworkingusercount"),showadditionalvideoalways,
                                        test11.getString("showconvertedtimezone"),test12.getString("isbottommenuactive"),
                                        test11.getString("eventtimezone"),test12.getString("allowmultiplelogin"),test11.getString("sociallogin"));


                                my_list.add(mainSearchModel);
                                temp_my_list.add(mainSearchModel);
                            }else {

                                System.out.println("Position---->"+i);
                            }
                        }
                        mainSearchAdapter.notifyDataSetChanged();
                    }

                    mainSearchAdapter.notifyDataSetChanged();

                    // Runs after the lists are filled and the adapter notified, including when the
                    // response had no events.
                    sortingEvents();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });

    }

    /**
     * my_event_list mixes events with header rows inserted by getDataByGroupIdCW.
     * temp_my_event_list holds only the parsed events, in server order.
     */
    ArrayList<MainSearchGroupIdModel> my_event_list;
    MainGroupEventSearchAdapter mainGroupEventSearchAdapter;
    ArrayList<MainSearchGroupIdModel> temp_my_event_list;
    private void getDataByGroupIdCW() {
        progressBar.setVisibility(View.VISIBLE);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // Fixed group number 1013, restricted to published public events.
        String filter1 = "(group_number="+"1013"+") and (published=1)"+" and (eventtype=public)";
        restApi.getEventsSearchByGroupIdCW(filter1).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // This is the first statement in the try, so the spinner is hidden before any
                    // parse error can skip it.
                    progressBar.setVisibility(View.GONE);
                    String response1 = response.body().string();
                    System.out.println("FirstActivity.onResponse" + response1);
                    JSONObject jsonObject = new JSONObject(response1);
                    JSONArray jsonArray = jsonObject.getJSONArray("resource");
                    if (jsonArray.length()!=0){
                        for (int i = 0; i < jsonArray.length(); i++) {

                            JSONObject test11 = jsonArray.getJSONObject(i);
                            JSONArray jsonArray1 = test11.getJSONArray("eventsettings_by_eventid");

                            // Unlike getData and getSearchResult, this assumes every event has a
                            // settings row. An empty array makes getJSONObject(0) throw, and the
                            // outer catch then drops the whole response.
                            JSONObject test12 = jsonArray1.getJSONObject(0);
                            String showadditionalvideoalways ="";
                            if (test12.has("showadditionalvideoalways")){
                                showadditionalvideoalways = test12.getString("showadditionalvideoalways");
                            }

                            System.out.println("GetSocialLogin=====>"+test11.getString("sociallogin")+" EventName=====>"+test11.getString("eventname"));

                            MainSearchGroupIdModel mainSearchEventIdModel = new MainSearchGroupIdModel(test11.getString("eventid"), test11.getString("eventtype"), test11.getString("eventname"),
                                    test11.getString("eventicon"), test11.getString("eventcover"), test11.getString("eventdescription"),
                                    test11.getString("eventcode"), test11.getString("eventstartdate"),
                                    test11.getString("eventenddate"), test11.getString("eventlocation"),
                                    test11.getString("menulogo"), test11.getString("themecolor"), test11.getString("country"),
                                    test11.getString("group_number"), test11.getString("chatinvites"),"",  test12.getString("autologin"),test12.getString("isloginmandatory"),
                                    test11.getString("pollblocker"),test11.getString("shownetworkingusercount"),
                                    showadditionalvideoalways , test11.getString("showconvertedtimezone"),
                                    test12.getString("isbottommenuactive"), test11.getString("eventtimezone"),
                                    test12.getString("allowmultiplelogin"),test11.getString("sociallogin"));


                            my_event_list.add(mainSearchEventIdModel);
                            temp_my_event_list.add(mainSearchEventIdModel);
                        }
                        // This descending sort matters even though upcoming events are re-sorted
                        // later. finishedEvents is filled in this order and never re-sorted, so
                        // finished events stay newest-start first.
                        Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            public int compare(MainSearchGroupIdModel a, MainSearchGroupIdModel b)
                            {
                                Date d1 = null;
                                Date d2 = null;


                                try
                                {
                                    d1 = sdf.parse(a.getEventstartdate());
                                    d2 = sdf.parse(b.getEventstartdate());
                                    System.out.println("results--->"+d1.getTime());
                                } catch (Exception e) {
                                }

                                return d1.getTime() > d2.getTime() ? -1 : 1;     //descending
                            }
                        });

                        ArrayList<MainSearchGroupIdModel> upcomingEvents = new ArrayList<>();
                        ArrayList<MainSearchGroupIdModel> finishedEvents = new ArrayList<>();

                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = new Date();
                        // Today is formatted and then parsed back to get midnight of the current
                        // day. Comparisons are therefore by calendar day. For example, 2024-05-10
                        // 14:30 becomes 2024-05-10 00:00, so it equals an end date of
                        // "2024-05-10".
                        String today = formatter.format(date);

                        for(int j =0;j<my_event_list.size();j++) {
                            String mDate = my_event_list.get(j).getEventenddate();
                            Date strDate = formatter.parse(mDate);
                            Date currentDate = formatter.parse(today);

                            // Only an end date after today counts as upcoming, so an event ending
                            // today goes to finishedEvents.
                            if (strDate.compareTo(currentDate)>0) {
                                upcomingEvents.add(my_event_list.get(j));
                            }

                            else {
                                finishedEvents.add(my_event_list.get(j));
                            }
                        }



                        Collections.sort(upcomingEvents, new Comparator<MainSearchGroupIdModel>() {
                            final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                            public int compare(MainSearchGroupIdModel a, MainSearchGroupIdModel b)
                            {
                                Date d1 = null;
                                Date d2 = null;


                                try
                                {
                                    d1 = sdf.parse(a.getEventstartdate());
                                    d2 = sdf.parse(b.getEventstartdate());
                                } catch (Exception e) {
                                }

                                return d1.getTime() > d2.getTime() ? 1: -1;     //ascending
                            }
                        });
                        // The list is rebuilt with upcoming events first (ascending start) and
                        // finished events after them (descending start). Header insertion below
                        // relies on this order.
                        my_event_list.clear();
                        for (int j =0 ;j<upcomingEvents.size();j++){

                            my_event_list.add(upcomingEvents.get(j));
                        }


                        for (int j =0 ;j<finishedEvents.size();j++){

                            my_event_list.add(finishedEvents.get(j));
                        }


                        // Insert header rows: "1" before the first event, "2" before the first finished one
                        int upcoming = 0;
                        // The list grows while this loop walks it. Inserting the "1" header at
                        // index 0 pushes the first event to index 1, which the next pass then
                        // checks. Inserting the "2" header at k pushes that finished event to k+1,
                        // and the upcoming flag stops it from getting a second header.
                        for (int k =0 ;k<my_event_list.size();k++){



                            try {

                                System.out.println("list---> date --->"+my_event_list.get(k).getEventenddate());
                                if(k == 0)
                                {
                                    MainSearchGroupIdModel model = new MainSearchGroupIdModel("", "", "", "",
                                            "", "",
                                            "", "", "", "",
                                            "", "", "",
                                            "", "", "1","","","", ""
                                            ,"" ,"", "","", "","");
                                    // The header row is a model with every field empty except the
                                    // sixteenth argument, which holds the header marker.
                                    my_event_list.add(k,model);

                                    System.out.println("today--->"+today);
                                } else {

                                    String Date1 = my_event_list.get(k).getEventenddate();
                                    Date parseDate=formatter.parse(Date1);
                                    Date currentDate = formatter.parse(today);
                                    System.out.println("parse date--->"+parseDate.compareTo(currentDate)+"----"+k);

                                    // Only an end date strictly before today gets the "2" header.
                                    // An event ending today was put in finishedEvents by the
                                    // strict check above, yet it is not a trigger here.
                                    if (parseDate.compareTo(currentDate)<0&&upcoming==0){

                                        System.out.println("executing = "+k);
                                        MainSearchGroupIdModel testmail = new MainSearchGroupIdModel("", "", "", "",
                                                "", "",
                                                "", "", "", "",
                                                "", "", "",
                                                "", "", "2","","","", ""
                                                ,"" ,"", "","", "","");
                                        my_event_list.add(k,testmail);
                                        upcoming = 1;
                                    }


                                }



                            } catch (Exception e1) {

                            }

                        }

                        // The adapter is notified only when the response had events. An empty
                        // resource array leaves the list untouched.
                        mainGroupEventSearchAdapter.notifyDataSetChanged();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

}
