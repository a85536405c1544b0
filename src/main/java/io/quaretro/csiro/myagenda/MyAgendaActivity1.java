/*
 * Shows a personal agenda screen: a swipeable strip of event dates, each page listing 24 hour
 * slots that hold the user's bookmarked sessions for the selected date, plus a bottom dialog for
 * picking a meeting date, time and short text. Schedules come from the application's cached event
 * data or, failing that, from a background database load, and setupPickerLayout turns the active
 * ones into DateModel pages. loadBookmarks reads the bookmark map kept by BookmarkHelper, keeps
 * sessions whose local start date equals the selected date and rebuilds myAgendaModelList, the one
 * list every page adapter shares. setupPickerLayout runs on the main thread after the bookmark
 * task finishes and again after a database load, and each page change calls loadBookmarks again
 * after a short delay.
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
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;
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
import com.squareup.picasso.Callback;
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

/**
 * Activity whose fields hold the agenda state that the onPostExecute steps of its tasks, the pager
 * listener, the meeting dialog and the inner adapters all read and write on the main thread.
 */
public class MyAgendaActivity1 extends AppCompatActivity {

    MontserratTextView header_title;
    ImageView global_search_icon;
    ImageView menu_icon;
    Toolbar toolbar;
    RestApi restApi;
    /**
     * Both lists receive the same schedules, but only schedules is sorted in place by
     * setupPickerLayout, so schedules_temp keeps load order and is the one handed to the shared
     * event data.
     */
    Schedules schedules = new Schedules();
    Schedules schedules_temp = new Schedules();
    /**
     * One DateModel per active schedule, in sorted order; the date pager adapter holds this same
     * list, and setupPickerLayout clears and refills it.
     */
    ArrayList<DateModel> event_dates = new ArrayList<>();
    private ViewPager myAgenda_date_pager;
    /**
     * Index of the page last selected in the date pager; the delayed reload reads it when it runs,
     * not when it was posted.
     */
    int mDatePagerPosition = 0;
    private MyAgendaPagerSlider myAgenda_date_pager_tab;
    /**
     * The 24 hour labels, two-digit hours in 12-hour form with an upper-case marker; each becomes
     * one agenda row, and a bookmarked session lands in a row only when its computed time text
     * equals the label exactly.
     */
    ArrayList<String> time = new ArrayList<>();
    /**
     * Bookmarked sessions of the selected date, emptied and rebuilt by each loadBookmarks call.
     */
    ArrayList<CalenderEventData> bookMarkScheduleDataModelArrayList = new ArrayList<>();
    /**
     * Reassigned to a fresh list for each hour row during loadBookmarks; the row keeps that list
     * as its session list.
     */
    ArrayList<CalenderEventData> myAgendaModelArrayList = new ArrayList<>();
    /**
     * Rows shown on every date page; cleared and refilled in place by loadBookmarks, so adapters
     * holding this reference see the new rows after notifyDataSetChanged.
     */
    ArrayList<MyAgendaModel> myAgendaModelList = new ArrayList<>();
    /**
     * Adapter of the most recently instantiated date page; null until the pager creates its first
     * page.
     */
    SessionItemAdapter adapter = null;
    /**
     * Meeting date as year-month-day with a one-based month and no zero padding, so a Calendar
     * month index of 5 appears as 6; combined with meetingTime on submit.
     */
    String date;
    /**
     * Components of the chosen meeting moment, set from the current time when the dialog opens and
     * then by the date and time pickers; m stays zero-based as Calendar expects, while date stores
     * it plus one.
     */
    int h, mi, y, m, d;
    /**
     * Meeting time as hour:minute in 24-hour form without padding, e.g. hour 9 and minute 5 give
     * "9:5".
     */
    String meetingTime;
    /**
     * Both listeners are recreated on every tap of the date or time row and passed straight into
     * the new picker dialog.
     */
    private DatePickerDialog.OnDateSetListener mDateSetListener;
    private TimePickerDialog.OnTimeSetListener mTimeSetListener;

    /**
     * Seeded from the clock so card colors differ between launches.
     */
    final Random random = new Random(System.currentTimeMillis());
    /**
     * Mixes each random channel with white: every channel is (255 + r) / 2 with r from 0 to 255,
     * so values fall between 127 and 255 and the result is always a light shade; for r = 100 the
     * channel is 177. Called on each card bind, so a card can change color when rebound.
     */
    public int generateRandomColor() {
        int baseColor = Color.WHITE;

        final int baseRed = Color.red(baseColor);
        final int baseGreen = Color.green(baseColor);
        final int baseBlue = Color.blue(baseColor);

        final int red = (baseRed + random.nextInt(256)) / 2;
        final int green = (baseGreen + random.nextInt(256)) / 2;
        final int blue = (baseBlue + random.nextInt(256)) / 2;

        return Color.rgb(red, green, blue);
    }

