/*
 * Draws a schedule grid onto a canvas. Each timing gets a horizontal line with a time label, each
 * room gets a vertical line, and a red marker shows the current time when the session's start date
 * is today. setData stores the data and runs initView, which sets up the paints, reads the row
 * height from preferences, sizes the view from the default title bounds, and precomputes every
 * line position into two lists. onDraw then only walks those lists and reports the precomputed
 * size through onMeasure, so setData must run before layout. initView also starts a main-looper
 * runnable that invalidates the view once a second until the view is detached.
 */
package io.quaretro.csiro.schedules;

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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class DrawScheduleCalendar extends FrameLayout {
    /**
     * Both paddings are in dp; initView multiplies them by display density into mBarPadding and
     * mTitleTextPadding.
     */
    public static final float DEFAULT_BAR_PADDING = 28.5f;
    private static final String DEFAULT_BG_COLOR = "#00EBF0F4";
    private static final String DEFAULT_ROOM_TITLE_TEXT = "Room 10";
    private static final String DEFAULT_TEXT_LINE_COLOR = "#BCC0C3";
    private static final String DEFAULT_TIME_TITLE_TEXT = "00:00:00 PM";

    /**
     * Added in raw pixels to a time line's y, so each time label sits just below its line.
     */
    public static final int DEFAULT_TIME_TITLE_PADDING = 11;
    public static final float DEFAULT_TITLE_PADDING = 28.5f;
    public float mBarPadding, mTitleTextPadding;
    public RoomTitle mDefaultRoomTitle;
    public TimeTitle mDefaultTimeTitle;

    OnFrameDrawing mDrawingListener;
    public ScheduleCalenderData scheduleCalenderData;
    /**
     * Pixel height of one timing row; initView replaces it with the stored preference or 400, and
     * drawTimeBar treats one row as 30 minutes.
     */
    public int DEFAULT_EVENT_FRAME_HEIGHT = 400;

    /**
     * Computed in initView and returned by onMeasure; before setData both are 0, so the view
     * measures as 0 by 0.
     */
    float mFrameWidth, mFrameHeight;
    private Paint mRoomTitleTextPaint = new Paint(), mTimeTitleTextPaint = new Paint(), mLinesPaint = new Paint(),
            mTimeLinesPaint = new Paint(), mCirclePaint = new Paint(),
            mTimeBarText = new Paint(), mTimeBarRectangleBox = new Paint();

    /**
     * One entry per timing, rebuilt by setupTimeTitlesList; drawTimeBar takes entry 0 as the
     * anchor for the current-time marker.
     */
    public ArrayList<TimeTitle> mTimeTitleArrayList = new ArrayList<>();
    /**
     * Holds rooms plus one entries; entry 0 is the vertical line that closes off the time column
     * and has no text.
     */
    ArrayList<RoomTitle> mRoomTitleArrayList = new ArrayList<>();

    public DrawScheduleCalendar(Context context) {
        super(context);
    }

    public DrawScheduleCalendar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawScheduleCalendar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    public void setData(ScheduleCalenderData data) {
        // Must be stored before initView, which reads the timing and room lists from it to size
        // the view and build both lists.
        this.scheduleCalenderData = data;
        initView();
        setBackgroundColor(Color.parseColor(DEFAULT_BG_COLOR));
    }


    public void setDrawingListener(OnFrameDrawing listener) {
        mDrawingListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The started callback fires before any drawing and the completed callback gets the same
        // canvas last, so a listener can paint over the finished grid.
        if (null != mDrawingListener)
            mDrawingListener.onDrawingStarted();
        super.onDraw(canvas);
        // Time lines go first, then room lines, then the time bar, so the bar is painted on top of
        // the grid.
        drawTimeFrames(canvas);
        drawRoomTitleFrames(canvas);

        try {

            // Both today and the session start are formatted as year-month-day strings in the
            // default time zone and compared as text, so only the calendar date matters here.
            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

            SimpleDateFormat localSDF = new SimpleDateFormat("yyyy-MM-dd");
            String getSessionDate = localSDF.format(scheduleCalenderData.getStartDate());

            String CurrentDate = simpleDateFormat.format(calendar.getTime());

            System.out.println("CurrentDate:::::" + CurrentDate+" SessionStartDate:::::"+getSessionDate);
            // the current time bar is only shown on the session's own day
            if (CurrentDate.equals(getSessionDate)) {
                drawTimeBar(canvas);
            }
        } catch (Exception e) {
            // Any exception from formatting or from drawTimeBar is caught here, so
            // onDrawingCompleted is still called.
            e.printStackTrace();
        }
        if (null != mDrawingListener)
            mDrawingListener.onDrawingCompleted(canvas);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's measure specs and reports the size fixed in initView, truncating
        // the float values to int.
        setMeasuredDimension((int) mFrameWidth, (int) mFrameHeight);
    }

    private void initView() {
        // A ViewGroup skips onDraw by default, so drawing has to be enabled explicitly.
        setWillNotDraw(false);

        // The preference holds the row height in pixels; a non-numeric value makes
        // Integer.parseInt throw, and nothing here catches it.
        if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEPIXELHEIGHT).isEmpty()) {
            DEFAULT_EVENT_FRAME_HEIGHT = Integer.parseInt(PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEPIXELHEIGHT));
        } else {
            DEFAULT_EVENT_FRAME_HEIGHT = 400;
        }

        // The typeface is loaded from assets and shared by the room title, time title and time bar
        // paints.
        Typeface custom_font = Typeface.createFromAsset(getResources().getAssets(), "fonts/Montserrat-Regular.otf");
        mRoomTitleTextPaint.setStyle(Paint.Style.FILL);
        mRoomTitleTextPaint.setColor(Color.TRANSPARENT);
        mRoomTitleTextPaint.setTextAlign(Paint.Align.CENTER);
        mRoomTitleTextPaint.setTextSize(getResources().getDimension(R.dimen.semi_medium_text_size));
        mRoomTitleTextPaint.setTypeface(custom_font);


        mTimeTitleTextPaint.setStyle(Paint.Style.FILL);
        mTimeTitleTextPaint.setColor(Color.parseColor(DEFAULT_TEXT_LINE_COLOR));
        mTimeTitleTextPaint.setTextAlign(Paint.Align.CENTER);
        mTimeTitleTextPaint.setTextSize(getResources().getDimension(R.dimen.small_text_size));
        mTimeTitleTextPaint.setTypeface(custom_font);

        mLinesPaint.setStyle(Paint.Style.STROKE);
        mLinesPaint.setColor(Color.parseColor(DEFAULT_TEXT_LINE_COLOR));
        mLinesPaint.setStrokeWidth(2.0f);


        mTimeLinesPaint.setStyle(Paint.Style.STROKE);
        mTimeLinesPaint.setColor(Color.RED);
        mTimeLinesPaint.setStrokeWidth(2.0f);

        mCirclePaint.setColor(Color.RED);
        mCirclePaint.setAntiAlias(true);
        mCirclePaint.setStrokeWidth(2.0f);

        mCirclePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        mCirclePaint.setStrokeJoin(Paint.Join.ROUND);
        mCirclePaint.setStrokeCap(Paint.Cap.ROUND);

        mTimeBarText.setStyle(Paint.Style.FILL);
        mTimeBarText.setColor(Color.WHITE);
        mTimeBarText.setTextAlign(Paint.Align.CENTER);
        mTimeBarText.setTextSize(getResources().getDimension(R.dimen.very_small_text_size));
        mTimeBarText.setTypeface(custom_font);

        mTimeBarRectangleBox.setColor(Color.RED);
        mTimeBarRectangleBox.setStyle(Paint.Style.FILL);

        // Converts the dp constants to pixels; for example, a density of 2.0 turns 28.5 into 57
        // px.
        mTitleTextPadding = DEFAULT_TITLE_PADDING * getResources().getDisplayMetrics().density;
        mBarPadding = DEFAULT_BAR_PADDING * getResources().getDisplayMetrics().density;

        // The default titles must exist before the frame size is computed, because the size uses
        // their bounds.
        getDefaultRoomTitle();
        getDefaultTimeTitle();

        // The height is rows times row height plus two room title heights and one time title
        // height; for example, 48 timings at 400 px give 19200 px before the title heights are
        // added.
        mFrameHeight = (DEFAULT_EVENT_FRAME_HEIGHT * scheduleCalenderData.getTimingList().size())
                + (mDefaultRoomTitle.getBounds().height() + mDefaultTimeTitle.getBounds().height()) +
                mDefaultRoomTitle.getBounds().height();
        // One room column takes 1.5 times the room title width plus two paddings; for example, a
        // width of 150 with a padding of 57 gives 264 per title and 396 per column, so 3 rooms
        // take 1188 px before the padding and the time column are added.
        float singleSpacing = (mDefaultRoomTitle.getBounds().width() + (mTitleTextPadding * 2));
        mFrameWidth = (singleSpacing + (singleSpacing / 2)) * scheduleCalenderData.getRoomsList().size()
                + mTitleTextPadding + mDefaultTimeTitle.getBounds().width();

        // Runs after the frame size is set, because both list builders read mFrameWidth and
        // mFrameHeight.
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
        // starts redrawing the view once per second
        runnable.run();
    }

    /**
     * draw the time lines and time titles
     */
    private void drawTimeFrames(Canvas canvas) {
        for (TimeTitle timeTitle : mTimeTitleArrayList) {
            // Every row draws its full-width line first and then its label, using coordinates
            // precomputed in setupTimeTitlesList.
            canvas.drawLine(timeTitle.getLineStartX(), timeTitle.getLineStartY(),
                    timeTitle.getLineStopX(), timeTitle.getLineStopY(),
                    mLinesPaint);
            canvas.drawText(timeTitle.getTimeTitleText(), timeTitle.getTitleStartX(), timeTitle.getTitleStartY(), mTimeTitleTextPaint);

        }
    }

    private void drawTimeBar(Canvas canvas) {
        try {
            // With no timings this get throws an IndexOutOfBoundsException, which is not a
            // ParseException, so it reaches the catch in onDraw.
            TimeTitle timeTitle = mTimeTitleArrayList.get(0);
            float newFrameHeight = DEFAULT_EVENT_FRAME_HEIGHT;

            SimpleDateFormat localSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String getSessionDate = localSDF.format(scheduleCalenderData.getStartDate());
            String getConvertDate = Utils.getLocalDateFromServerTimeZone(getSessionDate);

            System.out.println("GetSessionDate::::" + getSessionDate + " GetConvertDate:::::" + getConvertDate);

            Calendar calendar = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String CurrentDate = simpleDateFormat.format(calendar.getTime());

            // Only hour and minute are compared, because onDraw has already checked that the date
            // part matches today.
            int CurrentEndMin = new Utils().getMinutesFromDate(CurrentDate);
            int CurrentEndHour = new Utils().getHourFromDate(CurrentDate);
            int SessionStartMin = new Utils().getMinutesFromDate(getSessionDate);
            int SessionStartHour = new Utils().getHourFromDate(getSessionDate);

            int endHour = 0;
            System.out.println("CurrentEndMin:::::" + CurrentEndMin + "" +
                    " CurrentEndHour:::::" + CurrentEndHour + "" +
                    " SessionStartMin:::::" + SessionStartMin + "" +
                    " SessionStartHour:::::" + SessionStartHour);
            // hours past midnight are counted on from 24
            if (SessionStartHour > 12 && CurrentEndHour == 0) {
                // Example: a session starting at 22 at 00:40 gives an endHour of 24, and a current
                // hour of 1 gives 25 through the branch below; either way hourDiff stays positive
                // across midnight.
                endHour = 24;
            } else {

                if (CurrentEndHour < SessionStartHour)
                    endHour = CurrentEndHour + 24;
                else
                    endHour = CurrentEndHour;
            }
            // Example: a start hour of 9 and a current hour of 10 give hourDiff 1.
            int hourDiff = Math.abs(SessionStartHour - endHour);
            int MinDiff = 0;

            // In the start hour itself the offset is the current minute; on the exact hour it
            // is zero.
            if (hourDiff == 0) {
                if (CurrentEndMin > 0) {
                    MinDiff = CurrentEndMin;
                } else {
                    MinDiff = 0;
                }
            } else {
                // The session's own start minute is never subtracted, so offsets count from the
                // top of the start hour; at 10:15 with a start at 9 this gives 60 + 15 = 75
                // minutes.
                int diffMin = hourDiff * 60;
                MinDiff = diffMin + CurrentEndMin;
            }

            // one frame height covers 30 minutes
            float TotalMin = (float) 30;
            // With the default 400 px row, one minute is about 13.33 px, so 75 minutes is 1000 px.
            float getOnePixelMinute = (newFrameHeight / TotalMin);

            float MinPixelHeight = (getOnePixelMinute * MinDiff);
            // The offset starts at the first timing line, which setupTimeTitlesList places at y =
            // row height; 400 + 1000 puts the marker at 1400.
            float NewHeight = DEFAULT_EVENT_FRAME_HEIGHT + MinPixelHeight;

            System.out.println("LineStartX:::::" + timeTitle.getLineStartX() + " LineStartY:::::" + timeTitle.getLineStartY() +
                    " LineStopX:::::" + timeTitle.getLineStopX() + " LineStopY:::::" + timeTitle.getLineStopY());
            System.out.println("GetNewFrameHeight:::::" + NewHeight);

            String strHour = "";
            // Hour and minute are padded to two digits; for example, 9 and 5 become "09" and "05".
            boolean h = Integer.toString(Math.abs(CurrentEndHour)).trim().length() == 2;
            boolean m = Integer.toString(Math.abs(CurrentEndMin)).trim().length() == 2;
            if (h == false)
                strHour = "0" + CurrentEndHour;
            else
                strHour = "" + CurrentEndHour;

            String strMin = "";
            if (m == false)
                strMin = "0" + CurrentEndMin;
            else
                strMin = "" + CurrentEndMin;

            // The marker is drawn only once the current hour has reached the start hour; it is a
            // radius-10 dot at the left end plus a red line across the first time line's x span.
            if (CurrentEndHour >= SessionStartHour) {
                String getTime = strHour + " : " + strMin;

                canvas.drawCircle(timeTitle.getLineStartX(), NewHeight, 10.0f, mCirclePaint);

                canvas.drawLine(timeTitle.getLineStartX(), NewHeight,
                        timeTitle.getLineStopX(), NewHeight,
                        mTimeLinesPaint);


            }

        } catch (ParseException e) {
            e.printStackTrace();
        }

    }


    /**
     * setup draw room title frames
     */
    private void drawRoomTitleFrames(Canvas canvas) {
        for (RoomTitle roomTitle : mRoomTitleArrayList) {
            // Each vertical line runs from the top of the view down to the stop y set in
            // setupRoomTitleList; entry 0 has null text, so its text step is skipped.
            canvas.drawLine(roomTitle.getLineStartX(), roomTitle.getLineStartY(),
                    roomTitle.getLineStopX(), roomTitle.getLineStopY(),
                    mLinesPaint);
            if (!TextUtils.isEmpty(roomTitle.getRoomTitleText()))
                canvas.drawText("", roomTitle.getTitleStartX(), roomTitle.getTitleStartY(), mRoomTitleTextPaint);
        }
    }

    /**
     * build the default room title used for sizing
     */
    private void getDefaultRoomTitle() {
        if (null == scheduleCalenderData) return;
        final ArrayList<String> rooms = scheduleCalenderData.getRoomsList();

        String longest = getLongestString(rooms, DEFAULT_ROOM_TITLE_TEXT);
        Rect bounds = new Rect();
        // getTextBounds returns the text's box relative to the baseline; widening right and bottom
        // by one padding makes both width and height include the padding.
        mRoomTitleTextPaint.getTextBounds(longest, 0, longest.length(), bounds);
        bounds.right += (int) mTitleTextPadding;
        bounds.bottom += (int) mTitleTextPadding;
        // These bounds set the column spacing in initView and setupRoomTitleList.
        mDefaultRoomTitle = new RoomTitle(longest, bounds);
    }

    /**
     * get left side time title
     */
    private void getDefaultTimeTitle() {
        if (null == scheduleCalenderData) return;
        final ArrayList<String> timings = scheduleCalenderData.getTimingList();
        // The time title is measured with the room title paint, so its size follows that paint's
        // text size rather than the smaller time label paint.
        String longest = getLongestString(timings, DEFAULT_TIME_TITLE_TEXT);
        Rect bounds = new Rect();
        mRoomTitleTextPaint.getTextBounds(longest, 0, longest.length(), bounds);
        bounds.right += (int) mTitleTextPadding;
        bounds.bottom += (int) mTitleTextPadding;
        mDefaultTimeTitle = new TimeTitle(longest, bounds);
    }

    /**
     * create the time title list from the schedule's timing list
     */
    private void setupTimeTitlesList() {
        if (null == scheduleCalenderData) return;
        final ArrayList<String> timings = scheduleCalenderData.getTimingList();

        if (mTimeTitleArrayList != null) {
            // Clearing first lets a repeated setData rebuild the rows rather than append to them.
            mTimeTitleArrayList.clear();
        }
        int size = timings.size();
        for (int i = 0; i < size; i++) {
            String localTime = timings.get(i);
            if (!TextUtils.isEmpty(localTime)) {
                // A label with a colon is rebuilt from its hour part, a colon, and the token after
                // the first whitespace in the rest, or the whole rest when that has no whitespace.
                String[] separatedTime = localTime.split(":");
                if (separatedTime != null && separatedTime.length > 1) {
                    String itemHour = separatedTime[0];
                    if (itemHour != null && itemHour.startsWith("0")) {
                        // replace swaps every "0" in the hour part, not just the first, for "00".
                        itemHour = itemHour.replace("0", "00");
                    }
                    String[] separatedMin = separatedTime[1].split("\\s");
                    if (separatedMin != null && separatedMin.length > 1) {
                        localTime = itemHour + ":" + separatedMin[1];
                    } else if (separatedMin != null && separatedMin.length > 0) {
                        localTime = itemHour + ":" + separatedMin[0];
                    } else {
                        localTime = itemHour + ":00";
                    }
                }
            }
            // All rows share the one Rect from the default time title; it is passed by reference,
            // not copied.
            Rect leftBound = mDefaultTimeTitle.getBounds();
            TimeTitle timeTitle = new TimeTitle(localTime, leftBound);
            // The unmodified timing string is kept as the start date, even for labels that were
            // reformatted above.
            timeTitle.setStartDate(timings.get(i));

            float h = mDefaultRoomTitle.getBounds().height();
            float height = leftBound.height();
            // Row i sits at row height times (i + 1); with 400 px, row 0 is at y 400 and row 1 at
            // y 800, leaving the top band for titles.
            float y = (DEFAULT_EVENT_FRAME_HEIGHT) * (i + 1);

            // The line starts 28.5 raw pixels left of the time column's middle and ends one scaled
            // padding short of the right edge.
            timeTitle.setLineStartX(leftBound.width() / 2 - 28.5f);
            timeTitle.setLineStartY(y);

            timeTitle.setLineStopX(mFrameWidth - mTitleTextPadding);
            timeTitle.setLineStopY(y);


            timeTitle.setBarStartX(leftBound.width() / 2 - 28.5f);
            timeTitle.setBarStopX(mFrameWidth - mBarPadding);


            int getTimeTitleTextWidth = leftBound.width();
            // The time paint centres text, so this x is the label's centre, at one fifth of the
            // time title width.
            timeTitle.setTitleStartX(getTimeTitleTextWidth / 5);
            timeTitle.setTitleStartY(y + DEFAULT_TIME_TITLE_PADDING);

            mTimeTitleArrayList.add(timeTitle);
        }
        System.out.println("TotalTimeTitleSize====>" + mTimeTitleArrayList.size());
    }

    /**
     * create the room title list from the schedule's room list
     */
    private void setupRoomTitleList() {
        if (null == scheduleCalenderData) return;
        final ArrayList<String> rooms = scheduleCalenderData.getRoomsList();
        if (mRoomTitleArrayList != null) {
            mRoomTitleArrayList.clear();
        }
        int size = rooms.size();
        // Runs size + 1 times: i = 0 draws the boundary after the time column and each further i
        // draws one room line.
        for (int i = 0; i < size + 1; i++) {
            String liXText = null;
            Rect yBound = mDefaultTimeTitle.getBounds();
            Rect xBound;
            float x, x2;
            if (i == 0) {
                xBound = mDefaultTimeTitle.getBounds(); // get the bound of left side time title
                // For i = 0 the line sits at half the time title width, the middle of the time
                // column.
                x = xBound.width() / 2;
                x2 = x;
            } else {
                liXText = rooms.get(i - 1); // retrieve the strings from the provide data
                xBound = mDefaultRoomTitle.getBounds();
                x = (xBound.width() + (mTitleTextPadding * 2));
                x2 = x + (x / 2);

                x2 = (x2 * i) + (yBound.width() / 2);
            }

            RoomTitle roomTitle = new RoomTitle(liXText, xBound);
            roomTitle.setLineStartX(x2);

            roomTitle.setLineStopX(x2);
            roomTitle.setLineStartY(0);
            // Vertical lines stop one room title height above the bottom of the frame.
            roomTitle.setLineStopY(mFrameHeight - (mDefaultRoomTitle.getBounds().height()));

            float titleStartX = x2 - (yBound.width() + x) / 2;
            roomTitle.setTitleStartX(titleStartX);
            // DEFAULT_TITLE_PADDING is added here unscaled, unlike mTitleTextPadding.
            roomTitle.setTitleStartY(mDefaultRoomTitle.getBounds().height() + DEFAULT_TITLE_PADDING);

            mRoomTitleArrayList.add(roomTitle);
        }
    }

    /**
     * @return the default string; the given list is not inspected
     */
    private String getLongestString(ArrayList<String> strings, String defaultString) {
        return defaultString;
    }

    /**
     * data class
     */
    public class TimeTitle {
        float lineStartX, lineStartY, lineStopX, lineStopY,
                barStartX, barStopX,
                titleStartX, titleStartY;
        private String timeTitleText, startDate;
        private Rect bounds;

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
     * data class
     */
    public class RoomTitle {
        float lineStartX, lineStartY, lineStopX, lineStopY,
                titleStartX, titleStartY;
        private String roomTitleText;
        private Rect bounds;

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

    /**
     * Both callbacks run inside onDraw on the UI thread; while the redraw loop runs they fire
     * about once a second.
     */
    public interface OnFrameDrawing {
        void onDrawingStarted();

        void onDrawingCompleted(Canvas canvas);
    }

    /**
     * Bound to the main looper, so each invalidate runs on the UI thread.
     */
    Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posts itself again every 1000 ms on the main looper while the view is attached; each run
     * invalidates the view so the time bar moves.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            invalidate();
            handler.postDelayed(this, 1000);
        }
    };

    /**
     * A calendar replaced by a new one (track, date or refresh) stops its redraw loop.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Only initView starts the loop, so a view that is reattached stays static until setData
        // is called again.
        handler.removeCallbacks(runnable);
    }


    /**
     * Builds 48 half-hour labels for one day: each hour and minute gets a fixed date prefix and is
     * passed to Utils.getTimeFromString, and the result is added to a raw list.
     */
    public ArrayList<String> setTimingsArray() {
        ArrayList getSpinnerItemList = new ArrayList();
        // 48 half-hour slots of one day
        for (int h = 0; h < 48; h++) {
            // h / 2 is integer division, so Math.round gets a whole number already; h = 19 gives
            // hour 9.
            int hr = Math.round(h / 2);
            // Odd slots get 30 minutes and even slots get 0, so h = 19 is 9:30.
            int min = (h % 2) * 30;
            String fromTime;
            // Hours under 10 get a leading zero, so every input has a two-digit hour, such as
            // "09:30".
            if (hr < 10) {
                if (min == 0)
                    fromTime = Utils.getTimeFromString("2017-01-01 " + "0" + hr + ":00");
                else
                    fromTime = Utils.getTimeFromString("2017-01-01 " + "0" + hr + ":30");
            } else {
                if (min == 0)
                    fromTime = Utils.getTimeFromString("2017-01-01 " + hr + ":00");
                else
                    fromTime = Utils.getTimeFromString("2017-01-01 " + hr + ":30");
            }

            getSpinnerItemList.add(fromTime);
        }
        return getSpinnerItemList;
    }
}
