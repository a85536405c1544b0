/*
 * Builds the layout data for an agenda calendar from a set of event tracks. setTracks turns each
 * track's sessions into EventData grouped into room columns, moving sessions that share a start
 * time into extra numbered columns, and derives half-hour time labels spanning the earliest to the
 * latest session. setupCalenderEventData then takes a DrawMyAgendaScheduleCalendar's room and time
 * titles and gives each event a pixel width, height and x/y position. It stores that list back on
 * the calendar's data object. setTracks must therefore run before setupCalenderEventData, and the
 * pixel sizes depend on the frame height that setupEventData last loaded from preferences.
 */
package io.quaretro.csiro.myagenda;

import android.text.TextUtils;
import android.util.Log;

import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.track.Track;
import com.taltetra.quaretro.event.track.Tracks;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.schedules.CalenderEventData;
import io.quaretro.csiro.schedules.EventData;
import io.quaretro.csiro.schedules.EventDatas;
import io.quaretro.csiro.utils.Utils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;

public class MyAgendaScheduleCalenderData {
    /**
     * Column names in display order: each track's name, followed by that track's name with a
     * numeric suffix for each same-start-time session.
     */
    ArrayList<String> roomsList;
    /**
     * Half-hour labels such as "9:00" and "9:30" covering the whole schedule, with hours wrapped
     * past midnight back to 0.
     */
    ArrayList<String> timingList;
    /**
     * Earliest and latest session boundary over all tracks, already converted to local time.
     */
    Date startDate;
    Date endDate;
    /**
     * Overwritten from preferences by every setupEventData call, so its value after setTracks is
     * the one setupCalenderEventData uses for sizing.
     */
    public int DEFAULT_EVENT_FRAME_HEIGHT = 400;   // frame height of a half-hour slot
    ArrayList<CalenderEventData> calenderEventDatas;
    /**
     * Keyed by the same names as roomsList; each value holds the events drawn in that column.
     */
    HashMap<String, EventDatas> eventsListMap;
    Tracks tracks;

    /**
     * The getters return the live fields themselves, so a caller that changes a returned list or
     * map changes this object's state.
     */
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

