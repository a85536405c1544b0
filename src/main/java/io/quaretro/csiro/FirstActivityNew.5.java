package io.quaretro.csiro;
import android.view.View;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import com.taltetra.TalteTraAPI;
import com.taltetra.quaretro.RestApi;

import io.quaretro.csiro.adpater.MainGroupEventSearchAdapter;
import io.quaretro.csiro.model.MainSearchGroupIdModel;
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
 * Loads the public, published events of one group and lists them with upcoming events first and
 * past events after, with a marker row in front of each part.
 */
public class FirstActivityNew extends AppCompatActivity {

    //--> RestApi Variable Start
    RestApi restApi;
    //<-- RestApi Variable End

    //--> Butterknife Start
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    //<-- Butterknife End

    //--> Model_MainSearchGroupIdModel
    ArrayList<MainSearchGroupIdModel> my_event_list;
    /**
     * Holds the same event objects as my_event_list, in the order the server sent them. Only
     * my_event_list is sorted and gets marker rows. Both lists are only appended to here, never
     * cleared.
     */
    ArrayList<MainSearchGroupIdModel> temp_my_event_list;
    //<-- Model_MainSearchGroupIdModel

    //--> adapter_MainAppGroupIdAdapter
    MainGroupEventSearchAdapter mainGroupEventSearchAdapter;
    //<-- adapter_MainAppGroupIdAdapter

