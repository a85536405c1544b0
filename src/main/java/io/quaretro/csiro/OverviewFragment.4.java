package io.quaretro.csiro;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.EventConfig;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.jsonmodel.FileWritterJson;
import com.taltetra.quaretro.jsonmodel.JsonFileName;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.poliveira.apps.parallaxlistview.ParallaxScrollView;

import io.quaretro.csiro.about.AboutActivity;
import io.quaretro.csiro.chat.ChatThreadsListener;
import io.quaretro.csiro.menu.MenuData;
import io.quaretro.csiro.menu.MenuType;
import io.quaretro.csiro.newprofile.NewProfile;
import io.quaretro.csiro.schedules.EventData;
import io.quaretro.csiro.signInOption.SignInOptionActivity1;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.NetworkUtils;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

/**
 * Event home screen. It shows a header with the event name, date, location and images, sliders for
 * schedule, news, exhibitors, maps and sponsors, and horizontal lists for speakers and chats. Each
 * "view all" link switches the section through QuaretroActivity.
 */
public class OverviewFragment extends Fragment implements ChatThreadsListener,OverviewClickListener {
    private View mView;
    EventData eventData;
    boolean isFromBookmarks;
    ImageView icon,about_icon;
    ImageView  qr_icon,menu_icon,bg_image1;
    RelativeLayout  pulseRel,main_menu_rela,test_rela;
    PulsatorLayout pulse;
    MontserratTextView event_date;
    ViewPager sponsor_add_slider, news_add_slider,news_pager,schedule_add_slider,home_news_add_slider,exhibitor_add_slider,
    map_add_slider;
    MontserratTextView view_all_home_news ,my_cont_title,session_view_all,view_all_map,view_all_speakers,view_all_exhibitors,
    event_name,featured_sess_txt,news_update_txt,event_location,admin_txt
    ,start_networking,event_tagline,login_for_txt,attendees_txt,speaker_txt,exhibitor_txt,map_txt,view_all_sponsors,sponsor_txt,
            view_all_chat;

    RecyclerView recyclerView;
    LinearLayout dot_lay_add,dot_lay_add1,dot_lay_add2,dot_lay_add4,view_pager_layout,news_pager_layout,
    chat_lin,first_sec,ov_location,spkear_lin,exhibitor_pager_layout,map_lin,dot_lay_add_map,
    schedul_layout,dot_lay_home_news,home_news_lin;
    RecyclerView chat_recycler;

    /**
     * Starts empty and is filled from event data or the database in onCreateView.
     */
    Speakers speakers = new Speakers();

    /**
     * Full sponsor and exhibitor lists, each paired with a copy of at most five entries for the
     * overview sliders.
     */
    ArrayList<Sponsor> sponsorsArrayList = new ArrayList<>();
    ArrayList<Sponsor> sponsorsArrayListSorting = new ArrayList<>();
    ArrayList<Exhibitor> exhi_list = new ArrayList<>();
    ArrayList<Exhibitor> exhi_list_sorting = new ArrayList<>();
    LayoutInflater inflater;
    ObjectMapper mapper;
    ParallaxScrollView mScrollView;
    PollDialogCallback callback = null;
    boolean loadSingleSpeaker;
    /**
     * Time of the last accepted tap, in elapsedRealtime milliseconds, shared by the qr, about and
     * start-networking guards.
     */
    private long mLastClickTime = 0;


    /**
     * Bound to the looper of the thread that constructs the fragment; drives the first-sync
     * polling loop held in runnable.
     */
    private Handler handler = new Handler();
    private Runnable runnable;

    /**
     * Comparator Class For Sponsor
     */


    public class ComparatorSponsor implements Comparator {

        @Override
        public int compare(Object o, Object o1) {

            String p1 = String.valueOf(((Sponsor) o).isFeatured());
            String p2 = String.valueOf(((Sponsor) o1).isFeatured());
            int pp = p1.compareTo(p2);
            if (pp == 0) {
                pp = p1.compareTo(p2);
            }
            return pp;
        }
    }

    public class ComparatorExhibitors implements Comparator {

        @Override
        public int compare(Object o, Object o1) {

            String p1 = String.valueOf(((Exhibitor) o).isFeatured());
            String p2 = String.valueOf(((Exhibitor) o1).isFeatured());
            int pp = p1.compareTo(p2);
            if (pp == 0) {
                pp = p1.compareTo(p2);
            }
            return pp;
        }
    }





    /**
     * Loads speakers from the database off the main thread and binds them once the load finishes.
     */
    class getSyncData extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {

            loadSpeakersFromDB();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            setAdapter();

        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Not attached to container here; the fragment manager adds the returned view.
        mView = inflater.inflate(R.layout.fragment_overview, container, false);
        this.inflater = inflater;

        mScrollView = (ParallaxScrollView) mView.findViewById(R.id.view);
        // The header is inflated against the scroll view only for its layout params and is handed
        // to setParallaxView rather than attached directly.
        mScrollView.setParallaxView(getActivity().getLayoutInflater().inflate(R.layout.home_parallaxx, mScrollView, false));

        test_rela = (RelativeLayout) mView.findViewById(R.id.test_rela);