    /**
     * Every call rebuilds rooms, events, time labels and start/end dates from the new tracks; a
     * null argument throws NullPointerException in the for-each loop of setTrackDataNew.
     */
    public void setTracks(Tracks tracks) {
        this.tracks = tracks;
        setTrackDataNew();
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

    private void setTrackData() {
        ArrayList<String> roomsList = new ArrayList<>();
        ArrayList<Date> allDatesList = new ArrayList<>();
        HashMap<String, EventDatas> eventsMap = new HashMap<>();
        for (Track trackObj : tracks) {
            EventDatas eventDatas = new EventDatas();
            String trackName = trackObj.getTrackname();

            Sessions sessionsList = trackObj.getSessions();
            if (sessionsList != null) {
                for (Session session : sessionsList) {

                    try {
                        Date mStartDate = Utils.returnLocalDateFromServerTimeZone(session.getStarttime());
                        Date endDate = Utils.returnLocalDateFromServerTimeZone(session.getEndtime());


                        allDatesList.add(mStartDate);
                        allDatesList.add(endDate);
                    } catch (Exception e) {

                    }

                    EventData eventData = setupEventData(trackName, session);
                    eventDatas.add(eventData);
                }
            }
            roomsList.add(trackName);
            eventsMap.put(trackName, eventDatas);
        }
        setRoomsList(roomsList);
        setEventsListMap(eventsMap);
        if (allDatesList.size() > 0) {
            ArrayList<String> timingList = new ArrayList<>();
            Collections.sort(allDatesList);

            Date startDate = allDatesList.get(0);
            Date endDate = allDatesList.get(allDatesList.size() - 1);
            Utils.getDateFromStringDate(Utils.getDateStringFromDate(endDate));
            int startHour, endHour, totalFrames;
            try {
                startHour = new Utils().getHourFromDate(Utils.getDateStringFromDate(startDate));
                int startMins = new Utils().getMinutesFromDate(Utils.getDateStringFromDate(startDate));
                endHour = new Utils().getHourFromDate(Utils.getDateStringFromDate(endDate));
                int endMins = new Utils().getMinutesFromDate(Utils.getDateStringFromDate(endDate));


                int finalEndHour = endHour;
                if (endMins > 0) {
                    finalEndHour = endHour + 1;
                }


                int differenceHours = Math.abs((startHour) - (finalEndHour));
                totalFrames = (differenceHours * 2) + 1;
                System.out.println("startHour===>" + startHour + "\nendHour===>" + endHour + "\nendMin===>" + endMins + "\nFinalEndHour===>" + finalEndHour + "\nTotalHours==>" + differenceHours);
                System.out.println("Frames===>" + totalFrames);
                for (int i = 0; i < totalFrames; i++) {
                    String timeInString;


                    int frameHour = Math.round(i / 2) + startHour;
                    System.out.println("FrameHour====>" + frameHour);
                    if (i % 2 == 0) {
                        if (frameHour == 24 || frameHour > 24) {
                            frameHour = frameHour - 24;
                        }

                        timeInString = frameHour + ":00";
                    } else {
                        if (frameHour == 24 || frameHour > 24) {
                            frameHour = frameHour - 24;

                        }
                        timeInString = frameHour + ":30";
                    }
                    timingList.add(timeInString);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            setTimingList(timingList);
            setStartDate(startDate);
            setEndDate(endDate);
        }
    }
    /**
     * Walks the tracks in order, splits each track's sessions into one main column plus one extra
     * column per repeated start time, then derives the time-label range from all session dates.
     */
    private void setTrackDataNew() {
        ArrayList<String> roomsList = new ArrayList<>();
        ArrayList<Date> allDatesList = new ArrayList<>();
        HashMap<String, EventDatas> eventsMap = new HashMap<>();
        for (Track trackObj : tracks) {

            String trackName = trackObj.getTrackname();
            Sessions sessionsList = trackObj.getSessions();
            ArrayList<Session> list = new ArrayList<>();
            ArrayList<Session> matchList = new ArrayList<>();


            if (sessionsList != null) {

                // Sorts the track's own Sessions list in place by start value; if either start is
                // null the comparator returns 0, so such sessions keep no defined position.
                Collections.sort(sessionsList, new Comparator<Session>() {
                    @Override
                    public int compare(Session s1, Session s2) {
                        int res = 0;
                        if (s1.getStarttime() != null && s2.getStarttime() != null) {
                            res = s1.getStarttime().compareTo(s2.getStarttime());
                        }

                        return res;
                    }
                });

                for (Session session : sessionsList) {
                    try {
                        System.out.println("GetUserID=====>" + PrefUtil.getString(QuaretroApplication.getAppContext(), "userid"));
                        System.out.println("StartTime::::::" + session.getStarttime() + "Session::::::" + session.getSessionid());
                        Session tempSession = null;
                        // Linear scan for an already-kept session with an equal start value; only
                        // exact equality counts, so overlapping sessions with different starts
                        // stay in the same column.
                        for (Session existingSession : list) {
                            // If an already-kept session has a null start, the exception is
                            // swallowed by the empty catch and the current session lands in
                            // neither list.
                            if (existingSession.getStarttime().equals(session.getStarttime())) {
                                tempSession = existingSession;
                                break;
                            }
                        }
                        // a session starting at the same time as an earlier one goes to its own column
                        if (tempSession == null) {
                            list.add(session);
                        } else {
                            matchList.add(session);
                        }
                    } catch (Exception e) {

                    }

                }
                System.out.println("SessionArrayListSize:::::::" + list.size() + " MatchSessionListSize:::::::" + matchList.size() + " TotalListSize::::::" + sessionsList.size());
            }
            // A track whose sessions are null or empty gets no column at all and no entry in the
            // map.
            if (list.size() > 0) {
                EventDatas eventDatas = new EventDatas();
                for (Session mSessionObj : list) {
                    Date mStartDate = Utils.returnLocalDateFromServerTimeZone(mSessionObj.getStarttime());
                    Date endDate = Utils.returnLocalDateFromServerTimeZone(mSessionObj.getEndtime());

                    allDatesList.add(mStartDate);
                    allDatesList.add(endDate);

                    EventData eventData = setupEventData(trackName, mSessionObj);
                    eventDatas.add(eventData);
                }

                roomsList.add(trackName);
                eventsMap.put(trackName, eventDatas);
            }

            if (matchList.size() > 0) {
                // Each repeat gets its own column named by its index in matchList. For example,
                // track "Main" with sessions at 9:00, 9:00, 10:00 and 10:00 yields columns "Main",
                // "Main0" and "Main1".
                for (int i=0;i<matchList.size();i++) {
                    Date mStartDate = Utils.returnLocalDateFromServerTimeZone(matchList.get(i).getStarttime());
                    Date endDate = Utils.returnLocalDateFromServerTimeZone(matchList.get(i).getEndtime());

                    allDatesList.add(mStartDate);
                    allDatesList.add(endDate);
                    EventDatas tempEvent = new EventDatas();
                    EventData eventData = setupEventData(trackName+i, matchList.get(i));
                    tempEvent.add(eventData);
                    roomsList.add(trackName+i);
                    // A suffixed name that equals another track's name replaces that entry in the
                    // map, while roomsList keeps both names.
                    eventsMap.put(trackName+i, tempEvent);

                }
            }
        }
        setRoomsList(roomsList);
        setEventsListMap(eventsMap);
        // Sorting all start and end dates gives the overall span; with no sessions the timing list
        // and dates keep their previous values.
        if (allDatesList.size() > 0) {
            ArrayList<String> timingList = new ArrayList<>();
            Collections.sort(allDatesList);

            Date startDate = allDatesList.get(0);
            Date endDate = allDatesList.get(allDatesList.size() - 1);
            Utils.getDateFromStringDate(Utils.getDateStringFromDate(endDate));
            int startHour, endHour, totalFrames;
            try {
                startHour = new Utils().getHourFromDate(Utils.getDateStringFromDate(startDate));
                int startMins = new Utils().getMinutesFromDate(Utils.getDateStringFromDate(startDate));
                endHour = new Utils().getHourFromDate(Utils.getDateStringFromDate(endDate));
                int endMins = new Utils().getMinutesFromDate(Utils.getDateStringFromDate(endDate));

                // Rounds a partial last hour up so its end fits inside the labels. For example, an
                // end of 17:30 becomes hour 18.
                if (endMins > 0) {
                    endHour = endHour + 1;
                }
                // Handles spans that cross midnight: an end hour of 0 after an afternoon start
                // becomes 24, and any other end hour below the start gains 24. For example, 22:00
                // to 1:00 becomes 22 to 25.
                if (startHour > 12 && (endHour == 0)) {
                    endHour = 24;
                } else if (endHour < startHour) {
                    endHour = endHour + 24;
                }


                int differenceHours = Math.abs((startHour) - (endHour));
                // One label per half hour, inclusive of both ends: 9 to 18 gives 9 hours and 19
                // labels, from "9:00" to "18:00". Start minutes are ignored, so the first label is
                // always on the hour.
                totalFrames = (differenceHours * 2) + 1;
                System.out.println("startHour===>" + startHour + "\nendHour===>" + endHour + "\nendMin===>" + endMins + "\nTotalHours==>" + differenceHours);
                System.out.println("Frames===>" + totalFrames);
                for (int i = 0; i < totalFrames; i++) {
                    String timeInString;


                    // i / 2 is integer division, so each pair of frames shares an hour; Math.round
                    // leaves that int unchanged.
                    int frameHour = Math.round(i / 2) + startHour;
                    System.out.println("FrameHour====>" + frameHour);
                    if (i % 2 == 0) {
                        // Wraps hours of 24 and above for display. For example, for 22 to 25 the
                        // labels run 22:00, 22:30, 23:00, 23:30, 0:00, 0:30, 1:00.
                        if (frameHour == 24 || frameHour > 24) {
                            frameHour = frameHour - 24;
                        }

                        timeInString = frameHour + ":00";
                    } else {
                        if (frameHour == 24 || frameHour > 24) {
                            frameHour = frameHour - 24;

                        }
                        timeInString = frameHour + ":30";
                    }
                    timingList.add(timeInString);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            setTimingList(timingList);
            setStartDate(startDate);
            setEndDate(endDate);
        }
    }

    /**
     * Copies one session's fields into a new EventData tagged with the given column name; it also
     * refreshes DEFAULT_EVENT_FRAME_HEIGHT from preferences on each call.
     */
    private EventData setupEventData(String trackName, Session session) {
        // A non-empty stored value that is not an integer throws NumberFormatException, and
        // setTrackDataNew does not catch it at this call.
        if(!PrefUtil.getString(TalteTraApplication.getAppContext(),TalteTraApplication.KEYSCHEDULEPIXELHEIGHT).isEmpty()){
            DEFAULT_EVENT_FRAME_HEIGHT=Integer.parseInt(PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEPIXELHEIGHT));
        }
        else {
            DEFAULT_EVENT_FRAME_HEIGHT = 400;
        }
        EventData eventData = new EventData();
        String title = session.getTitle();
        session.getSupportinSpeaker();

        eventData.setTitle(title);
        eventData.setRoom_no(trackName);
        eventData.setDescription(session.getDescription());
        eventData.setSessionFiles(session.getFiles());
            eventData.setDate(session.getCreatedby());

        eventData.setStartDate(session.getStarttime());
        eventData.setEndDate(session.getEndtime());
        eventData.setSessionColor(session.getColor());
        eventData.setLocation(session.getLocation());
        eventData.setSessionId(session.getSessionid() + "");
        eventData.setColorId(session.getColorid() + "");
        eventData.setSpeakerId(session.getSpeakerid());
        eventData.setSupportingSpeakerId(session.getSupportingspeakerid());
        // The speaker name is "first last", and an empty string when there is no speaker, so later
        // readers of the name can assume a non-null value.
        if (session.getSpeaker() != null) {

            eventData.setSpeaker_name(session.getSpeaker().getFirstname()+" "+session.getSpeaker().getLastname());
            eventData.setSpeaker(session.getSpeaker());

        } else eventData.setSpeaker_name("");
        eventData.setSessionFiles(session.getFiles());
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
        eventData.setRestrictstarttime1(session.getRestrictstarttime1());
        eventData.setRestrictstarttime2(session.getRestrictstarttime2());
        eventData.setRestrictstarttime3(session.getRestrictstarttime3());
        eventData.setRestrictstarttime4(session.getRestrictstarttime4());
        eventData.setRestrictstarttime5(session.getRestrictstarttime5());
        // When a supporting speaker object is present, its own id replaces the supporting speaker
        // id copied earlier from the session; without one the supporting speaker name stays unset.
        if (session.getSupportinSpeaker() != null) {

            eventData.setSupport_speaker_name(session.getSupportinSpeaker().getFirstname()+" "+session.getSupportinSpeaker().getLastname());
            eventData.setSupportingSpeakerId(session.getSupportinSpeaker().getSpeakerid());

        }
        eventData.setSessionType(session.getSessiontype());
        eventData.setAdditionalSession(session.getAdditionalSession());
        return eventData;
    }

    /**
     * For each room title, by index, looks up that room's events and computes their pixel
     * rectangles from the calendar's title sizes and this object's frame height. The whole result
     * list replaces the calendar data's previous one.
     */
    public void setupCalenderEventData(DrawMyAgendaScheduleCalendar scheduleCalendar) {
        ArrayList<CalenderEventData> mCalenderEventDatasList = new ArrayList<>();
        if (scheduleCalendar != null) {
            HashMap<String, EventDatas> eventsMap = scheduleCalendar.scheduleCalenderData.getEventsListMap();
            if (eventsMap != null && eventsMap.size() > 0) {
                ArrayList<DrawMyAgendaScheduleCalendar.RoomTitle> roomTitles = scheduleCalendar.mRoomTitleArrayList;
                // The title index j also sets the horizontal column position, so the title order
                // must match the drawn columns.
                for (int j = 0; j < roomTitles.size(); j++) {
                    String roomName = roomTitles.get(j).getRoomTitleText();
                    if (!TextUtils.isEmpty(roomName)) {
                        EventDatas eventDatas = eventsMap.get(roomName);

                        if (eventDatas != null && eventDatas.size() > 0) {
                            for (EventData eventData : eventDatas) {

                                if (eventData != null) {
                                    int startHour, startMins, endHour, endMins, finalEndHour, differenceHours;
                                    CalenderEventData calenderEventData = new CalenderEventData();
                                    String startSessionTime = eventData.getStartDate();
                                    String endSessionTime = eventData.getEndDate();
                                    String localStartTime = Utils.getLocalDateFromServerTimeZone(eventData.getStartDate());
                                    String localEndTime = Utils.getLocalDateFromServerTimeZone(eventData.getEndDate());
                                    // Events missing a start or end string are skipped entirely
                                    // and produce no CalenderEventData.
                                    if (!TextUtils.isEmpty(startSessionTime) && !TextUtils.isEmpty(endSessionTime)) {

                                        calenderEventData.setEventData(eventData);
                                        String startTime = Utils.get24TimeFromString(localStartTime);
                                        String endTime = Utils.get24TimeFromString(localEndTime);
                                        try {


                                            startHour = new Utils().getHourFromDate(localStartTime);
                                            startMins = new Utils().getMinutesFromDate(localStartTime);
                                            endHour = new Utils().getHourFromDate(localEndTime);
                                            endMins = new Utils().getMinutesFromDate(localEndTime);
                                            // Same midnight rule as the time labels, but without
                                            // rounding up partial hours, because minutes are
                                            // handled separately below. For example, 23:30 to 0:15
                                            // gives 23 to 24.
                                            if (startHour > 12 && (endHour == 0)) {
                                                finalEndHour = 24;
                                            } else if (endHour < startHour){
                                                finalEndHour = endHour + 24;
                                            }
                                            else
                                                finalEndHour = endHour;

                                            differenceHours = Math.abs((startHour) - (finalEndHour));
                                            float frameHeight = DEFAULT_EVENT_FRAME_HEIGHT;
                                            // The column is one and a half times the padded
                                            // room-title width, and the event box is 5 pixels
                                            // narrower to leave a gap. For example, a title 100
                                            // wide with padding 10 gives 120, a column of 180 and
                                            // a box of 175.
                                            float width = scheduleCalendar.mDefaultRoomTitle.getBounds().width() + (2 * scheduleCalendar.mTitleTextPadding);
                                            float eachColumnWidth = width + (width / 2.0f);
                                            int width2 = (int) eachColumnWidth - 5;

                                            int finalEndMins;


                                            // Duration in minutes. For example, 10:15 to 10:45
                                            // gives 30; 9:15 to 11:30 gives 2*60 - 15 + 30 = 135;
                                            // and a same-hour end at minute 0 counts as running to
                                            // the end of that hour.
                                            if (differenceHours == 0){
                                               if(endMins>0){
                                                   finalEndMins = endMins - startMins;
                                               } else {
                                                   finalEndMins = 60 - startMins;
                                               }
                                            } else {
                                                finalEndMins = (differenceHours*60) - startMins + endMins;
                                            }
                                            // height of one minute, a half-hour frame being DEFAULT_EVENT_FRAME_HEIGHT tall
                                            int mFrameEndHeight = (int) (frameHeight / 30.0f);

                                            // With the default 400-pixel frame, one minute is
                                            // (int) 13.33 = 13 pixels, so the 135-minute example
                                            // is 1755 pixels tall before the 5-pixel gap is
                                            // removed.
                                            int height = mFrameEndHeight * finalEndMins;
                                            System.out.println("StartHourxx===>"+startHour+"\nStartMinxx===>"+startMins+"\nEndHourxx===>"+endHour+"\nEndMinxx===>"+endMins+"\nDifEndHour===>"+finalEndHour+"\nDifStartHour===>"+startHour+"\nDifferenceHours===>"+differenceHours+"\nNewMins===>"+finalEndMins+"\nFrameHeight===>"+height);



                                            int toSubtract;
                                            // Offset of the start within its half-hour frame. For
                                            // example, 9:15 and 9:45 both give 15 minutes, or 195
                                            // pixels at 13 per minute.
                                            if (startMins >= 30) {
                                                toSubtract=mFrameEndHeight*(startMins - 30);

                                            }
                                            else {

                                                toSubtract=mFrameEndHeight*(startMins);

                                            }
                                            height = height - 5;

                                            // Column x uses j - 1 column widths after half the
                                            // time-title width plus 5. For example, a time title
                                            // 80 wide, a column of 180 and j = 2 give 40 + 180 + 5
                                            // = 225.
                                            float startX = (scheduleCalendar.mDefaultTimeTitle.getBounds().width()/2) + eachColumnWidth * (j - 1) + 5;
                                            float startY = 0;
                                            ArrayList<DrawMyAgendaScheduleCalendar.TimeTitle> mTimeTitleArray = scheduleCalendar.mTimeTitleArrayList;
                                            if (mTimeTitleArray != null && mTimeTitleArray.size() > 0) {
                                            int matchCount = 0;
                                                // Scans time titles whose text starts with the start
                                                // hour. The first match places a start before minute
                                                // 30 at that line plus the offset and stops.
                                                // Otherwise the loop goes on, and the second match's
                                                // line becomes the base, with the offset added only
                                                // past minute 30. If no title matches, startY stays
                                                // 0.
                                                for (DrawMyAgendaScheduleCalendar.TimeTitle mTimeTitle : mTimeTitleArray) {
                                                    if (mTimeTitle.getStartDate().startsWith("" + startHour )) {
                                                        matchCount = matchCount + 1;
                                                        startY = mTimeTitle.getLineStartY() + 5;
                                                        if (startMins < 30) {
                                                            startY=mTimeTitle.getLineStartY()+toSubtract+5;
                                                            break;
                                                        }
                                                        if (startMins > 30) {
                                                            startY=mTimeTitle.getLineStartY()+toSubtract+5;
                                                        }
                                                    }
                                                    if(matchCount >= 2) break;
                                                }
                                            }
                                            Log.e("ScheduleCalenderData", eventData.getTitle() + ":::::roomName == " + roomName + " :::: startTime == " + startTime + " :::: endsTime == " + endTime);
                                            calenderEventData.setWidth(width2);
                                            calenderEventData.setHeight(height);
                                            calenderEventData.setStartX(startX);
                                            calenderEventData.setStartY(startY);

                                        } catch (ParseException e) {
                                            e.printStackTrace();
                                        }
                                        mCalenderEventDatasList.add(calenderEventData);

                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Results are stored on the calendar's data object rather than necessarily on this
        // instance, replacing any earlier list.
        scheduleCalendar.scheduleCalenderData.setCalenderEventDatas(mCalenderEventDatasList);
    }

}
