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

public class OverviewFragment extends Fragment implements ChatThreadsListener, OverviewClickListener {

    /**
     * The host activity must implement this; onAttach enforces it.
     */
    public interface PollDialogCallback {
        void OnApiCall();
    }

    private BaseActivity mActivity;
    private View mView;

    @Inject
    Bus mBus;
    Bundle mArguments;
    ObjectMapper mapper;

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
    PulsatorLayout pulse; boolean firstAnimation=false;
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
    ExhibitorAddAdapter exhibitorAddAdapter = null;
    private int news_dots_count;
    LinearLayout dot_lay_add, dot_lay_add1,dot_lay_add2,dot_lay_home_news,dot_lay_add4,dot_lay_add_map,first_sec;
    OverviewClickListener overviewClickListener;
    MontserratTextView session_view_all,exhibitor_txt, sponsor_txt,speaker_txt,event_name,event_date,event_location, event_tagline,my_cont_title,news_update_txt,login_for_txt,admin_txt;
    MontserratTextView view_all_speakers,view_all_exhibitors, view_all_sponsors,featured_sess_txt,view_all_home_news, attendees_txt,start_networking,map_txt,view_all_map,view_all_chat;
    LinearLayout chat_lin;

    private ImageView[] dots1;
    private ImageView[] dots2;
    private ImageView[] dots4;
    private ImageView[] news_dots;
    private int dotsCount1,dotsCount2,dotsCount4,dotsCountMap;
    private  ImageView[] dotsMap;

    private Runnable runnable;
    private SocialLinks socialLinks;
    int threadCount;
    private Flashbar flashbar = null;
    int a = 0;

    Integer[] mapsDrawableArray={R.drawable.booth_map,R.drawable.map_location};
    ArrayList<MapTypeDataModel> mapsTypeArrayList = new ArrayList<>();
    ArrayList<MapTypeDataModel> mapsTypeArrayList1 = new ArrayList<>();

    private LocationMaps mLocationMapArrayList = new LocationMaps();

    private InteractiveMaps mInteractiveMapArrayList = new InteractiveMaps();
    private InteractiveMapLocations mInteractiveMapLocationArrayList = new InteractiveMapLocations();
    private InteractiveMapLocationExhibitorIds mInteractiveMapLocationExhibitorArrayList =
            new InteractiveMapLocationExhibitorIds();
    private InteractiveMapLocationSpeakerIds mInteractiveMapLocationSpeakerArrayList =
            new InteractiveMapLocationSpeakerIds();
    private InteractiveMapLocationSponsorIds mInteractiveMapLocationSponsorArrayList =
            new InteractiveMapLocationSponsorIds();

    InteractiveMapLocationSpeakerId interactiveMapLocationSpeakerId = new InteractiveMapLocationSpeakerId();
    InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIds = new InteractiveMapLocationSpeakerIds();

    InteractiveMapLocationExhibitorId interactiveMapLocationExhibitorId = new InteractiveMapLocationExhibitorId();
    InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIds = new InteractiveMapLocationExhibitorIds();

    SocialFeeds news_feeds = new SocialFeeds();

    LinearLayoutManager mLayoutManager;

    ArrayList<String> arrayList = new ArrayList<>();
    ChatThreads chatThreads = new ChatThreads(true);
    ChatThreads filterchatThreads = new ChatThreads(true);
    ChatThreads chatThreads1 = new ChatThreads(true);
    ArrayList<Integer> threadListCount = new ArrayList<>();

    ArrayList<String> nlist = new ArrayList<>();
    ArrayList<String> nlist1 = new ArrayList<>();

    Schedules schedules = new Schedules();
    Schedules schedules_temp = new Schedules();

    final Sessions trackSessionsList = new Sessions();
    final Sessions showSession = new Sessions();
    final Sessions showSession1 = new Sessions();

    Speakers speakers = new Speakers();
    Speakers speakers1 = new Speakers();
    int speakerId = -1;
    boolean loadSingleSpeaker;
    boolean isFromBookmarks;

    ArrayList<Sponsor> sponsorsArrayList = new ArrayList<>();
    ArrayList<Sponsor> sponsorsArrayListSorting = new ArrayList<>();
    ArrayList<SponsorTypeList> sponsorsTypeArrayList = new ArrayList<>();


