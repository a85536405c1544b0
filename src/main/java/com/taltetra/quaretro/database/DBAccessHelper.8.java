package com.taltetra.quaretro.database;
import android.content.Context;
import android.os.AsyncTask;
import com.taltetra.quaretro.event.eventtab.EventTabs;
import com.taltetra.quaretro.event.schedule.Schedules;
import com.taltetra.quaretro.event.session.SessionUser;
import com.taltetra.quaretro.event.session.SessionUsers;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakers;
import com.taltetra.quaretro.event.sessionspeakers.SessionSpeakersList;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.track.Track;
import com.taltetra.quaretro.event.track.Tracks;
import org.json.JSONObject;

/**
 * Each inner task writes one list type to its table on a background thread, updating rows whose
 * key is already stored and inserting the rest.
 */
public class DBAccessHelper {

	/**
	 * Must be set before any task here runs, because every task passes it to DataBaseHelper and
	 * DBHelper.
	 */
	Context mContext;

	/**
	 * 
	 * Insert session users in background.
	 * 
	 */
	class InsertSessionUsersInBackground extends AsyncTask<Void, Void, Void> {
		SessionUsers sessionUsers;
		boolean isExisted = false;
		String tableName = DBTableNames.SESSION_USERS.tableName();

		public InsertSessionUsersInBackground(SessionUsers sessionUsers) {
			this.sessionUsers = sessionUsers;
		}

