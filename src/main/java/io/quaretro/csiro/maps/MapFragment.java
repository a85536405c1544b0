/*
 * Shows the event's maps in a list and keeps them in step with the server. loadMapsFromDB reads
 * location and interactive maps from JSON cache files or the local database. buildTypeWiseMap
 * wraps them as typed rows in mapsTypeArrayList, which MapListAdapter shares, and showMaps clears
 * and rebuilds that list. On open, and on a swipe to refresh, the event record is fetched, its map
 * sections are written to cache files and the database, and the list is rebuilt; the open-time
 * sync also fetches each map's locations and their exhibitor, speaker and sponsor links and stores
 * them. While started, the fragment takes string messages from the event bus and shows top banners
 * for chats, chat requests and meeting requests, whose buttons open a chat or accept or delete a
 * chat thread.
 */
package io.quaretro.csiro.maps;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.andrognito.flashbar.Flashbar;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.DataParsingHelper;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMap;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocation;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocations;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMaps;
import com.taltetra.quaretro.event.locationMaps.LocationMaps;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.Sponsors;
import com.taltetra.quaretro.jsonmodel.FileWritterJson;
import com.taltetra.quaretro.jsonmodel.JsonFileName;
import com.taltetra.quaretro.model.ChatThreadEditDataModel;
import com.taltetra.quaretro.model.RequestModel;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.base.BaseActivity;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.notification.DividerItemDecoration;
import io.quaretro.csiro.utils.ItemDecoration;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.NetworkUtils;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;

import java.io.IOException;
import java.util.ArrayList;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The fields hold both the views found in onCreateView and the map data loaded from cache files or
 * the database; the network callbacks, the list rebuild and the bus handler all read and write
 * these same fields on the one fragment instance.
 */
@SuppressLint("ValidFragment")
public class MapFragment extends Fragment {
    LinearLayoutManager mLayoutManager;
    @Inject
    Bus mBus;
    private BaseActivity mActivity;
    /**
     * Spacing handed to ItemDecoration in onCreateView: 20 between items and zero on both sides.
     */
    private static final int VERTICAL_ITEM_SPACE = 20;
    private static final int LEFT_MARGIN_SPACE = 0;
    private static final int RIGHT_MARGIN_SPACE = 0;
    private View mView;
    RecyclerView mRecyclerView;
    ImageView menu_icon;
    Toolbar toolbar;
    SwipeRefreshLayout refresh_social;
    MapListAdapter mAdapter;
    ProgressBar pb;
    MontserratTextView header_title;
    private MontserratTextView no_data;
    RestApi restApi;
    /**
     * Set by loadMapsFromDB on each rebuild; buildTypeWiseMap turns each of its entries into a row
     * of type "location".
     */
    private LocationMaps mLocationMapArrayList;
    /**
     * Set by loadMapsFromDB on each rebuild, with database locations and link rows attached to
     * each map; buildTypeWiseMap turns each entry into a row of type "interactive".
     */
    private InteractiveMaps mInteractiveMapArrayList;
    private InteractiveMapLocations mInteractiveMapLocationArrayList;
    private InteractiveMapLocations mInteractiveMapLocationArrayList1;
    /**
     * Read again from the database for every interactive map in loadMapsFromDB; these lists hold
     * the link rows of all maps, and matching to one map's locations is done by location id.
     */
    private InteractiveMapLocationExhibitorIds mInteractiveMapLocationExhibitorArrayList;
    private InteractiveMapLocationSpeakerIds mInteractiveMapLocationSpeakerArrayList;
    private InteractiveMapLocationSponsorIds mInteractiveMapLocationSponsorArrayList;
    ImageView no_data_image_notificaiton,global_search_icon;
    MontserratTextView no_data_notification,no_data_details_notification;
    /**
     * Configured in onCreateView before the first buildTypeWiseMap call, which needs it to parse
     * the cache files; with ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT, Jackson reads an empty JSON array
     * found where an object is expected as null.
     */
    ObjectMapper mapper;
    /**
     * The banner shown by post or last shown; post replaces it, while the delayed task and the
     * request callbacks dismiss it, and it is never set back to null.
     */
    private Flashbar flashbar = null;
    Integer[] mapsDrawableArray={R.drawable.booth_map,R.drawable.map_location};
    /**
     * The same list instance is given to MapListAdapter, so showMaps must clear and refill it in
     * place before notifyDataSetChanged; assigning a new list would leave the adapter showing the
     * old one.
     */
    ArrayList<MapTypeDataModel> mapsTypeArrayList = new ArrayList<>();
    /**
     * Read from preferences in onCreateView; loadDataForInteractiveMaps sends no request while it
     * is empty.
     */
    String eventid="";
    /**
     * Created once with the fragment; loadMapsFromDB only appends to it and hands it to each
     * matched location.
     */
    InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIds=new InteractiveMapLocationSpeakerIds();
    InteractiveMapLocationExhibitorId interactiveMapLocationExhibitorId;
    /**
     * Holds the exhibitor link rows matched during loadMapsFromDB and is what getWebsiteName
     * searches; loadMapsFromDB replaces it with a new list at the start of each call.
     */
    InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIds =new InteractiveMapLocationExhibitorIds();
    InteractiveMapLocationSpeakerId interactiveMapLocationSpeakerId;
    InteractiveMapLocationSponsorId interactiveMapLocationSponsorId;
    /**
     * Created once with the fragment; loadMapsFromDB only appends sponsor link rows to it and
     * hands it to each matched location.
     */
    InteractiveMapLocationSponsorIds interactiveMapLocationSponsorIds =new InteractiveMapLocationSponsorIds();
    /**
     * The framework recreates fragments through a public no-argument constructor, so one must
     * exist; this one does no work.
     */
    @SuppressLint("ValidFragment")
    public MapFragment() {
    }