    ArrayList<Exhibitor> exhi_list = new ArrayList<>();
    ArrayList<Exhibitor> exhi_list_sorting = new ArrayList<>();


    ArrayList<ResourceItemTwo> network_list= new ArrayList<>();

    Speaker speaker = new Speaker();

    List<OverviewChatModel> my_chat_list = new ArrayList<>();
    SocialFeeds mSocialFeeds = new SocialFeeds();
    SocialFeeds feeds=new SocialFeeds();
    String themecolor=" ";

    private long mLastClickTime = 0L;
    Thread thread = null;
    private Handler handler = new Handler();
    private int handlerTime = 0;
    int unreadCount = 0;
    HashMap<String, String> mQueryMap1 = new HashMap<>();

    private  static  final int RIGHT_MARGIN_SPACE = 0;
    private  static  final int LEFT_MARGIN_SPACE = 0;
    private  static  final int VERTICAL_ITEM_SPACE = 20;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection fills mBus and must happen before any use of it.
        QuaretroApplication.getInstance().getMainComponent().inject(this);
        // The instance survives configuration changes, so fields such as sessionUsers and the
        // lists keep their contents and onCreate is not called again on rotation.
        setRetainInstance(true);
        this.api = QuaretroAPI.getInstance().getService(QuaretroAPI.Api.class);
        this.overviewClickListener=this;
        this.mapper = new ObjectMapper();
        // With this feature an empty JSON array where an object is expected becomes null instead
        // of failing, so objects read with this mapper may hold null members.
        this.mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
        dbAccessHelper =
                DBAccessHelper.instance(QuaretroApplication.getAppContext());

