package io.quaretro.csiro;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.taltetra.TalteTraAPI;
import com.taltetra.quaretro.RestApi;

import io.quaretro.csiro.adpater.MainGroupEventSearchAdapter;
import io.quaretro.csiro.model.MainSearchGroupIdModel;
import io.quaretro.csiro.utils.MontserratTextView;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the published public events of group 1013 and lays them out as upcoming events, then past
 * events, with header rows ("1" and "2") placed before each part.
 */
public class FirstActivityNew extends AppCompatActivity {

    /**
     * Holds events in the order the response listed them, without header rows.
     */
    ArrayList<MainSearchGroupIdModel> temp_my_event_list;
    /**
     * Ends up holding the reordered events plus the header rows.
     */
    ArrayList<MainSearchGroupIdModel> my_event_list;

    RestApi restApi;
    MainGroupEventSearchAdapter mainGroupEventSearchAdapter;

    // Binding resources Views using ButterKnife
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.emoji_app)
    ImageView emoji_app;
    @BindView(R.id.try_txt_app)
    MontserratTextView try_txt_app;
    @BindView(R.id.info_evt_txt_app)
    MontserratTextView info_evt_txt_app;
    @BindView(R.id.no_result_container)
    LinearLayout no_result_container;
    @BindView(R.id.group_event_recyclerView)
    RecyclerView group_event_search_recycler;

    /**
     * Fetches the group's events through getEventsSearchByGroupIdWebna and fills the list
     * asynchronously; the progress bar shows until a response arrives.
     */
    private void getDataByGroupIdWebna() {
        progressBar.setVisibility(View.VISIBLE);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // Fixed to group 1013 and limited to published public events. Both fetch methods send this
        // same filter.
        String filterEvents = "(group_number=" + "1013" + ") and (published=1) and (eventtype=public)";
        Call<ResponseBody> responseBodyCall = restApi.getEventsSearchByGroupIdWebna(filterEvents);
        // Retrofit on Android delivers these callbacks on the main thread, so the views are
        // changed directly.
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Hidden before parsing, so it goes away even when parsing fails later.
                    progressBar.setVisibility(View.GONE);

                    // The body can be read only once; this string is the single source for the
                    // rest of the handler.
                    String resource = response.body().string();
                    System.out.println("FirstActivity.onResponse" + resource);
                    JSONObject jsonObject1 = new JSONObject(resource);
                    // Expects a top-level object with a "resource" array. Without it the
                    // JSONException lands in the outer catch and neither the empty view nor the
                    // list is shown.
                    JSONArray jsonArray = jsonObject1.getJSONArray("resource");

                    // Show No search GroupId Event
                    if (jsonArray.length() == 0) {
                        no_result_container.setVisibility(View.VISIBLE);
                        emoji_app.setVisibility(View.VISIBLE);
                        try_txt_app.setText("Sorry! No Event Found");
                        info_evt_txt_app.setText("Event will coming soon");
                        group_event_search_recycler.setVisibility(View.GONE);

                        // Show Event List
                    } else {
                        no_result_container.setVisibility(View.GONE);
                        emoji_app.setVisibility(View.GONE);
                        try_txt_app.setText("");
                        info_evt_txt_app.setText("");
                        group_event_search_recycler.setVisibility(View.VISIBLE);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            JSONArray jsonArray1 = jsonObject.getJSONArray("eventsettings_by_eventid");
                            // Only the first settings entry is read. An empty settings array
                            // throws and stops the loop, leaving the events added so far in both
                            // lists without notifying the adapter.
                            JSONObject eventsettings_by_eventid = jsonArray1.getJSONObject(0);

                            String Show_additional_video = "";
                            // This is the one optional key. Every other getString throws on a
                            // missing key and ends processing of the whole response.
                            if (eventsettings_by_eventid.has("showadditionalvideoalways")) {
                                Show_additional_video = eventsettings_by_eventid.getString("showadditionalvideoalways");
                            }
                            System.out.println("GetSocialLogin=====>" + jsonObject.getString("sociallogin") + " EventName=====>" + jsonObject.getString("eventname"));

                            // Real events pass "" in the sixteenth slot. The header rows built
                            // below pass "1" and "2" there, the only field those rows set.
                            MainSearchGroupIdModel mainSearchGroupIdModel = new MainSearchGroupIdModel(jsonObject.getString("eventid"),
                                    jsonObject.getString("eventtype"),
                                    jsonObject.getString("eventname"),
                                    jsonObject.getString("eventicon"),
                                    jsonObject.getString("eventcover"),
                                    jsonObject.getString("eventdescription"),
                                    jsonObject.getString("eventcode"),
                                    jsonObject.getString("eventstartdate"),
                                    jsonObject.getString("eventenddate"),
                                    jsonObject.getString("eventlocation"),
                                    jsonObject.getString("menulogo"),
                                    jsonObject.getString("themecolor"),
                                    jsonObject.getString("country"),
                                    jsonObject.getString("group_number"),
                                    jsonObject.getString("chatinvites"),
                                    "",
                                    eventsettings_by_eventid.getString("autologin"),
                                    eventsettings_by_eventid.getString("isloginmandatory"),
                                    jsonObject.getString("pollblocker"),
                                    jsonObject.getString("shownetworkingusercount"),
                                    Show_additional_video,
                                    jsonObject.getString("showconvertedtimezone"),
                                    eventsettings_by_eventid.getString("isbottommenuactive"),
                                    jsonObject.getString("eventtimezone"),
                                    eventsettings_by_eventid.getString("allowmultiplelogin"),
                                    jsonObject.getString("sociallogin"));

                            // Both lists get the same model objects. temp_my_event_list keeps
                            // response order and never receives header rows. Neither list is
                            // emptied before this loop, so a repeated call mixes in earlier
                            // results.
                            my_event_list.add(mainSearchGroupIdModel);
                            temp_my_event_list.add(mainSearchGroupIdModel);
                        }


                        // Newest start date first. The previous list keeps this order after the
                        // split because it is not sorted again.
                        Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {

                            // Only the leading yyyy-MM-dd part of the string is parsed and any
                            // trailing text such as a time is ignored, so same-day events are not
                            // told apart by time.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            @Override
                            public int compare(MainSearchGroupIdModel t1, MainSearchGroupIdModel t2) {
                                Date t1date = null, t2date = null;
                                try {
                                    t1date = sdf.parse(t1.getEventstartdate());
                                    t2date = sdf.parse(t2.getEventstartdate());
                                    int results = t1date.getTime() > t2date.getTime() ? -1 : 1;
                                    System.out.println("results--->" + results);
                                } catch (Exception e) {
                                    // unparseable dates are ignored here
                                }

                                return t1date.getTime() > t2date.getTime() ? -1 : 1;
                            }
                        });

                        ArrayList<MainSearchGroupIdModel> futureEventList = new ArrayList<>();
                        ArrayList<MainSearchGroupIdModel> previousEventList = new ArrayList<>();

                        // Formatting and re-parsing today drops the time of day, so both sides
                        // compare as local midnights.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = new Date();
                        String today = sdf.format(date);

                        for (int i = 0; i < my_event_list.size(); i++) {
                            // Only an end date strictly later than today counts as upcoming, so an
                            // event ending today goes to the previous list. An unparseable end
                            // date throws here and ends the whole handler in the outer catch,
                            // before the adapter is notified.
                            if ((sdf.parse(my_event_list.get(i).getEventenddate()).compareTo(sdf.parse(today))) > 0) {
                                futureEventList.add(my_event_list.get(i));
                            } else {
                                previousEventList.add(my_event_list.get(i));
                            }
                        }

                        // Upcoming events get the opposite order, soonest start date first.
                        Collections.sort(futureEventList, new Comparator<MainSearchGroupIdModel>() {

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            @Override
                            public int compare(MainSearchGroupIdModel t1, MainSearchGroupIdModel t2) {
                                Date t1date = null, t2date = null;
                                try {
                                    t1date = sdf.parse(t1.getEventstartdate());
                                    t2date = sdf.parse(t2.getEventstartdate());
                                } catch (Exception e) {
                                    // unparseable dates are ignored here
                                }

                                return t1date.getTime() > t2date.getTime() ? 1 : -1;
                            }
                        });

                        // Order before headers are added: upcoming events soonest first, then past
                        // events newest first.
                        my_event_list.clear();
                        for (int i = 0; i < futureEventList.size(); i++) {
                            my_event_list.add(futureEventList.get(i));
                        }
                        for (int i = 0; i < previousEventList.size(); i++) {
                            my_event_list.add(previousEventList.get(i));
                        }

                        // Becomes true once the "2" header has been placed, so at most one is
                        // inserted.
                        boolean seperateEx = false;
                        for (int i = 0; i < my_event_list.size(); i++) {
                            System.out.println("list---> date --->" + my_event_list.get(i).getEventenddate());
                            // Runs once. The "1" row goes to index 0, ahead of the first upcoming
                            // event, and the same index is then read below as that header.
                            if (i == 0) {
                                MainSearchGroupIdModel mainSearchGroupIdModel3 = new MainSearchGroupIdModel("", "",
                                        "", "", "", "", "",
                                        "", "", "", "",
                                        "", "", "", "",
                                        "1", "", "", "", "", "", "", "", "", "", "");
                                my_event_list.add(i, mainSearchGroupIdModel3);

                                System.out.println("today--->" + today);
                            }
                            // Header rows carry an empty end date, so parsing throws here and the
                            // catch below skips them. Only real events reach the date checks.
                            try {
                                Date futue = sdf.parse(my_event_list.get(i).getEventenddate());
                                Date today12 = sdf.parse(today);

                                if (futue.compareTo(today12) > 0) {
                                    Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {

                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                                        @Override
                                        public int compare(MainSearchGroupIdModel t1, MainSearchGroupIdModel t2) {
                                            Date t1date = null, t2date = null;
                                            try {
                                                t1date = sdf.parse(t1.getEventstartdate());
                                                t2date = sdf.parse(t2.getEventstartdate());

                                                int results = t1date.getTime() > t2date.getTime() ? -1 : 1;
                                                System.out.println("results--->" + results);
                                            } catch (Exception e) {
                                                // unparseable dates are ignored here
                                            }

                                            return t1date.getTime() > t2date.getTime() ? 1 : -1;
                                        }
                                    });
                                }
                                System.out.println("parse date--->" + futue.compareTo(today12) + "----" + i);

                                // Only the first event whose end date is strictly before today
                                // gets the "2" row inserted in front of it. An event ending today
                                // compares as 0 and never triggers it. After the insert, the loop
                                // visits that same event again at i + 1, and seperateEx prevents a
                                // second header.
                                if ((futue.compareTo(today12) < 0) && seperateEx == false) {
                                    System.out.println("executing");
                                    MainSearchGroupIdModel mainSearchGroupIdModel3 = new MainSearchGroupIdModel("", "",
                                            "", "", "", "", "",
                                            "", "", "", "",
                                            "", "", "", "",
                                            "2", "", "", "", "", "", "", "", "", "", "");
                                    my_event_list.add(i, mainSearchGroupIdModel3);
                                    // At i == 1 no upcoming event came before, so the "1" row at
                                    // index 0 is dropped and the "2" row becomes the first row.
                                    if (i == 1) {
                                        my_event_list.remove(0);
                                    }
                                    seperateEx = true;
                                }
                            } catch (Exception ex) {

                            }
                        }
                        // Only this branch notifies the adapter; the empty branch hides the
                        // recycler instead.
                        mainGroupEventSearchAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    // Any failure while parsing only prints the stack trace, and the views keep
                    // whatever state was set before it.
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Same filter and same handling as getDataByGroupIdWebna; only the RestApi method differs. A
     * change to one handler needs the same change in the other.
     */
    private void getDataByGroupIdIEEE() {
        progressBar.setVisibility(View.VISIBLE);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filterEvents = "(group_number=" + "1013" + ") and (published=1) and (eventtype=public)";
        Call<ResponseBody> responseBodyCall = restApi.getEventsSearchByGroupIdIEEE(filterEvents);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    progressBar.setVisibility(View.GONE);

                    String resource = response.body().string();
                    System.out.println("FirstActivity.onResponse" + resource);
                    JSONObject jsonObject1 = new JSONObject(resource);
                    JSONArray jsonArray = jsonObject1.getJSONArray("resource");

                    // Show No search GroupId Event
                    if (jsonArray.length() == 0) {
                        no_result_container.setVisibility(View.VISIBLE);
                        emoji_app.setVisibility(View.VISIBLE);
                        try_txt_app.setText("Sorry! No Event Found");
                        info_evt_txt_app.setText("Event will coming soon");
                        group_event_search_recycler.setVisibility(View.GONE);

                        // Show Event List
                    } else {
                        no_result_container.setVisibility(View.GONE);
                        emoji_app.setVisibility(View.GONE);
                        try_txt_app.setText("");
                        info_evt_txt_app.setText("");
                        group_event_search_recycler.setVisibility(View.VISIBLE);

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            JSONArray jsonArray1 = jsonObject.getJSONArray("eventsettings_by_eventid");
                            // Only the first settings entry is read. An empty settings array
                            // throws and ends processing of the whole response.
                            JSONObject eventsettings_by_eventid = jsonArray1.getJSONObject(0);

                            String Show_additional_video = "";
                            if (eventsettings_by_eventid.has("showadditionalvideoalways")) {
                                Show_additional_video = eventsettings_by_eventid.getString("showadditionalvideoalways");
                            }
                            System.out.println("GetSocialLogin=====>" + jsonObject.getString("sociallogin") + " EventName=====>" + jsonObject.getString("eventname"));

                            MainSearchGroupIdModel mainSearchGroupIdModel = new MainSearchGroupIdModel(jsonObject.getString("eventid"),
                                    jsonObject.getString("eventtype"),
                                    jsonObject.getString("eventname"),
                                    jsonObject.getString("eventicon"),
                                    jsonObject.getString("eventcover"),
                                    jsonObject.getString("eventdescription"),
                                    jsonObject.getString("eventcode"),
                                    jsonObject.getString("eventstartdate"),
                                    jsonObject.getString("eventenddate"),
                                    jsonObject.getString("eventlocation"),
                                    jsonObject.getString("menulogo"),
                                    jsonObject.getString("themecolor"),
                                    jsonObject.getString("country"),
                                    jsonObject.getString("group_number"),
                                    jsonObject.getString("chatinvites"),
                                    "",
                                    eventsettings_by_eventid.getString("autologin"),
                                    eventsettings_by_eventid.getString("isloginmandatory"),
                                    jsonObject.getString("pollblocker"),
                                    jsonObject.getString("shownetworkingusercount"),
                                    Show_additional_video,
                                    jsonObject.getString("showconvertedtimezone"),
                                    eventsettings_by_eventid.getString("isbottommenuactive"),
                                    jsonObject.getString("eventtimezone"),
                                    eventsettings_by_eventid.getString("allowmultiplelogin"),
                                    jsonObject.getString("sociallogin"));

                            my_event_list.add(mainSearchGroupIdModel);
                            temp_my_event_list.add(mainSearchGroupIdModel);
                        }


                        Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            @Override
                            public int compare(MainSearchGroupIdModel t1, MainSearchGroupIdModel t2) {
                                Date t1date = null, t2date = null;
                                try {
                                    t1date = sdf.parse(t1.getEventstartdate());
                                    t2date = sdf.parse(t2.getEventstartdate());
                                    int results = t1date.getTime() > t2date.getTime() ? -1 : 1;
                                    System.out.println("results--->" + results);
                                } catch (Exception e) {
                                    // unparseable dates are ignored here
                                }

                                return t1date.getTime() > t2date.getTime() ? -1 : 1;
                            }
                        });

                        ArrayList<MainSearchGroupIdModel> futureEventList = new ArrayList<>();
                        ArrayList<MainSearchGroupIdModel> previousEventList = new ArrayList<>();

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        Date date = new Date();
                        String today = sdf.format(date);

                        for (int i = 0; i < my_event_list.size(); i++) {
                            // Only an end date strictly later than today counts as upcoming, so an
                            // event ending today goes to the previous list. An unparseable end
                            // date throws here and ends the handler before the adapter is
                            // notified.
                            if ((sdf.parse(my_event_list.get(i).getEventenddate()).compareTo(sdf.parse(today))) > 0) {
                                futureEventList.add(my_event_list.get(i));
                            } else {
                                previousEventList.add(my_event_list.get(i));
                            }
                        }

                        Collections.sort(futureEventList, new Comparator<MainSearchGroupIdModel>() {

                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                            @Override
                            public int compare(MainSearchGroupIdModel t1, MainSearchGroupIdModel t2) {
                                Date t1date = null, t2date = null;
                                try {
                                    t1date = sdf.parse(t1.getEventstartdate());
                                    t2date = sdf.parse(t2.getEventstartdate());
                                } catch (Exception e) {
                                    // unparseable dates are ignored here
                                }

                                return t1date.getTime() > t2date.getTime() ? 1 : -1;
                            }
                        });

                        // Order before headers are added: upcoming events soonest first, then past
                        // events newest first.
                        my_event_list.clear();
                        for (int i = 0; i < futureEventList.size(); i++) {
                            my_event_list.add(futureEventList.get(i));
                        }
                        for (int i = 0; i < previousEventList.size(); i++) {
                            my_event_list.add(previousEventList.get(i));
                        }

                        boolean seperateEx = false;
                        for (int i = 0; i < my_event_list.size(); i++) {
                            System.out.println("list---> date --->" + my_event_list.get(i).getEventenddate());
                            if (i == 0) {
                                MainSearchGroupIdModel mainSearchGroupIdModel3 = new MainSearchGroupIdModel("", "",
                                        "", "", "", "", "",
                                        "", "", "", "",
                                        "", "", "", "",
                                        "1", "", "", "", "", "", "", "", "", "", "");
                                my_event_list.add(i, mainSearchGroupIdModel3);

                                System.out.println("today--->" + today);
                            }
                            // Header rows carry an empty end date, so parsing throws here and the
                            // catch below skips them.
                            try {
                                Date futue = sdf.parse(my_event_list.get(i).getEventenddate());
                                Date today12 = sdf.parse(today);

                                if (futue.compareTo(today12) > 0) {
                                    Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {

                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

                                        @Override
                                        public int compare(MainSearchGroupIdModel t1, MainSearchGroupIdModel t2) {
                                            Date t1date = null, t2date = null;
                                            try {
                                                t1date = sdf.parse(t1.getEventstartdate());
                                                t2date = sdf.parse(t2.getEventstartdate());

                                                int results = t1date.getTime() > t2date.getTime() ? -1 : 1;
                                                System.out.println("results--->" + results);
                                            } catch (Exception e) {
                                                // unparseable dates are ignored here
                                            }

                                            return t1date.getTime() > t2date.getTime() ? 1 : -1;
                                        }
                                    });
                                }
                                System.out.println("parse date--->" + futue.compareTo(today12) + "----" + i);

                                // Only the first event ending strictly before today gets the "2"
                                // row in front of it. seperateEx stops a second header when the
                                // loop revisits that event at i + 1.
                                if ((futue.compareTo(today12) < 0) && seperateEx == false) {
                                    System.out.println("executing");
                                    MainSearchGroupIdModel mainSearchGroupIdModel3 = new MainSearchGroupIdModel("", "",
                                            "", "", "", "", "",
                                            "", "", "", "",
                                            "", "", "", "",
                                            "2", "", "", "", "", "", "", "", "", "", "");
                                    my_event_list.add(i, mainSearchGroupIdModel3);
                                    // At i == 1 no upcoming event came before, so the "1" row is
                                    // dropped and the "2" row becomes the first row.
                                    if (i == 1) {
                                        my_event_list.remove(0);
                                    }
                                    seperateEx = true;
                                }
                            } catch (Exception ex) {

                            }
                        }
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
