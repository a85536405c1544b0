package com.taltetra.quaretro.database;

import android.content.Context;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import com.taltetra.quaretro.event.feed.Feed;
import com.taltetra.quaretro.event.feed.Feeds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMap;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocation;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationExhibitorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSpeakerIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorId;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocationSponsorIds;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMapLocations;
import com.taltetra.quaretro.event.interactiveMaps.InteractiveMaps;
import com.taltetra.quaretro.event.locationMaps.LocationMap;
import com.taltetra.quaretro.event.locationMaps.LocationMaps;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionColor;
import com.taltetra.quaretro.event.session.SessionColors;
import com.taltetra.quaretro.event.session.SessionFile;
import com.taltetra.quaretro.event.session.SessionFiles;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakersList;
import com.taltetra.quaretro.event.speaker.Speakers;
import org.json.JSONObject;

public class DBAccessHelper {


	/**
	 * Context used to reach the database helpers.
	 */
	Context mContext;

	/**
	 * Turns an id string into a SQL literal for where clauses built by string concatenation. A
	 * value that parses as a long is written as the bare number, so "007" becomes 7 and "+5"
	 * becomes 5. Anything else, including numbers beyond the long range, is quoted and escaped as
	 * a string literal.
	 */
	private static String sqlIdLiteral(String id) {
		// Null becomes the SQL NULL literal. A comparison "= NULL" is never true, so a lookup with
		// a null id returns no rows instead of throwing.
		if (id == null) {
			return "NULL";
		}
		try {
			return String.valueOf(Long.parseLong(id));
		} catch (NumberFormatException e) {
			return DatabaseUtils.sqlEscapeString(id);
		}
	}

	//Session
	@SuppressWarnings({ "unchecked", "unused" })
	public Sessions getSessions(){
		String tableName = DBTableNames.SESSION.tableName();
		String query = "select * from "+tableName;
		return getSessions(tableName, query);		
	}
	
	@SuppressWarnings({ "unchecked", "unused" })
	public Sessions getSessionsByScheduleTrackId(String scheduleTrackId){
		String tableName = DBTableNames.SESSION.tableName();
		String query = "select * from "+tableName+" where "+tableName+"_scheduletrackid="+sqlIdLiteral(scheduleTrackId);
		return getSessions(tableName, query);		
	}
	
	@SuppressWarnings({ "unchecked", "unused" })
	public Sessions getSessionsBySessionId(String sessionId){
		String tableName = DBTableNames.SESSION.tableName();
		String query = "select * from "+tableName+" where "+tableName+"_sessionid="+sqlIdLiteral(sessionId);
		return getSessions(tableName, query);		
	}
	
	@SuppressWarnings({ "unchecked", "unused" })
	public Sessions getSessionsBySpeakerId(String speakerId){
		String tableName = DBTableNames.SESSION.tableName();
		// A session matches whether the speaker is its primary or its supporting speaker.
		String query = "select * from "+tableName+" where "+tableName+"_speakerid="+sqlIdLiteral(speakerId) + " OR "+tableName+"_supportingspeakerid="+sqlIdLiteral(speakerId);
		return getSessions(tableName, query);		
	}
	
	/**
	 * Selects sessions whose id is in the list or whose primary speaker is any speaker in the
	 * list. Both parts come from the same entries. For entries (session 3, speaker 5) and (session
	 * 8, speaker 5) the condition is "_sessionid IN (3,8) OR _speakerid IN (5,5)". The ids are
	 * ints, so they are joined without quoting, and repeated ids do no harm inside IN.
	 */
	@SuppressWarnings({ "unchecked", "unused" })
	public Sessions getSessionsBySessionIdList(SessionSpeakersList sessionSpeakersList){
		
		String tableName = DBTableNames.SESSION.tableName();
		String sessionIds = "";
		if(sessionSpeakersList != null && sessionSpeakersList.size() > 0){
			int size = sessionSpeakersList.size();
			for (int i = 0; i < size; i++) {
				int sessionId = sessionSpeakersList.get(i).getSessionid();
				// The last id is written without a trailing comma.
				if(i == (size - 1)){
					sessionIds = sessionIds + sessionId;
				}else{
					sessionIds = sessionIds + sessionId+ ",";
				}
			}
		}
		
		String where = tableName+"_sessionid IN ("+sessionIds+")";
		
		String speakerIds = "";
		if(sessionSpeakersList != null && sessionSpeakersList.size() > 0){
			int size = sessionSpeakersList.size();
			for (int i = 0; i < size; i++) {
				int spId = sessionSpeakersList.get(i).getSpeakerid();
				if(i == (size - 1)){
					speakerIds = speakerIds + spId;
				}else{
					speakerIds = speakerIds + spId+ ",";
				}
			}
		}
		
		where = where + " OR " + tableName+"_speakerid IN ("+speakerIds+")";
		
		
		String query = "select * from "+tableName+" where "+where;
		return getSessions(tableName, query);		
	}
	
