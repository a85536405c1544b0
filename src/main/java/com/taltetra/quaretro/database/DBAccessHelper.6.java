package com.taltetra.quaretro.database;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;

import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.DataParsingHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.EventConfig;
import com.taltetra.quaretro.event.about.Abouts;
import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.event.eventtab.EventTabs;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.exhibitor.ExhibitorFiles;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;
import com.taltetra.quaretro.event.feed.Feeds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMap;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocation;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocations;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMaps;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.taltetra.quaretro.event.locationMaps.LocationMaps;
import com.taltetra.quaretro.event.news.NewsList;
import com.taltetra.quaretro.event.notification.Notifications;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionColors;
import com.taltetra.quaretro.event.session.SessionFiles;
import com.taltetra.quaretro.event.session.SessionUsers;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakersList;
import com.taltetra.quaretro.event.sociallink.SocialLinks;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.SpeakerFiles;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsor;
import com.taltetra.quaretro.event.sponsor.SponsorFiles;
import com.taltetra.quaretro.event.sponsor.SponsorType;
import com.taltetra.quaretro.event.sponsor.Sponsors;
import com.taltetra.quaretro.event.track.Tracks;
import com.taltetra.quaretro.jsonmodel.FileWritterJson;
import com.taltetra.quaretro.jsonmodel.JsonFileName;
import com.taltetra.quaretro.model.ResourceItem;
import com.taltetra.quaretro.model.SponsorList;

import org.json.JSONArray;

/**
 * This reads and writes event data in the local SQLite store. Reads go through the shared DBHelper
 * instance; inserts and flushes create a new DataBaseHelper for each call.
 */
public class DBAccessHelper {
	Context mContext;

	Thread thread=null;
	Thread thread1=null;
	/**
	 * This deletes every row in the table. Each flush opens its own connection and closes it
	 * again.
	 */
	public void flushInteractiveMapLocations() {
		DataBaseHelper dbHelper = new DataBaseHelper(this.mContext);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("DELETE FROM " + DBTableNames.INTERACTIVE_MAP_LOCATION.tableName());
		db.close();
	}

	public void flushInteractiveMapLocationsExhibiorsId() {
		DataBaseHelper dbHelper = new DataBaseHelper(this.mContext);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("DELETE FROM " + DBTableNames.INTERACTIVE_MAP_LOCATION_EXHIBITOR_ID.tableName());
		db.close();
	}
	public void flushInteractiveMapLocationsSponsorId() {
		DataBaseHelper dbHelper = new DataBaseHelper(this.mContext);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("DELETE FROM " + DBTableNames.INTERACTIVE_MAP_LOCATION_SPONSOR_ID.tableName());
		db.close();
	}
	public void flushInteractiveMapLocationsSpeakerId() {
		DataBaseHelper dbHelper = new DataBaseHelper(this.mContext);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		db.execSQL("DELETE FROM " + DBTableNames.INTERACTIVE_MAP_LOCATION_SPEAKER_ID.tableName());
		db.close();
	}

