/*
 * Builds the data behind a schedule grid: one or more columns of sessions, the half-hour time
 * labels down the side, and the pixel box of each event. setSessions and setTrackName must be
 * called before setTrack, because setTrack at once rebuilds roomsList, eventsListMap, timingList
 * and the start and end dates from those two fields. setupEventData copies each session into an
 * EventData and, as a side effect, reloads DEFAULT_EVENT_FRAME_HEIGHT from preferences.
 * setupCalenderEventData then reads the room and time titles laid out by a DrawScheduleCalendar,
 * places each event against them, and stores the boxes on that calendar's ScheduleCalenderData.
 */
package io.quaretro.csiro.schedules;

import android.text.TextUtils;
import android.util.Log;

import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.track.Track;
import com.taltetra.quaretro.event.track.Tracks;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.utils.Utils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Mutable holder with no copying: getters hand out the live lists and map, so a caller that edits
 * them edits this object's state.
 */
public class ScheduleCalenderData {
    /**
     * Read only by setTrackData, which makes one column per track in it.
     */
    Tracks tracks;
    Track track;
    String fullDate;
    /**
     * Kept by reference, and setTrackDataNewChanges sorts it in place, so the list the caller
     * passed to setSessions is reordered too.
     */
    ArrayList<Session> sessions;
    String trackName;
    /**
     * Column keys in display order; each entry is also a key of eventsListMap.
     */
    ArrayList<String> roomsList;
    /**
     * Half-hour row labels such as "9:00", "9:30", with the hour written without a leading zero
     * and wrapped past 23 back to 0.
     */
    ArrayList<String> timingList;
    /**
     * Events per column, keyed by the same strings as roomsList; setupCalenderEventData looks
     * columns up here by room title text.
     */
    HashMap<String,EventDatas> eventsListMap;
    /**
     * Earliest and latest local session time seen in the last rebuild; left unchanged when that
     * rebuild found no sessions.
     */
    Date startDate;
    Date endDate;
    /**
     * Positioned boxes written by setupCalenderEventData, one per event that has both a start and
     * an end string.
     */
    ArrayList<CalenderEventData> calenderEventDatas;
    /**
     * Pixel height of one half-hour row; setupEventData overwrites it from the saved preference,
     * falling back to 400, and setupCalenderEventData divides it by 30 to get pixels per minute.
     */
    public int DEFAULT_EVENT_FRAME_HEIGHT = 400;

    public ArrayList<CalenderEventData> getCalenderEventDatas() {
        return calenderEventDatas;
    }

    public void setCalenderEventDatas(ArrayList<CalenderEventData> calenderEventDatas) {
        this.calenderEventDatas = calenderEventDatas;
    }

    public HashMap<String, EventDatas> getEventsListMap() {
        return eventsListMap;
    }

    public void setEventsListMap(HashMap<String, EventDatas> eventsListMap) {
        this.eventsListMap = eventsListMap;
    }

    public Tracks getTracks() {
        return tracks;
    }

    public void setTracks(Tracks tracks) {
        this.tracks = tracks;
    }

    public Track getTrack() {
        return track;
    }

    /**
     * Only the rebuild depends on this call; it reads sessions and trackName, not the track passed
     * in, so those must already be set.
     */
    public void setTrack(Track track) {
        this.track = track;
        setTrackDataNewChanges();
    }

    public String getFullDate() {
        return fullDate;
    }

    public void setFullDate(String fullDate) {
        this.fullDate = fullDate;
    }

    public ArrayList<Session> getSessions() {
        return sessions;
    }

    /**
     * Stored as given; nothing is recomputed until setTrack is called.
     */
    public void setSessions(ArrayList<Session> sessions) {
        this.sessions = sessions;
    }

    public String getTrackName() {
        return trackName;
    }

    public void setTrackName(String trackName) {
        this.trackName = trackName;
    }

    public ArrayList<String> getRoomsList() {
        return roomsList;
    }

    public void setRoomsList(ArrayList<String> roomsList) {
        this.roomsList = roomsList;
    }

