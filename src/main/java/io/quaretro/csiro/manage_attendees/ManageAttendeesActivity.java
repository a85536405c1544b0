/*
 * Lets the user find attendees of the current event, either by scanning a QR code with the camera
 * or by typing a name prefix, and opens a details dialog for the chosen person. The event id and
 * user id come from preferences in onCreate, and every lookup goes to the REST service through
 * Retrofit. Replies are parsed with Jackson from their "resource" array into appUserList, which
 * backs whichever adapter is attached and is indexed by row clicks. The scanner view sits inside
 * rl: onResume starts its camera, onPause and onStop stop it, and it is re-attached and restarted
 * after a permission grant or a rejected scan. The details dialog reports back through
 * checkinStatusCallback, which reloads the list, and dismissDialogCallback, which resumes
 * scanning.
 */
package io.quaretro.csiro.manage_attendees;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.AdminUsersFilter.AppUser;
import com.taltetra.quaretro.AdminUsersFilter.AppUserList;
import com.taltetra.quaretro.RestApi;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.gms.vision.barcode.Barcode;
import com.google.android.gms.vision.barcode.BarcodeDetector;
import com.google.zxing.Result;

import io.quaretro.csiro.R;
import io.quaretro.csiro.adpater.ManageAttendeeDataAdapter;
import io.quaretro.csiro.adpater.RecyclerItemClickListener;
import io.quaretro.csiro.dashboard.DashboardActivity;
import io.quaretro.csiro.model.ManageAttendeeDataModel;
import io.quaretro.csiro.progresshud.GenericProgressHud;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratButton;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ManageAttendeesActivity extends AppCompatActivity implements AttendeesDetailsDialogFragment.ManageAttendeesInfoListener, ZXingScannerView.ResultHandler {

    RecyclerView attendee_recycler_view;
    ManageAttendeeDataAdapter manageAttendeeDataAdapter;
    /**
     * List for the unfiltered attendee view; the empty-search branches read its size to decide
     * which adapter to notify.
     */
    ArrayList<ManageAttendeeDataModel> manageAttendeeDataModelArrayList;
    RestApi restApi;
    LinearLayout linearCheckedIn, linearSendEmail, linearEdit;
    ImageView image_check_in, image_send_email, image_edit, people_photo, image_cross;
    LinearLayoutManager linearLayoutManagerUser;
    private ManageAttendeeDataModel model = null;
    MontserratTextView text_check_in, text_send_welcome_email, text_edit, text_no_data, people_name, people_email;
    ProgressBar progressBar, pbar;
    RelativeLayout relative_qr_scanning, relative_recyclerview, rl;
    GenericProgressHud genericProgressHud;
    private BarcodeDetector barcodeDetector;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult so that
     * only the camera request is handled there.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 102;
    private ZXingScannerView mScannerView;
    private ShimmerFrameLayout mShimmerViewContainer;
    ImageView imageCircle;
    String checkInStatus, updatedOn;
    private Vibrator vibrator;
    String eventid, appUserid;
    private boolean mKeyboardStatus = false;
    String userId;
    String email;
    private String tokenCheck = "";
    int checkedIn, offset = -10;
    /**
     * Filtered results holder; it is cleared at the start of each successful search reply, and the
     * empty-search branch reads its size.
     */
    ArrayList<ManageAttendeeDataModel> filteredList;
    SwipeRefreshLayout swipe_refresh_layout;
    MontserratEditText search_attendee;
    private boolean isLastPage = false;
    boolean isConnected;
    private boolean isLoading = false;
    private LinearLayoutManager layoutManager;
    private String mLimit = "";
    private String mOffset = "";
    private String mOrder = "";
    MontserratButton button_start_qr_scanning;
    /**
     * Adapter built from the latest search reply and replaced on every one, so a reference held
     * from an earlier reply is no longer attached.
     */
    ManageAttendeeDataAdapter filterManageAttendeeDataAdapter;
    /**
     * Attendees from the most recent reply, full list or search, overwritten by each fetch; row
     * positions from the click listener index straight into it.
     */
    AppUserList appUserList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_attendees);

        // Connectivity is read once here, but populateFilterManageAttendeeData checks it again
        // before each request.
        isConnected = Internet_Conectivity.isConnected();
        vibrator = (Vibrator) getApplicationContext().getSystemService(VIBRATOR_SERVICE);
        // Both ids are read once at creation; fetchAttendeeDettails receives them as arguments for
        // the QR lookup.
        userId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
        eventid = PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID);
        Log.e("AppUserId", "" + userId);
        image_cross = findViewById(R.id.cross_icon);
        people_photo = findViewById(R.id.people_photo);
        search_attendee = findViewById(R.id.search_attendee);
        attendee_recycler_view = findViewById(R.id.attendee_recycler_view);
        mShimmerViewContainer = findViewById(R.id.shimmer_view_container);
        swipe_refresh_layout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh_layout);
        button_start_qr_scanning = findViewById(R.id.button_qr_scanning);
        text_check_in = findViewById(R.id.text_check_in);
        text_send_welcome_email = findViewById(R.id.text_send_welcome_email);
        text_edit = findViewById(R.id.text_edit);
        text_no_data = findViewById(R.id.text_no_data);
        people_name = findViewById(R.id.people_name);
        people_email = findViewById(R.id.people_email);
        relative_qr_scanning = findViewById(R.id.relative_qr_scanning);
        relative_recyclerview = findViewById(R.id.relative_recyclerview);
        linearCheckedIn = findViewById(R.id.linear_check_in);
        linearSendEmail = findViewById(R.id.linear_send_email);
        linearEdit = findViewById(R.id.linear_edit);
        image_check_in = findViewById(R.id.image_check_in);
        image_send_email = findViewById(R.id.image_send_email);
        image_edit = findViewById(R.id.image_edit);
        progressBar = findViewById(R.id.progressBar);
        rl = findViewById(R.id.rl);
        imageCircle = findViewById(R.id.image_cross_circle);
        pbar = findViewById(R.id.pbar);
        // An event theme colour stored in preferences tints the scan button; Color.parseColor
        // expects a form such as "#RRGGBB" and throws IllegalArgumentException on anything it
        // cannot parse.
        if(!PrefUtil.getString(getApplicationContext(),"eventtheme").isEmpty()){
            String color = PrefUtil.getString(getApplicationContext(),"eventtheme");
            button_start_qr_scanning.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        }

        layoutManager = new LinearLayoutManager(getApplicationContext());
        // The scanner view is created in code and placed in rl, so later steps can detach and
        // re-attach it to restart the camera.
        mScannerView = new ZXingScannerView(this);
        System.out.println("height--->" + mScannerView.getHeight());
        rl.addView(mScannerView);
        manageAttendeeDataModelArrayList = new ArrayList<>();
        filteredList = new ArrayList<>();
        genericProgressHud = new GenericProgressHud(this);
        linearLayoutManagerUser = new LinearLayoutManager(this);



        // The close icon goes back to the dashboard and finishes this screen, so it is not left on
        // the back stack.
        image_cross.setOnClickListener(view -> {

            Intent i = new Intent(this, DashboardActivity.class);
            startActivity(i);
            overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
            finish();

        });

        // Pull to refresh re-runs the current search text; the spinner is turned off in the reply
        // or failure callback, not here.
        swipe_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The request is asynchronous, so the notify below acts on the adapter already
                // attached; new results arrive later with a new adapter.
                populateFilterManageAttendeeData(search_attendee.getText().toString());
                if (filterManageAttendeeDataAdapter != null) {
                    filterManageAttendeeDataAdapter.notifyDataSetChanged();
                }
            }
        });


        barcodeDetector = new BarcodeDetector.Builder(this).setBarcodeFormats(Barcode.QR_CODE).build();
        // Runtime permissions exist from Android 6.0 on; below that the camera permission is
        // granted at install time, so no request is made.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (!checkPermission()) {
                requestPermission();
            }
        }

        /** Button Click Listener To perform QR Scanning **/

        button_start_qr_scanning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // On 6.0 and above with permission granted, onResume has already started the
                // camera, so only the panels are switched; without permission the request is
                // repeated.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

                    if (checkPermission()) {

                        relative_qr_scanning.setVisibility(View.GONE);
                        rl.setVisibility(View.VISIBLE);
                        imageCircle.setVisibility(View.VISIBLE);

                    } else {

                        requestPermission();
                    }
                } else {

                    /** SDK version is < android 6.0 **/
                    rl.removeView(mScannerView);
                    // A view can have only one parent, so it is detached first; adding it while
                    // still attached would throw IllegalStateException.
                    rl.addView(mScannerView);
                    mScannerView.startCamera();
                    relative_qr_scanning.setVisibility(View.GONE);
                    rl.setVisibility(View.VISIBLE);
                    imageCircle.setVisibility(View.VISIBLE);
                }
            }
        });

        // The circle icon closes the scanner and shows the scan prompt again; the camera itself
        // keeps running until onPause.
        imageCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relative_qr_scanning.setVisibility(View.VISIBLE);
                rl.setVisibility(View.GONE);
                imageCircle.setVisibility(View.GONE);
            }
        });


        // Row taps open the details dialog for the tapped attendee.
        attendee_recycler_view.addOnItemTouchListener(
                new RecyclerItemClickListener(getApplicationContext(), attendee_recycler_view, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {

                        // Both branches do the same work, because appUserList holds whichever
                        // list, full or filtered, was loaded last and so matches the adapter on
                        // screen.
                        if (search_attendee.getText().toString().length() == 0) {
                            ManageAttendeeDataModel model = new ManageAttendeeDataModel();
                            model.setAppuserId(String.valueOf(appUserList.get(position).getAppuserid()));
                            model.setCheckInTime(appUserList.get(position).getCheckintime());
                            model.setUser_name(appUserList.get(position).getUsername());
                            model.setEmail(appUserList.get(position).getEmail());
                            model.setUserinitial(new Utils().getInitialsFromFullname(appUserList.get(position).getUsername()));
                            model.setProfileUrl(appUserList.get(position).getProfileurl());
                            model.setAddedOn(appUserList.get(position).getCreatedon());
                            model.setCheckInStatus(String.valueOf(appUserList.get(position).getCheckedin()));
                            // The model copy, with its initials and string status, goes to the
                            // dialog together with the raw AppUser record.
                            AttendeesDetailsDialogFragment attendeesDetailsDialogFragment = AttendeesDetailsDialogFragment.newInstance(getSupportFragmentManager(), model, appUserList.get(position));
                        } else {
                            ManageAttendeeDataModel model = new ManageAttendeeDataModel();
                            model.setAppuserId(String.valueOf(appUserList.get(position).getAppuserid()));
                            model.setCheckInTime(appUserList.get(position).getCheckintime());
                            model.setUser_name(appUserList.get(position).getUsername());
                            model.setEmail(appUserList.get(position).getEmail());
                            model.setUserinitial(new Utils().getInitialsFromFullname(appUserList.get(position).getUsername()));
                            model.setProfileUrl(appUserList.get(position).getProfileurl());
                            model.setAddedOn(appUserList.get(position).getCreatedon());
                            model.setCheckInStatus(String.valueOf(appUserList.get(position).getCheckedin()));
                            AttendeesDetailsDialogFragment attendeesDetailsDialogFragment = AttendeesDetailsDialogFragment.newInstance(getSupportFragmentManager(), model, appUserList.get(position));
                        }

                    }

                    @Override
                    public void onLongItemClick(View view, int position) {

                    }
                })
        );


        // Drives the search: any text switches from scanner to results and runs a name search, and
        // clearing the text returns to the scan prompt.
        search_attendee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                if (charSequence.toString().length() >= 1) {
                    // When the scanner is open, typing closes it and its close icon as well, so
                    // the results list replaces the camera.
                    if (rl.getVisibility() == View.VISIBLE && imageCircle.getVisibility() == View.VISIBLE && button_start_qr_scanning.getVisibility() == View.VISIBLE) {
                        rl.setVisibility(View.GONE);
                        imageCircle.setVisibility(View.GONE);
                        relative_recyclerview.setVisibility(View.VISIBLE);
                        relative_qr_scanning.setVisibility(View.GONE);
                    } else {
                        relative_recyclerview.setVisibility(View.VISIBLE);
                        relative_qr_scanning.setVisibility(View.GONE);
                    }


                    // A request goes out on every keystroke; the reply callback drops answers
                    // whose search text no longer matches the field, so a slow earlier reply
                    // cannot overwrite newer results.
                    populateFilterManageAttendeeData(search_attendee.getText().toString());
                    if (filterManageAttendeeDataAdapter != null) {
                        filterManageAttendeeDataAdapter.notifyDataSetChanged();
                    }

                } else if (charSequence.toString().length() == 0) {
                    // Empty text hides the list and empties appUserList so the attached adapter
                    // shows no rows the next time it is displayed.
                    relative_recyclerview.setVisibility(View.GONE);
                    relative_qr_scanning.setVisibility(View.VISIBLE);

                    if (filteredList.size() > 0) {
                        appUserList.clear();
                        filterManageAttendeeDataAdapter.notifyDataSetChanged();
                    } else if (manageAttendeeDataModelArrayList.size() > 0) {
                        appUserList.clear();
                        manageAttendeeDataAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }


    /** Method to check permission on Marshmallow++ **/

    private boolean checkPermission() {
        // Checked against the application context; true only when CAMERA is already granted.
        return (ContextCompat.checkSelfPermission(getApplicationContext(),
                Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED);
    }

    private void requestPermission() {
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA:
                // An empty grantResults array means the request was interrupted, so nothing is
                // done.
                if (grantResults.length > 0) {
                    boolean cameraAccepted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (cameraAccepted) {

                        // Re-attaching before startCamera repeats what the pre-6.0 button path
                        // does, then opens the scanner panel directly.
                        rl.removeView(mScannerView);
                        rl.addView(mScannerView);
                        mScannerView.startCamera();
                        relative_qr_scanning.setVisibility(View.GONE);
                        rl.setVisibility(View.VISIBLE);
                        imageCircle.setVisibility(View.VISIBLE);

                    } else {
                        // On denial the same settings prompt is shown whether or not Android would
                        // still show a rationale, since the message string is the same in both
                        // branches.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {

                                showMessageOKCancel(getResources().getString(R.string.you_need_to_allow_camera));

                            } else {
                                showMessageOKCancel(getResources().getString(R.string.you_need_to_allow_camera));

                            }
                            break;
                        }
                    }
                }
        }
    }

    /**
     * Not cancelable, so the user must pick: "Yes" opens this app's settings page to grant the
     * camera, "No" returns to the dashboard and closes this screen.
     */
    private void showMessageOKCancel(String message) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        builder.setMessage(message);
        builder.setTitle("Alert !");
        builder.setCancelable(false);
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // ACTION_APPLICATION_DETAILS_SETTINGS with a "package:" URI built from this app's
                // package name opens the per-app settings screen.
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);

            }
        });
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Leaving this screen on "No" means a user who refuses the camera is not kept on a
                // scanner they cannot use.
                dialog.cancel();
                Intent intent = new Intent(ManageAttendeesActivity.this, DashboardActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
                finish();

            }
        });
        builder.create().show();

    }

    @Override
    public void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.bottom_up, R.anim.bottom_down);
        // The result handler is set again before each start so scans after a resume are delivered
        // to handleResult.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Releasing the camera on pause lets other apps use it; onResume starts it again.
        mScannerView.stopCamera();           // Stop camera on pause
    }

    @Override
    protected void onStop() {
        super.onStop();
        mScannerView.stopCamera();// Stop camera on stop
    }


    /**
     * Loads every attendee of the stored event with the filter "(eventid=E)", for example
     * "(eventid=12)", and attaches a fresh adapter over the parsed list.
     */
    private void populateManageAttendee() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        manageAttendeeDataModelArrayList.clear();
        String event = "(eventid=" + PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID) + ")";
        restApi.manageAttendee(event).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        mShimmerViewContainer.stopShimmer();
                        mShimmerViewContainer.setVisibility(View.GONE);
                        attendee_recycler_view.setVisibility(View.VISIBLE);
                        String jsonResponse = response.body().string();
                        System.out.println("jsonResponse: " + jsonResponse);
                        ObjectMapper om = new ObjectMapper();
                        // With this feature Jackson reads an empty JSON array as null for a field
                        // typed as an object instead of failing.
                        om.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode resultsNode = om.readTree(jsonResponse);
                        // The reply is an envelope whose "resource" member holds the attendee
                        // array; it is serialised back to text and read as AppUserList.
                        appUserList = om.readValue(resultsNode.get("resource").toString(), AppUserList.class);
                        // Zero results show the no-data text and hide the list instead of
                        // attaching an empty adapter.
                        if (appUserList.size() > 0) {
                            text_no_data.setVisibility(View.GONE);
                            attendee_recycler_view.setVisibility(View.VISIBLE);
                            manageAttendeeDataAdapter = new ManageAttendeeDataAdapter(ManageAttendeesActivity.this, appUserList);
                            attendee_recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
                            attendee_recycler_view.setAdapter(manageAttendeeDataAdapter);
                        } else {
                            text_no_data.setVisibility(View.VISIBLE);
                            attendee_recycler_view.setVisibility(View.GONE);
                        }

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


    /**
     * Searches attendees of the stored event whose username starts with searchfor and attaches a
     * new filtered adapter over the reply.
     */
    private void populateFilterManageAttendeeData(String searchfor) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // For searchfor "Al" and event 12 the filter is "(username like Al%) and (eventid=12)";
        // the text is inserted as typed.
        String attendeeSearch = "(username like " + searchfor + "%) and (eventid=" + PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID) + ")";

        // With no connection a toast is shown and no request is sent.
        if (!Internet_Conectivity.isConnected()) {
            Toast.makeText(getApplicationContext(), getApplicationContext().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
            return;
        }

        restApi.filterManageAttendees(attendeeSearch).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // searchfor is captured per call, so a reply is applied only if the field still
                // holds the exact text it was sent for.
                if (!searchfor.equals(search_attendee.getText().toString())) {
                    return;
                }
               try {
                    if (response.code() == 200) {
                        // Stops the pull-to-refresh spinner when this search came from a refresh.
                        if (swipe_refresh_layout.isRefreshing()) {
                            swipe_refresh_layout.setRefreshing(false);
                        }
                        filteredList.clear();
                        mShimmerViewContainer.stopShimmer();
                        mShimmerViewContainer.setVisibility(View.GONE);
                        attendee_recycler_view.setVisibility(View.VISIBLE);
                        String jsonResponse = response.body().string();
                        System.out.println("jsonResponse: " + jsonResponse);
                        ObjectMapper om = new ObjectMapper();
                        om.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode resultsNode = om.readTree(jsonResponse);
                        // Replaces appUserList, so row clicks from here on index into the search
                        // results.
                        appUserList = om.readValue(resultsNode.get("resource").toString(), AppUserList.class);
                        if (appUserList.size() > 0) {
                            text_no_data.setVisibility(View.GONE);
                            attendee_recycler_view.setVisibility(View.VISIBLE);
                            filterManageAttendeeDataAdapter = new ManageAttendeeDataAdapter(ManageAttendeesActivity.this, appUserList);
                            attendee_recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
                            attendee_recycler_view.setAdapter(filterManageAttendeeDataAdapter);
                        } else {
                            text_no_data.setVisibility(View.VISIBLE);
                            attendee_recycler_view.setVisibility(View.GONE);
                        }

                    }
                } catch (Exception e) {
                    // Parsing errors, such as a reply without "resource", are reported with the
                    // same toast as a network failure.
                    e.printStackTrace();
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.unable_to_fetch_details), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failure also stops the refresh spinner so it does not keep turning.
                swipe_refresh_layout.setRefreshing(false);
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.unable_to_fetch_details), Toast.LENGTH_SHORT).show();
            }
        });


    }


    /**
     * Builds initials from a name split on single spaces: "Ada Lovelace" gives "AL", while a
     * single word gives its first two letters uppercased, so "alice" gives "AL"; an empty name
     * returns null.
     */
    private String printInitials(String fullname) {
        if (fullname.length() == 0) {
            return null;
        }
        final String arr[] = fullname.split(" ");
        String fin = "";
        for (String st : arr) {
            // arr.length is the same on every pass, so either every word adds one letter or the
            // single word adds two.
            if (arr.length == 1) {
                fin = (fin + st.substring(0, 2)).toUpperCase();
            } else {
                fin += Character.toUpperCase(st.charAt(0));
            }
        }
        return fin;
    }

    /**
     * Registers a second search watcher on the field; unlike the one in onCreate, its empty-text
     * branch clears filteredList or manageAttendeeDataModelArrayList instead of appUserList.
     */
    private void doFilterData() {
        search_attendee.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                if (charSequence.toString().length() >= 1) {
                    if (rl.getVisibility() == View.VISIBLE && imageCircle.getVisibility() == View.VISIBLE && button_start_qr_scanning.getVisibility() == View.VISIBLE) {
                        rl.setVisibility(View.GONE);
                        imageCircle.setVisibility(View.GONE);
                        relative_recyclerview.setVisibility(View.VISIBLE);
                        relative_qr_scanning.setVisibility(View.GONE);
                    } else {
                        relative_recyclerview.setVisibility(View.VISIBLE);
                        relative_qr_scanning.setVisibility(View.GONE);
                    }
                    // Same stale-reply guard applies: the request captures the current text and
                    // its reply is dropped if the field has changed.
                    populateFilterManageAttendeeData(search_attendee.getText().toString());
                    if (filterManageAttendeeDataAdapter != null) {
                        filterManageAttendeeDataAdapter.notifyDataSetChanged();
                    }

                } else if (charSequence.toString().length() == 0) {
                    relative_recyclerview.setVisibility(View.GONE);
                    relative_qr_scanning.setVisibility(View.VISIBLE);

                    if (filteredList.size() > 0) {
                        filteredList.clear();
                        filterManageAttendeeDataAdapter.notifyDataSetChanged();
                    } else if (manageAttendeeDataModelArrayList.size() > 0) {
                        manageAttendeeDataModelArrayList.clear();
                        manageAttendeeDataAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }


    @Override
    public void onBackPressed() {
        // After the default back handling the dashboard is opened explicitly with the same fade
        // transition as the close icon.
        super.onBackPressed();
        goToPreviousActivity();
    }

    /**
     * Finishing after starting the dashboard removes this screen from the back stack.
     */
    private void goToPreviousActivity() {
        Intent i = new Intent(this, DashboardActivity.class);
        startActivity(i);
        overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
        finish();
    }

    @Override
    public void checkinStatusCallback() {
        // Called from the details dialog after a check-in change; it reloads whichever list is in
        // use so the new status shows.
        if (search_attendee.getText().toString().length() >= 1) {
            relative_recyclerview.setVisibility(View.VISIBLE);
            populateFilterManageAttendeeData(search_attendee.getText().toString());
            if (filterManageAttendeeDataAdapter != null) {
                filterManageAttendeeDataAdapter.notifyDataSetChanged();
            }
        } else if (search_attendee.getText().toString().length() == 0) {
            // With no search text the full list is reloaded, but the results panel stays hidden
            // behind the scan prompt.
            relative_recyclerview.setVisibility(View.GONE);
            populateManageAttendee();
            if (manageAttendeeDataAdapter != null) {
                manageAttendeeDataAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void handleResult(Result result) {
        // Vibrates for 369 ms to confirm that a code was read.
        vibrator.vibrate(369);
        Log.v("ppp", result.getText());
        Log.v("sss", String.valueOf(result));
        // Only codes whose text contains "checkin.example" are looked up; anything else is
        // rejected with a toast.
        if (result.getText().contains("checkin.example")) {
            // The token is everything after the first "=", so "…?t=abc" gives "abc"; with no "="
            // indexOf returns -1, the start becomes 0 and the whole text is sent.
            String token = String.valueOf(result).substring(String.valueOf(result).indexOf("=") + 1);
            Log.v("Token", "" + token);
            fetchAttendeeDettails(userId, eventid, token);
        } else {
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.invalid_qr), Toast.LENGTH_SHORT).show();
            // Detaching and stopping the camera, then re-adding and restarting it 400 ms later,
            // resets the scanner so the same invalid code is read again only after that pause.
            rl.removeView(mScannerView);
            mScannerView.stopCamera();

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rl.addView(mScannerView);
                    mScannerView.setResultHandler(ManageAttendeesActivity.this);
                    mScannerView.startCamera();

                }
            }, 400);
        }
    }


    /**
     * Two chained requests turn a scanned token into a dialog: the token lookup returns basic user
     * details, then a second query by event and appuserid fetches the full AppUser record.
     */
    private void fetchAttendeeDettails(final String userId, final String eventid, String token) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        Call<ResponseBody> call = restApi.getUserDetailsByQr(userId, eventid, token);
        // The progress bar stays visible until a branch below hides it.
        pbar.setVisibility(View.VISIBLE);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                try {
                    if (response.code() == 200) {

                        String jsonResponse = response.body().string();
                        Log.v("FetchDeatilsResponse", jsonResponse);
                        int responseCode = response.code();
                        Log.v("ResponseCode", "" + responseCode);
                        pbar.setVisibility(View.GONE);
                        JSONObject jsonObj = new JSONObject(jsonResponse);
                        String status = jsonObj.getString("status");
                        // The service can answer 200 with status "failed"; its message is shown
                        // and the scanner is reset the same way as for an invalid code.
                        if (status.equals("failed")) {
                            Toast.makeText(getApplicationContext(), "" + jsonObj.getString("message"), Toast.LENGTH_SHORT).show();
                            rl.removeView(mScannerView);
                            mScannerView.stopCamera();

                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    rl.addView(mScannerView);
                                    mScannerView.setResultHandler(ManageAttendeesActivity.this);
                                    mScannerView.startCamera();

                                }
                            }, 400);
                        } else {
                            JSONObject obj = new JSONObject(jsonResponse);
                            // The fields are read with getString, so a missing key throws
                            // JSONException and is handled by the catch below.
                            JSONObject userdetails = obj.getJSONObject("userdetails");
                            ManageAttendeeDataModel manageAttendeeDataModel = new ManageAttendeeDataModel();
                            manageAttendeeDataModel.setAppuserId(userdetails.getString("appuserid"));
                            manageAttendeeDataModel.setEmail(userdetails.getString("email"));
                            manageAttendeeDataModel.setEventId(userdetails.getString("eventid"));
                            manageAttendeeDataModel.setUserinitial(new Utils().getInitialsFromFullname(userdetails.getString("username")));
                            manageAttendeeDataModel.setUser_name(userdetails.getString("username"));
                            manageAttendeeDataModel.setProfileUrl(userdetails.getString("profileurl"));
                            manageAttendeeDataModel.setCheckInStatus(userdetails.getString("checkedin"));
                            manageAttendeeDataModel.setCheckInTime(userdetails.getString("checkintime"));
                            manageAttendeeDataModel.setAddedOn(userdetails.getString("createdon"));

                            // For event 12 and appuserid 345 the filter is "(eventid=12) AND
                            // (appuserid=345)", which selects this attendee's record.
                            String selectedAttendee = "(eventid=" + PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID) + ") AND (appuserid="+userdetails.getString("appuserid")+")";
                            restApi.manageAttendee(selectedAttendee).enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    if (response.code()==200){
                                        try {
                                            String eventEmailResponse = response.body().string();
                                            System.out.println("TotalResponse:::::" + eventEmailResponse);
                                            ObjectMapper mapper = new ObjectMapper();
                                            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                                            // The record is the first element of "resource"; the
                                            // dialog receives the model built from the token reply
                                            // together with this AppUser.
                                            JsonNode rootNode = mapper.readTree(eventEmailResponse);
                                            // extract data from resource string to object
                                            AppUser appUserDetails = mapper.readValue(rootNode.get("resource").get(0).toString(), AppUser.class);
                                            System.out.println("GetUserName::::"+appUserDetails.getUsername());
                                            AttendeesDetailsDialogFragment attendeesDetailsDialogFragment = AttendeesDetailsDialogFragment.newInstance(getSupportFragmentManager(), manageAttendeeDataModel, appUserDetails);
                                        } catch (IOException e) {
                                            e.printStackTrace();
                                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.unable_to_fetch_details), Toast.LENGTH_SHORT).show();
                                            // resumeCameraPreview with this activity as handler
                                            // lets the scanner read the next code after a failed
                                            // lookup.
                                            mScannerView.resumeCameraPreview(ManageAttendeesActivity.this);
                                        }
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.unable_to_fetch_details), Toast.LENGTH_SHORT).show();
                                    mScannerView.resumeCameraPreview(ManageAttendeesActivity.this);
                                }
                            });

                        }
                    } else {

                        // Any status other than 200 is reported with the generic toast, and
                        // scanning resumes.
                        Toast.makeText(getApplicationContext(), getResources().getString(R.string.unable_to_fetch_details), Toast.LENGTH_SHORT).show();
                        pbar.setVisibility(View.GONE);
                        mScannerView.resumeCameraPreview(ManageAttendeesActivity.this);

                    }

                } catch (IOException e) {
                    // Unreadable bodies and malformed JSON are handled alike: progress hidden,
                    // toast shown, scanning resumed.
                    e.printStackTrace();
                    pbar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.unable_to_fetch_details), Toast.LENGTH_SHORT).show();
                    mScannerView.resumeCameraPreview(ManageAttendeesActivity.this);
                } catch (JSONException e) {
                    e.printStackTrace();
                    pbar.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.unable_to_fetch_details), Toast.LENGTH_SHORT).show();
                    mScannerView.resumeCameraPreview(ManageAttendeesActivity.this);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
             // Network failure of the first request follows the same recovery as the error
             // branches.
             Toast.makeText(getApplicationContext(), getResources().getString(R.string.unable_to_fetch_details), Toast.LENGTH_SHORT).show();
                pbar.setVisibility(View.GONE);
                mScannerView.resumeCameraPreview(ManageAttendeesActivity.this);
            }
        });
    }

    /**
     * Hides the soft keyboard for the search field and records it as closed in mKeyboardStatus.
     */
    public void dismissKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(search_attendee.getWindowToken(), 0);
        mKeyboardStatus = false;
    }

    /**
     * Forces the keyboard open and records it as open; the flag tracks these two calls rather than
     * the keyboard's real state.
     */
    public void showKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        mKeyboardStatus = true;
    }

    private boolean isKeyboardActive() {
        return mKeyboardStatus;
    }

    /**
     * Called from the details dialog when it closes, so the scanner resumes and can read the next
     * QR code.
     */
    @Override
    public void dismissDialogCallback() {
        mScannerView.resumeCameraPreview(ManageAttendeesActivity.this);
    }
}
