package com.taltetra.quaretro.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.DatabaseUtils;
import android.os.AsyncTask;
import com.taltetra.quaretro.event.bookmark.Bookmarks;
import com.taltetra.quaretro.event.notification.Notification;
import com.taltetra.quaretro.event.notification.Notifications;
import com.taltetra.quaretro.event.schedule.Schedule;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionUser;
import com.taltetra.quaretro.event.session.SessionUsers;
import com.taltetra.quaretro.event.session.Sessions;
import com.taltetra.quaretro.event.track.Track;
import com.taltetra.quaretro.event.track.Tracks;
import org.json.JSONObject;

/**
 * Reads and writes the event tables. Every column name is the table name, an underscore and the
 * field, e.g. tableName + "_sessionid". Writes choose between update and insert by first selecting
 * on the row's id, not by a database constraint. mContext is read here but never assigned.
 */
public class DBAccessHelper {
	Context mContext;
	
	/*********************** Bookmarks *************************/
	public Bookmarks getBookmarks(String bookmarkId){
		String tableName = DBTableNames.BOOKMARK.tableName();
		String sql = "select * from " + tableName + " where " + tableName+ "_bookmarkid=" + sqlValue(bookmarkId);
		Bookmarks bookmarks = this.getBookmarks(tableName, sql);
		return bookmarks;
	}
	
	public Bookmarks getBookmarks(String tableName, String sql){
		Bookmarks bookmarks = (Bookmarks) this.getDataFromDB(tableName, sql, Bookmarks.class);
		return bookmarks;
	}

	/**
	 * Renders a value for direct use in SQL text. A null gives the literal NULL, and "col=NULL"
	 * matches no row, so a null id finds nothing. A string that parses as a long is emitted as a
	 * bare number ("007" gives 7). Anything else, including " 7" or a number beyond long range, is
	 * quoted and escaped ("O'Neil" gives 'O''Neil').
	 */
	private static String sqlValue(String value) {
		if (value == null) {
			return "NULL";
		}
		try {
			return Long.toString(Long.parseLong(value));
		} catch (NumberFormatException e) {
			return DatabaseUtils.sqlEscapeString(value);
		}
	}
	
	/*********************** Notifications *************************/
	public void insertNotifications(Notifications notifications) {
		if (notifications != null && notifications.size() > 0) {
			for(Notification notification : notifications ) {
				insertNotification(notification);
			}
		}
	}

	public void insertNotification(Notification notification) {
		if (notification != null) {
			boolean isUpdate = false;
			Notifications notifications = this.getNotifications("" + notification.getNotificationid());
			if (notifications != null && notifications.size() > 0) {
				isUpdate = true;
			}
			// Existing notifications are left untouched so their read state is kept
			if (!isUpdate) {
				String tableName = DBTableNames.NOTIFICATION.tableName();
				String whereClause = tableName+"_notificationid="+notification.getNotificationid();
				this.insertObjectToDataBase(tableName, notification, whereClause, isUpdate);
			}
		}
	}
	