    /**
     * Loads schedules, starts the bookmark refresh and wires the header icons. Nothing here builds
     * the pager directly; that waits for LoadBookmarks or LoadSchedules to finish.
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

        // Applies the saved theme color to the title; Color.parseColor accepts forms such as
        // #RRGGBB or #AARRGGBB and throws IllegalArgumentException for text it cannot read.
        if (!PrefUtil.getString(MyAgendaActivity1.this, "eventtheme").isEmpty()) {
            String color = PrefUtil.getString(MyAgendaActivity1.this, "eventtheme");
            header_title.setTextColor(Color.parseColor(color));
        }

        // Fills schedules synchronously when the application already has them; otherwise this
        // starts the database chain, which ends in setupPickerLayout.
        loadScheduleDataFromDB();

        // AsyncTask delivers onPostExecute on the main thread, which cannot run until onCreate
        // returns, so the time labels added below are in place before setupPickerLayout and
        // loadBookmarks read them.
        new LoadBookmarks(MyAgendaActivity1.this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        // Hourly slots of the agenda day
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

        // The search icon in this screen's toolbar opens the meeting dialog rather than a search.
        global_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMeetingDialog();
            }
        });


        menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Requests a fade-in with a top-to-bottom animation for the switch away from this
                // screen.
                overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
                finish();
            }
        });


    }

    /**
     * Uses the in-memory event data when it holds at least one schedule; an empty or missing list
     * falls through to the database task.
     */
    private void loadScheduleDataFromDB() {
        Event eventData = QuaretroApplication.getEventData();
        if (eventData != null && eventData.getSchedules() != null && eventData.getSchedules().size() > 0) {
            Schedules data = eventData.getSchedules();
            if (data != null) {
                schedules.addAll(data);
                schedules_temp.addAll(data);

            }
        } else {
            new LoadScheduleDataFromDB().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    /**
     * Loads schedules off the main thread, then on the main thread merges the track schedules into
     * both lists, stores them in the shared event data and chains LoadSchedules to build the
     * pager.
     */
    class LoadScheduleDataFromDB extends AsyncTask<Void, Void, Void> {
        Schedules _noTrackSchedules;
        Schedules _trackSchedules;

        /**
         * Runs on a pool thread and writes only this task's own fields, which onPostExecute reads
         * afterwards on the main thread.
         */
        @Override
        protected Void doInBackground(Void... voids) {
            _noTrackSchedules = QuaretroApplication.loadNoTrackScheduleData();
            _trackSchedules = QuaretroApplication.loadTrackScheduleData();
            return null;
        }

        /**
         * Runs on the main thread, so changing the schedule lists here cannot overlap a running
         * setupPickerLayout.
         */
        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // With no track schedules nothing is merged, yet LoadSchedules still runs, and
            // setupPickerLayout then returns early if schedules is still empty.
            if (_trackSchedules != null
                    && _trackSchedules.size() > 0) {
                schedules.addAll(_trackSchedules);
                schedules_temp.addAll(_trackSchedules);
                // Stores the merged list in the shared event data, the source
                // loadScheduleDataFromDB checks first.
                QuaretroApplication.getEventData().setSchedules(schedules_temp);
            }
            new LoadSchedules().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

    }


    /**
     * Empty background step whose only effect is to call setupPickerLayout from onPostExecute on
     * the main thread after the previous task.
     */
    class LoadSchedules extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... voids) {
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // An exception thrown while building the pager is caught and dropped here, so the
            // screen keeps whatever pager it had.
            try {
                setupPickerLayout();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Rebuilds the date list and pager from schedules. It sorts schedules in place, turns each
     * schedule with isactive equal to 1 into a DateModel, loads bookmarks for the first date, then
     * installs a new DatePagerAdapter and page listener. It can run more than once, after the
     * bookmark task and after a database load.
     */
    private void setupPickerLayout() {
        event_dates.clear();

        if (schedules != null && schedules.size() > 0) {
            // Sorts by the raw scheduledate strings, which gives date order only while all strings
            // share one fixed-width layout such as yyyy-MM-dd; with unpadded months, month 10
            // would sort before month 9.
            Collections.sort(schedules, new Comparator<Schedule>() {
                @Override
                public int compare(Schedule lhs, Schedule rhs) {
                    return lhs.getScheduledate().compareTo(rhs.getScheduledate());
                }
            });
        }
        if (schedules != null && schedules.size() > 0) {
            for (int i = 0; i < schedules.size(); i++) {


                System.out.println("NewScheduleFragment1.setupPickerLayout aa" + schedules.get(i).getScheduledate() + "and" + schedules.get(i).getIsactive());

                // Inactive schedules get no page; any isactive value other than 1 counts as
                // inactive.
                if (schedules.get(i).getIsactive() == 1) {

                    String scheduledate = schedules.get(i).getScheduledate();
                    System.out.println("FullDateSchedule=====>" + scheduledate);

                    DateModel model = null;

                    // The short date is the upper-cased day name, a line break, then the day
                    // number, and it becomes the tab title.
                    model = new DateModel();
                    // If either Utils call throws, the model is still added below with neither
                    // full nor short date set.
                    try {
                        String dayName = new Utils().getDayNameFromDate(scheduledate).toUpperCase();
                        String dayNum = "" + new Utils().getDayNumFromDate(scheduledate);
                        String shortDate = dayName + "\n" + dayNum;

                        model.setFulldate(scheduledate);
                        model.setShortdate(shortDate);
                    } catch (Exception ex) {
                    }
                    event_dates.add(model);
                }
            }
        }
        // Builds the hour rows for the first active date before the pager exists. Without an
        // active schedule nothing is built.
        if (event_dates.isEmpty()) {
            return;
        }
        // Fills myAgendaModelList for the first date before any page adapter exists, so the first
        // pages bind with rows already present.
        loadBookmarks(event_dates.get(0).getFulldate());

        // The adapter keeps the event_dates list itself, so a later setupPickerLayout that clears
        // event_dates changes this adapter's data too.
        final DatePagerAdapter datePagerAdapter = new DatePagerAdapter(event_dates);
        myAgenda_date_pager.setAdapter(datePagerAdapter);

        datePagerAdapter.notifyDataSetChanged();

        myAgenda_date_pager_tab.setViewPager(myAgenda_date_pager);

        // Rows were just rebuilt by loadBookmarks; an adapter from an earlier pager is told to
        // redraw them.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }

        System.out.println("GetOnSelectPageDate====>" + datePagerAdapter.dates.get(mDatePagerPosition).getFulldate());
        // addOnPageChangeListener appends to the pager's listeners, so listeners added by earlier
        // setupPickerLayout calls stay registered and also fire.
        myAgenda_date_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Stored before posting so the delayed run below uses the latest selection.
                mDatePagerPosition = position;
                System.out.println("GetOnSelectPageDate====>" + datePagerAdapter.dates.get(mDatePagerPosition).getFulldate());
                // The reload is delayed 300 ms and reads mDatePagerPosition when it runs: swiping
                // from page 0 to 1 and then to 2 within 300 ms makes both posted runnables load
                // the date of page 2.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Refills the shared rows for the newly selected date; only the adapter in
                        // the field is notified, and since every page shares myAgendaModelList
                        // each page shows that date's rows.
                        loadBookmarks(datePagerAdapter.dates.get(mDatePagerPosition).getFulldate());

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                }, 300);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }



    /**
     * Builds and shows the meeting dialog: it seeds the date and time fields from now, wires a
     * 50-character counter, a submit handler and date and time pickers, then pins the window to
     * the bottom at full width. Called from the toolbar icon and from the add link of an empty
     * hour row.
     */
    public void openMeetingDialog(){
        final Dialog dialog = new Dialog(MyAgendaActivity1.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.schedule_meeting);
        // A transparent window background lets the layout's own shape form the dialog's visible
        // outline.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        final LinearLayout dateLayout = (LinearLayout) dialog.findViewById(R.id.date_lin);
        final LinearLayout timeLayout = (LinearLayout) dialog.findViewById(R.id.time_lin);
        final MontserratTextView meeting_date_txt = (MontserratTextView) dialog.findViewById(R.id.meeting_date_txt);
        final MontserratTextView meeting_time_txt = (MontserratTextView) dialog.findViewById(R.id.meeting_time_txt);
        final MontserratTextView char_remain = (MontserratTextView) dialog.findViewById(R.id.char_remain);
        final MontserratTextView submitMeeting = (MontserratTextView) dialog.findViewById(R.id.submit_meeting);
        final MontserratEditText meeting_edittext = (MontserratEditText) dialog.findViewById(R.id.meeting_edittext);

        // Tints the submit button background with the saved theme color, the same preference used
        // for the header title.
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            String color = PrefUtil.getString(getApplicationContext(), "eventtheme");
            submitMeeting.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        }

        try {

            // All defaults come from one Calendar instance, so the shown date, the shown time and
            // the fields h, mi, y, m and d describe the same moment.
            Calendar cal = Calendar.getInstance();
            int year = cal.get(Calendar.YEAR);
            int month = cal.get(Calendar.MONTH);
            int day = cal.get(Calendar.DAY_OF_MONTH);

            // Date.getHours and getMinutes give the local hour in 24-hour form and the minute; the
            // hour alone decides AM or PM below.
            int hour = cal.getTime().getHours();
            int min = cal.getTime().getMinutes();

            // Calendar.MONTH is zero-based, hence the plus one; no part is zero-padded.
            date = year + "-" + (month + 1) + "-" + day;
            meeting_date_txt.setText(Utils.getDateFromStringDate1(date));

            String am_pm;

            // Hours 0 to 11 are AM and 12 to 23 are PM, e.g. 13 gives PM; getDateFromStringDate2
            // receives the 24-hour text along with this marker.
            if (hour < 12) {
                am_pm = "AM";
            } else {
                am_pm = "PM";
            }

            h = cal.getTime().getHours();
            mi = cal.getTime().getMinutes();
            y = cal.get(cal.YEAR);
            m = cal.get(cal.MONTH);
            d = cal.get(cal.DAY_OF_MONTH);

            // For example 9:05 is stored as "9:5".
            meetingTime = hour + ":" + min;
            meeting_time_txt.setText(Utils.getDateFromStringDate2(meetingTime, am_pm));

            meeting_edittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    // Counts the trimmed text, so leading and trailing spaces do not use up the
                    // limit.
                    String des_text = meeting_edittext.getText().toString().trim();

                    if (!des_text.isEmpty()) {
                        // Above 50 characters the label is not updated and keeps its last text.
                        if (des_text.length() <= 50) {
                            int limit = 50 - des_text.length();

                            // Singular wording for 1 and 0 left: 49 characters give "1 char left",
                            // 45 give "5 chars left".
                            if (limit == 1 || limit == 0) {
                                char_remain.setText(limit + " char left");
                            } else {
                                char_remain.setText(limit + " chars left");
                            }
                        }
                    } else {
                        // Empty or all-space text brings back the limit hint.
                        char_remain.setText("Max 50 chars");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });


            // Builds the chosen moment twice, as text from date and meetingTime and as a Calendar
            // from y, m, d, h and mi, and passes both through the date helpers; the outer catch
            // keeps a helper failure inside this click.
            submitMeeting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    try {
                        System.out.println("ChatActivity.onClick time is " + time);
                        // With date ending in "-6-5" and meetingTime "9:5", this gives a string
                        // ending in "-6-5 9:5:00" before getFormattedDateTime is applied.
                        String full_time = date + " " + meetingTime + ":00";
                        full_time = Utils.getFormattedDateTime(full_time);
                        String date1 = "";
                        System.out.println("ggg>>" + full_time+"all values"+y+m+d+h+mi);
                        try {
                            Date date3 = DateHelper.stringToDate("2019-06-27 13:53:00");
                            Date date2 = new Date();
                            Calendar c = Calendar.getInstance();
                            // Calendar.set with these five fields leaves seconds and milliseconds
                            // from the current instant; m is already zero-based, so it needs no
                            // adjustment.
                            c.set(y,m,d,h,mi);
                            Date date4 = c.getTime();
                            System.out.println("ggg on che"+date2+" and "+date4);
                            System.out.println("ChatActivity.onClick");
                            System.out.println("ggg pro"+DateHelper.dateToString(date2)+"main date"+date2);
                            // date1 is the picked moment as DateHelper text and feeds the
                            // local-time conversions below.
                            date1 = DateHelper.dateToString(date4);

                            Date date5 = DateHelper.stringToDate(full_time);

                            System.out.println("ggg minus"+date3+"and"+date5);
                        }
                        catch (ParseException e) {
                            e.printStackTrace();
                        }
                        String full_time_gmt ="";
                        full_time_gmt = Utils.convertGMTtoLocalWithTimeGMT(full_time);
                        System.out.println("ggg----"+date1+"and ----"+full_time_gmt);
                        String localTime = Utils.convertGMTtoLocalWithTime(date1);
                        System.out.println("ggg.."+localTime);
                        String formattedTime = DateHelper.getFormattedTime(DateHelper.parseDate(date1));
                        System.out.println("gggg"+formattedTime);

                        System.out.println("ggg>>>"+Utils.getLocalDateToGMT());
                        System.out.println("ggg??"+new Utils().getLocalDate(Utils.getLocalDateToGMT()));
                        System.out.println("ggg??..."+new Utils().getLocalDateForSchedule(Utils.getLocalDateToGMT()));
                        System.out.println("ggg??nn..."+new Utils().getLocalDateForSchedule(date1));

                        // Checked after the conversions, so an exception thrown above jumps to the
                        // catch and skips this toast.
                        if (meeting_edittext.getText().toString().isEmpty()) {
                            Toast.makeText(MyAgendaActivity1.this, "Lets add something ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();

        }
        // Each tap opens a picker starting on today, not on the date picked earlier.
        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);
                mDateSetListener = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        // The picker reports a zero-based month; it is raised by one for the text
                        // and lowered again for m, so y, m and d match Calendar's fields.
                        month = month + 1;
                        String date1 = year + "-" + month + "-" + dayOfMonth;

                        date = date1;
                        y = year;
                        m = month - 1;
                        d = dayOfMonth;

                        meeting_date_txt.setText(Utils.getDateFromStringDate1(date));


                    }
                };

