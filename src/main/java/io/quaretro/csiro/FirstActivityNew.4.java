package io.quaretro.csiro;
import android.view.View;
import android.widget.ProgressBar;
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
 * Activity that loads one group's events and lays them out as an upcoming section and a past
 * section, each opened by a header row.
 */
public class FirstActivityNew extends AppCompatActivity {


    /**
     * Set by ButterKnife binding, which must have run before either loader is called.
     */
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    RestApi restApi;

    /**
     * After a load this holds the event rows plus the "1" and "2" header rows.
     */
    ArrayList<MainSearchGroupIdModel> my_event_list;
    /**
     * Event rows only, in the order the responses delivered them.
     */
    ArrayList<MainSearchGroupIdModel> temp_my_event_list;
    MainGroupEventSearchAdapter mainGroupEventSearchAdapter;

    /**
     * Loads the group's events through getEventsSearchByGroupIdKN and rebuilds my_event_list, then
     * notifies the adapter.
     */
    private void getDataByGroupIdKN() {
        progressBar.setVisibility(View.VISIBLE);
        // The service is obtained again on each call, and restApi holds the latest one.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The filter goes to the service as one string. It limits results to published, public
        // events with this group number.
        String filterQuery = "(group_number=" + "1013" + ") and (published=1) and (eventtype=public)";
        Call<ResponseBody> call = restApi.getEventsSearchByGroupIdKN(filterQuery);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Hidden first, so the spinner goes away even when reading or parsing below
                    // throws.
                    progressBar.setVisibility(View.GONE);
                    // string() drains the body, so it can be read only once. The resulting string
                    // is what gets parsed.
                    String result = response.body().string();
                    System.out.println("FirstActivity.onResponse" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray resourceArray = jsonObject.getJSONArray("resource");
                    // An empty resource array leaves both lists untouched and skips the adapter
                    // notify.
                    if (resourceArray.length() != 0) {
                        for (int i = 0; i < resourceArray.length(); i++) {
                            String EventID = "", EventType = "", EventName = "", EventIcon = "", EventCover = "", EventDescription = "",
                                    EventCode = "", EventStartDate = "", EventEndDate = "", EventLocation = "", MenuLogo = "", ThemeColor = "",
                                    Country = "", GroupNumber = "", ChatInvites = "", AutoLoginURL = "", LoginMessage = "", QuotaLogin = "",
                                    ShowNetworkMemberCount = "", ShowAdditionalVideo = "", ShoweventListByUserTimeZone = "",
                                    IsBottomMenuActive = "", EventTimeZone = "", AllowMultipleLogin = "", SocialLogin = "";
                            JSONObject object = resourceArray.getJSONObject(i);
                            JSONArray eventsettings_by_eventidArray = object.getJSONArray("eventsettings_by_eventid");
                            // Only the first settings entry is read. An empty settings array, or a
                            // missing required key here or on the event, throws to the outer catch
                            // and ends the loop. Events already added stay in both lists unsorted,
                            // and the adapter is not notified.
                            JSONObject eventsettings_by_eventid = eventsettings_by_eventidArray.getJSONObject(0);
                            String GetSocialLogin = object.getString("sociallogin");
                            String EventNameGet = object.getString("eventname");
                            System.out.println("GetSocialLogin=====>" + GetSocialLogin + " EventName=====>" + EventNameGet);
                            EventID = object.getString("eventid");
                            EventType = object.getString("eventtype");
                            EventName = object.getString("eventname");
                            EventIcon = object.getString("eventicon");
                            EventCover = object.getString("eventcover");
                            EventDescription = object.getString("eventdescription");
                            EventCode = object.getString("eventcode");
                            EventStartDate = object.getString("eventstartdate");
                            EventEndDate = object.getString("eventenddate");
                            EventLocation = object.getString("eventlocation");
                            MenuLogo = object.getString("menulogo");
                            ThemeColor = object.getString("themecolor");
                            Country = object.getString("country");
                            GroupNumber = object.getString("group_number");
                            ChatInvites = object.getString("chatinvites");
                            AutoLoginURL = eventsettings_by_eventid.getString("autologin");
                            LoginMessage = eventsettings_by_eventid.getString("isloginmandatory");
                            QuotaLogin = object.getString("pollblocker");
                            ShowNetworkMemberCount = object.getString("shownetworkingusercount");
                            ShowAdditionalVideo = "";
                            // showadditionalvideoalways is the only optional key and stays "" when
                            // absent. Every other key is read with getString and must be present.
                            if (eventsettings_by_eventid.has("showadditionalvideoalways") == true) {
                                ShowAdditionalVideo = eventsettings_by_eventid.getString("showadditionalvideoalways");
                            }
                            ShoweventListByUserTimeZone = object.getString("showconvertedtimezone");
                            IsBottomMenuActive = eventsettings_by_eventid.getString("isbottommenuactive");
                            EventTimeZone = object.getString("eventtimezone");

                            AllowMultipleLogin = eventsettings_by_eventid.getString("allowmultiplelogin");

                            SocialLogin = object.getString("sociallogin");

                            // The sixteenth argument is the slot the header rows fill with "1" or
                            // "2". Real events always pass "" there, which is what tells an event
                            // row from a header row in this list.
                            MainSearchGroupIdModel mainSearchGroupIdModel = new MainSearchGroupIdModel(EventID, EventType, EventName,
                                    EventIcon, EventCover, EventDescription,
                                    EventCode, EventStartDate, EventEndDate,
                                    EventLocation, MenuLogo, ThemeColor,
                                    Country, GroupNumber, ChatInvites,
                                    "", AutoLoginURL, LoginMessage,
                                    QuotaLogin, ShowNetworkMemberCount, ShowAdditionalVideo,
                                    ShoweventListByUserTimeZone, IsBottomMenuActive, EventTimeZone,
                                    AllowMultipleLogin, SocialLogin);

                            // Both lists get the same object. temp_my_event_list keeps response
                            // order and never receives header rows. It is not cleared here, so
                            // each call appends to it. Both lists must exist before the response
                            // arrives.
                            my_event_list.add(mainSearchGroupIdModel);
                            temp_my_event_list.add(mainSearchGroupIdModel);
                        }

                        // sort by start date

                        Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                            // The pattern reads only the leading year-month-day, and parse ignores
                            // any text after it, so the time of day never affects the order.
                            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");

                            public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                Date d1 = null;
                                Date d2 = null;
                                try {
                                    d1 = f.parse(o1.getEventstartdate());
                                    d2 = f.parse(o2.getEventstartdate());
                                    System.out.println("results--->" + (d1.getTime() > d2.getTime() ? -1 : 1));
                                } catch (Exception e) {
                                }
                                // Only the past events keep this order. The split below preserves
                                // it and the past list is never sorted again, so past events end
                                // up with the newest start date first.
                                return d1.getTime() > d2.getTime() ? -1 : 1;     //descending
                            }
                        });
                        // separate old one
                        ArrayList<MainSearchGroupIdModel> after_today_list = new ArrayList<>();
                        ArrayList<MainSearchGroupIdModel> before_today_list = new ArrayList<>();
                        Date date = null;
                        String today = "";
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        Date dateobj = new Date();
                        // Formatting today and parsing it back drops the time of day, so the
                        // comparisons below are day against day.
                        today = formatter.format(dateobj);
                        for (int j = 0; j < my_event_list.size(); j++) {
                            // This parse sits outside any inner try. One unparseable end date
                            // throws to the outer catch, and the adapter is then not notified.
                            date = formatter.parse(my_event_list.get(j).getEventenddate());
                            // Both sides are midnight of their day, so an event ending today gives
                            // 0 and goes to the past list. Only events ending on a later day count
                            // as upcoming.
                            if (date.compareTo(formatter.parse(today)) > 0) {
                                after_today_list.add(my_event_list.get(j));
                            } else {
                                before_today_list.add(my_event_list.get(j));
                            }
                        }

