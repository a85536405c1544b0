package io.quaretro.csiro.chat;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.CalendarContract;
import android.provider.MediaStore;
import android.text.format.DateFormat;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DataBaseHelper;
import com.taltetra.quaretro.model.ImageModel;
import com.taltetra.quaretro.model.Message;
import com.taltetra.quaretro.model.RequestModel;
import com.google.android.exoplayer2.Player;
import com.vanniktech.emoji.EmojiEditText;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.ui.Const;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.chatmodel.arnab.AppUser;
import io.quaretro.csiro.socialpost.FileManager;
import io.quaretro.csiro.socialpost.FilePath;
import io.quaretro.csiro.utils.EmojiHandler;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.Utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import okhttp3.ResponseBody;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Chat screen for one thread (chatthreadid) with one other user (appuser). It handles text,
 * cropped images (chattype 1) and videos (chattype 2). sendLock is set while a send is under way
 * and cleared on the failure paths shown here.
 */
public class ChatActivity extends AppCompatActivity implements View.OnClickListener, ImagePickerListener, Player.EventListener {

    /**
     * Positions passed to chatAdapter are indexes into this list, so a message is appended here
     * before notifyItemInserted is called.
     */
    ArrayList<Message> messages = new ArrayList<>();

    public final static String BASE_PATH = Environment.getExternalStorageDirectory().toString() + "/StartCon/";

    @BindView(R.id.et_msg)
    EmojiEditText etMsg;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    ChatAdapter chatAdapter;
    AppUser appuser;
    String chatthreadid;
    boolean sendLock = false;
    DataBaseHelper databaseHelper;
    RestApi restApi;
    String mPhotFilePath = "";
    private ImageUtils imageUtils;
    private ImagePickerDialog imagePickerDialog;
    Uri PhotoUri = null;
    String date;

