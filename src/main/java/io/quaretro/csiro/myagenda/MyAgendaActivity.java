/*
 * Shows an agenda of the user's bookmarked sessions, with one pager page per active schedule date
 * and, on each page, a list of 24 hour slots. Each hour slot nests a list with one row per
 * bookmark of the selected date, and a row shows a session card only when that bookmark's hour
 * label equals the slot's label. Schedules come either from the in-memory event data or from a
 * background task chain, while a parallel task refreshes bookmarks; either path can end in
 * setupPickerLayout, which rebuilds the pager and reloads the bookmark list for the selected page.
 * The adapters share the activity's bookmark list, selected page index and last created hour
 * adapter. A bottom-sheet meeting dialog keeps its chosen date and time in activity fields that
 * its pickers update.
 */
package io.quaretro.csiro.myagenda;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.schedule.Schedule;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionColor;
import com.taltetra.quaretro.event.session.SessionColors;
import com.taltetra.quaretro.event.session.SessionFiles;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.track.Track;
import com.taltetra.quaretro.event.track.Tracks;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.adpater.RecyclerItemClickListener;
import io.quaretro.csiro.bookmark.BookmarkHelper;
import io.quaretro.csiro.schedules.CalenderEventData;
import io.quaretro.csiro.schedules.EventData;
import io.quaretro.csiro.schedules.ScheduleDetailNewChanges;
import io.quaretro.csiro.utils.DateHelper;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity owns every list the nested adapters read, so the inner classes are non-static and
 * reach these fields directly instead of receiving copies.
 */
public class MyAgendaActivity extends AppCompatActivity {

    /**
     * Holds one page per entry of event_dates; its adapter is replaced each time setupPickerLayout
     * runs.
     */
    private ViewPager myAgenda_date_pager;
    /**
     * Linked to the pager through setViewPager only after the new adapter is set, so it reads that
     * adapter's page titles.
     */
    private MyAgendaPagerSlider myAgenda_date_pager_tab;
    MontserratTextView header_title;
    ImageView global_search_icon,menu_icon;
    Toolbar toolbar;
    /**
     * Schedules sorted in place by setupPickerLayout and turned into pager pages; it is filled
     * from event data or the background load.
     */
    Schedules schedules = new Schedules();
    /**
     * Parallel list filled with the same schedules; it is the object stored back into the
     * application's event data, so sorting schedules does not reorder it.
     */
    Schedules schedules_temp = new Schedules();
    /**
     * Cleared and refilled on every pager rebuild; the same list object is handed to the
     * DatePagerAdapter.
     */
    ArrayList<DateModel> event_dates = new ArrayList<>();
    /**
     * Index of the selected date page, starting at 0 and kept across rebuilds, so a rebuild
     * reloads bookmarks for the same index when it still exists.
     */
    int mDatePagerPosition = 0;
    /**
     * Hour labels where index equals hour of day; they must match the labels loadBookmarks builds
     * (for example "09 AM") for cards to appear.
     */
    ArrayList<String> time = new ArrayList<>();
    /**
     * Bookmarks for the selected date only, sorted by start time; cleared and refilled by
     * loadBookmarks and read by every SessionItemChildAdapter.
     */
    ArrayList<CalenderEventData> bookMarkScheduleDataModelArrayList = new ArrayList<>();
    ArrayList<CalenderEventData> myAgendaModelArrayList = new ArrayList<>();
    ArrayList<MyAgendaModel> myAgendaModelList = new ArrayList<>();
    /**
     * Set by every instantiateItem call, so it is the most recently built page's hour adapter,
     * which can be a neighbouring page rather than the shown one.
     */
    SessionItemAdapter adapter = null;
    /**
     * Seeded with the current time so card colours differ between launches.
     */
    final Random random = new Random(System.currentTimeMillis());
    RestApi restApi;
    /**
     * date is kept as year-month-day with no zero padding and a one-based month; meetingTime is
     * 24-hour "H:m" with no padding, so 9:05 becomes "9:5".
     */
    String date,meetingTime;
    /**
     * Listeners are recreated on each picker open and capture the dialog's text views.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener;
    private TimePickerDialog.OnTimeSetListener mTimeSetListener;
    /**
     * Components of the chosen meeting date and time; m is the zero-based Calendar month so it can
     * go straight into Calendar.set.
     */
    int h,mi,y,d,m;
    /**
     * Kept so a rebuild can remove the previous listener before adding a new one.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;

    /**
     * Averages each white channel (255) with a random 0..255 value, so every channel lands in
     * 127..255; for example (255 + 0) / 2 = 127 and (255 + 255) / 2 = 255, giving light colours
     * that keep dark text readable.
     */
    public int generateRandomColor(){
        int red = Color.red(Color.WHITE);
        int green = Color.green(Color.WHITE);
        int blue = Color.blue(Color.WHITE);

        red = (red + random.nextInt(256)) / 2;
        green = (green + random.nextInt(256)) / 2;
        blue = (blue + random.nextInt(256)) / 2;

        return Color.rgb(red, green, blue);
    }

