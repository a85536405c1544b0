package io.quaretro.csiro;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.RequiresApi;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.event.bookmark.Bookmark;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.Sessions;
import com.squareup.picasso.Picasso;
import io.quaretro.csiro.chat.ChatThreadsListener;
import io.quaretro.csiro.menu.MenuData;
import io.quaretro.csiro.menu.MenuType;
import io.quaretro.csiro.schedules.CalenderEventData;
import io.quaretro.csiro.schedules.EventData;
import io.quaretro.csiro.schedules.NewScheduleOptimizeFragment;
import io.quaretro.csiro.schedules.ScheduleDetailNewChanges;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;
import io.quaretro.csiro.webservice.QuaretroAPI;
import java.text.ParseException;
import java.util.ArrayList;

/**
 * This is the overview screen fragment. It implements ChatThreadsListener and
 * OverviewClickListener and hosts the pager adapter that builds one card per position.
 */
public class OverviewFragment extends Fragment implements ChatThreadsListener, OverviewClickListener {

    /**
     * Every page shares this timestamp, as do the card and the speaker block, so one tap blocks
     * any other debounced tap for 1000 ms. The bookmark icon does not check it.
     */
    private long mLastClickTime = 0;
    /**
     * Entries are read by position both when rendering and when handling clicks; a null entry
     * means the view-all tile.
     */
    final Sessions showSession1 = new Sessions();
    /**
     * This starts as a single space, not empty, so the isEmpty checks below pass and parseColor is
     * attempted on it.
     */
    String  themecolor = " ";
    /**
     * This must be set before any page is tapped, because every click handler calls OnApiCall()
     * first. In the view-all handler a null callback throws inside the try and the catch swallows
     * it, so no navigation happens. In the other handlers that exception is not caught.
     */
    PollDialogCallback callback = null;

    QuaretroAPI.Api api;
    LayoutInflater inflater;

    /**
     * This is the pager adapter for the overview cards. sessions and inflater must be assigned
     * before the first page is instantiated. Its inflater shadows the fragment's field of the same
     * name, and isBookmark is overwritten on every page built.
     */
    public class MyViewPager extends PagerAdapter {

        Sessions sessions;

        LayoutInflater inflater;
        Bookmark bookmark;
        boolean isBookmark;

        @SuppressLint("NewApi")
        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The page is inflated without attaching and added to the container below.
            // PagerAdapter requires instantiateItem to add the page itself and return the object
            // that identifies it.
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