    public ResourceItem getAppUserByAppUserId(String userId) {
        Cursor cursor = null;
        try {
            DBTableNames dbTable = DBTableNames.RESOURCE_ITEM;
            String tableName = dbTable.tableName();
            // sqlEscapeString quotes the id as an SQL string literal. A null userId becomes the
            // text "null" through String.valueOf and is matched as that text.
            String queryString = "select * from " + tableName + " where " + tableName + "_appuserid="
                    + DatabaseUtils.sqlEscapeString(String.valueOf(userId));
            // The shared DBHelper is opened on demand and left open; only the cursor is closed
            // here.
            DBHelper dbHelper = DBHelper.getInstance(this.mContext);
            if (!dbHelper.isDbOpen())
                dbHelper.open();
            cursor = dbHelper.fetch(queryString, null);
            JSONArray listJsonArray = dbHelper.convertCursorToJSONObject(cursor);
            if (listJsonArray != null) {
                if (listJsonArray.length() > 0) {
                    try {
                        // Only the first matching row is used; any further rows are ignored.
                        String responseData = listJsonArray.getJSONObject(0).toString();
                        // Column names carry the table name as a prefix, so a column
                        // "<table>_appuserid" becomes "appuserid" to match the model fields.
                        // String.replace works on the whole JSON text, so the prefix is also
                        // removed wherever it appears inside a value.
                        responseData = responseData.replace(tableName + "_", "");
                        ResourceItem appUser = (ResourceItem) DataParsingHelper.convertResponseToObject(responseData,
                                ResourceItem.class);
                        // Interests are attached only on this lookup; getAppUser returns the bare
                        // row.
                        appUser.setUserInterestsList(this.getUserInterestsList());
                        appUser.setInterests(this.getInterests());

                        return appUser;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cursor.close();
        }
        // Null is returned when there is no row, when parsing fails, or when any step throws.
        return null;
    }

    // App user is single object and not array
	public ResourceItem getAppUser() {
		Cursor cursor = null;
		try {
			DBTableNames dbTable = DBTableNames.RESOURCE_ITEM;
			String tableName = dbTable.tableName();
			// There is no where clause, so the user is the first row the table returns.
			String queryString = "select * from " + tableName;
			DBHelper dbHelper = DBHelper.getInstance(this.mContext);
			if (!dbHelper.isDbOpen())
				dbHelper.open();
			cursor = dbHelper.fetch(queryString, null);
			JSONArray listJsonArray = dbHelper.convertCursorToJSONObject(cursor);
			if (listJsonArray != null) {
				if (listJsonArray.length() > 0) {
					try {
						String responseData = listJsonArray.getJSONObject(0).toString();
						responseData = responseData.replace(tableName + "_", "");
						ResourceItem appUser=(ResourceItem) DataParsingHelper
								.convertResponseToObject(responseData,
										ResourceItem.class);
						return appUser;
					}
					catch(Exception e)
					{e.printStackTrace();}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {cursor.close();}
		return null;
	}



	/**
	 * tableName is used only to strip column prefixes, so it must name the table that queryString
	 * reads; otherwise the prefixed keys are left as they are.
	 */
	public Object getDataFromDB(String tableName, String queryString, Class dataClass) {
		Cursor cursor = null;
		try {
			DBHelper dbHelper = DBHelper.getInstance(this.mContext);
			if (!dbHelper.isDbOpen())
				dbHelper.open();
			cursor = dbHelper.fetch(queryString, null);
			JSONArray listJsonArray = dbHelper.convertCursorToJSONObject(cursor);
			if (listJsonArray != null) {
				if (listJsonArray.length() > 0) {
					try {
						String responseData = listJsonArray.toString();
						// The whole result array is parsed, not just one row, so dataClass must be
						// a type that can be built from a JSON array.
						responseData = responseData.replace(tableName + "_", "");
						Object object = DataParsingHelper
								.convertResponseToObject(responseData,
										dataClass);
						return object;
					}
					catch(Exception e)
					{e.printStackTrace();}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {cursor.close();}
		return null;
	}

	/**
	 * Every table is written through insertEventDataByTableName, one call per table, in the order
	 * shown.
	 */
	public void insertEventData(Event event) {
		insertEventDataByTableName(DBTableNames.EVENT_CONFIG,
				event.getEventConfig());
		insertEventDataByTableName(DBTableNames.EVENT_TAB,
				event.getEventTabs());
		insertEventDataByTableName(DBTableNames.SPEAKER,
				event.getSpeakers());
		insertEventDataByTableName(DBTableNames.EXHIBITOR,
				event.getExhibitors());
		insertEventDataByTableName(DBTableNames.SPONSOR,
				event.getSponsors());
		insertEventDataByTableName(DBTableNames.NEWS,
				event.getNewsList());
		insertEventDataByTableName(DBTableNames.NOTIFICATION,
				event.getNotifications());
		insertEventDataByTableName(DBTableNames.SCHEDULE,
				event.getSchedules());
		insertEventDataByTableName(DBTableNames.TRACK,
				event.getTracks());
		insertEventDataByTableName(DBTableNames.SESSION,
				event.getSessions());
		insertEventDataByTableName(DBTableNames.SESSION_COLOR,
				event.getSessionColors());
		insertEventDataByTableName(DBTableNames.SESSION_SPEAKERS,
				event.getSessionSpeakersList());
		insertEventDataByTableName(DBTableNames.SESSION_USERS,
				event.getSessionUsers());
		insertEventDataByTableName(DBTableNames.INTERACTIVE_MAP,
				event.getInteractiveMaps());
		insertEventDataByTableName(DBTableNames.LOCATION_MAP,
				event.getLocationMaps());
		insertEventDataByTableName(DBTableNames.INTEREST,
				event.getInterests());
		insertEventDataByTableName(DBTableNames.ABOUT,
				event.getAbouts());
		insertEventDataByTableName(DBTableNames.SOCIAL_LINKS,
				event.getSocialLinks());
	}
	/**
	 * This writes only the schedule-related tables: config, tabs, speakers, schedules, tracks,
	 * sessions, colors, session speakers and session users.
	 */
	public void insertEventScheduleData(Event event) {
		insertEventDataByTableName(DBTableNames.EVENT_CONFIG,
				event.getEventConfig());
		insertEventDataByTableName(DBTableNames.EVENT_TAB,
				event.getEventTabs());
		insertEventDataByTableName(DBTableNames.SPEAKER,
				event.getSpeakers());
		insertEventDataByTableName(DBTableNames.SCHEDULE,
				event.getSchedules());
		insertEventDataByTableName(DBTableNames.TRACK,
				event.getTracks());
		insertEventDataByTableName(DBTableNames.SESSION,
				event.getSessions());
		insertEventDataByTableName(DBTableNames.SESSION_COLOR,
				event.getSessionColors());
		insertEventDataByTableName(DBTableNames.SESSION_SPEAKERS,
				event.getSessionSpeakersList());
		insertEventDataByTableName(DBTableNames.SESSION_USERS,
				event.getSessionUsers());
	}

	/**
	 * This writes the tables that insertEventScheduleData leaves out, except exhibitors and
	 * sponsors, and it adds sponsor types.
	 */
	public void insertEventRestData(Event event) {
		insertEventDataByTableName(DBTableNames.SPONSOR_TYPE,
				event.getSponsorType());
		insertEventDataByTableName(DBTableNames.NEWS,
				event.getNewsList());
		insertEventDataByTableName(DBTableNames.NOTIFICATION,
				event.getNotifications());
		insertEventDataByTableName(DBTableNames.INTERACTIVE_MAP,
				event.getInteractiveMaps());
		insertEventDataByTableName(DBTableNames.LOCATION_MAP,
				event.getLocationMaps());
		insertEventDataByTableName(DBTableNames.INTEREST,
				event.getInterests());
		insertEventDataByTableName(DBTableNames.ABOUT,
				event.getAbouts());
		insertEventDataByTableName(DBTableNames.SOCIAL_LINKS,
				event.getSocialLinks());

	}

	/**
	 * A null event or an empty exhibitor list writes nothing. Otherwise each exhibitor's file list
	 * is written in a separate call.
	 */
	public void insertExhibitorFiles(Event event) {
		if(event != null) {
			Exhibitors exhibitorList = event.getExhibitors();
			if (exhibitorList != null && exhibitorList.size() > 0) {
				for (Exhibitor exhibitor : exhibitorList) {
					ExhibitorFiles eachExhibitorFileList = exhibitor.getFiles();
					insertEventDataByTableName(DBTableNames.EXHIBITOR_FILE,
							eachExhibitorFileList);
				}
			}
		}
	}

	public void insertSessionFiles(Event event) {
		if(event != null) {
			Sessions sessionList = event.getSessions();
			if (sessionList != null && sessionList.size() > 0) {
				for (Session session : sessionList) {
					SessionFiles eachSessionFileList = session.getFiles();
					insertEventDataByTableName(DBTableNames.SESSION_FILE,
							eachSessionFileList);
				}
			}
		}
	}

	public void insertSpeakerFiles(Event event) {
		if(event != null) {
			Speakers speakerList = event.getSpeakers();
			if (speakerList != null && speakerList.size() > 0) {
				for (Speaker speaker : speakerList) {
					SpeakerFiles eachSpeakerFileList = speaker.getFiles();
					insertEventDataByTableName(DBTableNames.SPEAKER_FILE,
							eachSpeakerFileList);
				}
			}
		}
	}

	public void insertSponsorFiles(Event event) {
		if(event != null) {
			Sponsors sponsorList = event.getSponsors();
			// Sponsors expose their items through getResource(), unlike the other lists, which are
			// iterated directly.
			if (sponsorList != null && sponsorList.getResource().size() > 0) {
				for (Sponsor sponsor : sponsorList.getResource()) {
					SponsorFiles eachSponsorFileList = sponsor.getFiles();
					insertEventDataByTableName(DBTableNames.SPONSOR_FILE,
							eachSponsorFileList);
				}
			}
		}
	}

	/**
	 * Each map's locations are inserted first, then the exhibitor, speaker and sponsor id lists of
	 * each location. The catch sits outside both loops, so any exception, including a null
	 * location list, skips every remaining map, and rows already written stay.
	 */
	public void insertInteractiveMapLocations(Event event){
		try {
			if(event != null){
				InteractiveMaps interactiveMaps =  event.getInteractiveMaps();
				if(interactiveMaps!=null && interactiveMaps.size()>0){
					for(InteractiveMap interactiveMap : interactiveMaps){
						InteractiveMapLocations interactiveMapLocations = interactiveMap.getInteractiveMapLocations();
						System.out.println("DBAccessHelper.insertInteractiveMapLocations hhhh"+interactiveMapLocations);
						insertEventDataByTableName(DBTableNames.INTERACTIVE_MAP_LOCATION, interactiveMapLocations);
						for(InteractiveMapLocation interactiveMapLocation : interactiveMapLocations){
							final InteractiveMapLocationExhibitorIds interactiveMapLocationExhibitorIds=
									interactiveMapLocation.getInteractiveMapLocationExhibitorIds();
							final InteractiveMapLocationSpeakerIds interactiveMapLocationSpeakerIds=
									interactiveMapLocation.getInteractiveMapLocationSpeakerIds();
							final InteractiveMapLocationSponsorIds interactiveMapLocationSponsorIds=
									interactiveMapLocation.getInteractiveMapLocationSponsorIds();
							insertEventDataByTableName(DBTableNames.INTERACTIVE_MAP_LOCATION_EXHIBITOR_ID, interactiveMapLocationExhibitorIds);
							insertEventDataByTableName(DBTableNames.INTERACTIVE_MAP_LOCATION_SPEAKER_ID, interactiveMapLocationSpeakerIds);
							insertEventDataByTableName(DBTableNames.INTERACTIVE_MAP_LOCATION_SPONSOR_ID, interactiveMapLocationSponsorIds);
						}
					}
				}
			}
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The Handler only delays the start by 200 ms on the main looper; the inserts themselves run
	 * on a new worker thread. The field keeps only the latest thread, so a second call replaces
	 * the reference to the first.
	 */
	public void insertEventDataInBackground(final Event event)
	{
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				thread = new Thread(new Runnable(){
					@Override
					public void run() {
						insertEventConfig(event.getEventConfig());
						insertEventTabs(event.getEventTabs());
						insertSpeakers(event.getSpeakers());
						insertSchedules(event.getSchedules());
						insertTracks(event.getTracks());
						insertSessions(event.getSessions());
						insertSessionColors(event.getSessionColors());
						insertSessionUsers(event.getSessionUsers());
						// The first-time sync flag is set and the first-time JSON file is deleted
						// only after every insert above has returned. If an insert throws, the
						// thread ends and neither step happens.
						PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.FIRSTTIMEBGSYNC, "true");
                        FileWritterJson.deleteFile(TalteTraApplication.getAppContext(), JsonFileName.FIRST_TIME.tableName());
					}
				});
				thread.start();
			}
		}, 200);

	}


	/**
	 * This runs on its own thread, and nothing orders it against insertEventDataInBackground, so
	 * the two sets of inserts can interleave.
	 */
	public void insertEventRestDataInBackground(final Event event)
	{
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				thread1 = new Thread(new Runnable(){
					@Override
					public void run() {
						insertExhibitors(event.getExhibitors());
						insertSponsors(event.getSponsorList());
						insertSponsorType(event.getSponsorType());
						insertNews(event.getNewsList());
						insertNotifications(event.getNotifications());
						insertInteractiveMaps(event.getInteractiveMaps());
						insertLocationMaps(event.getLocationMaps());
						insertInterests(event.getInterests());
						insertAbouts(event.getAbouts());
						insertSocialLinks(event.getSocialLinks());

					}
				});
				thread1.start();
			}
		}, 200);

	}

	/**
	 * eventData is cast to the type that matches the table, so passing the wrong type throws
	 * ClassCastException. Tables without a case are silently ignored.
	 */
	public void insertEventDataByTableName(DBTableNames dbTableName,
										   Object eventData) {

		DataBaseHelper dbHelper = new DataBaseHelper(this.mContext);
		SQLiteDatabase db = dbHelper.getWritableDatabase();
		switch (dbTableName) {
			case EVENT_CONFIG:
				insertEventConfig((EventConfig) eventData);
				break;
			case EVENT_TAB:
				insertEventTabs((EventTabs) eventData);
				break;
			case SPEAKER:
				insertSpeakers((Speakers) eventData);
				break;
			case SPEAKER_FILE:
				insertSpeakerFiles((SpeakerFiles) eventData);
				break;
			case EXHIBITOR:
				insertExhibitors((Exhibitors) eventData);
				break;
			case EXHIBITOR_FILE:
				insertExhibitorFiles((ExhibitorFiles) eventData);
				break;
			// This case expects a SponsorList, not a Sponsors object.
			case SPONSOR:
				insertSponsors((SponsorList) eventData);
				break;
			case SPONSOR_FILE:
				insertSponsorFiles((SponsorFiles) eventData);
				break;
			case NEWS:
				insertNews((NewsList) eventData);
				break;
			case BOOKMARK:
				insertBookmarks((Bookmarks) eventData);
				break;
			case NOTIFICATION:
				insertNotifications((Notifications) eventData);
				break;
			case SCHEDULE:
				insertSchedules((Schedules) eventData);
				break;
			case TRACK:
				insertTracks((Tracks) eventData);
				break;
			case SESSION:
				insertSessions((Sessions) eventData);
				break;
			case SESSION_USERS:
				insertSessionUserss((SessionUsers) eventData);
				break;
			case SESSION_COLOR:
				insertSessionColors((SessionColors) eventData);
				break;
			case SESSION_FILE:
				insertSessionFiles((SessionFiles) eventData);
				break;
			case FEED:
				insertFeeds((Feeds) eventData);
				break;
			case INTERACTIVE_MAP:
				insertInteractiveMaps((InteractiveMaps) eventData);
				break;
			case LOCATION_MAP:
				insertLocationMaps((LocationMaps) eventData);
				break;
			case INTEREST:
				insertInterests((Interests) eventData);
				break;
			case USER_INTERESTS:
				insertUserInterests((UserInterestsList) eventData);
				break;
			case INTERACTIVE_MAP_LOCATION:
				insertInteractiveMapLocations((InteractiveMapLocations) eventData);
				break;
			case INTERACTIVE_MAP_LOCATION_EXHIBITOR_ID:
				insertInteractiveMapLocationExhibitorIds(
					(InteractiveMapLocationExhibitorIds) eventData);
				break;
			case INTERACTIVE_MAP_LOCATION_SPEAKER_ID:
				insertInteractiveMapLocationSpeakerIds(
					(InteractiveMapLocationSpeakerIds) eventData);
				break;
			case INTERACTIVE_MAP_LOCATION_SPONSOR_ID:
				insertInteractiveMapLocationSponsorIds(
					(InteractiveMapLocationSponsorIds) eventData);
				break;
			case ABOUT:
				insertAbouts((Abouts) eventData);
				break;
			case SOCIAL_LINKS:
				insertSocialLinks((SocialLinks) eventData);
				break;
			case SESSION_SPEAKERS:
				insertSessionSpeakersList((SessionSpeakersList) eventData);
				break;
			case SPONSOR_TYPE:
				insertSponsorType((SponsorType) eventData);
				break;
			default:
				break;
		}

	}
}
