/*
 * Builds the event home screen from cached JSON files, the local database, application-wide state
 * and server calls, and keeps its networking row current. onCreate starts a map-loading thread and
 * delayed settings requests; onCreateView binds every view, fills the header and builds each
 * slider from a trimmed copy of its list, most ending in a null slot for a view-all page. The map
 * slider is built only after joining that thread. In most loaders, whether the FIRST_TIME file
 * exists decides between files and DBAccessHelper. Chat data flows from callProfileApi through
 * getServerData to getNetworkData, and bus strings raise Flashbar prompts that reload it.
 */
package io.quaretro.csiro;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.andrognito.flashbar.Flashbar;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.EventConfig;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.feed.SocialFeeds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocations;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMaps;
import com.taltetra.quaretro.event.interests.Networkdata;
import com.taltetra.quaretro.event.interests.ResourceItemTwo;
import com.taltetra.quaretro.event.locationMaps.LocationMaps;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.SessionUsers;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sociallink.SocialLinks;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.SponsorTypeList;
import com.taltetra.quaretro.event.sponsor.Sponsors;
import com.taltetra.quaretro.jsonmodel.FileWritterJson;
import com.taltetra.quaretro.jsonmodel.JsonFileName;
import com.taltetra.quaretro.model.ResourceItem;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.onesignal.OneSignal;
import com.poliveira.apps.parallaxlistview.ParallaxScrollView;
import com.squareup.otto.Bus;
import io.quaretro.csiro.adpater.ExhibitorAddAdapter;
import io.quaretro.csiro.adpater.HomeNewsAdapter;
import io.quaretro.csiro.adpater.NewsAddAdapter;
import io.quaretro.csiro.adpater.OSpeakerAdapter;
import io.quaretro.csiro.adpater.OverviewMapAdapter1;
import io.quaretro.csiro.adpater.SponsorAddAdapter;
import io.quaretro.csiro.adpater.TestAdapter;
import io.quaretro.csiro.base.BaseActivity;
import io.quaretro.csiro.chat.ChatMgr;
import io.quaretro.csiro.chat.ChatThreadsListener;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.maps.MapTypeDataModel;
import io.quaretro.csiro.menu.MenuData;
import io.quaretro.csiro.model.OverviewChatModel;
import io.quaretro.csiro.schedules.EventData;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.sweetAlert.OptAnimationLoader;
import io.quaretro.csiro.webservice.QuaretroAPI;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;

import javax.inject.Inject;
import okhttp3.ResponseBody;
import org.json.JSONException;
import org.json.JSONObject;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.NetworkDataOne;
import com.taltetra.quaretro.event.interests.OverviewSuggestionList;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.google.gson.Gson;
import io.quaretro.csiro.adpater.OverviewChatAdapter;
import io.quaretro.csiro.chat.chatmodel.ChatAndInterest;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThread;
import io.quaretro.csiro.preferences.LocalPreferences;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.webservice.Constant;
import java.util.Collections;
import java.util.Comparator;
import org.json.JSONArray;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMap;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorId;
import com.taltetra.quaretro.event.locationMaps.LocationMap;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;
import io.quaretro.csiro.about.AboutActivity;
import io.quaretro.csiro.menu.MenuType;
import io.quaretro.csiro.newprofile.NewProfile;
import io.quaretro.csiro.signInOption.SignInOptionActivity1;
import io.quaretro.csiro.utils.NetworkUtils;
import io.quaretro.csiro.utils.Utils;
import android.widget.Toast;
import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.model.ChatThreadEditDataModel;
import com.taltetra.quaretro.model.RequestModel;
import com.squareup.otto.Subscribe;
import io.quaretro.csiro.chat.ChatActivity;
import org.jetbrains.annotations.NotNull;
import com.taltetra.quaretro.event.schedule.Schedule;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.sociallink.SocialLink;
import com.taltetra.quaretro.event.track.Tracks;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import com.taltetra.quaretro.event.session.SessionColors;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakersList;
import com.taltetra.quaretro.event.speaker.SpeakerSessions;
import io.quaretro.csiro.base.FragmentBaseEnum;
import io.quaretro.csiro.bookmark.BookmarkHelper;
import java.util.Iterator;
import java.util.Set;
import android.app.Activity;
import androidx.viewpager.widget.PagerAdapter;
import com.taltetra.quaretro.event.bookmark.Bookmark;
import android.annotation.SuppressLint;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import androidx.annotation.RequiresApi;
import com.squareup.picasso.Picasso;
import io.quaretro.csiro.schedules.CalenderEventData;
import io.quaretro.csiro.schedules.NewScheduleOptimizeFragment;
import io.quaretro.csiro.schedules.ScheduleDetailNewChanges;
import java.text.ParseException;
import com.taltetra.quaretro.database.BookMarkTyp;
import com.taltetra.quaretro.event.eventtab.EventTabs;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakers;
import com.taltetra.quaretro.event.track.Track;

/**
 * Event home screen. It shows a header with the event name, date, location and images, sliders for
 * schedule, news, exhibitors, maps and sponsors, and horizontal lists for speakers and chats. Each
 * "view all" link switches the section through QuaretroActivity.
 */
public class OverviewFragment extends Fragment implements ChatThreadsListener, OverviewClickListener {

    /**
     * The hosting activity must implement this interface: onAttach casts the context to it and
     * throws a RuntimeException when the cast is not possible. Nearly every navigation tap in this
     * fragment calls OnApiCall first, then runs the activity's login, settings and bottom-menu
     * checks before QuaretroActivity switches section, and the same callback is handed to the
     * slider and row adapters built here.
     */
    public interface PollDialogCallback {
        void OnApiCall();
    }

    private BaseActivity mActivity;
    private View mView;

    @Inject
    Bus mBus;
    Bundle mArguments;
    /**
     * Shared Jackson mapper for reading cached JSON files. onCreate creates it and makes it read
     * empty JSON arrays as null objects before buildTypeWiseMap starts the map thread, which reads
     * through it. Server callbacks build their own mappers with the same setting rather than use
     * this one.
     */
    ObjectMapper mapper;

    /**
     * Sponsor slider indicator dots, sized by dotsCount. setUiPageViewController rebuilds the
     * array and the count together, and the page listener indexes the array by page position, so
     * the number of dots has to equal the number of pages the adapter reports.
     */
    private ImageView [] dots;
    RecyclerView  chat_recycler;
    ChatMgr       chatMgr;
    EventData eventData;
    RestApi restApi;
    ProgressBar pb; private MontserratTextView no_data;
    private ScheduledExecutorService scheduledExecutorService;
    private int dotsCount;

    Sponsors sponsors;
    ArrayList<Sponsor> checkSponosrList;
    RelativeLayout main_menu_rela, test_rela;
    /**
     * Guards the fade-in of the chat section. The first getNetworkData reply that yields any entry
     * plays fade_in_one and sets this to true; later replies only make the section visible again,
     * without animating.
     */
    PulsatorLayout pulse; boolean firstAnimation=false;
    /**
     * Assigned in onCreate before buildTypeWiseMap, because the map thread reads locations and
     * their linked exhibitor, speaker and sponsor ids through it.
     */
    DBAccessHelper dbAccessHelper;
    LayoutInflater inflater;
    ImageView about_icon, qr_icon, menu_icon, icon, bg_image1;
    RelativeLayout pulseRel;
    ParallaxScrollView mScrollView;
    LinearLayout home_news_lin,spkear_lin,map_lin,schedul_layout,ov_location;
    TestAdapter testAdapter;
    HomeNewsAdapter homeNewsAdapter;
    OSpeakerAdapter oSpeakerAdapter;
    OverviewMapAdapter1 mAdapter;
    ResourceItem resourceItem;
    /**
     * interests1 is replaced with an empty Networkdata by getServerData and at the start of
     * getInterests' reply, and groupByOrderId replaces it again with its sorted result.
     */
    Networkdata interests1,interests2;
    RecyclerView recyclerView;
    LinearLayout view_pager_layout,exhibitor_pager_layout,news_pager_layout;
    RecyclerView mRecyclerView;
    Event mEvent;
    ArrayList<MenuData> mMenuDataArrayList;
    String mAppendURL;
    QuaretroAPI.Api api;
    HashMap<String,String> mQueryMap;
    ViewPager map_add_slider, sponsor_add_slider, home_news_add_slider, news_pager, exhibitor_add_slider ,news_add_slider,schedule_add_slider;
    NewsAddAdapter newsAddAdapter;
    SponsorAddAdapter sponsorAddAdapter;
    /**
     * Starts null; setExhiAdapter replaces it with a new adapter whenever the exhibitor list is
     * not empty.
     */
    ExhibitorAddAdapter exhibitorAddAdapter = null;
    /**
     * Number of dots built for home_news_add_slider. The page listener loops up to this count when
     * it resets the dots, so it must match the length of news_dots.
     */
    private int news_dots_count;
    LinearLayout dot_lay_add, dot_lay_add1,dot_lay_add2,dot_lay_home_news,dot_lay_add4,dot_lay_add_map,first_sec;
    OverviewClickListener overviewClickListener;
    MontserratTextView session_view_all,exhibitor_txt, sponsor_txt,speaker_txt,event_name,event_date,event_location, event_tagline,my_cont_title,news_update_txt,login_for_txt,admin_txt;
    MontserratTextView view_all_speakers,view_all_exhibitors, view_all_sponsors,featured_sess_txt,view_all_home_news, attendees_txt,start_networking,map_txt,view_all_map,view_all_chat;
    LinearLayout chat_lin;

    /**
     * Indicator arrays for the news pager, exhibitor slider and schedule slider. Each is paired
     * with its counter below (dots1 with dotsCount1, dots2 with dotsCount2, dots4 with dotsCount4)
     * and is rebuilt only together with it by its own setUiPageViewController method.
     */
    private ImageView[] dots1;
    private ImageView[] dots2;
    private ImageView[] dots4;
    private ImageView[] news_dots;
    /**
     * Counters read by the page listeners to reset every dot before the selected one is
     * highlighted; dotsCountMap and dotsMap belong to the map slider and are rebuilt by
     * setUiAPagerMap.
     */
    private int dotsCount1,dotsCount2,dotsCount4,dotsCountMap;
    private  ImageView[] dotsMap;

    /**
     * Polling task posted on handler while the first background sync runs. onDestroyView removes
     * it from handler so that it does not keep re-posting itself after the view is gone.
     */
    private Runnable runnable;
    /**
     * Filled by loadSocialLinksFromDB from the SOCIAL_LINKS file or from the database, and only
     * read inside that method.
     */
    private SocialLinks socialLinks;
    int threadCount;
    /**
     * The bar shown for the latest bus message. post dismisses any bar held here before replacing
     * it; the delayed task in post, and a 200 reply to accept or decline, dismiss whatever bar
     * this field holds at that moment.
     */
    private Flashbar flashbar = null;
    int a = 0;

    /**
     * Two drawables handed unchanged to every OverviewMapAdapter1 that setMapAdpater builds,
     * whatever the number of maps.
     */
    Integer[] mapsDrawableArray={R.drawable.booth_map,R.drawable.map_location};
    /**
     * Filled by the map thread in loadMapsFromDB, location maps first and interactive maps after
     * them. setMapAdpater reads it only after onCreateView has joined that thread, so the list is
     * complete when the slider is built.
     */
    ArrayList<MapTypeDataModel> mapsTypeArrayList = new ArrayList<>();
    /**
     * Trimmed copy shown by the map slider: up to five maps plus a trailing null. It stays empty
     * when there is exactly one map, because that case gives mapsTypeArrayList to the adapter
     * directly, and setUiAPagerMap then makes no dots.
     */
    ArrayList<MapTypeDataModel> mapsTypeArrayList1 = new ArrayList<>();
    /** The thread that loadMapsFromDB fills mapsTypeArrayList on. */
    private Thread mapsLoad;

    /**
     * Map lists written only by the map thread. Each is replaced by a file or database read, and
     * the interactive ones are linked to their locations before being wrapped into
     * mapsTypeArrayList.
     */
    private LocationMaps mLocationMapArrayList = new LocationMaps();

    private InteractiveMaps mInteractiveMapArrayList = new InteractiveMaps();
    private InteractiveMapLocations mInteractiveMapLocationArrayList = new InteractiveMapLocations();
    private InteractiveMapLocationExhibitorIds mInteractiveMapLocationExhibitorArrayList =
            new InteractiveMapLocationExhibitorIds();
    private InteractiveMapLocationSpeakerIds mInteractiveMapLocationSpeakerArrayList =
            new InteractiveMapLocationSpeakerIds();
    private InteractiveMapLocationSponsorIds mInteractiveMapLocationSponsorArrayList =
            new InteractiveMapLocationSponsorIds();

    /**
     * Scratch holders reused while the map thread links speaker and exhibitor ids to locations;
     * every match reassigns them or creates new instances, so they carry no state between matches.
     */
    InteractiveMapLocationSpeakerId interactiveMapLocationSpeakerId = new InteractiveMapLocationSpeakerId();
    InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIds = new InteractiveMapLocationSpeakerIds();

    InteractiveMapLocationExhibitorId interactiveMapLocationExhibitorId = new InteractiveMapLocationExhibitorId();
    InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIds = new InteractiveMapLocationExhibitorIds();

    SocialFeeds news_feeds = new SocialFeeds();

    LinearLayoutManager mLayoutManager;

    /**
     * Reset for each chat thread in getServerData and filled with the other party's profile URL
     * for that thread.
     */
    ArrayList<String> arrayList = new ArrayList<>();
    /**
     * chatThreads holds every thread of the current user and is replaced by the Gson result in
     * getServerData. filterchatThreads keeps only accepted threads with unread messages; the
     * unread total and the chat row are built from it.
     */
    ChatThreads chatThreads = new ChatThreads(true);
    ChatThreads filterchatThreads = new ChatThreads(true);
    ChatThreads chatThreads1 = new ChatThreads(true);
    ArrayList<Integer> threadListCount = new ArrayList<>();

    /**
     * Placeholder lists: setHomeNewsAdapter and setNesAdaper each add six fixed strings to one of
     * them before passing it to their adapter, next to the real feed list.
     */
    ArrayList<String> nlist = new ArrayList<>();
    ArrayList<String> nlist1 = new ArrayList<>();

    /**
     * schedules is what setScheduleAdapter sorts and reads; schedules_temp holds the same entries
     * in a separate list that is stored in the application's event data, so sorting schedules
     * leaves the stored list's order as it was loaded.
     */
    Schedules schedules = new Schedules();
    Schedules schedules_temp = new Schedules();

    final Sessions trackSessionsList = new Sessions();
    /**
     * showSession collects every session of every track; showSession1 is the filtered subset,
     * usually with a trailing null, that MyViewPager pages through. Both are final and are
     * cleared, never replaced, on each rebuild, which matters because instantiateItem reads
     * showSession1 directly at tap time.
     */
    final Sessions showSession = new Sessions();
    final Sessions showSession1 = new Sessions();

    /**
     * speakers is the full list taken from event data, bookmarks or the database; speakers1 is the
     * copy of at most five speakers, usually plus a null, that setAdapter hands to
     * OSpeakerAdapter.
     */
    Speakers speakers = new Speakers();
    Speakers speakers1 = new Speakers();
    /**
     * Read from the arguments in onCreate; -1 remains when none are passed. loadSpeakersFromDB
     * uses it only when loadSingleSpeaker is true, as the text id for the database lookup.
     */
    int speakerId = -1;
    boolean loadSingleSpeaker;
    boolean isFromBookmarks;

    /**
     * Sponsors from the application or the server, sorted with ComparatorSponsor.
     * sponsorsArrayListSorting holds the first five and, when there are two or more, the null slot
     * that setSponsorAdapter appends. sponsorsTypeArrayList is passed to the adapter as it is.
     */
    ArrayList<Sponsor> sponsorsArrayList = new ArrayList<>();
    ArrayList<Sponsor> sponsorsArrayListSorting = new ArrayList<>();
    ArrayList<SponsorTypeList> sponsorsTypeArrayList = new ArrayList<>();


    /**
     * exhi_list holds all exhibitors, sorted featured first; exhi_list_sorting holds up to five of
     * them plus the null slot that setExhiAdapter appends for two or more.
     */
    ArrayList<Exhibitor> exhi_list = new ArrayList<>();
    ArrayList<Exhibitor> exhi_list_sorting = new ArrayList<>();


    ArrayList<ResourceItemTwo> network_list= new ArrayList<>();

    Speaker speaker = new Speaker();

    List<OverviewChatModel> my_chat_list = new ArrayList<>();
    /**
     * mSocialFeeds is replaced by the application's feed list when setHomeNewsAdapter runs; feeds
     * is the trimmed copy handed to HomeNewsAdapter, and its size sets the number of news dots.
     */
    SocialFeeds mSocialFeeds = new SocialFeeds();
    SocialFeeds feeds=new SocialFeeds();
    /**
     * Starts as a single space, which is not empty; onCreate replaces it with the stored event
     * theme when one exists. The company spans in MyViewPager's speaker names parse it as a color.
     */
    String themecolor=" ";

    /**
     * One timestamp shared by the QR, About, start networking, session card and speaker area taps,
     * so a tap on any one of them blocks every guarded tap for the next 1000 ms, not only repeats
     * of the same button.
     */
    private long mLastClickTime = 0L;
    Thread thread = null;
    /**
     * handler runs the sync polling task. blinkHandler keeps the separate local handler from
     * onCreateView that drives blinkNotif, so onDestroyView can clear both loops.
     */
    private Handler handler = new Handler();
    private Handler blinkHandler;
    private int handlerTime = 0;
    int unreadCount = 0;
    /**
     * Query map for the social feed request: loadSocialLinksFromDB puts one entry per link type
     * plus eventid, and loadFeeds sends the whole map.
     */
    HashMap<String, String> mQueryMap1 = new HashMap<>();

    private  static  final int RIGHT_MARGIN_SPACE = 0;
    private  static  final int LEFT_MARGIN_SPACE = 0;
    private  static  final int VERTICAL_ITEM_SPACE = 20;

    /**
     * Runs once per fragment instance, since setRetainInstance keeps the instance across
     * configuration changes. The mapper and dbAccessHelper are set before buildTypeWiseMap, whose
     * thread reads both, and the speaker source is picked here from bookmarks or event data before
     * any view exists.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @Inject field mBus; this has to happen before onStart registers mBus on the
        // bus.
        QuaretroApplication.getInstance().getMainComponent().inject(this);
        setRetainInstance(true);
        this.api = QuaretroAPI.getInstance().getService(QuaretroAPI.Api.class);
        this.overviewClickListener=this;
        this.mapper = new ObjectMapper();
        // Lets an empty JSON array stand for a missing object, so an empty list in a cached file
        // or reply reads as null instead of failing the whole parse.
        this.mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
        dbAccessHelper =
                DBAccessHelper.instance(QuaretroApplication.getAppContext());

        try {
            // Push tags are sent, and the subscription turned on, only when event id, user id and
            // user category are all stored. Any failure is printed and creation goes on.
            if (!PrefUtil.getString(TalteTraApplication.getAppContext(), "eventid").isEmpty() &&
                    !PrefUtil.getString(TalteTraApplication.getAppContext(), "userid").isEmpty() &&
                    !PrefUtil.getString(TalteTraApplication.getAppContext(), "usercategory").isEmpty()

                    ){

                // sendOneSignalTags1 takes the user id first, then the event id, then the
                // category, in that order.
                sendOneSignalTags1(PrefUtil.getString(TalteTraApplication.getAppContext(), "userid"),

                        PrefUtil.getString(TalteTraApplication.getAppContext(), "eventid"), PrefUtil.getString(TalteTraApplication.getAppContext(), "usercategory"));

                OneSignal.setSubscription(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        try {
            // Starts the map thread through buildTypeWiseMap. A failure here is printed, so the
            // fragment still builds, only with an empty map slider.
            System.out.println("OverviewFragment.onCreate database"+dbAccessHelper.getInteractiveMapLocations());

            System.out.println("OverviewFragment.onCreate database arr"+mInteractiveMapLocationArrayList);
            buildTypeWiseMap();
        }catch (Exception e){
            e.printStackTrace();
        }

        // Without a stored event id no config is read and none of the delayed server requests are
        // sent.
        if(!PrefUtil.getString(getActivity(),"eventid").isEmpty()) {

            // The FIRST_TIME file's presence means data is still served from JSON files; otherwise
            // it comes from the database. The config read here, in either branch, is only printed
            // and not kept.
            if (FileWritterJson.isFilePresent(QuaretroApplication.getAppContext(),JsonFileName.FIRST_TIME.tableName())) {

                try {

                    EventConfig eventConfigFile = mapper.readValue(FileWritterJson.read(QuaretroApplication.getAppContext()
                            ,JsonFileName.EVENT_CONFIG.tableName()),EventConfig.class);
                    System.out.println("SplashOneActivity.run File"+eventConfigFile);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                EventConfig eventConfig = DBAccessHelper.instance(QuaretroApplication.getAppContext())
                        .getEventConfig(PrefUtil.getString(getActivity(),"eventid"));
                System.out.println("SplashOneActivity.run DB"+eventConfig);
            }
            // fetch the event data from the API after a short delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    // All three requests start 200 ms after onCreate, on the main thread, each
                    // with its own callback; none waits for another, so their replies can arrive
                    // in any order.
                    loadEventData(PrefUtil.getString(getActivity(),"eventid"));
                    loadEventDataEventSettings(PrefUtil.getString(getActivity(),"eventid"));

                    loadDataAgain();

                }
            }, 200L);
        }
        // themecolor keeps its single-space default when no theme is stored.
        if(!PrefUtil.getString(getActivity(),"eventtheme").isEmpty()){
            themecolor= PrefUtil.getString(getActivity(),"eventtheme");
        }


        chatMgr = new ChatMgr(getActivity(), this);
        // Setting restApi here also lets loadSponsorData go on later, because that method returns
        // at once while restApi is still null.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        mArguments = getArguments();

        // Arguments are optional: without them speakerId stays -1 and both flags stay false, so
        // the full speaker list from event data is used.
        if(mArguments != null)
        {
            this.speakerId=mArguments.getInt("speakerid");
            this.loadSingleSpeaker=mArguments.getBoolean("loadSingleSpeaker");
            this.isFromBookmarks = mArguments.getBoolean("bookmark");
           this.eventData = (EventData) mArguments.get("EventData");

        }
        // Bookmarks are fetched only for a logged-in user; the reply replaces the local bookmark
        // table, which the schedule cards read when they draw their bookmark icons.
        if (QuaretroApplication.APP_USER_ID != null && !QuaretroApplication.APP_USER_ID.isEmpty()) {

            callBookMarkApi();

        }

        // Bookmark mode fills speakers from saved bookmarks. Otherwise, unless one speaker was
        // asked for, speakers is taken from the application's event data. In single-speaker mode
        // it stays empty here, and onCreateView loads it from the database through getSyncData.
        if(isFromBookmarks){

            loadSpeakersFromBookmarks();

        }else if( !loadSingleSpeaker)
        {

            mEvent = QuaretroApplication.getEventData();
            this.speakers = mEvent.getSpeakers();

        }

        System.out.print(speakers);

    }

    /**
     * Runs before onCreate, so callback is set before any click listener or adapter built in
     * onCreateView receives it.
     */
    @Override
    public void onAttach(@NonNull Context context) {

        super.onAttach(context);
        if (context instanceof OverviewFragment.PollDialogCallback) {

            this.callback = (OverviewFragment.PollDialogCallback) context;
        } else {

            // The message is the context's string followed directly by the text, with no space
            // between them.
            throw new RuntimeException(context.toString()

                    + "must implement PollDialogCallback");
        }
    }
    /**
     * Clears the activity reference taken in onAttach once the fragment leaves its host.
     */
    @Override
    public void onDetach() {

        super.onDetach();
        this.callback = null;
    }

