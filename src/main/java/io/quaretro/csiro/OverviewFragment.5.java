package io.quaretro.csiro;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.andrognito.flashbar.Flashbar;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.event.feed.SocialFeeds;
import com.taltetra.quaretro.model.ChatThreadEditDataModel;
import com.taltetra.quaretro.model.RequestModel;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import io.quaretro.csiro.adpater.TestAdapter;
import io.quaretro.csiro.chat.ChatActivity;
import io.quaretro.csiro.chat.ChatThreadsListener;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import java.util.ArrayList;

import javax.inject.Inject;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Overview screen of the event. It listens on the Otto bus for chat, request and meeting events,
 * shows each as a top flashbar, and loads bookmarks, attendee counts and chat data from the REST
 * API.
 */
public class OverviewFragment extends Fragment implements ChatThreadsListener, OverviewClickListener {
    LinearLayout chat_lin;
    TestAdapter testAdapter;
    ViewPager news_pager;


    LinearLayout first_sec;
    RestApi restApi;


    private Flashbar flashbar = null;

    MontserratTextView event_name, attendees_txt;


    @Inject
    Bus mBus;

    ObjectMapper mapper;

    MontserratTextView login_for_txt;

    ChatThreads chatThreads = new ChatThreads(true);
    ChatThreads filterchatThreads = new ChatThreads(true);

    ArrayList<String> nlist1 = new ArrayList<>();
    SocialFeeds mSocialFeeds = new SocialFeeds();




    /**
     * The profile call needs only a logged-in user id. Server data also needs a live
     * QuaretroActivity with its message flag set and the networking preference equal to "1".
     */
    private void loadChatData() {
        if (QuaretroApplication.APP_USER_ID != null && !QuaretroApplication.APP_USER_ID.isEmpty()) {
            callProfileApi();


        }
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
        // Server-side filter string. With user 42 and event 7 it reads "(appuserid=42) and
        // (eventid=7)".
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
                        // An empty JSON array where an object is expected becomes null instead of
                        // failing deserialization.
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode model = mapper.readTree(result);
                        Bookmarks bookmarks = mapper.readValue(model.get("resource").toString(),
                                Bookmarks.class);
                        // Local bookmarks are cleared before inserting, so the table holds only
                        // the list from this response. A parse failure above leaves the old rows
                        // untouched.
                        DBAccessHelper.instance(getActivity()).flushBookmarks();
                        DBAccessHelper.instance(getActivity()).insertBookmarks(bookmarks);
                        if (bookmarks != null) {
                            bookmarks.size();

                        }

                    } else {
                        // A transport failure is handled in onFailure, which does nothing. Only a
                        // non-200 reply shows this toast.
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

    @Override
    public void onStart() {
        super.onStart();
        // Otto throws if an object is registered twice or unregistered while not registered. This
        // call and the one in onStop must stay paired across the start/stop cycle.
        mBus.register(this);
        System.out.println("QuaretroActivity.onStop bus over stat");
    }

    @Override
    public void onStop() {
        super.onStop();
        mBus.unregister(this);
        System.out.println("QuaretroActivity.onStop bus over stop");
    }


    // Event string format: parts separated by "_", with the event type ("chat", "req" or "meet") in the fourth part
    @Subscribe
    public void post(String msg) {
        String flag_value = msg;
        // Parts are taken by position. For "chat" and "meet", parts 0, 1 and 2 become the title,
        // the thread id and the unused third argument. For "req", parts 1, 2 and 0 become the chat
        // thread id, the requesting user id and the message text. For example, "Hi_12_34_req"
        // gives thread "12", user "34" and text "Hi". Fewer than four parts throws before any
        // flashbar is built.
        String[] mlist1 = flag_value.split("_");

        System.out.println("QuaretroActivity.post" + mlist1.toString());
        // Both branches act the same way: a new flashbar replaces the field, whatever it held
        // before.
        if (flashbar == null) {

            // A chat event empties both thread lists before reloading, so the reload starts from
            // empty lists.
            if (mlist1[3].toString().equalsIgnoreCase("chat")) {
                flashbar = primaryActionAdvanced(getActivity(), mlist1[0], mlist1[1], mlist1[2]);
                flashbar.show();
                chatThreads.getThreads().clear();
                filterchatThreads.getThreads().clear();
                loadChatData();
            } else if (mlist1[3].toString().equalsIgnoreCase("req")) {
                System.out.println("EventifyActivity.post>>>>>>>>" + mlist1[1] + mlist1[2] + mlist1[0]);
                // The accept/decline variant with blank action labels is used only when the
                // invites preference is stored as exactly "false" (case-insensitive). An empty or
                // any other value gets the "Accept"/"Decline" variant.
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
        // Runs ten seconds after every event, including one with an unknown type. It dismisses
        // whichever flashbar the field holds at that moment, which may be a newer one than this
        // event built. event_name must already be bound.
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
     * Notification for a new chat message. Tapping "View" opens ChatActivity from home with
     * block_stat "no".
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
                        // The "threadid" extra is filled from the msg argument, which holds part 1
                        // of the event string.
                        intent.putExtra("threadid", msg);
                        intent.putExtra("block_stat", "no");
                        intent.putExtra("from", "home");
                        startActivity(intent);
                    }
                })
                .build();
    }

    /**
     * Notification for a meeting request. It opens the same screen with the same extras as the
     * chat notification.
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
     * Does nothing when no user is logged in. Otherwise the message-tab and networking preferences
     * decide the layout. With the tab on and networking "1", the header is hidden. With the tab on
     * and networking "0", the header shows a connect prompt and the chat section is hidden. Every
     * other combination hides both.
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
     * Request notification with Accept and Decline actions. Accept marks the thread "accepted" on
     * the server, and Decline deletes the thread.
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
                        // When offline the tap is ignored and the flashbar stays up until the
                        // ten-second timer.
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
     * Shown when the invites preference is "false". It keeps the same accept and decline
     * listeners, but both action labels are empty.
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
        // Sends a status update for one chat thread. The flashbar is dismissed only after a 200
        // reply, and any other reply leaves it showing.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String appUserId = QuaretroApplication.APP_USER_ID;

        String createddate = "" + reqAppUserId;
        String.valueOf(reqAppUserId);
        String timestamp1 = "" + Utils.getCurrentTimeStamp();

        final ChatThreadEditDataModel model = new ChatThreadEditDataModel(status);
        RequestModel<ChatThreadEditDataModel> mRequestModel = new RequestModel<>();
        mRequestModel.add(model);

        // The filter matches by thread id, for example "chatthreadid=12".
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
     * Deletes the chat thread matching the id. A 200 reply dismisses the flashbar, a transport
     * failure shows its message as a toast, and other codes do nothing.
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
     * Fetches the attendee count for the current event and writes it into attendees_txt.
     */
    private void loadOverviewCount() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String eventid = null;
        try {
            eventid = PrefUtil.getString(getActivity(), "eventid");
        } catch (Exception e) {
            e.printStackTrace();
            // If the preference read throws, the request still goes out with an empty event id.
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
                        // A userscount of 120 renders as "+ 120 Attendees". A reply without that
                        // key throws inside the try, and the text stays unchanged.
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
     * Reports an "exit" analytics event for the given tab. The last-screen preference becomes
     * "overview" only when that call succeeds.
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
     * Appends six fixed entries on each call, so a second call leaves twelve in the pager list.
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


}
