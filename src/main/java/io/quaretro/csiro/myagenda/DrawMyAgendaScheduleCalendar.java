/*
 * Draws an agenda grid for one schedule: a labelled horizontal line for each entry of the timing
 * list and, when the schedule's start date is today, a red line and dot at the current time.
 * setData stores the data and runs initView. initView reads the row height from preferences, sets
 * up the paints and measures two default titles. It then computes the frame size that onMeasure
 * reports and fills lists of time-row and room-divider coordinates, which onDraw only reads. A
 * main-looper handler invalidates the view once a second while it is attached, so the current-time
 * line moves. An optional listener is called before and after each draw.
 */
package io.quaretro.csiro.myagenda;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.Utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DrawMyAgendaScheduleCalendar extends FrameLayout {
    private static final String DEFAULT_TIME_TITLE_TEXT = "00:00:00 PM";
    private static final String DEFAULT_ROOM_TITLE_TEXT = "Room 10";
    public static final float DEFAULT_TITLE_PADDING = 28.5f; //padding for top, left, right
    public static final float DEFAULT_BAR_PADDING = 28.5f; //padding for top, left, right
    public static final int DEFAULT_TIME_TITLE_PADDING = 11;
    private static final String DEFAULT_BG_COLOR = "#00EBF0F4";
    private static final String DEFAULT_TEXT_LINE_COLOR = "#BCC0C3";
    /**
     * Height in pixels of one time row, and so of 30 minutes. initView replaces it with the stored
     * preference value when one is present and resets it to 400 otherwise. It sets both the row
     * spacing and the time bar's pixels per minute.
     */
    public int DEFAULT_EVENT_FRAME_HEIGHT = 400;
    /**
     * Reference titles measured from fixed sample texts. Their padded bounds size every row and
     * column, so they must exist before the frame sizes or title lists are computed.
     */
    public RoomTitle mDefaultRoomTitle;
    public TimeTitle mDefaultTimeTitle;
    /**
     * Paddings scaled by screen density in initView; for example, 28.5 at density 2 gives 57
     * pixels.
     */
    public float mTitleTextPadding;
    public float mBarPadding;
    public MyAgendaScheduleCalenderData scheduleCalenderData;
    /**
     * One entry per timing row, rebuilt by setupTimeTitlesList and read on every draw.
     */
    public ArrayList<TimeTitle> mTimeTitleArrayList = new ArrayList<>();
    OnFrameDrawing mDrawingListener;
    ArrayList<RoomTitle> mRoomTitleArrayList = new ArrayList<>();
    /**
     * Size reported by onMeasure; both stay zero until setData has run initView.
     */
    float mFrameHeight;
    float mFrameWidth;
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself after each run, so one start gives a redraw every second until
     * removeCallbacks is called.
     */
    Runnable runnable = new Runnable() {
        public void run() {
            invalidate(); // redraw so the current time bar moves
            handler.postDelayed(this, 1000); // 1sec delay between two repeat
        }
    };
    private Paint mRoomTitleTextPaint = new Paint();
    private Paint mTimeTitleTextPaint = new Paint();
    private Paint mLinesPaint = new Paint();
    private Paint mTimeLinesPaint = new Paint();
    private Paint mCirclePaint = new Paint();
    private Paint mTimeBarText = new Paint();
    private Paint mTimeBarRectangleBox = new Paint();

    public DrawMyAgendaScheduleCalendar(Context context) {
        super(context);
    }

    public DrawMyAgendaScheduleCalendar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawMyAgendaScheduleCalendar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Nothing is laid out until this runs. Calling it again recomputes every layout value and
     * restarts the redraw loop without adding a second one, because initView removes pending
     * callbacks first.
     */
    public void setData(MyAgendaScheduleCalenderData data) {
        this.scheduleCalenderData = data;
        initView();
        setBackgroundColor(Color.parseColor(DEFAULT_BG_COLOR));
    }

    public void setDrawingListener(OnFrameDrawing listener) {
        this.mDrawingListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // onDrawingStarted fires before anything is painted. onDrawingCompleted still fires when
        // the time bar fails, because that failure is caught below.
        if (mDrawingListener != null) {
            mDrawingListener.onDrawingStarted();
        }
        super.onDraw(canvas);

        // Time rows are painted first, so the time bar lands on top of them.
        drawTimeFrames(canvas);

        try {

            // Dates are compared as yyyy-MM-dd strings in the default time zone, so the bar only
            // appears when the schedule starts today. A null schedule or any exception thrown
            // inside drawTimeBar is printed here and drawing carries on.
            Calendar c = Calendar.getInstance();
            DateFormat getSessionDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            String SessionStartDate = (new SimpleDateFormat("yyyy-MM-dd")).format(scheduleCalenderData.getStartDate());
            String CurrentDate = getSessionDateFormat.format(c.getTime());

            System.out.println("CurrentDate:::::" + CurrentDate + " SessionStartDate:::::" + SessionStartDate);
            if (CurrentDate.equals(SessionStartDate)) {
                drawTimeBar(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (mDrawingListener != null) {
            mDrawingListener.onDrawingCompleted(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored; the view always asks for the size computed in
        // initView, which is 0 by 0 before setData.
        setMeasuredDimension((int) mFrameWidth, (int) mFrameHeight);
    }

    private void initView() {
        setWillNotDraw(false);

        // A stored value must be an integer string, or parseInt throws and setData fails.
        if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEPIXELHEIGHT).isEmpty()) {
            DEFAULT_EVENT_FRAME_HEIGHT = Integer.parseInt(PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEPIXELHEIGHT));
        } else {
            DEFAULT_EVENT_FRAME_HEIGHT = 400;
        }

        Typeface font = Typeface.createFromAsset(getResources().getAssets(), "fonts/Montserrat-Regular.otf");

        mRoomTitleTextPaint.setStyle(Paint.Style.FILL);
        // This paint is transparent, yet its text metrics set the bounds of both default titles
        // measured below.
        mRoomTitleTextPaint.setColor(Color.TRANSPARENT);
        mRoomTitleTextPaint.setTextAlign(Paint.Align.CENTER);
        mRoomTitleTextPaint.setTextSize(getResources().getDimension(R.dimen.semi_medium_text_size));
        mRoomTitleTextPaint.setTypeface(font);

        mTimeTitleTextPaint.setStyle(Paint.Style.FILL);
        mTimeTitleTextPaint.setColor(Color.parseColor(DEFAULT_TEXT_LINE_COLOR));
        mTimeTitleTextPaint.setTextAlign(Paint.Align.CENTER);
        mTimeTitleTextPaint.setTextSize(getResources().getDimension(R.dimen.small_text_size));
        mTimeTitleTextPaint.setTypeface(font);

        mLinesPaint.setStyle(Paint.Style.STROKE);
        mLinesPaint.setColor(Color.parseColor(DEFAULT_TEXT_LINE_COLOR));
        mLinesPaint.setStrokeWidth(2f);

        mTimeLinesPaint.setStyle(Paint.Style.STROKE);
        mTimeLinesPaint.setColor(Color.RED);
        mTimeLinesPaint.setStrokeWidth(2f);

        mCirclePaint.setColor(Color.RED);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStrokeWidth(2f);
        mCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mCirclePaint.setStrokeJoin(Paint.Join.ROUND);
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND);

        mTimeBarText.setStyle(Paint.Style.FILL);
        mTimeBarText.setColor(Color.WHITE);
        mTimeBarText.setTextAlign(Paint.Align.CENTER);
        mTimeBarText.setTextSize(getResources().getDimension(R.dimen.very_small_text_size));
        mTimeBarText.setTypeface(font);

        mTimeBarRectangleBox.setColor(Color.RED);
        mTimeBarRectangleBox.setStyle(Paint.Style.FILL);
        // measure default title length
        mTitleTextPadding = DEFAULT_TITLE_PADDING * getResources().getDisplayMetrics().density;
        mBarPadding = DEFAULT_BAR_PADDING * getResources().getDisplayMetrics().density;

        // Default titles are measured first, because the frame sizes and both title lists read
        // their bounds.
        getDefaultRoomTitle();
        getDefaultTimeTitle();
        // Frame height adds the room title height twice, the time title height once and one row
        // per timing entry. For example, titles 80 and 60 high with 48 rows of 400 give 80 + 60 +
        // 19200 + 80 = 19420.
        mFrameHeight = ((mDefaultRoomTitle.getBounds().height() + mDefaultTimeTitle.getBounds().height()) + (scheduleCalenderData.getTimingList().size() * DEFAULT_EVENT_FRAME_HEIGHT));
        mFrameHeight += mDefaultRoomTitle.getBounds().height();
        // Each room column is one and a half times (room title width + two paddings). One padding
        // and the time title width are added for the left-hand time column.
        float lineOffset = (mDefaultRoomTitle.getBounds().width() + (mTitleTextPadding * 2));
        mFrameWidth = ((lineOffset + (lineOffset / 2)) * scheduleCalenderData.getRoomsList().size()) + (mTitleTextPadding) + mDefaultTimeTitle.getBounds().width();
        // The title lists are built only after both frame sizes are set, since their line end
        // points depend on them.
        setupTimeTitlesList();
        setupRoomTitleList();

        if (mDefaultRoomTitle != null) {
            Log.e("DrawScheduleCalendar", "RoomTitle Width: " + mDefaultRoomTitle.getBounds().width());
            Log.e("DrawScheduleCalendar", "RoomTitle Height: " + mDefaultRoomTitle.getBounds().height());
        }
        if (mDefaultTimeTitle != null) {
            Log.e("DrawScheduleCalendar", "TimeTitle Width: " + mDefaultTimeTitle.getBounds().width());
            Log.e("DrawScheduleCalendar", "TimeTitle Height: " + mDefaultTimeTitle.getBounds().height());
        }
        // Starts the once-a-second redraw loop while the view is attached; the runnable reposts
        // itself on the main looper after every run.
        handler.removeCallbacks(runnable);
        if (isAttachedToWindow()) {
            runnable.run();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The loop starts only once data exists, because every redraw depends on the values that
        // setData produces.
        if (scheduleCalenderData != null) {
            handler.removeCallbacks(runnable);
            runnable.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stopping here keeps the main-looper handler from invalidating a detached view every
        // second.
        handler.removeCallbacks(runnable);
        super.onDetachedFromWindow();
    }


    private void drawTimeFrames(Canvas canvas) {

        for (TimeTitle timeTitle : mTimeTitleArrayList) {
            canvas.drawLine(timeTitle.getLineStartX(), timeTitle.getLineStartY(), timeTitle.getLineStopX(), timeTitle.getLineStopY(), mLinesPaint);
            canvas.drawText(timeTitle.getTimeTitleText(), timeTitle.getTitleStartX(), timeTitle.getTitleStartY(), mTimeTitleTextPaint);
        }

    }

    private void drawTimeBar(Canvas canvas) {

        // The first time row supplies the bar's horizontal extent. With an empty timing list this
        // throws, and the catch in onDraw absorbs it.
        TimeTitle title = mTimeTitleArrayList.get(0);

        float SetFrameHeight = DEFAULT_EVENT_FRAME_HEIGHT;


        SimpleDateFormat getSessionDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String SessionStartDate = getSessionDateFormat.format(scheduleCalenderData.getStartDate());
        String ConvertDate = Utils.getLocalDateFromServerTimeZone(SessionStartDate);

        System.out.println("GetSessionDate::::" + SessionStartDate + " GetConvertDate:::::" + ConvertDate);

        Calendar c = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String formattedDate = sdf.format(c.getTime());

        try {
            // Get End min
            int CurrentEndMin = new Utils().getMinutesFromDate(formattedDate);

            int CurrentEndHour = new Utils().getHourFromDate(formattedDate);

            // Get Start Min
            int SessionStartMin = new Utils().getMinutesFromDate(SessionStartDate);

            // Get Start Hour
            int SessionStartHour = new Utils().getHourFromDate(SessionStartDate);

            System.out.println("CurrentEndMin:::::" + CurrentEndMin + " CurrentEndHour:::::" + CurrentEndHour + " SessionStartMin:::::" + SessionStartMin + " SessionStartHour:::::" + SessionStartHour);

            int mins = 0;
            int endHour = CurrentEndHour;

            // The current hour moves forward a day when it is below the session start hour, or is
            // midnight after an afternoon start. Thus start 22 and now 1 give endHour 25 and a
            // difference of 3.
            if (SessionStartHour > 12 && CurrentEndHour == 0)
                endHour = CurrentEndHour + 24; else if (CurrentEndHour < SessionStartHour) {
                endHour = CurrentEndHour + 24;
            }

            int difference = Math.abs(SessionStartHour - endHour);

            // total minutes
            if (difference == 0) {
                if (CurrentEndMin > 0) {
                    mins = CurrentEndMin;
                } else {
                    mins = CurrentEndMin;
                }
            } else {
                // Elapsed minutes are the whole hours from the session start hour plus the current
                // minute, so start 9 and now 10:15 give 60 + 15 = 75.
                mins = (difference * 60) + CurrentEndMin;
            }

            // GetPixelHeight
            float setNewHeight = (SetFrameHeight / 30f) * mins;

            // A row spans 30 minutes, so one minute is a thirtieth of the row height, and the
            // first row line sits one row height down, hence the added offset. With rows of 400
            // and 75 minutes: 400 / 30 * 75 = 1000, so y = 1400.
            float GetNewFrameHeight = DEFAULT_EVENT_FRAME_HEIGHT + setNewHeight;
            System.out.println("LineStartX:::::" + title.getLineStartX() + " LineStartY:::::" + title.getLineStartY() + " LineStopX:::::" + title.getLineStopX() + " LineStopY:::::" + title.getLineStopY());
            System.out.println("GetNewFrameHeight:::::" + GetNewFrameHeight);

            // A one-digit hour or minute gets a leading zero, so 7 and 5 become 07 and 05.
            boolean isHourOrMinuteSingleDigitHour = (Integer.toString(Math.abs(CurrentEndHour)).trim().length() == 2);
            boolean isHourOrMinuteSingleDigitMin = (Integer.toString(Math.abs(CurrentEndMin)).trim().length() == 2);

            String actualCurrentEndHour = !isHourOrMinuteSingleDigitHour ? "0" + CurrentEndHour : CurrentEndHour + "";
            String actualCurrentEndMin = !isHourOrMinuteSingleDigitMin ? "0" + CurrentEndMin : CurrentEndMin + "";
            String currentHour = "";

            // The dot and line are painted only when the raw current hour is not below the session
            // start hour; the dot's centre is the row's line start.
            if (CurrentEndHour >= SessionStartHour) {
                currentHour = actualCurrentEndHour + " : " + actualCurrentEndMin;
                canvas.drawCircle(title.getLineStartX(), GetNewFrameHeight, 10, mCirclePaint);
                canvas.drawLine(title.getLineStartX(), GetNewFrameHeight, title.getLineStopX(), GetNewFrameHeight, mTimeLinesPaint);
            }

        } catch (java.text.ParseException e) {
            e.printStackTrace();
        }
    }


    private void drawRoomTitleFrames(Canvas canvas) {
        for (RoomTitle roomTitle : mRoomTitleArrayList) {
            canvas.drawLine(roomTitle.getLineStartX(), roomTitle.getLineStartY(), roomTitle.getLineStopX(), roomTitle.getLineStopY(), mLinesPaint);
            if (!TextUtils.isEmpty(roomTitle.getRoomTitleText()))
                canvas.drawText("", roomTitle.getTitleStartX(), roomTitle.getTitleStartY(), mRoomTitleTextPaint);
        }
    }

    private void getDefaultRoomTitle() {
        if (scheduleCalenderData == null) return;
        // The title text is the fixed sample, so the bounds depend only on paint size and font.
        // Padding is added once to the right and bottom, widening and heightening the rect.
        String titleText = getLongestString(scheduleCalenderData.getRoomsList(), DEFAULT_ROOM_TITLE_TEXT);
        Rect bound = new Rect();
        mRoomTitleTextPaint.getTextBounds(titleText, 0, titleText.length(), bound);
        bound.right += (int) mTitleTextPadding;
        bound.bottom += (int) mTitleTextPadding;
        mDefaultRoomTitle = new RoomTitle(titleText, bound);
    }

    private void getDefaultTimeTitle() {
        if (scheduleCalenderData == null) return;
        // Same measuring as the room title, with its own sample text, so every time row gets the
        // same padded bounds.
        String titleText = getLongestString(scheduleCalenderData.getTimingList(), DEFAULT_TIME_TITLE_TEXT);
        Rect bound = new Rect();
        mRoomTitleTextPaint.getTextBounds(titleText, 0, titleText.length(), bound);
        bound.right += (int) mTitleTextPadding;
        bound.bottom += (int) mTitleTextPadding;
        mDefaultTimeTitle = new TimeTitle(titleText, bound);
    }

    private String getLongestString(ArrayList<String> list, String deaultString) { /*always returns the default string; the list is ignored*/
        return deaultString;
    }

    private void setupTimeTitlesList() {
        if (scheduleCalenderData == null) return;
        // Builds one TimeTitle per timing entry. The list is cleared first, so repeated setData
        // calls do not pile up rows.
        ArrayList<String> paramList = scheduleCalenderData.getTimingList();
        mTimeTitleArrayList.clear();
        int titleCount = paramList.size();
        for (int i = 0; i < titleCount; i++) {
            String titleText = paramList.get(i);
            // An entry containing a colon is relabelled from the part before the first colon and a
            // whitespace-separated token of the rest. Empty entries and entries without a colon
            // keep their text.
            if (!TextUtils.isEmpty(titleText)) {
                String[] titleTextParam = titleText.split(":");
                if (titleTextParam != null && titleTextParam.length > 1) {
                    String Hour = titleTextParam[0];
                    if (Hour.startsWith("0")) {
                        Hour = Hour.replace("0", "00");
                    }
                    String[] subTitleTextParam = titleTextParam[1].split("\\s");
                    if (subTitleTextParam != null && subTitleTextParam.length > 1) {
                        Hour = Hour + ":" + subTitleTextParam[1];
                    } else if (subTitleTextParam != null && subTitleTextParam.length > 0) {
                        Hour = Hour + ":" + subTitleTextParam[0];
                    } else {
                        Hour = Hour + ":00";
                    }
                    titleText = Hour;
                }
            }
            // Every TimeTitle receives this same Rect instance, so changing one title's bounds
            // changes them all.
            Rect bound = mDefaultTimeTitle.getBounds();
            TimeTitle timeTitle = new TimeTitle(titleText, bound);
            // startDate keeps the raw timing entry, while the shown text may be the rewritten
            // label.
            timeTitle.setStartDate(paramList.get(i));
            // Row i's line sits at (i + 1) row heights, so rows of 400 put the first three lines
            // at 400, 800 and 1200.
            float offset = DEFAULT_EVENT_FRAME_HEIGHT * (i + 1);
            // The line start subtracts the unscaled padding constant, while the line end uses the
            // density-scaled padding.
            timeTitle.setLineStartX((bound.width() / 2) - DEFAULT_TITLE_PADDING);
            timeTitle.setLineStartY(offset);
            timeTitle.setLineStopX(mFrameWidth - mTitleTextPadding);
            timeTitle.setLineStopY(offset);

            timeTitle.setBarStartX((bound.width() / 2) - DEFAULT_TITLE_PADDING);
            timeTitle.setBarStopX(mFrameWidth - mBarPadding);

            // The label sits a fifth of the title width from the left and 11 pixels below its
            // line; the paint centres text on that x.
            timeTitle.setTitleStartX(bound.width() / 5);
            timeTitle.setTitleStartY(offset + DEFAULT_TIME_TITLE_PADDING);
            mTimeTitleArrayList.add(timeTitle);
        }

        System.out.println("TotalTimeTitleSize====>" + mTimeTitleArrayList.size());
    }

    private void setupRoomTitleList() {
        if (scheduleCalenderData == null) return;
        // Builds one divider per room plus a leading one for the time column, so n rooms give n +
        // 1 dividers.
        ArrayList<String> paramList = scheduleCalenderData.getRoomsList();
        mRoomTitleArrayList.clear();
        int titleCount = paramList.size();
        for (int i = 0; i < (titleCount + 1); i++) {
            String titleText = null;
            Rect bound = mDefaultTimeTitle.getBounds();
            float offset = 0;
            float lineOffset;
            // The leading divider sits at half the time title width. Divider i sits at i times one
            // and a half column widths plus that half width. With a room width of 100, padding of
            // 57 and a time width of 120, lineOffset is 214 and the offset is 321 * i + 60.
            if (i == 0) {
                bound = mDefaultTimeTitle.getBounds();
                offset = bound.width() / 2;
                lineOffset = offset;
            } else {
                titleText = paramList.get(i - 1);
                bound = mDefaultRoomTitle.getBounds();
                lineOffset = (bound.width() + (mTitleTextPadding * 2));
                offset = (lineOffset + (lineOffset / 2));
                offset = offset * i;
                offset = offset + (mDefaultTimeTitle.getBounds().width() / 2);
            }

            RoomTitle topDivision = new RoomTitle(titleText, bound);
            topDivision.setLineStartX(offset);
            topDivision.setLineStopX(offset);
            topDivision.setLineStartY(0);
            // Dividers run from the top down to the frame height minus one room title height.
            topDivision.setLineStopY(mFrameHeight - mDefaultRoomTitle.getBounds().height());
            // The title x sits left of its divider by half of (time title width + lineOffset); the
            // y is below the room header by the unscaled padding.
            topDivision.setTitleStartX(offset - ((mDefaultTimeTitle.getBounds().width() + lineOffset) / 2));
            topDivision.setTitleStartY(mDefaultRoomTitle.getBounds().height() + DEFAULT_TITLE_PADDING);
            mRoomTitleArrayList.add(topDivision);
        }
    }

    public ArrayList<String> setTimingsArray() {  /*create list of half-hour timings for a whole day*/

        ArrayList<String> timings = new ArrayList<>();

        // Builds 48 half-hour slots. i / 2 is integer division, so j is the hour; odd i adds :30
        // and hours below 10 get a leading zero, so i = 19 gives 09:30.
        for (int i = 0; i < 48; i++) {
            int j = Math.round(i / 2);
            String temp = ((j % 2 == 0) ? ("" + j) : ("" + j));
            if (j < 10) {
                if ((i % 2) == 0) {
                    temp = "0" + temp + ":" + "00";
                } else {
                    temp = "0" + temp + ":" + "30";
                }
            } else {
                if ((i % 2) == 0) {
                    temp = "" + temp + ":" + "00";
                } else {
                    temp = "" + temp + ":" + "30";
                }
            }
            // A fixed date is prepended to make a full date-time string for
            // Utils.getTimeFromString, and the list holds whatever that call returns.
            timings.add(Utils.getTimeFromString("2017-01-01 " + temp));
        }

        return timings;
    }

    /**
     * onDraw calls this listener before painting starts and again once painting ends, passing the
     * same canvas to onDrawingCompleted.
     */
    public interface OnFrameDrawing {
        void onDrawingStarted();

        void onDrawingCompleted(Canvas canvas);
    }

    /**
     * Geometry for one time row in view pixels: line end points, bar extent and label position,
     * all filled by setupTimeTitlesList.
     */
    public class TimeTitle { // time divisions starting from left and rooms divisions strted from top

        private String timeTitleText;
        private Rect bounds;

        float lineStartX;
        float lineStartY;

        float lineStopX;
        float lineStopY;

        float barStartX;
        float barStopX;

        float titleStartX;
        float titleStartY;

        /**
         * The raw timing entry this row was built from.
         */
        private String startDate;

        public TimeTitle(String timeTitleText, Rect bounds) {
            this.timeTitleText = timeTitleText;
            this.bounds = bounds;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public float getLineStartX() {
            return lineStartX;
        }

        public void setLineStartX(float lineStartX) {
            this.lineStartX = lineStartX;
        }

        public float getLineStartY() {
            return lineStartY;
        }

        public void setLineStartY(float lineStartY) {
            this.lineStartY = lineStartY;
        }

        public float getLineStopX() {
            return lineStopX;
        }

        public void setLineStopX(float lineStopX) {
            this.lineStopX = lineStopX;
        }

        public float getLineStopY() {
            return lineStopY;
        }

        public void setLineStopY(float lineStopY) {
            this.lineStopY = lineStopY;
        }

        public String getTimeTitleText() {
            return timeTitleText;
        }

        public float getTitleStartX() {
            return titleStartX;
        }

        public void setTitleStartX(float titleStartX) {
            this.titleStartX = titleStartX;
        }

        public float getTitleStartY() {
            return titleStartY;
        }

        public void setTitleStartY(float titleStartY) {
            this.titleStartY = titleStartY;
        }

        public Rect getBounds() {
            return bounds;
        }

        public float getBarStartX() {
            return barStartX;
        }

        public void setBarStartX(float barStartX) {
            this.barStartX = barStartX;
        }

        public float getBarStopX() {
            return barStopX;
        }

        public void setBarStopX(float barStopX) {
            this.barStopX = barStopX;
        }
    }

    /**
     * Geometry for one vertical divider, filled by setupRoomTitleList; the text is null for the
     * leading time-column divider.
     */
    public class RoomTitle { // time divisions starting from left and rooms divisions strted from top

        private String roomTitleText;
        private Rect bounds;

        float lineStartX;
        float lineStartY;

        float lineStopX;
        float lineStopY;

        float titleStartX;
        float titleStartY;

        public RoomTitle(String roomTitleText, Rect bounds) {
            this.roomTitleText = roomTitleText;
            this.bounds = bounds;
        }

        public Rect getBounds() {
            return bounds;
        }

        public String getRoomTitleText() {
            return roomTitleText;
        }

        public float getLineStartX() {
            return lineStartX;
        }

        public void setLineStartX(float lineStartX) {
            this.lineStartX = lineStartX;
        }

        public float getLineStartY() {
            return lineStartY;
        }

        public void setLineStartY(float lineStartY) {
            this.lineStartY = lineStartY;
        }

        public float getLineStopX() {
            return lineStopX;
        }

        public void setLineStopX(float lineStopX) {
            this.lineStopX = lineStopX;
        }

        public float getLineStopY() {
            return lineStopY;
        }

        public void setLineStopY(float lineStopY) {
            this.lineStopY = lineStopY;
        }

        public float getTitleStartX() {
            return titleStartX;
        }

        public void setTitleStartX(float titleStartX) {
            this.titleStartX = titleStartX;
        }

        public float getTitleStartY() {
            return titleStartY;
        }

        public void setTitleStartY(float titleStartY) {
            this.titleStartY = titleStartY;
        }
    }

}