    /**
     * Shows a non-cancelable dialog, animated with modal_in, asking the user to allow push
     * messages. Confirm opens the notification listener settings and leaves the dialog open; only
     * Cancel dismisses it.
     */
    private void openNotificationRedirectionDialog() {

        AnimationSet set = (AnimationSet) OptAnimationLoader.loadAnimation(getActivity(),

                R.anim.modal_in);

        final Dialog dialog = new Dialog(getActivity(), R.style.alert_dialog2);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();
        // The animation starts after show, once the window and its content view exist; starting it
        // earlier would have no view to run on.
        dialog.getWindow().getDecorView().findViewById(android.R.id.content)
                .startAnimation(set);

        TextView title = (TextView) dialog.findViewById(R.id.title_logout);

        title.setText(getResources().getString(R.string.allow_push_msg));

        TextView confirm = (TextView) dialog
                .findViewById(R.id.confirm_dialog_btn);
        TextView cancel = (TextView) dialog
                .findViewById(R.id.cancel_dialog_btn);

        // Confirm takes the event theme as its background color when one is stored; otherwise the
        // layout's color stays.
        if (!PrefUtil.getString(TalteTraApplication.getAppContext(),"eventtheme").isEmpty()) {

            confirm.setBackgroundColor(Color.parseColor(PrefUtil.getString(TalteTraApplication.getAppContext(), "eventtheme")));
        }

        confirm.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                try {

                    // A failure to start the settings screen is caught and printed, and the dialog
                    // stays as it is.
                    Intent NotifyIntent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");

                    startActivity(NotifyIntent);

                } catch (final Exception e) {

                    e.printStackTrace();
                }
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }

    PollDialogCallback callback = null;
    SessionUsers sessionUsers = null;