	/**
	 * Marks every notification read: the update has no where clause, so readcount becomes 1 on all
	 * rows. The transaction commits only if the update returns normally. Any failure is printed or
	 * swallowed, and the caller is not told.
	 */
	public void updateNotificationsReadStatus() {
		String tableName = DBTableNames.NOTIFICATION.tableName();
		try {
			DBHelper db = DBHelper.getInstance(mContext);
			if (db != null && db.getDataBase() != null) {
				db.getDataBase().beginTransaction();
				try {
					ContentValues contentValues = new ContentValues();

					contentValues.put(tableName + "_readcount",1);
					
					db.update(tableName, contentValues, null);

					db.getDataBase().setTransactionSuccessful();

					
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.getDataBase().endTransaction();
			}
		}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Sets readcount to 1 for one notification, with the same error handling as
	 * updateNotificationsReadStatus.
	 */
	public void updateNotificationsReadCountStatus(String notificationid) {
		String tableName = DBTableNames.NOTIFICATION.tableName();
		// Unlike sqlValue, the id is always quoted, so "5" is compared as '5', and a null id
		// becomes the string 'null'.
		String whereClause = tableName+"_notificationid="+DatabaseUtils.sqlEscapeString(String.valueOf(notificationid));
		try {
			DBHelper db = DBHelper.getInstance(mContext);
			if (db != null && db.getDataBase() != null) {
				db.getDataBase().beginTransaction();
				try {
					ContentValues contentValues = new ContentValues();

					contentValues.put(tableName + "_readcount",1);
					
					db.update(tableName, contentValues, whereClause);

					db.getDataBase().setTransactionSuccessful();

					
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.getDataBase().endTransaction();
			}
		}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Writes 0 to readcount for one notification, which makes it come back in
	 * getUnreadNotifications. The id is quoted as above.
	 */
	public void updateNotificationsReadCountStatusByZero(String notificationid) {
		String tableName = DBTableNames.NOTIFICATION.tableName();
		String whereClause = tableName+"_notificationid="+DatabaseUtils.sqlEscapeString(String.valueOf(notificationid));
		try {
			DBHelper db = DBHelper.getInstance(mContext);
			if (db != null && db.getDataBase() != null) {
				db.getDataBase().beginTransaction();
				try {
					ContentValues contentValues = new ContentValues();

					contentValues.put(tableName + "_readcount",0);
					
					db.update(tableName, contentValues, whereClause);

					db.getDataBase().setTransactionSuccessful();

					
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.getDataBase().endTransaction();
			}
		}
		} catch (Exception e) {
		}
	}
	
	public Notifications getNotifications(){
		String tableName = DBTableNames.NOTIFICATION.tableName();
		String sql = "select * from " + tableName;
		Notifications notifications = this.getNotifications(tableName, sql);
		return notifications;
	}
	
	/**
	 * Unread means readcount is exactly 0. The read-status methods write 1, and the ByZero variant
	 * writes 0.
	 */
	public Notifications getUnreadNotifications(){
		String tableName = DBTableNames.NOTIFICATION.tableName();
		String sql = "select * from " + tableName + " where " + tableName+ "_readcount=0";
		Notifications notifications = this.getNotifications(tableName, sql);
		return notifications;
	}
	
	public Notifications getNotifications(String notificationid){
		String tableName = DBTableNames.NOTIFICATION.tableName();
		String sql = "select * from " + tableName + " where " + tableName+ "_notificationid=" + sqlValue(notificationid);
		Notifications notifications = this.getNotifications(tableName, sql);
		return notifications;
	}
	
	public Notifications getNotifications(String tableName, String sql){
		Notifications notifications = (Notifications) this.getDataFromDB(tableName, sql, Notifications.class);
		return notifications;
	}

	/*********************** Schedules *************************/
	public void insertSchedulesNew(Schedules schedules){
		InsertSchedulesInBackground insertSchedulesInBackground = new InsertSchedulesInBackground(schedules);
		insertSchedulesInBackground.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}

	/**
	 * Upserts a batch inside one outer transaction. Only schedules with isactive equal to 1 are
	 * written. The others are skipped, and any row already stored for them is left as it is.
	 */
	public void insertSchedules(Schedules schedules) {
		if (schedules != null && schedules.size() > 0) {
			try {
				
				// The returned database is discarded, so this call only does the work of opening
				// it. A failure is printed and the import goes on.
				new DataBaseHelper(mContext).getWritableDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
			DBHelper db = DBHelper.getInstance(mContext);
			if (db != null && db.getDataBase() != null) {
				db.getDataBase().beginTransaction();
			}
			for (int i = 0; i < schedules.size(); i++) {
				if (schedules.get(i).getIsactive() == 1) {
					boolean isUpdate = false;
					Schedules schedule = this.getSchedules(""
							+ schedules.get(i).getScheduledateid());
					if (schedule != null && schedule.size() > 0) {
						isUpdate = true;
					}
					String tableName = DBTableNames.SCHEDULE.tableName();
					
					try {
						String jsonString = DataBaseCreator.instance()
								.convertObjectToJSON(schedules.get(i));

						System.out
								.println("DBAccessHelper.insertObjectToDataBase>>>>"
										+ jsonString);

						JSONObject json = new JSONObject(jsonString);
						if (isUpdate) {
							System.out
									.println("DBAccessHelper.insertObjectToDataBase updated ");
							// The update runs in a transaction nested inside the outer one. On
							// Android, a nested transaction that ends without being marked
							// successful makes the outer one roll back, so one failed update
							// discards the whole batch. A failed insert below is only printed.
							if (db != null && db.getDataBase() != null) {
								db.getDataBase().beginTransaction();
								try {
									 db.update(
											tableName,
											json,
											tableName
													+ "_scheduledateid="
													+ schedules
															.get(i)
															.getScheduledateid());
									db.getDataBase().setTransactionSuccessful();
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									db.getDataBase().endTransaction();
								}
							}

						} else {
							System.out
									.println("DBAccessHelper.insertObjectToDataBase inserted ");
							try {
								db.insert(tableName, json);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			// Commits the outer transaction, which covers the inserts and nested updates made in
			// the loop.
			if (db != null && db.getDataBase() != null) {
				db.getDataBase().setTransactionSuccessful();
				db.getDataBase().endTransaction();
			}
		}
	}

	/**
	 * Single-row upsert through insertObjectToDataBase with no transaction of its own. The where
	 * clause uses the raw id, unquoted.
	 */
	public void insertSchedule(Schedule schedule) {
		if (schedule != null) {
			boolean isUpdate = false;
			Schedules schedules = this.getSchedules("" + schedule.getScheduledateid());
			if (schedules != null && schedules.size() > 0) {
				isUpdate = true;
			}
			String tableName = DBTableNames.SCHEDULE.tableName();
			String whereClause = tableName+"_scheduledateid="+schedule.getScheduledateid();
			this.insertObjectToDataBase(tableName, schedule, whereClause, isUpdate);
		}
	}
	
	public Schedules getSchedules(){
		String tableName = DBTableNames.SCHEDULE.tableName();
		String sql = "select * from " + tableName;
		Schedules schedules = this.getSchedules(tableName, sql);
		return schedules;
	}
	
	public Schedules getSchedules(String scheduleDateId){
		String tableName = DBTableNames.SCHEDULE.tableName();
		String sql = "select * from " + tableName + " where " + tableName+ "_scheduledateid=" + sqlValue(scheduleDateId);
		Schedules schedules = this.getSchedules(tableName, sql);
		return schedules;
	}
	
	public Schedules getSchedules(String tableName, String sql){
		Schedules schedules = (Schedules) this.getDataFromDB(tableName, sql, Schedules.class);
		return schedules;
	}

	/*********************** Tracks *************************/
	public void insertTracksNew(Tracks tracks){
		InsertTracksInBackground insertTracksInBackground = new InsertTracksInBackground(tracks);
		insertTracksInBackground.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	
	/**
	 * Same batch upsert as insertSchedules, keyed on scheduletrackid. Null tracks are skipped, and
	 * there is no isactive filter.
	 */
	public void insertTracks(Tracks tracks) {
		if (tracks != null && tracks.size() > 0) {
			try {
				
				new DataBaseHelper(mContext).getWritableDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
			DBHelper db = DBHelper.getInstance(mContext);
			if (db != null && db.getDataBase() != null) {
				db.getDataBase().beginTransaction();
			}
			for (Track track : tracks) {
				if (track != null) {
					boolean isUpdate = false;
					Tracks ls = this.getTracks("" + track.getScheduletrackid());
					if (ls != null && ls.size() > 0) {
						isUpdate = true;
					}
					String tableName = DBTableNames.TRACK.tableName();
					
					try {
						String jsonString = DataBaseCreator.instance()
								.convertObjectToJSON(track);

						System.out
								.println("DBAccessHelper.insertObjectToDataBase>>>>"
										+ jsonString);

						JSONObject json = new JSONObject(jsonString);
						if (isUpdate) {
							System.out
									.println("DBAccessHelper.insertObjectToDataBase updated ");
							// Nested transaction as in insertSchedules: a failed update here rolls
							// back the whole batch.
							if (db != null && db.getDataBase() != null) {
								db.getDataBase().beginTransaction();
								try {
									 db.update(
											tableName,
											json,
											tableName
													+ "_scheduletrackid="
													+ track
															.getScheduletrackid());
									db.getDataBase().setTransactionSuccessful();
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									db.getDataBase().endTransaction();
								}
							}

						} else {
							System.out
									.println("DBAccessHelper.insertObjectToDataBase inserted ");
							try {
								db.insert(tableName, json);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if (db != null && db.getDataBase() != null) {
				db.getDataBase().setTransactionSuccessful();
				db.getDataBase().endTransaction();
			}
		}
	}
	
	/**
	 * Batch upsert keyed on associatedid, with the same transaction layout as insertTracks. Null
	 * users are skipped.
	 */
	public void insertSessionUsers(SessionUsers users) {
		if (users != null && users.size() > 0) {
			try {
				
				new DataBaseHelper(mContext).getWritableDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
			DBHelper db = DBHelper.getInstance(mContext);
			if (db != null && db.getDataBase() != null) {
				db.getDataBase().beginTransaction();
			}
			for (SessionUser user: users) {
				if (user != null) {
					boolean isUpdate = false;
					SessionUsers ls = this.getSessionUsers("" + user.getAssociatedid());
					if (ls != null && ls.size() > 0) {
						isUpdate = true;
					}
					String tableName = DBTableNames.SESSION_USERS.tableName();
					
					try {
						String jsonString = DataBaseCreator.instance()
								.convertObjectToJSON(user);

						System.out
								.println("DBAccessHelper.insertObjectToDataBaseSessionUsers>>>>"
										+ jsonString);

						JSONObject json = new JSONObject(jsonString);
						if (isUpdate) {
							System.out
									.println("DBAccessHelper.insertObjectToDataBase updated SessionUsers");
							// Nested transaction as in insertSchedules: one failed update rolls
							// back every user in this call.
							if (db != null && db.getDataBase() != null) {
								db.getDataBase().beginTransaction();
								try {
									 db.update(
											tableName,
											json,
											tableName
													+ "_associatedid="
													+ user
															.getAssociatedid());
									db.getDataBase().setTransactionSuccessful();
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									db.getDataBase().endTransaction();
								}
							}

						} else {
							System.out
									.println("DBAccessHelper.insertObjectToDataBase inserted SessionUsers>>>>");
							try {
								db.insert(tableName, json);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if (db != null && db.getDataBase() != null) {
				db.getDataBase().setTransactionSuccessful();
				db.getDataBase().endTransaction();
			}
		}
	}

	/**
	 * Writes each user separately through insertSessionUsers(SessionUser) with no shared
	 * transaction, so a failure affects only that user.
	 */
	public void insertSessionUserss(SessionUsers users) {
		if (users != null && users.size() > 0) {
			for(SessionUser user: users ) {
				insertSessionUsers(user);
			}
		}
	}

	
	public void insertSessionUsers(SessionUser users) {
		if (users != null) {
			boolean isUpdate = false;
			SessionUsers ls = this.getSessionUsers("" + users.getAssociatedid());
			if (ls != null && ls.size() > 0) {
				isUpdate = true;
			}
			String tableName = DBTableNames.SESSION_USERS.tableName();
			String whereClause = tableName+"_associatedid="+users.getAssociatedid();
			this.insertObjectToDataBase(tableName, users, whereClause, isUpdate);
		}
	}

	
	/**
	 * Returns at once. InsertSessionUsersInBackground runs on AsyncTask.THREAD_POOL_EXECUTOR, in
	 * parallel with other such tasks.
	 */
	public void insertSessionUsersNew(SessionUsers users) {
		InsertSessionUsersInBackground insertSessionUsersInBackground = new InsertSessionUsersInBackground(users);
		insertSessionUsersInBackground.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	public SessionUsers getSessionUsers(){
		String tableName = DBTableNames.SESSION_USERS.tableName();
		String sql = "select * from " + tableName;
		SessionUsers su = this.getSessionUsers(tableName, sql);
		return su;
	}
	
	public SessionUsers getSessionUsers(String associatedid){
		String tableName = DBTableNames.SESSION_USERS.tableName();
		String sql = "select * from " + tableName + " where " + tableName+ "_associatedid=" + sqlValue(associatedid);
		SessionUsers su = this.getSessionUsers(tableName, sql);
		return su;
	}
	
	public SessionUsers getSessionUsers(String tableName, String sql){
		SessionUsers contacts = (SessionUsers) this.getDataFromDB(tableName, sql, SessionUsers.class);
		return contacts;
	}
	
	public void insertTrack(Track track) {
		if (track != null) {
			boolean isUpdate = false;
			Tracks tracks = this.getTracks("" + track.getScheduletrackid());
			if (tracks != null && tracks.size() > 0) {
				isUpdate = true;
			}
			String tableName = DBTableNames.TRACK.tableName();
			String whereClause = tableName+"_scheduletrackid="+track.getScheduletrackid();
			this.insertObjectToDataBase(tableName, track, whereClause, isUpdate);
		}
	}
	
	public Tracks getTracks(){
		String tableName = DBTableNames.TRACK.tableName();
		String sql = "select * from " + tableName;
		Tracks tracks = this.getTracks(tableName, sql);
		return tracks;
	}
	
	public Tracks getTracks(String tracksId){
		String tableName = DBTableNames.TRACK.tableName();
		String sql = "select * from " + tableName + " where " + tableName+ "_scheduletrackid=" + sqlValue(tracksId);
		Tracks tracks = this.getTracks(tableName, sql);
		return tracks;
	}
	
	/**
	 * Rows whose trackname is exactly 'No Track' for the given schedule date id. A NULL trackname
	 * matches neither this query nor getTrackEventsByScheduleDateId.
	 */
	public Tracks getNoEventTracksByScheduleDateId(String noTrackName){
		String tableName = DBTableNames.TRACK.tableName();
		String sql = "select * from " + tableName + " where " + tableName+ "_trackname='No Track' AND " + tableName+ "_scheduledateid=" + sqlValue(noTrackName);
		Tracks tracks = this.getTracks(tableName, sql);
		return tracks;
	}
	
	/**
	 * The complement of getNoEventTracksByScheduleDateId for the same date id, leaving out rows
	 * with a NULL trackname.
	 */
	public Tracks getTrackEventsByScheduleDateId(String noTrackName){
		String tableName = DBTableNames.TRACK.tableName();
		String sql = "select * from " + tableName + " where " + tableName+ "_trackname!='No Track' AND " + tableName+ "_scheduledateid=" + sqlValue(noTrackName);
		Tracks tracks = this.getTracks(tableName, sql);
		return tracks;
	}
	
	public Tracks getTracksByScheduleDateId(String tracksId){
		String tableName = DBTableNames.TRACK.tableName();
		String sql = "select * from " + tableName + " where " + tableName+ "_scheduledateid=" + sqlValue(tracksId);
		Tracks tracks = this.getTracks(tableName, sql);
		return tracks;
	}
	
	public Tracks getTracks(String tableName, String sql){
		Tracks tracks = (Tracks) this.getDataFromDB(tableName, sql, Tracks.class);
		return tracks;
	}

	/*********************** Sessions *************************/
	public void insertSessions(Sessions sessions) {
		if (sessions != null && sessions.size() > 0) {
			try {
				
				new DataBaseHelper(mContext).getWritableDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
			DBHelper db = DBHelper.getInstance(mContext);
			if (db != null && db.getDataBase() != null) {
				db.getDataBase().beginTransaction();
			}
			for (Session session : sessions) {
				if (session != null) {
					boolean isUpdate = false;
					Sessions ls = this.getSessionsBySessionId("" + session.getSessionid());
					if (ls != null && ls.size() > 0) {
						isUpdate = true;
					}
					String tableName = DBTableNames.SESSION.tableName();
					
					try {
						String jsonString = DataBaseCreator.instance()
								.convertObjectToJSON(session);

						System.out
								.println("DBAccessHelper.insertObjectToDataBase>>>>"
										+ jsonString);

						JSONObject json = new JSONObject(jsonString);
						if (isUpdate) {
							System.out
									.println("DBAccessHelper.insertObjectToDataBase updated ");
							if (db != null && db.getDataBase() != null) {
								db.getDataBase().beginTransaction();
								try {
									 db.update(
											tableName,
											json,
											tableName
													+ "_sessionid="
													+ session
															.getSessionid());
									db.getDataBase().setTransactionSuccessful();
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									db.getDataBase().endTransaction();
								}
							}

						} else {
							System.out
									.println("DBAccessHelper.insertObjectToDataBase inserted ");
							try {
								db.insert(tableName, json);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			if (db != null && db.getDataBase() != null) {
				db.getDataBase().setTransactionSuccessful();
				db.getDataBase().endTransaction();
			}
		}
	}
	/**
	 * One-session version of insertSessions. The outer transaction opens before the null check, so
	 * a null session still commits an empty transaction. Here the update message is printed only
	 * after the update succeeds.
	 */
	public void insertSessionRefresh(Session session) {
			try {
				
				new DataBaseHelper(mContext).getWritableDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
			DBHelper db = DBHelper.getInstance(mContext);
			if (db != null && db.getDataBase() != null) {
				db.getDataBase().beginTransaction();
			}
			if (session != null) {
			
					boolean isUpdate = false;
					Sessions ls = this.getSessionsBySessionId("" + session.getSessionid());
					if (ls != null && ls.size() > 0) {
						isUpdate = true;
					}
					String tableName = DBTableNames.SESSION.tableName();
					
					try {
						String jsonString = DataBaseCreator.instance()
								.convertObjectToJSON(session);

						System.out
								.println("DBAccessHelper.insertObjectToDataBase>>>>"
										+ jsonString);

						JSONObject json = new JSONObject(jsonString);
						if (isUpdate) {
							if (db != null && db.getDataBase() != null) {
								db.getDataBase().beginTransaction();
								try {
									 db.update(
											tableName,
											json,
											tableName
													+ "_sessionid="
													+ session
															.getSessionid());
									db.getDataBase().setTransactionSuccessful();
									 System.out
								        .println("DBAccessHelper.insertObjectToDataBase updated ");
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									db.getDataBase().endTransaction();
								}
							}

						} else {
							System.out
									.println("DBAccessHelper.insertObjectToDataBase inserted ");
							try {
								db.insert(tableName, json);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				
			}
			if (db != null && db.getDataBase() != null) {
				db.getDataBase().setTransactionSuccessful();
				db.getDataBase().endTransaction();
			}
		
	}

	
	/**
	 * Returns at once. InsertSessionsInBackground runs on AsyncTask.THREAD_POOL_EXECUTOR, so the
	 * sessions are not written yet when this returns.
	 */
	public void insertSessionsNew(Sessions sessions){
		InsertSessionsInBackground insertSessionsInBackground = new InsertSessionsInBackground(sessions);
		insertSessionsInBackground.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
	}
	

	/**
	 * Single-session upsert through insertObjectToDataBase with no transaction of its own. The
	 * where clause uses the raw sessionid.
	 */
	public void insertSession(Session session) {
		if (session != null) {
			boolean isUpdate = false;
			Sessions ls = this.getSessionsBySessionId("" + session.getSessionid());
			if (ls != null && ls.size() > 0) {
				isUpdate = true;
			}
			String tableName = DBTableNames.SESSION.tableName();
			String whereClause = tableName+"_sessionid="+session.getSessionid();
			this.insertObjectToDataBase(tableName, session, whereClause, isUpdate);
		}
	}
}
