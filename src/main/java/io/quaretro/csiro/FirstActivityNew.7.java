package io.quaretro.csiro;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;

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
import io.quaretro.csiro.model.MainSearchGroupIdModel;
import io.quaretro.csiro.model.MainSearchModel;
import io.quaretro.csiro.utils.CommonHelperClass;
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

/**
 * Lists the public events of one group. my_event_list holds the rows as displayed, including the
 * section header rows. temp_my_event_list keeps the same model objects in response order.
 */
public class FirstActivityNew extends AppCompatActivity {

    /**
     * Event list that sortingEvents reorders before refreshing the adapter.
     */
    ArrayList<MainSearchModel> my_list;
    ArrayList<MainSearchGroupIdModel> my_event_list;
    /**
     * Gets every parsed event in response order. It is never sorted and never gets header rows.
     */
    ArrayList<MainSearchGroupIdModel> temp_my_event_list;

    MainGroupEventSearchAdapter mainGroupEventSearchAdapter;

    @BindView(R.id.group_event_recyclerView)
    RecyclerView group_event_search_recycler;

    @BindView(R.id.try_txt_app)
    MontserratTextView try_txt_app;
    @BindView(R.id.info_evt_txt_app)
    MontserratTextView info_evt_txt_app;
    @BindView(R.id.emoji_app)
    ImageView emoji_app;


    @BindView(R.id.edittext)
    MontserratEditText edittext;

    @BindView(R.id.searh_relative)
    RelativeLayout searh_relative;

    @BindView(R.id.no_result_container)
    LinearLayout no_result_container;


    @BindView(R.id.first_lin)
    LinearLayout first_lin;

    RestApi restApi;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;


