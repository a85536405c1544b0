package io.quaretro.csiro;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.NetworkDataOne;
import com.taltetra.quaretro.event.interests.Networkdata;
import com.taltetra.quaretro.event.interests.OverviewSuggestionList;
import com.taltetra.quaretro.event.interests.ResourceItemTwo;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.taltetra.quaretro.model.ResourceItem;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.gson.Gson;
import io.quaretro.csiro.adpater.OverviewChatAdapter;
import io.quaretro.csiro.chat.ChatThreadsListener;
import io.quaretro.csiro.chat.chatmodel.ChatAndInterest;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThread;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.preferences.LocalPreferences;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.webservice.Constant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Overview screen that merges the user's accepted chat threads with unread messages and up to 20
 * networking suggestions into one RecyclerView list.
 */
public class OverviewFragment extends Fragment implements ChatThreadsListener, OverviewClickListener {

    ObjectMapper mapper;
    RecyclerView chat_recycler;
    RestApi restApi;
    LinearLayout chat_lin;
    MontserratTextView my_cont_title;
    ArrayList<String> arrayList = new ArrayList<>();
    /**
     * Holds every thread returned for the user. filterchatThreads holds only the accepted ones
     * with unread messages.
     */
    ChatThreads chatThreads = new ChatThreads(true);
    ChatThreads filterchatThreads = new ChatThreads(true);
    /**
     * Makes the fade-in run only the first time the list has entries. Later loads just make the
     * container visible.
     */
    boolean firstAnimation;

    Thread thread = null;