                        // sort by start date

                        Collections.sort(after_today_list, new Comparator<MainSearchGroupIdModel>() {
                            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");

                            public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                Date d1 = null;
                                Date d2 = null;
                                try {
                                    d1 = f.parse(o1.getEventstartdate());
                                    d2 = f.parse(o2.getEventstartdate());
                                } catch (Exception e) {
                                }
                                return d1.getTime() > d2.getTime() ? 1 : -1;     //ascending
                            }
                        });

                        // Rebuilt as upcoming events by ascending start date, followed by past
                        // events by descending start date.
                        my_event_list.clear();
                        // again add to obj
                        for (int j = 0; j < after_today_list.size(); j++) {
                            my_event_list.add(after_today_list.get(j));
                        }
                        for (int j = 0; j < before_today_list.size(); j++) {
                            my_event_list.add(before_today_list.get(j));
                        }

                        // insert section header rows ("1" on top, "2" before the first past event)
                        int flag_add = 0;
                        // The list grows while this loop runs, so its size is read on every pass.
                        // At k == 0 the "1" row is inserted in front of the first event, so index
                        // 0 then holds a row whose end date is empty. Parsing it throws, the inner
                        // catch swallows that, and the first real event is examined at k == 1.
                        for (int k = 0; k < my_event_list.size(); k++) {
                            System.out.println("list---> date --->" + my_event_list.get(k).getEventenddate());
                            if (k == 0) {
                                MainSearchGroupIdModel mainSearchGroupIdModel = new MainSearchGroupIdModel("", "", "", "", "", "",
                                        "", "", "", "", "", "", "",
                                        "", "", "1", "", "", "",
                                        "", "", "", "",
                                        "", "", "");
                                my_event_list.add(k, mainSearchGroupIdModel);
                                System.out.println("today--->" + today);
                            }
                            try {
                                Date date_i = formatter.parse(my_event_list.get(k).getEventenddate());
                                Date date2 = formatter.parse(today);
                                if (date_i.compareTo(date2) > 0) {
                                    // sort by start date

                                    Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                                        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");

                                        public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                            Date d1 = null;
                                            Date d2 = null;
                                            try {
                                                d1 = f.parse(o1.getEventstartdate());
                                                d2 = f.parse(o2.getEventstartdate());
                                                System.out.println("results--->" + (d1.getTime() > d2.getTime() ? -1 : 1));
                                            } catch (Exception e) {
                                            }
                                            return d1.getTime() > d2.getTime() ? 1 : -1;     //ascending
                                        }
                                    });
                                }
                                System.out.println("parse date--->" + String.valueOf(date_i.compareTo(date2)) + "----" + k);
                                // flag_add lets only one "2" row in, placed in front of the first
                                // event whose end day is strictly before today. Inserting at k
                                // pushes that event to k + 1, where the flag stops a second
                                // insert.
                                if (date_i.compareTo(date2) < 0 && flag_add == 0) {
                                    System.out.println("executing");
                                    MainSearchGroupIdModel mainSearchGroupIdModel = new MainSearchGroupIdModel("", "", "", "", "", "",
                                            "", "", "", "", "", "", "",
                                            "", "", "2", "", "", "",
                                            "", "", "", "",
                                            "", "", "");
                                    my_event_list.add(k, mainSearchGroupIdModel);
                                    flag_add = 1;
                                }
                            } catch (Exception e) {
                            }
                        }

                        // Retrofit on Android delivers callbacks on the main thread, which is why
                        // the view and adapter are touched directly here.
                        mainGroupEventSearchAdapter.notifyDataSetChanged();

                    }
                } catch (Exception e) {
                    // Any read, parse or field error lands here. Rows added before the error stay
                    // in the lists.
                    e.printStackTrace();
                }

            }

            // A transport failure leaves the lists and the adapter as they were.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    /**
     * Same flow and same filter as getDataByGroupIdKN. Only the endpoint differs.
     */
    private void getDataByGroupIdSBF() {
        progressBar.setVisibility(View.VISIBLE);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filterQuery = "(group_number=" + "1013" + ") and (published=1) and (eventtype=public)";
        Call<ResponseBody> call = restApi.getEventsSearchByGroupIdSBF(filterQuery);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Hidden first, so the spinner goes away even when reading or parsing below
                    // throws.
                    progressBar.setVisibility(View.GONE);
                    String result = response.body().string();
                    System.out.println("FirstActivity.onResponse" + result);
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray resourceArray = jsonObject.getJSONArray("resource");
                    if (resourceArray.length() != 0) {
                        for (int i = 0; i < resourceArray.length(); i++) {
                            String EventID = "", EventType = "", EventName = "", EventIcon = "", EventCover = "", EventDescription = "",
                                    EventCode = "", EventStartDate = "", EventEndDate = "", EventLocation = "", MenuLogo = "", ThemeColor = "",
                                    Country = "", GroupNumber = "", ChatInvites = "", AutoLoginURL = "", LoginMessage = "", QuotaLogin = "",
                                    ShowNetworkMemberCount = "", ShowAdditionalVideo = "", ShoweventListByUserTimeZone = "",
                                    IsBottomMenuActive = "", EventTimeZone = "", AllowMultipleLogin = "", SocialLogin = "";
                            JSONObject object = resourceArray.getJSONObject(i);
                            JSONArray eventsettings_by_eventidArray = object.getJSONArray("eventsettings_by_eventid");
                            // As in the other loader, an empty settings array or a missing
                            // required key abandons the rest of the response.
                            JSONObject eventsettings_by_eventid = eventsettings_by_eventidArray.getJSONObject(0);
                            String GetSocialLogin = object.getString("sociallogin");
                            String EventNameGet = object.getString("eventname");
                            System.out.println("GetSocialLogin=====>" + GetSocialLogin + " EventName=====>" + EventNameGet);
                            EventID = object.getString("eventid");
                            EventType = object.getString("eventtype");
                            EventName = object.getString("eventname");
                            EventIcon = object.getString("eventicon");
                            EventCover = object.getString("eventcover");
                            EventDescription = object.getString("eventdescription");
                            EventCode = object.getString("eventcode");
                            EventStartDate = object.getString("eventstartdate");
                            EventEndDate = object.getString("eventenddate");
                            EventLocation = object.getString("eventlocation");
                            MenuLogo = object.getString("menulogo");
                            ThemeColor = object.getString("themecolor");
                            Country = object.getString("country");
                            GroupNumber = object.getString("group_number");
                            ChatInvites = object.getString("chatinvites");
                            AutoLoginURL = eventsettings_by_eventid.getString("autologin");
                            LoginMessage = eventsettings_by_eventid.getString("isloginmandatory");
                            QuotaLogin = object.getString("pollblocker");
                            ShowNetworkMemberCount = object.getString("shownetworkingusercount");
                            ShowAdditionalVideo = "";
                            if (eventsettings_by_eventid.has("showadditionalvideoalways") == true) {
                                ShowAdditionalVideo = eventsettings_by_eventid.getString("showadditionalvideoalways");
                            }
                            ShoweventListByUserTimeZone = object.getString("showconvertedtimezone");
                            IsBottomMenuActive = eventsettings_by_eventid.getString("isbottommenuactive");
                            EventTimeZone = object.getString("eventtimezone");
                            AllowMultipleLogin = eventsettings_by_eventid.getString("allowmultiplelogin");
                            SocialLogin = object.getString("sociallogin");

                            MainSearchGroupIdModel mainSearchGroupIdModel = new MainSearchGroupIdModel(EventID, EventType, EventName,
                                    EventIcon, EventCover, EventDescription,
                                    EventCode, EventStartDate, EventEndDate,
                                    EventLocation, MenuLogo, ThemeColor,
                                    Country, GroupNumber, ChatInvites,
                                    "", AutoLoginURL, LoginMessage,
                                    QuotaLogin, ShowNetworkMemberCount, ShowAdditionalVideo,
                                    ShoweventListByUserTimeZone, IsBottomMenuActive, EventTimeZone,
                                    AllowMultipleLogin, SocialLogin);

                            my_event_list.add(mainSearchGroupIdModel);
                            temp_my_event_list.add(mainSearchGroupIdModel);
                        }

                        // sort by start date

                        Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");

                            public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                Date d1 = null;
                                Date d2 = null;
                                try {
                                    d1 = f.parse(o1.getEventstartdate());
                                    d2 = f.parse(o2.getEventstartdate());
                                    System.out.println("results--->" + (d1.getTime() > d2.getTime() ? -1 : 1));
                                } catch (Exception e) {
                                }
                                // Past events keep this newest-first order, because the past list
                                // is never sorted again.
                                return d1.getTime() > d2.getTime() ? -1 : 1;     //descending
                            }
                        });
                        // separate old one
                        ArrayList<MainSearchGroupIdModel> after_today_list = new ArrayList<>();
                        ArrayList<MainSearchGroupIdModel> before_today_list = new ArrayList<>();
                        Date date = null;
                        String today = "";
                        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
                        Date dateobj = new Date();
                        today = formatter.format(dateobj);
                        for (int j = 0; j < my_event_list.size(); j++) {
                            date = formatter.parse(my_event_list.get(j).getEventenddate());
                            // An event ending today compares as 0 and goes to the past list.
                            if (date.compareTo(formatter.parse(today)) > 0) {
                                after_today_list.add(my_event_list.get(j));
                            } else {
                                before_today_list.add(my_event_list.get(j));
                            }
                        }

                        // sort by start date

                        Collections.sort(after_today_list, new Comparator<MainSearchGroupIdModel>() {
                            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");

                            public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                Date d1 = null;
                                Date d2 = null;
                                try {
                                    d1 = f.parse(o1.getEventstartdate());
                                    d2 = f.parse(o2.getEventstartdate());
                                } catch (Exception e) {
                                }
                                return d1.getTime() > d2.getTime() ? 1 : -1;     //ascending
                            }
                        });

                        my_event_list.clear();
                        // again add to obj
                        for (int j = 0; j < after_today_list.size(); j++) {
                            my_event_list.add(after_today_list.get(j));
                        }
                        for (int j = 0; j < before_today_list.size(); j++) {
                            my_event_list.add(before_today_list.get(j));
                        }

                        // insert section header rows ("1" on top, "2" before the first past event)
                        int flag_add = 0;
                        // Size is read on every pass because headers are inserted during the loop.
                        // The "1" row at index 0 fails to parse and is skipped by the inner catch.
                        for (int k = 0; k < my_event_list.size(); k++) {
                            System.out.println("list---> date --->" + my_event_list.get(k).getEventenddate());
                            if (k == 0) {
                                MainSearchGroupIdModel mainSearchGroupIdModel = new MainSearchGroupIdModel("", "", "", "", "", "",
                                        "", "", "", "", "", "", "",
                                        "", "", "1", "", "", "",
                                        "", "", "", "",
                                        "", "", "");
                                my_event_list.add(k, mainSearchGroupIdModel);
                                System.out.println("today--->" + today);
                            }
                            try {
                                Date date_i = formatter.parse(my_event_list.get(k).getEventenddate());
                                Date date2 = formatter.parse(today);
                                if (date_i.compareTo(date2) > 0) {
                                    // sort by start date

                                    Collections.sort(my_event_list, new Comparator<MainSearchGroupIdModel>() {
                                        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");

                                        public int compare(MainSearchGroupIdModel o1, MainSearchGroupIdModel o2) {
                                            Date d1 = null;
                                            Date d2 = null;
                                            try {
                                                d1 = f.parse(o1.getEventstartdate());
                                                d2 = f.parse(o2.getEventstartdate());
                                                System.out.println("results--->" + (d1.getTime() > d2.getTime() ? -1 : 1));
                                            } catch (Exception e) {
                                            }
                                            return d1.getTime() > d2.getTime() ? 1 : -1;     //ascending
                                        }
                                    });
                                }
                                System.out.println("parse date--->" + String.valueOf(date_i.compareTo(date2)) + "----" + k);
                                // The flag allows a single "2" row, in front of the first event
                                // ending strictly before today.
                                if (date_i.compareTo(date2) < 0 && flag_add == 0) {
                                    System.out.println("executing");
                                    MainSearchGroupIdModel mainSearchGroupIdModel = new MainSearchGroupIdModel("", "", "", "", "", "",
                                            "", "", "", "", "", "", "",
                                            "", "", "2", "", "", "",
                                            "", "", "", "",
                                            "", "", "");
                                    my_event_list.add(k, mainSearchGroupIdModel);
                                    flag_add = 1;
                                }

                            } catch (Exception e) {
                            }
                        }

                        // Runs on the main thread, where Retrofit delivers Android callbacks.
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