    /**
     * Loads the group's events from the TAHP endpoint. It builds the display order: upcoming
     * events by soonest start, then past events, each group under a header row. Retrofit on
     * Android delivers the callback on the main thread, so the views can be touched directly
     * inside it.
     */
    private void getDataByGroupIdTAHP() {

        progressBar.setVisibility(VISIBLE);

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // Server-side filter expression, sent unchanged. getDataByGroupIdLSP20 sends the same
        // filter to a different endpoint.
        String filter = "(group_number=1013) and (published=1) and (eventtype=public)";

        Call<ResponseBody> objCall = restApi.getEventsSearchByGroupIdTAHP(filter);
        objCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // The progress bar is hidden before anything can throw. A null body, bad JSON
                    // or a bad date still clears the spinner before the outer catch runs.
                    progressBar.setVisibility(GONE);
                    String responseData = response.body().string();

                    System.out.println("FirstActivity.onResponse" + responseData);


                    JSONObject jsonObject = new JSONObject(responseData);
                    JSONArray jsonArray = jsonObject.getJSONArray("resource");
                    // An empty "resource" array shows the no-result panel. The lists and the
                    // adapter are left untouched in that case.
                    if (jsonArray.length() == 0) {
                        no_result_container.setVisibility(VISIBLE);
                        emoji_app.setVisibility(VISIBLE);
                        try_txt_app.setText("Sorry! No Event Found");
                        info_evt_txt_app.setText("Event will coming soon");
                        group_event_search_recycler.setVisibility(GONE);
                    } else {
                        no_result_container.setVisibility(GONE);
                        emoji_app.setVisibility(GONE);
                        try_txt_app.setText("");
                        info_evt_txt_app.setText("");
                        group_event_search_recycler.setVisibility(VISIBLE);

                        // getString and getJSONArray throw when a key is missing. One malformed
                        // event ends the whole loop in the outer catch. Events added before it
                        // stay in both lists, but the adapter is not notified.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                            JSONArray eventsettings_by_eventid = jsonObject2.getJSONArray("eventsettings_by_eventid");
                            // Only the first settings entry is read. An empty
                            // "eventsettings_by_eventid" array throws here.
                            JSONObject jsonObject3 = eventsettings_by_eventid.getJSONObject(0);

                            // This is the one optional setting. When the key is absent it falls
                            // back to an empty string instead of throwing like the other keys.
                            String showadditionalvideoalways = "";
                            if(jsonObject3.has("showadditionalvideoalways")){
                                showadditionalvideoalways = jsonObject3.getString("showadditionalvideoalways");
                            }

                            System.out.println("GetSocialLogin=====>" + jsonObject2.getString("sociallogin") + " EventName=====>" + jsonObject2.getString("eventname"));


                            // The sixteenth argument is always empty for real events. Header rows
                            // put "1" or "2" in that slot instead.
                            MainSearchGroupIdModel model = new MainSearchGroupIdModel(jsonObject2.getString("eventid"),
                                    jsonObject2.getString("eventtype"),
                                    jsonObject2.getString("eventname"),
                                    jsonObject2.getString("eventicon"),
                                    jsonObject2.getString("eventcover"),
                                    jsonObject2.getString("eventdescription"),
                                    jsonObject2.getString("eventcode"),
                                    jsonObject2.getString("eventstartdate"),
                                    jsonObject2.getString("eventenddate"),
                                    jsonObject2.getString("eventlocation"),
                                    jsonObject2.getString("menulogo"),
                                    jsonObject2.getString("themecolor"),
                                    jsonObject2.getString("country"),
                                    jsonObject2.getString("group_number"),
                                    jsonObject2.getString("chatinvites"),
                                    "",
                                    jsonObject3.getString("autologin"),
                                    jsonObject3.getString("isloginmandatory"),
                                    jsonObject2.getString("pollblocker"),
                                    jsonObject2.getString("shownetworkingusercount"),
                                    showadditionalvideoalways,
                                    jsonObject2.getString("showconvertedtimezone"),
                                    jsonObject3.getString("isbottommenuactive"),
                                    jsonObject2.getString("eventtimezone"),
                                    jsonObject3.getString("allowmultiplelogin"),
                                    jsonObject2.getString("sociallogin"));

                            // Both lists get the same model instance, so a change to one row shows
                            // in both lists.
                            my_event_list.add(model);
                            temp_my_event_list.add(model);
                        }
                        // First pass: start date descending, latest start first. Past events keep
                        // this order after the split below.
                        Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                            public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            @Override
                            public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                Date date1 = null;
                                Date date2 = null;
                                try {
                                    date1 = sdf.parse(o1.getEventstartdate());
                                    date2 = sdf.parse(o2.getEventstartdate());
                                    System.out.println("results--->" + (date1.getTime() > date2.getTime() ? -1 : 1));
                                } catch (Exception e) {
                                }


                                return date1.getTime() > date2.getTime() ? -1 : 1;

                            }
                        });

                        // upcoming events first, then past ones
                        ArrayList<MainSearchGroupIdModel> list1=new ArrayList<>();
                        ArrayList<MainSearchGroupIdModel> list2=new ArrayList<>();
                        // Formatting now and parsing it back gives midnight today in the default
                        // time zone. Example: a call at 14:30 yields 00:00 of the same day, so
                        // every comparison below is by calendar day.
                        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                        String dateString = sdf.format(new Date());

                        for (int j=0;j< my_event_list.size();j++){

                            // An end date not in yyyy-MM-dd form throws here. The outer catch then
                            // skips the rest of the update, including the adapter refresh.
                            Date eventenddate=sdf.parse(my_event_list.get(j).getEventenddate());

                            Date todate=sdf.parse(dateString);

                            // The test is strictly after today. An event ending today compares as
                            // 0 and goes to the past group.
                            if (eventenddate.compareTo(todate)>0){

                                list1.add(my_event_list.get(j));
                            }else{

                                list2.add(my_event_list.get(j));
                            }
                        }
                        // Upcoming events are re-sorted by start date ascending, so the soonest
                        // one comes first.
                        Collections.sort(list1, new Comparator<MainSearchGroupIdModel>() {
                            public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            @Override
                            public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                Date date1 = null;
                                Date date2 = null;
                                try {
                                    date1 = sdf.parse(o1.getEventstartdate());
                                    date2 = sdf.parse(o2.getEventstartdate());
                                } catch (Exception e) {
                                }


                                return date1.getTime() > date2.getTime() ? 1 : -1;

                            }
                        });
                        // The list is cleared and refilled in place instead of replaced, so the
                        // my_event_list reference stays the same object.
                        my_event_list.clear();
                        for (int k=0;k<list1.size();k++){
                            my_event_list.add(list1.get(k));
                        }
                        for (int m=0;m<list2.size();m++){
                            my_event_list.add(list2.get(m));
                        }


                        // insert the section header rows ("1" upcoming, "2" past)
                        boolean is_entry_once=false;

                        for (int i=0;i< my_event_list.size();i++){

                            System.out.println("list---> date --->"+ my_event_list.get(i).getEventenddate());

                            // The "1" header always goes in at index 0, before any check. Every
                            // existing row shifts up one place.
                            if (i==0){

                                MainSearchGroupIdModel mainSearchGroupIdModel=new MainSearchGroupIdModel("","","","","","",
                                        "","","","","","","","","","1",
                                        "","","","","","","","","","");

                                my_event_list.add(i,mainSearchGroupIdModel);
                                System.out.println("today--->"+dateString);

                            }

                            try{
                                Date eventenddate=sdf.parse(my_event_list.get(i).getEventenddate());

                                Date todate=sdf.parse(dateString);
                                if (eventenddate.compareTo(todate)>0){


                                    Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                                        public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                                        @Override
                                        public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                            Date date1 = null;
                                            Date date2 = null;
                                            try {
                                                date1 = sdf.parse(o1.getEventstartdate());
                                                date2 = sdf.parse(o2.getEventstartdate());
                                                System.out.println("results--->" + (date1.getTime() > date2.getTime() ? -1 : 1));
                                            } catch (Exception e) {
                                            }


                                            return date1.getTime() > date2.getTime() ? 1 : -1;

                                        }
                                    });

                                }



                                System.out.println("parse date--->"+String.valueOf(eventenddate.compareTo(todate))+"----"+i);
                                // The "2" header goes just before the first row whose end date is
                                // strictly before today. Events ending today sit in the past group
                                // but do not trigger it. The insertion pushes that event to i + 1,
                                // and is_entry_once stops it from getting a second header when the
                                // loop reaches it.
                                if (eventenddate.compareTo(todate)<0){
                                    if (!is_entry_once){
                                        System.out.println("executing");
                                        MainSearchGroupIdModel mainSearchGroupIdModel3=new MainSearchGroupIdModel("","","","","","",
                                                "","","","","","","","","","2",
                                                "","","","","","","","","","");

                                        my_event_list.add(i,mainSearchGroupIdModel3);
                                        // A "2" header at index 1 means no upcoming event sits
                                        // under the "1" header, so the "1" header is dropped.
                                        // Example: [H1, pastA, pastB] becomes [H1, H2, pastA,
                                        // pastB], then [H2, pastA, pastB].
                                        if (i==1){
                                            my_event_list.remove(0);
                                        }
                                        is_entry_once=true;
                                    }


                                }
                            }catch (Exception e){}

                        }


                        // The adapter is refreshed only on this path. The empty-result branch and
                        // any exception leave it unrefreshed.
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


    /**
     * Same processing as getDataByGroupIdTAHP against the LSP20 endpoint. Any change to the
     * parsing, splitting or header rules must be made in both methods.
     */
    private void getDataByGroupIdLSP20() {

        progressBar.setVisibility(VISIBLE);

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter = "(group_number=1013) and (published=1) and (eventtype=public)";

        Call<ResponseBody> objCall = restApi.getEventsSearchByGroupIdLSP20(filter);
        objCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    // Hidden first so a failed parse still clears the spinner.
                    progressBar.setVisibility(GONE);
                    String responseData = response.body().string();

                    System.out.println("FirstActivity.onResponse" + responseData);


                    JSONObject jsonObject = new JSONObject(responseData);
                    JSONArray jsonArray = jsonObject.getJSONArray("resource");
                    // An empty result only switches the views. The lists and the adapter stay as
                    // they were.
                    if (jsonArray.length() == 0) {
                        no_result_container.setVisibility(VISIBLE);
                        emoji_app.setVisibility(VISIBLE);
                        try_txt_app.setText("Sorry! No Event Found");
                        info_evt_txt_app.setText("Event will coming soon");
                        group_event_search_recycler.setVisibility(GONE);
                    } else {
                        no_result_container.setVisibility(GONE);
                        emoji_app.setVisibility(GONE);
                        try_txt_app.setText("");
                        info_evt_txt_app.setText("");
                        group_event_search_recycler.setVisibility(VISIBLE);

                        // A missing key throws and ends the loop in the outer catch. Rows added so
                        // far stay in both lists without an adapter refresh.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);

                            JSONArray eventsettings_by_eventid = jsonObject2.getJSONArray("eventsettings_by_eventid");
                            // Only the first settings entry is used. An empty array throws here.
                            JSONObject jsonObject3 = eventsettings_by_eventid.getJSONObject(0);

                            String showadditionalvideoalways = "";
                            if(jsonObject3.has("showadditionalvideoalways")){
                                showadditionalvideoalways = jsonObject3.getString("showadditionalvideoalways");
                            }

                            System.out.println("GetSocialLogin=====>" + jsonObject2.getString("sociallogin") + " EventName=====>" + jsonObject2.getString("eventname"));


                            // The sixteenth argument stays empty for real events. Header rows
                            // carry "1" or "2" there.
                            MainSearchGroupIdModel model = new MainSearchGroupIdModel(jsonObject2.getString("eventid"),
                                    jsonObject2.getString("eventtype"),
                                    jsonObject2.getString("eventname"),
                                    jsonObject2.getString("eventicon"),
                                    jsonObject2.getString("eventcover"),
                                    jsonObject2.getString("eventdescription"),
                                    jsonObject2.getString("eventcode"),
                                    jsonObject2.getString("eventstartdate"),
                                    jsonObject2.getString("eventenddate"),
                                    jsonObject2.getString("eventlocation"),
                                    jsonObject2.getString("menulogo"),
                                    jsonObject2.getString("themecolor"),
                                    jsonObject2.getString("country"),
                                    jsonObject2.getString("group_number"),
                                    jsonObject2.getString("chatinvites"),
                                    "",
                                    jsonObject3.getString("autologin"),
                                    jsonObject3.getString("isloginmandatory"),
                                    jsonObject2.getString("pollblocker"),
                                    jsonObject2.getString("shownetworkingusercount"),
                                    showadditionalvideoalways,
                                    jsonObject2.getString("showconvertedtimezone"),
                                    jsonObject3.getString("isbottommenuactive"),
                                    jsonObject2.getString("eventtimezone"),
                                    jsonObject3.getString("allowmultiplelogin"),
                                    jsonObject2.getString("sociallogin"));

                            my_event_list.add(model);
                            temp_my_event_list.add(model);
                        }
                        Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                            public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            @Override
                            public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                Date date1 = null;
                                Date date2 = null;
                                try {
                                    date1 = sdf.parse(o1.getEventstartdate());
                                    date2 = sdf.parse(o2.getEventstartdate());
                                    System.out.println("results--->" + (date1.getTime() > date2.getTime() ? -1 : 1));
                                } catch (Exception e) {
                                }


                                return date1.getTime() > date2.getTime() ? -1 : 1;

                            }
                        });

                        // upcoming events first, then past ones
                        ArrayList<MainSearchGroupIdModel> list1=new ArrayList<>();
                        ArrayList<MainSearchGroupIdModel> list2=new ArrayList<>();
                        // Round-tripping through the format drops the time of day, so todate is
                        // midnight today.
                        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
                        String dateString = sdf.format(new Date());

                        for (int j=0;j< my_event_list.size();j++){

                            Date eventenddate=sdf.parse(my_event_list.get(j).getEventenddate());

                            Date todate=sdf.parse(dateString);

                            // An end date equal to today is not after today, so that event is
                            // placed with the past events.
                            if (eventenddate.compareTo(todate)>0){

                                list1.add(my_event_list.get(j));
                            }else{

                                list2.add(my_event_list.get(j));
                            }
                        }
                        // Upcoming events run soonest start first. Past events keep the descending
                        // order from the first sort.
                        Collections.sort(list1, new Comparator<MainSearchGroupIdModel>() {
                            public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            @Override
                            public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                Date date1 = null;
                                Date date2 = null;
                                try {
                                    date1 = sdf.parse(o1.getEventstartdate());
                                    date2 = sdf.parse(o2.getEventstartdate());
                                } catch (Exception e) {
                                }


                                return date1.getTime() > date2.getTime() ? 1 : -1;

                            }
                        });
                        // The same list object is refilled instead of replaced.
                        my_event_list.clear();
                        for (int k=0;k<list1.size();k++){
                            my_event_list.add(list1.get(k));
                        }
                        for (int m=0;m<list2.size();m++){
                            my_event_list.add(list2.get(m));
                        }


                        // insert the section header rows ("1" upcoming, "2" past)
                        boolean is_entry_once=false;

                        for (int i=0;i< my_event_list.size();i++){

                            System.out.println("list---> date --->"+ my_event_list.get(i).getEventenddate());

                            // The "1" header is inserted at index 0 on the first pass, shifting
                            // every row by one.
                            if (i==0){

                                MainSearchGroupIdModel mainSearchGroupIdModel=new MainSearchGroupIdModel("","","","","","",
                                        "","","","","","","","","","1",
                                        "","","","","","","","","","");

                                my_event_list.add(i,mainSearchGroupIdModel);
                                System.out.println("today--->"+dateString);

                            }

                            try{
                                Date eventenddate=sdf.parse(my_event_list.get(i).getEventenddate());

                                Date todate=sdf.parse(dateString);
                                if (eventenddate.compareTo(todate)>0){


                                    Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                                        public SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                                        @Override
                                        public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                            Date date1 = null;
                                            Date date2 = null;
                                            try {
                                                date1 = sdf.parse(o1.getEventstartdate());
                                                date2 = sdf.parse(o2.getEventstartdate());
                                                System.out.println("results--->" + (date1.getTime() > date2.getTime() ? -1 : 1));
                                            } catch (Exception e) {
                                            }


                                            return date1.getTime() > date2.getTime() ? 1 : -1;

                                        }
                                    });

                                }



                                System.out.println("parse date--->"+String.valueOf(eventenddate.compareTo(todate))+"----"+i);
                                // Only an end date strictly before today triggers the single "2"
                                // header. is_entry_once keeps it to one insertion even though the
                                // shifted event is visited again.
                                if (eventenddate.compareTo(todate)<0){
                                    if (!is_entry_once){
                                        System.out.println("executing");
                                        MainSearchGroupIdModel mainSearchGroupIdModel3=new MainSearchGroupIdModel("","","","","","",
                                                "","","","","","","","","","2",
                                                "","","","","","","","","","");

                                        my_event_list.add(i,mainSearchGroupIdModel3);
                                        // Index 1 means the "1" header has no upcoming rows under
                                        // it, so it is removed and the "2" header becomes the
                                        // first row.
                                        if (i==1){
                                            my_event_list.remove(0);
                                        }
                                        is_entry_once=true;
                                    }


                                }
                            }catch (Exception e){}

                        }


                        // This is the only place this method refreshes the adapter.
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



    /**
     * Reorders my_list, logs each end date and refreshes the adapter. It works on my_list, not on
     * my_event_list.
     */
    public void sortingEvents() {
        Collections.sort(my_list, new Comparator<MainSearchModel>() {
            @Override
            public int compare(MainSearchModel o1, MainSearchModel o2) {


                Date date1 = null;
                Date date2 = null;
                try {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    String date1Str = o1.getEventstartdate();
                    String date2Str = o2.getEventstartdate();
                    date1 = sdf.parse(date1Str);
                    date2 = sdf.parse(date2Str);
                    date1.compareTo(date2);
                    System.out.println("sorting--->" + 1);
                } catch (Exception e) {
                }


                date1.compareTo(date2);
                // every pair compares as 1; the date comparison result is not used
                return 1;
            }

        });
        new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        for (int i = 0; i < my_list.size(); i++) {

            System.out.println("list---> date --->" + my_list.get(i).getEventenddate());
        }
        mainGroupEventSearchAdapter.notifyDataSetChanged();
    }





    @Override
    public void onBackPressed() {

        // While the search panel is open, back closes it and restores the first panel instead of
        // leaving the screen. Clearing the text makes the next search start empty.
        if (searh_relative.getVisibility() == VISIBLE) {
            CommonHelperClass.hideSoftKeyboard(this);
            first_lin.setVisibility(VISIBLE);
            searh_relative.setVisibility(GONE);
            edittext.setText("");
        } else {
            // The keyboard is hidden before the activity finishes, so it does not stay on screen
            // over the previous one.
            CommonHelperClass.hideSoftKeyboard(this);

            super.onBackPressed();

        }

    }


}
