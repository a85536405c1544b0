package io.quaretro.csiro;
import androidx.fragment.app.Fragment;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMap;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocations;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMaps;
import com.taltetra.quaretro.event.interests.Networkdata;
import com.taltetra.quaretro.event.locationMaps.LocationMap;
import com.taltetra.quaretro.event.locationMaps.LocationMaps;
import com.taltetra.quaretro.jsonmodel.FileWritterJson;
import com.taltetra.quaretro.jsonmodel.JsonFileName;
import com.fasterxml.jackson.databind.ObjectMapper;
import io.quaretro.csiro.chat.ChatThreadsListener;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThread;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.maps.MapTypeDataModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class OverviewFragment extends Fragment implements ChatThreadsListener, OverviewClickListener {
    ObjectMapper mapper;
    ArrayList<MapTypeDataModel> mapsTypeArrayList = new ArrayList<>();
    private LocationMaps mLocationMapArrayList = new LocationMaps();
    private InteractiveMaps mInteractiveMapArrayList = new InteractiveMaps();
    private InteractiveMapLocations mInteractiveMapLocationArrayList = new InteractiveMapLocations();
    private InteractiveMapLocationExhibitorIds mInteractiveMapLocationExhibitorArrayList = new InteractiveMapLocationExhibitorIds();
    private InteractiveMapLocationSpeakerIds mInteractiveMapLocationSpeakerArrayList = new InteractiveMapLocationSpeakerIds();
    private InteractiveMapLocationSponsorIds mInteractiveMapLocationSponsorArrayList = new InteractiveMapLocationSponsorIds();
    InteractiveMapLocationSpeakerId interactiveMapLocationSpeakerId = new InteractiveMapLocationSpeakerId();
    InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIds = new InteractiveMapLocationSpeakerIds();
    InteractiveMapLocationExhibitorId interactiveMapLocationExhibitorId = new InteractiveMapLocationExhibitorId();
    InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIds = new InteractiveMapLocationExhibitorIds();
    ChatThreads chatThreads = new ChatThreads(true);
    DBAccessHelper dbAccessHelper;
    Networkdata interests1;

    /**
     * Keeps one entry per other networking user that is not yet a chat partner, counts the
     * interests shared with that user and sorts the entries by that count, highest first.
     */
    private void groupByOrderId(Networkdata interests) {
        ArrayList<Integer> list = new ArrayList<Integer>();
        ArrayList<Integer> networklist = new ArrayList<Integer>();
        ArrayList<Integer> networklist1 = new ArrayList<Integer>();
        // The loop reads the field interests1, not the parameter, and only gathers its user ids
        // for logging.
        for (int i = 0; i < interests1.getResource().size(); i = i + 1) {

            list.add(interests1.getResource().get(i).getAppuserid());
            System.out.println("NetworkFragment.onResponse sizee>" + list.get(i));
        }

        // users already in a chat thread with the current user
        for (int i = 0; i < chatThreads.getThreads().size(); i = i + 1) {
            // Thread entries are skipped while the app user id is null or the literal string
            // "null", because parseInt below needs a numeric id. The condition is the same for
            // every entry, so either all threads are added or none, which keeps networklist.get(i)
            // in step with i.
            if (QuaretroApplication.APP_USER_ID != null && !QuaretroApplication.APP_USER_ID.equals("null"))
            {
                // Whichever side of the thread is not the current user is recorded as the chat
                // partner.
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
                // A non-numeric app user id makes parseInt throw. The catch below then leaves
                // interests1 as it was.
                if (appuserid != Integer.parseInt(QuaretroApplication.getAppUserId())
                        && !networklist1.contains(appuserid)
                        && !list1.contains(item)
                        && !networklist.contains(appuserid)) {
                    // The count covers this row and every later row with the same user id. For
                    // example, if user 7 is on rows 2, 5 and 9, row 2 gets 3.
                    int num = 1;
                    for (int k = i + 1; k < interests.getResource().size(); k++) {
                        if (appuserid == interests.getResource().get(k).getAppuserid()) {
                            num = num + 1;
                        }
                    }

                    // This writes the count onto the item of the passed-in list itself, not onto a
                    // copy.
                    item.setMutualInterestCount(num);
                    list1.add(item);
                }

            }

            Collections.sort(list1, new Comparator<com.taltetra.quaretro.event.interests.ResourceItem>() {
                @Override
                public int compare(com.taltetra.quaretro.event.interests.ResourceItem item1,
                        com.taltetra.quaretro.event.interests.ResourceItem item2) {

                    // Counts lie between 1 and the list size, so the subtraction cannot overflow.
                    // Collections.sort is stable, so users with equal counts keep their input
                    // order.
                    return item2.getMutualInterestCount() - item1.getMutualInterestCount();
                }
            });
            // interests1 is replaced only after sorting succeeds, so a failure keeps the previous
            // data.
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
     * This returns as soon as the worker thread is started, before any map is loaded.
     */
    private void buildTypeWiseMap() {
        loadMapsFromDB();

    }

    private void loadMapsFromDB() {
        // File and database reads run on a separate thread. mapper and dbAccessHelper must already
        // be assigned when it runs, and mapsTypeArrayList is filled from this thread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // When the FIRST_TIME file exists, maps come from the cached JSON files instead of
                // the database.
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
                        for (int i = 0; i < mInteractiveMapArrayList.size(); i++) {

                            // Locations always come from the database, whichever source supplied
                            // the maps.
                            mInteractiveMapLocationArrayList = dbAccessHelper.getInteractiveMapLocations1(mInteractiveMapArrayList.get(i).getInteractivemapid());
                            mInteractiveMapArrayList.get(i).setInteractiveMapLocations(mInteractiveMapLocationArrayList);

                            // The exhibitor and speaker lists are reloaded from the database on
                            // every pass over the maps.
                            mInteractiveMapLocationExhibitorArrayList = dbAccessHelper.getInteractiveMapLocationExhibitorIds();
                            mInteractiveMapLocationSpeakerArrayList = dbAccessHelper.getInteractiveMapLocationSpeakerIds();
                            if (mInteractiveMapLocationExhibitorArrayList != null) {
                                for (int j = 0; j < mInteractiveMapLocationExhibitorArrayList.size(); j++) {
                                    for (int k = 0; k < mInteractiveMapArrayList.get(i).getInteractiveMapLocations().size(); k++)

                                        if (mInteractiveMapArrayList.get(i).getInteractiveMapLocations().get(k).getLocationid().
                                                equalsIgnoreCase(mInteractiveMapLocationExhibitorArrayList.get(j).getLocationid())) {
                                            interactiveMapLocationExhibitorId = new InteractiveMapLocationExhibitorId();
                                            interactiveMapLocationExhibitorId = mInteractiveMapLocationExhibitorArrayList.get(j);
                                            // The same field list collects every match across all
                                            // locations and maps, and each matched location is
                                            // given that one shared list.
                                            interactiveMapLocationExhibitorIds.add(interactiveMapLocationExhibitorId);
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
                                            interactiveMapLocationSpeakerIds.add(interactiveMapLocationSpeakerId);
                                            mInteractiveMapArrayList.get(i).getInteractiveMapLocations().get(k).setInteractiveMapLocationSpeakerIds(interactiveMapLocationSpeakerIds);


                                        }
                                }
                            }
                            // Sponsor ids follow the same FIRST_TIME rule. A read failure here
                            // goes to the outer catch and ends the loop over the remaining maps.
                            if (FileWritterJson.isFilePresent(QuaretroApplication.getAppContext(), JsonFileName.FIRST_TIME.tableName())) {
                                mInteractiveMapLocationSponsorArrayList = mapper.readValue(FileWritterJson.read(QuaretroApplication.getAppContext(), JsonFileName.INTERACTIVE_MAP_LOCATION_SPONSOR_ID.tableName()), InteractiveMapLocationSponsorIds.class);
                            } else {
                                mInteractiveMapLocationSponsorArrayList = dbAccessHelper.getInteractiveMapLocationSponsorIds();
                            }
                            if (mInteractiveMapLocationSponsorArrayList != null) {
                                for (int j = 0; j < mInteractiveMapLocationSponsorArrayList.size(); j++) {
                                    if (mInteractiveMapArrayList.get(0).getInteractivemapid().equalsIgnoreCase(mInteractiveMapLocationSponsorArrayList.get(j).getInteractivemapid())) {

                                        mInteractiveMapArrayList.get(i).getInteractiveMapLocations().get(0).setInteractiveMapLocationSponsorId(mInteractiveMapLocationSponsorArrayList.get(j));
                                    }
                                }
                            }

                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();

                }
                // Location maps are added before interactive maps, so every "location" entry comes
                // ahead of every "interactive" one.
                if (mLocationMapArrayList != null && mLocationMapArrayList.size() > 0) {
                    for (int i = 0; i < mLocationMapArrayList.size(); i++) {
                        MapTypeDataModel mapTypeDataModel = new MapTypeDataModel();
                        mapTypeDataModel.setType("location");
                        mapTypeDataModel.setLocationMap(mLocationMapArrayList.get(i));
                        // Entries are appended and the list is never cleared here, so a second
                        // load adds a second copy of each map.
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
        thread.start();

    }
}