    public ArrayList<String> getTimingList() {
        return timingList;
    }

    public void setTimingList(ArrayList<String> timingList) {
        this.timingList = timingList;
    }

    public Date getStartDate() {
        return startDate;
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }

    /**
     * Sets the track data
     *
     */
    private void setTrackData()
    {
        // Makes one column per track in tracks, named after the track, then derives the half-hour
        // labels from the earliest and latest session times across all tracks.
        ArrayList<Date> mDateArrayList = new ArrayList<Date>();
        ArrayList<String> roomsList = new ArrayList<String>();
        HashMap<String,EventDatas> eventsListMap = new HashMap<String,EventDatas>();
        // setup for track(vertical axis)
        Iterator<Track> iterator = tracks.iterator();
        for (; iterator.hasNext(); )
        {
            Track mTrack = iterator.next();
            EventDatas mEventsList = new EventDatas();
            String trackName = mTrack.getTrackname();
            Sessions sessions = mTrack.getSessions();
            // A track with no sessions still gets its column, with an empty event list.
            if (sessions != null )
            {
                Iterator<Session> sessionsIterator = sessions.iterator();
                for (; sessionsIterator.hasNext(); )
                {
                    Session session = sessionsIterator.next();
                    Date startTime = null;
                    Date endTime = null;
                    try
                    {
                        // A session whose times fail to convert is left out of the time range, but
                        // it is still added as an event below.
                        startTime = Utils.returnLocalDateFromServerTimeZone(session.getStarttime());
                        endTime = Utils.returnLocalDateFromServerTimeZone(session.getEndtime());
                        mDateArrayList.add(startTime);
                        mDateArrayList.add(endTime);
                    }
                    catch (Exception e) {}
                    EventData eventData = setupEventData(trackName,session);
                    mEventsList.add(eventData);
                }
            }
            roomsList.add(trackName);
            eventsListMap.put(trackName,mEventsList);
        }
        setRoomsList(roomsList);
        setEventsListMap(eventsListMap);

        ArrayList<String> timeinghours = new ArrayList<String>();
        Collections.sort(mDateArrayList);
        // Requires at least one converted time: with none, get(0) on the empty list throws before
        // the try block.
        Date minDate = mDateArrayList.get(0);
        Date maxDate = mDateArrayList.get(mDateArrayList.size() -1);

        String localAnotherServerMaxDateString = Utils.getDateStringFromDate(maxDate);
        Date anotherServerDate = Utils.getDateFromStringDate(localAnotherServerMaxDateString);

        try
        {
            int stHour = new Utils().getHourFromDate(Utils.getDateStringFromDate(minDate));
            int stMin = new Utils().getMinutesFromDate(Utils.getDateStringFromDate(minDate));

            int fnHour = new Utils().getHourFromDate(Utils.getDateStringFromDate(maxDate));
            int fnMin = new Utils().getMinutesFromDate(Utils.getDateStringFromDate(maxDate));
            // Any minutes past the last hour round the end up to the next full hour, so the last
            // session fits inside the grid.
            if(fnMin > 0)
                fnHour = fnHour+1;

            // One label per half hour plus a closing label; 9:00 to 11:15 gives end hour 12, 3
            // hours and 7 labels, from 9:00 to 12:00.
            int row = (Math.abs(stHour - fnHour) *2) + 1;

            for (int i = 0; i < row; i++)
            {
                // i / 2 is integer division, so labels i = 0 and 1 share hour stHour, 2 and 3
                // share stHour + 1, and so on.
                int myNum = Math.round(i / 2) + stHour;
                String label = "";

                if (i % 2 == 0)
                    label = myNum + ":00";
                else
                    label = myNum + ":30";

                timeinghours.add(label);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        setTimingList(timeinghours);
    }


    /**
     * Sets the track data
     *
     */
    private void setTrackDataNew()
    {
        // Single-column variant: every session goes under this.trackName, and no labels are built
        // when no time converts.
        ArrayList<Date> mDateArrayList = new ArrayList<Date>();
        ArrayList<String> roomsList = new ArrayList<String>();
        HashMap<String,EventDatas> eventsListMap = new HashMap<String,EventDatas>();
        // setup for track(vertical axis)
        EventDatas mEventsList = new EventDatas();
        String trackName = this.trackName;
        if (sessions != null )
        {
            Iterator<Session> sessionsIterator = sessions.iterator();
            for (; sessionsIterator.hasNext(); )
            {
                Session session = sessionsIterator.next();
                Date startTime = null;
                Date endTime = null;
                try
                {
                    startTime = Utils.returnLocalDateFromServerTimeZone(session.getStarttime());
                    endTime = Utils.returnLocalDateFromServerTimeZone(session.getEndtime());

                    System.out.println("GetUserID=====>"+ PrefUtil.getString(QuaretroApplication.getAppContext(), "userid"));
                    System.out.println("StartTime::::::"+session.getStarttime()+"Session::::::"+session.getSessionid());

                    mDateArrayList.add(startTime);
                    mDateArrayList.add(endTime);
                }
                catch (Exception e) {}
                EventData eventData = setupEventData(trackName,session);
                mEventsList.add(eventData);
            }
        }
        roomsList.add(trackName);
        eventsListMap.put(trackName,mEventsList);
        setRoomsList(roomsList);
        setEventsListMap(eventsListMap);
        // With no converted times, timingList keeps whatever an earlier rebuild left there.
        if (mDateArrayList.size() > 0)
        {
            ArrayList<String> timeinghours = new ArrayList<String>();
            Collections.sort(mDateArrayList);
            Date minDate = mDateArrayList.get(0);
            Date maxDate = mDateArrayList.get(mDateArrayList.size() -1);

            String localAnotherServerMaxDateString = Utils.getDateStringFromDate(maxDate);
            Date anotherServerDate = Utils.getDateFromStringDate(localAnotherServerMaxDateString);

            try
            {
                int stHour = new Utils().getHourFromDate(Utils.getDateStringFromDate(minDate));
                int stMin = new Utils().getMinutesFromDate(Utils.getDateStringFromDate(minDate));

                int fnHour = new Utils().getHourFromDate(Utils.getDateStringFromDate(maxDate));
                int fnMin = new Utils().getMinutesFromDate(Utils.getDateStringFromDate(maxDate));

                int endhour = fnHour;
                if(fnMin > 0)
                    endhour = fnHour+1;

                // The end hour is not lifted past 24 here; only the labels are wrapped further
                // down.
                int rangeHour = Math.abs(stHour - endhour);
                int rawLen = (rangeHour *2) + 1;

                System.out.println("startHour===>"+stHour+"\nendHour===>"+fnHour+"\nendMin===>"+fnMin+"\nFinalEndHour===>"+endhour+"\nTotalHours==>"+rangeHour);

                System.out.println("Frames===>"+rawLen);
                for (int i = 0; i < rawLen; i++)
                {
                    int myNum = Math.round(i / 2) + stHour;
                    String label = "";
                    System.out.println("FrameHour====>"+myNum);

                    if (i % 2 == 0)
                    {
                        // Wraps a label hour of 24 or more back into 0..23 so rows after midnight
                        // read "0:00", "0:30".
                        if(myNum == 24 || myNum > 24)
                            myNum = myNum- 24;
                        label = myNum + ":00";
                    }
                    else
                    {
                        if(myNum == 24 || myNum > 24)
                            myNum = myNum- 24;

                        label = myNum + ":30";
                    }

                    timeinghours.add(label);
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            setTimingList(timeinghours);
        }
    }

    /**
     * Rebuilds the columns for one track from sessions and trackName: sessions are sorted by start
     * time, the first session at each start time goes into the main column, and every later one at
     * an already-used start time gets a column of its own.
     */
    private void setTrackDataNewChanges()
    {
        System.out.println("GetFullScheduleDate::::"+fullDate+" GetTrackName::::"+trackName);
        ArrayList<Date> mDateArrayList = new ArrayList<Date>();
        ArrayList<String> roomsList = new ArrayList<String>();
        HashMap<String,EventDatas> eventsListMap = new HashMap<String,EventDatas>();
        // setup for track(vertical axis)

        String trackName = this.trackName;
        ArrayList<Session> checkAvailableSession = new ArrayList<Session>();
        ArrayList<Session> matchSessionList = new ArrayList<Session>();
        if (sessions != null)
        {
            // Orders by the raw start-time strings, so the order is lexicographic; a null start on
            // either side compares as equal.
            Collections.sort(sessions, new Comparator<Session>() {
                public int compare(Session s1, Session s2) {
                    if (s1.getStarttime()!= null && s2.getStarttime() != null) {
                        return s1.getStarttime().compareTo(s2.getStarttime());
                        }
                        return 0;
                    }
                });
            }

         if (sessions != null)
         {
             // Walks the sorted sessions once, with checkAvailableSession holding the first
             // session seen for each start string.
             for (Session session : sessions)
             {
                 try
                 {
                     String startTime = null;
                     System.out.println("GetUserID=====>" + PrefUtil.getString(QuaretroApplication.getAppContext(), "userid"));
                     System.out.println("StartTime::::::" + session.getStarttime() + "Session::::::" + session.getSessionid());
                     startTime = session.getStarttime();

                     // sessions sharing a start time get their own column
                     Session findSession = null;
                     // Linear search for an earlier session with exactly the same start string; a
                     // session with a null start never matches, so it always lands in the main
                     // column.
                     for (Session session1 : checkAvailableSession)
                     {
                         String startTime1 = session1.getStarttime();
                         if (startTime1 != null && startTime1.equals(startTime))
                         {
                             findSession = session1;
                             break;
                         }
                     }

                     // Example: starts 09:00, 09:00, 10:00, 09:00 put the first 09:00 and the
                     // 10:00 in the main column and the other two in matchSessionList.
                     if (findSession == null)
                     {
                         checkAvailableSession.add(session);
                     }
                     else
                         matchSessionList.add(session);
                 } catch (Exception e) { }
             }

             System.out.println("SessionArrayListSize:::::::"+checkAvailableSession.size() + " MatchSessionListSize:::::::"+matchSessionList.size()+" TotalListSize::::::"+sessions.size());
        }

        // The main column is added only when at least one session was kept, so an empty or null
        // sessions list leaves roomsList and eventsListMap empty.
        if (checkAvailableSession.size() > 0)
        {
            EventDatas mEventsList = new EventDatas();
            for (Session session : checkAvailableSession)
            {

                Date startTime = null;
                Date endTime = null;
                startTime = Utils.returnLocalDateFromServerTimeZone(session.getStarttime());
                endTime = Utils.returnLocalDateFromServerTimeZone(session.getEndtime());
                mDateArrayList.add(startTime);
                mDateArrayList.add(endTime);
                EventData eventData = setupEventData(trackName,session);
                mEventsList.add(eventData);
            }
            roomsList.add(trackName);
            eventsListMap.put(trackName,mEventsList);
        }

        // Each clashing session gets its own one-event column, named trackName plus its index in
        // matchSessionList; for track "Hall" these are "Hall0", "Hall1", placed after "Hall".
        if (matchSessionList.size() > 0)
        {
            for (int i=0; i<matchSessionList.size(); i++)
            {
                Date startTime = Utils.returnLocalDateFromServerTimeZone(matchSessionList.get(i).getStarttime());
                Date endTime = Utils.returnLocalDateFromServerTimeZone(matchSessionList.get(i).getEndtime());
                mDateArrayList.add(startTime);
                mDateArrayList.add(endTime);
                EventDatas mEventsList = new EventDatas();
                // The event's room is set to the same suffixed name, so it matches the column it
                // is stored under.
                EventData eventData = setupEventData(trackName+i,matchSessionList.get(i));
                mEventsList.add(eventData);
                roomsList.add(trackName + i);
                eventsListMap.put(trackName + i,mEventsList);
            }
        }

        // Columns and events are replaced on every rebuild; the labels and dates below are
        // replaced only when some session time was collected.
        setRoomsList(roomsList);
        setEventsListMap(eventsListMap);
        if (mDateArrayList.size() > 0)
        {
            ArrayList<String> timeinghours = new ArrayList<String>();
            Collections.sort(mDateArrayList);
            Date minDate = mDateArrayList.get(0);
            Date maxDate = mDateArrayList.get(mDateArrayList.size() -1);

            String localAnotherServerMaxDateString = Utils.getDateStringFromDate(maxDate);
            Date anotherServerDate = Utils.getDateFromStringDate(localAnotherServerMaxDateString);

            try
            {
                int stHour = new Utils().getHourFromDate(Utils.getDateStringFromDate(minDate));
                int stMin = new Utils().getMinutesFromDate(Utils.getDateStringFromDate(minDate));

                int fnHour = new Utils().getHourFromDate(Utils.getDateStringFromDate(maxDate));
                int fnMin = new Utils().getMinutesFromDate(Utils.getDateStringFromDate(maxDate));
                // Minutes past the last hour round the end up to the next hour.
                if(fnMin > 0)
                    fnHour = fnHour+1;

                // end past midnight
                if(stHour > 12 && fnHour == 0)
                {
                    // A late start with an end at hour 0 means the range ends at midnight; 22:00
                    // to 00:00 gives 22 to 24, which is 2 hours.
                    fnHour = 24;
                }
                else if(fnHour < stHour)
                {
                    // Any other end hour before the start hour is read as the next day; 22:00 to
                    // 01:00 becomes 22 to 25.
                    int newVal = 24 + fnHour;
                    fnHour = newVal;
                }

                int rangeHour = Math.abs(stHour - fnHour);
                // One row per half hour plus a closing row; 22 to 25 gives 3 hours and 7 labels:
                // 22:00, 22:30, 23:00, 23:30, 0:00, 0:30, 1:00.
                int rawLen = (rangeHour *2) + 1;

                System.out.println("startHour===>"+stHour+"\nendHour===>"+fnHour+"\nendMin===>"+fnMin+"\nTotalHours==>"+rangeHour);

                System.out.println("Frames===>"+rawLen);
                for (int i = 0; i < rawLen; i++)
                {
                    // i / 2 is integer division, so each pair of rows shares one hour.
                    int myNum = Math.round(i / 2) + stHour;
                    String label = "";
                    System.out.println("FrameHour====>"+myNum);

                    if (i % 2 == 0)
                    {
                        // Hours of 24 or more are brought back into 0..23 for the label text only.
                        if(myNum == 24 || myNum > 24)
                            myNum = myNum- 24;
                        label = myNum + ":00";
                    }
                    else
                    {
                        if(myNum == 24 || myNum > 24)
                            myNum = myNum- 24;

                        label = myNum + ":30";
                    }

                    timeinghours.add(label);
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            // Set only after sorting, so startDate and endDate are the earliest and latest
            // converted times across all columns.
            setTimingList(timeinghours);
            setStartDate(minDate);
            setEndDate(maxDate);
        }
    }


    /**
     * Copies one session into a new EventData tagged with the column name in roomno; it also
     * reloads DEFAULT_EVENT_FRAME_HEIGHT on every call, so the last call decides the row height
     * used later.
     */
    private EventData setupEventData(String roomno,Session session)
    {
        // Integer.parseInt throws NumberFormatException if the saved value is not a whole number.
        if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEPIXELHEIGHT).isEmpty())
            DEFAULT_EVENT_FRAME_HEIGHT = Integer.parseInt(PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEPIXELHEIGHT));
        else
            DEFAULT_EVENT_FRAME_HEIGHT = 400;
        EventData mEventData = new EventData();
        String sessiontitle = session.getTitle();
        session.getSupportinSpeaker();
        mEventData.setTitle(sessiontitle);
        mEventData.setRoom_no(roomno);
        mEventData.setDescription(session.getDescription());
        mEventData.setSessionFiles(session.getFiles());
        mEventData.setDate(session.getCreatedby());
        mEventData.setStartDate(session.getStarttime());
        mEventData.setEndDate(session.getEndtime());
        mEventData.setSessionColor(session.getColor());
        mEventData.setLocation(session.getLocation());
        // The numeric session id is stored as its decimal string.
        mEventData.setSessionId(""+session.getSessionid());
        mEventData.setSpeakerId(session.getSpeakerid());
        mEventData.setSupportingSpeakerId(session.getSupportingspeakerid());

        // Speaker name is "first last", or an empty string when the session has no speaker object.
        if (session.getSpeaker() != null)
        {
            mEventData.setSpeaker_name(session.getSpeaker().getFirstname()+" "+session.getSpeaker().getLastname());
            mEventData.setSpeaker(session.getSpeaker());
        }
        else
            mEventData.setSpeaker_name("");

        mEventData.setSessionFiles(session.getFiles());
        mEventData.setSupportingSpeakers(session.getSupportinSpeakers());
        mEventData.setVideo_link(session.getVideolink());

        mEventData.setAdditionalvideo1(session.getAdditionalvideo1());
        mEventData.setAdditionalvideo2(session.getAdditionalvideo2());
        mEventData.setAdditionalvideo3(session.getAdditionalvideo3());
        mEventData.setAdditionalvideo4(session.getAdditionalvideo4());

        mEventData.setFile1(session.getFile1());
        mEventData.setFile2(session.getFile2());
        mEventData.setFile3(session.getFile3());
        mEventData.setFile4(session.getFile4());
        mEventData.setFile5(session.getFile5());

        mEventData.setRestrictstarttime1(session.getRestrictstarttime1());
        mEventData.setRestrictstarttime2(session.getRestrictstarttime2());
        mEventData.setRestrictstarttime3(session.getRestrictstarttime3());
        mEventData.setRestrictstarttime4(session.getRestrictstarttime4());
        mEventData.setRestrictstarttime5(session.getRestrictstarttime5());
        if (session.getSupportinSpeaker() != null)
        {
            mEventData.setSupport_speaker_name(session.getSupportinSpeaker().getFirstname() + " " + session.getSupportinSpeaker().getLastname());
            // When a supporting speaker object exists, its id replaces the supporting speaker id
            // copied from the session above.
            mEventData.setSupportingSpeakerId(session.getSupportinSpeaker().getSpeakerid());

        }
        mEventData.setSessionType(session.getSessiontype());
        mEventData.setAdditionalSession(session.getAdditionalSession());
        return mEventData;
    }
    /**
     *  Sets the event data on the custom calender
     *
     * @param drawScheduleCalendar
     */
    public void setupCalenderEventData(DrawScheduleCalendar drawScheduleCalendar)
    {
        // For each room title on the calendar, turns every event of that column into a box with
        // width, height, x and y in the calendar's pixel space.
        ArrayList<CalenderEventData> calenderEventDatas = new ArrayList<CalenderEventData>();
        if (drawScheduleCalendar != null)
        {
            // Events come from the calendar's own ScheduleCalenderData, not from this instance,
            // while the row height comes from this instance's DEFAULT_EVENT_FRAME_HEIGHT.
            HashMap<String, EventDatas> eventsListMap = drawScheduleCalendar.scheduleCalenderData.getEventsListMap();

            if (eventsListMap != null && eventsListMap.size() > 0)
            {
                ArrayList<DrawScheduleCalendar.RoomTitle> mRoomTitleArrayList = drawScheduleCalendar.mRoomTitleArrayList;
                int size = mRoomTitleArrayList.size();
                // The room's index i in the title list decides the event's column position below.
                for (int i = 0; i < size; i++)
                {
                    String roomTitle = mRoomTitleArrayList.get(i).getRoomTitleText();
                    if (!TextUtils.isEmpty(roomTitle))
                    {
                        // Titles with no matching column, or an empty one, add no boxes.
                        EventDatas events = eventsListMap.get(roomTitle);
                        if (events != null && events.size() > 0)
                        {
                            Iterator<EventData> iterator = events.iterator();

                            while (iterator.hasNext())
                            {
                                EventData eventData = iterator.next();
                                if (eventData != null)
                                {
                                    CalenderEventData calenderEventData = new CalenderEventData();
                                    String startTimeStr = eventData.getStartDate();
                                    String endTimeStr = eventData.getEndDate();
                                    String localdateStart = Utils.getLocalDateFromServerTimeZone(eventData.getStartDate());
                                    String localdateEnd = Utils.getLocalDateFromServerTimeZone(eventData.getEndDate());
                                    // An event missing a start or end string is left out entirely;
                                    // one that fails to parse below is still added, with its event
                                    // data but no position or size.
                                    if (!TextUtils.isEmpty(startTimeStr) && !TextUtils.isEmpty(endTimeStr))
                                    {
                                        calenderEventData.setEventData(eventData);
                                        String startTime = Utils.get24TimeFromString(localdateStart);
                                        String endsTime = Utils.get24TimeFromString(localdateEnd);
                                        try
                                        {
                                            int _24StartHour = new Utils().getHourFromDate(localdateStart);
                                            int _24StartMin = new Utils().getMinutesFromDate(localdateStart);
                                            int _24EndHour = new Utils().getHourFromDate(localdateEnd);
                                            int _24EndMin = new Utils().getMinutesFromDate(localdateEnd);

                                            // end past midnight
                                            int endhour = _24EndHour;
                                            if(_24StartHour > 12 && _24EndHour == 0)
                                                endhour = 24;
                                            else if(_24EndHour < _24StartHour)
                                                endhour = 24 + _24EndHour;

                                            // Whole hours spanned after the midnight adjustment;
                                            // 23:30 to 00:30 becomes 23 to 24, which is 1.
                                            int differenceTime = _24StartHour - endhour;

                                            differenceTime = Math.abs(differenceTime);

                                            float height =  DEFAULT_EVENT_FRAME_HEIGHT;
                                            float titleWidth = drawScheduleCalendar.mDefaultRoomTitle.getBounds().width() + drawScheduleCalendar.mTitleTextPadding * 2;

                                            // Each column is one and a half times the width of the
                                            // default room title, padding included.
                                            float width = titleWidth + titleWidth / 2;

                                            int newMins = 0;
                                            // Same start and end hour: an end minute of 0 counts
                                            // up to the end of that hour, so 10:15 to 10:00 gives
                                            // 45 minutes.
                                            if(differenceTime == 0)
                                            {
                                                if(_24EndMin > 0)
                                                    newMins = _24EndMin - _24StartMin;
                                                else
                                                    newMins = 60 - _24StartMin;
                                            }
                                            else
                                            {
                                                // Minutes to the end of the start hour, then full
                                                // hours, then the end minutes; 9:15 to 10:45 gives
                                                // 60 - 15 + 45 = 90.
                                                newMins = (60 * differenceTime) - _24StartMin;

                                                newMins = newMins + _24EndMin;
                                            }
                                            // Truncated to whole pixels: with 400 per half hour
                                            // this is 13 per minute, so a half hour draws 390
                                            // pixels tall rather than 400.
                                            int perMinHeight = (int) (height/30);
                                            // With the defaults, 9:15 to 10:45 is 90 * 13 = 1170
                                            // pixels, trimmed to 1165 below.
                                            int finalHeight = newMins * perMinHeight;

                                            System.out.println("StartHourxx===>"+_24StartHour+"\nStartMinxx===>"+_24StartMin+"\nEndHourxx===>"+_24EndHour+"\nEndMinxx===>"+_24EndMin+"\nDifEndHour===>"+endhour+"\nDifStartHour===>"+_24StartHour+"\nDifferenceHours===>"+differenceTime+"\nNewMins===>"+newMins+"\nFrameHeight===>"+finalHeight);

                                            // offset of the start minute within its half-hour slot
                                            int startOffset;
                                            // With the defaults, a start at 9:45 gives (45 - 30) *
                                            // 13 = 195 pixels below the 9:30 line.
                                            if(_24StartMin >= 30)
                                                startOffset = (_24StartMin-30) * perMinHeight;
                                            else
                                                startOffset = _24StartMin * perMinHeight;

                                            // Leaves a 5-pixel gap under each event.
                                            finalHeight = finalHeight - 5;

                                            float timeWidth = drawScheduleCalendar.mDefaultTimeTitle.getBounds().width()/2;

                                            // Room index 1 starts just right of half the
                                            // time-title width, plus 5 pixels; each later index
                                            // shifts one column width. With timeWidth 40 and width
                                            // 150, index 2 starts at 195.
                                            float xStartPoint = timeWidth + width * (i-1) + 5;
                                            float boundsY = 0;

                                            ArrayList<DrawScheduleCalendar.TimeTitle> mTimeTitleArrayList = drawScheduleCalendar.mTimeTitleArrayList;

                                            // Finds the row lines for the start hour; boundsY
                                            // stays 0 if none match.
                                            if (mTimeTitleArrayList != null && mTimeTitleArrayList.size() > 0)
                                            {
                                                Iterator<DrawScheduleCalendar.TimeTitle> mIterator = mTimeTitleArrayList.iterator();
                                                int count = 0;
                                                for (; mIterator.hasNext(); )
                                                {
                                                    DrawScheduleCalendar.TimeTitle timeTitle = mIterator.next();
                                                    String startTimeTitle = timeTitle.getStartDate();
                                                    // The start hour is compared as a plain decimal
                                                    // string, so the title "9:30" matches hour 9 but
                                                    // "09:30" would not.
                                                    String changeTimeTitle = String.valueOf(_24StartHour);
                                                    String[] timeTitleSplit = startTimeTitle.split(":");
                                                    String[] changeTimeSplit = changeTimeTitle.split(":");

                                                    // The first match is the hour's ":00" row and the
                                                    // second its ":30" row, as the time titles are
                                                    // ordered.
                                                    if (timeTitleSplit[0].equals(changeTimeSplit[0]))
                                                    {
                                                        count++;

                                                        boundsY = timeTitle.getLineStartY() + 5;

                                                        // Before half past, the event hangs from the ":00"
                                                        // line by its minute offset, and the search stops.
                                                        if(_24StartMin < 30)
                                                        {
                                                            boundsY = timeTitle.getLineStartY() + startOffset + 5;
                                                            break;
                                                        }
                                                        else if(_24StartMin > 30)
                                                        {
                                                            // After half past, the search goes on to the ":30"
                                                            // row, which overwrites boundsY with its own line
                                                            // plus the offset; at exactly :30 that row's line is
                                                            // used with no offset.
                                                            boundsY = timeTitle.getLineStartY() + startOffset + 5;
                                                        }
                                                    }

                                                    // Stops after the second matching row, so later rows
                                                    // for the same hour text are never used.
                                                    if (count < 2)
                                                        continue;

                                                    break;
                                                }
                                            }
                                            Log.e("ScheduleCalenderData", eventData.getTitle() +":::::roomName == "+roomTitle+" :::: startTime == "+startTime+" :::: endsTime == "+endsTime);

                                            // Trims 5 pixels so neighbouring columns do not touch.
                                            calenderEventData.setWidth((int) width-5);
                                            calenderEventData.setHeight(finalHeight);
                                            calenderEventData.setStartX(xStartPoint);
                                            calenderEventData.setStartY(boundsY);
                                        }
                                        catch (ParseException e)
                                        {
                                            // A parse failure leaves this box at its default size
                                            // and position, but it is still added below.
                                            e.printStackTrace();
                                        }

                                        // Boxes are added in room order, then in each column's
                                        // event order.
                                        calenderEventDatas.add(calenderEventData);
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        // Replaces the calendar's previous list wholesale; with no calendar, nothing is stored.
        if (drawScheduleCalendar != null)
            drawScheduleCalendar.scheduleCalenderData.setCalenderEventDatas(calenderEventDatas);
    }
}
