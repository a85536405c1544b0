package io.quaretro.csiro;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import com.taltetra.TalteTraAPI;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.bookmark.Bookmark;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.feed.SocialFeeds;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.Sponsors;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import io.quaretro.csiro.chat.ChatMgr;
import io.quaretro.csiro.chat.ChatThreadsListener;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.schedules.EventData;
import io.quaretro.csiro.webservice.Constant;
import io.quaretro.csiro.webservice.QuaretroAPI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import okhttp3.ResponseBody;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OverviewFragment extends Fragment implements ChatThreadsListener, OverviewClickListener {

    Schedules schedules_temp = new Schedules();
 String mAppendURL;

  Sponsors sponsors;
  HashMap<String, String> mQueryMap1 = new HashMap<>();

    SocialFeeds mSocialFeeds = new SocialFeeds();
    SocialFeeds feeds = new SocialFeeds();

    EventData eventData;
    ObjectMapper mapper;
    RestApi restApi;

      ChatMgr chatMgr;



    /**
     * Reads schedules off the main thread; onPostExecute runs on the UI thread, where the lists
     * and adapter are touched. Only the track schedules are merged into this fragment.
     */
    class LoadScheduleDataFromDB extends AsyncTask<Void, Void, Void> {
        Schedules _noTrackSchedules, _trackSchedules;

        @Override
        protected Void doInBackground(Void... voids) {

            _noTrackSchedules = QuaretroApplication.loadNoTrackScheduleData();
            _trackSchedules = QuaretroApplication.loadTrackScheduleData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // A null or empty track result leaves the lists and the adapter untouched.
            if (_trackSchedules != null && _trackSchedules.size() > 0) {
                schedules.addAll(_trackSchedules);

                // Both lists get the same items; schedules_temp is then stored as the shared
                // event's schedule list.
                schedules_temp.addAll(_trackSchedules);
                QuaretroApplication.getEventData().setSchedules(schedules_temp);
                setScheduleAdapter();

            }
        }
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadScheduleDataFromDB();

        // Social links and feeds are fetched only when the application holds no feeds (null or
        // size 0).
        if (!(QuaretroApplication.getInstance().getSocialFeeds() != null && QuaretroApplication.getInstance().getSocialFeeds().size() > 0)) {
            loadSocialLinksFromDB();
            loadFeeds();
        }
    }

    Schedules schedules = new Schedules();
    ArrayList<Sponsor> sponsorsArrayList = new ArrayList<Sponsor>();
    ArrayList<Sponsor> sponsorsArrayListSorting = new ArrayList<Sponsor>();
    ArrayList<Sponsor> checkSponosrList;
    ArrayList<Exhibitor> exhi_list_sorting = new ArrayList<>();


    /**
     * Orders sponsors by the text of isFeatured(), so "false" sorts before "true" and non-featured
     * sponsors come first. For example, "false".compareTo("true") is 'f' - 't' = -14. Equal flags
     * give 0, and Collections.sort is stable, so sponsors with the same flag keep their server
     * order.
     */
    public class ComparatorSponsor implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            Sponsor sponser1 = (Sponsor) o1;
            Sponsor sponser2 = (Sponsor) o2;
            String means1 = String.valueOf(sponser1.isFeatured());
            String means2 = String.valueOf(sponser2.isFeatured());

            int value = means1.compareTo(means2);//ascending order


            if (value == 0) {
                return means1.compareTo(means2);//same
            } else {
                return value;
            }
        }
    }

    private void loadSponsorData() {
        // Continues only when restApi is already assigned; it is then replaced with a fresh
        // service instance.
        if (restApi == null)
            return;
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter = "";
        // With no stored event id the filter stays empty; with id 42 it becomes "(eventid=42)".
        if (!PrefUtil.getString(getActivity(), "eventid").isEmpty()) {
            filter = "(eventid=" + PrefUtil.getString(getActivity(), "eventid") + ")";
        }
        restApi.getNewSponsorData(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Any status other than 200 leaves the sponsor views as they are.
                    if (response.code() == 200) {
                        System.out.print(response);
                        sponsors = new Sponsors();
                        checkSponosrList = new ArrayList<Sponsor>();
                        String data = response.body().string();
                        ObjectMapper mapper = new ObjectMapper();
                        // Lets an empty JSON array in a single-object field deserialize to null
                        // instead of failing.
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode rootNode = mapper.readTree(data);
                        System.out.print(rootNode);
                        sponsors = mapper.readValue(data, Sponsors.class);
                        QuaretroApplication.getInstance().setSponsors(sponsors);

                        if (sponsors != null && sponsors.getResource().size() > 0) {
                            sponsorsArrayList.addAll(sponsors.getResource());

                            Comparator comparator = new ComparatorSponsor();
                            Collections.sort(sponsorsArrayList, comparator);

                            if (Constant.NEED_TO_SHOW_SPONSOR) {
                                view_pager_layout.setVisibility(View.VISIBLE);
                            } else
                                view_pager_layout.setVisibility(View.GONE);

                            // The slider shows at most the first five sorted sponsors: 8 sponsors
                            // give 5 pages, 3 give 3.
                            if (sponsorsArrayList.size() > 5) {
                                for (int i = 0; i < 5; i++) {
                                    sponsorsArrayListSorting.add(sponsorsArrayList.get(i));
                                }
                            } else {
                                sponsorsArrayListSorting.addAll(sponsorsArrayList);
                            }

                            // Order matters: the dots are sized from sponsorsArrayListSorting, and
                            // the page listener indexes dots by page position, so the dots must
                            // exist before any page change is reported.
                            setSponsorAdapter();
                            setUiPageViewController();
                            viewpagerSwipeHandlingMethod();
                        } else {
                            view_pager_layout.setVisibility(View.GONE);
                        }
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    LinearLayout view_pager_layout;

    PulsatorLayout pulse;
    RelativeLayout pulseRel;

    private void setData() {
        // Local chat data is requested before server data.
        chatMgr.getLocalData();
        chatMgr.getServerData();

    }

    private void loadFeeds() {

        String url = "https://app.events-service.example/parser/" + mAppendURL;

        QuaretroAPI.getInstance().getService(QuaretroAPI.Api2.class).getSocialFeeds(mQueryMap1).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                System.out.println();
                try {
                    String data = response.body().string();
                    System.out.println("feed fragment.onResponse" + data);
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    // The feed list is read from the "data" member of the response. If that member
                    // is missing, get returns null, and the resulting exception is swallowed by
                    // the catch below.
                    SocialFeeds feeds = mapper.readValue(mapper.readTree(data).get("data").toString(), SocialFeeds.class);

                    // This local variable shadows the field of the same name; the field is not
                    // changed here.
                    if (feeds != null) {
                        setAdapter();
                        QuaretroApplication.getInstance().setSocialFeeds(feeds);
                    }
                    setHomeNewsAdapter();
                    // The news section is hidden after the adapter is set, whether or not feeds
                    // were parsed.
                    home_news_lin.setVisibility(View.GONE);

                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                System.out.println();
            }
        });

    }


    /**
     * When notifications are off, only the pulsator is hidden; pulseRel keeps whatever visibility
     * it had.
     */
    public void blinkNotif() {
        if (Constant.IS_NOTIFI_ON) {
            pulse.setVisibility(View.VISIBLE);
            pulseRel.setVisibility(View.VISIBLE);
            pulse.start();
        } else
            pulse.setVisibility(View.GONE);
    }

    /**
     * Two preference flags force a reload from the local database. FIRSTACTIVITYREFRESH is checked
     * first, so when both are "true" only that one is cleared on this call. Each flag is reset to
     * "" after it starts the task, so the next call falls through to the cached event schedules.
     */
    private void loadScheduleDataFromDB() {
        if (PrefUtil.getString(QuaretroApplication.getAppContext(), QuaretroApplication.FIRSTACTIVITYREFRESH).equals("true")) {
            new LoadScheduleDataFromDB().executeOnExecutor((AsyncTask.THREAD_POOL_EXECUTOR));
            PrefUtil.putString(QuaretroApplication.getAppContext(), QuaretroApplication.FIRSTACTIVITYREFRESH, "");
        } else if (PrefUtil.getString(QuaretroApplication.getAppContext(), QuaretroApplication.SWITCHDATAREFRESH).equals("true")) {
            new LoadScheduleDataFromDB().executeOnExecutor((AsyncTask.THREAD_POOL_EXECUTOR));
            PrefUtil.putString(QuaretroApplication.getAppContext(), QuaretroApplication.SWITCHDATAREFRESH, "");
        }
        else {
            Event _event = QuaretroApplication.getEventData();
             // Cached schedules are used only when the event holds a non-empty list; a null event
             // or an empty list also falls back to the database task.
             if (_event != null && _event.getSchedules() != null && _event.getSchedules().size() > 0) {
                Schedules _schedules = _event.getSchedules();
                if (_schedules != null) {
                    schedules.addAll(_schedules);


                    schedules_temp.addAll(_schedules);
                    QuaretroApplication.getEventData().setSchedules(schedules_temp);
                    setScheduleAdapter();
                }
            } else {
                 new LoadScheduleDataFromDB().executeOnExecutor((AsyncTask.THREAD_POOL_EXECUTOR));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Refreshes only for request code 200 with RESULT_OK and a "refresh" extra equal to
        // "refresh".
        if (requestCode == 200) {
            if (resultCode == Activity.RESULT_OK) {
                String returnValue = data.getStringExtra("refresh");
                System.out.println("PositionGet.onActivityResult====>" + returnValue);
                if (returnValue != null && returnValue.equals("refresh"))
                    new LoadScheduleDataFromDBRefresh().executeOnExecutor((AsyncTask.THREAD_POOL_EXECUTOR));
            }
        }
    }

    private void loadChatListData() {}


    /**
     * chat method
     *
     */
    @Override
    public void updateChatData(final ChatThreads _threads) {

    }

    public interface PollDialogCallback {
        public void OnApiCall();

    }


    /**
     * Pager adapter over a Sessions list; the inflater is created once from the given context.
     */
    public class MyViewPager extends PagerAdapter {
        private Context mContext;
        LayoutInflater inflater;
        boolean isBookmark;
        Sessions sessions;
        Bookmark bookmark;



        public MyViewPager(Context context, Sessions sessionList) {
            this.mContext = context;
            this.sessions = sessionList;
            inflater = LayoutInflater.from(mContext);
        }


    }


    private void setUiPageViewController() {
        try {
            dot_lay_add.removeAllViews();

            // "size + 1 > 1" is the same test as size > 0, so dotsCount always ends up equal to
            // the list size, for example 3 sponsors give 3 dots.
            if (sponsorsArrayListSorting.size() + 1 > 1)
                dotsCount = sponsorsArrayListSorting.size();
            else
                dotsCount = 0;

            dots = new ImageView[dotsCount];

            for (int i = 0; i < dotsCount; i++) {
                dots[i] = new ImageView(getActivity());
                dots[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // setMargins takes pixels, so the 8 px gap is not scaled by screen density.
                params.setMargins(8, 0, 8, 0);

                dot_lay_add.addView(dots[i], params);
            }
            // The first dot starts selected to match page 0 of the pager.
            if (dots.length > 0) {
                dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));

                if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                    String color = PrefUtil.getString(getActivity(), "eventtheme");
                    // Color.parseColor throws IllegalArgumentException on a malformed theme
                    // string; the catch below absorbs it after the dots are already added.
                    dots[0].getDrawable().setColorFilter(Color.parseColor(color), android.graphics.PorterDuff.Mode.SRC_IN);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private int dotsCount;
    private ImageView[] dots;

    private void viewpagerSwipeHandlingMethod() {
        sponsor_add_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // All dots are reset before one is highlighted, so exactly one stays selected. The
                // position must be below dotsCount, which means the pager's page count has to
                // match the dot count.
                for (int i = 0; i < dotsCount; i++) {
                    dots[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));
                }
                dots[position].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
                if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                    String color = PrefUtil.getString(getActivity(), "eventtheme");
                    dots[position].getDrawable().setColorFilter(Color.parseColor(color), android.graphics.PorterDuff.Mode.SRC_IN);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Builds the exhibitor slider dots in the same way as the sponsor dots, sized from
     * exhi_list_sorting.
     */
    private void setUiPageViewController3() {
        try {
            dot_lay_add2.removeAllViews();
            if (exhi_list_sorting.size() + 1 > 1)
                dotsCount2 = exhi_list_sorting.size();
            else
                dotsCount2 = 0;
            dots2 = new ImageView[dotsCount2];


            for (int i = 0; i < dotsCount2; i++) {
                dots2[i] = new ImageView(getActivity());
                dots2[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(8, 0, 8, 0);

                dot_lay_add2.addView(dots2[i], params);
            }
            if (dots2.length > 0)
                dots2[0].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
            if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                String color = PrefUtil.getString(getActivity(), "eventtheme");
                dots2[0].getDrawable().setColorFilter(Color.parseColor(color), android.graphics.PorterDuff.Mode.SRC_IN);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int dotsCount2;
    private ImageView[] dots2;

    private void viewpagerSwipeHandlingMethod3() {
        exhibitor_add_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Same reset-then-highlight rule as the sponsor slider, applied to the exhibitor
                // dots.
                for (int i = 0; i < dotsCount2; i++) {
                    dots2[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));
                }
                dots2[position].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));

                if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                    String color = PrefUtil.getString(getActivity(), "eventtheme");
                    dots2[position].getDrawable().setColorFilter(Color.parseColor(color), android.graphics.PorterDuff.Mode.SRC_IN);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private int dotsCount4;
    private ImageView[] dots4;
    private void viewpagerSwipeHandlingMethod4() {
        schedule_add_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Same reset-then-highlight rule, applied to the schedule slider's dots4 array.
                for (int i = 0; i < dotsCount4; i++) {
                    dots4[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));
                }
                dots4[position].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));

                if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                    String color = PrefUtil.getString(getActivity(), "eventtheme");
                    dots4[position].getDrawable().setColorFilter(Color.parseColor(color), android.graphics.PorterDuff.Mode.SRC_IN);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    ViewPager sponsor_add_slider, news_add_slider, exhibitor_add_slider, schedule_add_slider;
    LinearLayout dot_lay_add, dot_lay_add2, dot_lay_add1, home_news_lin;

    LayoutInflater inflater;



    /**
     * Builds the news slider dots from mSocialFeeds. Unlike the other sliders, the selected dot
     * here is not tinted with the event theme.
     */
    private void setUiPageViewController1() {
        try {
            dot_lay_add1.removeAllViews();
            if (mSocialFeeds.size() + 1 > 1)
                dotsCount1 = mSocialFeeds.size();
            else
                dotsCount1 = 0;
            dots1 = new ImageView[dotsCount1];


            for (int i = 0; i < dotsCount1; i++) {
                dots1[i] = new ImageView(getActivity());
                dots1[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(8, 0, 8, 0);

                dot_lay_add1.addView(dots1[i], params);
            }
            if (dots1.length > 0)
                dots1[0].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int dotsCount1;
    private ImageView[] dots1;

    private void viewpagerSwipeHandlingMethod1() {
        news_add_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Resets every news dot, then marks the one for the selected page.
                for (int i = 0; i < dotsCount1; i++) {
                    dots1[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));
                }
                dots1[position].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

}