		@Override
		protected Void doInBackground(Void... params) {

			if ((sessionUsers != null) && (sessionUsers.size() > 0)) {

				// Every session user is treated as already stored and updated
				isExisted = true;
				DBHelper db = null;
				for (SessionUser sessionuser : sessionUsers) {
					try {

						// The row match is the table name plus a key column, so for table T and id
						// 7 this is "T_associatedid=7".
						String checkString = tableName + "_associatedid="
								+ sessionuser.getAssociatedid();
						// The handle returned here is discarded; all writes go through the one
						// from DBHelper.getInstance.
						new DataBaseHelper(mContext).getWritableDatabase();
						String jsonString = DataBaseCreator.instance()
								.convertObjectToJSON(sessionuser);
						System.out
								.println("DBAccessHelper.insertObjectToDataBase>>>>"
										+ jsonString);
						JSONObject jsonObject = new JSONObject(jsonString);
						db = DBHelper.getInstance(mContext);
						// Because isExisted is set once before the loop and never reset, every
						// user goes through the update path.
						if (isExisted) {
							System.out
									.println("DBAccessHelper.insertObjectToDataBase updated ");
							if ((db != null) && (db.getDataBase() != null)) {
								// Unlike the other tasks, this one has no batch transaction, so
								// each user is committed on its own.
								db.getDataBase().beginTransaction();
								try {
									db.update(tableName, jsonObject,
											checkString);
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
							if ((db != null) && (db.getDataBase() != null)) {
								db.getDataBase().beginTransaction();
								try {
									db.insert(tableName, jsonObject);
									db.getDataBase().setTransactionSuccessful();
								} catch (Exception e) {
									e.printStackTrace();
								} finally {
									db.getDataBase().endTransaction();
								}
							}

						}
					} catch (Exception e) {
						// Errors are caught per user, so one bad entry does not stop the rest of
						// the list.
						e.printStackTrace();
					}
				}

			}

			return null;
		}
	}

	/**
	 * 
	 * Insert tracks in background.
	 * 
	 */
	public class InsertTracksInBackground extends AsyncTask<Void, Void, Void> {
		/**
		 * Null or empty lists are ignored, and nothing is written for them.
		 */
		Tracks tracks;

		public InsertTracksInBackground(Tracks tracks) {
			this.tracks = tracks;
		}

		@Override
		protected Void doInBackground(Void... params) {

			if ((tracks != null) && (tracks.size() > 0)) {

				boolean isExisted = false;
				DBHelper db = null;
				try {
					// Only the side effect of opening the database is kept; a failure is printed
					// and the task still goes on to DBHelper.
					new DataBaseHelper(mContext).getWritableDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
				db = DBHelper.getInstance(mContext);
				// This batch transaction wraps the whole loop, so inserts in the loop commit only
				// when it ends below.
				if ((db != null) && (db.getDataBase() != null)) {
					db.getDataBase().beginTransaction();
				}
				for (Track track : tracks) {
					if (track != null) {
						isExisted = false;
						// A non-empty lookup by scheduletrackid turns the write into an update;
						// null or empty means insert.
						Tracks existedTracks = getTracks(""
								+ track.getScheduletrackid());
						if (existedTracks != null && existedTracks.size() > 0)
							isExisted = true;

						String tableName = DBTableNames.TRACK.tableName();
						JSONObject jsonObject;
						try {
							String jsonString = DataBaseCreator.instance()
									.convertObjectToJSON(track);
							System.out
									.println("DBAccessHelper.insertObjectToDataBase>>>>"
											+ jsonString);
							jsonObject = new JSONObject(jsonString);

							if (isExisted) {
								System.out
										.println("DBAccessHelper.insertObjectToDataBase updated ");
								if ((db != null)
										&& (db.getDataBase() != null)) {
									// The update runs in its own transaction nested inside the
									// batch one opened before the loop.
									db.getDataBase().beginTransaction();
									try {
										String checkString = tableName
												+ "_scheduletrackid="
												+ track.getScheduletrackid();
										db.update(tableName, jsonObject,
												checkString);
										db.getDataBase()
												.setTransactionSuccessful();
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
									// Inserts have no transaction of their own and depend on the
									// batch transaction for their commit.
									db.insert(tableName, jsonObject);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						} catch (Exception e) {
							// A failure to convert or parse one track skips that track only.
							e.printStackTrace();
						}
					}
				}
				// The batch is marked successful whatever happened to single items, so every write
				// that did not throw is kept.
				if ((db != null) && (db.getDataBase() != null)) {
					db.getDataBase().setTransactionSuccessful();
					db.getDataBase().endTransaction();
				}
			}

			return null;
		}
	}

	/**
	 * 
	 * Insert schedules in background.
	 * 
	 */
	class InsertSchedulesInBackground extends AsyncTask<Void, Void, Void> {
		Schedules schedules;

		public InsertSchedulesInBackground(Schedules schedules) {
			this.schedules = schedules;
		}

		@Override
		protected Void doInBackground(Void... params) {

			if ((schedules != null) && (schedules.size() > 0)) {

				boolean isExisted = false;
				DBHelper db = null;
				try {
					new DataBaseHelper(mContext).getWritableDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
				db = DBHelper.getInstance(mContext);
				if ((db != null) && (db.getDataBase() != null)) {
					db.getDataBase().beginTransaction();
				}
				for (int i = 0; i < schedules.size(); i++) {

					// Only schedules with isactive equal to 1 are stored, and others are skipped
					// without touching rows already in the table.
					if (schedules.get(i).getIsactive() == 1) {

						isExisted = false;
						// The existence check and the update match both use scheduledateid.
						Schedules existedSchedules = getSchedules(""
								+ schedules.get(i).getScheduledateid());
						if (existedSchedules != null && existedSchedules.size() > 0)
							isExisted = true;

						String tableName = DBTableNames.SCHEDULE.tableName();
						JSONObject jsonObject;
						try {
							String jsonString = DataBaseCreator
									.instance()
									.convertObjectToJSON(schedules.get(i));
							System.out
									.println("DBAccessHelper.insertObjectToDataBase>>>>"
											+ jsonString);
							jsonObject = new JSONObject(jsonString);

							if (isExisted) {
								System.out
										.println("DBAccessHelper.insertObjectToDataBase updated ");
								if ((db != null)
										&& (db.getDataBase() != null)) {
									// Same pattern as tracks, with the update nested in the batch
									// transaction and inserts relying on it.
									db.getDataBase().beginTransaction();
									try {
										String checkString = tableName
												+ "_scheduledateid="
												+ schedules.get(i)
														.getScheduledateid();
										db.update(tableName, jsonObject,
												checkString);
										db.getDataBase()
												.setTransactionSuccessful();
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
									db.insert(tableName, jsonObject);
								} catch (Exception e) {
									e.printStackTrace();
								}

							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}
				// Commits every active schedule written in this run as one batch.
				if ((db != null) && (db.getDataBase() != null)) {
					db.getDataBase().setTransactionSuccessful();
					db.getDataBase().endTransaction();
				}
			}

			return null;
		}
	}

	/**
	 * 
	 * Insert session speaker list in background.
	 * 
	 */

	class InsertSessionSpeakerListInBackground extends
			AsyncTask<Void, Void, Void> {
		SessionSpeakersList sessionSpeakersList;

		public InsertSessionSpeakerListInBackground(
				SessionSpeakersList sessionSpeakerList) {
			this.sessionSpeakersList = sessionSpeakerList;
		}

		@Override
		protected Void doInBackground(Void... params) {

			if ((sessionSpeakersList != null)
					&& (sessionSpeakersList.size() > 0)) {

				boolean isExisted = false;
				DBHelper db = null;
				try {
					new DataBaseHelper(mContext).getWritableDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
				db = DBHelper.getInstance(mContext);
				if ((db != null) && (db.getDataBase() != null)) {
					db.getDataBase().beginTransaction();
				}
				int listSize = sessionSpeakersList.size();
				for (int scA = 0; scA < listSize; scA++) {
					SessionSpeakers sessionSpeakers = sessionSpeakersList
							.get(scA);
					isExisted = false;
					// Session speakers are matched on getId, and each entry is written whether or
					// not another field marks it active.
					SessionSpeakersList existedSessionSpeakersList = getSessionSpeakersList(""
							+ sessionSpeakers.getId());
					if (existedSessionSpeakersList != null
							&& existedSessionSpeakersList.size() > 0)
						isExisted = true;

					String tableName = DBTableNames.SESSION_SPEAKERS
							.tableName();
					JSONObject jsonObject;
					try {
						String jsonString = DataBaseCreator.instance()
								.convertObjectToJSON(sessionSpeakers);
						System.out
								.println("DBAccessHelper.insertObjectToDataBase>>>>"
										+ jsonString);
						jsonObject = new JSONObject(jsonString);

						if (isExisted) {
							System.out
									.println("DBAccessHelper.insertObjectToDataBase updated ");
							if ((db != null) && (db.getDataBase() != null)) {
								db.getDataBase().beginTransaction();
								try {
									// For table T and id 3 the match is "T_id=3".
									String checkString = tableName + "_id="
											+ sessionSpeakers.getId();
									db.update(tableName, jsonObject,
											checkString);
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
								db.insert(tableName, jsonObject);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				if ((db != null) && (db.getDataBase() != null)) {
					db.getDataBase().setTransactionSuccessful();
					db.getDataBase().endTransaction();
				}
			}

			return null;
		}
	}

	/**
	 * 
	 * Insert speakers in background.
	 * 
	 */
	class InsertSpeakersInBackground extends AsyncTask<Void, Void, Void> {
		Speakers speakers;

		public InsertSpeakersInBackground(Speakers speakers) {
			this.speakers = speakers;
		}

		@Override
		protected Void doInBackground(Void... params) {

			if ((speakers != null) && (speakers.size() > 0)) {
				int speakersSize = speakers.size();
				boolean isExisted = false;
				DBHelper db = null;
				try {
					new DataBaseHelper(mContext).getWritableDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
				db = DBHelper.getInstance(mContext);
				if ((db != null) && (db.getDataBase() != null)) {
					db.getDataBase().beginTransaction();
				}
				for (int i = 0; i < speakersSize; i++) {
					Speaker speaker = speakers.get(i);
					isExisted = false;
					// Speakers are matched on speakerid, both for the lookup and for the update
					// clause.
					Speakers existedSpeakers = getSpeakers(""
							+ speaker.getSpeakerid());
					if (existedSpeakers != null && existedSpeakers.size() > 0)
						isExisted = true;

					String tableName = DBTableNames.SPEAKER.tableName();
					JSONObject jsonObject;
					try {
						String jsonString = DataBaseCreator.instance()
								.convertObjectToJSON(speaker);
						System.out
								.println("DBAccessHelper.insertObjectToDataBase>>>>"
										+ jsonString);
						jsonObject = new JSONObject(jsonString);

						if (isExisted) {
							System.out
									.println("DBAccessHelper.insertObjectToDataBase updated ");
							if ((db != null) && (db.getDataBase() != null)) {
								db.getDataBase().beginTransaction();
								try {
									// This reads speakers.get(i) again, which is the same element
									// as speaker above.
									String checkString = tableName
											+ "_speakerid="
											+ speakers.get(i).getSpeakerid();
									db.update(tableName, jsonObject,
											checkString);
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
								db.insert(tableName, jsonObject);
							} catch (Exception e) {
								e.printStackTrace();
							}

						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				if ((db != null) && (db.getDataBase() != null)) {
					db.getDataBase().setTransactionSuccessful();
					db.getDataBase().endTransaction();
				}
			}

			return null;
		}
	}

	/**
	 * 
	 * Insert eventTabs in background.
	 * 
	 */
	public class insertEventTabsInBackground extends AsyncTask<Void, Void, Void> {
		EventTabs eventTabs;

		public insertEventTabsInBackground(EventTabs eventTabs) {
			this.eventTabs = eventTabs;
		}

		@Override
		protected Void doInBackground(Void... params) {

			if ((eventTabs != null) && (eventTabs.size() > 0)) {
				// The size is read once, so the list must not change while the task runs.
				int tablistSizze = eventTabs.size();
				boolean isExisted = false;
				DBHelper db = null;
				try {
					new DataBaseHelper(mContext).getWritableDatabase();
				} catch (Exception e) {
					e.printStackTrace();
				}
				db = DBHelper.getInstance(mContext);
				if ((db != null) && (db.getDataBase() != null)) {
					db.getDataBase().beginTransaction();
				}
				for (int i = 0; i < tablistSizze; i++) {

					System.out
							.println("DBAccessHelper.insertEventTabs......////"
									+ eventTabs.get(i).getIsenabled());

					// Only enabled tabs are stored, and disabled ones are skipped without removing
					// rows already in the table.
					if (eventTabs.get(i).getIsenabled()) {
						if (eventTabs.get(i) != null) {
							isExisted = false;
							// Tabs are matched on apptabid, both for the lookup and for the update
							// clause.
							EventTabs existedTabs = getEventTabsByTabId(""
									+ eventTabs.get(i).getApptabid());
							if (existedTabs != null && existedTabs.size() > 0)
								isExisted = true;

							String tableName = DBTableNames.EVENT_TAB
									.tableName();
							JSONObject jsonObject;
							try {
								String jsonString = DataBaseCreator
										.instance()
										.convertObjectToJSON(eventTabs.get(i));
								System.out
										.println("DBAccessHelper.insertObjectToDataBase>>>>"
												+ jsonString);
								jsonObject = new JSONObject(jsonString);
								if (isExisted) {
									System.out
											.println("DBAccessHelper.insertObjectToDataBase updated ");
									if ((db != null)
											&& (db.getDataBase() != null)) {
										db.getDataBase()
												.beginTransaction();
										try {
											String checkString = tableName
													+ "_apptabid="
													+ eventTabs.get(i)
															.getApptabid();
											db.update(tableName, jsonObject,
													checkString);
											db.getDataBase()
													.setTransactionSuccessful();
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
										db.insert(tableName, jsonObject);
									} catch (Exception e) {
										e.printStackTrace();
									}

								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						System.out
								.println("DBAccessHelper.insertEventTabs......????"
										+ eventTabs.get(i).getDisplaytabname());
					}
				}
				// Commits all enabled tabs written in this run as one batch.
				if ((db != null) && (db.getDataBase() != null)) {
					db.getDataBase().setTransactionSuccessful();
					db.getDataBase().endTransaction();
				}
			}

			return null;
		}
	}
}