	/**
	 * Every session query passes through here, so each returned list has its speakers attached.
	 */
	public Sessions getSessions(String tableName,String query){
		Sessions sessions = (Sessions) getDataFromDB(tableName, query, Sessions.class);
		return getSessionsWithSupportingSpeakers(sessions);
	}
	
	/**
	 * Fills in each session's supporting speakers from its session-speaker links and its primary
	 * speaker from its speaker id. Any exception stops the loop and is only printed, so sessions
	 * after that point come back without speakers attached. The list passed in is always returned,
	 * null included.
	 */
	public Sessions getSessionsWithSupportingSpeakers(Sessions sessions){
		try {
			if(sessions != null && sessions.size() > 0){
				int size = sessions.size();
				for (int i = 0; i < size; i++) {
					Session session = sessions.get(i);
					int sessionId = session.getSessionid();
					int speakerId = session.getSpeakerid();
					SessionSpeakersList list = getSessionSpeakersListBySessionId(sessionId+"");
					// Supporting speakers are set only when the session has links; otherwise the
					// field keeps whatever the session already held.
					if(list != null && list.size() > 0){
						int listSize = list.size();
						Speakers supportingSpeakers = new Speakers();
						for (int j = 0; j < listSize; j++) {
							Speakers speakers = getSpeakers(list.get(j).getSpeakerid()+"");
							supportingSpeakers.addAll(speakers);
						}
						session.setSupportinSpeakers(supportingSpeakers);
					}
					Speakers speakers = getSpeakers(speakerId+"");
					// Only the first matching speaker becomes the primary speaker.
					if(speakers != null && speakers.size() > 0 ){
						session.setSpeaker(speakers.get(0));
					}
					sessions.set(i, session);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return sessions;
	}
	
	/**
	 * Hands the work to the shared thread pool and returns without waiting for it. new Void[0]
	 * supplies the empty parameter list for the task.
	 */
	public void insertSessionColorsNew(SessionColors sessionColors) {
		new InsertSessionColorsInBackground(sessionColors).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
	}

	/**
	 * Writes each color as an update when a row with its color id already exists, otherwise as an
	 * insert.
	 */
	public void insertSessionColors(SessionColors sessionColors) {
		if (sessionColors != null && sessionColors.size() > 0) {
			DataBaseHelper dataBaseHelper = null;
			try {
				dataBaseHelper = new DataBaseHelper(mContext);
				dataBaseHelper.getWritableDatabase();
			} catch (Exception e2) {
				e2.printStackTrace();
			}
			DBHelper dbHelper = DBHelper.getInstance(mContext);
			// all colors are written within one outer transaction
			if (dbHelper != null && dbHelper.getDataBase() != null) {
				// Inserts run only inside this outer transaction, while updates open an extra
				// nested one below. The begin and the final commit sit behind the same null check
				// so they stay paired.
				dbHelper.getDataBase().beginTransaction();
			}
			int totalSessionColors=sessionColors.size();
			for (int i = 0; i < totalSessionColors; i++) {
				SessionColor sessionColor = sessionColors.get(i);
				// Each color is looked up by id first. A match turns this row into an update keyed
				// on the same color id.
				SessionColors sessionColorss = getSessionColors(sessionColor
						.getColorid() + "");
				boolean isAlreadyAvailableInDB = false;
				if (sessionColorss != null && sessionColorss.size() > 0) {
					isAlreadyAvailableInDB = true;
				}
				String tableName = DBTableNames.SESSION_COLOR.tableName();
				try {
					String value = DataBaseCreator.instance()
							.convertObjectToJSON(sessionColor);
					System.out
							.println("DBAccessHelper.insertObjectToDataBase>>>>"
									+ value);
					JSONObject json = new JSONObject(value);
					if (isAlreadyAvailableInDB == true) {
						System.out
								.println("DBAccessHelper.insertObjectToDataBase updated ");
						if (dbHelper != null && dbHelper.getDataBase() != null) {
							// This begin nests inside the outer transaction opened before the
							// loop. On Android, ending a nested transaction without marking it
							// successful marks the enclosing one as failed. One failed update here
							// therefore rolls back every color written in this call, inserts
							// included.
							dbHelper.getDataBase().beginTransaction();
							try {
								dbHelper
										.update(tableName,
												json,
												tableName + "_colorid="
														+ sessionColor
																.getColorid());
								dbHelper.getDataBase().setTransactionSuccessful();
							} catch (Exception e) {
								e.printStackTrace();
							} finally {
								dbHelper.getDataBase().endTransaction();
							}
						}
						
						
					} else {
						System.out
								.println("DBAccessHelper.insertObjectToDataBase inserted ");
						try {
							dbHelper.insert(tableName, json);
						} catch (Exception e1) {
							e1.printStackTrace();
						}

					}
				} catch (Exception e) {
					e.printStackTrace();
		
				}

			}
			// The outer transaction is marked successful even when rows threw inside the loop,
			// because those exceptions are only printed.
			if (dbHelper != null && dbHelper.getDataBase() != null) {
				dbHelper.getDataBase().setTransactionSuccessful();
				dbHelper.getDataBase().endTransaction();
			}
		}
	}
	
	/**
	 * Single-color path: it does the same existence check as insertSessionColors but opens no
	 * transaction of its own.
	 */
	public void insertSessionColor(SessionColor sessionColor) {
		if (sessionColor != null) {
			SessionColors sessionColors = getSessionColors(sessionColor
					.getColorid() + "");
			boolean isAlreadyAvailableInDB = false;
			if (sessionColors != null && sessionColors.size() > 0) {
				isAlreadyAvailableInDB = true;
			}
			String tableName = DBTableNames.SESSION_COLOR.tableName();
			insertObjectToDataBase(
					tableName,
					sessionColor,
					tableName + "_colorid=" + sessionColor.getColorid(),
					isAlreadyAvailableInDB);
		}
	}

	@SuppressWarnings("unchecked")
	public SessionColors getSessionColors() {
		String tableName = DBTableNames.SESSION_COLOR.tableName();
		String query = "select * from " + tableName;
		return getSessionColors(tableName, query);
	}

	@SuppressWarnings("unchecked")
	public SessionColors getSessionColors(String sessionColorId) {
		String tableName = DBTableNames.SESSION_COLOR.tableName();
		String query = "select * from " + tableName + " where " + tableName
				+ "_colorid=" + sqlIdLiteral(sessionColorId);
		return getSessionColors(tableName, query);
	}

	public SessionColors getSessionColors(String tableName, String query) {
		SessionColors sessionColors = (SessionColors) getDataFromDB(tableName, query,
				SessionColors.class);
		return sessionColors;
	}
	
	//SessionFile	
	public void insertSessionFiles(SessionFiles sessionFiles){
		// Entries are written one at a time, each with its own lookup. Unlike insertSessionColors,
		// no transaction spans the batch.
		if(sessionFiles != null && sessionFiles.size() > 0){
			for (SessionFile sessionFile : sessionFiles) {
				insertSessionFile(sessionFile);
			}
		}
	}
		
	/**
	 * The existence check and the where clause both use the session file id. The flag tells
	 * insertObjectToDataBase whether a row with that id is already stored.
	 */
	public void insertSessionFile(SessionFile sessionFile){
		if(sessionFile != null){
			SessionFiles files = getSessionFiles(sessionFile.getSessionfileid()+"");
			boolean isAlreadyAvailableInDB = false;
			if(files != null && files.size() > 0){
				isAlreadyAvailableInDB = true;
			}
			String tableName = DBTableNames.SESSION_FILE.tableName();			
			insertObjectToDataBase(tableName, sessionFile,tableName+"_sessionfileid="+sessionFile.getSessionfileid(), isAlreadyAvailableInDB);
		}	
	}
	
	@SuppressWarnings("unchecked")
	public SessionFiles getSessionFiles(){
		String tableName = DBTableNames.SESSION_FILE.tableName();
		String query = "select * from "+tableName;	
		return getSessionFiles(tableName, query);
		
	}
	
	@SuppressWarnings("unchecked")
	public SessionFiles getSessionFiles(String sessionFileId){
		String tableName = DBTableNames.SESSION_FILE.tableName();
		String query = "select * from "+tableName+" where "+tableName+"_sessionfileid="+sqlIdLiteral(sessionFileId);	
		return getSessionFiles(tableName, query);
		
	}
	
	@SuppressWarnings("unchecked")
	public SessionFiles getSessionFilesBySessionId(String sessionId){
		String tableName = DBTableNames.SESSION_FILE.tableName();
		String query = "select * from "+tableName+" where "+tableName+"_sessionid="+sqlIdLiteral(sessionId);	
		return getSessionFiles(tableName, query);
		
	}
	
	public SessionFiles getSessionFiles(String tableName,String query){
		SessionFiles sessionFiles = (SessionFiles) getDataFromDB(tableName, query, SessionFiles.class);	
		return sessionFiles;
	}
	
	
	
	//Feed
	public void insertFeeds(Feeds feeds){
		if(feeds != null && feeds.size() > 0){
			for (Feed feed : feeds) {
				insertFeeds(feed);
			}
		}
	}
		
	public void insertFeeds(Feed feed){
		if(feed != null){
			Feeds feeds = getFeeds(feed.getSocialfeedid()+"");
			boolean isAlreadyAvailableInDB = false;
			if(feeds != null && feeds.size() > 0){
				isAlreadyAvailableInDB = true;
			}
			String tableName = DBTableNames.FEED.tableName();
			insertObjectToDataBase(tableName, feed,
					tableName + "_socialfeedid=" + feed.getSocialfeedid(),
					isAlreadyAvailableInDB);
		}	
	}
	
	@SuppressWarnings("unchecked")
	public Feeds getFeeds(){
		String tableName = DBTableNames.FEED.tableName();
		String query = "select * from "+tableName;	
		return getFeeds(tableName, query);
		
	}
	
	@SuppressWarnings("unchecked")
	public Feeds getFeeds(String feedId){
		String tableName = DBTableNames.FEED.tableName();
		String query = "select * from "+tableName+" where "+tableName+"_socialfeedid="+sqlIdLiteral(feedId);	
		return getFeeds(tableName, query);
		
	}
	
	public Feeds getFeeds(String tableName,String query){
		Feeds feeds = (Feeds) getDataFromDB(tableName, query, Feeds.class);	
		return feeds;
	}
	
	// Interactive Map 
	public void insertInteractiveMaps(InteractiveMaps iMaps){
		if(iMaps != null && iMaps.size() > 0){
			for (InteractiveMap iMap : iMaps) {
				insertInteractiveMaps(iMap);
			}
		}
	}
		
	public void insertInteractiveMaps(InteractiveMap iMap){
		if(iMap != null){
			InteractiveMaps iMaps = getInteractiveMaps(iMap.getInteractivemapid()+"");
			boolean isAlreadyAvailableInDB = false;
			if(iMaps != null && iMaps.size() > 0){
				isAlreadyAvailableInDB = true;
			}
			String tableName = DBTableNames.INTERACTIVE_MAP.tableName();
			insertObjectToDataBase(tableName, iMap,
					tableName + "_interactivemapid=" + iMap.getInteractivemapid(),
					isAlreadyAvailableInDB);
		}	
	}
	
	@SuppressWarnings("unchecked")
	public InteractiveMaps getInteractiveMaps(){
		String tableName = DBTableNames.INTERACTIVE_MAP.tableName();
		String query = "select * from "+tableName;	
		return getInteractiveMaps(tableName, query);
		
	}
	
	@SuppressWarnings("unchecked")
	public InteractiveMaps getInteractiveMaps(String iMapId){
		String tableName = DBTableNames.INTERACTIVE_MAP.tableName();
		String query = "select * from "+tableName+" where "+tableName+"_interactivemapid="+sqlIdLiteral(iMapId);	
		return getInteractiveMaps(tableName, query);
		
	}
	
	public InteractiveMaps getInteractiveMaps(String tableName,String query){
		InteractiveMaps interactiveMaps = (InteractiveMaps) getDataFromDB(tableName, query, InteractiveMaps.class);	
		return interactiveMaps;
	}
	
	// Location Map 
	public void insertLocationMaps(LocationMaps LocationMaps){
		if(LocationMaps != null && LocationMaps.size() > 0){
			for (LocationMap locationMap : LocationMaps) {
				insertLocationMap(locationMap);
			}
		}
	}
		
	public void insertLocationMap(LocationMap locationMap){
		if(locationMap != null){
			LocationMaps LocationMaps = getLocationMaps(locationMap.getMapid()+"");
			boolean isAlreadyAvailableInDB = false;
			if(LocationMaps != null && LocationMaps.size() > 0){
				isAlreadyAvailableInDB = true;
			}
			String tableName = DBTableNames.LOCATION_MAP.tableName();
			insertObjectToDataBase(tableName, locationMap,
					tableName + "_mapid=" + locationMap.getMapid(),
					isAlreadyAvailableInDB);
		}	
	}
	
	@SuppressWarnings("unchecked")
	public LocationMaps getLocationMaps(){
		String tableName = DBTableNames.LOCATION_MAP.tableName();
		String query = "select * from "+tableName;	
		return getLocationMaps(tableName, query);
		
	}
	
	@SuppressWarnings("unchecked")
	public LocationMaps getLocationMaps(String mapId){
		String tableName = DBTableNames.LOCATION_MAP.tableName();
		String query = "select * from "+tableName+" where "+tableName+"_mapid="+sqlIdLiteral(mapId);	
		return getLocationMaps(tableName, query);
		
	}
	
	public LocationMaps getLocationMaps(String tableName,String query){
		LocationMaps locationMaps = (LocationMaps) getDataFromDB(tableName, query, LocationMaps.class);	
		return locationMaps;
	}
	
	//Interactive Map Locations
	public void insertInteractiveMapLocations(InteractiveMapLocations iMLocations){
		if(iMLocations != null && iMLocations.size() > 0){
			for (InteractiveMapLocation iMLocation : iMLocations) {
				insertInteractiveMapLocation(iMLocation);
			}
		}
	}
		
	public void insertInteractiveMapLocation(InteractiveMapLocation iMLocation){
		if(iMLocation != null){
			InteractiveMapLocations iMLocations = getInteractiveMapLocations(iMLocation.getLocationid()+"");
			boolean isAlreadyAvailableInDB = false;
			if(iMLocations != null && iMLocations.size() > 0){
				isAlreadyAvailableInDB = true;
			}
			String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION.tableName();
			insertObjectToDataBase(tableName, iMLocation,
					tableName + "_locationid=" + iMLocation.getLocationid(),
					isAlreadyAvailableInDB);
		}	
	}
	
	@SuppressWarnings("unchecked")
	public InteractiveMapLocations getInteractiveMapLocations(){
		String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION.tableName();
		String query = "select * from "+tableName;	
		return getInteractiveMapLocations(tableName, query);
		
	}
	
	/**
	 * Filters on the interactive map id column, while the overload without the suffix filters on
	 * the location id.
	 */
	@SuppressWarnings("unchecked")
	public InteractiveMapLocations getInteractiveMapLocations1(String iMapId){
		String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION.tableName();
		String query = "select * from "+tableName+" where "+tableName+"_interactivemapid="+sqlIdLiteral(iMapId);	
		return getInteractiveMapLocations1(tableName, query);
		
	}
	
	@SuppressWarnings("unchecked")
	public InteractiveMapLocations getInteractiveMapLocations(String iMLocationId){
		String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION.tableName();
		String query = "select * from "+tableName+" where "+tableName+"_locationid="+sqlIdLiteral(iMLocationId);	
		return getInteractiveMapLocations(tableName, query);
		
	}
	
	public InteractiveMapLocations getInteractiveMapLocations(String tableName,String query){
		InteractiveMapLocations iMapLocations = (InteractiveMapLocations) getDataFromDB(tableName, query, InteractiveMapLocations.class);	
		return iMapLocations;
	}
	
	public InteractiveMapLocations getInteractiveMapLocations1(String tableName,String query){
		InteractiveMapLocations iMapLocations = (InteractiveMapLocations) getDataFromDB(tableName, query, InteractiveMapLocations.class);	
		return iMapLocations;
	}
	
	//Interactive Map Location Exhibitor Id
	public void insertInteractiveMapLocationExhibitorIds(InteractiveMapLocationExhibitorIds imLocationExhibitorIds){
		if(imLocationExhibitorIds != null && imLocationExhibitorIds.size() > 0){
			for (InteractiveMapLocationExhibitorId imLocationExhibitorId : imLocationExhibitorIds) {
				insertInteractiveMapLocationExhibitorId(imLocationExhibitorId);
			}
		}
	}
		
	public void insertInteractiveMapLocationExhibitorId(InteractiveMapLocationExhibitorId imLocationExhibitorId){
		if(imLocationExhibitorId != null){
			InteractiveMapLocationExhibitorIds imLocationExhibitorIds = getInteractiveMapLocationExhibitorIds(imLocationExhibitorId.getLinkid()+"");
			boolean isAlreadyAvailableInDB = false;
			if(imLocationExhibitorIds != null && imLocationExhibitorIds.size() > 0){
				isAlreadyAvailableInDB = true;
			}
			String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_EXHIBITOR_ID.tableName();
			insertObjectToDataBase(tableName, imLocationExhibitorId,
					tableName + "_linkid=" + imLocationExhibitorId.getLinkid(),
					isAlreadyAvailableInDB);
		}	
	}
	
	@SuppressWarnings("unchecked")
	public InteractiveMapLocationExhibitorIds getInteractiveMapLocationExhibitorIds(){
		String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_EXHIBITOR_ID.tableName();
		String query = "select * from "+tableName;	
		return getInteractiveMapLocationExhibitorIds(tableName, query);
		
	}
	
	@SuppressWarnings("unchecked")
	public InteractiveMapLocationExhibitorIds getInteractiveMapLocationExhibitorIdsGroupBy(){
		String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_EXHIBITOR_ID.tableName();
		// Returns one row per exhibitor id. The remaining columns of each row come from one of
		// that exhibitor's link rows, and the query does not decide which one.
		String query = "select * from "+tableName+" GROUP by InteractiveMapLocationExhibitorId_exhibitorid";	
		return getInteractiveMapLocationExhibitorIds(tableName, query);
		
	}
	
	@SuppressWarnings("unchecked")
	public InteractiveMapLocationExhibitorIds getInteractiveMapLocationExhibitorIds(String linkid){
		String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_EXHIBITOR_ID.tableName();
		String query = "select * from "+tableName+" where "+tableName+"_linkid="+sqlIdLiteral(linkid);	
		return getInteractiveMapLocationExhibitorIds(tableName, query);
		
	}
	
	public InteractiveMapLocationExhibitorIds getInteractiveMapLocationExhibitorIds(String tableName,String query){
		InteractiveMapLocationExhibitorIds iMapLocations = (InteractiveMapLocationExhibitorIds) getDataFromDB(tableName, query, InteractiveMapLocationExhibitorIds.class);	
		return iMapLocations;
	}
	
	//Interactive Map Location Speaker Id
	public void insertInteractiveMapLocationSpeakerIds(InteractiveMapLocationSpeakerIds imLocationSpeakerIds){
		if(imLocationSpeakerIds != null && imLocationSpeakerIds.size() > 0){
			for (InteractiveMapLocationSpeakerId imLocationSpeakerId : imLocationSpeakerIds) {
				insertInteractiveMapLocationSpeakerId(imLocationSpeakerId);
			}
		}
	}
		
	public void insertInteractiveMapLocationSpeakerId(InteractiveMapLocationSpeakerId imLocationSpeakerId){
		if(imLocationSpeakerId != null){
			InteractiveMapLocationSpeakerIds imLocationSpeakerIds = getInteractiveMapLocationSpeakerIds(imLocationSpeakerId.getLinkid()+"");
			boolean isAlreadyAvailableInDB = false;
			if(imLocationSpeakerIds != null && imLocationSpeakerIds.size() > 0){
				isAlreadyAvailableInDB = true;
			}
			String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_SPEAKER_ID.tableName();
			insertObjectToDataBase(tableName, imLocationSpeakerId,
					tableName + "_linkid=" + imLocationSpeakerId.getLinkid(),
					isAlreadyAvailableInDB);
		}	
	}
	
	@SuppressWarnings("unchecked")
	public InteractiveMapLocationSpeakerIds getInteractiveMapLocationSpeakerIds(){
		String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_SPEAKER_ID.tableName();
		String query = "select * from "+tableName;	
		return getInteractiveMapLocationSpeakerIds(tableName, query);
		
	}
	
	
	@SuppressWarnings("unchecked")
	public InteractiveMapLocationSpeakerIds getInteractiveMapLocationSpeakerIds(String linkid){
		String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_SPEAKER_ID.tableName();
		String query = "select * from "+tableName+" where "+tableName+"_linkid="+sqlIdLiteral(linkid);	
		return getInteractiveMapLocationSpeakerIds(tableName, query);
		
	}
	
	
	public InteractiveMapLocationSpeakerIds getInteractiveMapLocationSpeakerIds(String tableName,String query){
		InteractiveMapLocationSpeakerIds iMapLocations = (InteractiveMapLocationSpeakerIds) getDataFromDB(tableName, query, InteractiveMapLocationSpeakerIds.class);	
		return iMapLocations;
	}
	
	//Interactive Map Location Sponsor Id
	public void insertInteractiveMapLocationSponsorIds(InteractiveMapLocationSponsorIds imLocationSponsorIds){
		if(imLocationSponsorIds != null && imLocationSponsorIds.size() > 0){
			for (InteractiveMapLocationSponsorId imLocationSponsorId : imLocationSponsorIds) {
				insertInteractiveMapLocationSponsorId(imLocationSponsorId);
			}
		}
	}
		
	public void insertInteractiveMapLocationSponsorId(InteractiveMapLocationSponsorId imLocationSponsorId){
		if(imLocationSponsorId != null){
			InteractiveMapLocationSponsorIds imLocationSponsorIds = getInteractiveMapLocationSponsorIds(imLocationSponsorId.getLinkid()+"");
			boolean isAlreadyAvailableInDB = false;
			if(imLocationSponsorIds != null && imLocationSponsorIds.size() > 0){
				isAlreadyAvailableInDB = true;
			}
			String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_SPONSOR_ID.tableName();
			insertObjectToDataBase(tableName, imLocationSponsorId,
					tableName + "_linkid=" + imLocationSponsorId.getLinkid(),
					isAlreadyAvailableInDB);
		}	
	}
	
	@SuppressWarnings("unchecked")
	public InteractiveMapLocationSponsorIds getInteractiveMapLocationSponsorIds(){
		String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_SPONSOR_ID.tableName();
		String query = "select * from "+tableName;	
		return getInteractiveMapLocationSponsorIds(tableName, query);
		
	}
	
	
	@SuppressWarnings("unchecked")
	public InteractiveMapLocationSponsorIds getInteractiveMapLocationSponsorIds(String linkid){
		String tableName = DBTableNames.INTERACTIVE_MAP_LOCATION_SPONSOR_ID.tableName();
		String query = "select * from "+tableName+" where "+tableName+"_linkid="+sqlIdLiteral(linkid);	
		return getInteractiveMapLocationSponsorIds(tableName, query);
		
	}
	
	
	public InteractiveMapLocationSponsorIds getInteractiveMapLocationSponsorIds(String tableName,String query){
		InteractiveMapLocationSponsorIds iMapLocations = (InteractiveMapLocationSponsorIds) getDataFromDB(tableName, query, InteractiveMapLocationSponsorIds.class);	
		return iMapLocations;
	}
}