    /**
     * Sends the three values as push tags under the keys appuserid, eventid and usertype. If a put
     * fails, the exception is printed and the tags built so far are still logged and sent.
     */
    private void sendOneSignalTags1(String userId, String eventId, String userType) {

        JSONObject tags = new JSONObject();
        try {
            tags.put("appuserid", userId);
            tags.put("eventid", eventId);
            tags.put("usertype", userType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.v("tags", tags.toString());
        OneSignal.sendTags(tags);
    }

    // Reloads the event and keeps the users associated with its sessions
    private void loadDataAgain() {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        // The filter has the form (eventid=ID), built from the stored event id; event 12 gives
        // (eventid=12).
        String filter = "(eventid="+PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID)+")";

        restApi.event2(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Only a 200 reply is handled; other codes and network failures leave sessionUsers
                // as it was before.
                switch (response.code()) {
                    case 200:
                        ResponseBody responseBody = response.body();
                        if(responseBody!=null){

                            try {

                                String jsonResponse = responseBody.string();
                                System.out.println("dddddd??? "+jsonResponse);

                                ObjectMapper mMapper = new ObjectMapper();
                                mMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                                JsonNode jsonNode = mMapper.readTree(jsonResponse);
                                // Only the first event in the resource array is read.
                                JsonNode eventsNode = jsonNode.get("resource");
                                JsonNode eventO = eventsNode.get(0);

                                if (eventO.has("session_associated_users_by_eventid")) {

                                    JsonNode session_associated_users_by_eventid = eventO.get("session_associated_users_by_eventid");

                                    // sessionUsers is replaced only when the reply carries the
                                    // association list; otherwise it keeps the value from an
                                    // earlier call.
                                    sessionUsers = mMapper.readValue(session_associated_users_by_eventid.toString(), SessionUsers.class);

                                }

                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }

                        break;
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Error EventTable", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Reads allowopenregistration from each event in the reply into Constant.OPEN_REGISTRATION;
     * with several events the last one wins. Errors are printed and network failures ignored, so
     * the constant keeps its earlier value.
     */
    private void loadEventData(String eventid) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String eventid1 = "(eventid=" + eventid + ")";
        restApi.eventid(eventid1).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String responseStr = response.body().string();
                        System.out.println("FirstActivity.onResponse" + responseStr);

                        JSONObject topLevel = new JSONObject(responseStr);
                        JSONArray resources = topLevel.getJSONArray("resource");
                        for (int i = 0; i < resources.length(); i++) {
                            JSONObject rsbj = resources.getJSONObject(i);
                            boolean isOpenRegistration = rsbj.getBoolean("allowopenregistration");
                            Constant.OPEN_REGISTRATION = isOpenRegistration;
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
     * Copies event settings into preferences read elsewhere. Time zone, converted-time flag and
     * open registration come from the event object itself; bottom menu, multiple login, schedule
     * pixel height and view style come from the first settings entry. A missing key throws and
     * skips every write after it, so the order of the writes decides which still land.
     */
    private void loadEventDataEventSettings(String eventid) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String eventid1 = "(eventid=" + eventid + ")";
        restApi.eventdataEventSettings(eventid1).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String responseStr = response.body().string();
                        System.out.println("FirstActivityEventsettings.onResponse" + responseStr);

                        JSONObject topLevel = new JSONObject(responseStr);
                        JSONArray resources = topLevel.getJSONArray("resource");
                        for (int i = 0; i < resources.length(); i++) {
                            JSONObject rsbj = resources.getJSONObject(i);
                            JSONArray eventsetting = rsbj.getJSONArray("eventsettings_by_eventid");
                            // Only the first settings entry of each event is read; an empty
                            // settings array throws here and skips all the writes below for that
                            // reply.
                            JSONObject resp = eventsetting.getJSONObject(0);

                            // save event settings
                            boolean isOpenRegistration = rsbj.getBoolean("allowopenregistration");
                            Constant.OPEN_REGISTRATION = isOpenRegistration;

                            String showConvertedTimeZone = rsbj.getString("showconvertedtimezone");
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWCONVERTEDTIMEZONE, showConvertedTimeZone);

                            String isBottomMenuActive = resp.getString("isbottommenuactive");
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISBOTTOMMENUACTIVE, isBottomMenuActive);

                            String allowMultipleLogin = resp.getString("allowmultiplelogin");
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYALLOWMULTIPLELOGIN, allowMultipleLogin);

                            String eventtimezone = rsbj.getString("eventtimezone");
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTIMEZONE, eventtimezone);

                            String schedulePixelHeight = resp.getString("schedulepixelheight");
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEPIXELHEIGHT, schedulePixelHeight);

                            // scheduleviewstyle is the value that session_view_all reads later to
                            // choose between the calendar and the list schedule.
                            String scheduleViewStyle = resp.getString("scheduleviewstyle");
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEVIEWSTYLE, scheduleViewStyle);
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
     * Resets the chat and suggestion state, then, when online, fetches every chat message where
     * the current user is sender or receiver. The reply fills chatThreads and filterchatThreads,
     * updates the unread total and then calls getNetworkData, which merges filterchatThreads with
     * suggestions, so it has to come last.
     */
    private void getServerData() {
        interests1 = new Networkdata();
        filterchatThreads = new ChatThreads(true);
        chatThreads = new ChatThreads(true);
        resourceItem = new ResourceItem();

        if (Internet_Conectivity.isConnected()) {
            String eventid = PrefUtil.getString(getActivity(), "eventid");
            // For example, event 12 and user 5 give (eventid=12) and ((senderid=5) or
            // (receiverid=5)).
            String query = "(eventid=" + eventid + ") and ((senderid=" + QuaretroApplication.APP_USER_ID + ") or (receiverid=" + QuaretroApplication.APP_USER_ID + "))";
            restApi.getChatMessages(query).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {

                            String chatdata = response.body().string();
                            // The old lists are cleared before chatThreads is replaced by the Gson
                            // result, so no thread from an earlier reply lingers in
                            // filterchatThreads.
                            chatThreads.getThreads().clear();
                            filterchatThreads.getThreads().clear();
                            chatThreads = new Gson().fromJson(chatdata, ChatThreads.class);

                            System.out.println(chatThreads.getThreads().size());

                            int ynew = chatThreads.getThreads().size();
                            for (int i = 0; i < chatThreads.getThreads().size(); i++) {
                                arrayList = new ArrayList<>();


                                // The other party is the receiver when the current user sent the
                                // thread and the sender otherwise; APP_USER_ID is parsed as an int
                                // for that comparison.
                                if (QuaretroApplication.APP_USER_ID != null && !QuaretroApplication.APP_USER_ID.equals("null")) {
                                    AppUser appUser = null;
                                    if (chatThreads.getThreads().get(i).getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID)) {
                                        appUser = chatThreads.getThreads().get(i).getAppuser_by_receiverid();
                                    } else {
                                        appUser = chatThreads.getThreads().get(i).getAppuser_by_senderid();
                                    }
                                    arrayList.add(appUser.getProfileurl());

                                }


                            }

                            // keep accepted chat threads that have unread messages
                            for (int i = 0; i < chatThreads.getThreads().size(); i++) {
                                // For instance, an accepted thread with 0 unread and a pending
                                // thread with 3 unread are both left out.
                                if (chatThreads.getThreads().get(i).getNewrequesterstatus().equals("accepted") && (chatThreads.getThreads().get(i).getUnread_count() > 0)) {
                                    filterchatThreads.getThreads().add(chatThreads.getThreads().get(i));
                                }
                            }


                            try {
                                System.out.println("OverviewFragment.onResponse" + filterchatThreads.getUnreadCount());
                                // The application count is set to 0 first and then to the filtered
                                // threads' unread total.
                                QuaretroApplication.getInstance().setUnreadCountForMsg(0);
                                QuaretroApplication.getInstance().setUnreadCountForMsg(filterchatThreads.getUnreadCount());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Suggestions are fetched only now, after the thread lists are ready,
                            // because getNetworkData puts the filtered threads ahead of the
                            // suggestions.
                            getNetworkData();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        }
    }

    /**
     * Fetches networking suggestions and merges them with filterchatThreads into one list for the
     * chat row: threads first, sorted by unread count, then at most 20 suggestions. The
     * suggestions are also saved in local preferences under ovlist, the entry being cleared first
     * and then written.
     */
    private void getNetworkData() {
        System.out.println("network working here---->");
        network_list.clear();
        String eventid = "";
        String appUserId = "";
        try {
            eventid = PrefUtil.getString(TalteTraApplication.getAppContext(), "eventid");
            appUserId = QuaretroApplication.APP_USER_ID;
        } catch (Exception e) {
            e.printStackTrace();
        }
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.getNetworkUserForSuggestion(eventid, "suggestions", appUserId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        NetworkDataOne dataOne = new NetworkDataOne();
                        String allBody = response.body().string();
                        System.out.println("helloo" + allBody);
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        dataOne = mapper.readValue(allBody, NetworkDataOne.class);
                        JsonNode jsonNode = mapper.readTree(allBody);
                        OverviewSuggestionList venueItems = mapper.readValue(jsonNode.get("users").toString(), OverviewSuggestionList.class);
                        // save suggestions locally
                        LocalPreferences.saveAOverviewSuggestionList(getActivity(), null, "ovlist");
                        LocalPreferences.saveAOverviewSuggestionList(getActivity(), venueItems, "ovlist");
                        System.out.println("OverviewFragment.onResponse overvview size"+venueItems.size());
                        // Highest unread count first, by subtracting the counts: threads with 2, 7
                        // and 4 unread end up in the order 7, 4, 2.
                        Collections.sort(filterchatThreads.getThreads(), new Comparator<ChatThread>() {
                            @Override
                            public int compare(ChatThread firstRecord, ChatThread secondRecord) {
                                return (secondRecord.getUnread_count() - firstRecord.getUnread_count());
                            }
                        });

                        ArrayList<ChatAndInterest> chatAndInterests = new ArrayList<>();
                        ArrayList<ResourceItemTwo> chatAndInterests1 = new ArrayList<>();
                        for (int i = 0; i < filterchatThreads.getThreads().size(); i++) {
                            chatAndInterests.add(new ChatAndInterest(filterchatThreads.getThreads().get(i)));
                        }

                        // At most 20 suggestions are added: 35 users give the first 20, while 12
                        // users give all 12.
                        if (venueItems.size() > 20){
                            for (int i = 0; i < 20; i++) {
                                chatAndInterests.add(new ChatAndInterest(venueItems.get(i)));
                            }
                        }else {
                            for (int i = 0; i < venueItems.size(); i++) {
                                chatAndInterests.add(new ChatAndInterest(venueItems.get(i)));
                            }
                        }


                        System.out.println("OverviewFragment.onResponse sz" + chatAndInterests.size());


                        if (filterchatThreads.getThreads().size() > 0) {
                            my_cont_title.setText("Suggested Contacts");
                        } else {
                            my_cont_title.setText("Suggested Contacts");
                        }

                        // The section is only ever made visible here, never hidden; with no
                        // entries it keeps whatever visibility it had.
                        if (chatAndInterests.size() > 0) {
                            // do animation
                            if (firstAnimation == false) {
                                firstAnimation = true;
                                Animation fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in_one);
                                chat_lin.startAnimation(fadeIn);
                                chat_lin.setVisibility(View.VISIBLE);
                            }else {
                                chat_lin.setVisibility(View.VISIBLE);
                            }

                        }

                        // updateUi runs before the adapter is set, so the prompt and chat
                        // visibility follow the networking flag as stored at this point.
                        updateUi();

                        // Besides the merged list, the adapter gets chatThreads, resourceItem,
                        // this fragment as its item click listener and the activity callback.
                        OverviewChatAdapter adapter = new OverviewChatAdapter(chatAndInterests, getActivity(), resourceItem, chatThreads, overviewClickListener, callback);
                        chat_recycler.setAdapter(adapter);

                        // save suggestions locally
                        LocalPreferences.saveAOverviewSuggestionList(getActivity(), null, "ovlist");
                        LocalPreferences.saveAOverviewSuggestionList(getActivity(), venueItems, "ovlist");

                        System.out.println("OverviewFragment.onResponse sz" + chatAndInterests.size());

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
     * Fetches the current user's profile for this event and stores the parts other screens read.
     * The networking flag decides the rest: 1 sets Constant.ISNETWORKING and the preference to 1
     * and loads chat data through getServerData; any other value stores 0 and only refreshes the
     * prompt.
     */
    private void callProfileApi() {
        String appuserid = QuaretroApplication.APP_USER_ID;
        String eventid = PrefUtil.getString(getActivity(), "eventid");
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String query = "(appuserid=" + appuserid + ") and (eventid=" + eventid + ")";
        restApi.profileDetailsOnlyRequire(query).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String allBody = response.body().string();

                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = mapper.readTree(allBody);
                        System.out.println(jsonNode.toString());
                        // Only the first resource is used; its interests and user interests are
                        // attached when the reply carries them.
                        JsonNode firstNode = jsonNode.get("resource").get(0);
                        resourceItem = mapper.readValue(firstNode.toString(), ResourceItem.class);

                        if (firstNode.has("interests_by_userinterests")) {
                            Interests interests = mapper.readValue(firstNode.get("interests_by_userinterests").toString(), Interests.class);
                            resourceItem.setInterests(interests);
                        }
                        if (firstNode.has("userinterests_by_appuserid")) {
                            UserInterestsList infoLists = mapper.readValue(firstNode.get("userinterests_by_appuserid").toString(), UserInterestsList.class);
                            resourceItem.setUserInterestsList(infoLists);
                        }

                        if (resourceItem != null) {

                            if (resourceItem.getIsnetworking() == 1) {
                                Constant.ISNETWORKING = 1;
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "1");
                                getServerData();
                                updateUi();
                            } else {
                                Constant.ISNETWORKING = 0;
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "0");
                                updateUi();
                            }

                            // The QR setting, deleted-account state and user category go to
                            // preferences, and the application's app user is replaced by this
                            // profile.
                            PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWQR, resourceItem.isShow_qr());
                            PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISDELETEPROFILE, resourceItem.isAccountdeleted());
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERCATEGORY, resourceItem.getUsercategory());
                            QuaretroApplication.getEventData().setAppUser(null);
                            QuaretroApplication.getEventData().setAppUser(resourceItem);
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
     * Builds an IN filter from the profile's interest ids, joined by commas: ids 4, 9 and 12 give
     * interestid IN (4,9,12). resourceItem and its interests must be set, and with no interests
     * the parentheses are empty.
     */
    private void getInterests() {
        Interests interestsLists = resourceItem.getInterests();
        String ids = "";
        for (int i = 0; i < interestsLists.size(); i++) {
            ids = ids + interestsLists.get(i).getInterestid() + (i != interestsLists.size() - 1 ? "," : "");
        }
        String eve = "interestid IN (" + ids + ")";

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.getInterestsFilter1(eve).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    interests1 = new Networkdata();
                    chat_lin.setVisibility(View.VISIBLE);
                    String allBody = response.body().string();
                    ObjectMapper mapper = new ObjectMapper();
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode jsonNode = mapper.readTree(allBody);
                    System.out.print(jsonNode);
                    System.out.println("NetworkFragment.onResponse" + interests1);
                    // The grouped and sorted result lands in interests1; the adapter below is
                    // built from filterchatThreads.
                    groupByOrderId(mapper.readValue(allBody, Networkdata.class));

                    ArrayList<ChatAndInterest> chatAndInterests = new ArrayList<>();
                    for (int i = 0; i < filterchatThreads.getThreads().size(); i++) {
                        chatAndInterests.add(new ChatAndInterest(filterchatThreads.getThreads().get(i)));
                    }

                    // The title reads My Contacts when there is at least one accepted thread with
                    // unread messages, and Suggested Contacts otherwise.
                    if (filterchatThreads.getThreads().size() > 0) {
                        my_cont_title.setText("My Contacts");
                    } else {
                        my_cont_title.setText("Suggested Contacts");
                    }

                    OverviewChatAdapter adapter = new OverviewChatAdapter(chatAndInterests, getActivity(), resourceItem, chatThreads, overviewClickListener, callback);
                    chat_recycler.setAdapter(adapter);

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
     * Keeps one entry per other networking user that is not yet a chat partner, counts the
     * interests shared with that user and sorts the entries by that count, highest first.
     */
    private void groupByOrderId(Networkdata interests) {
        // list collects the user ids already held in interests1, while the two lists after it
        // gather chat partners and users with networking off for the filter below.
        ArrayList<Integer> list = new ArrayList<Integer>();
        ArrayList<Integer> networklist = new ArrayList<Integer>();
        ArrayList<Integer> networklist1 = new ArrayList<Integer>();
        for (int i = 0; i < interests1.getResource().size(); i = i + 1) {

            list.add(interests1.getResource().get(i).getAppuserid());
            System.out.println("NetworkFragment.onResponse sizee>" + list.get(i));
        }

        // users already in a chat thread with the current user
        for (int i = 0; i < chatThreads.getThreads().size(); i = i + 1) {
            if (QuaretroApplication.APP_USER_ID != null && !QuaretroApplication.APP_USER_ID.equals("null"))
            {
                if (chatThreads.getThreads().get(i).getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID)) {

                    networklist.add(chatThreads.getThreads().get(i).getReceiverid());

                } else {
                    networklist.add(chatThreads.getThreads().get(i).getSenderid());
                }
                System.out.println("NetworkFragment.onResponse sizeee" + networklist.get(i));
            }

        }

        // users that have networking turned off
        for (int i = 0; i < interests.getResource().size(); i = i + 1) {
            if (interests.getResource().get(i).getAppuserByAppuserid().getIsnetworking() == 0) {

                networklist1.add(interests.getResource().get(i).getAppuserByAppuserid().getAppuserid());

            }

        }

        System.out.println("NetworkFragment.onResponse sxxx" + list.size());
        try {
            ArrayList<com.taltetra.quaretro.event.interests.ResourceItem> list1 = new ArrayList<>();
            for (int i = 0; i < interests.getResource().size(); i = i + 1) {
                com.taltetra.quaretro.event.interests.ResourceItem item = interests.getResource().get(i);
                int appuserid = item.getAppuserid();
                // An item is kept only when its user is not the current user, has no chat thread
                // with the current user, does not have networking off, and the same item has not
                // been kept yet.
                if (appuserid != Integer.parseInt(QuaretroApplication.getAppUserId())
                        && !networklist1.contains(appuserid)
                        && !list1.contains(item)
                        && !networklist.contains(appuserid)) {
                    // The count is one plus every later entry for the same user: a user found at
                    // positions 2, 5 and 9 gets 3 on the item at position 2.
                    int num = 1;
                    for (int k = i + 1; k < interests.getResource().size(); k++) {
                        if (appuserid == interests.getResource().get(k).getAppuserid()) {
                            num = num + 1;
                        }
                    }

                    item.setMutualInterestCount(num);
                    list1.add(item);
                }

            }

            // Counts 1, 3 and 2 sort as 3, 2, 1; equal counts keep their input order, since
            // Collections.sort is stable.
            Collections.sort(list1, new Comparator<com.taltetra.quaretro.event.interests.ResourceItem>() {
                @Override
                public int compare(com.taltetra.quaretro.event.interests.ResourceItem item1,
                        com.taltetra.quaretro.event.interests.ResourceItem item2) {

                    return item2.getMutualInterestCount() - item1.getMutualInterestCount();
                }
            });
            // The sorted entries replace interests1 completely, in their new order.
            interests1 = new Networkdata();

            interests1.getResource().addAll(list1);

            for (int i = 0; i < interests1.getResource().size(); i++) {


                System.out.println(" key = " + interests1.getResource().get(i).getAppuserid() + " value = " + interests1.getResource().get(i).getMutualInterestCount());


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only starts the map thread and returns without waiting; onCreateView joins that thread
     * before the map slider reads the result.
     */
    private void buildTypeWiseMap() {
        loadMapsFromDB();

    }

    private void loadMapsFromDB() {
        // File and database reads run on a separate thread. mapper and dbAccessHelper must already
        // be assigned when it runs, and mapsTypeArrayList is filled from this thread; onCreateView
        // waits for it before the slider reads the list.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Location and interactive maps come from JSON files while the FIRST_TIME file
                // exists and from the database otherwise; a failed file read is printed and leaves
                // the list from before.
                if (FileWritterJson.isFilePresent(QuaretroApplication.getAppContext(), JsonFileName.FIRST_TIME.tableName())) {
                    try {
                        mLocationMapArrayList = mapper.readValue(FileWritterJson.read(QuaretroApplication.getAppContext(), JsonFileName.LOCATION_MAP.tableName()), LocationMaps.class);
                        mInteractiveMapArrayList = mapper.readValue(FileWritterJson.read(QuaretroApplication.getAppContext(), JsonFileName.INTERACTIVE_MAP.tableName()), InteractiveMaps.class);
                    } catch (IOException e13) {
                        e13.printStackTrace();
                    }
                } else {
                    mLocationMapArrayList = dbAccessHelper.getLocationMaps();
                    mInteractiveMapArrayList = dbAccessHelper.getInteractiveMaps();
                }
                try {
                    if (mInteractiveMapArrayList != null) {
                        // Each interactive map gets its locations from the database by map id, in
                        // either source mode, before exhibitor, speaker and sponsor ids are linked
                        // to them.
                        for (int i = 0; i < mInteractiveMapArrayList.size(); i++) {

                            mInteractiveMapLocationArrayList = dbAccessHelper.getInteractiveMapLocations1(mInteractiveMapArrayList.get(i).getInteractivemapid());
                            mInteractiveMapArrayList.get(i).setInteractiveMapLocations(mInteractiveMapLocationArrayList);

                            // The exhibitor and speaker link lists are read again from the
                            // database for each map, and matched against that map's locations by
                            // location id, ignoring case.
                            mInteractiveMapLocationExhibitorArrayList = dbAccessHelper.getInteractiveMapLocationExhibitorIds();
                            mInteractiveMapLocationSpeakerArrayList = dbAccessHelper.getInteractiveMapLocationSpeakerIds();
                            if (mInteractiveMapLocationExhibitorArrayList != null) {
                                for (int j = 0; j < mInteractiveMapLocationExhibitorArrayList.size(); j++) {
                                    for (int k = 0; k < mInteractiveMapArrayList.get(i).getInteractiveMapLocations().size(); k++)

                                        if (mInteractiveMapArrayList.get(i).getInteractiveMapLocations().get(k).getLocationid().
                                                equalsIgnoreCase(mInteractiveMapLocationExhibitorArrayList.get(j).getLocationid())) {
                                            interactiveMapLocationExhibitorId = new InteractiveMapLocationExhibitorId();
                                            interactiveMapLocationExhibitorId = mInteractiveMapLocationExhibitorArrayList.get(j);
                                            // Each matched location is given its own list, holding
                                            // the exhibitor ids found for that location so far.
                                            interactiveMapLocationExhibitorIds = new InteractiveMapLocationExhibitorIds();
                                            // At match j the new list gathers every match from 0
                                            // to j for the same location, so the last match leaves
                                            // the full set. Links at positions 1 and 4 for
                                            // location L give [1] first, then [1, 4].
                                            for (int m = 0; m <= j; m++) {
                                                if (mInteractiveMapArrayList.get(i).getInteractiveMapLocations().get(k).getLocationid().
                                                        equalsIgnoreCase(mInteractiveMapLocationExhibitorArrayList.get(m).getLocationid())) {
                                                    interactiveMapLocationExhibitorIds.add(mInteractiveMapLocationExhibitorArrayList.get(m));
                                                }
                                            }
                                            mInteractiveMapArrayList.get(i).getInteractiveMapLocations().get(k).setInteractiveMapLocationExhibitorIds(interactiveMapLocationExhibitorIds);


                                        }
                                }
                            }
                            if (mInteractiveMapLocationSpeakerArrayList != null) {
                                for (int j = 0; j < mInteractiveMapLocationSpeakerArrayList.size(); j++) {
                                    for (int k = 0; k < mInteractiveMapArrayList.get(i).getInteractiveMapLocations().size(); k++)

                                        if (mInteractiveMapArrayList.get(i).getInteractiveMapLocations().get(k).getLocationid().
                                                equalsIgnoreCase(mInteractiveMapLocationSpeakerArrayList.get(j).getLocationid())) {

                                            interactiveMapLocationExhibitorId = new InteractiveMapLocationExhibitorId();
                                            interactiveMapLocationSpeakerId = mInteractiveMapLocationSpeakerArrayList.get(j);
                                            interactiveMapLocationSpeakerIds = new InteractiveMapLocationSpeakerIds();
                                            // Same gathering as for exhibitors: the last matching
                                            // speaker link leaves the location with all of its
                                            // speaker links.
                                            for (int m = 0; m <= j; m++) {
                                                if (mInteractiveMapArrayList.get(i).getInteractiveMapLocations().get(k).getLocationid().
                                                        equalsIgnoreCase(mInteractiveMapLocationSpeakerArrayList.get(m).getLocationid())) {
                                                    interactiveMapLocationSpeakerIds.add(mInteractiveMapLocationSpeakerArrayList.get(m));
                                                }
                                            }
                                            mInteractiveMapArrayList.get(i).getInteractiveMapLocations().get(k).setInteractiveMapLocationSpeakerIds(interactiveMapLocationSpeakerIds);


                                        }
                                }
                            }
                            // Sponsor links come from the file or the database, read again on each
                            // pass over a map.
                            if (FileWritterJson.isFilePresent(QuaretroApplication.getAppContext(), JsonFileName.FIRST_TIME.tableName())) {
                                mInteractiveMapLocationSponsorArrayList = mapper.readValue(FileWritterJson.read(QuaretroApplication.getAppContext(), JsonFileName.INTERACTIVE_MAP_LOCATION_SPONSOR_ID.tableName()), InteractiveMapLocationSponsorIds.class);
                            } else {
                                mInteractiveMapLocationSponsorArrayList = dbAccessHelper.getInteractiveMapLocationSponsorIds();
                            }
                            if (mInteractiveMapLocationSponsorArrayList != null) {
                                for (int j = 0; j < mInteractiveMapLocationSponsorArrayList.size(); j++) {
                                    // A sponsor link whose map id matches, ignoring case, is set
                                    // on the map's first location; with several matches for one
                                    // map the last one stays.
                                    if (mInteractiveMapArrayList.get(i).getInteractivemapid().equalsIgnoreCase(mInteractiveMapLocationSponsorArrayList.get(j).getInteractivemapid())) {

                                        mInteractiveMapArrayList.get(i).getInteractiveMapLocations().get(0).setInteractiveMapLocationSponsorId(mInteractiveMapLocationSponsorArrayList.get(j));
                                    }
                                }
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Location maps are added before interactive maps, which fixes their order in the
                // slider; each is wrapped with the type location or interactive.
                if (mLocationMapArrayList != null && mLocationMapArrayList.size() > 0) {
                    for (int i = 0; i < mLocationMapArrayList.size(); i++) {
                        MapTypeDataModel mapTypeDataModel = new MapTypeDataModel();
                        mapTypeDataModel.setType("location");
                        mapTypeDataModel.setLocationMap(mLocationMapArrayList.get(i));
                        mapsTypeArrayList.add(mapTypeDataModel);
                    }

                }
                if (mInteractiveMapArrayList != null && mInteractiveMapArrayList.size() > 0) {
                    for (int i = 0; i < mInteractiveMapArrayList.size(); i++) {
                        MapTypeDataModel mapTypeDataModel = new MapTypeDataModel();
                        mapTypeDataModel.setType("interactive");
                        mapTypeDataModel.setInteractiveMap(mInteractiveMapArrayList.get(i));
                        mapsTypeArrayList.add(mapTypeDataModel);
                    }

                }

            }


        });
        mapsLoad = thread;
        thread.start();

    }

    /**
     * Comparator Class For Sponsor
     */


    public class ComparatorSponsor implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            // Compares the featured flags as the strings true and false. Since false sorts before
            // true, ascending order puts non-featured sponsors first; onCreateView and
            // loadSponsorData both sort this way without reversing.
            Sponsor sponser1 = (Sponsor) o1;
            Sponsor sponser2 = (Sponsor) o2;
            String featured1 = String.valueOf(sponser1.isFeatured());
            String featured2 = String.valueOf(sponser2.isFeatured());

            int value = featured1.compareTo(featured2);//ascending order


            if (value == 0) {
                return featured1.compareTo(featured2);//same
            } else {
                return value;
            }
        }
    }

    /**
     * Same string comparison of the featured flag as for sponsors, false before true. onCreateView
     * reverses the list after sorting, so featured exhibitors come first in the slider.
     */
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
     * Loads speakers on a pool thread in doInBackground, then builds the speaker row on the main
     * thread in onPostExecute, after loading has finished.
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

    /**
     * Binds every view, then fills the header and each section in turn. The map slider is built
     * only after joining the map thread. Speaker loading may go through a polling task, and the
     * notification pulse loop starts at the end; onDestroyView removes both.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_overview, container, false);
        this.inflater = inflater;

        mScrollView = (ParallaxScrollView) mView.findViewById(R.id.view);
        // The header layout home_parallaxx is inflated against the scroll view and set as its
        // parallax view.
        mScrollView.setParallaxView(getActivity().getLayoutInflater().inflate(R.layout.home_parallaxx, mScrollView, false));

        test_rela = (RelativeLayout) mView.findViewById(R.id.test_rela);

        // The listener needs API 23. While the speaker row is visible, each scroll shows the news
        // section when the application has feeds and NEED_TO_SHOW_SOCIAL is set, and hides it when
        // feeds exist but the flag is off; with no feeds nothing changes. This is how the news
        // section, left hidden by loadFeeds, comes back.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            mScrollView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
                @Override
                public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {

                    if(spkear_lin.getVisibility()==View.VISIBLE){
                        System.out.println("OverviewFragment.onScrollChange VISIBLE");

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
        // The speaker row starts hidden; setAdapter shows it once speakers are loaded and the
        // speaker flag allows.
        spkear_lin.setVisibility(View.GONE);

        // For one specific stored event id, every view-all label is replaced with a fixed
        // alternative text.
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


        chat_recycler.setHasFixedSize(true);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        // Chat entries scroll horizontally, in a fixed-size recycler.
        chat_recycler.setLayoutManager(layoutManager);
        loadChatListData();


        if(menu_icon!=null){
            menu_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Any failure, a missing activity instance included, is printed and the
                        // tap does nothing.
                        QuaretroActivity.instance().onNavigationMenuIconClick();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            });
        }


        // Event tabs are reloaded only when the activity exists and the internet is reachable.
        if(QuaretroActivity.instance()!=null &&  NetworkUtils.isInternetAvailable(QuaretroApplication.getAppContext())){

            QuaretroActivity.instance().loadDataForEventTabs();
        }

        // The attendee count shows only when the stored flag is exactly true; loadOverviewCount
        // fills its text when the reply arrives.
        if(!TextUtils.isEmpty(PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWATTENDEESCOUNT)) && PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWATTENDEESCOUNT).equals("true")){
            loadOverviewCount();
            attendees_txt.setVisibility(View.VISIBLE);
        }else {
            attendees_txt.setVisibility(View.GONE);
        }

        // Picking the schedule screen: an empty style or listview opens the list schedule, and
        // calendarview opens the calendar. With both, a saved view of CalenderView opens the
        // calendar, and any other saved value or none opens the list. Any other style opens
        // nothing. Every path first calls OnApiCall and the three activity checks, then sets the
        // schedule entry at position 1.
        session_view_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if(!PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYSCHEDULEVIEWSTYLE).isEmpty())
                    {
                        if(PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYSCHEDULEVIEWSTYLE).equals("both"))
                        {
                            if(!PrefUtil.getString(QuaretroApplication.getAppContext(),QuaretroApplication.KEYSCHEDULEVIEW).isEmpty()){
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

                                    // previousMenuData is replaced only when it is already set, so
                                    // a null value stays null.
                                    if(QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData!=null){
                                        QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = menuData;
                                    }


                                    // main_menu_data is set before the schedule is displayed, so
                                    // the activity already holds the schedule entry as current.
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

        // Section titles take the configured names when present; an empty name leaves the layout's
        // own text.
        if(!Constant.SCHEDULE_NAME.isEmpty()){
            featured_sess_txt.setText(Constant.SCHEDULE_NAME);
        }
        // The tagline is hidden here, before the header is filled.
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

        // Opens the maps section at menu position 5 with the Venue Maps title; here the navigation
        // bar is updated before the section is shown, the reverse of the other links.
        view_all_map.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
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
                    // The link is disabled before the chat list opens, so a second tap cannot open
                    // it again.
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

        // Every branch of this check hides admin_txt, whatever the stored category.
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

        // The QR icon is hidden for two specific event ids and shown for every other event.
        if(!PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYEVENTID).isEmpty() && (PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYEVENTID).equalsIgnoreCase("791") || PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYEVENTID).equalsIgnoreCase("890"))){
            qr_icon.setVisibility(View.GONE);
        }else {
            qr_icon.setVisibility(View.VISIBLE);
        }

        qr_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within 1000 ms of any earlier guarded tap are dropped.
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();
                // A logged-in user opens DialogActivity in either networking state, after the
                // callback and activity checks; without a stored user id the sign-in screen opens
                // instead. Both open with the bottom-to-top animation.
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




        // Shares mLastClickTime with the other guarded taps, so it is also blocked right after one
        // of them.
        about_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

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
                    // Sponsors sit at menu position 3 and open under the configured sponsor name.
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

                    // Exhibitors sit at menu position 4 and open under the configured exhibitor
                    // name.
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
                    e.printStackTrace();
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
                    // The social feed opens at menu position 9; unlike the other view-all links,
                    // this one does not update the navigation bar state.
                    socialfeedData.setPosition(9);
                    socialfeedData.setMenuType(MenuType.SOCIAL_FEED);
                    socialfeedData.setSelectedIcon(R.drawable.soicial_feed_white);
                    socialfeedData.setIcon(R.drawable.socialfeed_icon_selector);
                    socialfeedData.setSelectedMenuType(socialfeedData.getMenuType());

                    if(QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData!=null){
                        QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = socialfeedData;
                    }


                    QuaretroActivity.instance().main_menu_data = socialfeedData;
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
                    // Speakers sit at menu position 2 and open under the configured speaker name.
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

        // With a stored theme, the start networking background is tinted, the attendee count,
        // event name and all view-all links take the color, and the menu bar gets a bottom-to-top
        // gradient from transparent (color 0) to the theme color.
        if(!PrefUtil.getString(getActivity(),"eventtheme").isEmpty()){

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

            int[] colors = {0, Color.parseColor(themecolor)};

            GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP, colors);
            gd.setCornerRadius(0f);

            main_menu_rela.setBackground(gd);
        }


        if(QuaretroActivity.instance()!=null){

            // Prompt and chat visibility: with no user, the login prompt shows when the message
            // tab is on and both hide otherwise. A user with the tab on and networking 1 has the
            // prompt hidden and chat left as is; the tab on with networking 0 shows the connect
            // prompt and hides chat; otherwise both hide.
            if(QuaretroApplication.APP_USER_ID==null || QuaretroApplication.APP_USER_ID.isEmpty()) {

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

        // Header, exhibitors and sponsors come from the event config and lists below; any failure
        // is printed and the sections built after this block still run.
        try {

            System.out.println("EventId----->"+ PrefUtil.getString(getActivity(),"eventid"));
            if (!PrefUtil.getString(getActivity(),"eventid").isEmpty()) {
                EventConfig eventConfig;
                if(FileWritterJson.isFilePresent(QuaretroApplication.getAppContext(),JsonFileName.FIRST_TIME.tableName())){
                    eventConfig = mapper.readValue(FileWritterJson.read(QuaretroApplication.getAppContext(),JsonFileName.EVENT_CONFIG.tableName()),EventConfig.class);
                }else {
                    eventConfig = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getEventConfig(PrefUtil.getString(getActivity(),"eventid"));
                }

                System.out.println("EventIcon------>"+ eventConfig.getEventicon()+"/EventCover------>"+ eventConfig.getEventcover());

                try{

                    // The local start and end strings are compared: equal values show a single
                    // date, and different ones show start - end, joined by a spaced hyphen.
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

                // Exhibitors come from the EXHIBITOR file or the database, then are sorted and
                // reversed so featured ones come first.
                Exhibitors tempExhibitor;
                if(FileWritterJson.isFilePresent(QuaretroApplication.getAppContext(),JsonFileName.FIRST_TIME.tableName())){
                    tempExhibitor = mapper.readValue(FileWritterJson.read(QuaretroApplication.getAppContext(),JsonFileName.EXHIBITOR.tableName()),Exhibitors.class);

                }else {

                    tempExhibitor = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getExhibitors();

                }

               exhi_list.clear();
               exhi_list_sorting.clear();
               if(tempExhibitor!=null && tempExhibitor.size() >0) {


                   exhi_list.addAll(tempExhibitor);

                   ComparatorExhibitors comparatorExhibitors = new ComparatorExhibitors();
                   Collections.sort(exhi_list, comparatorExhibitors);
                   Collections.reverse(exhi_list);

                   // The slider gets the first five: eight exhibitors give five, three give all
                   // three.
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

                // Both sponsor lists are cleared first, so a rebuilt view does not add sponsors
                // twice. With application sponsors the slider is built here; with none,
                // loadSponsorData fetches them and builds it when the reply arrives.
                sponsorsArrayList.clear();
                sponsorsArrayListSorting.clear();

                if(QuaretroApplication.getInstance().getSponsors()!=null &&
                        QuaretroApplication.getInstance().getSponsors().getResource().size()>0){

                    sponsorsArrayList.addAll(QuaretroApplication.getInstance().getSponsors().getResource());

                    ComparatorSponsor comparatorSponsor = new ComparatorSponsor();
                    Collections.sort(sponsorsArrayList, comparatorSponsor);


                    // Up to five sponsors are copied; setSponsorAdapter then adds a null slot
                    // after them when there are two or more.
                    if(sponsorsArrayList.size()>5){

                        for(int i=0;i<5;i++){
                            sponsorsArrayListSorting.add(sponsorsArrayList.get(i));
                        }
                    }else {
                        sponsorsArrayListSorting.addAll(sponsorsArrayList);
                    }

                    setSponsorAdapter();

                    setUiPageViewController();
                    viewpagerSwipeHandlingMethod();

                }
                else {
                    loadSponsorData();
                }


                // The location row shows only when a stored event location exists.
                if (!PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTLOCATION).isEmpty()) {
                    ov_location.setVisibility(View.VISIBLE);
                    event_location.setText(PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTLOCATION));
                } else {

                    ov_location.setVisibility(View.GONE);
                }

                event_name.setText(eventConfig.getEventname());

                // Icon and cover are loaded by Glide from the instance file URL, with the
                // placeholder shown until each image arrives.
                Glide.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventConfig.getEventicon()
                        + "?api_key=YOUR_API_KEY").apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder))
                        .into(icon);
                Glide.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + eventConfig.getEventcover()
                        + "?api_key=YOUR_API_KEY").apply(new RequestOptions()
                        .placeholder(R.drawable.placeholder))
                        .into(bg_image1);


            }
        }catch (Exception e){
            e.printStackTrace();
        }


        // The event icon opens About only when NEED_TO_SHOW_ABOUT is set; otherwise the tap does
        // nothing.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if(Constant.NEED_TO_SHOW_ABOUT){
                    Intent homeIntent = new Intent(getActivity(), AboutActivity.class);
                    startActivity(homeIntent);
                    getActivity().overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);

                }
            }
        });



        // The news pager, home news, exhibitor and schedule sliders are built before the join
        // below, which may block the main thread.
        setNesAdaper();
        setHomeNewsAdapter();
        setNewstUiPagerController();
        viewNewspagerSwipeHandlingMethod();
        setExhiAdapter();
        setUiPageViewController3();
        viewpagerSwipeHandlingMethod3();
        setScheduleAdapter();
        viewpagerSwipeHandlingMethod4();
        // Blocks the main thread until the map thread finishes, so the slider sees the complete
        // list; if the wait is interrupted, the slider is built from whatever the list holds.
        try {
            if (mapsLoad != null) {
                mapsLoad.join();
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        setMapAdpater();
        setUiAPagerMap();
        viewpagerSwipeHandlingMethodMap();


        // Speakers scroll horizontally in their own fixed-size recycler.
        recyclerView = (RecyclerView) mView.findViewById(R.id.speaker_recycler);
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager1
                = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager1);

        // Speaker fallbacks in order: the list already held builds the row at once; bookmark mode
        // reloads from bookmarks without building the row here; otherwise the application's event
        // data, then a database load through getSyncData. Single-speaker mode goes straight to the
        // database load.
        if (speakers == null) {
            speakers = new Speakers();
        }
        if (speakers != null && speakers.size() > 0) {
            setAdapter();
        }else {

            if (isFromBookmarks) {
                loadSpeakersFromBookmarks();
            } else {
                if (!loadSingleSpeaker) {
                    Event eventDetail = QuaretroApplication.getEventData();

                    if (eventDetail != null && eventDetail.getSpeakers() != null && eventDetail.getSpeakers().size() > 0) {
                        speakers.addAll(eventDetail.getSpeakers());
                        setAdapter();
                    } else {

                        // While the FIRST_TIME file exists the load waits for the first background
                        // sync: the check runs at once and then every 1000 ms until
                        // FIRSTTIMEBGSYNC is true, when getSyncData starts and polling stops.
                        // Without the file the load starts right away.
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

        // Starts networking: a logged-in user whose networking flag is 0 opens NewProfile with the
        // extra ov; anyone else, a logged-in user with flag 1 included, opens the sign-in screen.
        start_networking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return;
                }
                mLastClickTime = SystemClock.elapsedRealtime();


                System.out.println("OverviewFragment.onClick"+PrefUtil.getString(getActivity(),TalteTraApplication.KEYISNETWORKING));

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

        // Records that the overview has been built at least once.
        Constant.isOverViewInitialize = true;

        // Analytics run only online. If another screen was last recorded, an entry for overview is
        // sent and, on success, an exit for that screen, which then stores overview; a last screen
        // of speakers gives entry overview, then exit speakers. Otherwise only the entry is sent,
        // and overview is stored on success.
        if (Utils.isConnected()){
            try {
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
        // onCreateView and then every 2 s. The handler is kept in blinkHandler so the loop is
        // removed when the view is destroyed.
        final Handler handler = new Handler();
        blinkHandler = handler;

        Runnable mStatusChecker = new Runnable() {
            @Override
            public void run() {
                blinkNotif();
                handler.postDelayed(this, 2000);
            }
        };

        // The first pulse check comes after 1500 ms, then one every 2000 ms for as long as the
        // view lives.
        handler.postDelayed(mStatusChecker, 1500);


        return mView;
    }




    /**
     * The profile call needs only a logged-in user id. Server data also needs a live
     * QuaretroActivity with its message flag set and the networking preference equal to "1".
     */
    private void loadChatData() {
        if (QuaretroApplication.APP_USER_ID != null && !QuaretroApplication.APP_USER_ID.isEmpty()) {
            callProfileApi();


        }
        // The check reads the networking preference that callProfileApi updates, so a changed flag
        // takes effect on the next call of this method.
        if (QuaretroActivity.instance() != null && QuaretroApplication.APP_USER_ID != null && !QuaretroApplication.APP_USER_ID.isEmpty() && QuaretroActivity.instance().isMesageNeedsToShow && PrefUtil.getString(getActivity(),
                TalteTraApplication.KEYISNETWORKING).equalsIgnoreCase("1")) {
            {
                getServerData();
            }
        }

    }

    /*Call BookmarkApi*/
    private void callBookMarkApi() {


        String user_id = QuaretroApplication.APP_USER_ID;
        String eventid = PrefUtil.getString(getActivity(), "eventid");

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The filter matches user and event, for example (appuserid=5) and (eventid=12).
        String filter = "(appuserid=" + user_id + ") and (eventid=" + eventid + ")";
        restApi.getbookmarksForUser(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.code() == 200) {
                        System.out.print(response);

                        String result = response.body().string();
                        System.out.println("NewExhibitorFragment.onResponse" + result);

                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode model = mapper.readTree(result);
                        Bookmarks bookmarks = mapper.readValue(model.get("resource").toString(),
                                Bookmarks.class);
                        // The local bookmark table is emptied and refilled with the server's list;
                        // a non-200 reply shows a short error toast and leaves the table as it
                        // was.
                        DBAccessHelper.instance(getActivity()).flushBookmarks();
                        DBAccessHelper.instance(getActivity()).insertBookmarks(bookmarks);
                        if (bookmarks != null) {
                            bookmarks.size();

                        }

                    } else {
                        Toast.makeText(getActivity(), "Api error", Toast.LENGTH_SHORT).show();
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
     * Registering here and unregistering in onStop ties bus delivery to the started state of the
     * fragment.
     */
    @Override
    public void onStart() {
        super.onStart();
        mBus.register(this);
        System.out.println("QuaretroActivity.onStop bus over stat");
    }

    @Override
    public void onStop() {
        super.onStop();
        mBus.unregister(this);
        System.out.println("QuaretroActivity.onStop bus over stop");
    }

    /**
     * Removes the polling task and every pending blink callback before the view goes, so neither
     * loop touches views after they are destroyed.
     */
    @Override
    public void onDestroyView() {
        handler.removeCallbacks(runnable);
        if (blinkHandler != null) {
            blinkHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }


    // Event string format: parts separated by "_", with the event type ("chat", "req" or "meet") in the fourth part
    @Subscribe
    public void post(String msg) {
        // msg must split on underscores into at least four parts, since the fourth, the type, is
        // read. For chat and meet, the first part is the title and the second becomes the thread
        // id that View opens. For req, Hi_31_7_req gives message Hi, thread 31 and user 7. Each
        // shown bar also reloads chat data.
        String flag_value = msg;
        String[] mlist1 = flag_value.split("_");

        System.out.println("QuaretroActivity.post" + mlist1.toString());
        // Both branches act the same way: a new flashbar replaces the field, and a bar it held
        // before is dismissed first.
        if (flashbar == null) {

            // A chat message also empties both thread lists before the reload, so stale threads do
            // not stay in the row.
            if (mlist1[3].toString().equalsIgnoreCase("chat")) {
                flashbar = primaryActionAdvanced(getActivity(), mlist1[0], mlist1[1], mlist1[2]);
                flashbar.show();
                chatThreads.getThreads().clear();
                filterchatThreads.getThreads().clear();
                loadChatData();
            } else if (mlist1[3].toString().equalsIgnoreCase("req")) {
                System.out.println("EventifyActivity.post>>>>>>>>" + mlist1[1] + mlist1[2] + mlist1[0]);
                // When chat invites are stored as false, the bar with empty action labels is used;
                // otherwise the bar offers Accept and Decline.
                if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).isEmpty()
                        && PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")) {
                    flashbar = primaryActionAdvancedIfAutoChatEnabled(getActivity(), mlist1[1], mlist1[2], mlist1[0]);
                } else
                    flashbar = primaryActionAdvanced1(getActivity(), mlist1[1], mlist1[2], mlist1[0]);
                flashbar.show();
                loadChatData();


            } else if (mlist1[3].toString().equalsIgnoreCase("meet")) {
                flashbar = primaryActionAdvanced2(getActivity(), mlist1[0], mlist1[1], mlist1[2]);
                flashbar.show();
                loadChatData();
            }
        } else {
            flashbar.dismiss();
            if (mlist1[3].toString().equalsIgnoreCase("chat")) {
                flashbar = primaryActionAdvanced(getActivity(), mlist1[0], mlist1[1], mlist1[2]);
                flashbar.show();
                chatThreads.getThreads().clear();
                filterchatThreads.getThreads().clear();
                loadChatData();
            } else if (mlist1[3].toString().equalsIgnoreCase("req")) {
                System.out.println("EventifyActivity.post>>>>>>>>" + mlist1[1] + mlist1[2] + mlist1[0]);
                if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).isEmpty()
                        && PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false")) {
                    flashbar = primaryActionAdvancedIfAutoChatEnabled(getActivity(), mlist1[1], mlist1[2], mlist1[0]);
                } else
                    flashbar = primaryActionAdvanced1(getActivity(), mlist1[1], mlist1[2], mlist1[0]);
                flashbar.show();
                loadChatData();


            } else if (mlist1[3].toString().equalsIgnoreCase("meet")) {
                flashbar = primaryActionAdvanced2(getActivity(), mlist1[0], mlist1[1], mlist1[2]);
                flashbar.show();
                loadChatData();
            }
        }
        // Ten seconds later, whatever bar the flashbar field holds at that time is dismissed.
        event_name.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (OverviewFragment.this.flashbar != null) {
                    OverviewFragment.this.flashbar.dismiss();
                }

            }
        }, 10000);
    }

    /**
     * Top bar titled by errorTitle with the fixed text Sent a message. View opens ChatActivity
     * with the msg argument as threadid, block_stat set to no and from set to home.
     */
    public Flashbar primaryActionAdvanced(Context context, String errorTitle, String msg, String threadid) {


        return new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .title(errorTitle)
                .titleColorRes(R.color.txt_color)
                .backgroundColorRes(R.color.white)
                .message("Sent a message.")
                .messageColorRes(R.color.txt_color)
                .showIcon()
                .primaryActionText("View")
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("threadid", msg);
                        intent.putExtra("block_stat", "no");
                        intent.putExtra("from", "home");
                        startActivity(intent);
                    }
                })
                .build();
    }

    /**
     * Same bar as primaryActionAdvanced, but its text reads Sent a meeting request.
     */
    public Flashbar primaryActionAdvanced2(Context context, String errorTitle, String msg, String threadid) {


        return new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .title(errorTitle)
                .titleColorRes(R.color.txt_color)
                .backgroundColorRes(R.color.white)
                .message("Sent a meeting request.")
                .messageColorRes(R.color.txt_color)
                .showIcon()
                .primaryActionText("View")
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {
                        Intent intent = new Intent(context, ChatActivity.class);
                        intent.putExtra("threadid", msg);
                        intent.putExtra("block_stat", "no");
                        intent.putExtra("from", "home");
                        startActivity(intent);
                    }
                })
                .build();
    }

    /**
     * Sets prompt and chat visibility from the message tab and networking preferences, only for a
     * logged-in user. The tab on with networking 1 hides the prompt; the tab on with 0 shows the
     * connect prompt and hides chat if it is shown; otherwise both are hidden.
     */
    public void updateUi() {
        if (QuaretroApplication.APP_USER_ID != null && !QuaretroApplication.APP_USER_ID.isEmpty()) {
            if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYMESSAGETAB).equals("true") && PrefUtil.getString(QuaretroApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING).equalsIgnoreCase("1")) {
                first_sec.setVisibility(View.GONE);

            } else if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYMESSAGETAB).equals("true") && PrefUtil.getString(QuaretroApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING).equalsIgnoreCase("0")) {
                first_sec.setVisibility(View.VISIBLE);
                login_for_txt.setText("Connect and start networking with people");
                if (chat_lin.getVisibility() == View.VISIBLE) {
                    chat_lin.setVisibility(View.GONE);
                }
            } else if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYMESSAGETAB).equals("true")) {


                first_sec.setVisibility(View.GONE);
                chat_lin.setVisibility(View.GONE);

            } else {

                first_sec.setVisibility(View.GONE);
                chat_lin.setVisibility(View.GONE);

            }
        }
    }


    /**
     * Request bar: Accept marks the thread accepted and Decline deletes it; each acts only when
     * online, and a 200 reply from either call dismisses the bar.
     */
    public Flashbar primaryActionAdvanced1(Context context, final String chatThreadId, final String userId, String reqMsgText) {


        return new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .titleColorRes(R.color.txt_color)
                .backgroundColorRes(R.color.white)
                .message(reqMsgText)
                .messageColorRes(R.color.txt_color)
                .showIcon()
                .primaryActionText("Accept")
                .primaryActionText1("Decline")
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {
                        if (Utils.isConnected()) {
                            callFriendRequestApi("accepted", chatThreadId, userId);
                        }
                    }
                })
                .primaryActionTapListener1(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {
                        if (Utils.isConnected()) {
                            deleteIntrest(chatThreadId);
                        }
                    }
                })
                .build();
    }

    /**
     * Same actions as primaryActionAdvanced1, but both action labels are empty text.
     */
    public Flashbar primaryActionAdvancedIfAutoChatEnabled(Context context, final String chatThreadId, final String userId, String reqMsgText) {


        return new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .titleColorRes(R.color.txt_color)
                .backgroundColorRes(R.color.white)
                .message(reqMsgText)
                .messageColorRes(R.color.txt_color)
                .showIcon()
                .primaryActionText("")
                .primaryActionText1("")
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {
                        if (Utils.isConnected()) {
                            callFriendRequestApi("accepted", chatThreadId, userId);
                        }
                    }
                })
                .primaryActionTapListener1(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar flashbar) {
                        if (Utils.isConnected()) {
                            deleteIntrest(chatThreadId);
                        }
                    }
                })
                .build();
    }

    /*Call Friend Request(Accepted)*/
    private void callFriendRequestApi(final String status, String threadid, final String reqAppUserId) {
        // Sends the status in a one-item request model to the thread matching chatthreadid; status
        // accepted for thread 31 uses the filter chatthreadid=31.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String appUserId = QuaretroApplication.APP_USER_ID;

        String createddate = "" + reqAppUserId;
        String.valueOf(reqAppUserId);
        String timestamp1 = "" + Utils.getCurrentTimeStamp();

        final ChatThreadEditDataModel model = new ChatThreadEditDataModel(status);
        RequestModel<ChatThreadEditDataModel> mRequestModel = new RequestModel<>();
        mRequestModel.add(model);

        String filter = "chatthreadid=" + threadid;
        restApi.updateChatThread(filter, mRequestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {


                try {
                    if (response.code() == 200) {


                        String result = response.body().string();
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode jsonNode = mapper.readTree(result);
                        System.out.println(jsonNode.toString());
                        // Only a 200 reply dismisses the bar; other codes leave it up until the
                        // ten-second timeout from post.
                        if (flashbar != null)
                            flashbar.dismiss();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
            }
        });
    }

    /**
     * Deletes the thread matching chatthreadid; a 200 reply dismisses the bar, and a network
     * failure shows the error message as a short toast.
     */
    private void deleteIntrest(String threadId) {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        String filter = "chatthreadid=" + threadId;

        restApi.chatThreadDelete(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {


                        if (flashbar != null) {
                            flashbar.dismiss();
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Fetches the attendee count for the stored event in overviewcount mode. A userscount of 250
     * shows + 250 Attendees.
     */
    private void loadOverviewCount() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String eventid = null;
        try {
            eventid = PrefUtil.getString(getActivity(), "eventid");
        } catch (Exception e) {
            e.printStackTrace();
            eventid = "";
        }
        System.out.println("OverviewFragment.onResponse" + eventid);

        restApi.getNetworkCountForSuggestion(eventid, "overviewcount").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {


                        String result = response.body().string();
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode menuItems = mapper.readTree(result);
                        JSONObject jsonObject = new JSONObject(result);
                        System.out.println("UserCount====>" + jsonObject.getString("userscount"));
                        attendees_txt.setText("+ " + jsonObject.getString("userscount") + " Attendees");
                    } else {
                        JSONObject jsonObject = null;
                        System.out.println("UserCount====>" + jsonObject.getString("userscount"));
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
     * Sends an exit event for the given screen; on success the last screen is stored as overview.
     */
    private void exitOfLastScreen(String commTab) {
        new AppAnalyticsApi(getActivity(), new AppAnalyticsApi.SessionListener() {
            @Override
            public void onSuccess() {
                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "overview");


            }

            @Override
            public void onFailure() {

            }
        }).callAnalytics("exit", commTab);
    }

    /**
     * Six fixed placeholder strings go to TestAdapter together with mSocialFeeds as the field
     * holds it at this point.
     */
    private void setNesAdaper() {
        nlist1.add("hhhh");
        nlist1.add("hhhh");
        nlist1.add("hhhh");
        nlist1.add("hhhh");
        nlist1.add("hhhh");
        nlist1.add("hhhh");

        testAdapter = new TestAdapter(getActivity(), nlist1,mSocialFeeds);
        news_pager.setAdapter(testAdapter);
    }

    /**
     * Builds the home news slider from the application's feeds. More than four feeds give the
     * first five plus a null slot; two to four give all plus a null; one gives just that feed;
     * none hides the section. Each tap callback opens the social feed at position 9.
     */
    private void setHomeNewsAdapter() {

        nlist.add("hhhh");
        nlist.add("hhhh");
        nlist.add("hhhh");
        nlist.add("hhhh");
        nlist.add("hhhh");
        nlist.add("hhhh");
        mSocialFeeds = QuaretroApplication.getInstance().getSocialFeeds();

        try {
            System.out.println("OverviewFragment.setHomeNewsAdapter" + mSocialFeeds.size());
        } catch (Exception e) {

        }
        // feeds is cleared first, so the dots built from it match this run only.
        feeds.clear();
        if (mSocialFeeds != null) {
            if (mSocialFeeds.size() > 0) {
                if (mSocialFeeds != null && mSocialFeeds.size() > 4) {
                    for (int i = 0; i < 5; i++) {
                        feeds.add(mSocialFeeds.get(i));
                    }
                    // Five feeds plus the null slot make six pages, and setNewstUiPagerController
                    // then makes six dots.
                    feeds.add(null);

                    homeNewsAdapter = new HomeNewsAdapter(getActivity(),
                            nlist, feeds, new HomeNewsAdapter.SocialFeedCallback() {
                        @Override
                        public void socialCallback() {
                            try {
                                callback.OnApiCall();

                                QuaretroActivity.instance().allowMultipleLoginCheck();
                                QuaretroActivity.instance().loadEventDataEventSettings();
                                QuaretroActivity.instance().BottomMenuVisibilityCheck();
                                MenuData data = new MenuData();
                                data.setPosition(9);
                                data.setMenuType(MenuType.SOCIAL_FEED);
                                data.setSelectedIcon(R.drawable.soicial_feed_white);
                                data.setIcon(R.drawable.socialfeed_icon_selector);
                                data.setSelectedMenuType(data.getMenuType());
                                if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                                    QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = data;
                                }
                                QuaretroActivity.instance().main_menu_data = data;

                                QuaretroActivity.instance().displaySocialFeedFragment(Constant.SOCIAL_NAME);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                    home_news_add_slider.setAdapter(homeNewsAdapter);
                    setNewstUiPagerController();

                } else {
                    if (mSocialFeeds != null && mSocialFeeds.size() == 4) {
                        for (int i = 0; i < 4; i++) {
                            feeds.add(mSocialFeeds.get(i));
                        }
                        feeds.add(null);
                        homeNewsAdapter = new HomeNewsAdapter(getActivity(),
                                nlist, feeds, new HomeNewsAdapter.SocialFeedCallback() {
                            @Override
                            public void socialCallback() {
                                try {
                                    callback.OnApiCall();

                                    QuaretroActivity.instance().allowMultipleLoginCheck();
                                    QuaretroActivity.instance().loadEventDataEventSettings();
                                    QuaretroActivity.instance().BottomMenuVisibilityCheck();
                                    MenuData data = new MenuData();
                                    data.setPosition(9);
                                    data.setMenuType(MenuType.SOCIAL_FEED);
                                    data.setSelectedIcon(R.drawable.soicial_feed_white);
                                    data.setIcon(R.drawable.socialfeed_icon_selector);
                                    data.setSelectedMenuType(data.getMenuType());
                                    if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                                        QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = data;
                                    }
                                    QuaretroActivity.instance().main_menu_data = data;

                                    QuaretroActivity.instance().displaySocialFeedFragment(Constant.SOCIAL_NAME);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                        home_news_add_slider.setAdapter(homeNewsAdapter);
                        setNewstUiPagerController();

                    } else {
                        if (mSocialFeeds != null && mSocialFeeds.size() == 3) {
                            for (int i = 0; i < 3; i++) {
                                feeds.add(mSocialFeeds.get(i));
                            }
                            feeds.add(null);
                            homeNewsAdapter = new HomeNewsAdapter(getActivity(),
                                    nlist, feeds, new HomeNewsAdapter.SocialFeedCallback() {
                                @Override
                                public void socialCallback() {
                                    try {
                                        callback.OnApiCall();

                                        QuaretroActivity.instance().allowMultipleLoginCheck();
                                        QuaretroActivity.instance().loadEventDataEventSettings();
                                        QuaretroActivity.instance().BottomMenuVisibilityCheck();
                                        MenuData data = new MenuData();
                                        data.setPosition(9);
                                        data.setMenuType(MenuType.SOCIAL_FEED);
                                        data.setSelectedIcon(R.drawable.soicial_feed_white);
                                        data.setIcon(R.drawable.socialfeed_icon_selector);
                                        data.setSelectedMenuType(data.getMenuType());
                                        if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                                            QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = data;
                                        }
                                        QuaretroActivity.instance().main_menu_data = data;
                                        QuaretroActivity.instance().displaySocialFeedFragment(Constant.SOCIAL_NAME);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            });
                            home_news_add_slider.setAdapter(homeNewsAdapter);
                            setNewstUiPagerController();

                        } else {
                            if (mSocialFeeds != null && mSocialFeeds.size() == 2) {
                                for (int i = 0; i < 2; i++) {
                                    feeds.add(mSocialFeeds.get(i));
                                }
                                feeds.add(null);
                                homeNewsAdapter = new HomeNewsAdapter(getActivity(),
                                        nlist, feeds, new HomeNewsAdapter.SocialFeedCallback() {
                                    @Override
                                    public void socialCallback() {
                                        try {
                                            callback.OnApiCall();

                                            QuaretroActivity.instance().allowMultipleLoginCheck();
                                            QuaretroActivity.instance().loadEventDataEventSettings();
                                            QuaretroActivity.instance().BottomMenuVisibilityCheck();
                                            MenuData data = new MenuData();
                                            data.setPosition(9);
                                            data.setMenuType(MenuType.SOCIAL_FEED);
                                            data.setSelectedIcon(R.drawable.soicial_feed_white);
                                            data.setIcon(R.drawable.socialfeed_icon_selector);
                                            data.setSelectedMenuType(data.getMenuType());
                                            if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                                                QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = data;
                                            }
                                            QuaretroActivity.instance().main_menu_data = data;

                                            QuaretroActivity.instance().displaySocialFeedFragment(Constant.SOCIAL_NAME);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                    }
                                });
                                home_news_add_slider.setAdapter(homeNewsAdapter);
                                setNewstUiPagerController();

                            } else {
                                if (mSocialFeeds != null && mSocialFeeds.size() == 1) {
                                    for (int i = 0; i < 1; i++) {
                                        // A single feed gets no null slot, so the slider has
                                        // exactly one page and one dot.
                                        feeds.add(mSocialFeeds.get(i));
                                    }
                                    homeNewsAdapter = new HomeNewsAdapter(getActivity(),
                                            nlist, feeds, new HomeNewsAdapter.SocialFeedCallback() {
                                        @Override
                                        public void socialCallback() {
                                            try {
                                                callback.OnApiCall();

                                                QuaretroActivity.instance().allowMultipleLoginCheck();
                                                QuaretroActivity.instance().loadEventDataEventSettings();
                                                QuaretroActivity.instance().BottomMenuVisibilityCheck();
                                                MenuData data = new MenuData();
                                                data.setPosition(9);
                                                data.setMenuType(MenuType.SOCIAL_FEED);
                                                data.setSelectedIcon(R.drawable.soicial_feed_white);
                                                data.setIcon(R.drawable.socialfeed_icon_selector);
                                                data.setSelectedMenuType(data.getMenuType());
                                                if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                                                    QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = data;
                                                }
                                                QuaretroActivity.instance().main_menu_data = data;
                                                QuaretroActivity.instance().displaySocialFeedFragment(Constant.SOCIAL_NAME);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }

                                        }
                                    });
                                    home_news_add_slider.setAdapter(homeNewsAdapter);
                                    setNewstUiPagerController();

                                } else {
                                    if (mSocialFeeds != null && mSocialFeeds.size() == 0) {
                                        home_news_lin.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                }

            } else {
                home_news_lin.setVisibility(View.GONE);
            }
        } else {
            home_news_lin.setVisibility(View.GONE);
        }

    }

    /**
     * One dot per entry in feeds, the null slot included; the first is selected and, with a theme,
     * tinted.
     */
    private void setNewstUiPagerController() {
        try {
            dot_lay_home_news.removeAllViews();
            // size + 1 > 1 holds exactly when feeds is not empty; an empty list gives no dots.
            if ((feeds.size() + 1) > 1) {
                news_dots_count = feeds.size();
            } else {
                news_dots_count = 0;

            }
            news_dots = new ImageView[news_dots_count];

            for (int i = 0; i < news_dots_count; i++) {
                news_dots[i] = new ImageView(getActivity());
                news_dots[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(8, 0, 8, 0);
                dot_lay_home_news.addView(news_dots[i], params);


            }

            if (news_dots.length > 0) {
                news_dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
            }
            if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                String themecolor = PrefUtil.getString(getActivity(), "eventtheme");
                news_dots[0].getDrawable().setColorFilter(Color.parseColor(themecolor),PorterDuff.Mode.SRC_IN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Each page change resets every dot, then selects and tints the new page's dot; the dots must
     * match the page count.
     */
    private void viewNewspagerSwipeHandlingMethod() {
        home_news_add_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                for (int j = 0; j < news_dots_count; j++) {
                    news_dots[j].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));
                }
                news_dots[i].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
                if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                    String themecolor = PrefUtil.getString(getActivity(), "eventtheme");
                    news_dots[i].getDrawable().setColorFilter(Color.parseColor(themecolor), PorterDuff.Mode.SRC_IN);
                }

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void viewpagerSwipeHandlingMethodMap() {
        map_add_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < dotsCountMap; i++) {
                    dotsMap[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));
                }

                dotsMap[position].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));

                if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                    String themecolor = PrefUtil.getString(getActivity(), "eventtheme");
                    dotsMap[position].getDrawable().setColorFilter(Color.parseColor(themecolor), PorterDuff.Mode.SRC_IN);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    /**
     * Dots for the map slider, counted from mapsTypeArrayList1. With exactly one map that list is
     * empty, so no dots are made.
     */
    private void setUiAPagerMap() {
        try {
            dot_lay_add_map.removeAllViews();
            if ((mapsTypeArrayList1.size() + 1) > 1) {
                dotsCountMap = mapsTypeArrayList1.size();
            } else {
                dotsCountMap = 0;

            }
            dotsMap = new ImageView[dotsCountMap];

            for (int i = 0; i < dotsCountMap; i++) {
                dotsMap[i] = new ImageView(getActivity());
                dotsMap[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(8, 0, 8, 0);
                dot_lay_add_map.addView(dotsMap[i], params);
            }

            if (dotsMap.length > 0) {
                dotsMap[0].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));
            }
            if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                String themecolor = PrefUtil.getString(getActivity(), "eventtheme");
                dotsMap[0].getDrawable().setColorFilter(Color.parseColor(themecolor),PorterDuff.Mode.SRC_IN);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Fills the map slider. One map: the whole list, with no dots and no view-all link. More than
     * four: the first five plus null, six pages. Two to four: all plus null, so three maps give
     * four pages. None hides the section. Otherwise NEED_TO_SHOW_MAPS decides visibility.
     */
    private void setMapAdpater() {
        mapsTypeArrayList1.clear();
        if (((mapsTypeArrayList.size()) == 1)) {

            dot_lay_add_map.setVisibility(View.GONE);
            view_all_map.setVisibility(View.GONE);
            mAdapter = new OverviewMapAdapter1(mapsDrawableArray, getActivity(), mapsTypeArrayList, callback);
            map_add_slider.setAdapter(mAdapter);
            try {
                setUiAPagerMap();
            } catch (Exception e) {
                e.printStackTrace();
            }

            if (Constant.NEED_TO_SHOW_MAPS) {
                map_lin.setVisibility(View.VISIBLE);
            } else {
                map_lin.setVisibility(View.GONE);
            }
        } else {
            if ((mapsTypeArrayList.size()) == 0) {
                map_lin.setVisibility(View.GONE);
            } else {
                if ((mapsTypeArrayList.size()) > 4) {

                    for (int i = 0; i < 5; i++) {
                        mapsTypeArrayList1.add(mapsTypeArrayList.get(i));
                    }
                    mapsTypeArrayList1.add(null);
                    mAdapter = new OverviewMapAdapter1(mapsDrawableArray, getActivity(), mapsTypeArrayList1, callback);
                    map_add_slider.setAdapter(mAdapter);
                    try {
                        setUiAPagerMap();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (Constant.NEED_TO_SHOW_MAPS) {
                        map_lin.setVisibility(View.VISIBLE);
                    } else {
                        map_lin.setVisibility(View.GONE);
                    }
                } else {
                    if ((mapsTypeArrayList.size()) == 2) {
                        for (int i = 0; i < 2; i++) {
                            mapsTypeArrayList1.add(mapsTypeArrayList.get(i));
                        }
                        mapsTypeArrayList1.add(null);
                        mAdapter = new OverviewMapAdapter1(mapsDrawableArray, getActivity(), mapsTypeArrayList1, callback);
                        map_add_slider.setAdapter(mAdapter);
                        try {
                            setUiAPagerMap();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        if (Constant.NEED_TO_SHOW_MAPS) {
                            map_lin.setVisibility(View.VISIBLE);
                        } else {
                            map_lin.setVisibility(View.GONE);
                        }
                    } else {
                        if ((mapsTypeArrayList.size()) == 3) {
                            // Three maps are copied in full, so the slider shows three maps plus
                            // the null slot: four pages.
                            for (int i = 0; i < 3; i++) {
                                mapsTypeArrayList1.add(mapsTypeArrayList.get(i));
                            }
                            mapsTypeArrayList1.add(null);
                            mAdapter = new OverviewMapAdapter1(mapsDrawableArray, getActivity(), mapsTypeArrayList1, callback);
                            map_add_slider.setAdapter(mAdapter);
                            try {
                                setUiAPagerMap();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            if (Constant.NEED_TO_SHOW_MAPS) {
                                map_lin.setVisibility(View.VISIBLE);
                            } else {
                                map_lin.setVisibility(View.GONE);
                            }
                        } else {
                            if ((mapsTypeArrayList.size()) == 4) {
                                // Four maps are copied in full plus the null slot, giving five
                                // pages.
                                for (int i = 0; i < 4; i++) {
                                    mapsTypeArrayList1.add(mapsTypeArrayList.get(i));
                                }
                                mapsTypeArrayList1.add(null);
                                mAdapter = new OverviewMapAdapter1(mapsDrawableArray, getActivity(), mapsTypeArrayList1, callback);
                                map_add_slider.setAdapter(mAdapter);
                                try {
                                    setUiAPagerMap();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (Constant.NEED_TO_SHOW_MAPS) {
                                    map_lin.setVisibility(View.VISIBLE);
                                } else {
                                    map_lin.setVisibility(View.GONE);
                                }
                            } else {

                                mapsTypeArrayList.add(null);
                                mAdapter = new OverviewMapAdapter1(mapsDrawableArray, getActivity(), mapsTypeArrayList, callback);
                                map_add_slider.setAdapter(mAdapter);
                                try {
                                    setUiAPagerMap();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                if (Constant.NEED_TO_SHOW_MAPS) {
                                    map_lin.setVisibility(View.VISIBLE);
                                } else {
                                    map_lin.setVisibility(View.GONE);
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    /**
     * Builds the schedule slider from the first sessions of all tracks. Of the first five
     * sessions, or all when fewer, general ones always appear, additional ones always appear and
     * are flagged when the current user is linked to them, and every other type appears only when
     * the user is linked.
     */
    private void setScheduleAdapter() {
        try {
            if (schedules != null && schedules.size() > 0) {
                Collections.sort(schedules, new Comparator<Schedule>() {
                    @Override
                    public int compare(final Schedule object1, final Schedule object2) {
                        // Schedules are ordered by comparing their date strings; the stored date
                        // format decides whether this matches calendar order.
                        return object1.getScheduledate().compareTo(object2.getScheduledate());
                    }
                });

                showSession1.clear();
                showSession.clear();
                System.out.println("OverviewFragment.setScheduleAdapter" + schedules.size());
                Tracks tracks = new Tracks();

                // Tracks are gathered from every schedule, then sessions from every track, keeping
                // that order.
                for (int i = 0; i < schedules.size(); i++) {
                    if (schedules.get(i).getTracks() != null) {
                        tracks.addAll(schedules.get(i).getTracks());
                    }
                }


                System.out.println("OverviewFragment.setScheduleAdapter track size" + tracks.size());
                Sessions sessions = new Sessions();
                if (tracks.size() > 0) {
                    for (int i = 0; i < tracks.size(); i++) {
                        if (tracks.get(i).getSessions() != null) {
                            sessions.addAll(tracks.get(i).getSessions());
                            System.out.println("OverviewFragment.setScheduleAdapter = " + tracks.get(i).getTrackname());
                        }
                    }
                }

                System.out.println("OverviewFragment.setScheduleAdapter tracksess" + sessions.size());

                showSession.addAll(sessions);

                System.out.println("OverviewFragment.setScheduleAdapter show sess" + showSession.size());
                showSession1.clear();
                // Example: seven sessions whose first five are general, private (not linked),
                // additional, general and private (linked) give four sessions plus null, so five
                // pages.
                if (showSession.size() > 4) {

                    for (int i = 0; i < 5; i++) {

                        if (showSession.get(i).getSessiontype().equals("general")) {
                            showSession1.add(showSession.get(i));

                        } else if (showSession.get(i).getSessiontype().equals("additional")) {

                            //Get all the session users id

                            final SessionUsers sessionUsers = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionUsers();


                            if (sessionUsers != null) {

                                for (int j = 0; j < sessionUsers.size(); j++) {

                                    System.out.println("GetSessionUserId=====>" + sessionUsers.get(j).getAppuserid() + "\n");

                                    //Get current app user id
                                    String userId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
                                    System.out.println("GetAppUserId=====>" + userId);

                                    // The link test compares the session user's app user id with
                                    // the stored user id, and its session id with the session's
                                    // numeric id as text.
                                    if (sessionUsers.get(j).getAppuserid().equals(userId)) {

                                        if (sessionUsers.get(j).getSessionid().equals(String.valueOf(showSession.get(i).getSessionid()))) {
                                            showSession.get(i).setAdditionalSession(true);
                                            showSession.set(i, showSession.get(i));

                                        }
                                    }
                                }
                            }
                            showSession1.add(showSession.get(i));

                        } else {
                            //Get all the session users id

                            final SessionUsers sessionUsers = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionUsers();


                            if (sessionUsers != null) {

                                for (int j = 0; j < sessionUsers.size(); j++) {

                                    System.out.println("GetSessionUserId=====>" + sessionUsers.get(j).getAppuserid() + "\n");

                                    //Get current app user id
                                    String userId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
                                    System.out.println("GetAppUserId=====>" + userId);

                                    if (sessionUsers.get(j).getAppuserid().equals(userId)) {

                                        if (sessionUsers.get(j).getSessionid().equals(String.valueOf(showSession.get(i).getSessionid()))) {
                                            showSession1.add(showSession.get(i));
                                        }
                                    }
                                }
                            }
                        }
                    }


                    for (Session session : showSession1) {

                        System.out.println("GetSessionType:::" + session.getSessiontype() + "====" + "IsAdditionalSession::::" + session.getAdditionalSession() + "\n");
                    }

                    // Trailing null slot that MyViewPager turns into the view-all page.
                    showSession1.add(null);

                    if (Constant.NEED_TO_SHOW_SCHEDULE) {
                        schedul_layout.setVisibility(View.VISIBLE);
                    } else {
                        schedul_layout.setVisibility(View.GONE);
                    }
                } else if (showSession.size() == 0) {

                    // No sessions at all hides the schedule section.
                    schedul_layout.setVisibility(View.GONE);

                } else if (showSession.size() == 1) {

                    // A single session hides the dots and the view-all link, and no null slot is
                    // added.
                    dot_lay_add4.setVisibility(View.GONE);
                    session_view_all.setVisibility(View.GONE);
                    for (int i = 0; i < 1; i++) {

                        if (showSession.get(i).getSessiontype().equals("general")) {
                            showSession1.add(showSession.get(i));
                        } else if (showSession.get(i).getSessiontype().equals("additional")) {

                            //Get all the session users id

                            final SessionUsers sessionUsers = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionUsers();

                            if (sessionUsers != null) {

                                for (int j = 0; j < sessionUsers.size(); j++) {

                                    System.out.println("GetSessionUserId=====>" + sessionUsers.get(j).getAppuserid() + "\n");

                                    //Get current app user id
                                    String userId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
                                    System.out.println("GetAppUserId=====>" + userId);

                                    if (sessionUsers.get(j).getAppuserid().equals(userId)) {

                                        if (sessionUsers.get(j).getSessionid().equals(String.valueOf(showSession.get(i).getSessionid()))) {
                                            showSession.get(i).setAdditionalSession(true);
                                            showSession.set(i, showSession.get(i));

                                        }
                                    }
                                }
                            }
                            showSession1.add(showSession.get(i));
                        } else {
                            //Get all the session users id

                            final SessionUsers sessionUsers = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionUsers();


                            if (sessionUsers != null) {

                                for (int j = 0; j < sessionUsers.size(); j++) {

                                    System.out.println("GetSessionUserId=====>" + sessionUsers.get(j).getAppuserid() + "\n");

                                    //Get current app user id
                                    String userId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
                                    System.out.println("GetAppUserId=====>" + userId);

                                    if (sessionUsers.get(j).getAppuserid().equals(userId)) {

                                        if (sessionUsers.get(j).getSessionid().equals(String.valueOf(showSession.get(i).getSessionid()))) {
                                            showSession1.add(showSession.get(i));
                                        }

                                    }
                                }
                            }
                        }
                    }


                    if (Constant.NEED_TO_SHOW_SCHEDULE) {
                        schedul_layout.setVisibility(View.VISIBLE);
                    } else {
                        schedul_layout.setVisibility(View.GONE);
                    }
                } else if (showSession.size() == 2) {
                    for (int i = 0; i < 2; i++) {

                        if (showSession.get(i).getSessiontype().equals("general")) {
                            showSession1.add(showSession.get(i));
                        } else if (showSession.get(i).getSessiontype().equals("additional")) {

                            //Get all the session users id

                            final SessionUsers sessionUsers = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionUsers();

                            if (sessionUsers != null) {

                                for (int j = 0; j < sessionUsers.size(); j++) {

                                    System.out.println("GetSessionUserId=====>" + sessionUsers.get(j).getAppuserid() + "\n");

                                    //Get current app user id
                                    String userId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
                                    System.out.println("GetAppUserId=====>" + userId);

                                    if (sessionUsers.get(j).getAppuserid().equals(userId)) {

                                        if (sessionUsers.get(j).getSessionid().equals(String.valueOf(showSession.get(i).getSessionid()))) {
                                            showSession.get(i).setAdditionalSession(true);
                                            showSession.set(i, showSession.get(i));

                                        }
                                    }
                                }
                            }
                            showSession1.add(showSession.get(i));
                        } else {
                            final SessionUsers sessionUsers = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionUsers();
                            if (sessionUsers != null) {

                                for (int j = 0; j < sessionUsers.size(); j++) {

                                    System.out.println("GetSessionUserId=====>" + sessionUsers.get(j).getAppuserid() + "\n");

                                    //Get current app user id
                                    String userId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
                                    System.out.println("GetAppUserId=====>" + userId);

                                    if (sessionUsers.get(j).getAppuserid().equals(userId)) {

                                        if (sessionUsers.get(j).getSessionid().equals(String.valueOf(showSession.get(i).getSessionid()))) {
                                            showSession1.add(showSession.get(i));
                                        }

                                    }
                                }
                            }
                        }
                    }

                    showSession1.add(null);
                    if (Constant.NEED_TO_SHOW_SCHEDULE) {
                        schedul_layout.setVisibility(View.VISIBLE);
                    } else {
                        schedul_layout.setVisibility(View.GONE);
                    }
                } else if (showSession.size() == 3) {
                    for (int i = 0; i < 3; i++) {

                        if (showSession.get(i).getSessiontype().equals("general")) {
                            showSession1.add(showSession.get(i));
                        } else if (showSession.get(i).getSessiontype().equals("additional")) {

                            //Get all the session users id

                            final SessionUsers sessionUsers = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionUsers();

                            if (sessionUsers != null) {

                                for (int j = 0; j < sessionUsers.size(); j++) {

                                    System.out.println("GetSessionUserId=====>" + sessionUsers.get(j).getAppuserid() + "\n");

                                    //Get current app user id
                                    String userId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
                                    System.out.println("GetAppUserId=====>" + userId);

                                    if (sessionUsers.get(j).getAppuserid().equals(userId)) {

                                        if (sessionUsers.get(j).getSessionid().equals(String.valueOf(showSession.get(i).getSessionid()))) {
                                            showSession.get(i).setAdditionalSession(true);
                                            showSession.set(i, showSession.get(i));

                                        }
                                    }
                                }
                            }
                            showSession1.add(showSession.get(i));
                        } else {
                            final SessionUsers sessionUsers = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionUsers();
                            if (sessionUsers != null) {

                                for (int j = 0; j < sessionUsers.size(); j++) {

                                    System.out.println("GetSessionUserId=====>" + sessionUsers.get(j).getAppuserid() + "\n");

                                    //Get current app user id
                                    String userId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
                                    System.out.println("GetAppUserId=====>" + userId);

                                    if (sessionUsers.get(j).getAppuserid().equals(userId)) {

                                        if (sessionUsers.get(j).getSessionid().equals(String.valueOf(showSession.get(i).getSessionid()))) {
                                            showSession1.add(showSession.get(i));
                                        }

                                    }
                                }
                            }
                        }
                    }
                    showSession1.add(null);
                    if (Constant.NEED_TO_SHOW_SCHEDULE) {
                        schedul_layout.setVisibility(View.VISIBLE);
                    } else {
                        schedul_layout.setVisibility(View.GONE);
                    }
                } else if (showSession.size() == 4) {
                    for (int i = 0; i < 4; i++) {

                        if (showSession.get(i).getSessiontype().equals("general")) {
                            showSession1.add(showSession.get(i));
                        } else if (showSession.get(i).getSessiontype().equals("additional")) {

                            //Get all the session users id

                            final SessionUsers sessionUsers = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionUsers();

                            if (sessionUsers != null) {

                                for (int j = 0; j < sessionUsers.size(); j++) {

                                    System.out.println("GetSessionUserId=====>" + sessionUsers.get(j).getAppuserid() + "\n");

                                    //Get current app user id
                                    String userId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
                                    System.out.println("GetAppUserId=====>" + userId);

                                    if (sessionUsers.get(j).getAppuserid().equals(userId)) {

                                        if (sessionUsers.get(j).getSessionid().equals(String.valueOf(showSession.get(i).getSessionid()))) {
                                            showSession.get(i).setAdditionalSession(true);
                                            showSession.set(i, showSession.get(i));

                                        }
                                    }
                                }
                            }
                            showSession1.add(showSession.get(i));
                        } else {
                            final SessionUsers sessionUsers = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionUsers();
                            if (sessionUsers != null) {

                                for (int j = 0; j < sessionUsers.size(); j++) {

                                    System.out.println("GetSessionUserId=====>" + sessionUsers.get(j).getAppuserid() + "\n");

                                    //Get current app user id
                                    String userId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
                                    System.out.println("GetAppUserId=====>" + userId);

                                    if (sessionUsers.get(j).getAppuserid().equals(userId)) {

                                        if (sessionUsers.get(j).getSessionid().equals(String.valueOf(showSession.get(i).getSessionid()))) {
                                            showSession1.add(showSession.get(i));
                                        }

                                    }
                                }
                            }
                        }
                    }
                    showSession1.add(null);
                    if (Constant.NEED_TO_SHOW_SCHEDULE) {
                        schedul_layout.setVisibility(View.VISIBLE);
                    } else {
                        schedul_layout.setVisibility(View.GONE);
                    }
                }
                // MyViewPager receives showSession1 itself, so its getCount and the null check in
                // instantiateItem read the same list.
                MyViewPager myViewPager = new MyViewPager(getActivity(), showSession1);
                schedule_add_slider.setAdapter(myViewPager);
                setUiPageViewController4();
            } else {
                schedul_layout.setVisibility(View.GONE);
            }
        } catch (
                Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the exhibitor slider. Five exhibitors gain a null slot, six pages; two to four also
     * gain one; a single exhibitor gets no slot and hides the dots and view-all link; none hides
     * the section.
     */
    private void setExhiAdapter() {

        if (exhi_list_sorting.size() > 4) {
            exhi_list_sorting.add(null);
            exhibitorAddAdapter = new ExhibitorAddAdapter(getActivity(), exhi_list_sorting,callback);
            exhibitor_add_slider.setAdapter(exhibitorAddAdapter);
            setUiPageViewController3();
            if (Constant.NEED_TO_SHOW_EXHIBITOR) {
                exhibitor_pager_layout.setVisibility(View.VISIBLE);
            } else {
                exhibitor_pager_layout.setVisibility(View.GONE);
            }
        } else if (exhi_list_sorting.size() == 1) {
            exhibitorAddAdapter = new ExhibitorAddAdapter(getActivity(), exhi_list_sorting,callback);
            exhibitor_add_slider.setAdapter(exhibitorAddAdapter);
            setUiPageViewController3();
            view_all_exhibitors.setVisibility(View.GONE);
            dot_lay_add2.setVisibility(View.GONE);
            if (Constant.NEED_TO_SHOW_EXHIBITOR) {
                exhibitor_pager_layout.setVisibility(View.VISIBLE);
            } else {
                exhibitor_pager_layout.setVisibility(View.GONE);
            }
        } else if (exhi_list_sorting.size() == 4) {
            exhi_list_sorting.add(null);
            exhibitorAddAdapter = new ExhibitorAddAdapter(getActivity(), exhi_list_sorting,callback);
            exhibitor_add_slider.setAdapter(exhibitorAddAdapter);
            setUiPageViewController3();
            if (Constant.NEED_TO_SHOW_EXHIBITOR) {
                exhibitor_pager_layout.setVisibility(View.VISIBLE);
            } else {
                exhibitor_pager_layout.setVisibility(View.GONE);
            }
        } else if (exhi_list_sorting.size() == 3) {
            exhi_list_sorting.add(null);
            exhibitorAddAdapter = new ExhibitorAddAdapter(getActivity(), exhi_list_sorting,callback);
            exhibitor_add_slider.setAdapter(exhibitorAddAdapter);
            setUiPageViewController3();
            if (Constant.NEED_TO_SHOW_EXHIBITOR) {
                exhibitor_pager_layout.setVisibility(View.VISIBLE);
            } else {
                exhibitor_pager_layout.setVisibility(View.GONE);
            }
        } else if (exhi_list_sorting.size() == 2) {
            exhi_list_sorting.add(null);
            exhibitorAddAdapter = new ExhibitorAddAdapter(getActivity(), exhi_list_sorting,callback);
            exhibitor_add_slider.setAdapter(exhibitorAddAdapter);
            setUiPageViewController3();
            if (Constant.NEED_TO_SHOW_EXHIBITOR) {
                exhibitor_pager_layout.setVisibility(View.VISIBLE);
            } else {
                exhibitor_pager_layout.setVisibility(View.GONE);
            }
        } else if (exhi_list_sorting.size() == 0) {
            exhibitor_pager_layout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the news pager and its dots from mSocialFeeds.
     */
    private void setNewsAdapter() {
        newsAddAdapter = new NewsAddAdapter(getActivity(), mSocialFeeds);
        news_add_slider.setAdapter(newsAddAdapter);
        setUiPageViewController1();
    }

    /**
     * Reads social links from the SOCIAL_LINKS file or the database. Each link puts type to link
     * in mQueryMap1, a later link of the same type replacing the earlier, and adds type=link& to
     * mAppendURL: links x=a and y=b give x=a&y=b&. eventid is added last.
     */
    private void loadSocialLinksFromDB() {
        DBAccessHelper helper = DBAccessHelper.instance(QuaretroApplication.getAppContext());
        if (FileWritterJson.isFilePresent(QuaretroApplication.getAppContext(), JsonFileName.FIRST_TIME.tableName())) {
            try {
                socialLinks = mapper.readValue(FileWritterJson.read(QuaretroApplication.getAppContext(), JsonFileName.SOCIAL_LINKS.tableName()), SocialLinks.class);
                System.out.println("social links = " + socialLinks.toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            socialLinks = helper.getSocialLinks();
        }
        if (socialLinks != null) {
            // mQueryMap is created when missing; the links themselves go to mQueryMap1.
            if (mQueryMap == null) {
                mQueryMap = new HashMap<>();
            }
            for (SocialLink link : socialLinks) {
                String link1 = link.getLink();
                String linktype = link.getLinktype();
                if (!link1.isEmpty()) {
                    linktype.isEmpty();
                }
                RequestBody.create(MediaType.parse("text/plain"), link1);
                mQueryMap1.put(linktype, link1);
                System.out.println("FeedFragment.loadSocialLinksFromDB" + link1 + linktype);
                // Build the "type=link&" query string from all social links
                if (TextUtils.isEmpty(mAppendURL)) {
                    mAppendURL = linktype + "=" + link1 + "&";
                    continue;
                }
                mAppendURL = mAppendURL + linktype + "=" + link1 + "&";
            }
            mQueryMap1.put("eventid", PrefUtil.getString(getActivity(), "eventid"));
        }
    }

    /** Orders speakers by the text form of their featured flag ("false" before "true"). */
    public class ComparatorUser implements Comparator {


        @Override
        public int compare(Object o1, Object o2) {
            Speaker p1 = (Speaker) o1;
            Speaker p2 = (Speaker) o2;
            String isFeatOne = String.valueOf(p1.isFeatured());
            String isFearTwo = String.valueOf(p2.isFeatured());
            int val = isFeatOne.compareTo(isFearTwo);

            if (val == 0) {

                return isFeatOne.compareTo(isFearTwo);
            } else {
                return val;

            }


        }
    }

    /**
     * Builds the sponsor slider. One sponsor: no null slot, dots made INVISIBLE so their space
     * stays, view-all hidden. None hides the section. Two or more get a null slot, so five
     * sponsors give six pages.
     */
    private void setSponsorAdapter() {
        if (sponsorsArrayListSorting.size() == 1) {
            sponsorAddAdapter = new SponsorAddAdapter(getActivity(), sponsorsArrayListSorting, sponsorsTypeArrayList, callback);
            sponsor_add_slider.setAdapter(sponsorAddAdapter);
            setUiPageViewController();
            dot_lay_add.setVisibility(View.INVISIBLE);
            view_all_sponsors.setVisibility(View.GONE);

            if (Constant.NEED_TO_SHOW_SPONSOR) {
                view_pager_layout.setVisibility(View.VISIBLE);
            } else {
                view_pager_layout.setVisibility(View.GONE);
            }
        } else if (sponsorsArrayListSorting.size() == 0) {
            view_pager_layout.setVisibility(View.GONE);
        } else {

            // trailing null entry for the "view all" page
            sponsorsArrayListSorting.add(null);

            sponsorAddAdapter = new SponsorAddAdapter(getActivity(), sponsorsArrayListSorting, sponsorsTypeArrayList, callback);
            sponsor_add_slider.setAdapter(sponsorAddAdapter);
            setUiPageViewController();

            if (Constant.NEED_TO_SHOW_SPONSOR) {
                view_pager_layout.setVisibility(View.VISIBLE);
            } else {
                view_pager_layout.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Any chat row item tap reloads the chat data; the page number passed in is not read.
     */
    @Override
    public void onOverviewItemClick(int fragPage) {
        System.out.println("OverviewFragment.onOverviewItemClick again reload");
        loadChatData();

    }

    /**
     * Builds the speaker row from speakers. More than four: sorted featured first, the first five
     * plus null, the row shown after 500 ms. Two to four: all plus null. One: no null, view-all
     * hidden. None hides the row. Showing it also needs NEED_TO_SHOW_SPEAKER.
     */
    private void setAdapter() {
        try {

            speakers1.clear();
            if (speakers != null) {
                System.out.println("OverviewFragment.setAdapter size" + speakers.size());
                // The sorted list is reversed in every size branch, so featured speakers come
                // first. For example, 7 speakers give 5 entries plus a null, 6 items.
                if (speakers != null && speakers.size() > 4) {
                    ComparatorUser cu = new ComparatorUser();
                    // Sorting and reversing change the order of the speakers list itself, not of a
                    // copy.
                    Collections.sort(speakers, cu);
                    Collections.reverse(speakers);
                    for (int i = 0; i < 5; i++) {
                        speakers1.add(speakers.get(i));
                    }


                    speakers1.add(null);
                    System.out.println("OverviewFragment.setAdapter  agi" + speakers1.size());

                    oSpeakerAdapter = new OSpeakerAdapter(speakers1, getActivity(), callback);
                    recyclerView.setAdapter(oSpeakerAdapter);
                    oSpeakerAdapter.notifyDataSetChanged();

                    if (Constant.NEED_TO_SHOW_SPEAKER) {
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        spkear_lin.setVisibility(View.VISIBLE);
                                    }
                                },
                                500);
                    } else {
                        spkear_lin.setVisibility(View.GONE);
                    }
                } else if (speakers != null && speakers.size() == 4) {
                    ComparatorUser cu = new ComparatorUser();
                    Collections.sort(speakers, cu);
                    Collections.reverse(speakers);
                    for (int i = 0; i < 4; i++) {
                        speakers1.add(speakers.get(i));
                    }


                    speakers1.add(null);
                    System.out.println("OverviewFragment.setAdapter  agi" + speakers1.size());

                    oSpeakerAdapter = new OSpeakerAdapter(speakers1, getActivity(), callback);
                    recyclerView.setAdapter(oSpeakerAdapter);
                    oSpeakerAdapter.notifyDataSetChanged();

                    if (Constant.NEED_TO_SHOW_SPEAKER) {
                        spkear_lin.setVisibility(View.VISIBLE);
                    } else {
                        spkear_lin.setVisibility(View.GONE);
                    }
                } else if (speakers != null && speakers.size() == 3) {
                    ComparatorUser cu = new ComparatorUser();
                    Collections.sort(speakers, cu);
                    Collections.reverse(speakers);
                    for (int i = 0; i < 3; i++) {
                        speakers1.add(speakers.get(i));
                    }


                    speakers1.add(null);
                    System.out.println("OverviewFragment.setAdapter  agi" + speakers1.size());

                    oSpeakerAdapter = new OSpeakerAdapter(speakers1, getActivity(), callback);
                    recyclerView.setAdapter(oSpeakerAdapter);
                    oSpeakerAdapter.notifyDataSetChanged();

                    if (Constant.NEED_TO_SHOW_SPEAKER) {
                        spkear_lin.setVisibility(View.VISIBLE);
                    } else {
                        spkear_lin.setVisibility(View.GONE);
                    }
                } else if (speakers != null && speakers.size() == 2) {
                    ComparatorUser cu = new ComparatorUser();
                    Collections.sort(speakers, cu);
                    Collections.reverse(speakers);
                    for (int i = 0; i < 2; i++) {
                        speakers1.add(speakers.get(i));
                    }


                    speakers1.add(null);
                    System.out.println("OverviewFragment.setAdapter  agi" + speakers1.size());

                    oSpeakerAdapter = new OSpeakerAdapter(speakers1, getActivity(), callback);
                    recyclerView.setAdapter(oSpeakerAdapter);
                    oSpeakerAdapter.notifyDataSetChanged();

                    if (Constant.NEED_TO_SHOW_SPEAKER) {
                        spkear_lin.setVisibility(View.VISIBLE);
                    } else {
                        spkear_lin.setVisibility(View.GONE);
                    }
                } else if (speakers != null && speakers.size() == 1) {
                    ComparatorUser cu = new ComparatorUser();
                    Collections.sort(speakers, cu);
                    Collections.reverse(speakers);
                    for (int i = 0; i < 1; i++) {
                        speakers1.add(speakers.get(i));
                    }


                    oSpeakerAdapter = new OSpeakerAdapter(speakers1, getActivity(), callback);
                    recyclerView.setAdapter(oSpeakerAdapter);
                    oSpeakerAdapter.notifyDataSetChanged();
                    view_all_speakers.setVisibility(View.GONE);

                    if (Constant.NEED_TO_SHOW_SPEAKER) {
                        spkear_lin.setVisibility(View.VISIBLE);
                    } else {
                        spkear_lin.setVisibility(View.GONE);
                    }


                } else if (speakers != null && speakers.size() == 0) {
                    spkear_lin.setVisibility(View.GONE);
                }
            } else {
                spkear_lin.setVisibility(View.GONE);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Fetches the event's speakers. Unless in bookmark mode, the SPEAKER JSON file is deleted and
     * written again from the reply, the speakers are stored in the database and the application,
     * and then appended to the speakers field.
     */
    private void refreshSpeakerData() {


        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        String filter = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
        Call<ResponseBody> responseBodyCall = restApi.eventForSpeakers(filter, Utils.getAlDeviceDetails(getActivity()), PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID), PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN));

        responseBodyCall.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        Response<ResponseBody> res = response;
                        System.out.print(res);
                        String resp = response.body().string();
                        System.out.println("NewExhibitorFragment.onResponse" + resp);
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode rootNode = mapper.readTree(resp);

                        if (!isFromBookmarks) {
                            Speakers speakers1 = mapper.readValue(rootNode.get("resource").toString(), Speakers.class);
                            FileWritterJson.deleteFile(getActivity(), JsonFileName.SPEAKER.tableName());
                            FileWritterJson.create(getActivity(), JsonFileName.SPEAKER.tableName(), rootNode.get("resource").toString());
                            DBAccessHelper.instance(getActivity()).insertSpeakers(speakers1);
                            QuaretroApplication.getInstance().setSpeakers(speakers1);


                            speakers.addAll(speakers1);
                        }


                    }
                } catch (Exception exce) {
                    exce.printStackTrace();
                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable
                    t) {
                String tag = "Error EventTable";
                Log.e(tag, t.getLocalizedMessage() + "");

            }
        });

    }

    /**
     * Fetches the event's exhibitors and stores them in the database, except in bookmark mode; the
     * slider is not rebuilt here.
     */
    private void refreshExhibitorsData() {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        String filter = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
        Call<ResponseBody> responseBodyCall = restApi.eventForExhibitors(filter, Utils.getAlDeviceDetails(getActivity()), PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID), PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN));

        responseBodyCall.enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        Response<ResponseBody> res = response;
                        System.out.print(res);
                        String resp = response.body().string();
                        System.out.println("NewExhibitorFragment.onResponseOverview" + resp);

                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode rootNode = mapper.readTree(resp);

                        if (!isFromBookmarks) {  //for normal Exhibitors.
                            Exhibitors exhibitors = mapper.readValue(rootNode.get("resource").toString(), Exhibitors.class);
                            DBAccessHelper.instance(getActivity()).insertExhibitors(exhibitors);

                        }
                    }
                } catch (Exception exce) {
                    exce.printStackTrace();


                }


            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable
                    t) {
                String tag = "Error EventTable";
                Log.e(tag, t.getLocalizedMessage() + "");

            }
        });
    }

    /**
     * Runs on a background thread from getSyncData. In single-speaker mode it loads that speaker
     * from the database and attaches sessions through the session-speaker links, or by speaker id
     * when there are none, each session taking the first color for its color id. Otherwise it
     * takes the application's speaker data.
     */
    private void loadSpeakersFromDB() {
        DBAccessHelper dbAccessHelper = DBAccessHelper.instance(QuaretroApplication.getAppContext());

        if (loadSingleSpeaker) {


            speakers = dbAccessHelper.getSpeakers(speakerId + "");
            // this is to fetch only one speaker


            if (speakers != null) {
                int sizeSpeaker = speakers.size();
                for (int j = 0; j < sizeSpeaker; j++) {

                    speaker = speakers.get(j);
                    Sessions sessions = null;
                    SessionSpeakersList sessionSpeakersList = dbAccessHelper.getSessionSpeakersListBySpeakerId(speaker.getSpeakerid() + "");
                    if (sessionSpeakersList != null) {
                        sessions = dbAccessHelper.getSessionsBySessionIdList(sessionSpeakersList);
                    } else {
                        sessions = dbAccessHelper.getSessionsBySpeakerId(speaker.getSpeakerid() + "");
                    }

                    SpeakerSessions speakerSessions = new SpeakerSessions();

                    // Loading the session colors from the database as well
                    if (sessions != null) {
                        int size = sessions.size();

                        for (int i = 0; i < size; i++) {
                            Session session = sessions.get(i);
                            SessionColors sessionColors = dbAccessHelper.getSessionColors(session.getColorid() + "");
                            if (sessionColors != null && sessionColors.size() > 0) {
                                session.setColor(sessionColors.get(0));
                            }
                            sessions.set(i, session);
                        }

                        speakerSessions.addAll(sessions);
                        speaker.setSpeakerSessions(speakerSessions);
                    }

                    speakers.set(j, speaker);
                }
            }
        } else {// this is to load all speakers

            try {
                // The new empty list is replaced at once by the application's load; if that load
                // throws, the empty list stays.
                if (speakers == null) {
                    speakers = new Speakers();
                }

                speakers = QuaretroApplication.loadSpeakersData();
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Builds speakers from saved bookmarks. Speakers with no sessions get them: in file mode both
     * the link list and the sessions are parsed from the SESSION_SPEAKERS file, otherwise from the
     * database. The loop's local speakers shadows the field, which gets all bookmarked speakers
     * appended only after the loop.
     */
    private void loadSpeakersFromBookmarks() {

        try {
            Speakers file_speakers = new Speakers();
            HashMap<String, Speakers> getAllSpeakers = BookmarkHelper.instance().getSpeakerBookmarks(QuaretroApplication.getAppContext());
            if (getAllSpeakers != null && getAllSpeakers.size() > 0) {
                Set set = getAllSpeakers.keySet();
                Iterator it = set.iterator();
                while (it.hasNext()) {
                    String keyVal = (String) it.next();
                    Speakers speakers = getAllSpeakers.get(keyVal);

                    if (speakers != null && speakers.size() > 0) {
                        int sizeSpeaker = speakers.size();
                        for (int j = 0; j < sizeSpeaker; j++) {

                            Speaker speaker = speakers.get(j);
                            if (speaker != null && (speaker.getSpeakerSessions() == null || speaker.getSpeakerSessions().size() == 0)) {
                                SessionSpeakersList sessionSpeakersList = null;
                                if (FileWritterJson.isFilePresent(QuaretroApplication.getAppContext(), JsonFileName.FIRST_TIME.tableName())) {
                                    String emailArray = FileWritterJson.read(QuaretroApplication.getAppContext(), JsonFileName.SESSION_SPEAKERS.tableName());
                                    sessionSpeakersList = mapper.readValue(emailArray, SessionSpeakersList.class);
                                } else {
                                    sessionSpeakersList = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionSpeakersListBySpeakerId(speaker.getSpeakerid() + "");
                                }
                                Sessions sessions = null;
                                if (sessionSpeakersList != null) {
                                    if (FileWritterJson.isFilePresent(QuaretroApplication.getAppContext(), JsonFileName.FIRST_TIME.tableName())) {
                                        String emailArray = FileWritterJson.read(QuaretroApplication.getAppContext(), JsonFileName.SESSION_SPEAKERS.tableName());
                                        sessions = mapper.readValue(emailArray, Sessions.class);
                                    } else {
                                        sessions = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionsBySessionIdList(sessionSpeakersList);
                                    }
                                } else {
                                    sessions = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionsBySpeakerId(speaker.getSpeakerid() + "");
                                }
                                if (sessions != null && sessions.size() > 0) {
                                    SpeakerSessions speakerSessions = new SpeakerSessions();
                                    speakerSessions.addAll(sessions);
                                    speaker.setSpeakerSessions(speakerSessions);
                                }


                            }

                        }


                    }
                    file_speakers.addAll(speakers);
                }
            }

            if (speakers == null) {
                speakers = new Speakers();
            }
            speakers.addAll(file_speakers);

        } catch (Exception exceptionBookMark) {
            System.out.print(exceptionBookMark);
        }


    }


    /**
     * Chat data is reloaded on every resume. A pending schedule refresh flag starts a background
     * reload once and is then cleared.
     */
    @Override
    public void onResume() {
        super.onResume();
        System.out.println("resume overview");

        loadChatData();
        if (!QuaretroApplication.SCHEDULE_REFRESH.isEmpty()) {
            if (QuaretroApplication.SCHEDULE_REFRESH.equals(FragmentBaseEnum.SCHEDULE.name())) {
                new LoadScheduleDataFromDBRefresh().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                QuaretroApplication.SCHEDULE_REFRESH = "";
            }
        }
    }


    /**
     * Schedule dots, one per entry of showSession1 including the null slot; the first is selected
     * and, with a theme, tinted.
     */
    private void setUiPageViewController4() {
        try {
            dot_lay_add4.removeAllViews();
            if ((showSession1.size() + 1) > 1) {
                dotsCount4 = showSession1.size();
            } else {
                dotsCount4 = 0;
            }

            dots4 = new ImageView[dotsCount4];

            for (int i = 0; i < dotsCount4; i++) {
                dots4[i] = new ImageView(getActivity());
                dots4[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);

                params.setMargins(8, 0, 8, 0);

                dot_lay_add4.addView(dots4[i], params);
            }
            if (dots4.length > 0)
                dots4[0].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));

            if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                String themecolor = PrefUtil.getString(getActivity(), "eventtheme");
                dots4[0].getDrawable().setColorFilter(Color.parseColor(themecolor), PorterDuff.Mode.SRC_IN);
            }

        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }



    /**
     * Loads track and non-track schedules in the background, but only track schedules are used.
     * When there are any, schedules and a separate copy for event data are replaced and the slider
     * is rebuilt; otherwise nothing changes.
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
            if (_trackSchedules != null && _trackSchedules.size() > 0) {
                schedules = new Schedules();
                schedules_temp = new Schedules();
                schedules.addAll(_trackSchedules);

                schedules_temp.addAll(_trackSchedules);
                QuaretroApplication.getEventData().setSchedules(schedules_temp);
                setScheduleAdapter();

            }
        }
    }
    /**
     * Schedules load first. Feeds are fetched only when the application has none, and links are
     * read before loadFeeds because its request sends the query map they build.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadScheduleDataFromDB();

        if (!(QuaretroApplication.getInstance().getSocialFeeds() != null && QuaretroApplication.getInstance().getSocialFeeds().size() > 0)) {
            loadSocialLinksFromDB();
            loadFeeds();
        }
    }

    /**
     * Fetches sponsors when the application has none. Returns at once if restApi has not been set.
     * With no stored event id the filter is empty. A reply with sponsors is stored in the
     * application, sorted, trimmed to five and shown; an empty one hides the section.
     */
    private void loadSponsorData() {
        if (restApi == null)
            return;
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter = "";
        if (!PrefUtil.getString(getActivity(), "eventid").isEmpty()) {
            filter = "(eventid=" + PrefUtil.getString(getActivity(), "eventid") + ")";
        }
        restApi.getNewSponsorData(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        System.out.print(response);
                        sponsors = new Sponsors();
                        checkSponosrList = new ArrayList<Sponsor>();
                        String data = response.body().string();
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode rootNode = mapper.readTree(data);
                        System.out.print(rootNode);
                        sponsors = mapper.readValue(data, Sponsors.class);
                        QuaretroApplication.getInstance().setSponsors(sponsors);

                        if (sponsors != null && sponsors.getResource().size() > 0) {
                            // Added without clearing: onCreateView clears both sponsor lists just
                            // before it calls this method.
                            sponsorsArrayList.addAll(sponsors.getResource());

                            Comparator comparator = new ComparatorSponsor();
                            Collections.sort(sponsorsArrayList, comparator);

                            if (Constant.NEED_TO_SHOW_SPONSOR) {
                                view_pager_layout.setVisibility(View.VISIBLE);
                            } else
                                view_pager_layout.setVisibility(View.GONE);

                            if (sponsorsArrayList.size() > 5) {
                                for (int i = 0; i < 5; i++) {
                                    sponsorsArrayListSorting.add(sponsorsArrayList.get(i));
                                }
                            } else {
                                sponsorsArrayListSorting.addAll(sponsorsArrayList);
                            }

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

    /**
     * Has chatMgr load local data first, then server data.
     */
    private void setData() {
        chatMgr.getLocalData();
        chatMgr.getServerData();

    }

    /**
     * Sends mQueryMap1 to the social feed service and reads the data node. When it parses,
     * setAdapter rebuilds the speaker row and the feeds go to the application, then the home news
     * slider is built from them. The section is left hidden, for the scroll listener to show. Any
     * error is dropped without output.
     */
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
                    SocialFeeds feeds = mapper.readValue(mapper.readTree(data).get("data").toString(), SocialFeeds.class);

                    if (feeds != null) {
                        setAdapter();
                        QuaretroApplication.getInstance().setSocialFeeds(feeds);
                    }
                    setHomeNewsAdapter();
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
     * While notifications are flagged on, the pulse and its container are shown and started;
     * otherwise only the pulse is hidden, and its container keeps its visibility.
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
     * Either refresh flag set to true starts a background load and clears that flag, so it runs
     * once. Otherwise schedules come from event data when it has some, else from a background
     * load.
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
             if (_event != null && _event.getSchedules() != null && _event.getSchedules().size() > 0) {
                Schedules _schedules = _event.getSchedules();
                if (_schedules != null) {
                    schedules = new Schedules();
                    schedules_temp = new Schedules();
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

    /**
     * Request code 200 comes from the schedule detail screen opened by the slider; a result whose
     * refresh extra equals refresh reloads schedules.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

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


    /**
     * Pager for the schedule slider. A null entry becomes the view-all page; any other entry
     * becomes a session card with time, title, speakers, room and bookmark icon.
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

        @SuppressLint("NewApi")
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated against the container without being attached, and is added to
            // the container below.
            View viewItem = inflater.inflate(R.layout.track_name_inflate_one, container, false);
            MontserratTextView title = (MontserratTextView) viewItem.findViewById(R.id.title);
            MontserratTextView time = (MontserratTextView) viewItem.findViewById(R.id.time);
            MontserratTextView room = (MontserratTextView) viewItem.findViewById(R.id.room);
            MontserratTextView status = (MontserratTextView) viewItem.findViewById(R.id.status);
            MontserratTextView img1text = (MontserratTextView) viewItem.findViewById(R.id.img1);
            LinearLayout img1 = (LinearLayout) viewItem.findViewById(R.id.img1_lay);

            LinearLayout speaker_detl = (LinearLayout) viewItem.findViewById(R.id.speaker_visibilty);

            LinearLayout img2 = (LinearLayout) viewItem.findViewById(R.id.img2_lay);
            LinearLayout img3 = (LinearLayout) viewItem.findViewById(R.id.img3_lay);


            ImageView imageView1 = (ImageView) viewItem.findViewById(R.id.image1);
            ImageView imageView2 = (ImageView) viewItem.findViewById(R.id.image2);
             ImageView imageView3 = (ImageView) viewItem.findViewById(R.id.image3);
            ImageView imageView4 = (ImageView) viewItem.findViewById(R.id.image4);
            RelativeLayout schedule_image_new_rela = (RelativeLayout) viewItem.findViewById(R.id.sch_rela);
            RelativeLayout view_all_txt = (RelativeLayout) viewItem.findViewById(R.id.view_all_txt);
            RelativeLayout rel_ex = (RelativeLayout) viewItem.findViewById(R.id.rel_ex);
            MontserratTextView img2text = (MontserratTextView) viewItem.findViewById(R.id.img2);
            MontserratTextView img3text = (MontserratTextView) viewItem.findViewById(R.id.img3);
            MontserratTextView mSpeaker1 = (MontserratTextView) viewItem.findViewById(R.id.speaker1_name_tv);
            MontserratTextView mSpeaker2 = (MontserratTextView) viewItem.findViewById(R.id.speaker2_name_tv);
            MontserratTextView mSpeaker3 = (MontserratTextView) viewItem.findViewById(R.id.speaker3_name_tv);
            MontserratTextView img4text = (MontserratTextView) viewItem.findViewById(R.id.img4);

            MontserratTextView se_view_txt = (MontserratTextView) viewItem.findViewById(R.id.se_view_txt);
            ImageView se_arr = (ImageView) viewItem.findViewById(R.id.se_arr);

            LinearLayout timezoneNoteLayout = (LinearLayout) viewItem.findViewById(R.id.lin_timezone_note);
            MontserratTextView date = (MontserratTextView) viewItem.findViewById(R.id.date);
            MontserratTextView note = (MontserratTextView) viewItem.findViewById(R.id.note);

            final ImageView mBookmarkIcon = viewItem.findViewById(R.id.bookmark_icon);

            if (!PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID).isEmpty()
                    && PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID).equalsIgnoreCase("791")) {
                se_view_txt.setText("Ver Tudo");
            }

            container.addView(viewItem);

            // The view-all page always opens the calendar schedule, unlike session_view_all, which
            // follows the stored view style.
            if (showSession1.get(position) == null) {
                view_all_txt.setVisibility(View.VISIBLE);
                rel_ex.setVisibility(View.GONE);
                if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                    String get_theme = PrefUtil.getString(getActivity(), "eventtheme");
                    se_view_txt.setTextColor(Color.parseColor(get_theme));
                    se_arr.setColorFilter(Color.parseColor(get_theme), PorterDuff.Mode.SRC_IN);

                }

                view_all_txt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            callback.OnApiCall();

                            QuaretroActivity.instance().allowMultipleLoginCheck();

                            QuaretroActivity.instance().loadEventDataEventSettings();
                            QuaretroActivity.instance().BottomMenuVisibilityCheck();
                            MenuData schedule = new MenuData();
                            schedule.setMenuType(MenuType.SCHEDULE);
                            schedule.setIcon(R.drawable.schedule_background);
                            schedule.setSelectedIcon(R.drawable.schedule_white);
                            schedule.setPosition(1);
                            schedule.setSelectedMenuType(schedule.getMenuType());
                            if (QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData != null) {
                                QuaretroActivity.instance().mNavigationMenuAdapter.previousMenuData = schedule;
                            }
                            QuaretroActivity.instance().main_menu_data = schedule;
                            QuaretroActivity.instance().displaySchedules(Constant.SCHEDULE_NAME);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }else {

                        final Session session = sessions.get(position);

                        ArrayList<String> speaker_name = new ArrayList<>();
                        ArrayList<String> speaker_img = new ArrayList<>();

                        view_all_txt.setVisibility(View.GONE);
                        rel_ex.setVisibility(View.VISIBLE);
                // The card opens the session detail for general and private sessions. Any other
                // type opens it only when setScheduleAdapter flagged the session as additional for
                // the current user; otherwise an upgrade message shows as a toast.
                schedule_image_new_rela.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                // Preventing multiple clicks, using threshold of 1 second
                                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000 ) {
                                    return;
                                }
                                mLastClickTime = SystemClock.elapsedRealtime();

                                callback.OnApiCall();
                                QuaretroActivity.instance().allowMultipleLoginCheck();

                                QuaretroActivity.instance().loadEventDataEventSettings();

                                QuaretroActivity.instance().BottomMenuVisibilityCheck();


                                // The session is read again from showSession1 at this page's
                                // position when the tap happens.
                                final Session session = showSession1.get(position);

                                EventData eventData = new EventData();
                                CalenderEventData calenderEventData = new CalenderEventData();

                                eventData.setDate(session.getCreatedby());
                                eventData.setDescription(session.getDescription());
                                eventData.setEndDate(session.getEndtime());
                                eventData.setLocation(session.getLocation());
                                eventData.setRoom_no(session.getRoom_id());

                                eventData.setSessionColor(session.getColor());
                                if (session.getSpeaker() != null)
                                {
                                   eventData.setSpeaker_name(session.getSpeaker().getFirstname() + " " + session.getSpeaker().getLastname());

                                    eventData.setSpeaker(session.getSpeaker());

                                } else {
                                    eventData.setSpeaker_name("");
                                }

                                eventData.setSessionId(String.valueOf(session.getSessionid()));
                                eventData.setTitle(session.getTitle());
                                eventData.setSessionFiles(session.getFiles());
                                eventData.setSpeakerId(session.getSpeakerid());
                                eventData.setSupportingSpeakers(session.getSupportinSpeakers());
                                eventData.setStartDate(session.getStarttime());
                                eventData.setVideo_link(session.getVideolink());
                                eventData.setAdditionalvideo1(session.getAdditionalvideo1());
                                eventData.setAdditionalvideo2(session.getAdditionalvideo2());
                                eventData.setAdditionalvideo3(session.getAdditionalvideo3());
                                eventData.setAdditionalvideo4(session.getAdditionalvideo4());
                                eventData.setFile1(session.getFile1());
                                eventData.setFile2(session.getFile2());
                                eventData.setFile3(session.getFile3());
                                eventData.setFile4(session.getFile4());
                                eventData.setFile5(session.getFile5());
                                eventData.setRestrictstarttime1(session.getRestrictstarttime1());
                                eventData.setRestrictstarttime2(session.getRestrictstarttime2());
                                eventData.setRestrictstarttime3(session.getRestrictstarttime3());
                                eventData.setRestrictstarttime4(session.getRestrictstarttime4());
                                eventData.setRestrictstarttime5(session.getRestrictstarttime5());
                                eventData.setAdditionalSession(session.getAdditionalSession());
                                if (null != session.getSupportinSpeaker()) {
                                    eventData.setSupport_speaker_name(session.getSupportinSpeaker().getFirstname() + " " + session.getSupportinSpeaker().getLastname());
                                    eventData.setSupportingSpeakerId(session.getSupportinSpeaker().getSpeakerid());
                                }
                                calenderEventData.setEventData(eventData);
                                if(session.getSessiontype().equals("general")) {


                                    Intent intent = new Intent(getActivity(), ScheduleDetailNewChanges.class);
                                    intent.putExtra("CalenderEventData", calenderEventData);
                                    // Request code 200 lets onActivityResult reload schedules when
                                    // the detail screen returns a refresh.
                                    startActivityForResult(intent, 200);

                                }else {
                                    if(session.getSessiontype().equals("private")){
                                        Intent intent = new Intent(getActivity(), ScheduleDetailNewChanges.class);
                                        intent.putExtra("CalenderEventData", calenderEventData);
                                        startActivityForResult(intent, 200);

                                    }else{
                                        if(session.getAdditionalSession()){

                                            Intent intent = new Intent(getActivity(), ScheduleDetailNewChanges.class);
                                            intent.putExtra("CalenderEventData", calenderEventData);
                                            startActivityForResult(intent, 200);


                                        }else{
                                            Toast.makeText(getActivity(),getResources().getString(R.string.upgrade_to_premium),Toast.LENGTH_SHORT).show();

                                        }

                                    }
                                }

                            }
                        });


                                // Start and end times as formatted by Utils, joined by a spaced
                                // hyphen.
                                time.setText(Utils.getTimeFromString(session.getStarttime()) + " - " + Utils.getTimeFromString(session.getEndtime()));



                                  /*     start time*/
                String startTimeStringValue = session.getStarttime();

                // The part of the start time before the first space is the stored date; when the
                // local date from Utils differs from it, the note gives the local day and month.
                String[] separated = startTimeStringValue.split(" ");
                String Date = separated[0]; //date


                System.out.println("GetOnlyDate=====>" + Utils.getDateFromStringDateNew(session.getStarttime())+ "/" + Date);


                // Show the timezone note when the local date differs from the session's date
                if (Utils.getDateFromStringDateNew(session.getStarttime()).equals(Date)) {

                    timezoneNoteLayout.setVisibility(View.GONE);
                }else{
                    timezoneNoteLayout.setVisibility(View.VISIBLE);

                    try {

                        String mDateText = new Utils().getMonthNameFromDate(Utils.getDateFromStringDateNew(session.getStarttime()));
                        String mDayText = "" + new Utils().getDayNumFromDate(Utils.getDateFromStringDateNew(session.getStarttime()));

                        String dateNew = mDayText + " " + mDateText;
                        date.setText(dateNew);
                        note.setText("This session is on "+dateNew+" as per your local timezone");
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }



                }

                            /*end of start time*/


                                title.setText(session.getTitle());

                                // The main speaker comes first, as first last, company when the
                                // company is not blank. The title is 15 sp when there are speakers
                                // and 30 sp when there are none.
                                if(session.getSpeaker() !=null)
                                {
                                    String firstname = session.getSpeaker().getFirstname();
                                    String lastname = session.getSpeaker().getLastname();
                                    String company  = session.getSpeaker().getCompany();

                                    if (!TextUtils.isEmpty(company) && !TextUtils.isEmpty(company.trim())) {

                                        speaker_name.add(firstname + " " + lastname + ", " + company);

                                    } else {

                                        speaker_name.add(firstname + " " + lastname);
                                    }

                                    speaker_img.add(session.getSpeaker().getProfileimage());
                                    title.setTextSize(15);
                                    speaker_detl.setVisibility(View.VISIBLE);
                                } else {

                                    if(session.getSupportinSpeakers() !=null && session.getSupportinSpeakers().size() > 0)
                                    {

                                        title.setTextSize(15);
                                        speaker_detl.setVisibility(View.VISIBLE);

                                    } else {

                                        title.setTextSize(30);
                                        speaker_detl.setVisibility(View.GONE);

                                    }

                                }





                                // Same checks and the same detail screen as the card tap.
                                speaker_detl.setOnClickListener(new View.OnClickListener() {
                                    public void onClick(View view) {

                                        // Preventing multiple clicks, using threshold of 1 second
                                        if (SystemClock.elapsedRealtime() - mLastClickTime < 1000){
                                            return;
                                        }
                                        mLastClickTime = SystemClock.elapsedRealtime();

                                        callback.OnApiCall();

                                        QuaretroActivity.instance().allowMultipleLoginCheck();

                                        QuaretroActivity.instance().loadEventDataEventSettings();

                                        QuaretroActivity.instance().BottomMenuVisibilityCheck();
                                        final Session session = showSession1.get(position);

                                        EventData eventData = new EventData();
                                        CalenderEventData calenderEventData = new CalenderEventData();
                                        eventData.setDate(session.getCreatedby());
                                        eventData.setDescription(session.getDescription());
                                        eventData.setEndDate(session.getEndtime());
                                        eventData.setLocation(session.getLocation());

                                        eventData.setRoom_no(session.getRoom_id());
                                        eventData.setSessionColor(session.getColor());
                                        if (session.getSpeaker() != null) {
                                            eventData.setSpeaker_name(session.getSpeaker().getFirstname() + " " + session.getSpeaker().getLastname());
                                            eventData.setSpeaker(session.getSpeaker());
                                        } else {
                                            eventData.setSpeaker_name("");
                                        }
                                        eventData.setSessionId(String.valueOf(session.getSessionid()));
                                        eventData.setTitle(session.getTitle());
                                        eventData.setSessionFiles(session.getFiles());
                                        eventData.setSpeakerId(session.getSpeakerid());
                                        eventData.setSupportingSpeakers(session.getSupportinSpeakers());
                                        eventData.setStartDate(session.getStarttime());
                                        eventData.setVideo_link(session.getVideolink());
                                        eventData.setAdditionalvideo1(session.getAdditionalvideo1());
                                        eventData.setAdditionalvideo2(session.getAdditionalvideo2());
                                        eventData.setAdditionalvideo3(session.getAdditionalvideo3());
                                        eventData.setAdditionalvideo4(session.getAdditionalvideo4());
                                        eventData.setFile1(session.getFile1());
                                        eventData.setFile2(session.getFile2());
                                        eventData.setFile3(session.getFile3());
                                        eventData.setFile4(session.getFile4());
                                        eventData.setFile5(session.getFile5());
                                        eventData.setRestrictstarttime1(session.getRestrictstarttime1());
                                        eventData.setRestrictstarttime2(session.getRestrictstarttime2());
                                        eventData.setRestrictstarttime3(session.getRestrictstarttime3());
                                        eventData.setRestrictstarttime4(session.getRestrictstarttime4());
                                        eventData.setRestrictstarttime5(session.getRestrictstarttime5());
                                        eventData.setAdditionalSession(session.getAdditionalSession());
                                        if (null != session.getSupportinSpeaker()){
                                            eventData.setSupport_speaker_name((session.getSupportinSpeaker().getFirstname()+" "+session.getSupportinSpeaker().getLastname()));
                                            eventData.setSupportingSpeakerId(session.getSupportinSpeaker().getSpeakerid());
                                        }
                                        calenderEventData.setEventData(eventData);


                                        if(session.getSessiontype().equals("general")) {


                                            Intent intent = new Intent(getActivity(), ScheduleDetailNewChanges.class);
                                            intent.putExtra("CalenderEventData", calenderEventData);
                                            startActivityForResult(intent, 200);

                                        }else {
                                            if(session.getSessiontype().equals("private")){
                                                Intent intent = new Intent(getActivity(), ScheduleDetailNewChanges.class);
                                                intent.putExtra("CalenderEventData", calenderEventData);
                                                startActivityForResult(intent, 200);

                                            }else{
                                                if(session.getAdditionalSession()){

                                                    Intent intent = new Intent(getActivity(), ScheduleDetailNewChanges.class);
                                                    intent.putExtra("CalenderEventData", calenderEventData);
                                                    startActivityForResult(intent, 200);


                                                }else{
                                                    Toast.makeText(getActivity(),getResources().getString(R.string.upgrade_to_premium),Toast.LENGTH_SHORT).show();

                                                }

                                            }
                                        }

                                    }
                                });


                                /* supporting speakers' names and images */

                                if(session.getSupportinSpeakers() !=null) {
                                    // Supporting speakers follow the main one, so names and images
                                    // stay aligned by index in their two lists.
                                    for (int i = 0; i < session.getSupportinSpeakers().size(); i++) {
                                        String company = session.getSupportinSpeakers().get(i).getCompany();

                                        if (!TextUtils.isEmpty(company) && !TextUtils.isEmpty(company.trim())) {

                                            speaker_name.add(session.getSupportinSpeakers().get(i).getFirstname() + " " + session.getSupportinSpeakers().get(i).getLastname() + ", " + company);
                                        } else {

                                            speaker_name.add(session.getSupportinSpeakers().get(i).getFirstname() + " " + session.getSupportinSpeakers().get(i).getLastname());

                                        }
                                        speaker_img.add(session.getSupportinSpeakers().get(i).getProfileimage());



                                    }
                                }

                                // Names with a company are shown as "name" plus the company in a colored span
                                if(speaker_name.size() ==1)
                                {


                                    // One name: with a comma, the text before it shows first and
                                    // the company goes on a new line, colored with the theme.
                                    String str = speaker_name.get(0);
                                    if(str.contains(",")) {
                                        String[] arr = str.split(",");
                                        if((arr != null)&&(arr.length >1)) {
                                            SpannableStringBuilder spanTxt = new SpannableStringBuilder();
                                            spanTxt.append(new SpannableString(arr[0].toString()));
                                            try {
                                                String myText = "\n" + arr[1].toString().trim();
                                                SpannableString mySpannableString = new SpannableString(myText);

                                                if (!themecolor.isEmpty()){
                                                    int color = Color.parseColor(themecolor);
                                                    mySpannableString.setSpan(new ForegroundColorSpan(color), 0, arr[1].length(), 0);

                                                }
                                                spanTxt.append(mySpannableString);
                                            }catch (Exception e)
                                            {
                                                e.printStackTrace();
                                            }
                                            mSpeaker1.setText(spanTxt, TextView.BufferType.SPANNABLE);

                                        }
                                    }else {
                                        mSpeaker1.setText(str);
                                    }



                                    img1text.setVisibility(View.INVISIBLE);
                                    Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_img.get(0) + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageView1);
                                    img1.setVisibility(View.VISIBLE);
                                    img2.setVisibility(View.GONE);
                                    img3.setVisibility(View.GONE);
                                    img4text.setVisibility(View.GONE);
                                }else{
                                    if(speaker_name.size() ==2)
                                    {

                                        // Two names: each is split the same way as a single name,
                                        // and two avatars are shown.
                                        String str1 = speaker_name.get(0);
                                        String str2 = speaker_name.get(1);

                                        if(str1.contains(",")) {
                                            String[] arr = str1.split(",");
                                            if((arr != null)&&(arr.length >1)) {
                                                SpannableStringBuilder spanTxt = new SpannableStringBuilder();
                                                spanTxt.append(new SpannableString(arr[0].toString()));
                                                try {
                                                    String myText = "\n" + arr[1].toString().trim();
                                                    SpannableString mySpannableString = new SpannableString(myText);

                                                    if (!themecolor.isEmpty()){
                                                        int color = Color.parseColor(themecolor);
                                                        mySpannableString.setSpan(new ForegroundColorSpan(color), 0, arr[1].length(), 0);

                                                    }
                                                    spanTxt.append(mySpannableString);
                                                }catch (Exception e)
                                                {

                                                }

                                                mSpeaker1.setText(spanTxt, TextView.BufferType.SPANNABLE);

                                            }
                                        }else {
                                            mSpeaker1.setText(str1);
                                        }


                                        if(str2.contains(",")) {
                                            String[] arr = str2.split(",");

                                            if((arr != null)&&(arr.length >1)) {
                                                SpannableStringBuilder spanTxt = new SpannableStringBuilder();
                                                spanTxt.append(new SpannableString(arr[0].toString()));
                                                try {
                                                    String myText = "\n" + arr[1].toString().trim();
                                                    SpannableString mySpannableString = new SpannableString(myText);

                                                    if (!themecolor.isEmpty()){
                                                        int color = Color.parseColor(themecolor);
                                                        mySpannableString.setSpan(new ForegroundColorSpan(color), 0, arr[1].length(), 0);

                                                    }
                                                    spanTxt.append(mySpannableString);
                                                }catch (Exception e)
                                                {

                                                }
                                                mSpeaker2.setText(spanTxt, TextView.BufferType.SPANNABLE);

                                            }
                                        }else {
                                            mSpeaker2.setText(str2);
                                        }

                                        img1text.setVisibility(View.INVISIBLE);
                                        Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_img.get(0) + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageView1);
                                        img2text.setVisibility(View.INVISIBLE);
                                        Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_img.get(1) + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageView2);
                                        img1.setVisibility(View.VISIBLE);
                                        img2.setVisibility(View.VISIBLE);
                                        img3.setVisibility(View.GONE);
                                        img4text.setVisibility(View.GONE);
                                    }else if(speaker_name.size() ==3){

                                        // Three names: the company follows a comma on the same
                                        // line; the third uses colorPrimary rather than the theme
                                        // color.
                                        String str1 = speaker_name.get(0);
                                        String str2 = speaker_name.get(1);
                                        String str3  = speaker_name.get(2);

                                        if(str1.contains(",")) {
                                            String[] arr = str1.split(",");
                                            if((arr != null)&&(arr.length >1)) {
                                                SpannableStringBuilder spanTxt = new SpannableStringBuilder();
                                                spanTxt.append(new SpannableString(arr[0].toString()));
                                                try {
                                                    String myText = "," + arr[1].toString().trim();
                                                    SpannableString mySpannableString = new SpannableString(myText);
                                                    if (!themecolor.isEmpty()){
                                                        int color = Color.parseColor(themecolor);
                                                        mySpannableString.setSpan(new ForegroundColorSpan(color), 0, arr[1].length(), 0);

                                                    }

                                                    spanTxt.append(mySpannableString);
                                                }catch (Exception e)
                                                {

                                                }

                                                mSpeaker1.setText(spanTxt, TextView.BufferType.SPANNABLE);

                                            }
                                        }else {
                                            mSpeaker1.setText(str1);
                                        }


                                        if(str2.contains(",")) {
                                            String[] arr = str2.split(",");

                                            if((arr != null)&&(arr.length >1)) {
                                                SpannableStringBuilder spanTxt = new SpannableStringBuilder();
                                                spanTxt.append(new SpannableString(arr[0].toString()));
                                                try {
                                                    String myText = "," + arr[1].toString().trim();
                                                    SpannableString mySpannableString = new SpannableString(myText);
                                                    if (!themecolor.isEmpty()){
                                                        int color = Color.parseColor(themecolor);
                                                        mySpannableString.setSpan(new ForegroundColorSpan(color), 0, arr[1].length(), 0);

                                                    }

                                                    spanTxt.append(mySpannableString);
                                                }catch (Exception e)
                                                {

                                                }
                                                mSpeaker2.setText(spanTxt, TextView.BufferType.SPANNABLE);

                                            }
                                        }else {
                                            mSpeaker2.setText(str2);
                                        }




                                        if(str3.contains(",")) {
                                            String[] arr = str3.split(",");

                                            if((arr != null)&&(arr.length >1)) {

                                                SpannableStringBuilder spanTxt = new SpannableStringBuilder();
                                                spanTxt.append(new SpannableString(arr[0].toString()));
                                                try {
                                                    String myText = "," + arr[1].toString().trim();
                                                    SpannableString mySpannableString = new SpannableString(myText);
                                                    mySpannableString.setSpan(new ForegroundColorSpan(getActivity().getResources().getColor(R.color.colorPrimary)), 0, arr[1].length(), 0);

                                                    spanTxt.append(mySpannableString);
                                                }catch (Exception e)
                                                {

                                                }

                                                mSpeaker3.setText(spanTxt, TextView.BufferType.SPANNABLE);
                                            }
                                        }else {
                                            mSpeaker3.setText(str3);
                                        }

                                        img1text.setVisibility(View.INVISIBLE);
                                        Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_img.get(0) + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageView1);
                                        img2text.setVisibility(View.INVISIBLE);
                                        Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_img.get(1) + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageView2);
                                        img3text.setVisibility(View.INVISIBLE);
                                        Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_img.get(2) + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageView3);
                                        img1.setVisibility(View.VISIBLE);
                                        img2.setVisibility(View.VISIBLE);
                                        img3.setVisibility(View.VISIBLE);
                                        img4text.setVisibility(View.GONE);

                                    }else  if(speaker_name.size()  > 3)
                                    {

                                        // More than three names: the first three show as plain
                                        // text and a counter shows the rest, so five names give
                                        // +2.
                                        img1.setVisibility(View.VISIBLE);
                                        img2.setVisibility(View.VISIBLE);
                                        img3.setVisibility(View.VISIBLE);
                                        img4text.setVisibility(View.VISIBLE);
                                        img4text.setText("+"+(speaker_name.size()-3));

                                        String ss = speaker_name.get(0);
                                        String ss1 = speaker_name.get(1);
                                        String ss2  = speaker_name.get(2);


                                        mSpeaker1.setText(ss);
                                        mSpeaker2.setText(ss1);
                                        mSpeaker3.setText(ss2);

                                        // When an image is missing, the avatar shows the name's
                                        // first letter, upper-cased, instead.
                                        if((speaker_img.size()) > 0 && !TextUtils.isEmpty(speaker_img.get(0))) {
                                            img1text.setVisibility(View.INVISIBLE);
                                            Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_img.get(0) + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageView1);
                                        }else{

                                            if((ss) !=null && !TextUtils.isEmpty(ss)) {
                                                img1text.setText(String.valueOf(ss.charAt(0)).toUpperCase());
                                            }

                                        }

                                        if((speaker_img.size()) > 1 && !TextUtils.isEmpty(speaker_img.get(1))) {
                                            img2text.setVisibility(View.INVISIBLE);
                                            Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_img.get(1) + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageView2);
                                        }else{
                                            if((ss1) !=null && !TextUtils.isEmpty(ss1)) {
                                                img2text.setText(String.valueOf(ss1.charAt(0)).toUpperCase());
                                            }
                                        }
                                        img3text.setVisibility(View.INVISIBLE);
                                        Picasso.with(getActivity()).load(TalteTraApplication.INSTANCE_URL + "files/" + speaker_img.get(2) + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageView3);



                                    } else {
                                        // With no names, every avatar is hidden.
                                        img1.setVisibility(View.GONE);
                                        img2.setVisibility(View.GONE);
                                        img3.setVisibility(View.GONE);
                                        img4text.setVisibility(View.GONE);
                                    }

                                }







                                // The room shows only when the location is set, is not the text
                                // null, and is not empty.
                                if (session.getLocation() != null && !session.getLocation().equals("null")) {
                                    if (!TextUtils.isEmpty(session.getLocation())) {
                                        room.setVisibility(View.VISIBLE);
                                        room.setText(session.getLocation());
                                    } else {
                                        room.setVisibility(View.GONE);
                                    }
                                } else {
                                    room.setVisibility(View.GONE);
                                }

                // The icon shows the stored bookmark state and carries the session as its tag for
                // the click handler.
                isBookmark = checkIsBookMark(session.getSessionid());
                if (isBookmark) {
                    mBookmarkIcon.setImageResource(R.drawable.bookmark_fillerd);
                } else {
                    mBookmarkIcon.setImageResource(R.drawable.bookmark_outline);
                }
                mBookmarkIcon.setTag(session);
                mBookmarkIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        callback.OnApiCall();
                        QuaretroActivity.instance().allowMultipleLoginCheck();

                        QuaretroActivity.instance().loadEventDataEventSettings();

                        QuaretroActivity.instance().BottomMenuVisibilityCheck();

                        //Login Check
                        if (!TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {

                            Session session1 = (Session) view.getTag();
                            boolean selection;
                            boolean checkBookMark = checkIsBookMark(session1.getSessionid());


                            Log.d("Bookmark", String.valueOf(bookmark));
                            selection = !checkBookMark;
                            updateBookMark(selection, String.valueOf(session1.getSessionid()), mBookmarkIcon);

                            try{
                                // The new state is also copied into NewScheduleOptimizeFragment's
                                // static flag.
                                NewScheduleOptimizeFragment.sIsBookmarked = selection;

                            }catch (Exception e)
                            {

                            }

                        } else {
                            QuaretroActivity.instance().displayLogin();
                        }
                    }
                });

                        }
                        return viewItem;
                    }

        @Override
        public int getCount() {
            // One page per entry, the null slot included.
            return sessions.size();
        }


        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * A bookmark found for the session id sets bookmark and isBookmark and returns true;
         * otherwise it returns false and leaves both fields as they were.
         */
        private boolean checkIsBookMark(int session_id) {
            bookmark = BookmarkHelper.instance().isBookmark(QuaretroApplication.getAppContext(), String.valueOf(session_id));
            if (bookmark != null) {
                isBookmark = true;
                return true;
            } else
                return false;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        private void changeBookMark(boolean isBookMark, ImageView im) {
            if (isBookMark) {
                im.setImageResource(R.drawable.bookmark_fillerd);
            } else {
                im.setImageResource(R.drawable.bookmark_outline);
            }
        }

        /**
         * Sets the icon, adds or removes the local schedule bookmark, then syncs it with the
         * server as type schedule. An empty id only changes the icon.
         */
        private void updateBookMark(boolean isBookMark, String schedule_id, final ImageView im) {
            changeBookMark(isBookMark, im);
            if((schedule_id != null && !TextUtils.isEmpty(schedule_id))) {
                if (isBookMark) {
                    BookmarkHelper.instance().addScheduleBookmark(QuaretroApplication.getAppContext(), schedule_id);
                } else {
                    BookmarkHelper.instance().removeScheduleBookmark(schedule_id);
                }
                BookmarkHelper.instance().updateBookMark(restApi, QuaretroApplication.getAppContext(), schedule_id, BookMarkTyp.SCHEDULE.name().toLowerCase(), null, isBookMark);
                changeBookMark(isBookMark, im);
            }
        }


    }


    /**
     * Sponsor dots, one per entry including the null slot: five sponsors plus null give six dots.
     */
    private void setUiPageViewController() {
        try {
            dot_lay_add.removeAllViews();

            if (sponsorsArrayListSorting.size() + 1 > 1)
                dotsCount = sponsorsArrayListSorting.size();
            else
                dotsCount = 0;

            dots = new ImageView[dotsCount];

            for (int i = 0; i < dotsCount; i++) {
                dots[i] = new ImageView(getActivity());
                dots[i].setImageDrawable(getResources().getDrawable(R.drawable.deselected_dot));

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(8, 0, 8, 0);

                dot_lay_add.addView(dots[i], params);
            }
            if (dots.length > 0) {
                dots[0].setImageDrawable(getResources().getDrawable(R.drawable.selected_dot));

                if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                    String color = PrefUtil.getString(getActivity(), "eventtheme");
                    dots[0].getDrawable().setColorFilter(Color.parseColor(color), android.graphics.PorterDuff.Mode.SRC_IN);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Highlights and tints the dot for the selected sponsor page after resetting the others.
     */
    private void viewpagerSwipeHandlingMethod() {
        sponsor_add_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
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
     * Exhibitor dots, one per entry including the null slot; the first is selected and, with a
     * theme, tinted.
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

    /**
     * Exhibitor page listener, with the same dot handling as the sponsor listener.
     */
    private void viewpagerSwipeHandlingMethod3() {
        exhibitor_add_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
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
    /**
     * Schedule page listener; dots4 must hold one dot for every page.
     */
    private void viewpagerSwipeHandlingMethod4() {
        schedule_add_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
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



    /**
     * News pager dots, one per feed in mSocialFeeds, with no theme tint.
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

    /**
     * News pager listener; the selected dot is highlighted but not tinted.
     */
    private void viewpagerSwipeHandlingMethod1() {
        news_add_slider.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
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

    /**
     * Like LoadScheduleDataFromDB, but with the refresh loader. schedules and schedules_temp are
     * always replaced, yet the slider is rebuilt only when the result is not empty.
     */
    class LoadScheduleDataFromDBRefresh extends AsyncTask<Void, Void, Schedules> {

        Schedules _trackSchedules;
        Schedules _noTrackSchedules;

        @Override
        protected Schedules doInBackground(Void... params) {
            _noTrackSchedules = QuaretroApplication.loadNoTrackScheduleData();
            _trackSchedules = QuaretroApplication.loadTrackScheduleDataRefresh();
            return _trackSchedules;
        }

        @Override
        protected void onPostExecute(Schedules aSchedules) {
            super.onPostExecute(aSchedules);
            schedules = new Schedules();
            schedules_temp = new Schedules();
            if (aSchedules != null && aSchedules.size() > 0) {
                schedules.addAll(aSchedules);
                schedules_temp.addAll(aSchedules);
                QuaretroApplication.getEventData().setSchedules(schedules_temp);

                setScheduleAdapter();
            }
        }
    }

    /**
     * doInBackground only queues the request; the reply is handled on a new thread, which stores
     * the whole event in the database and reloads event data.
     */
    class LoadEventDataForSessionAndSpeaker extends AsyncTask<Void, Void, Void> {

        /**
         * Separate from the fragment's own loadDataAgain: this one stores the full event, not only
         * its session users.
         */
        private void loadDataAgain() {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);

            String filterEvent = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
            restApi.event2(filterEvent).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    if (response.code() == 200) {
                        // Parsing and database writes run on their own thread, off the callback
                        // thread.
                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                ResponseBody responseBody = response.body();
                                if (responseBody != null) {


                                    try {
                                        String jsonData = responseBody.string();
                                        System.out.println("dddddd??? " + jsonData);
                                        ObjectMapper mapper = new ObjectMapper();
                                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                                        JsonNode root = mapper.readTree(jsonData);
                                        EventConfig eventConfig = null;
                                        JsonNode resourceNode = root.get("resource").get(0);
                                        // An empty resource array stops the work here.
                                        if (resourceNode == null) return;
                                        eventConfig = mapper.readValue(resourceNode.toString(), EventConfig.class);
                                        EventTabs eventTabs = null;
                                        DBAccessHelper.instance(getActivity()).insertEventConfig(eventConfig);
                                        if (resourceNode.has("eventTabs")) {
                                            eventTabs = mapper.readValue(resourceNode.get("eventTabs").toString(), EventTabs.class);
                                            DBAccessHelper.instance(getActivity()).insertEventTabs(eventTabs);
                                            QuaretroApplication.getEventData().setEventTabs(null);
                                            QuaretroApplication.getEventData().setEventTabs(eventTabs);
                                        }

                                        Speakers speakers = null;
                                        if (resourceNode.has("speaker_by_eventid")) {
                                            speakers = mapper.readValue(resourceNode.get("speaker_by_eventid").toString(), Speakers.class);
                                            DBAccessHelper.instance(getActivity()).insertSpeakers(speakers);
                                        }
                                        Schedules schedules = null;
                                        if (resourceNode.has("scheduledates_by_eventid")) {
                                            schedules = mapper.readValue(resourceNode.get("scheduledates_by_eventid").toString(), Schedules.class);
                                        }
                                        Tracks tracks = null;
                                        if (resourceNode.has("scheduletracks_by_eventid")) {
                                            tracks = mapper.readValue(resourceNode.get("scheduletracks_by_eventid").toString(), Tracks.class);
                                            DBAccessHelper.instance(getActivity()).insertTracks(tracks);
                                        }
                                        if (resourceNode.has("session_associated_users_by_eventid")) {
                                            sessionUsers = mapper.readValue(resourceNode.get("session_associated_users_by_eventid").toString(), SessionUsers.class);
                                            DBAccessHelper.instance(getActivity()).insertSessionUsersOneByOne(sessionUsers);
                                        }

                                        Sessions sessions = null;
                                        if (resourceNode.has("session_by_eventid")) {
                                            sessions = mapper.readValue(resourceNode.get("session_by_eventid").toString(), Sessions.class);
                                            DBAccessHelper.instance(getActivity()).insertSessions(sessions);
                                        }

                                        SessionColors sessionColors = null;
                                        if (resourceNode.has("sessioncolors_by_session")) {
                                            sessionColors = mapper.readValue(resourceNode.get("sessioncolors_by_session").toString(), SessionColors.class);
                                            DBAccessHelper.instance(getActivity()).insertSessionColors(sessionColors);
                                        }

                                        SessionSpeakersList sessionSpeakersList = null;
                                        if (resourceNode.has("sessionspeakers_by_eventid")) {
                                            sessionSpeakersList = mapper.readValue(resourceNode.get("sessionspeakers_by_eventid").toString(), SessionSpeakersList.class);
                                            DBAccessHelper.instance(getActivity()).insertSessionSpeakersList(sessionSpeakersList);
                                        }

                                        // Link sessions, speakers and colors into each schedule's tracks before storing
                                        try {
                                            // Each track takes the sessions for its id; each
                                            // session gets supporting speakers from the links,
                                            // then its main and supporting speaker and its color
                                            // by id. A missing list throws, skipping the rest of
                                            // the linking and insertSchedules.
                                            for (Schedule schedule : schedules) {
                                                for (Track track : schedule.getTracks()) {
                                                    track.setSessions(sessions.getSessionsById(track.getScheduletrackid()));

                                                    for (Session list : track.getSessions()) {

                                                        if (sessionSpeakersList != null && sessionSpeakersList.size() > 0) {
                                                            Speakers tempSpeakers = new Speakers();
                                                            for (SessionSpeakers sessionSpeaker : sessionSpeakersList) {
                                                                if (sessionSpeaker.getSessionid() == list.getSessionid()) {
                                                                    Speaker speaker = speakers.getSpeakerById(sessionSpeaker.getSpeakerid());
                                                                    tempSpeakers.add(speaker);
                                                                }
                                                            }
                                                            list.setSupportinSpeakers(tempSpeakers);
                                                        }
                                                        list.setSpeaker(speakers.getSpeakerById(list.getSpeakerid()));
                                                        list.setSupportinSpeaker(speakers.getSpeakerById(list.getSupportingspeakerid()));
                                                        list.setColor(sessionColors.getColorByColorId(list.getColorid()));
                                                    }

                                                }

                                            }

                                            DBAccessHelper.instance(getActivity()).insertSchedules(schedules);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // The event data parts are cleared before the background
                                        // loaders reload them from the database.
                                        QuaretroApplication.getEventData().setSchedules(null);
                                        QuaretroApplication.getEventData().setNoTrackSchedules(null);
                                        QuaretroApplication.getEventData().setSpeakers(null);
                                        QuaretroApplication.getEventData().setSessionColors(null);
                                        QuaretroApplication.getEventData().setSessions(null);
                                        QuaretroApplication.getEventData().setSessionSpeakersList(null);
                                        QuaretroApplication.getEventData().setTracks(null);

                                        QuaretroApplication.loadSchedulesInBackground(2);
                                        QuaretroApplication.loadSpeakersInBackground();
                                        Schedules schedules2 = QuaretroApplication.getEventData().getSchedules();
                                        QuaretroApplication.getEventData().setSchedules(schedules2);
                                        // The menu icon's click listener is set again.
                                        if (menu_icon != null) {
                                            menu_icon.setOnClickListener(new View.OnClickListener() {
                                                @Override
                                                public void onClick(View view) {
                                                    System.out.println("clicked::::yes");
                                                    QuaretroActivity.instance().onNavigationMenuIconClick();
                                                }
                                            });
                                        }
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
                        thread.start();


                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    Log.e("Error EventTable", "" + t.getLocalizedMessage());
                }
            });
        }

        @Override
        protected Void doInBackground(Void... voids) {
            loadDataAgain();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }
}
