/*
 * Shows the current user's chat threads in a list, or an empty-inbox message when there are none,
 * and keeps the list current while the fragment is started. Loading goes through ChatMgr, which is
 * built with this fragment as its listener; setData asks it for local and then server data.
 * updateChatData is the ChatThreadsListener callback: it replaces the contents of the shared
 * chatThreads, sorts them newest first, rebuilds the profile URL list and notifies the adapter.
 * setData runs on activity creation, on pull-to-refresh, in onResume, and every 4 seconds on a
 * single background thread that onStart starts and onStop shuts down.
 */
package io.quaretro.csiro.chat;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.onesignal.OneSignal;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThread;
import io.quaretro.csiro.chat.chatmodel.arnab.ChatThreads;
import io.quaretro.csiro.utils.MontserratTextView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MessagesFrag extends Fragment implements ChatThreadsListener {
    View rootView;
    RecyclerView mRecyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    LinearLayoutManager mLayoutManager;
    RelativeLayout relative_container;
    ArrayList<String> arrayList = new ArrayList<>();
    /**
     * The one thread list that every adapter built here receives; updateChatData and refresh
     * change its contents in place (clear, addAll, sort) rather than replacing it.
     */
    ChatThreads chatThreads = new ChatThreads(true);
    ChatThreads chatThreads1 = new ChatThreads(true);
    ChatMgr chatMgr;
    private ScheduledExecutorService scheduledExecutorService;
    /**
     * size is the total message count across all threads at the last update. threadCount stays 0
     * until an update runs its first-time branch, which sets it to that update's thread count.
     */
    int size, threadCount, lastPos;
    /**
     * aBoolean becomes true when the message total changes after a nonzero total, and it is passed
     * to each new ConnectionAdapter. onresume is true from onResume until onStop.
     */
    boolean aBoolean, onresume;
    ConnectionAdapter adapter;
    private MontserratTextView noDataNotification, noDataDetailsNotification;
    private ImageView noDataImageNotificaiton;
    ArrayList<Integer> threadListCount = new ArrayList<>();

    /**
     * Static, so one listener is shared by all instances until setListener replaces it;
     * updateChatData sends the unread count to it.
     */
    public static MyFragmentInterfacer1 fragmentInterfacer;

    public static void setListener(MyFragmentInterfacer1 listener) {
        MessagesFrag.fragmentInterfacer = listener;
    }

    public interface MyFragmentInterfacer1 {
        /**
         * updateChatData calls this with the unread count string and an empty second argument.
         */
        void onButtonClick1(String count, String s);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives ChatMgr this fragment as its ChatThreadsListener; onResume replaces it with a new
        // one each time.
        chatMgr = new ChatMgr(getActivity(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_chat, container, false);
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView creates the views and the adapter that updateChatData uses, so it runs before
        // the first load.
        initView();
        setData();

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setData();
            }
        });
    }

    private void setData() {
        chatMgr.getLocalData();
        chatMgr.getServerData();

    }

    private void initView() {
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.feed_friends_list);
        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        noDataDetailsNotification =  rootView.findViewById(R.id.no_data_details_notification);
        noDataImageNotificaiton =  rootView.findViewById(R.id.no_data_image_notificaiton);
        relative_container = (RelativeLayout) rootView.findViewById(R.id.relative_container);

        // A stored theme value must be a color string that Color.parseColor accepts, such as
        // "#FF0000"; otherwise parseColor throws IllegalArgumentException.
        if(!PrefUtil.getString(getActivity(),"eventtheme").isEmpty()) {
            String color = PrefUtil.getString(getActivity(),"eventtheme");
            noDataImageNotificaiton.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        }

        noDataNotification = rootView.findViewById(R.id.no_data_notification);
        // On first creation chatThreads is still empty, so this shows "Zero Messages" and hides
        // the list until threads arrive.
        if (chatThreads.getThreads().size() <= 0) {
            noDataNotification.setText("Zero Messages");
            noDataDetailsNotification.setText("Your inbox is empty");
            noDataNotification.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        arrayList = new ArrayList<>();
        for (int i = 0; i < chatThreads.getThreads().size(); i++) {
            // Guards Integer.parseInt against a missing id or the literal string "null"; without a
            // usable id, no URL is added for the thread.
            if (QuaretroApplication.APP_USER_ID != null && !QuaretroApplication.APP_USER_ID.equals("null")) {

                // When the current user is the sender, the other party is the receiver; otherwise
                // it is the sender. That party's profile URL goes into the list at the same index
                // as the thread.
                AppUser user = chatThreads.getThreads().get(i).getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID) ? chatThreads.getThreads().get(i).getAppuser_by_receiverid() : chatThreads.getThreads().get(i).getAppuser_by_senderid();
                arrayList.add(user.getProfileurl());
            }
        }

        adapter = new ConnectionAdapter(aBoolean, arrayList, chatThreads, getActivity(), chatMgr);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);

        // A non-empty bottom-bar preference sets a 120 pixel bottom margin (setMargins takes
        // pixels); otherwise the margin is reset to 0.
        if(!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYBOTTOMBAR).isEmpty()) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) relative_container.getLayoutParams();
            lp.setMargins(0, 0, 0, 120);
            relative_container.setLayoutParams(lp);
        }
        else{
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) relative_container.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            relative_container.setLayoutParams(lp);
        }
    }


    @Override
    public void updateChatData(final ChatThreads chatData) {


        // The work is posted to the UI thread, whatever thread the call arrives on. If
        // getActivity() returns null because the fragment is detached, the exception is caught
        // here and the update is dropped.
        try {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mRecyclerView.getVisibility() == View.VISIBLE) {
                        noDataNotification.setVisibility(View.GONE);
                        noDataDetailsNotification.setVisibility(View.GONE);
                        noDataNotification.setVisibility(View.GONE);
                    }
                    // A null result changes nothing, and the refresh spinner keeps running.
                    if (chatData != null) {
                        MessagesFrag.this.chatThreads.getThreads().clear();
                        for (int a = 0; a < chatData.getThreads().size(); a++) {
                            // A thread the current user has blocked has its messages cleared
                            // before it is copied in. That holds when the block status is "yes"
                            // (in any case) and the blocker id equals the user's id. Such a thread
                            // then adds nothing to the message count and keeps its stored update
                            // time.
                            if (chatData.getThreads().get(a).getBlockstatus().equalsIgnoreCase("yes")
                                    && chatData.getThreads().get(a).getAppuser_by_blockby().getAppuserid() == Integer.parseInt(QuaretroApplication.getAppUserId())) {
                                chatData.getThreads().get(a).getChat_by_chatthreadid().clear();
                            }
                        }
                        MessagesFrag.this.chatThreads.getThreads().addAll(chatData.getThreads());
                        // A list hidden as empty is shown once threads arrive.
                        if (!MessagesFrag.this.chatThreads.getThreads().isEmpty() && mRecyclerView.getVisibility() != View.VISIBLE) {
                            mRecyclerView.setVisibility(View.VISIBLE);
                            noDataNotification.setVisibility(View.GONE);
                            noDataDetailsNotification.setVisibility(View.GONE);
                        }


                        // Only threads that have messages get their update time replaced by their
                        // last message time; empty threads keep the value they arrived with.
                        for (int a = 0; a < MessagesFrag.this.chatThreads.getThreads().size(); a++) {
                            if (MessagesFrag.this.chatThreads.getThreads().get(a).getChat_by_chatthreadid().size() > 0) {
                                MessagesFrag.this.chatThreads.getThreads().get(a).setUpdateon(MessagesFrag.this.chatThreads.getThreads().get(a).getLastMessageTime1());
                            }
                        }

                        // Sorts newest first. A thread whose time parses goes before one whose
                        // time doesn't (compare returns -1), and two unparsable times compare
                        // equal. For two parsed times, date2 is compared with date1, so the later
                        // time sorts earlier.
                        Collections.sort(MessagesFrag.this.chatThreads.getThreads(), new Comparator<ChatThread>() {
                            @Override
                            public int compare(ChatThread p1, ChatThread p2) {

                                Date date1=null,date2=null;
                                try
                                {
                                    SimpleDateFormat format = new SimpleDateFormat(
                                            "yyyy-MM-dd HH:mm:ss");
                                    String str1 = p1.getUpdatedon();
                                    String str2 = p2.getUpdatedon();
                                    date1 = parseDate(format, str1);
                                    date2 = parseDate(format, str2);
                                }
                                catch(Exception e)
                                {}
                                if (date1 == null || date2 == null) return date1 == date2 ? 0 : (date1 == null ? 1 : -1);
                                return date2.compareTo(date1);
                            }
                        });
                        // Cleared and refilled in place in the new sorted order, so its indices
                        // line up with chatThreads again.
                        arrayList.clear();
                        int count = 0;
                        for (int i = 0; i < MessagesFrag.this.chatThreads.getThreads().size(); i++) {

                            if (QuaretroApplication.APP_USER_ID != null && !QuaretroApplication.APP_USER_ID.equals("null")) {
                                AppUser user = chatThreads.getThreads().get(i).getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID) ? chatThreads.getThreads().get(i).getAppuser_by_receiverid() : chatThreads.getThreads().get(i).getAppuser_by_senderid();
                                arrayList.add(user.getProfileurl());
                                // Sums messages over all threads; for example, three threads with
                                // 2, 0 and 5 messages give 7.
                                count = count + chatThreads.getThreads().get(i).getChat_by_chatthreadid().size();
                            }
                        }

                        // Only an update that runs while threadCount is 0 records per-thread
                        // counts, sets threadCount and notifies the adapter. Later updates skip
                        // this branch.
                        if(threadCount!=0){
                            for(int b=0;b<chatThreads.getThreads().size();b++){
                            }

                        } else{
                            threadListCount = new ArrayList<>();
                            for(int b=0;b<chatThreads.getThreads().size();b++){
                                threadListCount.add(chatThreads.getThreads().get(b).getChat_by_chatthreadid().size());
                            }
                            threadCount = chatThreads.getThreads().size();

                            adapter.notifyDataSetChanged();
                        }

                        // Compared with the previous total. Going from 0 to 7 notifies the
                        // adapter, while going from 7 to 8 sets aBoolean instead, which the next
                        // adapter built in onResume or refresh receives. In both cases size
                        // becomes the new total.
                        if (count != size) {
                            if (size == 0) {
                                adapter.notifyDataSetChanged();
                            }  else{
                                aBoolean = true;
                            }
                            size = count;
                        }

                        if (fragmentInterfacer != null) {

                            fragmentInterfacer.onButtonClick1(QuaretroApplication.getUnreadCount(), "");

                            try {
                                // Reset to 0 first so that an empty or unparsable count leaves 0
                                // rather than an old value; for example, "3" stores 3, and a parse
                                // failure is caught below.
                                QuaretroApplication.getInstance().setUnreadCountForMsg(0);
                                if (!QuaretroApplication.getUnreadCount().isEmpty())
                                    QuaretroApplication.getInstance().setUnreadCountForMsg(Integer.parseInt(QuaretroApplication.getUnreadCount()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                        // From onResume until onStop, each update also notifies the adapter, even
                        // when the checks above did not.
                        if(onresume){
                            adapter.notifyDataSetChanged();
                        }
                        // Stops the pull-to-refresh spinner only after a non-null result has been
                        // applied.
                        if(swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }

                    }
                }
            });
        } catch (Exception e) {

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Refreshes only when the fragment is added, not hidden and has its view attached. A hint
        // that arrives before the view exists therefore skips refresh, which needs the views.
        if (isVisible()) {
            if (isVisibleToUser) {

                refresh();
                Log.d("MyFragment", "Not visible anymore.  Stopping audio.");
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();


        // On each resume, builds a new ChatMgr, starts a load and then builds a new adapter over
        // the current threads and URL list.
        chatMgr = new ChatMgr(getActivity(), this);
        setData();
        if (chatThreads.getThreads().size() <= 0) {
            noDataNotification.setText("Zero Messages");
            noDataDetailsNotification.setText("Your inbox is empty");
            noDataNotification.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        arrayList = new ArrayList<>();
        for (int i = 0; i < chatThreads.getThreads().size(); i++) {
            if (chatThreads.getThreads() != null && QuaretroApplication.APP_USER_ID != null && !QuaretroApplication.APP_USER_ID.equals("null")) {

                AppUser user = chatThreads.getThreads().get(i).getSenderid() == Integer.parseInt(QuaretroApplication.APP_USER_ID) ? chatThreads.getThreads().get(i).getAppuser_by_receiverid() : chatThreads.getThreads().get(i).getAppuser_by_senderid();
                arrayList.add(user.getProfileurl());
            }
        }

        onresume = true;
        adapter= new ConnectionAdapter(aBoolean, arrayList , chatThreads, getActivity(), chatMgr);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }


    @Override
    public void onStart() {
        super.onStart();
        // Polling restarts with every onStart, and notifications already posted by OneSignal are
        // cleared.
        startScheduler();
        OneSignal.clearOneSignalNotifications();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopScheduler();
        onresume=false;
    }



    private void stopScheduler() {

        // Relies on startScheduler having run in onStart. shutdown stops future runs but lets a
        // running setData finish, and a shut-down executor can't be restarted, which is why
        // startScheduler builds a new one.
        if (!scheduledExecutorService.isShutdown())
            scheduledExecutorService.shutdown();
    }

    // Polls the chat data every 4 seconds while the fragment is started
    private void startScheduler() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        // The initial delay is 0, so the first poll runs at once, followed by one every 4 seconds.
        // setData runs on the executor thread, not the UI thread. If a run throws,
        // scheduleAtFixedRate cancels all later runs.
        scheduledExecutorService.scheduleAtFixedRate(getNewRunnable(), 0, 4, TimeUnit.SECONDS);
    }

    /**
     * Returns null for a null or unparsable string, so the comparators can sort such threads last
     * instead of throwing.
     */
    private static Date parseDate(SimpleDateFormat format, String str) {
        try {
            return format.parse(str);
        } catch (Exception e) {
            return null;
        }
    }

    private Runnable getNewRunnable() {

        return new Runnable() {
            @Override
            public void run() {

                setData();
            }
        };
    }

    /**
     * Loads nothing itself. It updates the empty or non-empty visibility, sorts newest first by
     * the same rule as updateChatData, and builds a new adapter over the current data.
     */
    public void refresh() {

        if (chatThreads.getThreads().size() <= 0) {
            noDataNotification.setText("Zero Messages");
            noDataDetailsNotification.setText("Your inbox is empty");
            noDataNotification.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
        } else {
            noDataNotification.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }

        Collections.sort(chatThreads.getThreads(), new Comparator<ChatThread>() {
            @Override
            public int compare(ChatThread p1, ChatThread p2) {

                Date date1=null,date2=null;
                try
                {
                    SimpleDateFormat format = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    String str1 = p1.getUpdatedon();
                    String str2 = p2.getUpdatedon();
                    date1 = parseDate(format, str1);
                    date2 = parseDate(format, str2);
                }
                catch(Exception e)
                {}
                if (date1 == null || date2 == null) return date1 == date2 ? 0 : (date1 == null ? 1 : -1);
                return date2.compareTo(date1);
            }
        });



        adapter= new ConnectionAdapter(aBoolean, arrayList , chatThreads, getActivity(), chatMgr);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();

    }



}
