package io.quaretro.csiro.chat;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DataBaseHelper;
import com.taltetra.quaretro.model.MeetingSenderModel;
import com.taltetra.quaretro.model.Message;
import com.google.android.exoplayer2.Player;

import io.quaretro.csiro.AlarmReceiver;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.Utils;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Chat screen for one thread. Keeps messages, the adapter and the local database in step, and
 * raises sendLock while an outgoing request is in flight. Each callback clears it on success, on
 * failure and on exceptions.
 */
public class ChatActivity extends AppCompatActivity implements View.OnClickListener, ImagePickerListener, Player.EventListener {
    RestApi restApi;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    AppUser appuser;
    ArrayList<Message> messages = new ArrayList<>();
    ChatAdapter chatAdapter;
    boolean sendLock = false;
    String chatthreadid,blockStat,threadsenderid;
    String date;
    public static String mess="";
    DataBaseHelper databaseHelper;

    /**
     * Sends a "cancelled" status for an existing meeting, keyed by its server message id. On a 200
     * reply it copies the status, text and schedule into both messages and the local database.
     * Routing follows sendMeetingRequestToServer: block endpoints when blockStat is "yes", chosen
     * by whether the current user is the thread's sender.
     */
    public void cancelMeetingRequestForRightUser(final Message msg) {
        final String eventid = PrefUtil.getString(getApplicationContext(), "eventid");
        // Set before the connectivity check so that the offline branch at the end clears it as
        // well.
        sendLock = true;
        if (Internet_Conectivity.isConnected()) {
            System.out.println("REQUEST TIME: " + msg.getSendon() + " || " + msg.getMessage());
            MeetingSenderModel senderModel = new MeetingSenderModel(
                    String.valueOf(msg.getChatthreadid()), String.valueOf(msg.getSenderid()), String.valueOf(msg.getReceiverid()), "", msg.getMessage(), msg.getScheduleOn());
            // Precondition: blockStat and threadsenderid are non-null, as equalsIgnoreCase is
            // called on them.
            if (blockStat.equalsIgnoreCase("yes") ){
                if (threadsenderid.equalsIgnoreCase(QuaretroApplication.APP_USER_ID)){
                    restApi.sendMeetingRequestForUpdateWithBlockReceiver(String.valueOf(msg.getChatthreadid()), String.valueOf(msg.getSenderid()), String.valueOf(msg.getReceiverid()), "meeting", msg.getMessage(), msg.getScheduleOn(), eventid, msg.getSendon(),"cancelled",msg.getMessageId(),"1",blockStat).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                if (response.code() == 200) {
                                    String res = response.body().string();
                                    System.out.println("ChatActivity.onResponse meeting cancel left user" + res);
                                    final int index = findIndex(msg.getMessageLocalId());
                                    System.out.println("ChatActivity.onResponse"+index);
                                    messages.get(index).setMessageId(msg.getMessageId());
                                    messages.get(index).setMessage(msg.getMessage());
                                    messages.get(index).setScheduleOn(msg.getScheduleOn());
                                    messages.get(index).setStatus("cancelled");

                                    // The local id must parse as an int. A NumberFormatException
                                    // lands in the catch and marks the message failed.
                                    databaseHelper.updateMessage2(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()), msg.getScheduleOn());
                                    databaseHelper.updateMessage1(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()), msg.getMessage());
                                    databaseHelper.updateMessageStatus1(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()),"cancelled");
                                    insertChatItemToThread(msg);
                                    updateView1();
                                    sendLock = false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                setMessageAsFailed(msg);
                                sendLock = false;
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            setMessageAsFailed(msg);
                            sendLock = false;
                        }
                    });
                }else {
                    restApi.sendMeetingRequestForUpdateWithBlockSender(String.valueOf(msg.getChatthreadid()), String.valueOf(msg.getSenderid()), String.valueOf(msg.getReceiverid()), "meeting", msg.getMessage(), msg.getScheduleOn(), eventid, msg.getSendon(),"cancelled",msg.getMessageId(),"1",blockStat).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                if (response.code() == 200) {
                                    String res = response.body().string();
                                    System.out.println("ChatActivity.onResponse meeting cancel left user" + res);
                                    final int index = findIndex(msg.getMessageLocalId());
                                    System.out.println("ChatActivity.onResponse"+index);
                                    messages.get(index).setMessageId(msg.getMessageId());
                                    messages.get(index).setMessage(msg.getMessage());
                                    messages.get(index).setScheduleOn(msg.getScheduleOn());
                                    messages.get(index).setStatus("cancelled");

                                    databaseHelper.updateMessage2(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()), msg.getScheduleOn());
                                    databaseHelper.updateMessage1(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()), msg.getMessage());
                                    databaseHelper.updateMessageStatus1(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()),"cancelled");
                                    insertChatItemToThread(msg);
                                    updateView1();
                                    sendLock = false;
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                setMessageAsFailed(msg);
                                sendLock = false;
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            setMessageAsFailed(msg);
                            sendLock = false;
                        }
                    });
                }

            }else {
                // The non-block endpoint takes no "1" argument, unlike the two block variants
                // above.
                restApi.sendMeetingRequestForUpdateWithOutBlock(String.valueOf(msg.getChatthreadid()), String.valueOf(msg.getSenderid()), String.valueOf(msg.getReceiverid()), "meeting", msg.getMessage(), msg.getScheduleOn(), eventid, msg.getSendon(),"cancelled",msg.getMessageId(),blockStat).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.code() == 200) {
                                String res = response.body().string();
                                System.out.println("ChatActivity.onResponse meeting cancel right user" + res);
                                final int index = findIndex(msg.getMessageLocalId());
                                System.out.println("ChatActivity.onResponse index"+index);
                                // Only this branch checks for a missing entry. Here the lock is
                                // cleared even when nothing was found.
                                if(index!=-1) {
                                    messages.get(index).setMessageId(msg.getMessageId());
                                    messages.get(index).setMessage(msg.getMessage());
                                    messages.get(index).setScheduleOn(msg.getScheduleOn());
                                    messages.get(index).setStatus("cancelled");
                                    databaseHelper.updateMessage2(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()), msg.getScheduleOn());
                                    databaseHelper.updateMessage1(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()), msg.getMessage());
                                    databaseHelper.updateMessageStatus1(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()),"cancelled");
                                    insertChatItemToThread(msg);
                                    updateView();
                                }
                                sendLock = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setMessageAsFailed(msg);
                            sendLock = false;
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        setMessageAsFailed(msg);
                        sendLock = false;
                    }
                });
            }

        } else {
            setMessageAsFailed(msg);

            sendLock = false;
        }
    }

    /**
     * Builds a meeting message (chattype 5, status "schedule") and stores it locally before the
     * server call, so it shows at once while the request is in flight. When offline nothing is
     * stored or sent, and the dialog stays open. date is kept unchanged as the schedule time.
     */
    public void sendMeetingRequest(Dialog dialog, String  s, String date) throws IOException {
        if (Utils.isConnected()) {
            sendLock = true;
            Message item = new Message();
            // chatthreadid must hold an integer. Otherwise parseInt throws before anything is
            // stored or shown.
            item.setChatthreadid(Integer.parseInt(chatthreadid));
            // "-1" is a placeholder until the server reply supplies the real chatid.
            item.setMessageId("-1");
            item.setReceiverid(appuser.getAppuserid());
            item.setSenderid(Integer.parseInt(QuaretroApplication.getAppUserId()));
            item.setChattype(5);
            item.setMessage(s);
            item.setSenderdeleted("false");
            item.setReceiverdelted("false");
            item.setSendon(Utils.getLocalDateToGMT());
            item.setIsread(1);
            item.setScheduleOn(date);
            item.setStatus("schedule");
            System.out.println("ChatActivity.sendMeetingRequest" + date);

            // The database row id becomes the local id. Replies are matched back to this entry
            // through findIndex on that id, because the server id is not known until the reply
            // arrives.
            item.setMessageLocalId(String.valueOf(databaseHelper.insertNewMessage(item)));
            messages.add(item);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // The item was just appended, so its position is size - 1. This runs on the UI
                    // thread because the RecyclerView must be updated there.
                    chatAdapter.notifyItemInserted(messages.size() - 1);

                    recyclerView.smoothScrollToPosition(messages.size() - 1);
                }
            });

            if (dialog != null) {
                dialog.dismiss();
            }

            sendMeetingRequestToServer(item);
        }
    }
    /**
     * Posts a message and, on success, copies the server chatid, text, schedule and status into
     * the list entry and the database. Precondition: blockStat and threadsenderid are non-null,
     * since equalsIgnoreCase is called on them.
     */
    public void sendMeetingRequestToServer(final Message msg) {
        final String eventid = PrefUtil.getString(getApplicationContext(), "eventid");
        // Raised before the connectivity check, so the offline branch below clears it again too.
        sendLock = true;
        if (Internet_Conectivity.isConnected()) {
            final String mediatype;
            // Chat type 0 maps to "text", 5 to "meeting" and every other value to "media".
            if (msg.getChattype() == 0) {
                mediatype = "text";
            } else if (msg.getChattype() == 5) {
                mediatype = "meeting";
            } else {
                mediatype = "media";
            }
            System.out.println("REQUEST TIME: " + msg.getSendon() + " || " + msg.getMessage());
            MeetingSenderModel senderModel = new MeetingSenderModel(
                    String.valueOf(msg.getChatthreadid()), String.valueOf(msg.getSenderid()), String.valueOf(msg.getReceiverid()), mediatype, msg.getMessage(), msg.getScheduleOn());
            System.out.println("ChatActivity.sendMeetingRequestToServer block status" + blockStat);
            // A block status of "yes" routes to the block endpoints. Which one is used depends on
            // whether the current user is the thread's sender.
            if (blockStat.equalsIgnoreCase("yes") ){
               if (threadsenderid.equalsIgnoreCase(QuaretroApplication.APP_USER_ID)){
                   restApi.sendMeetingRequestWithBlcokReceiver(String.valueOf(msg.getChatthreadid()), String.valueOf(msg.getSenderid()), String.valueOf(msg.getReceiverid()), mediatype, msg.getMessage(), msg.getScheduleOn(), eventid, msg.getSendon(),msg.getStatus(),"1",blockStat).enqueue(new Callback<ResponseBody>() {
                       @Override
                       public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                           try {
                               if (response.code() == 200) {
                                   // string() reads the whole body and can be called only once per
                                   // response.
                                   String res = response.body().string();
                                   System.out.println("meeting res" + res);
                                   JSONObject jsonObject = new JSONObject(res);
                                   // getString throws when the reply has no "chatid". The catch
                                   // then marks the message as failed instead of leaving it with
                                   // the "-1" placeholder id.
                                   String chatid = jsonObject.getString("chatid");
                                   final int index = findIndex(msg.getMessageLocalId());
                                   System.out.println("ChatActivity.onResponse index for send meeting " + index);
                                   // -1 means the local entry is no longer in messages. Then
                                   // nothing is updated, but sendLock is still cleared below.
                                   if(index!=-1) {
                                       messages.get(index).setMessageId(chatid);
                                       messages.get(index).setMessage(msg.getMessage());
                                       messages.get(index).setScheduleOn(msg.getScheduleOn());
                                       messages.get(index).setStatus(msg.getStatus());

                                       databaseHelper.updateMessage(chatid, Integer.parseInt(msg.getMessageLocalId()), msg.getMessage());
                                       databaseHelper.updateMessage2(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()), msg.getScheduleOn());
                                       databaseHelper.updateMessageStatus1(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()),msg.getStatus());
                                       insertChatItemToThread(msg);

                                       updateView();
                                   }
                               }
                               // Cleared whatever the response code, so a non-200 reply also
                               // releases the lock.
                               sendLock = false;
                           } catch (Exception e) {
                               e.printStackTrace();
                               setMessageAsFailed(msg);
                               sendLock = false;
                           }
                       }

                       @Override
                       public void onFailure(Call<ResponseBody> call, Throwable t) {
                           setMessageAsFailed(msg);
                           sendLock = false;
                       }
                   });
               }else {
                   restApi.sendMeetingRequestWithBlcokSender(String.valueOf(msg.getChatthreadid()), String.valueOf(msg.getSenderid()), String.valueOf(msg.getReceiverid()), mediatype, msg.getMessage(), msg.getScheduleOn(), eventid, msg.getSendon(),msg.getStatus(),"1",blockStat).enqueue(new Callback<ResponseBody>() {
                       @Override
                       public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                           try {
                               if (response.code() == 200) {
                                   String res = response.body().string();
                                   System.out.println("meeting res" + res);
                                   JSONObject jsonObject = new JSONObject(res);
                                   String chatid = jsonObject.getString("chatid");
                                   final int index = findIndex(msg.getMessageLocalId());
                                   System.out.println("ChatActivity.onResponse index for send meeting " + index);
                                   if(index!=-1) {
                                       messages.get(index).setMessageId(chatid);
                                       messages.get(index).setMessage(msg.getMessage());
                                       messages.get(index).setScheduleOn(msg.getScheduleOn());
                                       messages.get(index).setStatus(msg.getStatus());

                                       databaseHelper.updateMessage(chatid, Integer.parseInt(msg.getMessageLocalId()), msg.getMessage());
                                       databaseHelper.updateMessage2(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()), msg.getScheduleOn());
                                       databaseHelper.updateMessageStatus1(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()),msg.getStatus());
                                       insertChatItemToThread(msg);

                                       updateView();
                                   }
                               }
                               sendLock = false;
                           } catch (Exception e) {
                               e.printStackTrace();
                               setMessageAsFailed(msg);
                               sendLock = false;
                           }
                       }

                       @Override
                       public void onFailure(Call<ResponseBody> call, Throwable t) {
                           setMessageAsFailed(msg);
                           sendLock = false;
                       }
                   });
               }
            }else {
               restApi.sendMeetingRequestWithOutBlcok(String.valueOf(msg.getChatthreadid()), String.valueOf(msg.getSenderid()), String.valueOf(msg.getReceiverid()), mediatype, msg.getMessage(), msg.getScheduleOn(), eventid, msg.getSendon(),msg.getStatus(),blockStat).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.code() == 200) {
                                String res = response.body().string();
                                System.out.println("meeting res" + res);
                                JSONObject jsonObject = new JSONObject(res);
                                String chatid = jsonObject.getString("chatid");
                                final int index = findIndex(msg.getMessageLocalId());
                                System.out.println("ChatActivity.onResponse index for send meeting " + index);
                                if(index!=-1) {
                                    messages.get(index).setMessageId(chatid);
                                    messages.get(index).setMessage(msg.getMessage());
                                    messages.get(index).setScheduleOn(msg.getScheduleOn());
                                    messages.get(index).setStatus(msg.getStatus());

                                    databaseHelper.updateMessage(chatid, Integer.parseInt(msg.getMessageLocalId()), msg.getMessage());
                                    databaseHelper.updateMessage2(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()), msg.getScheduleOn());
                                    databaseHelper.updateMessageStatus1(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()),msg.getStatus());
                                    insertChatItemToThread(msg);

                                    updateView();
                                }
                            }
                            sendLock = false;
                        } catch (Exception e) {
                            e.printStackTrace();
                            setMessageAsFailed(msg);
                            sendLock = false;
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        setMessageAsFailed(msg);
                        sendLock = false;
                    }
                });
           }

        } else {
            setMessageAsFailed(msg);

            sendLock = false;
        }
    }
    private void setNotificationChannel(Message message) {
        // Kept in a static field so it lives at class level rather than per activity. Each call
        // overwrites it, in step with the single shared alarm above.
        mess= message.getMessage();
        AlarmManager alarmManagerAlaram = (AlarmManager) getApplicationContext().getSystemService(ALARM_SERVICE);
        Intent intent1 = new Intent(ChatActivity.this, AlarmReceiver.class);

        // Request code 100 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every call, so
        // setting a new alarm replaces the earlier one. Only one meeting reminder is pending at a
        // time.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(ChatActivity.this, 100, intent1, PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar c = Calendar.getInstance();
        String st = message.getScheduleOn();
        System.out.println("ChatActivity.setNotificationChannel" + st);

        Log.d("ess", st);

        // Schedule strings must match this pattern. On a ParseException the calendar keeps the
        // current time.
        SimpleDateFormat sdf_read = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        Date date = null;
        String dayOfTheWeek = null;
        String day = null;
        // `day` is in the format dd
        String monthString = null;
        // `monthString` is in the format MMM
        String monthNumber = null;
        // `monthNumber` is in the format MM
        String year = null;
        // `year` is in the format yyyy
        try {
            date = sdf_read.parse(st);
            dayOfTheWeek = (String) DateFormat.format("EEEE", date);
            day = (String) DateFormat.format("dd", date);
            monthString = (String) DateFormat.format("MMM", date);
            monthNumber = (String) DateFormat.format("MM", date);
            System.out.println("ChatActivity.setNotificationChannel" + day + monthString + monthNumber+date.getHours());
            String timeStart = String.valueOf(date.getTime());
            year = (String) DateFormat.format("yyyy", date);

            Log.d("dt",String.valueOf(date));
            Log.d("mn",String.valueOf(date.getMonth()));
            Log.d("mn1",String.valueOf(date.getYear()));
            Log.d("mn2",String.valueOf(date.getDay()));
            Log.d("mn11",String.valueOf(date.getTime()));

            Log.d("dayOfTheWeek",dayOfTheWeek);
            Log.d("day",day);
            Log.d("monthString",monthString);
            Log.d("monthNumber",monthNumber);
            Log.d("year",year);


            System.out.println("ChatActivity.addCalendarEvent" + date + "and " );
            // Calendar months are zero-based
            if (date.getHours() < 12) {
                // Fields come from the formatted strings, so a month of "07" becomes Calendar
                // month 6. Year, month and day are re-parsed from text, so they must be numeric,
                // which the dd, MM and yyyy patterns ensure.
                c.set(Integer.parseInt(year), Integer.parseInt(monthNumber) - 1, Integer.parseInt(day), date.getHours(), date.getMinutes(), date.getSeconds());
                c.set(Calendar.AM_PM, Calendar.AM);
            } else {
                c.set(Integer.parseInt(year), Integer.parseInt(monthNumber) - 1, Integer.parseInt(day), date.getHours() + 1, date.getMinutes(), date.getSeconds());
                c.set(Calendar.AM_PM, Calendar.PM);
            }
            // Formatted only for the log line below. The alarm uses c directly.
            String strDate = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date(c.getTimeInMillis()));

            System.out.println("ChatActivity.onCreate ccu " + strDate);


        } catch (ParseException e) {
            e.printStackTrace();


        }
        // Reminder fires ten minutes before the scheduled time
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 600000 ms is 10 × 60 × 1000. If parsing failed above, c still holds the current
            // time, so the alarm targets ten minutes in the past and AlarmManager delivers it at
            // once. Below API 19 no alarm is set at all.
            alarmManagerAlaram.setExact(AlarmManager.RTC_WAKEUP, c.getTimeInMillis()-600000, pendingIntent);
        }
    }
    /**
     * Edits an existing meeting. datettime becomes the new schedule and edit the new text, keyed
     * by the server message id. The dialog is dismissed only after a 200 reply, so on a failed
     * call it stays open.
     */
    public void sendMeetingRequestToServer1(final Message msg, final Dialog dialog, final String datettime, final String edit) {
        sendLock = true;
        if (Internet_Conectivity.isConnected()) {
            final String mediatype;
            if (msg.getChattype() == 0) {
                mediatype = "text";
            } else if (msg.getChattype() == 5) {
                mediatype = "meeting";
            } else {
                mediatype = "media";
            }
            System.out.println("REQUEST TIME: " + msg.getSendon() + " || " + msg.getMessage());
            MeetingSenderModel senderModel = new MeetingSenderModel(
                    String.valueOf(msg.getChatthreadid()), String.valueOf(msg.getSenderid()), String.valueOf(msg.getReceiverid()), mediatype, msg.getMessage(), msg.getScheduleOn());
            restApi.updateMeeting(datettime, msg.getMessageId(),edit).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        if (response.code() == 200) {

                            // Dismissed before the list lookup, so the dialog closes even if the
                            // later updates throw and the message is marked failed.
                            dialog.dismiss();
                            int index = findIndex(msg.getMessageLocalId());
                            messages.get(index).setMessageId(msg.getMessageId());
                            messages.get(index).setMessage(edit);


                            // The new time goes to the database here. The in-memory entry only
                            // receives the new id and text above.
                            databaseHelper.updateMessage2(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()), datettime);
                            databaseHelper.updateMessage1(msg.getMessageId(), Integer.parseInt(msg.getMessageLocalId()), edit);
                            insertChatItemToThread(msg);

                            updateView1();
                            sendLock = false;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        setMessageAsFailed(msg);
                        sendLock = false;
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    setMessageAsFailed(msg);
                    sendLock = false;
                }
            });
        } else {
            setMessageAsFailed(msg);

            sendLock = false;
        }
    }
}
