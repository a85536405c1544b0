/*
 * Shows the user's bookmarked schedule sessions as a list sorted by start time, or an empty-state
 * image and texts when there are none. Each onResume starts LoadSchedules, whose background step
 * calls loadBookmarks to rebuild rows from the bookmark helper's map and several database lookups.
 * publishBookmarks then copies those rows into the shared list on the main thread. onPostExecute
 * calls setAdapter, which builds the adapter around that list the first time, or only notifies it
 * later, and then refreshes the empty state. The list field is shared by the adapter and
 * publishBookmarks and is only changed on the main thread.
 */
package io.quaretro.csiro.bookmark.bookmarkschedule;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltetra.PrefUtil;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionColor;
import com.taltetra.quaretro.event.session.SessionColors;
import com.taltetra.quaretro.event.session.SessionFiles;
import com.taltetra.quaretro.event.session.SessionUsers;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.track.Track;
import com.taltetra.quaretro.event.track.Tracks;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.bookmark.BookmarkHelper;
import io.quaretro.csiro.notification.DividerItemDecoration;
import io.quaretro.csiro.schedules.CalenderEventData;
import io.quaretro.csiro.schedules.EventData;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.webservice.Constant;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

/**
 * Views are looked up once in initViews, and every later step uses those references, so initViews
 * must run before setData, setAdapter or isEmpty.
 */
public class BookmarkScheduleFragment extends Fragment {
    private View mView;
    RecyclerView mRecyclerView;
    private ImageView mNoDataImageExhibitor;
    private MontserratTextView mNoDataDetails;
    private MontserratTextView mNodataHead;
    private MontserratTextView no_data;
    LinearLayoutManager mLayoutManager;
    ProgressBar feeds_loading_pb;
    Toolbar toolbar;
    SwipeRefreshLayout refresh_social;
    /**
     * This is the adapter's backing list. It is only cleared and refilled, never reassigned, so
     * the adapter built in setAdapter keeps seeing every later load through this same object.
     */
    ArrayList<CalenderEventData> bookMarkScheduleDataModelArrayList = new ArrayList<>();
    BookmarkScheduleAdapter bookmarkScheduleAdapter;