    /**
     * Binds the header views and tints the title, then starts schedule and bookmark loading
     * together; the two loads finish in no fixed order, and each can call setupPickerLayout, so
     * the pager may be built more than once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_agenda);
        myAgenda_date_pager = findViewById(R.id.myAgenda_date_pager);
        myAgenda_date_pager_tab = findViewById(R.id.myAgenda_date_pager_tab);
        header_title = findViewById(R.id.header_title);
        global_search_icon = findViewById(R.id.global_search_icon);
        menu_icon = findViewById(R.id.menu_icon);
        toolbar = findViewById(R.id.toolbar);

        // The theme colour is applied only when the preference is non-empty; Color.parseColor
        // throws IllegalArgumentException for a string it cannot parse.
        if (!PrefUtil.getString(MyAgendaActivity.this, "eventtheme").isEmpty()) {
            String fonts = PrefUtil.getString(MyAgendaActivity.this, "eventtheme");
            header_title.setTextColor(Color.parseColor(fonts));
        }

        //LOAD SCHEDULE DATA FOR BOOKMARKING ETC.
        loadScheduleDataFromDB();
        // Runs on the thread pool rather than the serial executor, so the bookmark refresh
        // overlaps the schedule load instead of queueing behind it.
        new LoadBookmarks(MyAgendaActivity.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Twenty-four slots from midnight to 11 PM; the zero-padded hour and upper-case marker
        // match the "hh" plus "AM"/"PM" labels that loadBookmarks builds from session end times.
        time.add("12 AM");
        time.add("01 AM");
        time.add("02 AM");
        time.add("03 AM");
        time.add("04 AM");
        time.add("05 AM");
        time.add("06 AM");
        time.add("07 AM");
        time.add("08 AM");
        time.add("09 AM");
        time.add("10 AM");
        time.add("11 AM");
        time.add("12 PM");
        time.add("01 PM");
        time.add("02 PM");
        time.add("03 PM");
        time.add("04 PM");
        time.add("05 PM");
        time.add("06 PM");
        time.add("07 PM");
        time.add("08 PM");
        time.add("09 PM");
        time.add("10 PM");
        time.add("11 PM");

        // The search icon here opens the meeting dialog.
        global_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMeetingDialog();
            }
        });

        // Closes the agenda with a fade and top-to-bottom transition.
        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
                finish();
            }
        });
    }
    /**
     * Requests the event's schedule dates, replaces the database schedules with the first resource
     * entry's list, and then resets the cached schedules on the event data; failures and non-200
     * responses change nothing.
     */
    public void  fetchScheduleDate(){

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The filter wraps the stored event id, so an id of 42 becomes "(eventid=42)".
        String filter = "(eventid=" + PrefUtil.getString(MyAgendaActivity.this, TalteTraApplication.KEYEVENTID) + ")";
        restApi.eventScheduleDate(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    ResponseBody data = response.body();
                    if (data != null) {
                        try {
                            String result = data.string();
                            System.out.println("MyAgendaScheduleDate======>" + result);
                            ObjectMapper mMapper = new ObjectMapper();
                            // Lets an empty JSON array that arrives where an object is expected be
                            // read as null instead of failing.
                            mMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode resultJsonNode = mMapper.readTree(result);
                            JsonNode resourceJsonNode = resultJsonNode.get("resource");
                            // Only the first element of the resource array is examined.
                            JsonNode resourceJsonArrayNode = resourceJsonNode.get(0);

                            if (resourceJsonArrayNode.has("scheduledates_by_eventid")) {
                                JsonNode scheduleJsonNode = resourceJsonArrayNode.get("scheduledates_by_eventid");
                                Schedules schedules = mMapper.readValue(scheduleJsonNode.toString(), Schedules.class);
                                // The table is flushed before the insert so it holds only the
                                // schedules just fetched.
                                DBAccessHelper.instance(MyAgendaActivity.this).flushSchedules();

                                DBAccessHelper.instance(MyAgendaActivity.this).insertSchedules(schedules);
                            }
                            QuaretroApplication.getEventData().setSchedules(null);
                            Schedules schedules = QuaretroApplication.getEventData().getSchedules();
                            QuaretroApplication.getEventData().setSchedules(schedules);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }


                    }
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });

    }
    /**
     * Uses cached schedules when the event data already has some; otherwise it loads them in the
     * background. In the cached branch the pager is not built here but when LoadBookmarks
     * finishes, because that task calls setupPickerLayout.
     */
    private void loadScheduleDataFromDB() {
        Event eventData = QuaretroApplication.getEventData();
        // A missing event data object is handled like an empty schedule list.
        if(eventData == null || eventData.getSchedules() == null || eventData.getSchedules().size() <= 0) {

            new LoadScheduleDataFromDB().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        }else{
            Schedules schedules = eventData.getSchedules();
            if(schedules != null) {
                this.schedules.addAll(schedules);
                schedules_temp.addAll(schedules);
            }
        }
    }

    /**
     * Loads schedules on a worker thread and then, on the main thread, merges the track schedules
     * into both activity lists and the event data before chaining LoadSchedules.
     */
    class LoadScheduleDataFromDB extends AsyncTask<Void,Void,Void>
    {
        Schedules _noTrackSchedules;
        Schedules _trackSchedules;

        @Override
        protected Void doInBackground(Void... aVoid) {
            _noTrackSchedules = QuaretroApplication.loadNoTrackScheduleData();
            _trackSchedules = QuaretroApplication.loadTrackScheduleData();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // When no track schedules are found the lists and event data stay as they were, but
            // the pager is still rebuilt below.
            if(_trackSchedules != null && _trackSchedules.size() > 0) {
                schedules.addAll(_trackSchedules);
                schedules_temp.addAll(_trackSchedules);
                // Stores schedules_temp rather than schedules, so the sorting done on schedules
                // does not change the cached list.
                QuaretroApplication.getEventData().setSchedules(schedules_temp);
            }
            // Started only after the merge above, so the pager is built from the merged schedules.
            new LoadSchedules().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    /**
     * Does no background work; it hops through the thread pool so its onPostExecute runs
     * setupPickerLayout on the main thread.
     */
    class LoadSchedules extends AsyncTask<Void,Void,Void>
    {

        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The pager is built on the main thread, because it touches views.
            setupPickerLayout();
        }


    }

    /**
     * This builds one pager page per active schedule date and then lists the bookmarks for the
     * page at mDatePagerPosition. When that page does not exist, no bookmarks are listed.
     */
    private void setupPickerLayout() {
        // Cleared first because this method can run several times, and without it pages would be
        // duplicated.
        event_dates.clear();
        if (schedules != null && schedules.size() > 0) {
            // Compares the schedule dates as strings, which gives chronological order only when
            // every date shares a zero-padded, year-first format.
            Collections.sort(schedules, new Comparator<Schedule>() {
                @Override
                public int compare(Schedule o1, Schedule o2) {
                    return o1.getScheduledate().compareTo(o2.getScheduledate());
                }
            });
        }
        if (schedules != null && schedules.size() > 0) {
            for (int i = 0; i < schedules.size(); i++) {
                System.out.println("NewScheduleFragment1.setupPickerLayout aa" + schedules.get(i).getScheduledate() + "and" + schedules.get(i).getIsactive());

                // Only schedules whose active flag equals 1 become pages.
                if (schedules.get(i).getIsactive() == 1) {
                    String fullDate2 = schedules.get(i).getScheduledate();
                    System.out.println("FullDateSchedule=====>" + fullDate2);
                    DateModel date_model = new DateModel();
                    // If the day name or number cannot be derived, the exception is ignored and
                    // the page is still added with its dates unset.
                    try {
                        String day_name = new Utils().getDayNameFromDate(fullDate2).toUpperCase();
                        String day_num = "" + new Utils().getDayNumFromDate(fullDate2);
                        // The tab label is the upper-case day name, a newline and the day number,
                        // for example "MON\n5".
                        String _date = day_name + "\n" + day_num;
                        date_model.setFulldate(fullDate2);
                        date_model.setShortdate(_date);
                    } catch (Exception e) {

                    }
                    event_dates.add(date_model);


                }

            }
        }
        // A fresh adapter is built on each call over the same event_dates list.
        final DatePagerAdapter datePagerAdapter = new DatePagerAdapter(event_dates);
        myAgenda_date_pager.setAdapter(datePagerAdapter);
        datePagerAdapter.notifyDataSetChanged();
        myAgenda_date_pager_tab.setViewPager(myAgenda_date_pager);
        // When the saved index is beyond the new page count, no bookmarks are loaded and the list
        // keeps its previous contents.
        if (mDatePagerPosition < datePagerAdapter.dates.size()) {
            loadBookmarks(datePagerAdapter.dates.get(mDatePagerPosition).getFulldate());
            if (adapter != null) adapter.notifyDataSetChanged();
            System.out.println("GetOnSelectPageDate====>" + datePagerAdapter.dates.get(mDatePagerPosition).getFulldate());
        }
        // The old listener is removed so that one page change does not trigger several bookmark
        // loads.
        if (mPageChangeListener != null) myAgenda_date_pager.removeOnPageChangeListener(mPageChangeListener);
        mPageChangeListener = new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Stores the index so a later rebuild returns to this date, then reloads the
                // bookmarks and rebinds the last-built hour adapter, whose rows create new child
                // adapters over the refreshed list.
                mDatePagerPosition = position;
                System.out.println("GetOnSelectPageDate====>" + datePagerAdapter.dates.get(mDatePagerPosition).getFulldate());
                loadBookmarks(datePagerAdapter.dates.get(mDatePagerPosition).getFulldate());
                if (adapter != null) adapter.notifyDataSetChanged();

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
        myAgenda_date_pager.addOnPageChangeListener(mPageChangeListener);
    }
    /**
     * Applies the given style to the first occurrence of s1 and a 2.8x size span to the first
     * occurrence of s2; if either is absent, indexOf returns -1 and setSpan throws
     * IndexOutOfBoundsException. toString on the builder keeps only the characters, not the spans.
     */
    void setTextWithSpan( String text, String s1, String s2, StyleSpan style){
        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        int startIndex = text.indexOf(s1);
        int endIndex = startIndex + s1.length();
        ssb.setSpan(style, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        startIndex = text.indexOf(s2);
        endIndex = startIndex + s2.length();
        ssb.setSpan(new RelativeSizeSpan(2.8f), startIndex, endIndex, 0);

        DateModel date = new DateModel();
        date.setShortdate(ssb.toString());
    }

    /**
     * Builds a full-width bottom dialog whose date and time fields start at the current moment;
     * the date and time pickers rewrite the activity's date, meetingTime, y, m, d, h and mi, and
     * the submit button formats those values.
     */
    public void openMeetingDialog() {
        Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.schedule_meeting);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout date_lin = (LinearLayout) dialog.findViewById(R.id.date_lin);
        LinearLayout time_lin = (LinearLayout) dialog.findViewById(R.id.time_lin);
        MontserratTextView meeting_date_txt = dialog.findViewById(R.id.meeting_date_txt);
        MontserratTextView meeting_time_txt = dialog.findViewById(R.id.meeting_time_txt);
        MontserratTextView char_remain = dialog.findViewById(R.id.char_remain);
        MontserratTextView submit_meeting_txt = dialog.findViewById(R.id.submit_meeting);
        MontserratEditText meeting_edittext = dialog.findViewById(R.id.meeting_edittext);

        // SRC_IN replaces the button background's colour with the theme colour while keeping its
        // shape.
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            String fonts = PrefUtil.getString(getApplicationContext(), "eventtheme");
            submit_meeting_txt.getBackground().setColorFilter(Color.parseColor(fonts), PorterDuff.Mode.SRC_IN);
        }

        try {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            // The hour is 0..23, so it can be compared with 12 directly below.
            int hour = calendar.getTime().getHours();
            int minute = calendar.getTime().getMinutes();

            // Calendar.MONTH is zero-based, so one is added for the text form; y, m and d below
            // keep the zero-based value for Calendar.set.
            this.date = year + "-" + (month + 1) + "-" + day;
            meeting_date_txt.setText(Utils.getDateFromStringDate1(this.date));

            String am_pm = "";
            am_pm = hour < 12 ? "AM" : "PM";
            // Seeding these with the current moment lets submit and the time check work before
            // either picker is opened.
            h = calendar.getTime().getHours();
            mi = calendar.getTime().getMinutes();
            y = calendar.get(Calendar.YEAR);
            m = calendar.get(Calendar.MONTH);
            d = calendar.get(Calendar.DAY_OF_MONTH);
            this.meetingTime = hour + ":" + minute;

            meeting_time_txt.setText(Utils.getDateFromStringDate2(this.meetingTime, am_pm));

            meeting_edittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Counts the trimmed text, so "  hello " counts 5 and shows "45 chars left";
                    // above 50 characters the label is not updated and keeps its last value.
                    String text = meeting_edittext.getText().toString().trim();
                    if (!text.isEmpty()) {
                        if (text.length() <= 50) {
                            int remain_char = 50 - (text.length());
                            // Uses the singular form for 0 or 1 remaining.
                            if (remain_char == 1 || remain_char == 0)
                                char_remain.setText(remain_char + " char left");
                            else
                                char_remain.setText(remain_char + " chars left");
                        }
                    } else {
                        // Empty or whitespace-only input shows the limit hint instead of a count.
                        char_remain.setText("Max 50 chars");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
            submit_meeting_txt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        System.out.println("ChatActivity.onClick time is " + time);
                        // Joins the text date and time with ":00" seconds before Utils reformats
                        // them; for 9:05 the time part reads "9:5:00".
                        String finalDate = Utils.getFormattedDateTime(date + " " + meetingTime + ":00");
                        String finalDateRequiredFormat = "";
                        System.out.println("ggg>>" + finalDate + "all values" + y + m + d + h + mi);

                        try {
                            Date currentDate = DateHelper.stringToDate("2019-06-27 13:53:00");
                            Date now = new Date();

                            Calendar cal = Calendar.getInstance();

                            // The five-argument set leaves the seconds and milliseconds of the
                            // current moment in place.
                            cal.set(y, m , d, h, mi);

                            Date finalDate1 = cal.getTime();
                            System.out.println("ggg on che" + now + " and " + finalDate1);
                            System.out.println("ChatActivity.onClick");
                            System.out.println("ggg pro"+DateHelper.dateToString(now)+"main date"+now);
                            // If stringToDate throws on the line that parses the fixed string,
                            // this assignment is skipped and the later conversions receive an
                            // empty string.
                            finalDateRequiredFormat = DateHelper.dateToString(finalDate1);

                            Date newCDate = DateHelper.stringToDate(finalDate);
                            System.out.println("ggg minus"+currentDate  +"and"+newCDate);
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                        String finalUTCDateTime = Utils.convertGMTtoLocalWithTimeGMT(finalDate);
                        System.out.println("ggg----"+finalDateRequiredFormat+"and ----"+finalUTCDateTime);
                        String finalTimeRequiredFormat = Utils.convertGMTtoLocalWithTime(finalDateRequiredFormat);
                        System.out.println("ggg.."+finalTimeRequiredFormat);

                        String final_Time = DateHelper.getFormattedTime(DateHelper.parseDate(finalDateRequiredFormat));
                        System.out.println("gggg"+final_Time);
                        System.out.println("ggg>>>"+Utils.getLocalDateToGMT());
                        System.out.println("ggg??"+new Utils().getLocalDate(Utils.getLocalDateToGMT()));
                        System.out.println("ggg??..."+new Utils().getLocalDateForSchedule(Utils.getLocalDateToGMT()));
                        System.out.println("ggg??nn..."+new Utils().getLocalDateForSchedule(finalDateRequiredFormat));

                        // Checks the untrimmed text, so whitespace-only input passes this check.
                        if (meeting_edittext.getText().toString().isEmpty()) {
                            Toast.makeText(MyAgendaActivity.this, "Lets add something ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Opens a date picker at today's date; choosing a date updates the text field and the y, m
        // and d fields.
        date_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                mDateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // The month from the picker is zero-based: it is made one-based for the
                        // text date and changed back for m.
                        month = month + 1;
                        date = year + "-" + month + "-" + day;
                        y = year;
                        m = month - 1;
                        d = day;
                        meeting_date_txt.setText(Utils.getDateFromStringDate1(date));
                    }
                };
                DatePickerDialog dialog = new DatePickerDialog(MyAgendaActivity.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        mDateSetListener,
                        year, month, day);
                // The minimum is one second before now, so today can still be chosen but earlier
                // days cannot.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });
        // Opens a 12-hour time picker at the current time, since the last argument turns 24-hour
        // mode off.
        time_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                int hour = calendar.getTime().getHours();
                int minute = calendar.getTime().getMinutes();
                mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        int hour = selectedHour;
                        int minute = selectedMinute;
                        String am_pm = "";

                        Calendar datetime1 = Calendar.getInstance();
                        Calendar c = Calendar.getInstance();
                        // The picked time is combined with the chosen date, so a time earlier
                        // today is rejected while the same time on a later date is accepted.
                        datetime1.set(y, m, d, selectedHour, selectedMinute);
                        // For example, picking 08:00 for today when it is 09:00 shows "Invalid
                        // Time" and leaves h, mi and the label unchanged.
                        if (datetime1.getTimeInMillis() >= c.getTimeInMillis()) {
                            h = selectedHour;
                            mi = selectedMinute;
                            System.out.println("ChatActivity.onTimeSet" + h + mi);
                            meetingTime = hour + ":" + minute;
                            am_pm = (selectedHour < 12) ? "AM" : "PM";
                            meeting_time_txt.setText(Utils.getDateFromStringDate2(meetingTime, am_pm));
                        } else {


                            Toast.makeText(MyAgendaActivity.this, "Invalid Time", Toast.LENGTH_LONG).show();
                        }

                    }
                };
                TimePickerDialog dialog = new TimePickerDialog(MyAgendaActivity.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, mTimeSetListener, hour, minute, false);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog.show();
            }
        });


        // Tapping outside or pressing back dismisses the dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        // Starts from the dialog's current window attributes so only width, height, gravity and
        // animation change.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        // Get window manager params
        wmlp.copyFrom(dialog.getWindow().getAttributes());
        // Set window width (to full) , height
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;
        // The dialog is shown before the attributes are applied on the last line, so the window
        // exists when the new layout is set.
        try {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        wmlp.windowAnimations = R.style.DialogAnimationFromBottom1;
        dialog.getWindow().setAttributes(wmlp);
    }

    /**
     * Rebuilds the shared bookmark list for one schedule date. Each bookmark entry's first session
     * becomes an EventData enriched from the database with speaker, track, colour and files, and
     * it is kept only when its local start date equals fullDate2; the kept entries are then sorted
     * by start time.
     */
    public void loadBookmarks(String fullDate2) {


        // Keeps the list object in place, because the child adapters read it through this field.
        if (bookMarkScheduleDataModelArrayList == null) {
            bookMarkScheduleDataModelArrayList = new ArrayList<>();
        }

        bookMarkScheduleDataModelArrayList.clear();



        // Takes a local reference to the static bookmark map, keyed by string with a Sessions
        // value per key.
        HashMap<String, Sessions> sScheduleBookmarksList = BookmarkHelper.sScheduleBookmarksList;
        if (sScheduleBookmarksList == null || sScheduleBookmarksList.size() > 0) {
            QuaretroApplication.getBookMarkHelper().getScheduleBookmarks(QuaretroApplication.getAppContext());
        }

        if (sScheduleBookmarksList != null && !sScheduleBookmarksList.isEmpty()) {
            for (String key : sScheduleBookmarksList.keySet()) {
                Sessions sessions = sScheduleBookmarksList.get(key);
                if (sessions == null || sessions.size() <= 0) {
                    continue;
                }
                // Only the first session of each bookmark entry is shown.
                Session session = sessions.get(0);
                if (session == null) {
                    continue;
                }
                CalenderEventData calenderEventData = new CalenderEventData();


                EventData e = new EventData();
                e.setTitle(session.getTitle());
                e.setDescription(session.getDescription());
                // Date and StartDate both hold the raw server start time; the sort below parses
                // StartDate as "yyyy-MM-dd HH:mm:ss".
                e.setDate(session.getStarttime());
                e.setStartDate(session.getStarttime());
                e.setEndDate(session.getEndtime());
                e.setLocation(session.getLocation());
                e.setSessionId("" + session.getSessionid());
                e.setSpeakerId(session.getSpeakerid());
                e.setSupportingSpeakerId(session.getSupportingspeakerid());
                e.setSupportingSpeakers(session.getSupportinSpeakers());
                e.setVideo_link(session.getVideolink());
                e.setAdditionalvideo1(session.getAdditionalvideo1());
                e.setAdditionalvideo2(session.getAdditionalvideo2());
                e.setAdditionalvideo3(session.getAdditionalvideo3());
                e.setAdditionalvideo4(session.getAdditionalvideo4());
                e.setFile1(session.getFile1());
                e.setFile2(session.getFile2());
                e.setFile3(session.getFile3());
                e.setFile4(session.getFile4());
                e.setFile5(session.getFile5());
                e.setSessionFiles(session.getFiles());
                e.setSupportingSpeakers(session.getSupportinSpeakers());

                // A single supporting speaker, when present, sets the display name and replaces
                // the supporting speaker id set above.
                if(session.getSupportinSpeaker() !=null){
                    e.setSupport_speaker_name(session.getSupportinSpeaker().getFirstname() + " " + session.getSupportinSpeaker().getLastname());
                    e.setSupportingSpeakerId(session.getSupportinSpeaker().getSpeakerid());
                }

                // format1 uses Locale.ENGLISH so the marker is always "AM" or "PM" and matches the
                // hour labels; the other formats use the default locale.
                DateFormat format1 = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
                DateFormat format2 = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
                DateFormat format3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                DateFormat format4 = new SimpleDateFormat("yyyy-MM-dd");
                String AllTime = "";
                String ScheduleDate = "";

                // The slot label comes from the end time: a local end of 10:30 formats as "10:30
                // AM", the text before ":" gives "10" and the marker "AM", so the label is "10
                // AM". The "hh" pattern turns 12:15 PM into "12 PM" and 00:15 into "12 AM",
                // matching the first and thirteenth labels.
                if (!session.getEndtime().equals("")) {
                    Date date = null;
                    try {
                        String getAllDate = Utils.getLocalDateFromServerTimeZone1(session.getEndtime());
                        System.out.println("getAllDate====>" + getAllDate);
                        date = format2.parse(getAllDate);

                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                    AllTime = (format1.format(date).split(":")[0]);
                    String x = (format1.format(date).split(":")[0]);
                    String am_pm = (format1.format(date).split(":")[1].split(" ")[1]);
                    x = x + " " + am_pm.toUpperCase();
                    System.out.println("GetAllTime====>" + AllTime);
                    System.out.println("GetAllTimexxxx====>" + x);
                    e.setTime(x);
                }


                // The start time, converted to local time, gives the yyyy-MM-dd date used for the
                // filter; an empty start time leaves ScheduleDate empty so the bookmark is not
                // listed.
                if (!session.getStarttime().equals("")) {
                    String dStr = session.getStarttime();
                    Date date = null;
                    try {
                        String getScheduleDate = Utils.getLocalDateFromServerTimeZone(dStr);
                        date = format3.parse(getScheduleDate);

                    } catch (ParseException e1) {
                        e1.printStackTrace();
                    }
                    ScheduleDate = format4.format(date);
                    System.out.println("GetScheduleDate====>" + ScheduleDate);
                }

                // The lookups below pass ids as strings and treat a null or empty result as no
                // match.
                DBAccessHelper dbAccessHelper = DBAccessHelper.instance(QuaretroApplication.getAppContext());
                String speakername = "";
                // A speaker is looked up only for ids above zero, and the name is prefixed with
                // the localized by_text string.
                if (session.getSpeakerid() > 0) {
                    Speakers speakers = dbAccessHelper.getSpeakers("" + session.getSpeakerid());
                    if ((speakers != null) && (speakers.size() > 0)) {
                        Speaker speakers1 = speakers.get(0);
                        if (speakers1 != null) {
                            speakername = getResources().getString(R.string.by_text) + " " + speakers1.getFirstname() + " " + speakers1.getLastname();
                            e.setSpeaker(speakers1);
                        }
                    }
                }
                e.setSpeaker_name(speakername);
                String trackname = "";
                // The track name is shown as the room.
                Tracks tracks = dbAccessHelper.getTracks("" + session.getScheduletrackid());
                if (tracks != null && tracks.size() > 0) {
                    Track collection = tracks.get(0);
                    if (collection != null) {
                        trackname = collection.getTrackname();
                        e.setRoom_no(trackname);
                    }
                }

                SessionColors sessionColors = dbAccessHelper.getSessionColors("" + session.getColorid());
                if (sessionColors != null && sessionColors.size() > 0) {
                    SessionColor sessionColor = sessionColors.get(0);
                    if (sessionColor != null) {
                        e.setSessionColor(sessionColor);
                    }
                }

                // Database files replace the session's own files only when the database has at
                // least one.
                SessionFiles filesBySessionId = dbAccessHelper.getSessionFilesBySessionId("" + session.getSessionid());
                if (filesBySessionId != null && filesBySessionId.size() > 0) {
                    e.setSessionFiles(filesBySessionId);
                }

                calenderEventData.setEventData(e);
                // only bookmarks on the selected date are listed
                if(ScheduleDate.equals(fullDate2))
                bookMarkScheduleDataModelArrayList.add(calenderEventData);
            }
            // Sorts by parsed start time; a start time that cannot be parsed compares as equal,
            // and any exception from sorting is ignored.
            try {
                if (bookMarkScheduleDataModelArrayList != null && bookMarkScheduleDataModelArrayList.size() > 0) {
                    Collections.sort(bookMarkScheduleDataModelArrayList, new Comparator<CalenderEventData>() {
                        @Override
                        public int compare(CalenderEventData firstCalenderData, CalenderEventData lastCalenderData) {
                            try {
                                // A new formatter is made for each comparison.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String date_1 = firstCalenderData.getEventData().getStartDate();
                                String date_2 = lastCalenderData.getEventData().getStartDate();
                                Date firstDate = format.parse(date_1);
                                Date secondDate = format.parse(date_2);
                                return firstDate.compareTo(secondDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            return 0;
                        }
                    });
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * One page per DateModel; each page holds a vertical list of the 24 hour slots for that page's
     * date. It keeps the list it is given rather than a copy, so its count follows later changes
     * to that list.
     */
    private class DatePagerAdapter extends PagerAdapter {
        ArrayList<DateModel> dates;
        LayoutInflater inflater = LayoutInflater.from(MyAgendaActivity.this.getApplicationContext());

        public DatePagerAdapter(ArrayList<DateModel> dates) {
            this.dates = dates;
        }

        @Override
        public int getCount() {
            return dates.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page's root view is cast to RelativeLayout, so the row layout's root must be one
            // or this cast throws ClassCastException.
            return view == ((RelativeLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and added to the container by hand below, as PagerAdapter
            // requires.
            View view = inflater.inflate(
                    R.layout.my_agenda_datepager_row, null, false);

            RecyclerView recyclerView= view.findViewById(R.id.listview);

            // Overwrites the activity's adapter field, which is why that field points at the most
            // recently built page.
            adapter = new SessionItemAdapter(MyAgendaActivity.this,dates.get(position).getFulldate(),time);
            recyclerView.setLayoutManager(new LinearLayoutManager(MyAgendaActivity.this));
            recyclerView.setAdapter(adapter);

            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Pages are removed when the pager drops them, so a later return rebuilds them from
            // scratch.
            container.removeView((RelativeLayout) object);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Returns an empty title when the position is out of range or the short date cannot be
            // read.
            String title = "";
            try {
                title = dates.get(position).getShortdate();
            } catch (Exception e) {

            }
            return title;
        }
    }

    /**
     * One row per hour label; each row gets its own child list filtered to that label.
     */
    private class SessionItemAdapter extends RecyclerView.Adapter<SessionItemAdapter.SessionItemViewHolder> {
        Context context;
        String date;
        ArrayList<String> time;
        public SessionItemAdapter(Context context, String date, ArrayList<String> time)
        {
            this.context=context;
            this.date=date;
            this.time=time;
        }

        @NonNull
        @Override
        public SessionItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            View view = mInflater.inflate(R.layout.my_agenda_row, parent, false);

            return new SessionItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SessionItemViewHolder holder, int position) {
            holder.tvTime.setText(time.get(position));
            // A new layout manager and child adapter are created on every bind, so a recycled row
            // never keeps another hour's child list.
            holder.session_recycler_list.setLayoutManager(new LinearLayoutManager(context));
            SessionItemChildAdapter sessionItemChildAdapter = new SessionItemChildAdapter(context,date,time.get(position));
            holder.session_recycler_list.setAdapter(sessionItemChildAdapter);
        }

        @Override
        public int getItemCount() {
            // Always the 24 labels set up in onCreate.
            return time.size();
        }

        public class SessionItemViewHolder extends RecyclerView.ViewHolder {
            MontserratTextView tvTime;
            RecyclerView session_recycler_list;

            public SessionItemViewHolder(@NonNull View itemView) {
                super(itemView);
                tvTime = itemView.findViewById(R.id.txt_time);
                session_recycler_list = itemView.findViewById(R.id.session_recycler_list);
            }
        }
    }

    /**
     * Shows one row per entry of the shared bookmark list, as a session card when that bookmark's
     * label equals this adapter's hour and as an add area otherwise. For bookmarks labelled "09
     * AM" and "11 AM", the "09 AM" slot shows a card in row 0 and an add area in row 1.
     */
    private class SessionItemChildAdapter extends RecyclerView.Adapter<SessionItemChildAdapter.SessionItemChildViewHolder> {
        Context context;
        String date,time;
        public SessionItemChildAdapter(Context context, String date, String time)
        {
            this.context=context;
            this.date=date;
            this.time=time;
        }

        @NonNull
        @Override
        public SessionItemChildViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater mInflater = (LayoutInflater) context.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
            View view = mInflater.inflate(R.layout.my_agenda_session_list_row, parent, false);

            return new SessionItemChildViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SessionItemChildViewHolder holder, int position) {
            // Matching is an exact string comparison between the bookmark's label and this slot's
            // hour label.
            if(bookMarkScheduleDataModelArrayList.get(position).getEventData().getTime().equals(time)) {
                holder.tvSessionTitle.setText(bookMarkScheduleDataModelArrayList.get(position).getEventData().getTitle());
                // A new random colour is picked on each bind, so a card's colour can change when
                // it is rebound.
                holder.session_item_card.getBackground().setColorFilter(generateRandomColor(), PorterDuff.Mode.SRC_IN);
                holder.session_item_card.setVisibility(View.VISIBLE);
                holder.lin_add.setVisibility(View.GONE);

                if(bookMarkScheduleDataModelArrayList.get(position).getEventData().getSpeaker()!=null) {
                    holder.circle_speaker_image.setVisibility(View.VISIBLE);

                    // The avatar URL joins the instance URL, "files/", the profile image name and
                    // the API key query; the placeholder stays until the load succeeds.
                    Picasso.with(getApplicationContext())
                            .load(TalteTraApplication.INSTANCE_URL + "files/"+bookMarkScheduleDataModelArrayList.get(position).getEventData().getSpeaker().getProfileimage()+"?api_key=" + TalteTraApplication.API_KEY)
                            .placeholder(R.drawable.placeholder)
                            .into(holder.circle_speaker_image, new com.squareup.picasso.Callback() {
                                @Override
                                public void onSuccess() {
                                    holder.circle_speaker_image.setVisibility(View.VISIBLE);
                                }

                                @Override
                                public void onError() {
                                }
                            });
                }else
                {
                    holder.circle_speaker_image.setVisibility(View.GONE);
                }

                // Supporting speakers are only bound when present. Otherwise the recycler is
                // emptied.
                if(bookMarkScheduleDataModelArrayList.get(position).getEventData().getSupportingSpeakers() !=null && bookMarkScheduleDataModelArrayList.get(position).getEventData().getSupportingSpeakers().size()>0 ){
                    Speakers supportingSpeakers = bookMarkScheduleDataModelArrayList.get(position).getEventData().getSupportingSpeakers();
                    SpeakersRecyclerAdapter speakersRecyclerAdapter = new SpeakersRecyclerAdapter(supportingSpeakers);
                    LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                    holder.speaker_recycler.setLayoutManager(linearLayoutManager);
                    holder.speaker_recycler.setAdapter(speakersRecyclerAdapter);
                } else {
                    holder.speaker_recycler.setAdapter(null);
                }


            }else
            {
                holder.session_item_card.setVisibility(View.GONE);
                holder.lin_add.setVisibility(View.VISIBLE);
            }
            // Click listeners are set on every bind and replace the holder's earlier ones, so each
            // view keeps a single listener.
            holder.lin_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openMeetingDialog();
                }
            });

            holder.session_item_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time indexes the shared list when clicked, so
                    // the detail opened is the entry at that index at click time.
                    CalenderEventData calenderEventData = bookMarkScheduleDataModelArrayList.get(position);
                    Intent intent = new Intent(MyAgendaActivity.this, ScheduleDetailNewChanges.class);
                    intent.putExtra("CalenderEventData", calenderEventData);
                    startActivity(intent);
                }
            });

            holder.circle_speaker_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CalenderEventData calenderEventData = bookMarkScheduleDataModelArrayList.get(position);
                    Intent intent = new Intent(MyAgendaActivity.this, ScheduleDetailNewChanges.class);
                    intent.putExtra("CalenderEventData", calenderEventData);
                    startActivity(intent);
                }
            });

            // Item touch listeners accumulate on a RecyclerView, so the previous one is removed
            // first; otherwise a recycled holder would open several detail screens for one tap.
            if (holder.speakerTouchListener != null) holder.speaker_recycler.removeOnItemTouchListener(holder.speakerTouchListener);
            holder.speakerTouchListener = new RecyclerItemClickListener(MyAgendaActivity.this, holder.speaker_recycler, new RecyclerItemClickListener.OnItemClickListener() {
                @Override public void onItemClick(View view, int position1) {
                    // The tapped speaker index is not used; any tap opens the detail of this row's
                    // bookmark.
                    CalenderEventData calenderEventData = bookMarkScheduleDataModelArrayList.get(position);
                    Intent intent = new Intent(MyAgendaActivity.this, ScheduleDetailNewChanges.class);
                    intent.putExtra("CalenderEventData", calenderEventData);
                    startActivity(intent);
                }

                @Override public void onLongItemClick(View view, int position) {

                }
            });
            holder.speaker_recycler.addOnItemTouchListener(holder.speakerTouchListener);

        }

        @Override
        public int getItemCount() {
            // Matches the size of the shared bookmark list for the selected date.
            return bookMarkScheduleDataModelArrayList.size();
        }

        public class SessionItemChildViewHolder extends RecyclerView.ViewHolder {
            MontserratTextView tvSessionTitle;
            LinearLayout session_item_card,lin_add;
            RecyclerView speaker_recycler;
            CircleImageView circle_speaker_image;
            /**
             * Kept on the holder so the next bind can remove it before adding a new one.
             */
            RecyclerView.OnItemTouchListener speakerTouchListener;

            public SessionItemChildViewHolder(@NonNull View itemView) {
                super(itemView);
                tvSessionTitle = itemView.findViewById(R.id.title);
                session_item_card = itemView.findViewById(R.id.session_item_card);
                lin_add = itemView.findViewById(R.id.linear_add);
                speaker_recycler = itemView.findViewById(R.id.speaker_recycler);
                circle_speaker_image = itemView.findViewById(R.id.circle_speaker_image);
            }
        }
    }

    /**
     * Refreshes bookmarks on a worker thread, then rebuilds the pager on the main thread so the
     * selected page lists the new bookmarks.
     */
    class LoadBookmarks extends AsyncTask<Void,Void,Void>
    {
        Context context;
        public LoadBookmarks(Context context)
        {
            this.context=context;
        }
        @Override
        protected Void doInBackground(Void... voids) {
            // Uses the activity passed in as context for the bookmark lookup.
            QuaretroApplication.getBookMarkHelper().getScheduleBookmarks(context);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // schedules is set when the activity is created, so this rebuilds the pager each time
            // the task finishes, even before any schedules have loaded.
            if(schedules!=null)
            {
                setupPickerLayout();
            }
            // Rebinds the last-built hour adapter so its child lists read the refreshed bookmarks.
            if(adapter !=null){
                adapter.notifyDataSetChanged();
            }
            super.onPostExecute(aVoid);
        }
    }

    /**
     * Shows a horizontal row of supporting speaker avatars for one session card; Speakers values
     * are passed in directly as ArrayList<Speaker>.
     */
    private class SpeakersRecyclerAdapter extends RecyclerView.Adapter<SpeakersRecyclerAdapter.SpeakersViewHolder> {

        ArrayList<Speaker>  arrayList;
        public SpeakersRecyclerAdapter(ArrayList<Speaker> arrayList) {
            this.arrayList = arrayList;
        }

        @NonNull
        @Override public SpeakersViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater mInflater = (LayoutInflater) MyAgendaActivity.this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            return new SpeakersViewHolder(mInflater.inflate(R.layout.speaker_schedule_row_layout, parent,  false));
        }

        @Override public void onBindViewHolder(@NonNull SpeakersViewHolder holder, int position) {
            // Each avatar shows the placeholder until the image loads; on error the placeholder
            // stays.
            Picasso.with(getApplicationContext())
                    .load(TalteTraApplication.INSTANCE_URL + "files/"+arrayList.get(position).getProfileimage()+"?api_key=" + TalteTraApplication.API_KEY)
                    .placeholder(R.drawable.placeholder)
                    .into(holder.circle_speaker_image, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            holder.circle_speaker_image.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onError() {
                        }
                    });
        }

        @Override public int getItemCount() {
            // One avatar per supporting speaker in the list given to the constructor.
            return arrayList.size();
        }

        public class SpeakersViewHolder extends RecyclerView.ViewHolder {

            CircleImageView circle_speaker_image;

            public SpeakersViewHolder(@NonNull View itemView) {
                super(itemView);
                circle_speaker_image = (CircleImageView) itemView.findViewById(R.id.circle_speaker_image);
            }
        }
    }
}
