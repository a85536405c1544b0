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
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.model.Message;
import com.google.android.exoplayer2.Player;
import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.DateHelper;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import java.io.IOException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class ChatActivity extends AppCompatActivity implements
        View.OnClickListener, ImagePickerListener, Player.EventListener {

    /**
     * date and time belong to the create dialog, and date1 and time1 to the update dialog. All are
     * unpadded strings such as "Y-3-5" and "9:5".
     */
    String date,date1;
    String time,time1;
    private DatePickerDialog.OnDateSetListener mDateSetListener;
    private TimePickerDialog.OnTimeSetListener mTimeSetListener;

    private DatePickerDialog.OnDateSetListener mDateSetListener1;
    private TimePickerDialog.OnTimeSetListener mTimeSetListener1;


    /**
     * Shows the meeting sheet for editing an existing message. The text is prefilled from the
     * message, while date and time reset to now. Submit hands the message, this dialog, the
     * formatted date-time and the edited text to sendMeetingRequestToServer1.
     */
    public void openMeetingDialogForUpdate(Message message) {
        Dialog updateMeetingDialog = new Dialog(this);
        updateMeetingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        updateMeetingDialog.setContentView(R.layout.schedule_meeting);
        // A transparent window background lets the layout's own shape and corners show.
        updateMeetingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        LinearLayout datelin = updateMeetingDialog.findViewById(R.id.date_lin);
        LinearLayout timelin = updateMeetingDialog.findViewById(R.id.time_lin);
        MontserratTextView meeting_date_txt = updateMeetingDialog.findViewById(R.id.meeting_date_txt);
        MontserratTextView meeting_time_txt = updateMeetingDialog.findViewById(R.id.meeting_time_txt);
        MontserratTextView submit_meeting = updateMeetingDialog.findViewById(R.id.submit_meeting);
        MontserratEditText meeting_edittext = updateMeetingDialog.findViewById(R.id.meeting_edittext);
        // The theme string must be a form Color.parseColor accepts, such as "#RRGGBB". It is only
        // applied when non-empty.
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            String color = PrefUtil.getString(getApplicationContext(), "eventtheme");
            submit_meeting.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        }
        try {

            Calendar c = Calendar.getInstance();
            final int year = c.get(Calendar.YEAR);
            final int month = c.get(Calendar.MONTH);
            final int day = c.get(Calendar.DAY_OF_MONTH);
            final int hours = c.getTime().getHours();
            final int min = c.getTime().getMinutes();
            // Calendar.MONTH is zero-based, hence + 1. Nothing is zero-padded, so month index 2,
            // day 5 gives "Y-3-5".
            date1 = year + "-" + (month + 1) + "-" + day;
            meeting_date_txt.setText(Utils.getDateFromStringDate1(date1));
            // AM/PM comes from the 24-hour value: hours 0 to 11 are AM and 12 to 23 are PM.
            String tod = hours < 12 ? "AM" : "PM";
            // Minutes are not padded: 9 hours and 5 minutes gives "9:5".
            time1 = hours + ":" + min;
            meeting_time_txt.setText(Utils.getDateFromStringDate2(time1, tod));
            meeting_edittext.setText(message.getMessage());
            // This puts the caret after the prefilled text.
            meeting_edittext.setSelection(meeting_edittext.length());
            // The submit button is only wired up when the defaults above were set without error
            try {
                submit_meeting.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ":00" adds seconds to the unpadded time, so "14:7" becomes "14:7:00"
                        // before formatting. No empty-text check is made on this update path.
                        String valid_date = Utils.getFormattedDateTime(date1 + " " + time1 + ":00");
                        System.out.println("ChatActivity.onClickvvv" + valid_date);
                        sendMeetingRequestToServer1(message, updateMeetingDialog, valid_date, meeting_edittext.getText().toString());
                    }

                });
            } catch (Exception ignored) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        datelin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                // The callback writes to the activity fields date1 and time1, so the last choice
                // outlives this dialog and is shared with any other open update dialog.
                mDateSetListener1 = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                        date1 = y + "-" + (m + 1) + "-" + d;
                        meeting_date_txt.setText(Utils.getDateFromStringDate1(date1));
                    }
                };
                // The picker always opens on today, not on the previously chosen date.
                DatePickerDialog dialog = new DatePickerDialog(ChatActivity.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth, mDateSetListener1, year, month, day);
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.show();
            }
        });
        timelin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                final int hours = cal.getTime().getHours();
                final int min = cal.getTime().getMinutes();
                mTimeSetListener1 = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int x, int m) {
                        System.out.println("ChatActivity.onTimeSet" + x + m);
                        time1 = x + ":" + m;
                        // The picker reports x as 0 to 23 even though its face is 12-hour, so the
                        // same AM/PM split applies.
                        String tod = x < 12 ? "AM" : "PM";
                        meeting_time_txt.setText(Utils.getDateFromStringDate2(time1, tod));
                    }
                };
                TimePickerDialog timepicker = new TimePickerDialog(ChatActivity.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, mTimeSetListener1,
                        hours, min, false);
                timepicker.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                timepicker.show();


            }
        });


        updateMeetingDialog.setCanceledOnTouchOutside(true);
        updateMeetingDialog.setCancelable(true);


        // The attributes are copied before show and applied after it, giving a full-width sheet
        // anchored to the bottom.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(updateMeetingDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;

        try {
            if (!updateMeetingDialog.isShowing()) {
                updateMeetingDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        layoutParams.windowAnimations = R.style.DialogAnimationFromBottom1;
        updateMeetingDialog.getWindow().setAttributes(layoutParams);
    }

    /**
     * These hold the chosen slot: year, zero-based month, day, hour 0 to 23 and minute. The create
     * dialog is the only one that reads or writes them.
     */
    int y, m, d, h, mi;

    /**
     * Shows the sheet for a new meeting request. The date and time start at now, the pickers
     * update both the display strings and the y/m/d/h/mi fields, and submit sends the text with
     * gg.
     */
    public void openMeetingDialog() {
        Dialog meetingDialog = new Dialog(this);
        meetingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        meetingDialog.setContentView(R.layout.schedule_meeting);
        meetingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        LinearLayout datelin = meetingDialog.findViewById(R.id.date_lin);
        LinearLayout timelin = meetingDialog.findViewById(R.id.time_lin);
        MontserratTextView meeting_date_txt = meetingDialog.findViewById(R.id.meeting_date_txt);
        MontserratTextView meeting_time_txt = meetingDialog.findViewById(R.id.meeting_time_txt);
        MontserratTextView char_remain = meetingDialog.findViewById(R.id.char_remain);
        MontserratTextView submit_meeting = meetingDialog.findViewById(R.id.submit_meeting);
        MontserratEditText meeting_edittext = meetingDialog.findViewById(R.id.meeting_edittext);
        if (!PrefUtil.getString(getApplicationContext(), "eventtheme").isEmpty()) {
            String color = PrefUtil.getString(getApplicationContext(), "eventtheme");
            submit_meeting.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        }
        try {

            Calendar c = Calendar.getInstance();
            final int year = c.get(Calendar.YEAR);
            final int month = c.get(Calendar.MONTH);
            final int day = c.get(Calendar.DAY_OF_MONTH);
            final int hours = c.getTime().getHours();
            final int min = c.getTime().getMinutes();
            date = year + "-" + (month + 1) + "-" + day;
            meeting_date_txt.setText(Utils.getDateFromStringDate1(date));
            String tod = hours < 12 ? "AM" : "PM";
            // These fields are seeded with the current moment, so submitting without opening
            // either picker still schedules for now.
            h = c.getTime().getHours();
            mi = c.getTime().getMinutes();
            y = year;
            m = month;
            d = day;
            time = hours + ":" + min;
            meeting_time_txt.setText(Utils.getDateFromStringDate2(time, tod));
            meeting_edittext.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    String s1 = meeting_edittext.getText().toString().trim();
                    if (!s1.isEmpty()) {
                        // Over 50 trimmed characters, the counter keeps its last text.
                        if (s1.length() <= 50) {
                            int remaining = 50 - s1.length();
                            // 0 and 1 both take the singular "char".
                            if (remaining == 1 || remaining == 0) {

                                char_remain.setText(remaining + " " + "char left");
                            } else {

                                char_remain.setText(remaining + " " + "chars left");
                            }

                        }
                    } else {
                        // Empty or whitespace-only text shows the limit instead of a count.
                        char_remain.setText("Max 50 chars");
                    }
                }

                @Override
                public void afterTextChanged(Editable editable) {

                }
            });


            submit_meeting.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        System.out.println("ChatActivity.onClick time is " + time);
                        String valid_date = Utils.getFormattedDateTime(date + " " + time + ":00");

                        String gg = "";
                        System.out.println("ggg>>" + valid_date + "all values" + y + m + d + h + mi);
                        try {
                            // If this parse throws, the catch skips the line that sets gg, so gg
                            // stays empty when it is passed on below.
                            Date current=DateHelper.stringToDate("2019-06-27 13:53:00");

                            Date ds = new Date();
                            Calendar calendar = Calendar.getInstance();
                            // Calendar.set(y, m, d, h, mi) expects a zero-based month and leaves
                            // seconds and milliseconds at the current instant's values. The
                            // request sends gg, which is built from these fields and not from the
                            // date and time strings.
                            calendar.set(y,m,d,h,mi);
                            Date fd=  calendar.getTime();
                            System.out.println("ggg on che" + ds + " and " +  fd);



                            System.out.println("ChatActivity.onClick");
                            System.out.println("ggg pro" + DateHelper.dateToString(ds) + "main date" + ds);

                            gg = DateHelper.dateToString(fd);
                            Date d = DateHelper.stringToDate(valid_date);

                            System.out.println("ggg minus" + current + "and" + d);

                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The result is only printed. The request uses gg.
                        String currentDate = Utils.convertGMTtoLocalWithTimeGMT(valid_date);
                        System.out.println("ggg----" + gg + "and ----" + currentDate);
                        valid_date = Utils.convertGMTtoLocalWithTime(gg);
                        System.out.println("ggg.." + valid_date);


                        String jjj = DateHelper.getFormattedTime(DateHelper.parseDate(gg));
                        System.out.println("gggg" + jjj);
                        System.out.println("ggg>>>" + (Utils.getLocalDateToGMT()));
                        System.out.println("ggg??" + new Utils().getLocalDate(Utils.getLocalDateToGMT()));
                        System.out.println("ggg??..." + new Utils().getLocalDateForSchedule(Utils.getLocalDateToGMT()));
                        System.out.println("ggg??nn..." + new Utils().getLocalDateForSchedule(gg));

                        // This checks the untrimmed text, so whitespace-only input is still sent.
                        // The character counter trims before counting.
                        if (!meeting_edittext.getText().toString().isEmpty()) {
                            sendMeetingRequest(meetingDialog, meeting_edittext.getText().toString(), gg);
                        } else {
                            Toast.makeText(ChatActivity.this, "Lets add something ", Toast.LENGTH_SHORT).show();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
        datelin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DAY_OF_MONTH);

                mDateSetListener = new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker datePicker, int y, int m, int d) {
                        date = y + "-" + (m + 1) + "-" + d;
                        ChatActivity.this.y = y;
                        // This stores the picker's zero-based month unchanged, so it matches what
                        // calendar.set on submit expects. The displayed date string above uses m +
                        // 1 instead.
                        ChatActivity.this.m = m + 1 - 1;
                        ChatActivity.this.d = d;
                        meeting_date_txt.setText(Utils.getDateFromStringDate1(date));
                    }
                };
                DatePickerDialog dialog = new DatePickerDialog(ChatActivity.this,
                        android.R.style.Theme_Holo_Light_Dialog_MinWidth, mDateSetListener, year, month, day);
                // One second is subtracted from now so that today stays selectable. Earlier days
                // are blocked.
                dialog.getDatePicker().setMinDate(System.currentTimeMillis() - 1000);

                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                dialog.show();
            }
        });
        timelin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar cal = Calendar.getInstance();
                final int hours = cal.getTime().getHours();
                final int min = cal.getTime().getMinutes();
                mTimeSetListener = new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int x, int m) {
                        Calendar current = Calendar.getInstance();
                        Calendar cal2 = Calendar.getInstance();
                        cal2.set(Calendar.HOUR_OF_DAY, current.getTime().getHours());
                        cal2.set(Calendar.MINUTE, current.getTime().getMinutes());
                        // cal2 takes the present hour and minute, not the picked x and m.
                        if (cal2.getTimeInMillis() >= current.getTimeInMillis()) {
                            h = x;
                            mi = m;
                            System.out.println("ChatActivity.onTimeSet" + x + m);
                            time = x + ":" + m;
                            String tod = x < 12 ? "AM" : "PM";
                            meeting_time_txt.setText(Utils.getDateFromStringDate2(time, tod));
                        } else {
                            Toast.makeText(ChatActivity.this, "Invalid Time", Toast.LENGTH_LONG).show();
                        }

                    }
                };
                TimePickerDialog timepicker = new TimePickerDialog(ChatActivity.this, android.R.style.Theme_Holo_Light_Dialog_MinWidth, mTimeSetListener,
                        hours, min, false);
                timepicker.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                timepicker.show();


            }
        });

        meetingDialog.setCanceledOnTouchOutside(true);
        meetingDialog.setCancelable(true);


        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(meetingDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;

        try {
            if (!meetingDialog.isShowing()) {
                meetingDialog.show();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        layoutParams.windowAnimations = R.style.DialogAnimationFromBottom1;
        meetingDialog.getWindow().setAttributes(layoutParams);
    }

}