        // View.OnScrollChangeListener exists only from API 23, so on older devices scrolling never
        // toggles the social section.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    // spkear_lin is set GONE during creation, so scrolling changes nothing here
                    // until another path shows the speakers section.
                    if(spkear_lin.getVisibility()==View.VISIBLE){
                        System.out.println("OverviewFragment.onScrollChange VISIBLE");

                        // With no social feeds, the section's visibility is left as it is. With
                        // feeds, NEED_TO_SHOW_SOCIAL decides VISIBLE or GONE on every scroll
                        // event.
                        if(QuaretroApplication.getInstance().getSocialFeeds()!=null &&
                                QuaretroApplication.getInstance().getSocialFeeds().size() >0)
                        {
                            if(Constant.NEED_TO_SHOW_SOCIAL){
                                home_news_lin.setVisibility(View.VISIBLE);
                            }else {

                                home_news_lin.setVisibility(View.GONE);
                            }
                        }
                    }

                }
            });
        }

        menu_icon = (ImageView) mView.findViewById(R.id.menu_icon);
        pulseRel = (RelativeLayout) mView.findViewById(R.id.pulse_rela_overview);
        pulse = (PulsatorLayout) mView.findViewById(R.id.pulseOverview);

        event_date = (MontserratTextView) mView.findViewById(R.id.event_date);
        sponsor_add_slider = (ViewPager) mView.findViewById(R.id.sponsor_add_slider);
        news_add_slider = (ViewPager) mView.findViewById(R.id.news_add_slider);
        news_pager = (ViewPager) mView.findViewById(R.id.news_pager);
        schedule_add_slider = (ViewPager) mView.findViewById(R.id.schedule_add_slider);
        home_news_add_slider = (ViewPager) mView.findViewById(R.id.home_news_add_slider);
        exhibitor_add_slider = (ViewPager) mView.findViewById(R.id.exhibitor_add_slider);
        map_add_slider = (ViewPager) mView.findViewById(R.id.map_add_slider);
        dot_lay_add= (LinearLayout) mView.findViewById(R.id.dot_lay_add);
        dot_lay_add1= (LinearLayout) mView.findViewById(R.id.dot_lay_add1);
        dot_lay_add2= (LinearLayout) mView.findViewById(R.id.dot_lay_add2);
        dot_lay_add4= (LinearLayout) mView.findViewById(R.id.dot_lay_add4);
        dot_lay_add_map= (LinearLayout) mView.findViewById(R.id.dot_lay_add_map);
        session_view_all = (MontserratTextView) mView.findViewById(R.id.session_view_all);
        view_all_map = (MontserratTextView) mView.findViewById(R.id.view_all_map);
        view_all_speakers = (MontserratTextView) mView.findViewById(R.id.view_all_speakers);
        view_all_exhibitors = (MontserratTextView) mView.findViewById(R.id.view_all_exhibitors);
        featured_sess_txt = (MontserratTextView) mView.findViewById(R.id.featured_sess_txt);
        news_update_txt = (MontserratTextView) mView.findViewById(R.id.news_update_txt);
        event_tagline = (MontserratTextView) mView.findViewById(R.id.event_tagline);
        view_all_home_news = (MontserratTextView) mView.findViewById(R.id.view_all_home_news);
        view_all_sponsors = (MontserratTextView) mView.findViewById(R.id.view_all_sponsors);
        view_all_chat = (MontserratTextView) mView.findViewById(R.id.view_all_chat);
        first_sec = (LinearLayout) mView.findViewById(R.id.first_sec);
        news_pager_layout= (LinearLayout) mView.findViewById(R.id.news_pager_layout);
        chat_lin = (LinearLayout) mView.findViewById(R.id.chat_lin);
        chat_recycler = (RecyclerView) mView.findViewById(R.id.chat_recycler);
        view_pager_layout= (LinearLayout) mView.findViewById(R.id.view_pager_layout);
        my_cont_title = (MontserratTextView) mView.findViewById(R.id.my_cont_title);
        qr_icon = (ImageView) mView.findViewById(R.id.qr_icon);
        about_icon= (ImageView) mView.findViewById(R.id.about_icon);
        admin_txt= (MontserratTextView) mView.findViewById(R.id.admin_txt);
        ov_location= (LinearLayout) mView.findViewById(R.id.ov_location);
        attendees_txt= (MontserratTextView) mView.findViewById(R.id.attendees_txt);
        spkear_lin= (LinearLayout) mView.findViewById(R.id.spkear_lin);
        exhibitor_pager_layout= (LinearLayout) mView.findViewById(R.id.exhibitor_pager_layout);
        map_lin= (LinearLayout) mView.findViewById(R.id.map_lin);
        schedul_layout= (LinearLayout) mView.findViewById(R.id.schedul_layout);
        dot_lay_home_news= (LinearLayout) mView.findViewById(R.id.dot_lay_home_news);
        home_news_lin= (LinearLayout) mView.findViewById(R.id.home_news_lin);
        main_menu_rela= (RelativeLayout) mView.findViewById(R.id.main_menu_rela);
        speaker_txt= (MontserratTextView) mView.findViewById(R.id.speaker_txt);
        exhibitor_txt= (MontserratTextView) mView.findViewById(R.id.exhibitor_txt);
        map_txt= (MontserratTextView) mView.findViewById(R.id.map_txt);
        sponsor_txt= (MontserratTextView) mView.findViewById(R.id.sponsor_txt);
        login_for_txt= (MontserratTextView) mView.findViewById(R.id.login_for_txt);
        spkear_lin.setVisibility(View.GONE);

        // For event id 791 only, every "view all" label is replaced with the fixed text below.
        // Other events keep the layout text.
        if(!PrefUtil.getString(getActivity(),TalteTraApplication.KEYEVENTID).isEmpty() && PrefUtil.getString(getActivity(),TalteTraApplication.KEYEVENTID).equalsIgnoreCase("791")){
            session_view_all.setText("Ver Tudo");
            view_all_map.setText("Ver Tudo");
            view_all_speakers.setText("Ver Tudo");
            view_all_exhibitors.setText("Ver Tudo");
            view_all_home_news.setText("Ver Tudo");
            view_all_sponsors.setText("Ver Tudo");
            view_all_chat.setText("Ver Tudo");
        }

        System.out.println("OverviewFragment.onCreateView oi"+ Constant.isOverViewInitialize);


        // Horizontal strip of chat threads. setHasFixedSize tells RecyclerView that content
        // changes do not alter its own size.
        chat_recycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        chat_recycler.setLayoutManager(layoutManager);
        loadChatListData();


        // findViewById returns null when the id is absent from the inflated layout, hence the
        // check.
        if(menu_icon!=null){
            menu_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        QuaretroActivity.instance().onNavigationMenuIconClick();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
        }


        // Tab data is requested only when the activity instance exists and the network is
        // available; an offline start skips it.
        if(QuaretroActivity.instance()!=null &&  NetworkUtils.isInternetAvailable(QuaretroApplication.getAppContext())){

            QuaretroActivity.instance().loadDataForEventTabs();
        }

        // Only the exact string "true" turns the attendee count on. Any other value, including
        // "TRUE", hides it.
        if(!TextUtils.isEmpty(PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWATTENDEESCOUNT)) && PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWATTENDEESCOUNT).equals("true")){
            loadOverviewCount();
            attendees_txt.setVisibility(View.VISIBLE);
        }else {
            attendees_txt.setVisibility(View.GONE);
        }

        session_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any exception during navigation is printed and swallowed, so the overview stays
                // on screen.
                try {
                    // The schedule target depends on KEYSCHEDULEVIEWSTYLE. "both" defers to the
                    // user's KEYSCHEDULEVIEW, "calendarview" opens the calendar view, and
                    // "listview" or an empty value opens the normal list. Any other non-empty
                    // value does nothing.
                    if(!PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYSCHEDULEVIEWSTYLE).isEmpty())
                    {
                        if(PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYSCHEDULEVIEWSTYLE).equals("both"))
                        {
                            if(!PrefUtil.getString(QuaretroApplication.getAppContext(),QuaretroApplication.KEYSCHEDULEVIEW).isEmpty()){
                                // The stored user choice must match the exact spelling
                                // "CalenderView". Any other value, or no choice at all, falls back
                                // to the normal list.
                                if(PrefUtil.getString(QuaretroApplication.getAppContext(),QuaretroApplication.KEYSCHEDULEVIEW).equals("CalenderView")) {
                                    callback.OnApiCall();
                                    QuaretroActivity.instance().allowMultipleLoginCheck();
                                    QuaretroActivity.instance().loadEventDataEventSettings();
                                    QuaretroActivity.instance().BottomMenuVisibilityCheck();
                                    MenuData menuData = new MenuData();
                                    menuData.setMenuType(MenuType.SCHEDULE);
                                    menuData.setIcon(R.drawable.schedule_background);
                                    menuData.setSelectedIcon(R.drawable.schedule_white);
                                    menuData.setPosition(1);
                                    menuData.setSelectedMenuType(menuData.getMenuType());

                                    // previousMenuData is overwritten only when it is already set;
                                    // a null value stays null.
                                    if(QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData!=null){
                                        QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = menuData;
                                    }


                                    QuaretroActivity.instance().main_menu_data = menuData;
                                    QuaretroActivity.instance().displaySchedules(Constant.SCHEDULE_NAME);
                                    QuaretroActivity.instance().updateNavigationBarState("Schedule");

                                }else {

                                    callback.OnApiCall();
                                    QuaretroActivity.instance().allowMultipleLoginCheck();
                                    QuaretroActivity.instance().loadEventDataEventSettings();
                                    QuaretroActivity.instance().BottomMenuVisibilityCheck();

                                    MenuData menuData = new MenuData();
                                    menuData.setMenuType(MenuType.SCHEDULE);
                                    menuData.setIcon(R.drawable.schedule_background);
                                    menuData.setSelectedIcon(R.drawable.schedule_white);
                                    menuData.setPosition(1);
                                    menuData.setSelectedMenuType(menuData.getMenuType());

                                    if(QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData!=null){
                                        QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = menuData;
                                    }

                                    QuaretroActivity.instance().main_menu_data = menuData;
                                    QuaretroActivity.instance().displaySchedulesNormal(Constant.SCHEDULE_NAME);
                                    QuaretroActivity.instance().updateNavigationBarState("Schedule");

                                }
                            }else {
                                callback.OnApiCall();
                                QuaretroActivity.instance().allowMultipleLoginCheck();
                                QuaretroActivity.instance().loadEventDataEventSettings();
                                QuaretroActivity.instance().BottomMenuVisibilityCheck();

                                MenuData menuData = new MenuData();
                                menuData.setMenuType(MenuType.SCHEDULE);
                                menuData.setIcon(R.drawable.schedule_background);
                                menuData.setSelectedIcon(R.drawable.schedule_white);
                                menuData.setPosition(1);
                                menuData.setSelectedMenuType(menuData.getMenuType());

                                if(QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData!=null){
                                    QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = menuData;
                                }

                                QuaretroActivity.instance().main_menu_data = menuData;
                                QuaretroActivity.instance().displaySchedulesNormal(Constant.SCHEDULE_NAME);
                                QuaretroActivity.instance().updateNavigationBarState("Schedule");

                            }

                        }
                        else if(PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYSCHEDULEVIEWSTYLE).equals("calendarview"))
                        {
                            callback.OnApiCall();
                            QuaretroActivity.instance().allowMultipleLoginCheck();
                            QuaretroActivity.instance().loadEventDataEventSettings();
                            QuaretroActivity.instance().BottomMenuVisibilityCheck();

                            MenuData menuData = new MenuData();
                            menuData.setMenuType(MenuType.SCHEDULE);
                            menuData.setIcon(R.drawable.schedule_background);
                            menuData.setSelectedIcon(R.drawable.schedule_white);
                            menuData.setPosition(1);
                            menuData.setSelectedMenuType(menuData.getMenuType());

                            if(QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData!=null){
                                QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = menuData;
                            }

                            QuaretroActivity.instance().main_menu_data = menuData;
                            QuaretroActivity.instance().displaySchedules(Constant.SCHEDULE_NAME);
                            QuaretroActivity.instance().updateNavigationBarState("Schedule");
                        }
                        else if(PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYSCHEDULEVIEWSTYLE).equals("listview"))
                        {
                            callback.OnApiCall();
                            QuaretroActivity.instance().allowMultipleLoginCheck();
                            QuaretroActivity.instance().loadEventDataEventSettings();
                            QuaretroActivity.instance().BottomMenuVisibilityCheck();

                            MenuData menuData = new MenuData();
                            menuData.setMenuType(MenuType.SCHEDULE);
                            menuData.setIcon(R.drawable.schedule_background);
                            menuData.setSelectedIcon(R.drawable.schedule_white);
                            menuData.setPosition(1);
                            menuData.setSelectedMenuType(menuData.getMenuType());

                            if(QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData!=null){
                                QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = menuData;
                            }


                            QuaretroActivity.instance().main_menu_data = menuData;
                            QuaretroActivity.instance().displaySchedulesNormal(Constant.SCHEDULE_NAME);
                            QuaretroActivity.instance().updateNavigationBarState("Schedule");
                        }

                    }
                    else
                    {
                        callback.OnApiCall();
                        QuaretroActivity.instance().allowMultipleLoginCheck();
                        QuaretroActivity.instance().loadEventDataEventSettings();
                        QuaretroActivity.instance().BottomMenuVisibilityCheck();

                        MenuData menuData = new MenuData();
                        menuData.setMenuType(MenuType.SCHEDULE);
                        menuData.setIcon(R.drawable.schedule_background);
                        menuData.setSelectedIcon(R.drawable.schedule_white);
                        menuData.setPosition(1);
                        menuData.setSelectedMenuType(menuData.getMenuType());

                        if(QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData!=null){
                            QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = menuData;
                        }

                        QuaretroActivity.instance().main_menu_data = menuData;
                        QuaretroActivity.instance().displaySchedulesNormal(Constant.SCHEDULE_NAME);
                        QuaretroActivity.instance().updateNavigationBarState("Schedule");
                    }
                }
                catch (Exception e){
                    e.printStackTrace();

                }
            }
        });

        // Section titles are replaced only by non-empty configured names; otherwise the layout
        // text stays.
        if(!Constant.SCHEDULE_NAME.isEmpty()){
            featured_sess_txt.setText(Constant.SCHEDULE_NAME);
        }
        // The tagline is always hidden on this screen.
        event_tagline.setVisibility(View.GONE);

        if(!Constant.SOCIAL_NAME.isEmpty()){
            news_update_txt.setText(Constant.SOCIAL_NAME);
        }
        if(!Constant.SPEAKER_NAME.isEmpty()){
            speaker_txt.setText(Constant.SPEAKER_NAME);
        }
        if(!Constant.EXHIBITOR_NAME.isEmpty()){
            exhibitor_txt.setText(Constant.EXHIBITOR_NAME);
        }
        if(!Constant.MAP_NAME.isEmpty()){
            map_txt.setText(Constant.MAP_NAME);
        }
        if(!Constant.SPONSOR_NAME.isEmpty()){
            sponsor_txt.setText(Constant.SPONSOR_NAME);
        }

        view_all_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // Every "view all" handler follows the same steps: notify the callback,
                    // refresh the activity state, build the MenuData for the target section, store
                    // it as main_menu_data, then display that section.
                    callback.OnApiCall();
                    QuaretroActivity.instance().allowMultipleLoginCheck();
                    QuaretroActivity.instance().loadEventDataEventSettings();
                    QuaretroActivity.instance().BottomMenuVisibilityCheck();
                    MenuData moreMenuData = new MenuData();
                    moreMenuData.setMenuType(MenuType.MAPS);
                    moreMenuData.setIcon(R.drawable.map_icon_selector);
                    moreMenuData.setSelectedIcon(R.drawable.map_white);
                    moreMenuData.setPosition(5);
                    moreMenuData.setSelectedMenuType(moreMenuData.getMenuType());

                    if(QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData!=null){
                        QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = moreMenuData;
                    }


                    QuaretroActivity.instance().main_menu_data = moreMenuData;
                    QuaretroActivity.instance().updateNavigationBarState("Maps");
                    QuaretroActivity.instance().displayMaps("Venue Maps");

                }
                catch (Exception e){
                    e.printStackTrace();

                }

            }
        });
        view_all_chat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    callback.OnApiCall();
                    QuaretroActivity.instance().allowMultipleLoginCheck();
                    QuaretroActivity.instance().loadEventDataEventSettings();
                    QuaretroActivity.instance().BottomMenuVisibilityCheck();
                    // Disabled before navigating, so later taps on this label do nothing. Nothing
                    // in this method enables it again.
                    view_all_chat.setEnabled(false);
                    MenuData messageChatData = new MenuData();
                    messageChatData.setPosition(6);
                    messageChatData.setMenuType(MenuType.MESSAGE);
                    messageChatData.setSelectedIcon(R.drawable.chat_white);
                    messageChatData.setIcon(R.drawable.chat_icon_selector);
                    messageChatData.setSelectedMenuType(messageChatData.getMenuType());

                    if(QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData!=null){
                        QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = messageChatData;
                    }


                    QuaretroActivity.instance().main_menu_data = messageChatData;
                    QuaretroActivity.instance().displayChatList(Constant.MESSAGE_NAME);
                    QuaretroActivity.instance().updateNavigationBarState("Message");

                }catch (Exception e){
                    e.printStackTrace();

                }

            }
        });

        // admin_txt ends up GONE on every branch, whatever the user id or category.
        if(!PrefUtil.getString(getActivity(),"userid").isEmpty() && !PrefUtil.getString(getActivity(),"usercategory").isEmpty()){
            if(PrefUtil.getString(getActivity(),"usercategory").equalsIgnoreCase("admin")){
                admin_txt.setVisibility(View.GONE);
            }
            else{
                admin_txt.setVisibility(View.GONE);
            }
        }else {
          admin_txt.setVisibility(View.GONE);
        }

        // The QR entry is hidden for event ids 791 and 890. It is shown for every other event, and
        // also when no event id is stored.
        if(!PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYEVENTID).isEmpty() && (PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYEVENTID).equalsIgnoreCase("791") || PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYEVENTID).equalsIgnoreCase("890"))){
            qr_icon.setVisibility(View.GONE);
        }else {
            qr_icon.setVisibility(View.VISIBLE);
        }

        qr_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mLastClickTime is shared with about_icon and start_networking. A tap on any of
                // them within 1000 ms of an accepted tap on another is ignored. elapsedRealtime is
                // monotonic, so wall-clock changes do not affect the guard.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // Without a stored userid the tap goes to sign-in. With one, both branches below
                // open DialogActivity in the same way, whatever the networking and message flags.
                if(!PrefUtil.getString(getActivity(),"userid").isEmpty()){

                    if(Constant.ISNETWORKING==1 && Constant.NEED_TO_SHOW_MESSAGE){
                        callback.OnApiCall();
                        QuaretroActivity.instance().allowMultipleLoginCheck();
                        QuaretroActivity.instance().loadEventDataEventSettings();
                        QuaretroActivity.instance().BottomMenuVisibilityCheck();

                        Intent homeIntent = new Intent(getActivity(), DialogActivity.class);
                        startActivity(homeIntent);
                        getActivity().overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
                    }else {
                        callback.OnApiCall();
                        QuaretroActivity.instance().allowMultipleLoginCheck();
                        QuaretroActivity.instance().loadEventDataEventSettings();
                        QuaretroActivity.instance().BottomMenuVisibilityCheck();

                        Intent homeIntent = new Intent(getActivity(), DialogActivity.class);
                        startActivity(homeIntent);
                        getActivity().overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
                    }
                }else {
                    Intent homeIntent = new Intent(getActivity(), SignInOptionActivity1.class);
                    startActivity(homeIntent);
                    getActivity().overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);

                }
            }
        });




        about_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same shared guard as qr_icon and start_networking.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                Intent homeIntent = new Intent(getActivity(), AboutActivity.class);
                startActivity(homeIntent);
                getActivity().overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);

            }
        });

        view_all_sponsors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.OnApiCall();
                QuaretroActivity.instance().allowMultipleLoginCheck();
                QuaretroActivity.instance().loadEventDataEventSettings();
                QuaretroActivity.instance().BottomMenuVisibilityCheck();
                try {
                    MenuData sponsorsMenuData = new MenuData();
                    sponsorsMenuData.setPosition(3);
                    sponsorsMenuData.setMenuType(MenuType.SPONSORS);
                    sponsorsMenuData.setIcon(R.drawable.sponson_icon_selector);
                    sponsorsMenuData.setSelectedIcon(R.drawable.sponsors_white);
                    sponsorsMenuData.setSelectedMenuType(sponsorsMenuData.getMenuType());

                    if(QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData!=null){
                        QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = sponsorsMenuData;
                    }

                    QuaretroActivity.instance().main_menu_data = sponsorsMenuData;
                    QuaretroActivity.instance().displaySponsors(Constant.SPONSOR_NAME);
                    QuaretroActivity.instance().updateNavigationBarState("Sponsor");

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

        view_all_exhibitors.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    callback.OnApiCall();
                    QuaretroActivity.instance().allowMultipleLoginCheck();
                    QuaretroActivity.instance().loadEventDataEventSettings();
                    QuaretroActivity.instance().BottomMenuVisibilityCheck();

                    MenuData exhibitorData = new MenuData();
                    exhibitorData.setPosition(4);
                    exhibitorData.setMenuType(MenuType.EXHIBITOR);
                    exhibitorData.setSelectedIcon(R.drawable.partners_white);
                    exhibitorData.setIcon(R.drawable.partner_icon_background);
                    exhibitorData.setSelectedMenuType(exhibitorData.getMenuType());

                    if(QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData!=null){
                        QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = exhibitorData;
                    }


                    QuaretroActivity.instance().main_menu_data = exhibitorData;
                    QuaretroActivity.instance().displayExhibitor(Constant.EXHIBITOR_NAME);
                    QuaretroActivity.instance().updateNavigationBarState("Exhibitor");

                }
                catch (Exception e){

                }
            }
        });

        view_all_home_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {

                    callback.OnApiCall();
                    QuaretroActivity.instance().allowMultipleLoginCheck();
                    QuaretroActivity.instance().loadEventDataEventSettings();
                    QuaretroActivity.instance().BottomMenuVisibilityCheck();
                    MenuData socialfeedData = new MenuData();
                    socialfeedData.setPosition(9);
                    socialfeedData.setMenuType(MenuType.SOCIAL_FEED);
                    socialfeedData.setSelectedIcon(R.drawable.soicial_feed_white);
                    socialfeedData.setIcon(R.drawable.socialfeed_icon_selector);
                    socialfeedData.setSelectedMenuType(socialfeedData.getMenuType());

                    if(QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData!=null){
                        QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = socialfeedData;
                    }


                    QuaretroActivity.instance().main_menu_data = socialfeedData;
                    // Unlike the other "view all" handlers, no updateNavigationBarState call
                    // follows here.
                    QuaretroActivity.instance().displaySocialFeedFragment(Constant.SOCIAL_NAME);

                }catch(Exception e){
                    e.printStackTrace();
                }


            }
        });
        view_all_speakers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try{
                    callback.OnApiCall();
                    QuaretroActivity.instance().allowMultipleLoginCheck();
                    QuaretroActivity.instance().loadEventDataEventSettings();
                    QuaretroActivity.instance().BottomMenuVisibilityCheck();
                    MenuData speakerData = new MenuData();
                    speakerData.setPosition(2);
                    speakerData.setMenuType(MenuType.SPEAKERS);
                    speakerData.setIcon(R.drawable.speaker_icon_background);
                    speakerData.setSelectedIcon(R.drawable.speaker_white);
                    speakerData.setSelectedMenuType(speakerData.getMenuType());

                    if(QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData!=null){
                        QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = speakerData;
                    }


                    QuaretroActivity.instance().main_menu_data = speakerData;
                    QuaretroActivity.instance().displaySpeakersList(Constant.SPEAKER_NAME);
                    QuaretroActivity.instance().updateNavigationBarState("Speaker");

                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });

        event_location = (MontserratTextView) mView.findViewById(R.id.event_location);
        event_name = (MontserratTextView) mView.findViewById(R.id.event_name);
        icon = (ImageView) mView.findViewById(R.id.icon);
        start_networking= (MontserratTextView) mView.findViewById(R.id.start_networking);
        bg_image1= (ImageView) mView.findViewById(R.id.bg_image1);

        if(!PrefUtil.getString(getActivity(),"eventtheme").isEmpty()){

            // eventtheme must be a string Color.parseColor accepts, such as #RRGGBB or #AARRGGBB.
            // A malformed value throws IllegalArgumentException, and nothing in this method
            // catches it.
            String themecolor = PrefUtil.getString(getActivity(),"eventtheme");

            start_networking.getBackground().setColorFilter(Color.parseColor(themecolor), PorterDuff.Mode.SRC_IN);
            attendees_txt.setTextColor(Color.parseColor(themecolor));
            event_name.setTextColor(Color.parseColor(themecolor));
            session_view_all.setTextColor(Color.parseColor(themecolor));
            view_all_map.setTextColor(Color.parseColor(themecolor));
            view_all_speakers.setTextColor(Color.parseColor(themecolor));
            view_all_exhibitors.setTextColor(Color.parseColor(themecolor));
            view_all_sponsors.setTextColor(Color.parseColor(themecolor));
            view_all_chat.setTextColor(Color.parseColor(themecolor));
            view_all_home_news.setTextColor(Color.parseColor(themecolor));

            // Colour 0 is fully transparent, so the menu bar fades from clear at the bottom to the
            // theme colour at the top.
            int[] colors = {0, Color.parseColor(themecolor)};

            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
            gd.setCornerRadius(0f);

            main_menu_rela.setBackground(gd);
        }


        if(QuaretroActivity.instance()!=null){

            // This block runs only when the activity instance exists. chat_lin ends GONE on every
            // path except one: a signed-in user with the message tab on and networking "1", where
            // it keeps its current visibility.
            if(QuaretroApplication.APP_USER_ID==null || QuaretroApplication.APP_USER_ID.isEmpty()) {

                // A signed-out user sees the login prompt only when the message tab flag is
                // exactly "true".
                if (!PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYMESSAGETAB).equals("true")) {

                    first_sec.setVisibility(View.GONE);
                    chat_lin.setVisibility(View.GONE);
                }

                else
                {
                    first_sec.setVisibility(View.VISIBLE);
                    login_for_txt.setText("Login and complete your profile to connect and start networking with people");
                    chat_lin.setVisibility(View.GONE);
                }

            }else if (PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYMESSAGETAB).equals("true") && PrefUtil.getString(getActivity(),TalteTraApplication.KEYISNETWORKING).equalsIgnoreCase("1")) {

                first_sec.setVisibility(View.GONE);
            }else if (PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYMESSAGETAB).equals("true") && PrefUtil.getString(getActivity(),TalteTraApplication.KEYISNETWORKING).equalsIgnoreCase("0")) {
                first_sec.setVisibility(View.VISIBLE);
                login_for_txt.setText("Connect and start networking with people");
                if(chat_lin.getVisibility()==View.GONE){
                    chat_lin.setVisibility(View.GONE);
                }else {
                    chat_lin.setVisibility(View.GONE);
                }

            } else if (!PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYMESSAGETAB).equals("true")){

                first_sec.setVisibility(View.GONE);
                chat_lin.setVisibility(View.GONE);
            }
            else{

                first_sec.setVisibility(View.GONE);
                chat_lin.setVisibility(View.GONE);
            }

        }

        // Any exception in this block, including a failure to read or parse the config, skips
        // every later step in it: date, exhibitors, sponsors, location, name and images.
        try {

            System.out.println("EventId----->"+ PrefUtil.getString(getActivity(),"eventid"));
            if (!PrefUtil.getString(getActivity(),"eventid").isEmpty()) {
                EventConfig eventConfig;
                // When the FIRST_TIME file is present, the event config and the exhibitors are
                // read from the JSON files instead of the database.
                if(FileWritterJson.isFilePresent(QuaretroApplication.getAppContext(),JsonFileName.FIRST_TIME.tableName())){
                    eventConfig = mapper.readValue(FileWritterJson.read(QuaretroApplication.getAppContext(),JsonFileName.EVENT_CONFIG.tableName()),EventConfig.class);
                }else {
                    eventConfig = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getEventConfig(PrefUtil.getString(getActivity(),"eventid"));
                }

                System.out.println("EventIcon------>"+ eventConfig.getEventicon()+"/EventCover------>"+ eventConfig.getEventcover());

                try{

                    // When start and end convert to the same local text S, only S is shown;
                    // otherwise the label reads "S - E". A conversion failure leaves the layout's
                    // own date text.
                    if( Utils.convertGMTtoLocal(eventConfig.getEventstartdate()).equalsIgnoreCase(Utils.convertGMTtoLocal(eventConfig.getEventenddate())))
                    {

                        event_date.setText(Utils.convertGMTtoLocal(eventConfig.getEventstartdate()));
                    }else
                    {
                        event_date.setText(Utils.convertGMTtoLocal(eventConfig.getEventstartdate())+" - "+Utils.convertGMTtoLocal(eventConfig.getEventenddate()));
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }

                QuaretroApplication.getInstance().getSponsors();

                Exhibitors tempExhibitor;
                if(FileWritterJson.isFilePresent(QuaretroApplication.getAppContext(),JsonFileName.FIRST_TIME.tableName())){
                    tempExhibitor = mapper.readValue(FileWritterJson.read(QuaretroApplication.getAppContext(),JsonFileName.EXHIBITOR.tableName()),Exhibitors.class);

                }else {

                    tempExhibitor = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getExhibitors();

                }

               if(tempExhibitor!=null && tempExhibitor.size() >0) {


                   exhi_list.addAll(tempExhibitor);

                   ComparatorExhibitors comparatorExhibitors = new ComparatorExhibitors();
                   // Collections.sort is stable and compares the text "false" or "true", so
                   // ascending order puts non-featured exhibitors first and featured ones last.
                   // The reverse then puts featured first and also flips the loaded order inside
                   // each group. Example: loaded A(false), B(true), C(false), D(true) sorts to A,
                   // C, B, D and reverses to D, B, C, A.
                   Collections.sort(exhi_list, comparatorExhibitors);
                   Collections.reverse(exhi_list);

                   // Only the first five reach the overview slider. Example: with seven exhibitors
                   // of which two are featured, the two featured ones plus the three non-featured
                   // loaded last are kept.
                   if (exhi_list.size() > 5) {
                       for (int i = 0; i < 5; i++) {
                           exhi_list_sorting.add(exhi_list.get(i));
                       }
                   } else {
                       exhi_list_sorting.addAll(exhi_list);
                   }
               }else {
                   System.out.println("OverviewFragment.onCreateView exhibor dont have");
               }

                sponsorsArrayList.clear();

                // When no sponsors are held, loadSponsorData is called instead and the slider
                // setup below is skipped here.
                if(QuaretroApplication.getInstance().getSponsors()!=null &&
                        QuaretroApplication.getInstance().getSponsors().getResource().size()>0){

                    sponsorsArrayList.addAll(QuaretroApplication.getInstance().getSponsors().getResource());

                    ComparatorSponsor comparatorSponsor = new ComparatorSponsor();
                    // Same text comparison with no reverse, so non-featured sponsors come first
                    // and each group keeps its loaded order. Example: A(true), B(false), C(true)
                    // becomes B, A, C.
                    Collections.sort(sponsorsArrayList, comparatorSponsor);


                    // Caps the sponsor slider at five entries; a list of five or fewer is copied
                    // whole.
                    if(sponsorsArrayList.size()>5){

                        for(int i=0;i<5;i++){
                            sponsorsArrayListSorting.add(sponsorsArrayList.get(i));
                        }
                    }else {
                        sponsorsArrayListSorting.addAll(sponsorsArrayList);
                    }

                    // Adapter, indicator and swipe handling are set up in this order, the same
                    // order used for the other pagers below.
                    setSponsorAdapter();

                    setUiPageViewController();
                    viewpagerSwipeHandlingMethod();

                }
                else {
                    loadSponsorData();
                }


                // The location row appears only when a location is stored.
                if (!PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTLOCATION).isEmpty()) {
                    ov_location.setVisibility(View.VISIBLE);
                    event_location.setText(PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTLOCATION));
                } else {

                    ov_location.setVisibility(View.GONE);
                }

                event_name.setText(eventConfig.getEventname());

                // Icon and cover are fetched from the files endpoint by their stored names. The
                // placeholder shows while loading and, because no error drawable is set, also when
                // loading fails.
                Glide.with(getActivity()).load("https://api.events-host.example/api/v2/files/" + eventConfig.getEventicon()
                        + "?api_key=YOUR_API_KEY").apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder))
                        .into(icon);
                Glide.with(getActivity()).load("https://api.events-host.example/api/v2/files/" + eventConfig.getEventcover()
                        + "?api_key=YOUR_API_KEY").apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder))
                        .into(bg_image1);


            }
        }catch (Exception e){
            e.printStackTrace();
        }


        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // Opens About only when NEED_TO_SHOW_ABOUT is set. This tap has no 1-second guard,
                // unlike about_icon.
                if(Constant.NEED_TO_SHOW_ABOUT){
                    Intent homeIntent = new Intent(getActivity(), AboutActivity.class);
                    startActivity(homeIntent);
                    getActivity().overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);

                }
            }
        });



        setNesAdaper();
        setHomeNewsAdapter();
        setNewstUiPagerController();
        viewNewspagerSwipeHandlingMethod();
        setExhiAdapter();
        setUiPageViewController3();
        viewpagerSwipeHandlingMethod3();
        setScheduleAdapter();
        viewpagerSwipeHandlingMethod4();
        setMapAdpater();
        setUiAPagerMap();
        viewpagerSwipeHandlingMethodMap();


        recyclerView = (RecyclerView) mView.findViewById(R.id.speaker_recycler);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager1
                = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager1);

        // Recreated when null so the size check below cannot throw.
        if (speakers == null) {
            speakers = new Speakers();
        }
        // Sources are tried in this order: speakers already held, then bookmarks, then event data,
        // then the database.
        if (speakers != null && speakers.size() > 0) {
            setAdapter();
        }else {

            if (isFromBookmarks) {
                loadSpeakersFromBookmarks();
            } else {
                // When loadSingleSpeaker is false, speakers cached on the event data are tried
                // first and the database is the fallback. When it is true, the database load runs
                // directly.
                if (!loadSingleSpeaker) {
                    Event eventDetail = QuaretroApplication.getEventData();

                    if (eventDetail != null && eventDetail.getSpeakers() != null && eventDetail.getSpeakers().size() > 0) {
                        speakers.addAll(eventDetail.getSpeakers());
                        setAdapter();
                    } else {

                        if(FileWritterJson.isFilePresent(QuaretroApplication.getAppContext(),JsonFileName.FIRST_TIME.tableName())){

                            // poll every second until the first background sync is done, then load speakers
                            runnable = new Runnable() {
                                public void run() {

                                    // The flag must read exactly "true", and there is no attempt
                                    // limit, so the loop keeps re-posting while the flag stays
                                    // unset. Once it is set, one database load starts.
                                    if((PrefUtil.getString(QuaretroApplication.getAppContext(),QuaretroApplication.FIRSTTIMEBGSYNC)).equals("true")){
                                        System.out.println("TimerTask:::::goingon");

                                        getSyncData syncdata=   new getSyncData();
                                        // THREAD_POOL_EXECUTOR lets this load run alongside other
                                        // AsyncTasks instead of waiting behind them on the default
                                        // serial executor.
                                        syncdata.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                        // Drops any repost of this runnable still queued, so the
                                        // load starts only once.
                                        handler.removeCallbacks(runnable);

                                    }else{
                                        handler.postDelayed(runnable, 1000);
                                    }

                                }};

                            // A delay of 0 queues the first check for the next main-looper pass
                            // rather than running it inline.
                            handler.postDelayed(runnable, 0);

                        }else{
                            getSyncData syncdata=   new getSyncData();
                            syncdata.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                        }

                    }
                } else {

                    if(FileWritterJson.isFilePresent(QuaretroApplication.getAppContext(),JsonFileName.FIRST_TIME.tableName())){

                        // poll every second until the first background sync is done, then load speakers
                        runnable = new Runnable() {
                            public void run() {

                                if((PrefUtil.getString(QuaretroApplication.getAppContext(),QuaretroApplication.FIRSTTIMEBGSYNC)).equals("true")){
                                    System.out.println("TimerTask:::::goingon");

                                    getSyncData syncdata=   new getSyncData();
                                    syncdata.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

                                    handler.removeCallbacks(runnable);
                                }else{
                                    handler.postDelayed(runnable, 1000);
                                }

                            }};

                        handler.postDelayed(runnable, 0);
                    }else{
                        getSyncData syncdata=   new getSyncData();
                        syncdata.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                    }

                }
            }

        }

        start_networking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same shared guard as qr_icon and about_icon.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();


                System.out.println("OverviewFragment.onClick"+PrefUtil.getString(getActivity(),TalteTraApplication.KEYISNETWORKING));

                // NewProfile opens only for a signed-in user whose networking flag is "0". Every
                // other case goes to sign-in, including signed-in users with networking "1".
                if (!PrefUtil.getString(getActivity(), TalteTraApplication.KEYUSERID).isEmpty() && PrefUtil.getString(getActivity(),TalteTraApplication.KEYISNETWORKING).equalsIgnoreCase("0")) {

                    callback.OnApiCall();
                    QuaretroActivity.instance().allowMultipleLoginCheck();
                    QuaretroActivity.instance().loadEventDataEventSettings();
                    QuaretroActivity.instance().BottomMenuVisibilityCheck();

                    Intent homeIntent = new Intent(getActivity(), NewProfile.class);
                    homeIntent.putExtra("ov","ov");
                    startActivity(homeIntent);
                    getActivity().overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);

                } else {

                    Intent homeIntent = new Intent(getActivity(), SignInOptionActivity1.class);
                    startActivity(homeIntent);
                    getActivity().overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);

                }
            }
        });

        // Set after the views, listeners and data loads are wired, but before the analytics call.
        Constant.isOverViewInitialize = true;

        // Analytics are sent only while connected.
        if (Utils.isConnected()){
            try {
                // Arriving from another recorded screen logs an overview entry and, on success,
                // reports the exit of that screen. Otherwise the entry is logged and, on success,
                // "overview" is saved as the last screen. Failures are ignored in both cases.
                if (!PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN).isEmpty() && !PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN).equalsIgnoreCase("overview")) {

                    new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {
                        @Override
                        public void onSuccess() {

                            exitOfLastScreen(PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN));
                        }

                        @Override
                        public void onFailure() {

                        }

                    }).callAnalytics("entry","overview");
                }
                else {
                    new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {
                        @Override
                        public void onSuccess() {

                            PrefUtil.putString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYLASTSCREEN,"overview");

                        }

                        @Override
                        public void onFailure() {

                        }

                    }).callAnalytics("entry","overview");
                }
            }
            catch (Exception e){
                e.printStackTrace();
            }
        }

        // This local handler shadows the field of the same name. blinkNotif first runs 1.5 s after
        // onCreateView and then every 2 s. No reference to this handler or its runnable leaves the
        // method, so removeCallbacks on the field handler does not reach this loop.
        final Handler handler = new Handler();

        Runnable mStatusChecker = new Runnable() {
            @Override
            public void run() {
                blinkNotif();
                handler.postDelayed(this, 2000);
            }
        };

        handler.postDelayed(mStatusChecker, 1500);


        return mView;
    }

}
