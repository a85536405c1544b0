package io.quaretro.csiro.chat;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DataBaseHelper;
import com.taltetra.quaretro.model.ChatThread;
import com.taltetra.quaretro.model.Message;
import com.google.android.exoplayer2.Player;

import io.quaretro.csiro.AlarmReceiver;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.DateHelper;
import io.quaretro.csiro.utils.Internet_Conectivity;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Screen for one chat thread. It shows messages from the local database first and then merges in
 * the server copy. It also handles taps, image picking and ExoPlayer events.
 */
public class ChatActivity extends AppCompatActivity
    implements View.OnClickListener, ImagePickerListener, Player.EventListener {


  @BindView(R.id.unblock_btn)
  TextView unblock_btn;
  RestApi restApi;
  DataBaseHelper databaseHelper;
  String date;
  @BindView(R.id.chat_icon_schedule)
  ImageView chat_icon_schedule;
  ChatThread chatThread;
  /**
   * While true, both fetch methods return at once without touching the list or the network.
   */
  boolean sendLock = false;
  boolean firstTimeLoad = false;
  String from = "";
  /**
   * Backing list for the views. The fetches clear and refill it, so entries added elsewhere do not
   * survive a reload.
   */
  ArrayList<Message> messages = new ArrayList<>();
  String chatthreadid, threadsenderid, blockStat;
  int d;
  Dialog dialog = null;
  boolean isInternetConnected;
  /**
   * The request is enqueued asynchronously, so the local reload below always runs first and the
   * server result merges in later from the callback. The flag argument is not read.
   */
  private void fetchServerData(boolean flag) {
    System.out.println("ChatActivity.fetchServerData" + sendLock);
    if (sendLock == true) {
      return;
    }
    if (Internet_Conectivity.isConnected()) {

      // Builds a filter such as "(chatthreadid=42)" for thread 42. Results come newest first.
      String filter = "(chatthreadid=" +
          chatthreadid + ")";
      String order = "chatid DESC";
      restApi
          .getChat(filter, order)
          .enqueue(
              new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                  try {
                    String s = response.body().string();
                    JSONObject message = new JSONObject(s);
                    System.out.println("message--->" + s);
                    JSONArray chats = message.getJSONArray("resource");
                    int chatLength = chats.length();
                    boolean didChange = false;
                    boolean didChanged = false;
                    // Set on any response whose body parsed far enough to reach the loop, even if
                    // it holds no chats.
                    firstTimeLoad = true;
                    for (int i = 0; i < chatLength; i++) {
                      JSONObject chat = chats.getJSONObject(i);
                      String chatId = chat.getString("chatid");
                      if (chat.getString("chattype").equalsIgnoreCase("meeting")) {
                        // Both ids must be numeric; a bad value aborts the whole update
                        int reciever = Integer.parseInt(chat.getString("senderid"));
                        int sender = Integer.parseInt(QuaretroApplication.getAppUserId());
                      }
                      // Unknown chat ids are mapped to a local Message. Known ids only get their
                      // deletion flags and meeting status refreshed.
                      if (!databaseHelper.doesMessageExists(chatId)) {
                        System.out.println("ChatActivity.onResponse message not exists");
                        Message msg = new Message();
                        msg.setMessageLocalId("");
                        msg.setMessageId(chatId);
                        msg.setChatthreadid(Integer.parseInt(chat.getString("chatthreadid")));
                        msg.setSenderid(Integer.parseInt(chat.getString("senderid")));
                        msg.setReceiverid(Integer.parseInt(chat.getString("receiverid")));
                        // Type codes: text 0, video 2, a meeting sent by this user 5, a meeting
                        // from anyone else 4, any other type 1.
                        if (chat.getString("chattype").equalsIgnoreCase("text")) {
                          msg.setChattype(0);
                        } else if (chat.getString("chattype").equalsIgnoreCase("meeting")) {
                          // Compared as strings, ignoring case, so "7" and "07" count as different
                          // senders.
                          if (chat.getString("senderid").equalsIgnoreCase(QuaretroApplication.APP_USER_ID)) {
                            msg.setChattype(5);
                          } else {
                            msg.setChattype(4);
                          }
                        } else if (chat.getString("chattype").equalsIgnoreCase("video")) {
                          msg.setChattype(2);
                        } else {
                          msg.setChattype(1);
                        }
                        System.out.println("message--->" + chat.getString("message"));
                        msg.setMessage(chat.getString("message"));
                        msg.setSenderdeleted(chat.getString("senderdeleted"));
                        msg.setReceiverdelted(chat.getString("receiverdeleted"));
                        msg.setScheduleOn(chat.getString("scheduledon"));
                        msg.setStatus(chat.getString("meetingstatus"));
                        String date = chat.getString("sendon");
                        DateHelper.formatServerDate(date);
                        msg.setSendon(date);
                        msg.setIsread(Integer.parseInt(chat.getString("isread")));
                        // Only an unblocked thread ("no", any case) stores and shows new messages.
                        // didChange is still set, so the view refreshes either way. A null
                        // blockStat throws and ends the whole update.
                        if (blockStat.equalsIgnoreCase("no")) {

                          // The row id returned by the insert becomes the local id as text.
                          msg.setMessageLocalId(
                              String.valueOf(databaseHelper.insertNewMessage(msg)));
                          insertChatItemToThread(msg);
                          messages.add(msg);
                        }
                        didChange = true;
                      } else {
                        // Failures here are caught per message, so one bad entry does not stop the
                        // remaining chats.
                        try {
                          databaseHelper.updateMessageStatus(chatId, chat.getString("senderdeleted"), chat.getString("receiverdeleted"));
                          databaseHelper.updateMessageStatusForCheck(chatId, chat.getString("meetingstatus"));
                          if (chat.getString("chattype").equalsIgnoreCase("meeting")) {
                            // findIndex1 yields -1 when the chat is not in the current list. The
                            // in-memory status is then left alone.
                            int index = findIndex1(chatId);
                            if (index != -1) {
                              messages.get(index).setStatus(chat.getString("meetingstatus"));
                            }
                          }

                        } catch (Exception e) {
                          e.printStackTrace();
                        }
                        didChanged = true;
                      }

                    }
                    // Local sender messages whose id is "0" are appended again as partial copies
                    // holding text, deletion flags, schedule and status. The list is fetched anew
                    // on every access in this loop.
                    for (int k = 0; k < databaseHelper.getLocalSenderMessages(chatthreadid).size(); k++) {
                      if (databaseHelper.getLocalSenderMessages(chatthreadid).get(k).getMessageId().equalsIgnoreCase("0")) {
                        final Message msg = new Message();
                        msg.setMessage(databaseHelper.getLocalSenderMessages(chatthreadid).get(k).getMessage());
                        msg.setSenderdeleted(databaseHelper.getLocalSenderMessages(chatthreadid).get(k).getSenderdeleted());
                        msg.setReceiverdelted(databaseHelper.getLocalSenderMessages(chatthreadid).get(k).getReceiverdelted());

                        msg.setScheduleOn(databaseHelper.getLocalSenderMessages(chatthreadid).get(k).getScheduleOn());
                        msg.setStatus(databaseHelper.getLocalSenderMessages(chatthreadid).get(k).getStatus());

                        messages.add(msg);
                      }
                    }
                    // New rows and updated rows refresh through different view methods; both may
                    // run.
                    if (didChange) {
                      updateView();
                    }
                    if (didChanged) {
                      updateView1();

                    }
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                }

                // Network errors are ignored, so the list loaded from the database stays on
                // screen.
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
              });
    }
    // Rebuilds the list from the database whatever the connectivity. This runs before any server
    // response arrives.
    try {
      if (!messages.isEmpty()) {
        messages.clear();
      }
      // If the thread was started by the current user, the sender query is used; otherwise the
      // general one is.
      if (threadsenderid.equalsIgnoreCase(QuaretroApplication.getAppUserId())) {
        messages.addAll(databaseHelper.getLocalSenderMessages(chatthreadid));
      } else {
        messages.addAll(databaseHelper.getLocalMessages(chatthreadid));
      }
      updateView();

    } catch (Exception e) {
      e.printStackTrace();
    }

    // This field is checked separately from Internet_Conectivity.isConnected(). When it is false,
    // the list is rebuilt a second time and the offline view is used instead.
    if (!isInternetConnected) {
      try {
        if (!messages.isEmpty()) {
          messages.clear();
        }
        if (threadsenderid.equalsIgnoreCase(QuaretroApplication.getAppUserId())) {
          messages.addAll(databaseHelper.getLocalSenderMessages(chatthreadid));
        } else {
          messages.addAll(databaseHelper.getLocalMessages(chatthreadid));

        }
        updateViewOffline();

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }
  /**
   * The body matches fetchServerData line for line, so a change to one needs the same change in
   * the other.
   */
  private void fetchServerDataNew(boolean flag) {
    System.out.println("ChatActivity.fetchServerData" + sendLock);
    if (sendLock == true) {
      return;
    }
    if (Internet_Conectivity.isConnected()) {

      String filter = "(chatthreadid=" +
          chatthreadid + ")";
      String order = "chatid DESC";
      restApi
          .getChat(filter, order)
          .enqueue(
              new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                  try {
                    String s = response.body().string();
                    JSONObject message = new JSONObject(s);
                    System.out.println("message--->" + s);
                    JSONArray chats = message.getJSONArray("resource");
                    int chatLength = chats.length();
                    boolean didChange = false;
                    boolean didChanged = false;
                    firstTimeLoad = true;
                    for (int i = 0; i < chatLength; i++) {
                      JSONObject chat = chats.getJSONObject(i);
                      String chatId = chat.getString("chatid");
                      if (chat.getString("chattype").equalsIgnoreCase("meeting")) {
                        // Both ids must be numeric; a bad value aborts the whole update
                        int reciever = Integer.parseInt(chat.getString("senderid"));
                        int sender = Integer.parseInt(QuaretroApplication.getAppUserId());
                      }
                      if (!databaseHelper.doesMessageExists(chatId)) {
                        System.out.println("ChatActivity.onResponse message not exists");
                        Message msg = new Message();
                        msg.setMessageLocalId("");
                        msg.setMessageId(chatId);
                        msg.setChatthreadid(Integer.parseInt(chat.getString("chatthreadid")));
                        msg.setSenderid(Integer.parseInt(chat.getString("senderid")));
                        msg.setReceiverid(Integer.parseInt(chat.getString("receiverid")));
                        if (chat.getString("chattype").equalsIgnoreCase("text")) {
                          msg.setChattype(0);
                        } else if (chat.getString("chattype").equalsIgnoreCase("meeting")) {
                          if (chat.getString("senderid").equalsIgnoreCase(QuaretroApplication.APP_USER_ID)) {
                            msg.setChattype(5);
                          } else {
                            msg.setChattype(4);
                          }
                        } else if (chat.getString("chattype").equalsIgnoreCase("video")) {
                          msg.setChattype(2);
                        } else {
                          msg.setChattype(1);
                        }
                        System.out.println("message--->" + chat.getString("message"));
                        msg.setMessage(chat.getString("message"));
                        msg.setSenderdeleted(chat.getString("senderdeleted"));
                        msg.setReceiverdelted(chat.getString("receiverdeleted"));
                        msg.setScheduleOn(chat.getString("scheduledon"));
                        msg.setStatus(chat.getString("meetingstatus"));
                        String date = chat.getString("sendon");
                        DateHelper.formatServerDate(date);
                        msg.setSendon(date);
                        msg.setIsread(Integer.parseInt(chat.getString("isread")));
                        if (blockStat.equalsIgnoreCase("no")) {

                          msg.setMessageLocalId(
                              String.valueOf(databaseHelper.insertNewMessage(msg)));
                          insertChatItemToThread(msg);
                          messages.add(msg);
                        }
                        didChange = true;
                      } else {
                        try {
                          databaseHelper.updateMessageStatus(chatId, chat.getString("senderdeleted"), chat.getString("receiverdeleted"));
                          databaseHelper.updateMessageStatusForCheck(chatId, chat.getString("meetingstatus"));
                          if (chat.getString("chattype").equalsIgnoreCase("meeting")) {
                            int index = findIndex1(chatId);
                            if (index != -1) {
                              messages.get(index).setStatus(chat.getString("meetingstatus"));
                            }
                          }

                        } catch (Exception e) {
                          e.printStackTrace();
                        }
                        didChanged = true;
                      }

                    }
                    for (int k = 0; k < databaseHelper.getLocalSenderMessages(chatthreadid).size(); k++) {
                      if (databaseHelper.getLocalSenderMessages(chatthreadid).get(k).getMessageId().equalsIgnoreCase("0")) {
                        final Message msg = new Message();
                        msg.setMessage(databaseHelper.getLocalSenderMessages(chatthreadid).get(k).getMessage());
                        msg.setSenderdeleted(databaseHelper.getLocalSenderMessages(chatthreadid).get(k).getSenderdeleted());
                        msg.setReceiverdelted(databaseHelper.getLocalSenderMessages(chatthreadid).get(k).getReceiverdelted());

                        msg.setScheduleOn(databaseHelper.getLocalSenderMessages(chatthreadid).get(k).getScheduleOn());
                        msg.setStatus(databaseHelper.getLocalSenderMessages(chatthreadid).get(k).getStatus());

                        messages.add(msg);
                      }
                    }
                    if (didChange) {
                      updateView();
                    }
                    if (didChanged) {
                      updateView1();

                    }
                  } catch (Exception e) {
                    e.printStackTrace();
                  }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
              });
    }
    try {
      if (!messages.isEmpty()) {
        messages.clear();
      }
      if (threadsenderid.equalsIgnoreCase(QuaretroApplication.getAppUserId())) {
        messages.addAll(databaseHelper.getLocalSenderMessages(chatthreadid));
      } else {
        messages.addAll(databaseHelper.getLocalMessages(chatthreadid));
      }
      updateView();

    } catch (Exception e) {
      e.printStackTrace();
    }

    if (!isInternetConnected) {
      try {
        if (!messages.isEmpty()) {
          messages.clear();
        }
        if (threadsenderid.equalsIgnoreCase(QuaretroApplication.getAppUserId())) {
          messages.addAll(databaseHelper.getLocalSenderMessages(chatthreadid));
        } else {
          messages.addAll(databaseHelper.getLocalMessages(chatthreadid));

        }
        updateViewOffline();

      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  /**
   * Static, so it outlives this activity. Each createNotification call overwrites it with the
   * latest message.
   */
  public static String mess = "";

  private void createNotification(String convertDate, String message) {
    mess = message;
    Context context = getApplicationContext();
    AlarmManager alarmManager =
        (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    Intent intent = new Intent(this, AlarmReceiver.class);
    // Request code 100 with an equal intent yields the same PendingIntent every call. Each new
    // alarm therefore replaces the previous one, and only one reminder is ever pending.
    PendingIntent broadcast =
        PendingIntent.getBroadcast(this, 100, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    Calendar cal = Calendar.getInstance();
    Log.d("ess", convertDate);
    System.out.println("ChatActivity.createNotification" + convertDate);
    // "hh" is the 12-hour field and no AM/PM marker is parsed. The default locale and time zone
    // apply.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
    String dateInString = convertDate;
    // If parsing fails, cal keeps the current time, so the alarm targets ten minutes in the past
    // and fires straight away.
    try {

      Date date = simpleDateFormat.parse(dateInString);

      String dayOfTheWeek = (String) DateFormat.format("EEEE", date); // Thursday
      String day = (String) DateFormat.format("dd", date); // 20
      String monthString = (String) DateFormat.format("MMM", date); // Jun
      String monthNumber = (String) DateFormat.format("MM", date); // 06
      System.out.println("ChatActivity.setNotificationChannel" + day + monthString + monthNumber + day);
      int hours = date.getHours();
      int timeInmillis = (int) date.getTime();
      String year = (String) DateFormat.format("yyyy", date); // 2013
      Log.d("dt", String.valueOf(date));
      Log.d("mn", String.valueOf(date.getMonth()));
      Log.d("mn1", String.valueOf(date.getYear()));
      Log.d("mn2", String.valueOf(date.getDay()));
      Log.d("mn11", String.valueOf(date.getTime()));
      Log.d("dayOfTheWeek", dayOfTheWeek);
      Log.d("day", day);
      Log.d("monthString", monthString);
      Log.d("monthNumber", monthNumber);
      Log.d("year", year);
      System.out.println("ChatActivity.addCalendarEvent" + date + "and ");
      // Calendar months are zero-based, so "06" becomes 5. Milliseconds keep the value taken at
      // Calendar.getInstance().
      cal.set(Integer.parseInt(year), Integer.parseInt(monthNumber) - 1, Integer.parseInt(day), date.getHours(), date.getMinutes(), date.getSeconds());
      System.out.println("ChatActivity.onCreate ccu " + new SimpleDateFormat("yyyy-MM-dd hh:mm:ss").format(new Date(cal.getTimeInMillis())));
    } catch (ParseException e) {
      e.printStackTrace();
    }

    // setExact exists only from API 19, so older devices get no alarm at all. A meeting parsed as
    // 03:00:00 rings at 02:50:00.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      // Fire ten minutes before the scheduled time
      alarmManager.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis() - (10 * 60 * 1000), broadcast);
    }
  }

  @Override
  public void onBackPressed() {
    // Coming from "home", back restarts QuaretroActivity in a fresh task with no transition
    // animation, so the user does not fall through to whatever was below. Otherwise the activity
    // just finishes.
    if (from != null && !from.isEmpty() && from.equalsIgnoreCase("home")) {
      try {
        // finish() is called first, and the dialog and player are still cleaned up afterwards. Any
        // exception in this block is swallowed.
        finish();
        Intent home = new Intent(getApplicationContext(), QuaretroActivity.class);
        home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(home);
        overridePendingTransition(0, 0);
        if (dialog != null && dialog.isShowing()) {
          dialog.dismiss();
        }
        releasePlayer();
      } catch (Exception e) {
        e.printStackTrace();
      }
    } else {
      try {
        finish();
        if (dialog != null && dialog.isShowing()) {
          dialog.dismiss();
        }
        releasePlayer();
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.chat_icon_schedule:
        // The meeting dialog opens only while the unblock button is hidden.
        if (unblock_btn.getVisibility() != View.VISIBLE) {
          openMeetingDialog();
        }
        break;


      case R.id.iv_doc1:
        checkPermission();
        break;

      case R.id.iv_send:
        sendChat();
        break;

      case R.id.unblock_btn:
        // The confirmation cannot be cancelled by tapping outside it; the user must pick yes or
        // no. "No" only closes the dialog, and "yes" unblocks with status "no".
        new AlertDialog.Builder(this)
            .setMessage(getResources().getString(R.string.are_you_sure_you_want_to_unblock))
            .setCancelable(false)

            .setPositiveButton(getResources().getString(R.string.yes_text), new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                unblockChat(chatThread, "no");
              }
            })
            .setNegativeButton(getResources().getString(R.string.no_text), new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {

              }
            })
            .show();
        break;
    }
  }
}
