package io.quaretro.csiro.chat;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;
import android.widget.Toast;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DataBaseHelper;
import com.taltetra.quaretro.model.MeetingSenderModel;
import com.taltetra.quaretro.model.Message;
import com.google.android.exoplayer2.Player;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;
import io.quaretro.csiro.utils.DateHelper;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import okhttp3.ResponseBody;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatActivity extends AppCompatActivity implements View.OnClickListener, ImagePickerListener,
        Player.EventListener {

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    ArrayList<Message> messages = new ArrayList<>();

    ChatAdapter chatAdapter;
    AppUser appuser;
    String blockStat,threadsenderid;
    DataBaseHelper databaseHelper;
    /**
     * Chosen schedule parts. m is zero-based like Calendar.MONTH, and h is 0-23.
     */
    int y,m,d,h,mi;
    /**
     * date is "year-month-day" with a one-based, unpadded month and day, so the 5th of March ends
     * in "-3-5". time is "hour:minute" on a 24-hour clock, unpadded, so 9:05 becomes "9:5".
     */
    String date,time,date1;
    private DatePickerDialog.OnDateSetListener mDateSetListener;
    private TimePickerDialog.OnTimeSetListener mTimeSetListener;

    String chatthreadid;

    RestApi restApi;

    /**
     * Raised when a meeting request starts. It is lowered by the request callbacks and by the
     * offline branch.
     */
    boolean sendLock = false;



    /**
     * Opens a bottom sheet for picking a new date, time and note for a meeting. meagefId is passed
     * unchanged as the id of the meeting being rescheduled.
     */
    private void openMeetingDialogForReschedule(String meagefId) {

        final Dialog dialog = new Dialog(this);

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.schedule_meeting);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        final LinearLayout date_lin,time_lin;
        date_lin = (LinearLayout) dialog.findViewById(R.id.date_lin);
        time_lin = (LinearLayout) dialog.findViewById(R.id.time_lin);

        final MontserratTextView meeting_date ;
        final MontserratTextView meeting_time ;
        final MontserratTextView remaing;
        final MontserratTextView button ;
        final MontserratEditText meeting_edit ;

        meeting_date = (MontserratTextView) dialog.findViewById(R.id.meeting_date_txt);
        meeting_time = (MontserratTextView) dialog.findViewById(R.id.meeting_time_txt);
        remaing = (MontserratTextView) dialog.findViewById(R.id.char_remain);
        button = (MontserratTextView) dialog.findViewById(R.id.submit_meeting);
        meeting_edit = (MontserratEditText) dialog.findViewById(R.id.meeting_edittext);


        // The stored theme must be a string Color.parseColor accepts, such as "#RRGGBB". The tint
        // is skipped only when the value is empty.
        if (!(PrefUtil.getString(getApplicationContext(), "eventtheme")).isEmpty()) {
            String eventTheme = PrefUtil.getString(getApplicationContext(), "eventtheme");
            button.getBackground().setColorFilter(Color.parseColor(eventTheme), PorterDuff.Mode.SRC_IN);
        }

        try {
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            int hour = c.getTime().getHours();
            int min = c.getTime().getMinutes();

            // Calendar.MONTH is zero-based, so 1 is added for the text form.
            date = year + "-" + (month + 1) + "-" + day;
            meeting_date.setText(Utils.getDateFromStringDate1(date));
            // hour is 0-23, so anything from 12 on is PM.
            String aMpM = (hour < 12) ? "AM" : "PM";

            // Seeds the fields with the current moment so that submitting without using either
            // picker schedules "now".
            h = c.getTime().getHours();
            mi = c.getTime().getMinutes();
            y = c.get(Calendar.YEAR);
            m = c.get(Calendar.MONTH);
            d = c.get(Calendar.DAY_OF_MONTH);

            time = hour + ":" + min;
            meeting_time.setText(Utils.getDateFromStringDate2(time, aMpM));
            meeting_edit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Counts the trimmed text against a 50-character limit. For example, 48
                    // characters shows "2 chars left" and 49 shows "1 char left". Above 50 the
                    // label is left as it was. Empty or whitespace-only text shows the limit
                    // message.
                    String sh = meeting_edit.getText().toString().trim();
                    if(!sh.isEmpty()) {
                        if (sh.length() <= 50) {
                            int left = 50 - sh.length();
                            if(left==1||left==0){
                                remaing.setText(left + " char left");
                            }else{
                                remaing.setText(left + " chars left");
                            }
                        }
                    }else{
                        remaing.setText("Max 50 chars");
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
          button.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {
                  try {
                      String date5 = Utils.getFormattedDateTime(date + " " + time + ":00");
                      // Stays empty when the parsing below throws ParseException; the request is
                      // then still sent, with an empty schedule.
                      String dateonSchedule="";
                      System.out.println("ggg>>"+date5+ "all values"+y+m+d+h+mi);
                      try {
                          String dat = "2019-06-27 13:53:00";
                          Date date4 = DateHelper.stringToDate(dat);

                          Date date6 = new Date();

                          Calendar calendar = Calendar.getInstance();
                          // set(y, m, d, h, mi) keeps the current seconds and milliseconds from
                          // getInstance(), so the schedule carries the seconds of the tap, not
                          // zero.
                          calendar.set(y, m, d, h, mi);
                          Date currentTime = calendar.getTime();

                          System.out.println("ggg on che" + date6 + " and " + currentTime);


                          System.out.println("ChatActivity.onClick");

                          System.out.println("ggg pro" + DateHelper.dateToString(date6) + "main date" + date6);


                          // The schedule sent comes from the y/m/d/h/mi fields, not from date5.
                          dateonSchedule = DateHelper.dateToString(currentTime);
                          Date date2 = DateHelper.stringToDate(date5);


                          System.out.println("ggg minus" + date4 + "and" + date2);

                      } catch (ParseException e) {
                          e.printStackTrace();
                      }

                      System.out.println("ChatActivity.onClickvvv" + date5);
                      // Only an empty string is rejected here; text of spaces alone is still sent.
                      if (!meeting_edit.getText().toString().isEmpty()) {
                          sendMeetingRequestForReschedule(dialog, meeting_edit.getText().toString(),dateonSchedule,meagefId);
                      } else {
                          Toast.makeText(ChatActivity.this, "Lets add something ", Toast.LENGTH_SHORT).show();
                      }

                  }catch (Exception e){
                      e.printStackTrace();
                  }


              }
          });


        } catch (Exception e) {
            e.printStackTrace();
        }
        date_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);


                mDateSetListener = new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                        selectedMonth = selectedMonth + 1;

                         date = selectedYear + "-" + selectedMonth + "-" + selectedDay;
                        meeting_date.setText(Utils.getDateFromStringDate1(date));
                         y=selectedYear;
                         // m goes back to zero-based, as Calendar.set expects, while date keeps
                         // the one-based month. For example, picking March gives selectedMonth 3
                         // in the string and m = 2.
                         m=selectedMonth-1;
                         d=selectedDay;

                    }
                };
                DatePickerDialog datePickerDialog = new DatePickerDialog(ChatActivity.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        mDateSetListener, year, month, day);

                // The minimum is one second before now so today stays selectable while earlier
                // days are blocked; the time picker sets no such limit, so an earlier hour today
                // can still be chosen.
                datePickerDialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);
                datePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                datePickerDialog.show();
            }
        });
        time_lin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Calendar mcurrentTime = Calendar.getInstance();
                int hour =mcurrentTime.getTime().getHours();
                int minute = mcurrentTime.getTime().getMinutes();
                mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int mhour, int mmin) {
                        System.out.println("ChatActivity.onTimeSet"+mhour+mmin);

                        time = mhour + ":" + mmin;
                        h=mhour;
                        mi=mmin;
                        String aMpM = (mhour < 12) ? "AM" : "PM";
                        meeting_time.setText(Utils.getDateFromStringDate2(time, aMpM));

                    }
                };




                // false selects the 12-hour picker, while the listener still receives a 0-23 hour.
                TimePickerDialog timePickerDialog = new TimePickerDialog(ChatActivity.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth,
                        mTimeSetListener, hour, minute, false);

                timePickerDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                timePickerDialog.show();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        WindowManager.LayoutParams wlmp = new WindowManager.LayoutParams();
        wlmp.copyFrom(dialog.getWindow().getAttributes());

        wlmp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wlmp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        wlmp.gravity = Gravity.BOTTOM;

        try {
            // Shown only once, so a dialog already on screen is not shown again.
            if (!dialog.isShowing())
                dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }


        wlmp.windowAnimations = R.style.DialogAnimationFromBottom1;

        // The width, gravity and animation are applied to the window after show().
        dialog.getWindow().setAttributes(wlmp);

    }

    /**
     * Adds the reschedule to the list and the database before the server answers. The message id
     * is "-1" until a reply supplies one. languageResult carries the original meeting's message
     * id.
     */
    private void sendMeetingRequestForReschedule(Dialog dialog,String message,String messageofmee, String languageResult) {

        sendLock = true;


        Message chatItem = new Message();
        // chatthreadid must be an integer string. Otherwise parseInt throws NumberFormatException
        // here, outside any catch.
        chatItem.setChatthreadid(Integer.parseInt(chatthreadid));
        chatItem.setMessageId("-1");
        // The other participant receives and the current user sends, so the item is marked as read
        // on creation.
        chatItem.setReceiverid(appuser.getAppuserid());
        chatItem.setSenderid(Integer.parseInt(QuaretroApplication.getAppUserId()));


        // 5 = meeting message
        chatItem.setChattype(5);
        chatItem.setMessage(message);
        chatItem.setSenderdeleted("false");
        chatItem.setReceiverdelted("false");
        chatItem.setSendon(Utils.getLocalDateToGMT()); // returns gmt time
        chatItem.setIsread(1);
        chatItem.setScheduleOn(messageofmee);
        chatItem.setStatus("schedule");
        System.out.println("ChatActivity.sendMeetingRequest" + messageofmee);
        try {
            // The local row id is the key findIndex and the database updates use later. If the
            // insert throws, the item is still shown and sent without it.
            chatItem.setMessageLocalId(String.valueOf(databaseHelper.insertNewMessage(chatItem)));
        }catch (Exception e){
            e.printStackTrace();
        }

        messages.add(chatItem);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Runs after the add, so the last index is the new item.
                chatAdapter.notifyItemInserted(messages.size()-1);
                recyclerView.smoothScrollToPosition(messages.size()-1);
            }
        });
        if (dialog != null) {
            dialog.dismiss();
        }
        // Called after the dialog is dismissed, so the sheet closes without waiting for the
        // network.
        sendMeetingRequestForRescheduleTOServer(chatItem,languageResult);
    }

    /**
     * Sends a reschedule, or a cancellation when the thread is blocked, and then updates the
     * matching local item. Offline, the item is marked as failed right away.
     */
    private void sendMeetingRequestForRescheduleTOServer(Message chatItem,String messageid) {

        String eventId = PrefUtil.getString(getApplicationContext(), "eventid");

        sendLock = true;


        if (Internet_Conectivity.isConnected()) {
            String messageType;
            // 0 = text message, 5 = meeting message
            if (chatItem.getChattype() == 0) {
                messageType = "text";

            } else if(chatItem.getChattype()==5){

                messageType="meeting";

            }else {
                messageType = "media";
            }

            System.out.println("REQUEST TIME: " + chatItem.getSendon() + " || " + chatItem.getMessage());


            MeetingSenderModel meetingSenderModel = new MeetingSenderModel(String.valueOf(chatItem.getChatthreadid()),
                    String.valueOf(chatItem.getSenderid()), String.valueOf(chatItem.getReceiverid()),
                    messageType, chatItem.getMessage(), chatItem.getScheduleOn());

            // A case-insensitive "yes" sends the update with status "cancelled" and the item's own
            // message id instead of messageid. When blockStat is anything else, a "reschedule" is
            // sent against messageid.
            if (blockStat.equalsIgnoreCase("yes")) {


                // When the current user started the thread, the BlockReceiver endpoint is used;
                // otherwise the BlockSender one.
                if (threadsenderid.equalsIgnoreCase(QuaretroApplication.APP_USER_ID)) {
                      restApi.sendMeetingRequestForUpdateWithBlockReceiver(String.valueOf(chatItem.getChatthreadid()),
                        String.valueOf(chatItem.getSenderid()), String.valueOf(chatItem.getReceiverid()),
                         "meeting", chatItem.getMessage(), chatItem.getScheduleOn(),
                        eventId, chatItem.getSendon(),"cancelled",chatItem.getMessageId(),"1", blockStat)
                                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            if (response.code() == 200) {
                                String json = response.body().string();
                                System.out.println("ChatActivity.onResponse meeting cancel left user"+json);

                                // The item is looked up by local row id, since its server id may
                                // still be the placeholder.
                                int index = findIndex(chatItem.getMessageLocalId());
                                System.out.println("ChatActivity.onResponse"+index);


                                messages.get(index).setMessageId(chatItem.getMessageId());
                                messages.get(index).setMessage(chatItem.getMessage());
                                messages.get(index).setScheduleOn(chatItem.getScheduleOn());
                                messages.get(index).setStatus("cancelled");


                                // Updates the schedule, the text and the status for the same local
                                // row, keeping the database in step with the list entry above.
                                databaseHelper.updateMessage2(chatItem.getMessageId(), Integer.parseInt(chatItem.getMessageLocalId()),chatItem.getScheduleOn());
                                databaseHelper.updateMessage1(chatItem.getMessageId(), Integer.parseInt(chatItem.getMessageLocalId()),chatItem.getMessage());
                                databaseHelper.updateMessageStatus1(chatItem.getMessageId(), Integer.parseInt(chatItem.getMessageLocalId()),"cancelled");


                                insertChatItemToThread(chatItem);
                                updateView1();

                                sendLock = false;


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            setMessageAsFailed(chatItem);
                            sendLock = false;
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        setMessageAsFailed(chatItem);
                        sendLock = false;
                    }
                });
                    } else {
                    restApi.sendMeetingRequestForUpdateWithBlockSender(String.valueOf(chatItem.getChatthreadid()),
                            String.valueOf(chatItem.getSenderid()), String.valueOf(chatItem.getReceiverid()),
                            "meeting", chatItem.getMessage(), chatItem.getScheduleOn(),
                            eventId, chatItem.getSendon(),"cancelled",chatItem.getMessageId(),"1", blockStat)
                            .enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    try {
                                        if (response.code() == 200) {
                                            String json = response.body().string();
                                            System.out.println("ChatActivity.onResponse meeting cancel left user"+json);

                                            int index = findIndex(chatItem.getMessageLocalId());
                                            System.out.println("ChatActivity.onResponse"+index);


                                            messages.get(index).setMessageId(chatItem.getMessageId());
                                            messages.get(index).setMessage(chatItem.getMessage());
                                            messages.get(index).setScheduleOn(chatItem.getScheduleOn());
                                            messages.get(index).setStatus("cancelled");


                                            databaseHelper.updateMessage2(chatItem.getMessageId(), Integer.parseInt(chatItem.getMessageLocalId()),chatItem.getScheduleOn());
                                            databaseHelper.updateMessage1(chatItem.getMessageId(), Integer.parseInt(chatItem.getMessageLocalId()),chatItem.getMessage());
                                            databaseHelper.updateMessageStatus1(chatItem.getMessageId(), Integer.parseInt(chatItem.getMessageLocalId()),"cancelled");


                                            insertChatItemToThread(chatItem);
                                            updateView1();

                                            sendLock = false;


                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        setMessageAsFailed(chatItem);
                                        sendLock = false;
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    setMessageAsFailed(chatItem);
                                    sendLock = false;
                                }
                            });
                }

            } else {

                restApi.sendMeetingRequestForUpdateWithOutBlock(String.valueOf(chatItem.getChatthreadid()),
                        String.valueOf(chatItem.getSenderid()), String.valueOf(chatItem.getReceiverid()),
                        "meeting", chatItem.getMessage(), chatItem.getScheduleOn(),
                        eventId, chatItem.getSendon(),"reschedule",messageid, blockStat)
                                .enqueue(new Callback<ResponseBody>() {
                                    @Override
                                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                        try {
                                            if (response.code() == 200) {

                                                String json = response.body().string();
                                                System.out.println("meeting res"+json);
                                                JSONObject obj = new JSONObject(json);
                                                // The body must be a JSON object with a "chatid"
                                                // string. Otherwise getString throws JSONException,
                                                // and the catch below marks the message as failed.
                                                String chatId = obj.getString("chatid");


                                                int index = findIndex(chatItem.getMessageLocalId());

                                                System.out.println("ChatActivity.onResponse index for send meeting " + index);

                                                // -1 means the local item is no longer in the list,
                                                // so neither the list nor the database is touched.
                                                if (index != -1) {


                                                    // The server's chatid replaces the "-1" placeholder
                                                    // in memory and, through updateMessage, in the
                                                    // database.
                                                    messages.get(index).setMessageId(chatId);
                                                    messages.get(index).setMessage(chatItem.getMessage());
                                                    messages.get(index).setScheduleOn(chatItem.getScheduleOn());
                                                    messages.get(index).setStatus(chatItem.getStatus());


                                                    databaseHelper.updateMessage(chatId, Integer.parseInt(chatItem.getMessageLocalId()),chatItem.getMessage());
                                                    databaseHelper.updateMessage2(chatItem.getMessageId(), Integer.parseInt(chatItem.getMessageLocalId()),chatItem.getScheduleOn());
                                                    databaseHelper.updateMessageStatus1(chatItem.getMessageId(), Integer.parseInt(chatItem.getMessageLocalId()),chatItem.getStatus());

                                                    insertChatItemToThread(chatItem);

                                                    updateView();



                                                }

                                            }
                                            // Cleared for any completed response in this branch,
                                            // whether or not it was a 200.
                                            sendLock = false;

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            setMessageAsFailed(chatItem);
                                            sendLock = false;
                                        }
                                    }

                                    @Override
                                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                                        setMessageAsFailed(chatItem);
                                        sendLock = false;

                                    }


                                });
            }


        } else {
            setMessageAsFailed(chatItem);
            sendLock = false;
        }
    }

    /**
     * Entry point for rescheduling an existing meeting; the dialog carries its message id through
     * to the send.
     */
    public void rescheduleMeetingRequestForRightUser(Message message) {

        openMeetingDialogForReschedule(message.getMessageId());


    }

    /**
     * Sends new text and a new time for the meeting lastmeet. The list and database are refreshed
     * from lastmeet's existing fields, and the dialog closes only on a 200 reply.
     */
    private void rescheduleRight(Dialog dialog,String message,String messageofmee, Message lastmeet) {
        String eventId = PrefUtil.getString(getApplicationContext(), "eventid");

        sendLock = true;


        if (Internet_Conectivity.isConnected()) {

            System.out.println("REQUEST TIME: " + lastmeet.getSendon() + " || " + lastmeet.getMessage());

            MeetingSenderModel meetingSenderModel = new MeetingSenderModel(String.valueOf(lastmeet.getChatthreadid()),
                    String.valueOf(lastmeet.getSenderid()), String.valueOf(lastmeet.getReceiverid()),
                    "", lastmeet.getMessage(), lastmeet.getScheduleOn());


                    restApi.sendMeetingRequestForUpdate(String.valueOf(lastmeet.getChatthreadid()),
                            String.valueOf(lastmeet.getSenderid()), String.valueOf(lastmeet.getReceiverid()),
                            "meeting", message, messageofmee,
                            eventId, Utils.getLocalDateToGMT(),"reschedule",lastmeet.getMessageId(),"1", blockStat)
                            .enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    try {
                                        if (response.code() == 200) {

                                            if (dialog != null) {
                                                dialog.dismiss();
                                            }

                                            String json = response.body().string();
                                            System.out.println("ChatActivity.onResponse meeting reschedule right user"+json);

                                            // Matches on lastmeet's local row id, so lastmeet must
                                            // be an item that was stored locally.
                                            int index = findIndex(lastmeet.getMessageLocalId());

                                            messages.get(index).setMessageId(lastmeet.getMessageId());
                                            messages.get(index).setMessage(lastmeet.getMessage());
                                            messages.get(index).setScheduleOn(lastmeet.getScheduleOn());
                                            messages.get(index).setStatus("reschedule");


                                            databaseHelper.updateMessage2(lastmeet.getMessageId(), Integer.parseInt(lastmeet.getMessageLocalId()),lastmeet.getScheduleOn());
                                            databaseHelper.updateMessage1(lastmeet.getMessageId(), Integer.parseInt(lastmeet.getMessageLocalId()),lastmeet.getMessage());
                                            databaseHelper.updateMessageStatus1(lastmeet.getMessageId(), Integer.parseInt(lastmeet.getMessageLocalId()),"reschedule");


                                            insertChatItemToThread(lastmeet);
                                            updateView1();
                                            sendLock = false;


                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        setMessageAsFailed(lastmeet);
                                        sendLock = false;
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    setMessageAsFailed(lastmeet);
                                    sendLock = false;
                                }
                            });


        } else {
            setMessageAsFailed(lastmeet);
            sendLock = false;
        }
    }

}