            // For event id 791 only, the view-all label text is replaced; other events keep the
            // layout's text.
            if (!PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID).isEmpty()
                    && PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID).equalsIgnoreCase("791")) {
                se_view_txt.setText("Ver Tudo");
            }

            container.addView(viewItem);

            // A null entry in showSession1 marks the "view all" tile rather than a session. Every
            // other position is rendered from sessions.get(position), so both collections must
            // hold the same session at each index.
            if (showSession1.get(position) == null) {
                view_all_txt.setVisibility(View.VISIBLE);
                rel_ex.setVisibility(View.GONE);
                // The stored theme must be a string Color.parseColor accepts, such as "#RRGGBB".
                // Anything else throws here, outside any try.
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

                            // The same three activity calls run, after OnApiCall(), before every
                            // action in this pager.
                            QuaretroActivity.instance().allowMultipleLoginCheck();

                            QuaretroActivity.instance().loadEventDataEventSettings();
                            QuaretroActivity.instance().BottomMenuVisibilityCheck();
                            MenuData schedule = new MenuData();
                            schedule.setMenuType(MenuType.SCHEDULE);
                            schedule.setIcon(R.drawable.schedule_background);
                            schedule.setSelectedIcon(R.drawable.schedule_white);
                            schedule.setPosition(1);
                            schedule.setSelectedMenuType(schedule.getMenuType());
                            // previousMenuData is replaced only when one is already set.
                            // main_menu_data is always replaced before the schedules screen opens.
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

                        // Rendering reads from sessions, while the click handlers below re-read
                        // showSession1 at the same position. The two must stay index-aligned or a
                        // card opens a different session than the one it shows.
                        final Session session = (Session) sessions.get(position);

                        // speaker_name and speaker_img are filled in step, main speaker first and
                        // then supporting speakers in list order. Index i of both lists is the
                        // same person, and the image loads below rely on that pairing.
                        ArrayList<String> speaker_name = new ArrayList<>();
                        ArrayList<String> speaker_img = new ArrayList<>();

                        view_all_txt.setVisibility(View.GONE);
                        rel_ex.setVisibility(View.VISIBLE);
                schedule_image_new_rela.setOnClickListener(new View.OnClickListener() {
                            public void onClick(View view) {
                                // Preventing multiple clicks, using threshold of 1 second
                                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000 ) {
                                    return;
                                }
                                // The stamp is taken before the navigation work starts, so a
                                // second tap within the window is rejected while that work runs.
                                mLastClickTime = SystemClock.elapsedRealtime();

                                callback.OnApiCall();
                                QuaretroActivity.instance().allowMultipleLoginCheck();

                                QuaretroActivity.instance().loadEventDataEventSettings();

                                QuaretroActivity.instance().BottomMenuVisibilityCheck();


                                // The session is fetched at click time rather than captured during
                                // rendering, so it reflects whatever showSession1 holds at this
                                // position when tapped.
                                final Session session = (Session) showSession1.get(position);

                                // This field-by-field copy is repeated in the speaker block's
                                // handler. A field added to one must be added to the other, or the
                                // two entry points open different details.
                                EventData eventData = new EventData();
                                CalenderEventData calenderEventData = new CalenderEventData();

                                eventData.setDate(session.getCreatedby());
                                eventData.setDescription(session.getDescription());
                                eventData.setEndDate(session.getEndtime());
                                eventData.setLocation(session.getLocation());
                                eventData.setRoom_no(session.getRoom_id());

                                eventData.setSessionColor(session.getColor());
                                // Without a main speaker the name becomes an empty string and
                                // setSpeaker is not called.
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
                                // Only the single getSupportinSpeaker() is copied into the name
                                // and id fields; the full list goes through setSupportingSpeakers
                                // above.
                                if (null != session.getSupportinSpeaker()) {
                                    eventData.setSupport_speaker_name(session.getSupportinSpeaker().getFirstname() + " " + session.getSupportinSpeaker().getLastname());
                                    eventData.setSupportingSpeakerId(session.getSupportinSpeaker().getSpeakerid());
                                }
                                calenderEventData.setEventData(eventData);
                                // Only "general" and "private" sessions always open the detail
                                // screen. Any other type opens it only when getAdditionalSession()
                                // is true and otherwise shows the upgrade toast. equals() is
                                // called on the type, so a null session type throws here.
                                if(session.getSessiontype().equals("general")) {


                                    Intent intent = new Intent(getActivity(), ScheduleDetailNewChanges.class);
                                    intent.putExtra("CalenderEventData", calenderEventData);
                                    // Request code 200 is what this fragment's onActivityResult
                                    // receives when the detail screen returns.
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


                                time.setText(Utils.getTimeFromString(session.getStarttime()) + " - " + Utils.getTimeFromString(session.getEndtime()));



                                  /*     start time*/
                String startTimeStringValue = session.getStarttime();

                // The date is the text before the first space of the raw start time, compared
                // below with Utils.getDateFromStringDateNew's result for the same value. The
                // timezone note appears only when they differ. A start time with no space yields
                // the whole string as the date.
                String[] separated = startTimeStringValue.split(" ");
                String Date = separated[0]; //date


                System.out.println("GetOnlyDate=====>" + Utils.getDateFromStringDateNew(session.getStarttime())+ "/" + Date);


                // Show the timezone note when the local date differs from the session's date
                if (Utils.getDateFromStringDateNew(session.getStarttime()).equals(Date)) {

                    timezoneNoteLayout.setVisibility(View.GONE);
                }else{
                    timezoneNoteLayout.setVisibility(View.VISIBLE);

                    try {

                        // If the date cannot be parsed, the note layout stays visible with the
                        // date and note texts left as inflated.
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

                                if(session.getSpeaker() !=null)
                                {
                                    String firstname = session.getSpeaker().getFirstname();
                                    String lastname = session.getSpeaker().getLastname();
                                    String company  = session.getSpeaker().getCompany();

                                    // A blank or whitespace-only company gets no ", company"
                                    // suffix. The display code below treats a comma as the start
                                    // of the company part, so omitting it keeps such names on one
                                    // plain line.
                                    if (!TextUtils.isEmpty(company) && !TextUtils.isEmpty(company.trim())) {

                                        speaker_name.add(firstname + " " + lastname + ", " + company);

                                    } else {

                                        speaker_name.add(firstname + " " + lastname);
                                    }

                                    speaker_img.add(session.getSpeaker().getProfileimage());
                                    title.setTextSize(15);
                                    speaker_detl.setVisibility(View.VISIBLE);
                                } else {

                                    // With no main speaker but at least one supporting speaker,
                                    // the speaker block still shows and the title uses the smaller
                                    // size.
                                    if(session.getSupportinSpeakers() !=null && session.getSupportinSpeakers().size() > 0)
                                    {

                                        title.setTextSize(15);
                                        speaker_detl.setVisibility(View.VISIBLE);

                                    } else {

                                        // With no speakers at all, the title grows to 30 and the
                                        // block is removed from layout.
                                        title.setTextSize(30);
                                        speaker_detl.setVisibility(View.GONE);

                                    }

                                }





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
                                        final Session session = (Session) showSession1.get(position);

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


                                        // This uses the same type rules as the card's handler:
                                        // "general" and "private" always open, while other types
                                        // need getAdditionalSession().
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


                                    String str = speaker_name.get(0);
                                    if(str.contains(",")) {
                                        // split(",") cuts at every comma, so only the text between
                                        // the first and second comma becomes the company line. For
                                        // example, "Ann Lee, Acme, Inc" shows "Ann Lee" and
                                        // "Acme".
                                        String[] arr = str.split(",");
                                        if((arr != null)&&(arr.length >1)) {
                                            SpannableStringBuilder spanTxt = new SpannableStringBuilder();
                                            spanTxt.append(new SpannableString(arr[0].toString()));
                                            try {
                                                // Worked example: "Ann Lee, Acme" gives arr[1] = "
                                                // Acme" (5 chars) and myText = "\nAcme" (5 chars),
                                                // so a span ending at arr[1].length() covers the
                                                // whole company line. If arr[1] carries more
                                                // whitespace than one leading space, that end passes
                                                // myText's length and setSpan throws.
                                                String myText = "\n" + arr[1].toString().trim();
                                                SpannableString mySpannableString = new SpannableString(myText);

                                                // The initial themecolor is a single space, which is
                                                // not empty. Unless it has been replaced with a
                                                // color string, parseColor throws here and the catch
                                                // leaves out the company line.
                                                if (!themecolor.isEmpty()){
                                                    int color = Color.parseColor(themecolor);
                                                    mySpannableString.setSpan(new ForegroundColorSpan(color), 0, arr[1].length(), 0);

                                                }
                                                spanTxt.append(mySpannableString);
                                            }catch (Exception e)
                                            {
                                                e.printStackTrace();
                                            }
                                            // If anything in the try failed, spanTxt holds only
                                            // the name part, and that is what gets shown.
                                            mSpeaker1.setText(spanTxt, TextView.BufferType.SPANNABLE);

                                        }
                                    }else {
                                        mSpeaker1.setText(str);
                                    }



                                    // INVISIBLE rather than GONE keeps the slot's size while the
                                    // image fills it.
                                    img1text.setVisibility(View.INVISIBLE);
                                    // Images are fetched by the stored file name with the app's
                                    // API key, scaled to 200x200 and center-cropped. The
                                    // placeholder shows while loading and on failure.
                                    Picasso.with(getActivity()).load("https://api.app-backend.example/api/v2/files/" + speaker_img.get(0) + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageView1);
                                    img1.setVisibility(View.VISIBLE);
                                    img2.setVisibility(View.GONE);
                                    img3.setVisibility(View.GONE);
                                    img4text.setVisibility(View.GONE);
                                }else{
                                    if(speaker_name.size() ==2)
                                    {

                                        String str1 = speaker_name.get(0);
                                        String str2 = speaker_name.get(1);

                                        if(str1.contains(",")) {
                                            String[] arr = str1.split(",");
                                            if((arr != null)&&(arr.length >1)) {
                                                SpannableStringBuilder spanTxt = new SpannableStringBuilder();
                                                spanTxt.append(new SpannableString(arr[0].toString()));
                                                try {
                                                    // As in the single-speaker case, the newline puts
                                                    // the company on its own line under the name.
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
                                        Picasso.with(getActivity()).load("https://api.app-backend.example/api/v2/files/" + speaker_img.get(0) + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageView1);
                                        img2text.setVisibility(View.INVISIBLE);
                                        Picasso.with(getActivity()).load("https://api.app-backend.example/api/v2/files/" + speaker_img.get(1) + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageView2);
                                        img1.setVisibility(View.VISIBLE);
                                        img2.setVisibility(View.VISIBLE);
                                        img3.setVisibility(View.GONE);
                                        img4text.setVisibility(View.GONE);
                                    }else if(speaker_name.size() ==3){

                                        String str1 = speaker_name.get(0);
                                        String str2 = speaker_name.get(1);
                                        String str3  = speaker_name.get(2);

                                        if(str1.contains(",")) {
                                            String[] arr = str1.split(",");
                                            if((arr != null)&&(arr.length >1)) {
                                                SpannableStringBuilder spanTxt = new SpannableStringBuilder();
                                                spanTxt.append(new SpannableString(arr[0].toString()));
                                                try {
                                                    // With three speakers the company follows on the
                                                    // same line after a comma instead of a newline. The
                                                    // span starts at 0, so it also colors the comma:
                                                    // ",Acme" and arr[1] = " Acme" are both 5 chars, so
                                                    // the whole suffix is covered.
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
                                                    // The third name is colored with colorPrimary rather
                                                    // than themecolor, so it does not depend on
                                                    // themecolor holding a valid color.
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
                                        Picasso.with(getActivity()).load("https://api.app-backend.example/api/v2/files/" + speaker_img.get(0) + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageView1);
                                        img2text.setVisibility(View.INVISIBLE);
                                        Picasso.with(getActivity()).load("https://api.app-backend.example/api/v2/files/" + speaker_img.get(1) + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageView2);
                                        img3text.setVisibility(View.INVISIBLE);
                                        Picasso.with(getActivity()).load("https://api.app-backend.example/api/v2/files/" + speaker_img.get(2) + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageView3);
                                        img1.setVisibility(View.VISIBLE);
                                        img2.setVisibility(View.VISIBLE);
                                        img3.setVisibility(View.VISIBLE);
                                        img4text.setVisibility(View.GONE);

                                    }else  if(speaker_name.size()  > 3)
                                    {

                                        img1.setVisibility(View.VISIBLE);
                                        img2.setVisibility(View.VISIBLE);
                                        img3.setVisibility(View.VISIBLE);
                                        img4text.setVisibility(View.VISIBLE);
                                        // Three slots are shown and the rest are counted; for
                                        // example, 5 speakers give "+2".
                                        img4text.setText("+"+(speaker_name.size()-3));

                                        String ss = speaker_name.get(0);
                                        String ss1 = speaker_name.get(1);
                                        String ss2  = speaker_name.get(2);


                                        // With more than three speakers, names are set as plain
                                        // text, so the company keeps its comma and gets no color
                                        // or line break.
                                        mSpeaker1.setText(ss);
                                        mSpeaker2.setText(ss1);
                                        mSpeaker3.setText(ss2);

                                        // When a speaker has no image, the slot shows the
                                        // upper-cased first letter of the display string instead;
                                        // for example, "ann Lee" gives "A".
                                        if((speaker_img.size()) > 0 && !TextUtils.isEmpty(speaker_img.get(0))) {
                                            img1text.setVisibility(View.INVISIBLE);
                                            Picasso.with(getActivity()).load("https://api.app-backend.example/api/v2/files/" + speaker_img.get(0) + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageView1);
                                        }else{

                                            if((ss) !=null && !TextUtils.isEmpty(ss)) {
                                                img1text.setText(String.valueOf(ss.charAt(0)).toUpperCase());
                                            }

                                        }

                                        if((speaker_img.size()) > 1 && !TextUtils.isEmpty(speaker_img.get(1))) {
                                            img2text.setVisibility(View.INVISIBLE);
                                            Picasso.with(getActivity()).load("https://api.app-backend.example/api/v2/files/" + speaker_img.get(1) + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageView2);
                                        }else{
                                            if((ss1) !=null && !TextUtils.isEmpty(ss1)) {
                                                img2text.setText(String.valueOf(ss1.charAt(0)).toUpperCase());
                                            }
                                        }
                                        img3text.setVisibility(View.INVISIBLE);
                                        Picasso.with(getActivity()).load("https://api.app-backend.example/api/v2/files/" + speaker_img.get(2) + "?api_key=" + TalteTraApplication.API_KEY).resize(200, 200).centerCrop().placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(imageView3);



                                    } else {
                                        // With zero speakers, all image slots and the overflow
                                        // count are removed.
                                        img1.setVisibility(View.GONE);
                                        img2.setVisibility(View.GONE);
                                        img3.setVisibility(View.GONE);
                                        img4text.setVisibility(View.GONE);
                                    }

                                }







                                // A location stored as the literal text "null" is treated the same
                                // as a missing one.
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

                // isBookmark is a field shared by all pages, so after rendering it only holds the
                // last built page's state. The click handler re-checks instead of reading it.
                isBookmark = checkIsBookMark(session.getSessionid());
                if (isBookmark) {
                    mBookmarkIcon.setImageResource(R.drawable.bookmark_fillerd);
                } else {
                    mBookmarkIcon.setImageResource(R.drawable.bookmark_outline);
                }
                // The session travels on the view's tag, so the click handler uses the session
                // this icon was bound to, not a position lookup.
                mBookmarkIcon.setTag(session);
                mBookmarkIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // These calls run on every tap, logged in or not, before the login check
                        // below.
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
                            // The toggle is computed from the stored state read just now, not from
                            // the icon's current image.
                            selection = !checkBookMark;
                            updateBookMark(selection, String.valueOf(session1.getSessionid()), mBookmarkIcon);

                            try{
                                // This mirrors the new state into NewScheduleOptimizeFragment's
                                // static flag. Any exception here is ignored, and updateBookMark
                                // has already been called by then.
                                NewScheduleOptimizeFragment.sIsBookmarked = selection;

                            }catch (Exception e)
                            {

                            }

                        } else {
                            // Without a user id no bookmark change is made; the login screen opens
                            // instead.
                            QuaretroActivity.instance().displayLogin();
                        }
                    }
                });

                        }
                        // The page view itself is returned as the key for this position.
                        return viewItem;
                    }

        }

}