    private void getDataByGroupIdCParity() {
        final String GroupID = "1013";
        progressBar.setVisibility(View.VISIBLE);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // This combined filter selects this group, published only, public only. Both methods send
        // the same filter.
        String groupnumberQuery = "(group_number=" + GroupID + ") and (published=1) and (eventtype=public)"; //--> Main Event Filter
        Call<ResponseBody> call = null;

        call = restApi.getEventsSearchByGroupIdCParity(groupnumberQuery);

        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    int resultVariable = 0;
                    // The progress bar is hidden before parsing starts, so it is hidden even when
                    // parsing fails below.
                    progressBar.setVisibility(View.GONE);
                    // Retrofit gives a null body for an error status. The exception then goes to
                    // the outer catch, and nothing is added to the lists.
                    String res = response.body().string();
                    System.out.println("FirstActivity.onResponse" + res);

                    JSONArray jsonArray = new JSONObject(res).getJSONArray("resource");
                    // An empty resource array changes nothing, and the adapter is not notified.
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Only the first settings entry is read. An event with an empty
                            // settings array throws and stops the whole handler.
                            JSONObject CheckEventSettingSpeakers = jsonObject.getJSONArray("eventsettings_by_eventid").getJSONObject(0);
                            final String getShowAddVideoAlways;
                            // showadditionalvideoalways is the only optional key and defaults to
                            // "". Any other missing key makes getString throw.
                            if (CheckEventSettingSpeakers.has("showadditionalvideoalways")) {
                                getShowAddVideoAlways = CheckEventSettingSpeakers.getString("showadditionalvideoalways");
                            } else {
                                getShowAddVideoAlways = "";
                            }
                            System.out.println("GetSocialLogin=====>" + jsonObject.getString("sociallogin") + " EventName=====>" + jsonObject.getString("eventname"));
                            // Real events always pass "" as the sixteenth argument. The marker
                            // rows below put "1" or "2" there, so that value alone tells the rows
                            // apart.
                            MainSearchGroupIdModel MainEM = new MainSearchGroupIdModel(jsonObject.getString("eventid"), jsonObject.getString("eventtype"), jsonObject.getString("eventname"), jsonObject.getString("eventicon"), jsonObject.getString("eventcover"),
                                    jsonObject.getString("eventdescription"), jsonObject.getString("eventcode"), jsonObject.getString("eventstartdate"), jsonObject.getString("eventenddate"), jsonObject.getString("eventlocation"), jsonObject.getString("menulogo"), jsonObject.getString("themecolor"),
                                    jsonObject.getString("country"), jsonObject.getString("group_number"), jsonObject.getString("chatinvites"), "", CheckEventSettingSpeakers.getString("autologin"), CheckEventSettingSpeakers.getString("isloginmandatory"),
                                    jsonObject.getString("pollblocker"), jsonObject.getString("shownetworkingusercount"), getShowAddVideoAlways, jsonObject.getString("showconvertedtimezone"), CheckEventSettingSpeakers.getString("isbottommenuactive"),
                                    jsonObject.getString("eventtimezone"), CheckEventSettingSpeakers.getString("allowmultiplelogin"), jsonObject.getString("sociallogin"));
                            my_event_list.add(MainEM);
                            temp_my_event_list.add(MainEM);
                        }
                        // The first pass puts the newest start date first. Past events keep this
                        // order because they are not sorted again. Start dates must be yyyy-MM-dd,
                        // or the sort throws and the handler ends in the outer catch.
                        Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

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
                        ArrayList<MainSearchGroupIdModel> aftertodayevent = new ArrayList<>();
                        ArrayList<MainSearchGroupIdModel> afterenddateevent = new ArrayList<>();
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        // Formatting today and parsing it back drops the time of day, so every
                        // comparison below is between whole local dates.
                        String today = formatter.format(new Date());
                        for (int i = 0; i < my_event_list.size(); i++) {
                            Date enddate = formatter.parse(my_event_list.get(i).getEventenddate());
                            Date todayDate = formatter.parse(today);
                            // Only an end date strictly after today counts as upcoming. An event
                            // ending today goes with the past events.
                            if (enddate.compareTo(todayDate) > 0) {
                                aftertodayevent.add(my_event_list.get(i));
                            } else {
                                afterenddateevent.add(my_event_list.get(i));
                            }
                        }
                        // Upcoming events are sorted with the earliest start first, so the next
                        // event is on top. For example, events starting on day 3 and day 1 come
                        // out as day 1, then day 3.
                        Collections.sort(aftertodayevent, new Comparator<MainSearchGroupIdModel>() {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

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
                        // The list is rebuilt as upcoming events in ascending order, followed by
                        // past events in descending order.
                        my_event_list.clear();
                        for (int i = 0; i < aftertodayevent.size(); i++) {
                            my_event_list.add(aftertodayevent.get(i));
                        }
                        for (int i = 0; i < afterenddateevent.size(); i++) {
                            my_event_list.add(afterenddateevent.get(i));
                        }

                        for (int i = 0; i < my_event_list.size(); i++) {
                            System.out.println("list---> date --->" + my_event_list.get(i).getEventenddate());
                            // The "1" marker goes at index 0. Its empty end date does not parse,
                            // so this iteration ends in the inner catch.
                            if (i == 0) {
                                MainSearchGroupIdModel Main = new MainSearchGroupIdModel("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "1", "", "", "", "", "", "", "", "", "", "");
                                my_event_list.add(i, Main);
                                System.out.println("today--->" + today);
                            }
                            try {
                                Date enddate = formatter.parse(my_event_list.get(i).getEventenddate());
                                Date todayDate = formatter.parse(today);
                                if (enddate.compareTo(todayDate) > 0) {
                                    Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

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
                                System.out.println("parse date--->" + enddate.compareTo(todayDate) + "----" + i);
                                // Only the first event that ended strictly before today gets the
                                // "2" marker in front of it, and resultVariable stops a second
                                // one. An event ending today matches neither comparison, so no
                                // marker goes in front of it.
                                if (enddate.compareTo(todayDate) < 0 && resultVariable == 0) {
                                    System.out.println("executing");
                                    MainSearchGroupIdModel Main = new MainSearchGroupIdModel("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "2", "", "", "", "", "", "", "", "", "", "");
                                    my_event_list.add(i, Main);
                                    // A past event at index 1 means there are no upcoming events,
                                    // so the "1" marker is dropped and the list starts with "2".
                                    // For example, [1, pastA, pastB] becomes [1, 2, pastA, pastB]
                                    // and then [2, pastA, pastB].
                                    if (i == 1) {
                                        my_event_list.remove(0);
                                    }
                                    resultVariable = 1;
                                }
                            } catch (Exception e) {
                            }
                        }

                        //--> Set_MainGroupEventSearch_adapter
                        mainGroupEventSearchAdapter.notifyDataSetChanged();
                        //<-- Set_MainGroupEventSearch_adapter
                    }
                } catch (Exception e) {
                    // Any key or parse error ends up here. Events added before the error stay in
                    // both lists, but the adapter is not notified.
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so the progress bar shown at the start stays visible and the
            // list is unchanged.
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

            }
        });
    }