                final DatePickerDialog dialog = new DatePickerDialog(MyAgendaActivity1.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, mDateSetListener, year, month, day);

                // Minimum one second before now, so days before today cannot be chosen while today
                // stays selectable.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.show();


            }
        });


        // The time picker opens on the current time in 12-hour mode, as the false flag passed to
        // the dialog requests.
        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                int hour = cal.getTime().getHours();
                int min = cal.getTime().getMinutes();
                mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

                        Calendar c = Calendar.getInstance();

                        Calendar cal1 = Calendar.getInstance();

                        // c starts at cal1's instant, so its seconds and milliseconds equal cal1's
                        // and only year, month, day, hour and minute change.
                        c.setTimeInMillis(cal1.getTimeInMillis());
                        c.set(y, m, d, hourOfDay, minute);

                        long check = c.getTimeInMillis();

                        long check2 = cal1.getTimeInMillis();

                        // Accepts any moment not earlier than now: at 14:30 today, picking 14:30
                        // passes because the seconds match, while 14:29 shows "Invalid Time" and
                        // leaves h, mi and meetingTime unchanged; on a later date any hour passes.
                        if (check >= check2) {
                            h = hourOfDay;
                            mi = minute;
                            System.out.println("ChatActivity.onTimeSet" + hourOfDay + minute);
                            meetingTime = hourOfDay + ":" + minute;

                            String am_pm;

                            if (hourOfDay < 12) {
                                am_pm = "AM";
                            } else {
                                am_pm = "PM";
                            }

                            meeting_time_txt.setText(Utils.getDateFromStringDate2(meetingTime, am_pm));
                        } else {
                            Toast.makeText(MyAgendaActivity1.this, "Invalid Time", Toast.LENGTH_LONG).show();
                        }

                    }
                };

                TimePickerDialog dialog = new TimePickerDialog(MyAgendaActivity1.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, mTimeSetListener, hour, min, false);

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.show();

            }
        });


        // Tapping outside or pressing back dismisses the dialog.
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        // Copies the current window attributes so only width, height, gravity and animation
        // change.
        WindowManager.LayoutParams mWindowAttributes = new WindowManager.LayoutParams();
        mWindowAttributes.copyFrom(dialog.getWindow().getAttributes());

        mWindowAttributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        mWindowAttributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowAttributes.gravity = Gravity.BOTTOM;
        // Shown first; the new size, position and animation are then applied to the visible
        // window.
        try {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mWindowAttributes.windowAnimations = R.style.DialogAnimationFromBottom1;
        dialog.getWindow().setAttributes(mWindowAttributes);
    }

    /**
     * Rebuilds myAgendaModelList for selecteddate, which must be in yyyy-MM-dd form to match. It
     * walks the bookmark map, turns the first session of each entry into a CalenderEventData with
     * speaker, track, color and files from the database, keeps those whose local start date equals
     * selecteddate, then files them under the hour label that matches their start time. Every call
     * in this class comes from the main thread, so the database reads run there.
     */
    public void loadBookmarks(String selecteddate) {

        if (bookMarkScheduleDataModelArrayList == null) {
            bookMarkScheduleDataModelArrayList = new ArrayList<>();
        }

        // Emptied on every call so that only sessions of this date remain.
        bookMarkScheduleDataModelArrayList.clear();

        HashMap<String, Sessions> sScheduleBookmarksList = BookmarkHelper.sScheduleBookmarksList;
        // The refresh runs when the map is missing or already has entries. The loop below reads
        // BookmarkHelper.sScheduleBookmarksList as it stands after this call.
        if (sScheduleBookmarksList == null || sScheduleBookmarksList.size() > 0) {
            QuaretroApplication.getBookMarkHelper().getScheduleBookmarks(QuaretroApplication.getAppContext());
            sScheduleBookmarksList = BookmarkHelper.sScheduleBookmarksList;
        }

        // With a null map nothing below runs, so myAgendaModelList keeps the rows of the
        // previous call.
        if (sScheduleBookmarksList != null) {
            // Only the first Session of each map entry is used; further sessions under the same
            // key are not shown.
            for (String key1 : sScheduleBookmarksList.keySet()) {
                Sessions sessions = sScheduleBookmarksList.get(key1);
                if (sessions != null && sessions.size() > 0) {
                    Session session = sessions.get(0);
                    if (session != null) {

                        // Copies the session's fields into EventData; when the session has a
                        // single supporting speaker, that speaker's name is stored and its id
                        // replaces the id copied above.
                        CalenderEventData calendarData = new CalenderEventData();
                        EventData eventData = new EventData();
                        eventData.setTitle(session.getTitle());
                        eventData.setDescription(session.getDescription());
                        eventData.setDate(session.getStarttime());
                        eventData.setStartDate(session.getStarttime());
                        eventData.setEndDate(session.getEndtime());
                        eventData.setLocation(session.getLocation());
                        eventData.setSessionId(session.getSessionid() +"");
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
                        eventData.setSupportingSpeakers(session.getSupportinSpeakers());
                        if (session.getSupportinSpeaker() != null) {
                            eventData.setSupport_speaker_name(session.getSupportinSpeaker().getFirstname() +
                                    " " + session.getSupportinSpeaker().getLastname());
                            eventData.setSupportingSpeakerId(session.getSupportinSpeaker().getSpeakerid());
                        }

                        // hh is the two-digit 12-hour hour and a is the default locale's AM or PM
                        // marker; HH in timeformat3 is the 24-hour hour.
                        DateFormat timeformat = new SimpleDateFormat("hh:mm a");
                        DateFormat timeformat2 = new SimpleDateFormat("yyyy-MM-dd hh:mm a");
                        DateFormat timeformat3 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        DateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd");
                        String scheduledate = "";

                        // Hour slot label, e.g. "09 AM", matching the entries of the time list
                        if (!session.getStarttime().equals("")) {
                            Date date = null;

                            try {
                                String getAllDate = Utils.getLocalDateFromServerTimeZone1(session.getStarttime());

                                System.out.println("getAllDate====>"+getAllDate);

                                date = timeformat2.parse(getAllDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }

                            // For example "09:45 AM" splits on ":" into "09" and "45 AM", so hours
                            // and getTime are both "09".
                            String hours = timeformat.format(date).split(":")[0];
                            String getTime =  timeformat.format(date).split(":")[0];

                            // The second part "45 AM" split on a space gives "AM"; upper-casing
                            // lets a lower-case marker still match the labels.
                            String ampm = timeformat.format(date).split(":")[1].split(" ")[1].toUpperCase();

                            String day_time = getTime+ " "+ampm;


                            System.out.println("GetAllTime====>"+hours);
                            System.out.println("GetAllTimexxxx====>"+getTime + " "+ ampm);
                            eventData.setTime(day_time);
                        }

                        // The date part comes from a second conversion that yields yyyy-MM-dd
                        // HH:mm:ss, reformatted to yyyy-MM-dd for the comparison with
                        // selecteddate.
                        if (!session.getStarttime().equals("")) {
                            Date date = null;

                            try {
                                String getAllDate = Utils.getLocalDateFromServerTimeZone(session.getStarttime());

                                date = timeformat3.parse(getAllDate);
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                            scheduledate = dateformat.format(date);
                            System.out.println("GetScheduleDate====>"+scheduledate);
                        }

                        // One helper instance serves the speaker, track, color and file lookups
                        // below.
                        DBAccessHelper dbAccessHelper = DBAccessHelper.instance(QuaretroApplication.getAppContext());
                        String speaker_name = "";
                        // Only ids above zero are looked up; otherwise the speaker name stays
                        // empty and no Speaker is set, which hides the photo in the session card.
                        if (session.getSpeakerid() > 0) {
                            Speakers _speakers = dbAccessHelper.getSpeakers("" + session.getSpeakerid());
                            if (_speakers != null
                                    && _speakers.size() > 0) {
                                Speaker speaker = _speakers.get(0);
                                if (speaker != null) {
                                    speaker_name = speaker.getFirstname() + " " + speaker.getLastname();
                                    eventData.setSpeaker(speaker);
                                }
                            }
                        }
                        eventData.setSpeaker_name(speaker_name);

                        // The name of the first matching track is shown as the room.
                        Tracks tracks = dbAccessHelper.getTracks("" + session.getScheduletrackid());
                        if (tracks != null && tracks.size() > 0) {
                            Track track = tracks.get(0);
                            if (track != null) {
                                eventData.setRoom_no(track.getTrackname());
                            }
                        }


                        SessionColors sessionColors = dbAccessHelper.getSessionColors("" + session.getColorid());
                        if (sessionColors != null && sessionColors.size() > 0) {
                            SessionColor sessionColor = sessionColors.get(0);
                            if (sessionColor != null) {
                                eventData.setSessionColor(sessionColor);
                            }
                        }


                        // Files from the database replace the files copied from the session only
                        // when at least one is found.
                        SessionFiles sessionFiles = dbAccessHelper.getSessionFilesBySessionId("" + session.getSessionid());
                        if (sessionFiles != null
                                && sessionFiles.size() > 0) {


                            eventData.setSessionFiles(sessionFiles);
                        }
                        calendarData.setEventData(eventData);

                        // Sessions on other dates are built but dropped here; an empty start time
                        // leaves scheduledate empty, so such a session never matches a non-empty
                        // date.
                        if (scheduledate.equals(selecteddate)){
                            bookMarkScheduleDataModelArrayList.add(calendarData);
                        }



                    }
                }
            }

            // Rows are rebuilt in place so every adapter holding myAgendaModelList sees the new
            // content.
            myAgendaModelList.clear();

            // Every label gets a row, so this loop always produces 24 rows, whether or not
            // anything is bookmarked.
            for (int i = 0; i < time.size(); i++) {
                MyAgendaModel myAgendaModel = new MyAgendaModel();
                myAgendaModel.setTime(time.get(i));

                // For each hour a new list is started and every matching session of the date is
                // appended, so one slot can hold several sessions and the row's list is set even
                // when none match.
                if (bookMarkScheduleDataModelArrayList.size() > 0) {
                    myAgendaModelArrayList = new ArrayList<>();
                    for (int j = 0; j < bookMarkScheduleDataModelArrayList.size(); j++) {
                        if (time.get(i).equals(bookMarkScheduleDataModelArrayList.get(j).getEventData().getTime())) {
                            CalenderEventData calenderEventData = new CalenderEventData();
                            calenderEventData.setEventData(bookMarkScheduleDataModelArrayList.get(j).getEventData());
                            myAgendaModelArrayList.add(calenderEventData);

                            myAgendaModel.setArrayList(myAgendaModelArrayList);


                        } else {
                            myAgendaModel.setArrayList(myAgendaModelArrayList);
                        }

                    }
                } else {
                    myAgendaModelArrayList = new ArrayList<>();
                    myAgendaModel.setArrayList(myAgendaModelArrayList);
                }


                myAgendaModelList.add(myAgendaModel);

            }

            // Sorting reorders only the flat bookmark list by start time; the hour rows built
            // above keep the map's iteration order.
            try {
                if (bookMarkScheduleDataModelArrayList != null && bookMarkScheduleDataModelArrayList.size() > 0) {
                    Collections.sort(bookMarkScheduleDataModelArrayList, new Comparator<CalenderEventData>() {
                        @Override
                        public int compare(CalenderEventData a, CalenderEventData b) {
                            try {
                                // Start dates are parsed as yyyy-MM-dd HH:mm:ss; a pair with a
                                // string that fails to parse compares as equal.
                                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                String sDate1 = a.getEventData().getStartDate();
                                String sDate2 = b.getEventData().getStartDate();
                                return dateFormat.parse(sDate1).compareTo(dateFormat.parse(sDate2));
                            } catch (ParseException e) {
                                e.printStackTrace();
                                return 0;
                            }
                        }
                    });
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * Refreshes the bookmark map off the main thread, then on the main thread rebuilds the pager
     * and rows through setupPickerLayout.
     */
    class LoadBookmarks extends AsyncTask<Void, Void, Void> {
        Context context = null;
        /**
         * Context passed to getScheduleBookmarks; the activity passes itself.
         */
        public LoadBookmarks(Context context) {
            this.context = context;
        }

        @Override
        protected Void doInBackground(Void... voids) {
            QuaretroApplication.getBookMarkHelper().getScheduleBookmarks(context);
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            // schedules is created with the activity and never set to null in this class, so this
            // always runs; an empty list makes setupPickerLayout return after clearing
            // event_dates.
            if (schedules != null) {
                setupPickerLayout();
            }
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            super.onPostExecute(aVoid);
        }

    }

    /**
     * Outer list of a date page: one row per hour label, each showing either a nested list of that
     * hour's sessions or an add link.
     */
    private class SessionItemAdapter extends RecyclerView.Adapter<SessionItemAdapter.SessionItemViewHolder> {


        ArrayList<MyAgendaModel> myAgendaModelArrayList;
        Context context;

        public SessionItemAdapter(Context context, ArrayList<MyAgendaModel> myAgendaModelArrayList) {

            this.context = context;
            this.myAgendaModelArrayList = myAgendaModelArrayList;
        }

        @NonNull
        @Override
        public SessionItemViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {


            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = inflater.inflate(R.layout.my_agenda_row, viewGroup, false);
            return new SessionItemViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SessionItemViewHolder sessionItemViewHolder, final int position) {


            // Every row comes from loadBookmarks, which always sets its list, so getArrayList has
            // a value here.
            MyAgendaModel myAgendaModel = myAgendaModelArrayList.get(position);
            sessionItemViewHolder.tvTime.setText(myAgendaModel.getTime());

            if (myAgendaModel.getArrayList().size() > 0) {
                // A new layout manager and child adapter are created on each bind, so a recycled
                // row never keeps another hour's sessions.
                sessionItemViewHolder.session_recycler_list.setLayoutManager(new LinearLayoutManager(context));
                SessionItemChildAdapter sessionItemChildAdapter = new SessionItemChildAdapter(context, myAgendaModel.getArrayList());
                sessionItemViewHolder.session_recycler_list.setAdapter(sessionItemChildAdapter);

                sessionItemViewHolder.session_recycler_list.setVisibility(View.VISIBLE);
                sessionItemViewHolder.linear_add.setVisibility(View.GONE);
            } else {
                sessionItemViewHolder.session_recycler_list.setVisibility(View.GONE);
                sessionItemViewHolder.linear_add.setVisibility(View.VISIBLE);
            }


            // The add link of an empty hour opens the same meeting dialog as the toolbar icon,
            // without passing the hour.
            sessionItemViewHolder.linear_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    openMeetingDialog();
                }
            });

        }

        @Override
        public int getItemCount() {
            return myAgendaModelArrayList.size();
        }

        public class SessionItemViewHolder extends RecyclerView.ViewHolder {

            MontserratTextView tvTime;
            RecyclerView session_recycler_list;
            LinearLayout linear_add;

            public SessionItemViewHolder(@NonNull View itemView) {
                super(itemView);

                tvTime = itemView.findViewById(R.id.txt_time);
                session_recycler_list = itemView.findViewById(R.id.session_recycler_list);
                linear_add = itemView.findViewById(R.id.linear_add);

            }
        }


    }


    /**
     * Sessions inside one hour row: title, a random light card color, the main speaker's photo and
     * a horizontal strip of supporting speakers; every tap target opens the session detail screen.
     */
    private class SessionItemChildAdapter extends RecyclerView.Adapter<SessionItemChildAdapter.SessionItemChildViewHolder> {

        ArrayList<CalenderEventData> calenderEventDataArrayList;
        Context context;

        public SessionItemChildAdapter(Context context, ArrayList<CalenderEventData> calenderEventDataArrayList) {
            this.context = context;
            this.calenderEventDataArrayList = calenderEventDataArrayList;
        }

        @NonNull
        @Override
        public SessionItemChildViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = inflater.inflate(R.layout.my_agenda_session_list_row, viewGroup, false);

            return new SessionItemChildViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SessionItemChildViewHolder sessionItemViewHolder, final int position) {
            sessionItemViewHolder.tvSessionTitle.setText(calenderEventDataArrayList.get(position).getEventData().getTitle());

            // A new color is drawn on each bind, so scrolling a card back into view can change its
            // color.
            sessionItemViewHolder.session_item_card.getBackground().setColorFilter(generateRandomColor(),PorterDuff.Mode.SRC_IN);

            // The photo is shown only when loadBookmarks attached a Speaker, which needs a
            // positive speaker id and a database hit.
            if(calenderEventDataArrayList.get(position).getEventData().getSpeaker()!=null) {
                sessionItemViewHolder.circle_speaker_image.setVisibility(View.VISIBLE);

                // Loads the speaker's profile image by file name from the server's files path,
                // showing the placeholder until the image arrives.
                Picasso.with(getApplicationContext()).load(
                        TalteTraApplication.INSTANCE_URL + "files/" + calenderEventDataArrayList.get(position).getEventData().getSpeaker().getProfileimage()
                                + "?api_key=" + TalteTraApplication.API_KEY)
                        .placeholder(R.drawable.placeholder).into(sessionItemViewHolder.circle_speaker_image, new Callback() {
                    @Override
                    public void onSuccess() {
                        sessionItemViewHolder.circle_speaker_image.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
            else {
                sessionItemViewHolder.circle_speaker_image.setVisibility(View.GONE);
            }


            // The strip gets an adapter only when supporting speakers exist.
            if(calenderEventDataArrayList.get(position).getEventData().getSupportingSpeakers()!=null &&
                    calenderEventDataArrayList.get(position).getEventData().getSupportingSpeakers().size()>0){

                SpeakersRecyclerAdapter speakersRecyclerAdapter = new SpeakersRecyclerAdapter(calenderEventDataArrayList.get(position).getEventData().getSupportingSpeakers());
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL,false);
                sessionItemViewHolder.speaker_recycler.setLayoutManager(layoutManager);
                sessionItemViewHolder.speaker_recycler.setAdapter(speakersRecyclerAdapter);
            }


            // The whole CalenderEventData is passed under the key "CalenderEventData" to the
            // detail screen.
            sessionItemViewHolder.session_item_card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CalenderEventData calenderEventData = calenderEventDataArrayList.get(position);

                    Intent intent = new Intent(MyAgendaActivity1.this, ScheduleDetailNewChanges.class);
                    intent.putExtra("CalenderEventData",calenderEventData);
                    startActivity(intent);

                }
            });

            sessionItemViewHolder.circle_speaker_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CalenderEventData calenderEventData = calenderEventDataArrayList.get(position);

                    Intent intent = new Intent(MyAgendaActivity1.this, ScheduleDetailNewChanges.class);
                    intent.putExtra("CalenderEventData",calenderEventData);
                    startActivity(intent);
                }
            });

            // A tap on any supporting speaker opens the session itself; position1, the tapped
            // speaker index, is not used.
            sessionItemViewHolder.speaker_recycler.addOnItemTouchListener(new RecyclerItemClickListener(
                    MyAgendaActivity1.this,
                    sessionItemViewHolder.speaker_recycler,
                    new RecyclerItemClickListener.OnItemClickListener() {
                        @Override public void onItemClick(View view, int position1) {
                            CalenderEventData calenderEventData = calenderEventDataArrayList.get(position);

                            Intent intent = new Intent(MyAgendaActivity1.this, ScheduleDetailNewChanges.class);
                            intent.putExtra("CalenderEventData",calenderEventData);
                            startActivity(intent);

                        }

                        @Override public void onLongItemClick(View view, int position1) {
                        }
                    })
            );


        }

        @Override
        public int getItemCount() {
            return calenderEventDataArrayList.size();
        }

        public class SessionItemChildViewHolder extends RecyclerView.ViewHolder {

            MontserratTextView tvSessionTitle;
            LinearLayout session_item_card;
            RecyclerView speaker_recycler;
            CircleImageView circle_speaker_image;

            public SessionItemChildViewHolder(@NonNull View itemView) {
                super(itemView);
                tvSessionTitle = itemView.findViewById(R.id.title);
                session_item_card = itemView.findViewById(R.id.session_item_card);
                speaker_recycler = itemView.findViewById(R.id.speaker_recycler);
                circle_speaker_image = itemView.findViewById(R.id.circle_speaker_image);


            }
        }

    }

    /**
     * Horizontal strip of supporting speaker photos, loaded the same way as the main speaker
     * photo.
     */
    private class SpeakersRecyclerAdapter extends RecyclerView.Adapter<SpeakersRecyclerAdapter.SpeakersViewHolder> {

        ArrayList<Speaker> arrayList;

        public SpeakersRecyclerAdapter(ArrayList<Speaker> arrayList) {
            this.arrayList = arrayList;
        }

        @NonNull
        @Override
        public SpeakersViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

            // Uses the activity's own inflater service, since this adapter holds no context.
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            View view = inflater.inflate(R.layout.speaker_schedule_row_layout, viewGroup, false);

            return new SpeakersViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull SpeakersViewHolder speakersViewHolder, int i) {
            Picasso.with(getApplicationContext()).load(
                    TalteTraApplication.INSTANCE_URL + "files/" + arrayList.get(i).getProfileimage()
                            + "?api_key=" + TalteTraApplication.API_KEY)
                    .placeholder(R.drawable.placeholder).into(speakersViewHolder.circle_speaker_image, new Callback() {
                @Override
                public void onSuccess() {
                    speakersViewHolder.circle_speaker_image.setVisibility(View.VISIBLE);
                }

                @Override
                public void onError() {

                }
            });

        }

        @Override
        public int getItemCount() {
            return arrayList.size();
        }

        public class SpeakersViewHolder extends RecyclerView.ViewHolder {


            CircleImageView circle_speaker_image;
            public SpeakersViewHolder(@NonNull View itemView) {
                super(itemView);
                circle_speaker_image = itemView.findViewById(R.id.circle_speaker_image);

            }
        }


    }

    /**
     * One page per active schedule date; every page shows a list bound to myAgendaModelList, so
     * all pages show the rows of the date last loaded.
     */
    private class DatePagerAdapter extends PagerAdapter {

        LayoutInflater inflater;

        ArrayList<DateModel> dates;

        public DatePagerAdapter(ArrayList<DateModel> dates) {
            this.dates = dates;
            inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getCount() {
            return dates.size();
        }
        /**
         * Pages are RelativeLayout roots; my_agenda_datepager_row must keep a RelativeLayout root
         * or this cast and the one in destroyItem fail.
         */
        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == ((RelativeLayout) object);
        }

        /**
         * ViewPager also creates the neighbouring pages, so after layout the adapter field points
         * at whichever page was created last, not necessarily the visible one.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = inflater.inflate(R.layout.my_agenda_datepager_row, null, false);
            RecyclerView recyclerView = itemView.findViewById(R.id.listview);
            // Each page gets its own SessionItemAdapter over the shared rows, and this replaces
            // the activity's adapter field.
            adapter = new SessionItemAdapter(MyAgendaActivity1.this,myAgendaModelList);
            recyclerView.setLayoutManager(new LinearLayoutManager(MyAgendaActivity1.this));
            recyclerView.setAdapter(adapter);

            container.addView(itemView);
            return itemView;
        }


        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the page view that instantiateItem returned for this position.
            container.removeView((RelativeLayout) object);
        }

        /**
         * Tab text is the DateModel's short date; a missing entry or a thrown exception gives an
         * empty title.
         */
        @Override
        public CharSequence getPageTitle(int position) {
            String title = "";
            try {
                title = dates.get(position).getShortdate();
            }catch (Exception e){}
            return title;
        }
    }




}