    /**
     * The layout is a shared feed layout whose toolbar is hidden in initViews. setData must come
     * after initViews because it uses mRecyclerView.
     */
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        mView = layoutInflater.inflate(R.layout.fragment_feed, viewGroup, false);
        initViews(mView);
        setData();
        return mView;
    }

    private void setData() {
        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
    }

    /**
     * Runs on the main thread after loadBookmarks. The adapter is built once around the same list
     * object that loadBookmarks refills on the main thread, so later loads only need notifyDataSetChanged.
     */
    private void setAdapter() {
        try {
            if (bookmarkScheduleAdapter == null) {
                bookmarkScheduleAdapter = new BookmarkScheduleAdapter(bookMarkScheduleDataModelArrayList, QuaretroApplication.getAppContext());
                mRecyclerView.setAdapter(bookmarkScheduleAdapter);
                // The cast assumes the list's parent is a RelativeLayout; if it is not, the
                // ClassCastException is caught below and the padding is skipped.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mRecyclerView.getLayoutParams();
                // The bottom padding is 65dp when the activity's bottom bar is visible and 15dp
                // otherwise, so the last row is not covered. At a density of 2.0, 10dp gives 20px
                // and 65dp gives 130px.
                if (QuaretroActivity.getBottomVisibility().equals("VISIBLE")) {
                    int eventActionButtonMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                    int eventActionButtonsPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 65, getResources().getDisplayMetrics());
                    mRecyclerView.setPadding(eventActionButtonMargin, eventActionButtonMargin, eventActionButtonMargin, eventActionButtonsPadding);
                    mRecyclerView.setLayoutParams(layoutParams);
                } else {
                    int eventActionButtonMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
                    int eventActionButtonsPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            15, getResources().getDisplayMetrics());
                    mRecyclerView.setPadding(eventActionButtonMargin, eventActionButtonMargin, eventActionButtonMargin, eventActionButtonsPadding);
                }
            } else {
                bookmarkScheduleAdapter.notifyDataSetChanged();
            }
            // The empty state is checked again after every load, because the list may have changed
            // from empty to filled or back.
            isEmpty(R.drawable.empty_schedule, getResources().getString(R.string.no_text) + " " + Constant.SCHEDULE_NAME, Constant.SCHEDULE_NAME + " " +
                    getActivity().getResources().getString(R.string.no_events_desc));

        } catch (Exception e) {
            // Failures here, such as resources requested after the fragment has detached, are only
            // printed, and the views stay as they were.
            e.printStackTrace();
        }
    }

    /**
     * Each onResume starts a new task on the thread pool, so runs can overlap. Synchronizing makes
     * them build and publish one at a time, and their publishes reach the main thread in order.
     */
    public synchronized void loadBookmarks() {
        // Rows are built in a local list and handed to the adapter's list on the main thread.
        final ArrayList<CalenderEventData> bookMarkScheduleDataModelArrayList = new ArrayList<>();
        // The bookmarks are read again from the database; the helper replaces its map, so the
        // map is taken after the reload.
        QuaretroApplication.getBookMarkHelper().getScheduleBookmarks(QuaretroApplication.getAppContext());
        HashMap<String, Sessions> sScheduleBookmarksList = BookmarkHelper.sScheduleBookmarksList;
        // With no bookmarks, an empty list is still published, so rows from an earlier load are
        // cleared and the empty state can show.
        if (sScheduleBookmarksList == null || sScheduleBookmarksList.isEmpty()) {
            publishBookmarks(bookMarkScheduleDataModelArrayList);
            return;
        }

        // HashMap keys come in no fixed order, which is why the rows are sorted by start time
        // after this loop.
        for (String sessionId : sScheduleBookmarksList.keySet()) {
            Sessions sessions = sScheduleBookmarksList.get(sessionId);
            if (sessions == null || sessions.size() <= 0)
                continue;

            // Only the first session stored under each bookmarked id becomes a row.
            Session session = sessions.get(0);
            if (null == session)
                continue;

            CalenderEventData calenderEventData = new CalenderEventData();

            EventData eventData = new EventData();
            eventData.setTitle(session.getTitle());
            eventData.setDescription(session.getDescription());
            eventData.setDate(session.getStarttime());
            eventData.setStartDate(session.getStarttime());
            eventData.setEndDate(session.getEndtime());
            eventData.setLocation(session.getLocation());
            eventData.setSessionId(""+session.getSessionid());
            eventData.setSpeakerId(session.getSpeakerid());
            eventData.setSupportingSpeakerId(session.getSupportingspeakerid());
            eventData.setSupportingSpeakers(session.getSupportinSpeakers());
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
            eventData.setSessionFiles(session.getFiles());
            eventData.setRestrictstarttime1(session.getRestrictstarttime1());
            eventData.setRestrictstarttime2(session.getRestrictstarttime2());
            eventData.setRestrictstarttime3(session.getRestrictstarttime3());
            eventData.setRestrictstarttime4(session.getRestrictstarttime4());
            eventData.setRestrictstarttime5(session.getRestrictstarttime5());
            eventData.setSessionType(session.getSessiontype());

            // The registration list is read from the database again for each bookmarked session.
            SessionUsers sessionUsers = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionUsers();

            // Mark additional sessions the current user is registered for
            if (session.getSessiontype().equals("additional")) {

                for (int i = 0; i < sessionUsers.size(); i++) {
                    // A registration matches when its app user id equals the stored "userid"
                    // preference and its session id equals this session's id as a string. For
                    // example, session 42 needs the session id "42". Several matches just set the
                    // flag to true again.
                    if (sessionUsers.get(i).getAppuserid().equals(PrefUtil.getString(QuaretroApplication.getAppContext(), "userid")) &&
                            sessionUsers.get(i).getSessionid().equals(String.valueOf(session.getSessionid()))) {
                        System.out.println("userMatched====" + sessionUsers.get(i).getAppuserid());
                        eventData.setAdditionalSession(true);
                    }
                }
            }
            String speakerName = "";
            DBAccessHelper mHelper = DBAccessHelper.instance(QuaretroApplication.getAppContext());
            // A speaker is looked up only for a positive id. Otherwise the name stays empty and no
            // Speaker is set.
            if (session.getSpeakerid() > 0) {
                Speakers speakers = null;
                speakers = mHelper.getSpeakers("" + session.getSpeakerid());
                if (speakers != null && speakers.size() > 0) {
                    Speaker speaker = speakers.get(0);
                    if (null != speaker) {
                        // The label is the by_text string, a space, the first name, a space and
                        // the last name, and only the first matching speaker is used.
                        speakerName = getResources().getString(R.string.by_text) + " " + speaker.getFirstname() + " " + speaker.getLastname();
                        eventData.setSpeaker(speaker);
                    }

                }
            }

            eventData.setSpeaker_name(speakerName);

            Tracks tracks = null;
            // The name of the schedule track is what the row shows as its room.
            tracks = mHelper.getTracks("" + session.getScheduletrackid());

            if (tracks != null && tracks.size() > 0) {
                Track track = tracks.get(0);
                if (null != track) {
                    eventData.setRoom_no(track.getTrackname());
                }
            }

            SessionColors sessionColors = null;
            sessionColors = mHelper.getSessionColors("" + session.getColorid());

            if (sessionColors != null && sessionColors.size() > 0) {
                SessionColor sessionColor = sessionColors.get(0);
                if (null != sessionColor) {
                    eventData.setSessionColor(sessionColor);
                }
            }

            // Files stored for the session in the database replace the files copied from the
            // session above, but only when at least one is found.
            SessionFiles sessionFiles = mHelper.getSessionFilesBySessionId("" + session.getSessionid());
            if (null != sessionFiles && sessionFiles.size() > 0) {
                eventData.setSessionFiles(sessionFiles);
            }

            calenderEventData.setEventData(eventData);
            bookMarkScheduleDataModelArrayList.add(calenderEventData);
        }
        try {
            // The rows are sorted by start date, parsed as "yyyy-MM-dd HH:mm:ss". Equal or
            // unparsable times compare as 0, so those pairs are treated as equal.
            if (bookMarkScheduleDataModelArrayList != null && bookMarkScheduleDataModelArrayList.size() > 0) {
                Collections.sort(bookMarkScheduleDataModelArrayList, new Comparator<CalenderEventData>() {
                    @Override

                    public int compare(CalenderEventData lhs, CalenderEventData rhs) {
                        try {
                            // A new formatter is made on each compare, so no SimpleDateFormat
                            // instance is shared between calls.
                            SimpleDateFormat mFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String leftTime = lhs.getEventData().getStartDate();
                            String rightTime = rhs.getEventData().getStartDate();
                            Date left = mFormat.parse(leftTime);
                            Date right = mFormat.parse(rightTime);
                            return left.compareTo(right);
                        } catch (ParseException exception) {
                            exception.printStackTrace();
                        }
                        return 0;
                    }
                });
            }
        } catch (Exception e) {

        }
        // The rows are published even if sorting failed. Any other failure during the sort is
        // ignored by the empty catch above.
        publishBookmarks(bookMarkScheduleDataModelArrayList);
    }

    /**
     * Keeps every change to the adapter's list on the main thread. Called from the main thread it
     * applies at once; from the background task it posts the change, which is queued before
     * AsyncTask queues onPostExecute, so setAdapter later sees the filled list.
     */
    private void publishBookmarks(final ArrayList<CalenderEventData> rows) {
        Runnable apply = new Runnable() {
            @Override
            public void run() {
                bookMarkScheduleDataModelArrayList.clear();
                bookMarkScheduleDataModelArrayList.addAll(rows);
                // The adapter is null before the first setAdapter. In that case the list is only
                // filled, and setAdapter builds the adapter around it.
                if (bookmarkScheduleAdapter != null) bookmarkScheduleAdapter.notifyDataSetChanged();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) apply.run();
        else new Handler(Looper.getMainLooper()).post(apply);
    }

    /**
     * Switches between the list and the empty-state views based on the size of the shared list,
     * and sets the image and texts only in the empty case. A stored "eventtheme" colour tints the
     * empty-state image, and an empty preference leaves the image untinted.
     */
    private void isEmpty(int image, String heading, String headingDetail) {
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String themeColor = PrefUtil.getString(getActivity(), "eventtheme");
            mNoDataImageExhibitor.setColorFilter(Color.parseColor(themeColor), PorterDuff.Mode.SRC_IN);
        }
        if (bookMarkScheduleDataModelArrayList.size() == 0) {
            mNoDataDetails.setVisibility(View.VISIBLE);
            mNoDataImageExhibitor.setVisibility(View.VISIBLE);
            mNodataHead.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.GONE);
            mNoDataImageExhibitor.setImageResource(image);
            mNodataHead.setText(heading);
            mNoDataDetails.setText(headingDetail);
        } else {
            mNoDataDetails.setVisibility(View.GONE);
            mRecyclerView.setVisibility(View.VISIBLE);
            mNoDataImageExhibitor.setVisibility(View.GONE);
            mNodataHead.setVisibility(View.GONE);
        }
    }

    private void initViews(View view) {
        mRecyclerView = view.findViewById(R.id.feed_friends_list);
        mNoDataImageExhibitor = view.findViewById(R.id.no_data_image_notificaiton);
        mNoDataDetails = view.findViewById(R.id.no_data_details_notification);
        mNodataHead = view.findViewById(R.id.no_data_notification);
        feeds_loading_pb = view.findViewById(R.id.feeds_loading_pb);
        toolbar = view.findViewById(R.id.toolbar);
        // The toolbar in the shared layout is not used by this screen.
        toolbar.setVisibility(View.GONE);
        refresh_social = view.findViewById(R.id.refresh_social);

        // Fixed size lets the list skip re-measuring itself when only its rows change.
        mRecyclerView.setHasFixedSize(true);

        // Context.getDrawable(int) exists from API 21 (Lollipop). Older versions use
        // Resources.getDrawable instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity().getDrawable(R.drawable.divider_icon), true, true));
        } else {
            mRecyclerView.addItemDecoration(new DividerItemDecoration(getActivity().getResources().getDrawable(R.drawable.divider_icon), true, true));
        }
        // The shared list is still empty here, so the empty state shows until the first load
        // publishes rows.
        isEmpty(R.drawable.empty_schedule, getResources().getString(R.string.no_text) + " " + Constant.SCHEDULE_NAME, Constant.SCHEDULE_NAME + " " +
                getResources().getString(R.string.no_events_desc));
        // Pull-to-refresh only hides the indicator after a short delay
        refresh_social.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // onRefresh runs on the main thread, so this Handler posts back to it. The
                // indicator hides after 500 ms, and no reload is started.
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        refresh_social.setRefreshing(false);

                    }
                }, 500);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // A new task runs on every resume, so returning to the screen picks up bookmarks changed
        // elsewhere. The thread pool executor lets it run next to other AsyncTasks instead of
        // waiting behind them.
        new LoadSchedules().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * As an inner class the task holds a reference to this fragment, and it calls setAdapter even
     * if the fragment has since left the screen; that case ends in setAdapter's catch.
     */
    class LoadSchedules extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            // Exceptions are printed so that onPostExecute still runs; after one, the adapter and
            // empty state keep the last list that was published.
            try {
                loadBookmarks();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // onPostExecute runs on the main thread after the rows posted by publishBookmarks have
            // been applied, so setAdapter and isEmpty work from the new list.
            setAdapter();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