    /**
     * Reads the event record and copies its open-registration flag into
     * Constant.OPEN_REGISTRATION. Non-200 responses and network failures leave the flag unchanged.
     */
    private void loadEventData(String eventid) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The filter uses the server's bracketed query form, e.g. eventid "42" gives
        // "(eventid=42)".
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
                            // If several records come back, the last record's value wins. An empty
                            // "resource" array leaves the flag as it was.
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
     * Same request shape as loadEventData, but it also stores display and login settings in
     * PrefUtil. Some keys come from the event record and some from its first settings entry.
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
                            // Only the first settings entry is read. An empty array throws here,
                            // and the catch below then skips every preference write for that
                            // record.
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
     * Resets the thread lists, then loads the chat messages in which the user is sender or
     * receiver. With no connection it only resets the lists. It uses the restApi already assigned
     * by an earlier call.
     */
    private void getServerData() {
        interests1 = new Networkdata();
        filterchatThreads = new ChatThreads(true);
        chatThreads = new ChatThreads(true);
        resourceItem = new ResourceItem();

        if (Internet_Conectivity.isConnected()) {
            String eventid = PrefUtil.getString(getActivity(), "eventid");
            // e.g. eventid 7 and user 15 give "(eventid=7) and ((senderid=15) or
            // (receiverid=15))".
            String query = "(eventid=" + eventid + ") and ((senderid=" + QuaretroApplication.APP_USER_ID + ") or (receiverid=" + QuaretroApplication.APP_USER_ID + "))";
            restApi.getChatMessages(query).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {

                            String chatdata = response.body().string();
                            chatThreads.getThreads().clear();
                            filterchatThreads.getThreads().clear();
                            chatThreads = new Gson().fromJson(chatdata, ChatThreads.class);

                            System.out.println(chatThreads.getThreads().size());

                            int ynew = chatThreads.getThreads().size();
                            for (int i = 0; i < chatThreads.getThreads().size(); i++) {
                                arrayList = new ArrayList<>();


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
                                if (chatThreads.getThreads().get(i).getNewrequesterstatus().equals("accepted") && (chatThreads.getThreads().get(i).getUnread_count() > 0)) {
                                    filterchatThreads.getThreads().add(chatThreads.getThreads().get(i));
                                }
                            }


                            try {
                                System.out.println("OverviewFragment.onResponse" + filterchatThreads.getUnreadCount());
                                // Any failure while publishing the unread count is caught here, so
                                // getNetworkData below still runs.
                                QuaretroApplication.getInstance().setUnreadCountForMsg(0);
                                QuaretroApplication.getInstance().setUnreadCountForMsg(filterchatThreads.getUnreadCount());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Suggestions are loaded only after the thread list is filled, because
                            // getNetworkData merges filterchatThreads into the same list.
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





    Networkdata interests1;
    ResourceItem resourceItem;
    ArrayList<ResourceItemTwo> network_list = new ArrayList<>();
    OverviewClickListener overviewClickListener;

    /**
     * Fetches networking suggestions and caches them under "ovlist". It sorts unread threads by
     * count, then builds one adapter list: threads first, then suggestions.
     */
    private void getNetworkData() {
        System.out.println("network working here---->");
        network_list.clear();
        String eventid = "";
        String appUserId = "";
        // If the lookups throw, the request goes out with empty event and user ids.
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
                        // An empty JSON array where an object is expected becomes null instead of
                        // failing deserialization.
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        dataOne = mapper.readValue(allBody, NetworkDataOne.class);
                        JsonNode jsonNode = mapper.readTree(allBody);
                        // The response must have a "users" field. Without it, get() returns null
                        // and the catch below drops the whole update.
                        OverviewSuggestionList venueItems = mapper.readValue(jsonNode.get("users").toString(), OverviewSuggestionList.class);
                        // save suggestions locally
                        LocalPreferences.saveAOverviewSuggestionList(getActivity(), null, "ovlist");
                        LocalPreferences.saveAOverviewSuggestionList(getActivity(), venueItems, "ovlist");
                        System.out.println("OverviewFragment.onResponse overvview size"+venueItems.size());
                        // Orders threads by unread count, highest first, e.g. 5 and 2 compare as 2
                        // - 5 = -3, so 5 comes first. The subtraction stays in range for
                        // non-negative counts.
                        Collections.sort(filterchatThreads.getThreads(), new Comparator<ChatThread>() {
                            @Override
                            public int compare(ChatThread firstRecord, ChatThread secondRecord) {
                                return (secondRecord.getUnread_count() - firstRecord.getUnread_count());
                            }
                        });

                        ArrayList<ChatAndInterest> chatAndInterests = new ArrayList<>();
                        ArrayList<ResourceItemTwo> chatAndInterests1 = new ArrayList<>();
                        // Threads go before suggestions, so their position in the list depends on
                        // this loop running first.
                        for (int i = 0; i < filterchatThreads.getThreads().size(); i++) {
                            chatAndInterests.add(new ChatAndInterest(filterchatThreads.getThreads().get(i)));
                        }

                        // Caps suggestions at 20. For example, 35 suggestions show the first 20
                        // and 12 show all 12. The list length is threads plus min(20,
                        // suggestions).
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

                        // With nothing to show, the container keeps whatever visibility it already
                        // had.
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

                        updateUi();

                        // A new adapter is built on every response rather than updating the old
                        // one.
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
     * Loads the user's profile for the current event and attaches the optional interest lists. It
     * stores profile flags in PrefUtil. Chats and suggestions are loaded only when networking is
     * enabled.
     */
    private void callProfileApi() {
        String appuserid = QuaretroApplication.APP_USER_ID;
        String eventid = PrefUtil.getString(getActivity(), "eventid");
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // e.g. user 15 in event 7 gives "(appuserid=15) and (eventid=7)".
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
                        // Only the first profile record is used. An empty "resource" array makes
                        // get(0) return null, and the catch below skips the rest.
                        JsonNode firstNode = jsonNode.get("resource").get(0);
                        resourceItem = mapper.readValue(firstNode.toString(), ResourceItem.class);

                        // Both interest fields are optional. When one is absent, the matching
                        // setter is not called.
                        if (firstNode.has("interests_by_userinterests")) {
                            Interests interests = mapper.readValue(firstNode.get("interests_by_userinterests").toString(), Interests.class);
                            resourceItem.setInterests(interests);
                        }
                        if (firstNode.has("userinterests_by_appuserid")) {
                            UserInterestsList infoLists = mapper.readValue(firstNode.get("userinterests_by_appuserid").toString(), UserInterestsList.class);
                            resourceItem.setUserInterestsList(infoLists);
                        }

                        if (resourceItem != null) {

                            // getServerData works asynchronously, so this updateUi runs before
                            // chat data arrives. getNetworkData calls updateUi again once it has
                            // the data.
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
     * Builds an IN filter from the profile's interest ids. For example, ids 3, 8 and 12 give
     * "interestid IN (3,8,12)". It requires resourceItem and its interests to be set. An empty
     * list yields "interestid IN ()".
     */
    private void getInterests() {
        Interests interestsLists = resourceItem.getInterests();
        String ids = "";
        for (int i = 0; i < interestsLists.size(); i++) {
            // The comma is added after every id except the last, so no trailing separator appears.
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
                    groupByOrderId(mapper.readValue(allBody, Networkdata.class));

                    ArrayList<ChatAndInterest> chatAndInterests = new ArrayList<>();
                    for (int i = 0; i < filterchatThreads.getThreads().size(); i++) {
                        chatAndInterests.add(new ChatAndInterest(filterchatThreads.getThreads().get(i)));
                    }

                    // Unlike getNetworkData, this titles the list "My Contacts" when unread
                    // threads exist.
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
     * Passed to every adapter built here. It is null unless assigned before the responses arrive.
     */
    PollDialogCallback callback = null;


}