    /**
     * This method does the same as getDataByGroupIdCParity except for the endpoint it calls.
     * Changes to parsing, ordering or marker rows have to be made in both.
     */
    private void getDataByGroupIdGIAGlobal() {
        final String GroupID = "1013";
        progressBar.setVisibility(View.VISIBLE);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String groupnumberQuery = "(group_number=" + GroupID + ") and (published=1) and (eventtype=public)"; //--> Main Event Filter
        Call<ResponseBody> call = null;

        call = restApi.getEventsSearchByGroupIdGIAGlobal(groupnumberQuery);

        call.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    int resultVariable = 0;
                    // As above, the progress bar is hidden before any parsing can fail.
                    progressBar.setVisibility(View.GONE);
                    String res = response.body().string();
                    System.out.println("FirstActivity.onResponse" + res);

                    JSONArray jsonArray = new JSONObject(res).getJSONArray("resource");
                    if (jsonArray.length() != 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(i);
                            // Only the first settings entry is read, and an empty settings array
                            // ends the handler.
                            JSONObject CheckEventSettingSpeakers = jsonObject.getJSONArray("eventsettings_by_eventid").getJSONObject(0);
                            final String getShowAddVideoAlways;
                            if (CheckEventSettingSpeakers.has("showadditionalvideoalways")) {
                                getShowAddVideoAlways = CheckEventSettingSpeakers.getString("showadditionalvideoalways");
                            } else {
                                getShowAddVideoAlways = "";
                            }
                            System.out.println("GetSocialLogin=====>" + jsonObject.getString("sociallogin") + " EventName=====>" + jsonObject.getString("eventname"));
                            // The sixteenth argument stays "" for real events, since the marker
                            // rows use that position.
                            MainSearchGroupIdModel MainEM = new MainSearchGroupIdModel(jsonObject.getString("eventid"), jsonObject.getString("eventtype"), jsonObject.getString("eventname"), jsonObject.getString("eventicon"), jsonObject.getString("eventcover"),
                                    jsonObject.getString("eventdescription"), jsonObject.getString("eventcode"), jsonObject.getString("eventstartdate"), jsonObject.getString("eventenddate"), jsonObject.getString("eventlocation"), jsonObject.getString("menulogo"), jsonObject.getString("themecolor"),
                                    jsonObject.getString("country"), jsonObject.getString("group_number"), jsonObject.getString("chatinvites"), "", CheckEventSettingSpeakers.getString("autologin"), CheckEventSettingSpeakers.getString("isloginmandatory"),
                                    jsonObject.getString("pollblocker"), jsonObject.getString("shownetworkingusercount"), getShowAddVideoAlways, jsonObject.getString("showconvertedtimezone"), CheckEventSettingSpeakers.getString("isbottommenuactive"),
                                    jsonObject.getString("eventtimezone"), CheckEventSettingSpeakers.getString("allowmultiplelogin"), jsonObject.getString("sociallogin"));
                            my_event_list.add(MainEM);
                            temp_my_event_list.add(MainEM);
                        }
                        Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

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
                        ArrayList<MainSearchGroupIdModel> aftertodayevent = new ArrayList<>();
                        ArrayList<MainSearchGroupIdModel> afterenddateevent = new ArrayList<>();
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        // Today is turned into a whole local date, the same way as in
                        // getDataByGroupIdCParity.
                        String today = formatter.format(new Date());
                        for (int i = 0; i < my_event_list.size(); i++) {
                            Date enddate = formatter.parse(my_event_list.get(i).getEventenddate());
                            Date todayDate = formatter.parse(today);
                            // An event ending today goes with the past events.
                            if (enddate.compareTo(todayDate) > 0) {
                                aftertodayevent.add(my_event_list.get(i));
                            } else {
                                afterenddateevent.add(my_event_list.get(i));
                            }
                        }
                        Collections.sort(aftertodayevent, new Comparator<MainSearchGroupIdModel>() {
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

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
                        my_event_list.clear();
                        for (int i = 0; i < aftertodayevent.size(); i++) {
                            my_event_list.add(aftertodayevent.get(i));
                        }
                        for (int i = 0; i < afterenddateevent.size(); i++) {
                            my_event_list.add(afterenddateevent.get(i));
                        }

                        for (int i = 0; i < my_event_list.size(); i++) {
                            System.out.println("list---> date --->" + my_event_list.get(i).getEventenddate());
                            // The "1" marker goes at index 0, and its empty end date sends this
                            // iteration to the inner catch.
                            if (i == 0) {
                                MainSearchGroupIdModel Main = new MainSearchGroupIdModel("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "1", "", "", "", "", "", "", "", "", "", "");
                                my_event_list.add(i, Main);
                                System.out.println("today--->" + today);
                            }
                            try {
                                Date enddate = formatter.parse(my_event_list.get(i).getEventenddate());
                                Date todayDate = formatter.parse(today);
                                if (enddate.compareTo(todayDate) > 0) {
                                    Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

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
                                System.out.println("parse date--->" + enddate.compareTo(todayDate) + "----" + i);
                                // Only one "2" marker is added, in front of the first event that
                                // ended before today.
                                if (enddate.compareTo(todayDate) < 0 && resultVariable == 0) {
                                    System.out.println("executing");
                                    MainSearchGroupIdModel Main = new MainSearchGroupIdModel("", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "2", "", "", "", "", "", "", "", "", "", "");
                                    my_event_list.add(i, Main);
                                    // With no upcoming events, the "1" marker is removed and the
                                    // list starts with "2".
                                    if (i == 1) {
                                        my_event_list.remove(0);
                                    }
                                    resultVariable = 1;
                                }
                            } catch (Exception e) {
                            }
                        }

                        //--> Set_MainGroupEventSearch_adapter
                        mainGroupEventSearchAdapter.notifyDataSetChanged();
                        //<-- Set_MainGroupEventSearch_adapter
                    }
                } catch (Exception e) {
                    // Events added before an error stay in both lists, but the adapter is not
                    // notified.
                    e.printStackTrace();
                }
            }

            // Failures are ignored here too, and the progress bar stays visible.
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

            }
        });
    }

}