    private void addCalendarEvent(Message message) {

        Calendar cal = Calendar.getInstance();


        String s = message.getScheduleOn();

        Log.d("ess", s);
        // The schedule string must match this pattern exactly. Here "hh" reads the hour as a 1–12
        // clock hour.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        try {
            Date dt = sdf.parse(s);
            String dayOfTheWeek = (String) DateFormat.format("EEEE", dt);
            String day = (String) DateFormat.format("dd", dt);
            String monthString = (String) DateFormat.format("MMM", dt);
            String monthNumber = (String) DateFormat.format("MM", dt);
            String y = String.valueOf(dt.getTime());
            String year = (String) DateFormat.format("yyyy", dt);
            Log.d("dt", String.valueOf(dt));
            Log.d("mn", String.valueOf(dt.getMonth()));
            Log.d("mn1", String.valueOf(dt.getYear()));
            Log.d("mn2", String.valueOf(dt.getDay()));
            Log.d("mn11", String.valueOf(dt.getTime()));
            Log.d("dayOfTheWeek", dayOfTheWeek);
            Log.d("day", day);
            Log.d("monthString", monthString);
            Log.d("monthNumber", monthNumber);
            Log.d("year", year);
            System.out.println("ChatActivity.addCalendarEvent" + dt + "and ");
            // If parsing fails, cal keeps the current time, so the event is still inserted around
            // now.
            cal.setTime(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String calendarUriBase = getCalendarUriBase(true);
        Uri calendars = Uri.parse(calendarUriBase + "events");
        ContentResolver cr = getContentResolver();
        TimeZone timeZone = TimeZone.getDefault();

        // insert event to calendar
        ContentValues values = new ContentValues();
        // Events go into the calendar with id 1.
        values.put(CalendarContract.Events.CALENDAR_ID, 1);
        values.put(CalendarContract.Events.TITLE, message.getMessage());

        // ALL_DAY is set to 1 even though start and end are exact instants.
        values.put(CalendarContract.Events.ALL_DAY, 1);
        // The event spans 20 seconds around the scheduled instant. For example, 1,000,000 ms gives
        // a start of 990,000 and an end of 1,010,000.
        values.put(CalendarContract.Events.DTSTART, cal.getTimeInMillis() - (10000));
        values.put(CalendarContract.Events.DTEND, cal.getTimeInMillis() + (10000));
        values.put(CalendarContract.Events.EVENT_TIMEZONE, timeZone.getID());
        values.put(CalendarContract.Events.HAS_ALARM, 1);

        Uri uri = cr.insert(calendars, values);
        Log.d("mili", String.valueOf(cal.getTimeInMillis()));
        String calendarUriBase2 = getCalendarUriBase(true);
        Uri remUri = Uri.parse(calendarUriBase2 + "reminders");
        ContentValues remValues = new ContentValues();
        // The reminder is tied to the new event by the id at the end of the row URI returned from
        // the insert.
        remValues.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(uri.getLastPathSegment()));
        remValues.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
        // The alert fires 10 minutes before the event start.
        remValues.put(CalendarContract.Reminders.MINUTES, 10);
        try {
            cr.insert(remUri, remValues);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    private String getCalendarUriBase(boolean eventUri) {
        Uri calendarURI = null;
        try {
            // API 16 and below use the old "calendar" authority, and newer releases use
            // "com.android.calendar".
            if (android.os.Build.VERSION.SDK_INT <= 16) {
                calendarURI =
                        Uri.parse(eventUri ? "content://calendar/" : "content://calendar/calendars");
            } else {
                calendarURI =
                        eventUri ? Uri.parse("content://com.android.calendar/") : Uri
                                .parse("content://com.android.calendar/calendars");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calendarURI.toString();
    }


    /**
     * This code tags the READ_CALENDAR request below. When it is granted,
     * onRequestPermissionsResult opens the meeting dialog.
     */
    private int STORAGE_PERMISSION_CODE = 1;

    private void requestStoragePermission() {
        // The explanation dialog appears only when the user has refused before. Otherwise the
        // system prompt is shown directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_CALENDAR)) {
            //If the user has denied the permission previously, explain why it is needed
            new AlertDialog.Builder(this)
                    .setTitle("Permission needed")
                    .setMessage("This permission is needed to make tiles")
                    .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.READ_CALENDAR}, STORAGE_PERMISSION_CODE);
                        }
                    })
                    .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        } else {
            //Otherwise ask for the permission directly
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_CALENDAR}, STORAGE_PERMISSION_CODE);
        }
    }

    private void openBottomSheetMenu() {
        imagePickerDialog.showDialog();
    }

    private void checkPermission() {
        // ask camera permission in dynamic mode
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // -1 is the value of PackageManager.PERMISSION_DENIED. The picker opens only once
            // storage and camera are all granted.
            if (ContextCompat.checkSelfPermission(ChatActivity.this,
                    Manifest.permission.READ_EXTERNAL_STORAGE)
                    == -1 || ContextCompat.checkSelfPermission(ChatActivity.this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    == -1 || ContextCompat.checkSelfPermission(ChatActivity.this,
                    Manifest.permission.CAMERA)
                    == -1) {

                ActivityCompat.requestPermissions(ChatActivity.this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA}, 104);

            } else {
                openBottomSheetMenu();
            }
        } else {
            // Before Android M, permissions are granted at install, so the picker opens at once.
            openBottomSheetMenu();

        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 104 needs every requested permission, while the calendar code checks only the first
        // result.
        if (requestCode == 104) {
            if (verifyPermissions(grantResults)) {
                openBottomSheetMenu();

            }
        }
        if (requestCode == STORAGE_PERMISSION_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openMeetingDialog();
            }
        }

    }

    public boolean verifyPermissions(int[] grantResults) {
        // An empty result array, as when the request is cancelled, counts as a refusal.
        if (grantResults.length < 1) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private void sendChat() {
        try {
            sendLock = true;
            String encodedString = EmojiHandler.encodeJava(etMsg.getText().toString().trim());
            etMsg.getText().clear();
            // The box is cleared before the empty check, so input of only whitespace simply
            // empties the box and sends nothing.
            if (encodedString.isEmpty()) {
                return;
            }
            Message message = new Message();
            message.setChatthreadid(Integer.parseInt(chatthreadid));
            // "-1" is the message id every send path here gives a new message before upload.
            message.setMessageId("-1");
            message.setReceiverid(appuser.getAppuserid());
            message.setSenderid(Integer.parseInt(QuaretroApplication.getAppUserId()));
            message.setChattype(0);
            message.setMessage(encodedString);
            message.setSenderdeleted("false");
            message.setReceiverdelted("false");
            message.setSendon(Utils.getLocalDateToGMT());
            message.setIsread(1);
            // The message is stored locally and shown before the network call. A failed send can
            // then be marked with setMessageAsFailed instead of being lost.
            message.setMessageLocalId(String.valueOf(databaseHelper.insertNewMessage(message)));
            messages.add(message);
            // The adapter notification and the scroll run on the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    chatAdapter.notifyItemInserted(messages.size() - 1);
                    recyclerView.smoothScrollToPosition(messages.size() - 1);// scroll to bottom
                }
            });
            callTextChatApi(message);
        } catch (Exception e) {
            e.printStackTrace();
            sendLock = false;
        }
    }

    @Override
    public void onSelectCamera() {
        cameraIntent();
    }

    @Override
    public void onSelectGallery() {
        // ImageUtils is created on first use and then reused.
        if (imageUtils == null)
            imageUtils = new ImageUtils(this);
        imageUtils.galleryIntent();
    }

    @Override
    public void onSelectVideo() {
        videoCameraIntent();
    }

    private void videoCameraIntent() {

        final Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        startActivityForResult(intent, 3);
    }

    private void cameraIntent() {
        final Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String fileName = "/temp.jpg";
        // Every capture writes to the same temp.jpg and overwrites the previous one. java.io.File
        // collapses the doubled "/" between BASE_PATH and fileName.
        String path = BASE_PATH + fileName;
        File file = new File(path);
        System.out.println("GetAutority : " + getApplicationContext().getPackageName() + ".provider");
        FileManager.FileSystemManager manager = new FileManager.FileSystemManager();
        // PhotoUri is kept in a field because onActivityResult needs it to find the captured
        // photo.
        PhotoUri = manager.getUri(getApplicationContext(), file);

        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoUri);

        startActivityForResult(takePictureIntent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 2 is a gallery pick, 1 the camera photo, 3 the video capture, and
        // UCrop.REQUEST_CROP the cropped image.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            sendLock = true;
            try {
                // Get the Image from data
                Uri selectedImage = data.getData();
                if (selectedImage != null) {
                    // Get the path from the Uri
                    FilePath pathObj = new FilePath();
                    mPhotFilePath = pathObj.getFilePath(getApplicationContext(), selectedImage);
                    // Only the last three characters of the path decide the type. A path ending in
                    // "mp4" (case-sensitive) is sent as a video (chattype 2) without cropping, and
                    // anything else goes through the crop step first.
                    if (mPhotFilePath.substring(mPhotFilePath.length() - 3).equals("mp4")) {
                        File file = new File(mPhotFilePath);
                        Message message = new Message();
                        message.setChatthreadid(Integer.parseInt(chatthreadid));
                        message.setMessageId("-1");
                        message.setReceiverid(appuser.getAppuserid());
                        message.setSenderid(Integer.parseInt(QuaretroApplication.getAppUserId()));
                        message.setChattype(2);
                        message.setMessage(file.getAbsolutePath());
                        message.setSenderdeleted("false");
                        message.setReceiverdelted("false");
                        message.setSendon(Utils.getLocalDateToGMT());
                        message.setIsread(1);
                        message.setMessageLocalId(String.valueOf(databaseHelper.insertNewMessage(message)));
                        messages.add(message);
                        updateView();
                        callSendChatApi(message);

                    } else {
                        // Each crop writes to a cache file named with the current time in
                        // milliseconds, so successive crops do not overwrite each other.
                        openCropActivity(selectedImage, Uri.fromFile(new File(getApplicationContext().getCacheDir(), "IMG_" + System.currentTimeMillis())));
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                sendLock = false;
            }

        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            sendLock = true;

            try {
                // The camera result intent may carry no data when EXTRA_OUTPUT is set, so the URI
                // saved in cameraIntent is used instead.
                if (PhotoUri != null) {
                    openCropActivity(PhotoUri, Uri.fromFile(new File(getApplicationContext().getCacheDir(), "IMG_" + System.currentTimeMillis())));
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 3 && resultCode == RESULT_OK) {
            sendLock = true;
            try {
                // The recorded video's URI must come back in the result data, and it is resolved
                // to a file path for sending.
                PhotoUri = data.getData();
                FilePath pathObj = new FilePath();
                mPhotFilePath = pathObj.getFilePath(getApplicationContext(), PhotoUri);
                System.out.println("Videooooo : " + mPhotFilePath);
                File file = new File(mPhotFilePath);

                Message message = new Message();
                message.setChatthreadid(Integer.parseInt(chatthreadid));
                message.setMessageId("-1");
                message.setReceiverid(appuser.getAppuserid());
                message.setSenderid(Integer.parseInt(QuaretroApplication.getAppUserId()));
                message.setChattype(2);
                message.setMessage(file.getAbsolutePath());
                message.setSenderdeleted("false");
                message.setReceiverdelted("false");
                message.setSendon(Utils.getLocalDateToGMT());
                message.setIsread(1);
                message.setMessageLocalId(String.valueOf(databaseHelper.insertNewMessage(message)));
                messages.add(message);
                updateView();
                callSendChatApi(message);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            // The cropped file becomes an image message (chattype 1) that holds its local path
            // until upload.
            final Uri resultUri = UCrop.getOutput(data);
            File file = new File(resultUri.getPath());

            Message message = new Message();
            message.setChatthreadid(Integer.parseInt(chatthreadid));
            message.setMessageId("-1");
            message.setReceiverid(appuser.getAppuserid());
            message.setSenderid(Integer.parseInt(QuaretroApplication.getAppUserId()));
            message.setChattype(1);
            message.setMessage(file.getAbsolutePath());
            message.setSenderdeleted("false");
            message.setReceiverdelted("false");
            message.setSendon(Utils.getLocalDateToGMT());
            message.setIsread(1);
            try {
                message.setMessageLocalId(String.valueOf(databaseHelper.insertNewMessage(message)));
                messages.add(message);
                updateView();
                callSendChatApi(message);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void openCropActivity(Uri sourceUri, Uri destinationUri) {

        UCrop.Options options = new UCrop.Options();
        options.setShowCropGrid(false);
        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setToolbarWidgetColor(Color.parseColor("#FFFFFF"));
        options.setToolbarColor(Color.parseColor(Const.MATISSE_COLOR));

        // The crop is forced to a square of at most 700×700 and saved as JPEG.
        UCrop.of(sourceUri, destinationUri)
                .withMaxResultSize(700, 700)
                .withAspectRatio(1, 1)
                .withOptions(options)
                .start(ChatActivity.this);
    }

    String output = "";

    /**
     * Images and videos are uploaded first, and the chat message is sent only after the upload
     * reply arrives. With no connection, the message is marked failed at once.
     */
    public void callSendChatApi(Message message) {

        sendLock = true;
        if (Internet_Conectivity.isConnected()) {
            if (message.getChattype() == 1) {

                ImageModel imageModel = null;
                String fileName1 = "";
                String thumbnail = "";
                File file = new File(message.getMessage());
                // Videos are sent as raw base64 with a separate thumbnail upload
                if (message.getMessage().substring(message.getMessage().length() - 3).equals("mp4")) {
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(message.getMessage(),
                            MediaStore.Images.Thumbnails.MINI_KIND);
                    String thumbnail1 = new FileManager.FileSystemManager().convert(bitmap).replace("\\s+", "");
                    System.out.println("Thumbnail====>" + thumbnail1);
                    try {
                        InputStream inputStream = new FileInputStream(message.getMessage());//You can get an inputStream using any IO API
                        // The file is read in 10240-byte chunks and streamed through the base64
                        // encoder.
                        byte[] buffer = new byte[10240];
                        int bytesRead;
                        ByteArrayOutputStream output1 = new ByteArrayOutputStream();
                        Base64OutputStream output = new Base64OutputStream(output1, Base64.DEFAULT);
                        try {
                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                output.write(buffer, 0, bytesRead);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        output.close();
                        this.output = output1.toString();
                        Log.e("image converted", "" + this.output);
                        // Base64.DEFAULT breaks the output into lines, so all whitespace is
                        // stripped before the text goes into the upload body. The whole file is
                        // held in memory as base64, about 4/3 of its size: a 3 MB video becomes
                        // roughly 4 MB of characters.
                        this.output = this.output.replaceAll("\\s+", "");
                        Log.e("space_removed", "" + this.output);

                        if (file.getName().substring(file.getName().length() - 3).equals("mp4")) {
                            // The thumbnail takes the video's name with "mp4" replaced by "jpg",
                            // for example "clip.mp4" becomes "clip.jpg", in the same chatmedia
                            // folder.
                            thumbnail = file.getName().replace("mp4", "jpg");
                        }
                        imageModel = new ImageModel("file", true, this.output, "quaretro/chatmedia/" + file.getName());

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // After this swap, fileName1 holds the thumbnail's file name and thumbnail
                    // holds its encoded bitmap, matching the (content, name) order of
                    // uploadThumbnail. For a file other than mp4, both stay empty.
                    fileName1 = thumbnail;
                    thumbnail = thumbnail1;
                } else {
                    imageModel = new ImageModel("file", true, new ChatUtils().encodeImage(this, file.getAbsolutePath()), "quaretro/chatmedia/" + file.getName());
                }
                RequestModel<ImageModel> requestModel = new RequestModel<>();

                requestModel.add(imageModel);
                final String finalFileName1 = fileName1;
                final String finalThumbnail = thumbnail;
                restApi.uploadfile(requestModel).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String responseString = response.body().string();
                            JSONObject jsonObject = new JSONObject(responseString);
                            // The upload reply is read as {"resource":[{"path":...}]}, and only
                            // the first entry's path is used. Any parse error marks the message
                            // failed and clears sendLock.
                            JSONArray jsonArray = jsonObject.getJSONArray("resource");
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            String filePath = jsonObject1.getString("path");
                            System.out.println("VideoPath===>" + filePath);
                            // The local path is replaced by the server path before
                            // callTextChatApi, so the chat message carries the uploaded location
                            // rather than a path on this device.
                            message.setMessage(filePath);

                            callTextChatApi(message);

                            uploadThumbnail(finalThumbnail, finalFileName1);

                        } catch (Exception e) {
                            e.printStackTrace();
                            setMessageAsFailed(message);
                            sendLock = false;
                        }


                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        sendLock = false;
                        setMessageAsFailed(message);
                    }
                });


            } else if (message.getChattype() == 2) {

                ImageModel imageModel = null;
                String fileName1 = "";
                String thumbnail = "";
                File file = new File(message.getMessage());
                // Videos are sent as raw base64 with a separate thumbnail upload
                if (message.getMessage().substring(message.getMessage().length() - 3).equals("mp4")) {
                    Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(message.getMessage(),
                            MediaStore.Images.Thumbnails.MINI_KIND);
                    String thumbnail1 = new FileManager.FileSystemManager().convert(bitmap).replace("\\s+", "");
                    System.out.println("Thumbnail====>" + thumbnail1);
                    try {
                        InputStream inputStream = new FileInputStream(message.getMessage());//You can get an inputStream using any IO API
                        byte[] buffer = new byte[10240];
                        int bytesRead;
                        ByteArrayOutputStream output1 = new ByteArrayOutputStream();
                        Base64OutputStream output = new Base64OutputStream(output1, Base64.DEFAULT);
                        try {
                            while ((bytesRead = inputStream.read(buffer)) != -1) {
                                output.write(buffer, 0, bytesRead);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        output.close();
                        this.output = output1.toString();
                        Log.e("image converted", "" + this.output);
                        this.output = this.output.replaceAll("\\s+", "");
                        Log.e("space_removed", "" + this.output);

                        if (file.getName().substring(file.getName().length() - 3).equals("mp4")) {
                            thumbnail = file.getName().replace("mp4", "jpg");
                        }
                        imageModel = new ImageModel("file", true, this.output, "quaretro/chatmedia/" + file.getName());

                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    // After this swap, fileName1 holds the thumbnail's file name and thumbnail
                    // holds its encoded bitmap, matching the (content, name) order of
                    // uploadThumbnail.
                    fileName1 = thumbnail;
                    thumbnail = thumbnail1;
                } else {
                    imageModel = new ImageModel("file", true, new ChatUtils().encodeImage(this, file.getAbsolutePath()), "quaretro/chatmedia/" + file.getName());
                }
                RequestModel<ImageModel> requestModel = new RequestModel<>();

                requestModel.add(imageModel);
                final String finalFileName1 = fileName1;
                final String finalThumbnail = thumbnail;
                restApi.uploadfile(requestModel).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String responseString = response.body().string();
                            JSONObject jsonObject = new JSONObject(responseString);
                            JSONArray jsonArray = jsonObject.getJSONArray("resource");
                            JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                            String filePath = jsonObject1.getString("path");
                            System.out.println("VideoPath===>" + filePath);
                            // The local path is replaced by the server path before
                            // callTextChatApi, so the chat message carries the uploaded location
                            // rather than a path on this device.
                            message.setMessage(filePath);

                            callTextChatApi(message);

                            uploadThumbnail(finalThumbnail, finalFileName1);

                        } catch (Exception e) {
                            e.printStackTrace();
                            setMessageAsFailed(message);
                            sendLock = false;
                        }


                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        sendLock = false;
                        setMessageAsFailed(message);
                    }
                });


            }
        } else {
            sendLock = false;
            setMessageAsFailed(message);
        }


    }

    /**
     * The thumbnail upload is independent of the message: its result only logs, and its failure is
     * ignored.
     */
    public void uploadThumbnail(String file, String fileName1) {

        ImageModel imageModel = new ImageModel("file", true, file, "quaretro/chatmedia/" + fileName1);
        RequestModel<ImageModel> requestModel = new RequestModel<>();

        requestModel.add(imageModel);

        restApi.uploadfile(requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String responseString = response.body().string();
                    JSONObject jsonObject = new JSONObject(responseString);
                    JSONArray jsonArray = jsonObject.getJSONArray("resource");
                    JSONObject jsonObject1 = jsonArray.getJSONObject(0);
                    String filePath = jsonObject1.getString("path");
                    System.out.println("ThumbnailPath====>" + filePath);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

}