    /**
     * Builds the view, applies the theme colour and padding, sets up the list, fills it from local
     * data and starts the network sync when online; the view is kept in mView for
     * onActivityCreated.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_feed, container, false);
        pb = (ProgressBar) mView.findViewById(R.id.feeds_loading_pb);
        pb.setVisibility(View.GONE);
        menu_icon = (ImageView) mView.findViewById(R.id.menu_icon);
        header_title = (MontserratTextView) mView.findViewById(R.id.header_title);
        global_search_icon = (ImageView) mView.findViewById(R.id.global_search_icon);
        toolbar = (Toolbar) mView.findViewById(R.id.toolbar);
        no_data_notification = (MontserratTextView) mView.findViewById(R.id.no_data_notification);
        no_data_details_notification = (MontserratTextView) mView.findViewById(R.id.no_data_details_notification);
        no_data_image_notificaiton = (ImageView) mView.findViewById(R.id.no_data_image_notificaiton);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.feed_friends_list);
        refresh_social = (SwipeRefreshLayout) mView.findViewById(R.id.refresh_social);
        // The "eventtheme" preference holds a colour string for Color.parseColor, which takes
        // forms such as "#RRGGBB" and throws IllegalArgumentException on text it cannot parse; an
        // empty value keeps the layout's own colours.
        if (!PrefUtil.getString(getActivity(),"eventtheme").isEmpty())
        {
            String eventcolor=PrefUtil.getString(getActivity(),"eventtheme");
            no_data_image_notificaiton.setColorFilter(Color.parseColor(eventcolor), PorterDuff.Mode.SRC_IN);
            toolbar.setBackgroundColor(Color.parseColor(eventcolor));
        }
        mapper=new ObjectMapper();

        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
        // The bottom bar state is compared as the exact text "VISIBLE". In that case the bottom
        // padding is 65dp, otherwise 15dp. applyDimension turns dp into pixels and the int cast
        // truncates: 65dp at density 1.5 is 97.5, giving 97px.
        if (QuaretroActivity.getBottomVisibility().equals("VISIBLE")) {

            int bottomLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            int bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, getResources().getDisplayMetrics());

            // setPadding takes left, top, right, bottom, so bottomLeft here is the left padding.
            mRecyclerView.setPadding(bottomLeft, top, right, bottom);
            mRecyclerView.setLayoutParams(layoutParams);
        } else {

            int bottomLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
            int bottom = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());

            mRecyclerView.setPadding(bottomLeft, top, right, bottom);

        }
        // Kept for loadDataForInteractiveMaps, which builds its filter from it; the other requests
        // read the preference again each time.
        eventid=PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID);
        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QuaretroActivity.instance().onNavigationMenuIconClick();
            }
        });
        header_title.setText(Constant.MAP_NAME);
        global_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // INVISIBLE, unlike GONE, keeps the icon's space in the toolbar, so the title keeps its
        // position.
        global_search_icon.setVisibility(View.INVISIBLE);
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // measuring itself again on each change.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Context.getDrawable(int) exists only from API 21 (Lollipop); older versions take the
        // drawable through Resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity().getDrawable(R.drawable.divider_icon), true, true));
        } else {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity().getResources().getDrawable(R.drawable.divider_icon), true, true));
        }
        // The adapter gets the shared mapsTypeArrayList, which buildTypeWiseMap fills right after.
        mAdapter = new MapListAdapter(mapsDrawableArray, getActivity(),mapsTypeArrayList);
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addItemDecoration(new ItemDecoration(VERTICAL_ITEM_SPACE, LEFT_MARGIN_SPACE, RIGHT_MARGIN_SPACE));
        // Fills mapsTypeArrayList synchronously from the cache files or the database. The network
        // sync below lists the maps again once it has stored them.
        buildTypeWiseMap();

        // A swipe starts refreshmapData, whose response and failure callbacks both stop the
        // refresh spinner.
        refresh_social.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                refreshmapData();
            }
        });

        // The sync runs only when a connection is reported; offline, the list stays as built from
        // local data above.
        if (NetworkUtils.isInternetAvailable(QuaretroApplication.getAppContext()))
        {
            // doInBackground only enqueues a Retrofit call, which returns at once, so the task
            // ends before any response; Retrofit delivers its callbacks on Android's main thread,
            // where the view updates in loadDataAgain run.
            new getSyncMapdata().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        return mView;
    }
    /**
     * Swipe-to-refresh sync. It fetches the event record for the stored event id, replaces the
     * stored map sections it contains and rebuilds the list. It does not request map locations, so
     * the list shows the locations already in the database.
     */
    private void refreshmapData() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // With stored event id 17 the filter reads "(eventid=17)".
        final String filter_event = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
        Call<ResponseBody> eventTable = restApi.event3(filter_event);
        eventTable.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                final ResponseBody responseBody = response.body();
                // The spinner stops on every response before parsing, including an error response,
                // for which Retrofit gives a null body and nothing else is done.
                refresh_social.setRefreshing(false);
                if (responseBody != null) {
                    try {

                        String responseString = responseBody.string();
                        System.out.println("dddddd??? "+responseString);
                        System.out.println("success1");
                        ObjectMapper omd = new ObjectMapper();
                        omd.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode rasnode = omd.readTree(responseString).get("resource");
                        // Only the first element of "resource" is read. A response without one is
                        // ignored.
                        if (rasnode == null || rasnode.size() == 0)
                            return;
                        JsonNode eventNode = rasnode.get(0);



                        // Each section is handled only if the record contains it, so a missing
                        // section keeps its earlier cache file and table rows.
                        if (eventNode.has("interactivemaps_by_eventid")) {
                            InteractiveMaps intectiveMaps = omd.readValue(eventNode.get("interactivemaps_by_eventid").toString(), InteractiveMaps.class);
                            // The raw section JSON goes to its cache file, which loadMapsFromDB
                            // reads ahead of the database once the FIRST_TIME file exists, and the
                            // maps to the database.
                            FileWritterJson.create(QuaretroApplication.getAppContext(), JsonFileName.INTERACTIVE_MAP.tableName(), eventNode.get("interactivemaps_by_eventid").toString());
                            // The table is flushed before the insert, so it holds only the maps
                            // from this response.
                            DBAccessHelper.instance(getActivity()).flushInteractiveMaps();
                            DBAccessHelper.instance(getActivity()).insertInteractiveMaps(intectiveMaps);

                        }
                        if (eventNode.has("locationmaps_by_eventid")) {
                            LocationMaps  locationMaps = omd.readValue(eventNode.get("locationmaps_by_eventid").toString(), LocationMaps.class);
                            FileWritterJson.create(QuaretroApplication.getAppContext(), JsonFileName.LOCATION_MAP.tableName(), eventNode.get("locationmaps_by_eventid").toString());
                            DBAccessHelper.instance(getActivity()).flushLocationMaps();
                            DBAccessHelper.instance(getActivity()).insertLocationMaps(locationMaps);

                        }
                        // Runs after both sections are stored, so the rebuilt list reads the new
                        // file and table contents.
                        showMaps();


                    } catch (IOException e) {
                        // An IOException from reading or parsing skips the remaining steps: a
                        // failure in the second section leaves the first one stored and the list
                        // not rebuilt.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Error EventTable", "" + t.getLocalizedMessage());
                refresh_social.setRefreshing(false);
            }
        });
    }

    /**
     * Lists the maps again, from the cache files or the database as loadMapsFromDB reads them.
     */
    private void showMaps() {
        if (!isAdded() || getView() == null) {
            return;
        }
        mapsTypeArrayList.clear();
        buildTypeWiseMap();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Open-time sync run by getSyncMapdata. It stores the map sections of the event record as
     * refreshmapData does, but deletes each cache file before writing it. It then requests the
     * maps' locations and rebuilds the list, and it does not touch the swipe spinner.
     */
    private void loadDataAgain() {

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        final String filter_event = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
        Call<ResponseBody> eventTable = restApi.event3(filter_event);
        eventTable.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                final ResponseBody responseBody = response.body();
                // Stays null when the record has no interactive-map section;
                // loadDataForInteractiveMaps then attaches locations to no map, but on HTTP 200 it
                // still clears the location and link tables.
                InteractiveMaps intectiveMaps = null;
                if (responseBody != null) {
                    try {
                        String responseString = responseBody.string();
                        System.out.println("dddddd??? "+responseString);
                        System.out.println("success1");
                        ObjectMapper omd = new ObjectMapper();
                        omd.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode rasnode = omd.readTree(responseString).get("resource");
                        JsonNode eventNode = rasnode.get(0);


                        if (eventNode.has("interactivemaps_by_eventid")) {
                           intectiveMaps = omd.readValue(eventNode.get("interactivemaps_by_eventid").toString(), InteractiveMaps.class);
                            // Deleting first means the new file does not depend on whether create
                            // overwrites an existing one.
                            FileWritterJson.deleteFile(TalteTraApplication.getAppContext(), JsonFileName.INTERACTIVE_MAP.tableName());
                            FileWritterJson.create(TalteTraApplication.getAppContext(), JsonFileName.INTERACTIVE_MAP.tableName(), eventNode.get("interactivemaps_by_eventid").toString());
                            DBAccessHelper.instance(getActivity()).flushInteractiveMaps();
                            DBAccessHelper.instance(getActivity()).insertInteractiveMaps(intectiveMaps);
                        }
                        if (eventNode.has("locationmaps_by_eventid")) {


                            LocationMaps  locationMaps = omd.readValue(eventNode.get("locationmaps_by_eventid").toString(), LocationMaps.class);
                            FileWritterJson.deleteFile(TalteTraApplication.getAppContext(), JsonFileName.LOCATION_MAP.tableName());
                            FileWritterJson.create(TalteTraApplication.getAppContext(), JsonFileName.LOCATION_MAP.tableName(), eventNode.get("locationmaps_by_eventid").toString());
                            DBAccessHelper.instance(getActivity()).flushLocationMaps();
                            DBAccessHelper.instance(getActivity()).insertLocationMaps(locationMaps);
                        }

                        // The location request is only enqueued here and showMaps runs straight
                        // after, before its response, so this rebuild shows locations stored by an
                        // earlier sync.
                        loadDataForInteractiveMaps(intectiveMaps);
                        showMaps();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("Error EventTable", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Requests every interactive map's locations and link rows for the event, attaches them and
     * the exhibitor, speaker and sponsor objects they name to the matching entries of
     * intectiveMaps, then replaces the location and link tables with what was attached. It uses
     * restApi as set by onCreate and loadDataAgain, and does its work only on HTTP 200.
     */
    private void loadDataForInteractiveMaps(final  InteractiveMaps intectiveMaps) {
        if(eventid.isEmpty())
            return;
        String filter_interactiveMapLocations = "(eventid=" + eventid + ")";
        Call<ResponseBody> requestCall = restApi.interactiveMapLocations(filter_interactiveMapLocations);

        requestCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    ResponseBody resObj = response.body();
                    System.out.println("MapFragment.onResponse success2");
                    try {
                        ObjectMapper omd = new ObjectMapper();
                        omd.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode respJsonnode = DataParsingHelper.convertResponseToJsonNode(resObj);
                        // Each element of "resource" is one interactive map carrying four nested
                        // arrays: its locations and its exhibitor, sponsor and speaker link rows.
                        JsonNode respJsonnodetoArry = respJsonnode.get("resource");
                        // The event's exhibitors, speakers and sponsors; each location takes the
                        // ones linked to it.
                        DBAccessHelper eventData = DBAccessHelper.instance(QuaretroApplication.getAppContext());
                        // When the database or the application returns null, an empty list is used
                        // instead, so the matching loops below find nothing; sponsors come from
                        // the application instance, while exhibitors and speakers come from the
                        // database.
                        Exhibitors eventExhibitors = eventData.getExhibitors() != null ? eventData.getExhibitors() : new Exhibitors();
                        Speakers eventSpeakers = eventData.getSpeakers() != null ? eventData.getSpeakers() : new Speakers();
                        Sponsors eventSponsors = QuaretroApplication.getInstance().getSponsors() != null ? QuaretroApplication.getInstance().getSponsors() : new Sponsors();
                        for(JsonNode mapjsonnode:respJsonnodetoArry)
                        {
                            // The numeric map id is matched against the string ids of
                            // intectiveMaps through Integer.parseInt. A non-numeric id throws
                            // NumberFormatException, which the IOException handler does not catch.
                            int interactiveMapId=mapjsonnode.get("interactivemapid").asInt();
                            InteractiveMapLocations mInteractiveMapLocations = omd.readValue(mapjsonnode.get("interactivemap_locations_by_interactivemapid").toString(), InteractiveMapLocations.class);
                            InteractiveMapLocationExhibitorIds mInteractiveMapLocationExhibitorIds = omd.readValue(mapjsonnode.get("interactivemaplocation_exhibitor_link_by_interactivemapid").toString(), InteractiveMapLocationExhibitorIds.class);
                            InteractiveMapLocationSponsorIds mInteractiveMapLocationSponsorIds =  omd.readValue(mapjsonnode.get("interactivemaplocation_sponsor_link_by_interactivemapid").toString(), InteractiveMapLocationSponsorIds.class);
                            InteractiveMapLocationSpeakerIds mInteractiveMapLocationSpeakerIds =  omd.readValue(mapjsonnode.get("interactivemaplocation_speaker_link_by_interactivemapid").toString(), InteractiveMapLocationSpeakerIds.class);
                            if(intectiveMaps!=null)
                            {   if(intectiveMaps.size()>0)
                            {
                                int n=intectiveMaps.size();
                                for(int i=0;i<n;i++)
                                {
                                    InteractiveMap mInteractiveMap = intectiveMaps.get(i);
                                    // The first map with the same id takes the locations and break
                                    // ends the search, so each response element fills at most one
                                    // map, and an element whose id matches no map is dropped.
                                    if(Integer.parseInt(mInteractiveMap.getInteractivemapid()) == interactiveMapId)
                                    {
                                        for (InteractiveMapLocation mInteractiveMapLocation: mInteractiveMapLocations){
                                            // Every location of the map gets the map's whole link
                                            // lists, not only the rows for its own location id;
                                            // filtering by location id happens below, when
                                            // building the exhibitor, speaker and sponsor lists.
                                            mInteractiveMapLocation.setInteractiveMapLocationExhibitorIds(mInteractiveMapLocationExhibitorIds);
                                            mInteractiveMapLocation.setInteractiveMapLocationSponsorIds(mInteractiveMapLocationSponsorIds);
                                            mInteractiveMapLocation.setInteractiveMapLocationSpeakerIds(mInteractiveMapLocationSpeakerIds);

                                            // Each location gets new lists. Example: location 5
                                            // with exhibitor links (5,12), (7,3), (5,9) and event
                                            // exhibitors 3, 9 and 12 gets exhibitors 12 then 9, in
                                            // link order. setExhibitors runs only when a link
                                            // matches, so a location without one keeps the
                                            // exhibitors it was parsed with.
                                            Exhibitors exhibitors=new Exhibitors();
                                            Speakers speakers=new Speakers();
                                            Sponsors sponsors=new Sponsors();
                                            for(InteractiveMapLocationExhibitorId mInteractiveMapLocationExhibitorId: mInteractiveMapLocationExhibitorIds){
                                                if(Integer.parseInt(mInteractiveMapLocationExhibitorId.getLocationid()) == Integer.parseInt(mInteractiveMapLocation.getLocationid())) {
                                                    for(Exhibitor exhibitor: eventExhibitors){
                                                        // The exhibitor id is an int here and compared with
                                                        // the parsed link id; an exhibitor linked twice to
                                                        // one location is added twice.
                                                        if(exhibitor.getExhibitorid() == Integer.parseInt(mInteractiveMapLocationExhibitorId.getExhibitorid())) {
                                                            exhibitors.add(exhibitor);
                                                        }
                                                    }
                                                    mInteractiveMapLocation.setExhibitors(exhibitors);
                                                }
                                            }

                                            for(InteractiveMapLocationSpeakerId mInteractiveMapLocationSpeaker:mInteractiveMapLocationSpeakerIds){
                                                if(Integer.parseInt(mInteractiveMapLocationSpeaker.getLocationid()) == Integer.parseInt(mInteractiveMapLocation.getLocationid())) {
                                                    for(Speaker speaker: eventSpeakers){
                                                        if(speaker.getSpeakerid() == Integer.parseInt(mInteractiveMapLocationSpeaker.getSpeakerid())) {
                                                            speakers.add(speaker);
                                                        }
                                                    }
                                                    mInteractiveMapLocation.setSpeakers(speakers);
                                                }
                                            }

                                            for(InteractiveMapLocationSponsorId mInteractiveMapLocationSponsorId:mInteractiveMapLocationSponsorIds){
                                                if(Integer.parseInt(mInteractiveMapLocationSponsorId.getLocationid()) == Integer.parseInt(mInteractiveMapLocation.getLocationid())) {
                                                    // Sponsors keeps its entries in getResource, so both
                                                    // the lookup and the add go through that list.
                                                    for(Sponsor sponsor: eventSponsors.getResource()){
                                                        if(sponsor.getSponsorid() == Integer.parseInt(mInteractiveMapLocationSponsorId.getSponsorid())) {
                                                            sponsors.getResource().add(sponsor);
                                                        }
                                                    }
                                                    mInteractiveMapLocation.setSponsors(sponsors);
                                                }
                                            }
                                        }

                                        intectiveMaps.get(i).setInteractiveMapLocations(mInteractiveMapLocations);
                                        break;
                                    }
                                }
                            }
                            }
                        }

                        // The four tables are cleared only after the whole response has parsed; an
                        // IOException above skips both the clearing and the inserts, leaving the
                        // old rows in place.
                        DBAccessHelper.instance(getActivity()).flushInteractiveMapLocations();
                        DBAccessHelper.instance(getActivity()).flushInteractiveMapLocationsExhibiorsId();
                        DBAccessHelper.instance(getActivity()).flushInteractiveMapLocationsSpeakerId();
                        DBAccessHelper.instance(getActivity()).flushInteractiveMapLocationsSponsorId();

                        if(intectiveMaps != null) {
                            if (intectiveMaps.size() > 0) {
                                // Only maps that received locations in the loop above store
                                // anything; the link lists stored are the ones attached to each
                                // location there.
                                for (InteractiveMap mInteractiveMap : intectiveMaps) {
                                    InteractiveMapLocations mInteractiveMapLocations1 = mInteractiveMap.getInteractiveMapLocations();
                                    // A map with no entry in the response has no locations to store.
                                    if (mInteractiveMapLocations1 == null)
                                        continue;
                                    System.out.println("DBAccessHelper.insertInteractiveMapLocations hhhh"+mInteractiveMapLocations1);
                                        DBAccessHelper.instance(getActivity()).insertInteractiveMapLocations(mInteractiveMapLocations1);

                                    for(InteractiveMapLocation mInteractiveMapLocation1:mInteractiveMapLocations1)
                                    {
                                        InteractiveMapLocationExhibitorIds mInteractiveMapLocationExhibitorIds1 =mInteractiveMapLocation1.getInteractiveMapLocationExhibitorIds();
                                        InteractiveMapLocationSpeakerIds mInteractiveMapLocationSpeakerIds1 =mInteractiveMapLocation1.getInteractiveMapLocationSpeakerIds();
                                        InteractiveMapLocationSponsorIds mInteractiveMapLocationSponsorIds1 =mInteractiveMapLocation1.getInteractiveMapLocationSponsorIds();
                                        DBAccessHelper.instance(getActivity()).insertInteractiveMapLocationExhibitorIds(mInteractiveMapLocationExhibitorIds1);
                                        DBAccessHelper.instance(getActivity()).insertInteractiveMapLocationSpeakerIds(mInteractiveMapLocationSpeakerIds1);
                                        DBAccessHelper.instance(getActivity()).insertInteractiveMapLocationSponsorIds(mInteractiveMapLocationSponsorIds1);

                                    }




                                }
                            }
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    // Installs the same navigation-menu handler as onCreateView, after the
                    // location data has been handled.
                    if (menu_icon != null) {
                        menu_icon.setOnClickListener(new android.view.View.OnClickListener() {
                            public void onClick(View argv) {

                                QuaretroActivity.instance().onNavigationMenuIconClick();
                            }
                        });
                    }
                } else {
                    // A non-200 reply is only printed; nothing is stored or cleared.
                    System.out.println("SyncServerData.onResponse eroororr");
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("interactiveMapLocations", "" + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Appends one "location" row per location map, then one "interactive" row per interactive map,
     * and shows either the list or the three no-data views. Example: 2 location maps and 1
     * interactive map give rows location, location, interactive. It never clears the list, so
     * every rebuild after the first in onCreateView goes through showMaps, which clears it first.
     */
    private void buildTypeWiseMap() {
        loadMapsFromDB();
        if(mLocationMapArrayList!=null)
        {
            if(mLocationMapArrayList.size()>0)
            {
                for(int i=0;i<mLocationMapArrayList.size();i++)
                {
                    MapTypeDataModel mapTypeDataModel=new MapTypeDataModel();
                    mapTypeDataModel.setType("location");
                    mapTypeDataModel.setLocationMap(mLocationMapArrayList.get(i));
                    mapsTypeArrayList.add(mapTypeDataModel);
                }

            }
        }
        if(mInteractiveMapArrayList!=null)
        {
            if(mInteractiveMapArrayList.size()>0)
            {
                for(int i=0;i<mInteractiveMapArrayList.size();i++)
                {
                    MapTypeDataModel mapTypeDataModel=new MapTypeDataModel();
                    mapTypeDataModel.setType("interactive");
                    mapTypeDataModel.setInteractiveMap(mInteractiveMapArrayList.get(i));
                    mapsTypeArrayList.add(mapTypeDataModel);
                }

            }
        }
        if(mapsTypeArrayList!=null)
        {
            if(mapsTypeArrayList.size()>0)
            {
                // With any rows the list is shown and the no-data views are GONE; with zero rows
                // it is the reverse.
                mRecyclerView.setVisibility(View.VISIBLE);
                no_data_details_notification.setVisibility(View.GONE);
                no_data_image_notificaiton.setVisibility(View.GONE);
                no_data_notification.setVisibility(View.GONE);
            }
            else
            {
                mRecyclerView.setVisibility(View.GONE);
                no_data_details_notification.setVisibility(View.VISIBLE);
                no_data_image_notificaiton.setVisibility(View.VISIBLE);
                no_data_notification.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mActivity == null) {
            // The host is cast to BaseActivity once and kept, so a host of any other type throws
            // ClassCastException here.
            mActivity = (BaseActivity) getActivity();
        }
        initViews(mView);
    }

    private void initViews(View view) {
    }

    /**
     * Sets mLocationMapArrayList and mInteractiveMapArrayList, then attaches to each interactive
     * map its database locations, and to those locations their exhibitor, speaker and sponsor link
     * rows. Any exception is printed and leaves the fields as far as they got.
     */
    private void loadMapsFromDB() {
        try {
            interactiveMapLocationExhibitorIds = new InteractiveMapLocationExhibitorIds();
            DBAccessHelper mDbAccessHelper = DBAccessHelper.instance(QuaretroApplication.getAppContext());
            // Without the FIRST_TIME file both lists come from the database. With it, each list
            // comes from its cache file if that file exists and otherwise from the database:
            // FIRST_TIME and LOCATION_MAP present but no INTERACTIVE_MAP file gives location maps
            // from the file and interactive maps from the database.
            if (!FileWritterJson.isFilePresent(QuaretroApplication.getAppContext(), JsonFileName.FIRST_TIME.tableName())) {
                mLocationMapArrayList = mDbAccessHelper.getLocationMaps();
                mInteractiveMapArrayList = mDbAccessHelper.getInteractiveMaps();
            }
            else {
                try {
                    if (FileWritterJson.isFilePresent(QuaretroApplication.getAppContext(), JsonFileName.LOCATION_MAP.tableName()))
                        mLocationMapArrayList = mapper.readValue(FileWritterJson.read(QuaretroApplication.getAppContext(), JsonFileName.LOCATION_MAP.tableName()), LocationMaps.class);
                    else
                        mLocationMapArrayList = mDbAccessHelper.getLocationMaps();

                    if (FileWritterJson.isFilePresent(QuaretroApplication.getAppContext(), JsonFileName.INTERACTIVE_MAP.tableName()))
                        mInteractiveMapArrayList = mapper.readValue(FileWritterJson.read(QuaretroApplication.getAppContext(), JsonFileName.INTERACTIVE_MAP.tableName()), InteractiveMaps.class);
                    else
                        mInteractiveMapArrayList = mDbAccessHelper.getInteractiveMaps();
                }
                catch (Exception ex){

                }
            }
            if (mInteractiveMapArrayList != null){
                for (int i = 0; i <mInteractiveMapArrayList.size(); i++)
                {
                    // Locations always come from the database by map id, even when the maps came
                    // from a cache file, so they reflect the tables last written by
                    // loadDataForInteractiveMaps.
                    mInteractiveMapLocationArrayList = mDbAccessHelper.getInteractiveMapLocations1(mInteractiveMapArrayList.get(i).getInteractivemapid());
                    System.out.println("MapFragment.loadMapsFromDB fff"+mInteractiveMapLocationArrayList1);
                    mInteractiveMapArrayList.get(i).setInteractiveMapLocations(mInteractiveMapLocationArrayList);
                    // All link rows of every map are read again for each map; only rows whose
                    // location id matches one of this map's locations are used.
                    mInteractiveMapLocationExhibitorArrayList=mDbAccessHelper.getInteractiveMapLocationExhibitorIds();
                    mInteractiveMapLocationSpeakerArrayList=mDbAccessHelper.getInteractiveMapLocationSpeakerIds();
                    mInteractiveMapLocationSponsorArrayList=mDbAccessHelper.getInteractiveMapLocationSponsorIds();
                    if(mInteractiveMapLocationExhibitorArrayList!=null) {
                        for (int k = 0; k < mInteractiveMapLocationExhibitorArrayList.size(); k++) {
                            if(mInteractiveMapArrayList.get(i).getInteractiveMapLocations()!=null)
                            {
                                // Location ids are compared as strings ignoring case, unlike the
                                // numeric comparison in loadDataForInteractiveMaps, so here "05"
                                // and "5" do not match.
                                for (int l = 0; l < mInteractiveMapArrayList.get(i).getInteractiveMapLocations().size(); l++)
                                {   if(mInteractiveMapArrayList.get(i).getInteractiveMapLocations().get(l).getLocationid().equalsIgnoreCase(mInteractiveMapLocationExhibitorArrayList.get(k).getLocationid()))
                                  {
                                    interactiveMapLocationExhibitorId=new InteractiveMapLocationExhibitorId();
                                    interactiveMapLocationExhibitorId=mInteractiveMapLocationExhibitorArrayList.get(k);
                                    // interactiveMapLocationExhibitorIds collects the links of all
                                    // maps and locations for getWebsiteName. Each matched location
                                    // keeps a list of its own links.
                                    interactiveMapLocationExhibitorIds.add(interactiveMapLocationExhibitorId);
                                    InteractiveMapLocation exhibitorLocation = mInteractiveMapArrayList.get(i).getInteractiveMapLocations().get(l);
                                    // A location's own list is created on its first match, so
                                    // later matches append to it; a location with no matching row
                                    // keeps the list it had, which may be null.
                                    if (exhibitorLocation.getInteractiveMapLocationExhibitorIds() == null)
                                        exhibitorLocation.setInteractiveMapLocationExhibitorIds(new InteractiveMapLocationExhibitorIds());
                                    exhibitorLocation.getInteractiveMapLocationExhibitorIds().add(interactiveMapLocationExhibitorId);
                                  }
                                }
                            }



                            }
                        }

                    // The speaker and sponsor blocks run only when both the link rows and this
                    // map's locations are non-null.
                    if(mInteractiveMapLocationSpeakerArrayList!=null && mInteractiveMapArrayList.get(i).getInteractiveMapLocations()!=null) {
                        for (int k = 0; k < mInteractiveMapLocationSpeakerArrayList.size(); k++) {
                            for (int l = 0; l < mInteractiveMapArrayList.get(i).getInteractiveMapLocations().size(); l++)
                            {   if(mInteractiveMapArrayList.get(i).getInteractiveMapLocations().get(l).getLocationid().equalsIgnoreCase(mInteractiveMapLocationSpeakerArrayList.get(k).getLocationid())) {
                                interactiveMapLocationExhibitorId=new InteractiveMapLocationExhibitorId();
                                interactiveMapLocationSpeakerId =mInteractiveMapLocationSpeakerArrayList.get(k);
                                // Speaker links accumulate in a shared field list.
                                interactiveMapLocationSpeakerIds.add(interactiveMapLocationSpeakerId );
                                mInteractiveMapArrayList.get(i).getInteractiveMapLocations().get(l).setInteractiveMapLocationSpeakerIds(interactiveMapLocationSpeakerIds);
                            }
                            }

                        }
                    }
                    if(mInteractiveMapLocationSponsorArrayList!=null && mInteractiveMapArrayList.get(i).getInteractiveMapLocations()!=null) {
                        for (int k = 0; k < mInteractiveMapLocationSponsorArrayList.size(); k++) {
                            for (int l = 0; l < mInteractiveMapArrayList.get(i).getInteractiveMapLocations().size(); l++)
                            {    if(mInteractiveMapArrayList.get(i).getInteractiveMapLocations().get(l).getLocationid().equalsIgnoreCase(mInteractiveMapLocationSponsorArrayList.get(k).getLocationid())) {
                                interactiveMapLocationExhibitorId=new InteractiveMapLocationExhibitorId();
                                interactiveMapLocationSponsorId =mInteractiveMapLocationSponsorArrayList.get(k);
                                interactiveMapLocationSponsorIds.add(interactiveMapLocationSponsorId );
                                mInteractiveMapArrayList.get(i).getInteractiveMapLocations().get(l).setInteractiveMapLocationSponsorIds(interactiveMapLocationSponsorIds);
                            }
                            }

                        }
                    }
                }

            }






        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Returns the first collected exhibitor link whose exhibitor id contains id as a substring, or
     * null if none does. Example: id "2" matches a row with exhibitor id "12" if that row comes
     * first. The list searched is the one built by the latest loadMapsFromDB call, so it is empty
     * before the first build.
     */
    public InteractiveMapLocationExhibitorId getWebsiteName (String id){
        for(InteractiveMapLocationExhibitorId mInteractiveMapLocationExhibitorId :interactiveMapLocationExhibitorIds)
        {
            if(mInteractiveMapLocationExhibitorId.getExhibitorid().contains(id))
            return mInteractiveMapLocationExhibitorId;
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection here supplies mBus before onStart registers it; restApi is set here as well,
        // and later methods set it again before their own calls.
        QuaretroApplication.getInstance().getMainComponent().inject(this);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);


    }

    @Override
    public void onStart() {
        super.onStart();
        // Otto throws if the same object is registered twice or unregistered while not registered,
        // so these calls stay paired in onStart and onStop.
        mBus.register(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        mBus.unregister(this);
    }

    // Message parts are separated by "_"; the fourth part is the type (chat, req or meet).
    @Subscribe
    public void post(String message) {

        // Example: "Title_42_7_chat" splits into "Title", "42", "7", "chat". Chat and meet pass
        // parts 0, 1 and 2 as title, thread id and receiver; req passes part 1 as thread id, part
        // 2 as receiver and part 0 as the banner message. Fewer than four parts throws
        // ArrayIndexOutOfBoundsException at the type check, and an underscore inside the title
        // shifts every part.
        String[] messagearraySplitString = (  message).split("_");
        System.out.println("QuaretroActivity.post" + messagearraySplitString.toString());

                // With no banner yet, an unknown type shows nothing. With a banner already shown,
                // it is dismissed only for a known type, so an unknown type leaves it up.
                if (flashbar == null) {
                    if (messagearraySplitString[3].toString().equalsIgnoreCase("chat")) {
                        flashbar = primaryActionAdvanced(getActivity(),messagearraySplitString[0], messagearraySplitString[1], messagearraySplitString[2]);
                        flashbar.show();
                    }
                    else if(messagearraySplitString[3].toString().equalsIgnoreCase("req")) {
                        System.out.println("EventifyActivity.post>>>>>>>>"+messagearraySplitString[1] + messagearraySplitString[2]+messagearraySplitString[0]);

                            // The KEYCHATINVITES preference picks the request banner: "false", in
                            // any letter case, gives the variant with blank button labels whose
                            // taps act only when Utils.isConnected is true; any other value, or an
                            // empty one, gives Accept and Decline.
                            if(!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).isEmpty()) {

                                if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false"))
                                    flashbar = primaryActionAdvancedIfAutoChatEnabled(getActivity(), messagearraySplitString[1], messagearraySplitString[2], messagearraySplitString[0]);
                                else
                                    flashbar = primaryActionAdvanced1(getActivity(), messagearraySplitString[1], messagearraySplitString[2], messagearraySplitString[0]);
                            }
                            else
                                flashbar = primaryActionAdvanced1(getActivity(), messagearraySplitString[1], messagearraySplitString[2], messagearraySplitString[0]);
                        flashbar.show();
                    }
                    else if(messagearraySplitString[3].toString().equalsIgnoreCase("meet")) {
                        flashbar = primaryActionAdvanced2(getActivity(), messagearraySplitString[0], messagearraySplitString[1], messagearraySplitString[2]);
                        flashbar.show();
                    }

                }
                else
                {
                    if (messagearraySplitString[3].toString().matches("(?i)chat|req|meet"))
                        flashbar.dismiss();

                    if (messagearraySplitString[3].toString().equalsIgnoreCase("chat")) {
                        flashbar = primaryActionAdvanced(getActivity(),messagearraySplitString[0], messagearraySplitString[1], messagearraySplitString[2]);
                        flashbar.show();
                    }
                    else if(messagearraySplitString[3].toString().equalsIgnoreCase("req")) {
                        System.out.println("EventifyActivity.post>>>>>>>>"+messagearraySplitString[1] + messagearraySplitString[2]+messagearraySplitString[0]);

                        if(!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).isEmpty()) {

                            if (PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES).equalsIgnoreCase("false"))
                                flashbar = primaryActionAdvancedIfAutoChatEnabled(getActivity(), messagearraySplitString[1], messagearraySplitString[2], messagearraySplitString[0]);
                            else
                                flashbar = primaryActionAdvanced1(getActivity(), messagearraySplitString[1], messagearraySplitString[2], messagearraySplitString[0]);

                        }
                        else
                            flashbar = primaryActionAdvanced1(getActivity(), messagearraySplitString[1], messagearraySplitString[2], messagearraySplitString[0]);
                        flashbar.show();
                    }
                    else if(messagearraySplitString[3].toString().equalsIgnoreCase("meet")) {
                        flashbar = primaryActionAdvanced2(getActivity(), messagearraySplitString[0], messagearraySplitString[1], messagearraySplitString[2]);
                        flashbar.show();
                    }

                }



        // Ten seconds after each message, whatever banner the field then holds is dismissed, which
        // may be a newer banner than the one this message showed.
        header_title.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (flashbar != null)
                    flashbar.dismiss();
            }
        }, 10000);
    }
    /**
     * Builds a top banner without showing it, since post calls show. The banner is titled with the
     * sender text and reads "Sent a message.", and its View button opens ChatActivity for the
     * thread.
     */
    public Flashbar primaryActionAdvanced(Context context, String displayMessage, String MessageID, String Receiver) {
        Flashbar build = new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .title(displayMessage)
                .titleColorRes(R.color.txt_color)
                .backgroundColorRes(R.color.white)
                .message("Sent a message.")
                .messageColorRes(R.color.txt_color)
                .showIcon()
                .primaryActionText("View")
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar bar) {
                        // ChatActivity receives the thread id plus the fixed extras "no" and
                        // "home".
                        Intent chatIntent = new Intent(context, ChatActivity.class);
                        chatIntent.putExtra("threadid", MessageID);
                        chatIntent.putExtra("block_stat", "no");
                        chatIntent.putExtra("from", "home");
                        startActivity(chatIntent);
                    }
                })
                .build();

        return build;
    }
    /**
     * Built like primaryActionAdvanced; only the fixed line differs, reading "Sent a meeting
     * request.", and View likewise opens the chat thread.
     */
    public Flashbar primaryActionAdvanced2(Context context, String displayMessage, String MessageID, String Receiver) {
        Flashbar build = new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .title(displayMessage)
                .titleColorRes(R.color.txt_color)
                .backgroundColorRes(R.color.white)
                .message("Sent a meeting request.")
                .messageColorRes(R.color.txt_color)
                .showIcon()
                .primaryActionText("View")
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar bar) {
                        Intent chatIntent = new Intent(context, ChatActivity.class);
                        chatIntent.putExtra("threadid", MessageID);
                        chatIntent.putExtra("block_stat", "no");
                        chatIntent.putExtra("from", "home");
                        startActivity(chatIntent);
                    }
                })
                .build();

        return build;
    }
    /**
     * Request banner with no title, showing displayMessage. The first action accepts through
     * callFriendRequestApi and the second deletes the thread through deleteIntrest, each only when
     * Utils.isConnected returns true; both button labels are empty strings. The parameter order
     * differs from the chat builders, matching how post passes the parts.
     */
    public Flashbar primaryActionAdvancedIfAutoChatEnabled(Context context, String MessageID, String Receiver, String displayMessage) {
        Flashbar build = new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .titleColorRes(R.color.txt_color)
                .backgroundColorRes(R.color.white)
                .message(displayMessage)
                .messageColorRes(R.color.txt_color)
                .showIcon()
                .primaryActionText("")
                .primaryActionText1("")
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar bar) {
                        if (Utils.isConnected())
                            callFriendRequestApi("accepted", MessageID, Receiver);
                    }
                })
                .primaryActionTapListener1(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar bar) {
                        if (Utils.isConnected())
                            deleteIntrest(MessageID);
                    }
                })
                .build();

        return build;
    }
    /**
     * Same as the variant above, but its buttons are labelled Accept and Decline and no
     * connectivity check runs before the calls.
     */
    public Flashbar primaryActionAdvanced1(Context context, String MessageID, String Receiver, String displayMessage) {
        Flashbar build = new Flashbar.Builder(getActivity())
                .gravity(Flashbar.Gravity.TOP)
                .titleColorRes(R.color.txt_color)
                .backgroundColorRes(R.color.white)
                .message(displayMessage)
                .messageColorRes(R.color.txt_color)
                .showIcon()
                .primaryActionText("Accept")
                .primaryActionText1("Decline")
                .primaryActionTextSizeInSp(16)
                .primaryActionTapListener(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar bar) {
                            callFriendRequestApi("accepted", MessageID, Receiver);
                    }
                })
                .primaryActionTapListener1(new Flashbar.OnActionTapListener() {
                    @Override
                    public void onActionTapped(@NotNull Flashbar bar) {
                            deleteIntrest(MessageID);
                    }
                })
                .build();

        return build;
    }

    /**
     * Sends one ChatThreadEditDataModel carrying status, wrapped in a RequestModel list, to
     * updateChatThread with filter "chatthreadid=<id>". For example, status "accepted" and thread
     * 42 give the filter "chatthreadid=42". Only on HTTP 200 is the body parsed and printed and
     * the banner dismissed.
     */
    private void callFriendRequestApi(final String status, final String ThreadIDs, String Receiver) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        final String sender = QuaretroApplication.APP_USER_ID;
        final String recevier = "" + Receiver;
        final String receviername = String.valueOf(Receiver);
        final String clearTime = "" + Utils.getCurrentTimeStamp();
        final ChatThreadEditDataModel obj = new ChatThreadEditDataModel(status);



        final RequestModel listReqObj = new RequestModel();
        listReqObj.add(obj);

        restApi.updateChatThread("chatthreadid=" + ThreadIDs, listReqObj).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Other status codes leave the banner up; a 200 with a null body throws inside
                    // the try, and that exception is printed.
                    if (response.code() == 200) {

                        final String responseString = response.body().string();
                        final ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode rasnode = mapper.readTree(responseString);
                        System.out.println(rasnode.toString());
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
     * Deletes the chat thread with the given id through the "chatthreadid=<id>" filter. HTTP 200
     * dismisses the banner, other codes leave it, and a transport failure shows its message in a
     * short toast.
     */
    private void deleteIntrest(String id) {


        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        restApi.chatThreadDelete("chatthreadid=" + id).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        if (flashbar != null)
                            flashbar.dismiss();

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
     * Started from onCreateView on THREAD_POOL_EXECUTOR, which lets it run alongside other
     * AsyncTasks instead of waiting on the default serial executor; its pre- and post-execute
     * steps only call the base methods.
     */
    class getSyncMapdata extends AsyncTask<Void,Void,Void>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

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