        try {
            // Tags and the subscription are set only when event id, user id and user category are
            // all stored. Any exception here is printed and onCreate continues.
            if (!PrefUtil.getString(TalteTraApplication.getAppContext(), "eventid").isEmpty() &&
                    !PrefUtil.getString(TalteTraApplication.getAppContext(), "userid").isEmpty() &&
                    !PrefUtil.getString(TalteTraApplication.getAppContext(), "usercategory").isEmpty()

                    ){

                sendOneSignalTags1(PrefUtil.getString(TalteTraApplication.getAppContext(), "userid"),

                        PrefUtil.getString(TalteTraApplication.getAppContext(), "eventid"), PrefUtil.getString(TalteTraApplication.getAppContext(), "usercategory"));

                OneSignal.setSubscription(true);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        // These reads only log. buildTypeWiseMap shares the try, so a failure in either is printed
        // and the rest of onCreate still runs.
        try {
            System.out.println("OverviewFragment.onCreate database"+dbAccessHelper.getInteractiveMapLocations());

            System.out.println("OverviewFragment.onCreate database arr"+mInteractiveMapLocationArrayList);
            buildTypeWiseMap();
        }catch (Exception e){
            e.printStackTrace();
        }

        if(!PrefUtil.getString(getActivity(),"eventid").isEmpty()) {

            // With the FIRST_TIME file present the config is read from the stored JSON file,
            // otherwise from the database; either way it is only printed here. An IOException from
            // the file read is caught.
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

                    loadEventData(PrefUtil.getString(getActivity(),"eventid"));
                    loadEventDataEventSettings(PrefUtil.getString(getActivity(),"eventid"));

                    loadDataAgain();

                }
            }, 200L);
        }
        // themecolor stays a single space when no theme is stored.
        if(!PrefUtil.getString(getActivity(),"eventtheme").isEmpty()){
            themecolor= PrefUtil.getString(getActivity(),"eventtheme");
        }


        chatMgr = new ChatMgr(getActivity(), this);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        mArguments = getArguments();

        if(mArguments != null)
        {
            // Bundle.getInt returns 0 when the key is absent, so any arguments bundle without
            // "speakerid" replaces the default of -1 with 0.
            this.speakerId=mArguments.getInt("speakerid");
            this.loadSingleSpeaker=mArguments.getBoolean("loadSingleSpeaker");
            this.isFromBookmarks = mArguments.getBoolean("bookmark");
           this.eventData = (EventData) mArguments.get("EventData");

        }
        // Bookmarks are requested only for a non-null, non-empty app user id.
        if (QuaretroApplication.APP_USER_ID != null && !QuaretroApplication.APP_USER_ID.isEmpty()) {

            callBookMarkApi();

        }

        // The bookmark flag wins over loadSingleSpeaker. When loadSingleSpeaker is true and
        // bookmark is false, speakers stays the empty list created with the field.
        if(isFromBookmarks){

            loadSpeakersFromBookmarks();

        }else if( !loadSingleSpeaker)
        {

            mEvent = QuaretroApplication.getEventData();
            this.speakers = mEvent.getSpeakers();

        }

        System.out.print(speakers);

    }

    @Override
    public void onAttach(@NonNull Context context) {

        super.onAttach(context);
        // onAttach runs before onCreate, so the host check comes first; a host that does not
        // implement PollDialogCallback fails the attach with a RuntimeException.
        if (context instanceof OverviewFragment.PollDialogCallback) {

            this.callback = (OverviewFragment.PollDialogCallback) context;
        } else {

            throw new RuntimeException(context.toString()

                    + "must implement PollDialogCallback");
        }
    }
    @Override
    public void onDetach() {

        super.onDetach();
        // Cleared so the fragment holds no reference to a detached host; callback is null outside
        // attach and detach.
        this.callback = null;
    }

    private void openNotificationRedirectionDialog() {

        AnimationSet set = (AnimationSet) OptAnimationLoader.loadAnimation(getActivity(),

                R.anim.modal_in);

        final Dialog dialog = new Dialog(getActivity(), R.style.alert_dialog2);

        // requestWindowFeature must be called before setContentView.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses and outside touches do not close the dialog. Only the cancel button
        // dismisses it; confirm leaves it open.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();
        // The decor view exists only after show, so the animation is started after it.
        dialog.getWindow().getDecorView().findViewById(android.R.id.content)
                .startAnimation(set);

        TextView title = (TextView) dialog.findViewById(R.id.title_logout);

        title.setText(getResources().getString(R.string.allow_push_msg));

        TextView confirm = (TextView) dialog
                .findViewById(R.id.confirm_dialog_btn);
        TextView cancel = (TextView) dialog
                .findViewById(R.id.cancel_dialog_btn);

        // The stored theme must be a string Color.parseColor accepts, such as "#RRGGBB"; otherwise
        // it throws, and nothing here catches it.
        if (!PrefUtil.getString(TalteTraApplication.getAppContext(),"eventtheme").isEmpty()) {

            confirm.setBackgroundColor(Color.parseColor(PrefUtil.getString(TalteTraApplication.getAppContext(), "eventtheme")));
        }

        confirm.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {

                try {

                    // If no activity handles this settings action, startActivity throws. The catch
                    // prints it and the dialog stays open.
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

    /**
     * Set in onAttach and cleared in onDetach.
     */
    PollDialogCallback callback = null;
    SessionUsers sessionUsers = null;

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
        // Tags are sent even if a put failed, in which case the object carries only the keys added
        // before the failure.
        OneSignal.sendTags(tags);
    }

    // Reloads the event and keeps the users associated with its sessions
    private void loadDataAgain() {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        // For a stored event id of 42 the filter is "(eventid=42)".
        String filter = "(eventid="+PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID)+")";

        restApi.event2(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                // Only status 200 is handled. Any other status, or a null body, leaves
                // sessionUsers unchanged.
                switch (response.code()) {
                    case 200:
                        ResponseBody responseBody = response.body();
                        if(responseBody!=null){

                            try {

                                // string() reads the whole body and closes it, so the body can be
                                // read only once.
                                String jsonResponse = responseBody.string();
                                System.out.println("dddddd??? "+jsonResponse);

                                // This local mapper gets the same empty-array setting as the field
                                // mapper, so both parse event JSON the same way.
                                ObjectMapper mMapper = new ObjectMapper();
                                mMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                                JsonNode jsonNode = mMapper.readTree(jsonResponse);
                                JsonNode eventsNode = jsonNode.get("resource");
                                // Only the first element of the "resource" array is used.
                                JsonNode eventO = eventsNode.get(0);

                                // Without this key sessionUsers keeps its previous value, which is
                                // null until some response has carried it.
                                if (eventO.has("session_associated_users_by_eventid")) {

                                    JsonNode session_associated_users_by_eventid = eventO.get("session_associated_users_by_eventid");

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
                // Network failures are only logged; sessionUsers is not cleared.
                Log.e("Error EventTable", "" + t.getLocalizedMessage());
            }
        });
    }



}
