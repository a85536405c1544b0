/*
 * Composes and submits a social post: either text with up to ten photo or video attachments, or a
 * poll with a title, two required options and up to two extra ones. Camera, video and gallery
 * results reach onActivityResult, whose helpers build a preview bitmap, Base64-encode the file and
 * append an ImageModel to imageArrayList for the grid adapter. Sending uploads each attachment
 * separately, gathers the returned server paths and then posts the text with them; polls are
 * posted directly. The poll field switches modes, and the discard dialogs keep the two modes'
 * content apart. Success removes the fragment and notifies the listeners given to the setters.
 */
package io.quaretro.csiro.socialpost;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.DrawableContainer;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.content.CursorLoader;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.SocialImageModel;
import com.taltetra.quaretro.model.SocialPostDataModel;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.utils.PathUtils;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;

import io.quaretro.csiro.BottomBarListener;
import io.quaretro.csiro.BottomNavigation.CustomBottomNavigationView;
import io.quaretro.csiro.BottomNavigation.CustomeViewShadow;
import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.OnRefreshListener;
import io.quaretro.csiro.R;
import io.quaretro.csiro.progresshud.GenericProgressHud;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.utils.sweetAlert.OptAnimationLoader;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The compose screen. It implements CloseFragmentListener so another component holding a reference
 * can remove it through closeFragment. Removal from inside happens through the cross button or a
 * successful send, and both of those also restore the bottom bar when bottomBarListener is set.
 */
public class CreatePostFragment extends Fragment implements CloseFragmentListener {

    /**
     * Each code is used twice: first as the permission request code, then as the request code for
     * the activity started afterwards. So onRequestPermissionsResult and onActivityResult both
     * switch on 102 for capture and 103 for gallery. Photo and video capture share 102, and
     * userChoosenTask tells them apart.
     */
    private static final int MY_PERMISSIONS_REQUEST_CAMERA = 102;
    private static final int MY_PERMISSIONS_REQUEST_GALLERY = 103;
    private static final int MY_PERMISSIONS_REQUEST_VIDEOCAMERA = 104;

    private View mView;
    Toolbar toolbar;
    private View view;
    LinearLayout linear_progress, linear_text;
    private ImageView imageCross;
    private MontserratTextView header_title;
    private RecyclerView recyclerImage;
    private RecyclerView recyclerPoll;
    private LinearLayout linearCamera;
    private LinearLayout linearGallery;
    private LinearLayout linearPoll;
    MontserratTextView text_post;
    private MontserratTextView text_initials;
    private GenericProgressHud progressHud;
    /**
     * Request code for the Matisse picker started in chooseImageCall; onActivityResult matches it
     * to read the picker's selection extras.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    Bitmap bm = null;
    /**
     * Attachments picked for the post, shared by reference with every SocialImagesAddAdapter built
     * here. The camera and gallery buttons refuse a new pick once it holds ten entries, which
     * matches the ten attachment slots that sendPostDatatoServer fills. Its size also tells
     * uploadSocialPost how many server paths to wait for before sending.
     */
    ArrayList<ImageModel> imageArrayList = new ArrayList<>();
    /**
     * Server paths returned by the attachment uploads, in the order the responses arrive. Passed
     * to sendPostDatatoServer once it holds one path per attachment, and cleared before a new
     * round of uploads and after the post request answers.
     */
    ArrayList<String> arrImagePath = new ArrayList<>();
    RecyclerView.LayoutManager layoutManager, layoutManager1;
    SocialImagesAddAdapter adapter = null;
    File mPhotoFile = null;
    /**
     * Local file path of the last picked or captured item, handed to the decode helpers.
     */
    String mPhotFilePath = "";
    Uri FilePathUri, PhotoUri = null;
    /**
     * Label of the last action chosen in selectImage, stored as the localized resource string. The
     * permission result reads it to replay that action, and onActivityResult reads it to pick the
     * photo or video branch.
     */
    String userChoosenTask;
    String output, conImage, imagePath;
    RestApi restApi;
    /**
     * Ten attachment slots and four poll options, set by the two send methods just before they
     * build the SocialPostDataModel. A text post fills the attachments and blanks the options; a
     * poll does the opposite.
     */
    String attachment1, attachment2, attachment3, attachment4, attachment5, attachment6, attachment7, attachment8, attachment9, attachment10;
    String option1, option2, option3, option4;
    /**
     * Trimmed text of the two required poll option fields, kept current by the text watchers. Any
     * non-empty value counts as unsaved poll content, so the cross, camera, gallery and poll
     * buttons ask before discarding it.
     */
    String option11 = "", option22 = "";
    String description;
    String appUserId = "", eventId = "";
    /**
     * strLength holds the trimmed text of edit_post itself, not a count. The edit_post watcher
     * refreshes it on every change, and the send methods use it as the description.
     */
    String currentDateandTime = null, strLength;
    BottomBarListener bottomBarListener;
    MontserratEditText edit_post, edit_add_poll1, edit_add_poll2, edit_add_pollll1, edit_add_pollll2, edit_optional_add_poll1, edit_optional_add_poll2;
    CreatePollAdapter createPollAdapter;
    CreatePollAdapterNew createPollAdapterNew;
    OnRefreshListener refreshListener;
    CardView card_featured;
    LinearLayout linear_poll_option, linear_poll_option1, linear_poll_option2;
    ScrollView scrollView;
    MontserratTextView btn_add_new_poll;
    /**
     * Extra poll options beyond the two required ones, holding zero to two entries.
     * CreatePollAdapterNew shows them, and they map to option3 and option4 when the poll is sent.
     */
    ArrayList<String> pollArr = new ArrayList<>();
    ArrayList<String> pollFinalArr = new ArrayList<>();
    /**
     * Mode flag: "poll" while composing a poll, "" while composing a text or attachment post. The
     * button handlers branch on it.
     */
    String poll = "";

    private FloatingActionButton floatingActionButton;

    private CustomBottomNavigationView customBottomNavigationView;

    private CustomeViewShadow customeViewShadow;


    /**
     * Builds the compose screen: inflates the layout, binds views, applies the saved event colour,
     * reads the user and event ids, and wires the click and text listeners. State lives in fields,
     * so the handlers registered here read current values when they fire, not values captured at
     * creation.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        mView = inflater.inflate(R.layout.fragment_create_post, container, false);

        // The bottom bar stays hidden while composing. The close and success paths bring it back
        // through bottomBarListener.
        QuaretroActivity.instance().BottomBarCallback("HIDE");

        progressHud = new GenericProgressHud(getActivity());

        // Retrofit service used for both the attachment uploads and the final post request.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        toolbar = mView.findViewById(R.id.toolbar);

        header_title = mView.findViewById(R.id.header_title);

        text_post = mView.findViewById(R.id.text_post);

        imageCross = mView.findViewById(R.id.cross_icon);

        recyclerImage = mView.findViewById(R.id.recycler_add_image);

        recyclerPoll = mView.findViewById(R.id.recycler_add_polloption);

        linearCamera = mView.findViewById(R.id.linear_camera);

        linearGallery = mView.findViewById(R.id.linear_gallery);

        linearPoll = mView.findViewById(R.id.linear_poll);

        linear_progress = mView.findViewById(R.id.linear_progress);

        edit_post = mView.findViewById(R.id.edit_post);

        card_featured = mView.findViewById(R.id.card_featured);

        linear_text = mView.findViewById(R.id.linear_layout_text);

        text_initials = mView.findViewById(R.id.text_initial);

        linear_poll_option = mView.findViewById(R.id.linear_poll_option);

        linear_poll_option1 = mView.findViewById(R.id.linear_poll_option1);

        linear_poll_option2 = mView.findViewById(R.id.linear_poll_option2);

        edit_add_poll1 = mView.findViewById(R.id.edit_add_poll1);

        edit_add_poll2 = mView.findViewById(R.id.edit_add_poll2);

        edit_add_pollll1 = mView.findViewById(R.id.edit_add_pollll1);

        edit_add_pollll2 = mView.findViewById(R.id.edit_add_pollll2);

        edit_optional_add_poll1 = mView.findViewById(R.id.edit_add_optional_poll1);

        edit_optional_add_poll2 = mView.findViewById(R.id.edit_add_optional_poll2);

        btn_add_new_poll = mView.findViewById(R.id.btn_add_new_poll);

        scrollView = mView.findViewById(R.id.scrollView);

        // Two-column grid for the attachment previews; vertical list for the extra poll options,
        // reused each time the poll adapter is rebuilt.
        layoutManager = new GridLayoutManager(getActivity(), 2);

        layoutManager1 = new LinearLayoutManager(getActivity());

        // The saved theme string goes through Color.parseColor, which throws
        // IllegalArgumentException for a value it cannot parse, such as one without a leading '#'.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {

            String event_theme = PrefUtil.getString(getActivity(), "eventtheme");

            toolbar.setBackgroundColor(Color.parseColor(event_theme));

            // The casts need the add-option button's background to be a StateListDrawable whose
            // first two states are GradientDrawables; any other background throws
            // ClassCastException here. Only the first child receives the themed 2 px stroke, and
            // the button text takes the same colour.
            StateListDrawable stateListDrawable = (StateListDrawable) btn_add_new_poll.getBackground();
            //Defining Drawable objects
            Drawable.ConstantState constantState = stateListDrawable.getConstantState();
            DrawableContainer.DrawableContainerState drawableContainerState = (DrawableContainer.DrawableContainerState) constantState;
            Drawable[] children = drawableContainerState.getChildren();
            GradientDrawable gradientDrawable_enabled = (GradientDrawable) children[0];
            GradientDrawable gradientDrawable_pressed = (GradientDrawable) children[1];
            //Set stroke for the enabled state
            gradientDrawable_enabled.setStroke(2, Color.parseColor(event_theme));
            btn_add_new_poll.setTextColor(Color.parseColor(event_theme));

        }


        // Both ids stay "" when no preference is stored, and are sent as they are with each post
        // or poll.
        if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID).isEmpty()) {
            appUserId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
        }

        if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID).isEmpty()) {
            eventId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID);
        }

        // On a fresh view both options are still "", so the add-option button starts hidden; the
        // option watchers reveal it once both required fields hold text.
        if (!option11.isEmpty() && !option22.isEmpty()) {
            btn_add_new_poll.setVisibility(View.VISIBLE);
        } else {
            btn_add_new_poll.setVisibility(View.GONE);
        }

        // In poll mode, any typed required option or any extra option asks for confirmation before
        // returning to post mode, and an empty poll returns at once. In post mode the fragment
        // removes itself without a prompt, even if attachments were added, and then restores the
        // bottom bar.
        imageCross.setOnClickListener(v -> {

            if (!poll.isEmpty()) {

                if (!option11.isEmpty()) {
                    showCustomAlertInCrossButtonClick(pollArr);
                } else if (!option22.isEmpty()) {
                    showCustomAlertInCrossButtonClick(pollArr);
                } else {
                    if (pollArr.size() > 0) {
                        showCustomAlertInCrossButtonClick(pollArr);
                    } else {
                        recyclerPoll.setVisibility(View.GONE);
                        recyclerImage.setVisibility(View.VISIBLE);
                        btn_add_new_poll.setVisibility(View.GONE);
                        linear_poll_option1.setVisibility(View.GONE);
                        linear_poll_option2.setVisibility(View.GONE);
                        edit_post.setHint(getActivity().getResources().getString(R.string.what_would_you_like_to_post));
                        poll = "";
                    }

                }

            } else {

                FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                fragmentManager.beginTransaction()
                        .remove(this)
                        .commit();

                if (bottomBarListener != null) {
                    bottomBarListener.onBottomBarVisible();
                }

            }

        });

        linearCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Ten attachments is the limit; at that count a toast replaces the capture.
                if (imageArrayList.size() == 10) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.you_can_add_max_attachments), Toast.LENGTH_SHORT).show();

                } else {

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // With camera permission granted, a poll in progress is handled first: the
                        // title text is cleared and the post hint restored. A poll with option
                        // text or an extra option then shows the discard dialog with "camera", so
                        // selectImage runs only after the user confirms; an empty poll switches
                        // back and opens selectImage directly.
                        if (checkPermissionCamera()) {


                            if (!poll.isEmpty()) {
                                edit_post.setHint(getActivity().getResources().getString(R.string.what_would_you_like_to_post));
                                edit_post.setText("");
                                if (!option11.isEmpty()) {
                                    showCustomAlertPoll(pollArr, "camera");
                                } else if (!option22.isEmpty()) {
                                    showCustomAlertPoll(pollArr, "camera");
                                } else {
                                    if (pollArr.size() > 0) {
                                        showCustomAlertPoll(pollArr, "camera");

                                    } else {

                                        poll = "";
                                        edit_post.setHint(getActivity().getResources().getString(R.string.what_would_you_like_to_post));
                                        recyclerPoll.setVisibility(View.GONE);
                                        recyclerImage.setVisibility(View.VISIBLE);
                                        btn_add_new_poll.setVisibility(View.GONE);
                                        linear_poll_option1.setVisibility(View.GONE);
                                        linear_poll_option2.setVisibility(View.GONE);
                                        selectImage();
                                    }
                                }
                            } else {
                                selectImage();
                            }
                        } else {
                            // Without permission only the request is made. The capture itself then
                            // starts from onRequestPermissionsResult once the grant arrives.
                            requestPermissionCamera();
                        }
                    }
                }
            }

        });

        linearGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same flow as the camera button, but the discard dialog is told "gallery" and the
                // picker that follows is galleryIntent.
                if (imageArrayList.size() == 10) {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.you_can_add_max_attachments), Toast.LENGTH_SHORT).show();
                } else {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        if (checkPermissionGallery()) {

                            if (!poll.isEmpty()) {
                                edit_post.setHint(getActivity().getResources().getString(R.string.what_would_you_like_to_post));
                                edit_post.setText("");
                                if (!option11.isEmpty()) {
                                    showCustomAlertPoll(pollArr, "gallery");
                                } else if (!option22.isEmpty()) {
                                    showCustomAlertPoll(pollArr, "gallery");
                                } else {
                                    if (pollArr.size() > 0) {
                                        showCustomAlertPoll(pollArr, "gallery");
                                    } else {

                                        poll = "";
                                        edit_post.setHint(getActivity().getResources().getString(R.string.what_would_you_like_to_post));
                                        recyclerPoll.setVisibility(View.GONE);
                                        recyclerImage.setVisibility(View.VISIBLE);
                                        btn_add_new_poll.setVisibility(View.GONE);
                                        linear_poll_option1.setVisibility(View.GONE);
                                        linear_poll_option2.setVisibility(View.GONE);
                                        galleryIntent();
                                    }
                                }
                            } else {
                                galleryIntent();
                            }
                        } else {
                            requestPermissionGallery();
                        }
                    }
                }

            }

        });

        // Entering poll mode from post mode with attachments asks first, since discarding clears
        // them; typed poll options also lead to the same dialog. With nothing to lose the views
        // switch at once: the attachment grid hides, the option rows show, and edit_post becomes
        // the poll title with its text cleared.
        linearPoll.setOnClickListener(v -> {

            if (!option11.isEmpty()) {
                showCustomAlert(imageArrayList);
            } else if (!option22.isEmpty()) {
                showCustomAlert(imageArrayList);
            } else {
                if (imageArrayList.size() > 0) {
                    showCustomAlert(imageArrayList);
                } else {
                    poll = "poll";
                    recyclerImage.setVisibility(View.GONE);
                    recyclerPoll.setVisibility(View.VISIBLE);
                    linear_poll_option1.setVisibility(View.VISIBLE);
                    linear_poll_option2.setVisibility(View.VISIBLE);
                    edit_post.setHint(getActivity().getResources().getString(R.string.enter_the_poll_title));
                    edit_post.setText("");
                }

            }

        });

        // Both watchers reread both fields, so typing in either keeps option11 and option22 in
        // step. The add-option button is toggled only while no extra option exists; once pollArr
        // has entries its visibility is left as it is.
        edit_add_pollll1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                option11 = edit_add_pollll1.getText().toString().trim();
                option22 = edit_add_pollll2.getText().toString().trim();

                if (pollArr.size() == 0) {
                    if (option11.isEmpty() || option22.isEmpty()) {
                        btn_add_new_poll.setVisibility(View.GONE);
                    } else {
                        btn_add_new_poll.setVisibility(View.VISIBLE);
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edit_add_pollll2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                option11 = edit_add_pollll1.getText().toString().trim();
                option22 = edit_add_pollll2.getText().toString().trim();

                if (pollArr.size() == 0) {
                    if (option11.isEmpty() || option22.isEmpty()) {
                        btn_add_new_poll.setVisibility(View.GONE);
                    } else {
                        btn_add_new_poll.setVisibility(View.VISIBLE);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Adds a blank extra option row. Example: pollArr [] becomes [""]; later, with the first
        // entry holding "Tacos", ["Tacos"] becomes ["Tacos", ""]. A blank first extra blocks the
        // second, and at two entries a toast reports the limit. The adapter is rebuilt around the
        // same pollArr list each time.
        btn_add_new_poll.setOnClickListener(v -> {

            if (pollArr.size() == 2) {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.you_can_add_max_polls), Toast.LENGTH_SHORT).show();
            } else {

                if (pollArr.size() > 0) {

                    if (pollArr.size() == 1) {

                        if (pollArr.get(0).trim().equals("")) {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.option_should_not_blank), Toast.LENGTH_SHORT).show();
                        } else {

                            pollArr.add(1, "");
                            // Only the adapter built for the second extra option scrolls when it
                            // calls back, to the top of the first required-option row.
                            createPollAdapterNew = new CreatePollAdapterNew(getActivity(), pollArr, new CreatePollAdapterNew.onScollingListener() {
                                @Override
                                public void onScrollingCallback() {

                                    scrollView.scrollTo(0, linear_poll_option1.getTop());

                                }

                            });

                            recyclerPoll.setLayoutManager(layoutManager1);

                            recyclerPoll.setAdapter(createPollAdapterNew);

                            createPollAdapterNew.notifyDataSetChanged();


                        }


                    }

                } else {

                    pollArr.add(0, "");

                    createPollAdapterNew = new CreatePollAdapterNew(getActivity(), pollArr, new CreatePollAdapterNew.onScollingListener() {
                        @Override
                        public void onScrollingCallback() {

                        }

                    });

                    recyclerPoll.setLayoutManager(layoutManager1);

                    recyclerPoll.setAdapter(createPollAdapterNew);

                    createPollAdapterNew.notifyDataSetChanged();

                }

            }


        });

        // The add tile inside the grid opens the gallery straight away with no poll-mode check,
        // since the grid is hidden in poll mode. Each result handler below builds a new adapter
        // with the same callbacks and replaces this one.
        adapter = new SocialImagesAddAdapter(getActivity(), imageArrayList, new SocialImagesAddAdapter.AddButtonOnClickListener() {
            @Override
            public void onClick() {


                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkPermissionGallery()) {
                        galleryIntent();
                    } else {
                        requestPermissionGallery();
                    }
                }

            }

            @Override
            public void maximumImagesCallback() {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.you_can_add_max_attachments), Toast.LENGTH_SHORT).show();
            }
        });
        adapter.notifyDataSetChanged();

        recyclerImage.setLayoutManager(layoutManager);
        recyclerImage.setAdapter(adapter);


        // Seeded here so that a send without any typing sees the empty string rather than null.
        strLength = edit_post.getText().toString().trim();

        // Validates and sends. Poll mode needs a title, both required options and every extra
        // option non-blank. Example: title "Lunch?", options "Pizza" and "Sushi", pollArr
        // ["Tacos", ""] stops with the optional-blank toast, while ["Tacos"] sends. Post mode
        // needs text or at least one attachment. The progress indicator is shown before each send,
        // and the network callbacks dismiss it.
        text_post.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("WrongConstant")
            @Override
            public void onClick(View v) {

                // Connectivity is checked here and again inside the send methods.
                if (Utils.isConnected()) {

                    if (!poll.isEmpty()) {

                        if (strLength.length() == 0) {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.enter_the_poll_title), Toast.LENGTH_SHORT).show();
                        } else {

                            if (option11.isEmpty()) {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.enter_poll_option_1), Toast.LENGTH_SHORT).show();
                            } else if (option22.isEmpty()) {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.enter_poll_option_2), Toast.LENGTH_SHORT).show();
                            } else {

                                if (pollArr.size() > 0) {

                                    if (pollArr.size() == 1) {

                                        if (pollArr.get(0).trim().equals("")) {
                                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.optional_should_not_blank), Toast.LENGTH_SHORT).show();
                                        } else {
                                            progressHud.showProgress();
                                            sendPollDataToServer(pollArr);

                                        }
                                    }

                                    // Runs after the size-one check; the two checks cover
                                    // different sizes, so at most one send happens per click.
                                    if (pollArr.size() == 2) {

                                        if (pollArr.get(0).trim().equals("")) {
                                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.optional_should_not_blank), Toast.LENGTH_SHORT).show();
                                        } else if (pollArr.get(1).trim().equals("")) {
                                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.optional_should_not_blank), Toast.LENGTH_SHORT).show();
                                        } else {
                                            progressHud.showProgress();
                                            sendPollDataToServer(pollArr);
                                        }

                                    }


                                } else {
                                    progressHud.showProgress();
                                    sendPollDataToServer(pollArr);
                                }


                            }

                        }


                    } else {
                        if (imageArrayList.size() == 0) {
                            if (strLength.length() == 0) {
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.write_somethings_add_attachments), Toast.LENGTH_SHORT).show();
                            } else {
                                progressHud.showProgress();
                                uploadSocialPost();

                            }

                        } else {
                            progressHud.showProgress();
                            uploadSocialPost();
                        }

                    }


                } else {
                    Toast.makeText(getActivity(), R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                }


            }
        });

        edit_post.requestFocus();

        // Keeps strLength in step with edit_post; in poll mode the same field holds the poll
        // title.
        edit_post.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                strLength = edit_post.getText().toString().trim();

            }

            @Override
            public void afterTextChanged(Editable s) {


            }
        });

        return mView;
    }


    /**
     * Confirmation before leaving post mode for poll mode. The dialog is not cancelable, so only
     * its two buttons close it. Discard clears the list passed in, which is the field
     * imageArrayList, and shows the poll rows; cancel leaves everything as it was.
     */
    private void showCustomAlert(ArrayList<ImageModel> imageArrayList) {

        AnimationSet show = (AnimationSet) OptAnimationLoader.loadAnimation(getActivity(), R.anim.modal_in);
        Dialog dialog = new Dialog(getActivity(), R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog_attachment);
        dialog.show();
        // The animation starts after show, once the dialog's content view exists.
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(show);

        final MontserratTextView text_cancel = (MontserratTextView) dialog.findViewById(R.id.text_cancel);
        final MontserratTextView text_discard = (MontserratTextView) dialog.findViewById(R.id.text_discard);
        final MontserratTextView warning = (MontserratTextView) dialog.findViewById(R.id.warning);
        final MontserratTextView text_attachment = (MontserratTextView) dialog.findViewById(R.id.text_attachment);

        // The typeface is loaded from assets each time a dialog opens and applied to all four
        // texts.
        Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-SemiBold.ttf");
        text_cancel.setTypeface(custom_font);
        text_discard.setTypeface(custom_font);
        text_attachment.setTypeface(custom_font);
        warning.setTypeface(custom_font);


        text_cancel.setOnClickListener(v -> dialog.dismiss());


        text_discard.setOnClickListener(v -> {

            dialog.dismiss();

            imageArrayList.clear();


            poll = "poll";
            recyclerImage.setVisibility(View.GONE);
            recyclerPoll.setVisibility(View.VISIBLE);
            linear_poll_option1.setVisibility(View.VISIBLE);
            linear_poll_option2.setVisibility(View.VISIBLE);
            edit_post.setHint(getActivity().getResources().getString(R.string.enter_the_poll_title));

        });
    }


    /**
     * Confirmation before leaving poll mode through the cross button; its only caller passes
     * pollArr. Discard clears the extra options and the two required fields and returns to post
     * mode, while the fragment itself stays open.
     */
    private void showCustomAlertInCrossButtonClick(ArrayList<String> imageArrayList) {

        AnimationSet show = (AnimationSet) OptAnimationLoader.loadAnimation(getActivity(), R.anim.modal_in);
        Dialog dialog = new Dialog(getActivity(), R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog_attachment);
        dialog.show();
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(show);

        final MontserratTextView text_cancel = (MontserratTextView) dialog.findViewById(R.id.text_cancel);
        final MontserratTextView text_discard = (MontserratTextView) dialog.findViewById(R.id.text_discard);
        final MontserratTextView warning = (MontserratTextView) dialog.findViewById(R.id.warning);
        final MontserratTextView text_attachment = (MontserratTextView) dialog.findViewById(R.id.text_attachment);

        Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-SemiBold.ttf");
        text_cancel.setTypeface(custom_font);
        text_discard.setTypeface(custom_font);
        text_attachment.setTypeface(custom_font);
        warning.setTypeface(custom_font);


        text_cancel.setOnClickListener(v -> dialog.dismiss());


        text_discard.setOnClickListener(v -> {

            dialog.dismiss();

            imageArrayList.clear();


            poll = "";
            recyclerImage.setVisibility(View.VISIBLE);
            recyclerPoll.setVisibility(View.GONE);
            btn_add_new_poll.setVisibility(View.GONE);
            linear_poll_option1.setVisibility(View.GONE);
            linear_poll_option2.setVisibility(View.GONE);
            // The list is cleared before these setText calls, so the option watchers that fire see
            // pollArr empty: they reset option11 and option22 to "" and hide the add-option
            // button.
            edit_add_pollll1.setText("");
            edit_add_pollll2.setText("");
            edit_post.setHint(getActivity().getResources().getString(R.string.what_would_you_like_to_post));

        });
    }

    /**
     * Same discard dialog for camera and gallery clicks made during a poll. status names the
     * picker to open once the poll is dropped: "gallery" opens galleryIntent and "camera" opens
     * selectImage, and any other value only clears the list.
     */
    private void showCustomAlertPoll(ArrayList<String> imageArrayList, String status) {

        AnimationSet show = (AnimationSet) OptAnimationLoader.loadAnimation(getActivity(), R.anim.modal_in);
        Dialog dialog = new Dialog(getActivity(), R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.custom_dialog_attachment);
        dialog.show();
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(show);

        final MontserratTextView text_cancel = (MontserratTextView) dialog.findViewById(R.id.text_cancel);
        final MontserratTextView text_discard = (MontserratTextView) dialog.findViewById(R.id.text_discard);
        final MontserratTextView warning = (MontserratTextView) dialog.findViewById(R.id.warning);
        final MontserratTextView text_attachment = (MontserratTextView) dialog.findViewById(R.id.text_attachment);

        Typeface custom_font = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-SemiBold.ttf");
        text_cancel.setTypeface(custom_font);
        text_discard.setTypeface(custom_font);
        text_attachment.setTypeface(custom_font);
        warning.setTypeface(custom_font);


        text_cancel.setOnClickListener(v -> dialog.dismiss());


        text_discard.setOnClickListener(v -> {

            dialog.dismiss();

            imageArrayList.clear();


            if (status.equals("gallery")) {

                poll = "";
                recyclerPoll.setVisibility(View.GONE);
                recyclerImage.setVisibility(View.VISIBLE);
                btn_add_new_poll.setVisibility(View.GONE);
                linear_poll_option1.setVisibility(View.GONE);
                linear_poll_option2.setVisibility(View.GONE);
                edit_add_pollll1.setText("");
                edit_add_pollll2.setText("");
                galleryIntent();
            } else if (status.equals("camera")) {

                poll = "";
                recyclerPoll.setVisibility(View.GONE);
                recyclerImage.setVisibility(View.VISIBLE);
                btn_add_new_poll.setVisibility(View.GONE);
                linear_poll_option1.setVisibility(View.GONE);
                linear_poll_option2.setVisibility(View.GONE);
                edit_add_pollll1.setText("");
                edit_add_pollll2.setText("");
                selectImage();

            }

        });
    }

    /**
     * Offers photo or video capture. The chosen label is matched against the same resource strings
     * and saved in userChoosenTask before the intent starts, because onActivityResult and the
     * permission result both read it later.
     */
    private void selectImage() {

        final CharSequence[] items = {getActivity().getResources().getString(R.string.take_camera), getActivity().getResources().getString(R.string.take_video)};


        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getActivity().getResources().getString(R.string.choose_action));
        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {

                if (items[item].equals(getActivity().getResources().getString(R.string.take_camera))) {
                    userChoosenTask = getActivity().getResources().getString(R.string.take_camera);

                    cameraIntent();

                } else if (items[item].equals(getActivity().getResources().getString(R.string.take_video))) {
                    userChoosenTask = getActivity().getResources().getString(R.string.take_video);

                    videoCameraIntent();
                }

            }
        });
        builder.show();
    }


    private boolean checkPermissionCamera() {
        return ContextCompat.checkSelfPermission(getActivity(), permission.CAMERA) == PackageManager.PERMISSION_GRANTED;


    }

    /**
     * Gallery access is gated on WRITE_EXTERNAL_STORAGE.
     */
    final boolean checkPermissionGallery() {
        return ContextCompat.checkSelfPermission(getActivity(), permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    private void requestPermissionCamera() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{permission.CAMERA}, MY_PERMISSIONS_REQUEST_CAMERA);
    }

    final void requestPermissionGallery() {
        ActivityCompat.requestPermissions(getActivity(), new String[]{permission.WRITE_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_GALLERY);
    }

    /**
     * Dialog for a denied permission: Yes opens this app's page in system settings, where the
     * permission can be granted by hand, and No just closes it. It cannot be dismissed any other
     * way.
     */
    private void showMessageOKCancel(String message) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(getActivity());
        alertBuilder.setMessage(message);
        alertBuilder.setTitle("Alert !");
        alertBuilder.setCancelable(false);
        alertBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);

            }
        });
        alertBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alert = alertBuilder.create();
        alert.show();

    }


    /**
     * For 102 a grant replays the capture recorded in userChoosenTask; for 103 a grant opens the
     * gallery. A denial shows the settings dialog, and both rationale branches show the same
     * message. An empty grantResults, as a cancelled request produces, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String permissions[], @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CAMERA: {
                if (grantResults.length > 0) {
                    boolean permissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (permissionGranted) {
                        if (userChoosenTask.equals(getActivity().getResources().getString(R.string.take_camera))) {
                            cameraIntent();

                        } else if (userChoosenTask.equals(getActivity().getResources().getString(R.string.take_video))) {
                            videoCameraIntent();
                        }

                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(permission.CAMERA)) {
                                showMessageOKCancel(getActivity().getResources().getString(R.string.you_need_to_allow_camera));
                            } else {
                                showMessageOKCancel(getActivity().getResources().getString(R.string.you_need_to_allow_camera));
                            }
                        }
                    }


                }
            }
            break;

            case MY_PERMISSIONS_REQUEST_GALLERY: {


                if (grantResults.length > 0) {
                    boolean permissionGranted = grantResults[0] == PackageManager.PERMISSION_GRANTED;
                    if (permissionGranted) {
                        galleryIntent();
                    } else {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (shouldShowRequestPermissionRationale(permission.CAMERA)) {
                                showMessageOKCancel(getActivity().getResources().getString(R.string.you_need_to_allow_gallery));
                            } else {
                                showMessageOKCancel(getActivity().getResources().getString(R.string.you_need_to_allow_gallery));
                            }

                        }
                    }
                }


            }


        }

    }


    /**
     * Requests storage and camera together through RxPermissions, which emits one combined
     * Boolean. On true it opens the Matisse picker for images only, with in-picker capture through
     * this app's ".provider" authority and up to nine selections, and the result returns under
     * REQUEST_CODE_CHOOSE.
     */
    private void chooseImageCall() {
        new RxPermissions(getActivity())
                .request(permission.WRITE_EXTERNAL_STORAGE, permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            Matisse.from(getActivity())  //choose images only
                                    .choose(MimeType.ofImage())
                                    .countable(true)
                                    .capture(true)
                                    .captureStrategy(
                                            new CaptureStrategy(true, getActivity().getApplicationContext().getPackageName() + ".provider"))
                                    .maxSelectable(9)  //choose max image
                                    .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.d))
                                    .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                                    .thumbnailScale(0.85f)
                                    .imageEngine(new GlideEngine())
                                    .setOnSelectedListener(new OnSelectedListener() {
                                        @Override
                                        public void onSelected(
                                                @NonNull List<Uri> uriList, @NonNull List<String> pathList) {

                                        }
                                    })
                                    .originalEnable(true)
                                    .maxOriginalSize(10)
                                    .setOnCheckedListener(new OnCheckedListener() {
                                        @Override
                                        public void onCheck(boolean isChecked) {
                                            Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                                        }
                                    })
                                    .forResult(REQUEST_CODE_CHOOSE);
                        } else {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.permission_denied_text), Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        System.out.print(e);
                    }

                    @Override
                    public void onComplete() {
                        System.out.print("complete");

                    }
                });
    }

    final void galleryIntent() {
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), MY_PERMISSIONS_REQUEST_GALLERY);
    }

    /**
     * The camera writes the full-size photo into mPhotoFile through the content Uri from
     * FileManager, so the result branch reads that file rather than the returned intent.
     */
    private void cameraIntent() {
        final Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mPhotoFile = new FileManager.FileSystemManager().createImageFile(getActivity());
        System.out.println("GetAutority : " + getActivity().getApplicationContext().getPackageName() + ".provider");
        PhotoUri = new FileManager.FileSystemManager().getUri(getActivity(), mPhotoFile);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoUri);
        startActivityForResult(cameraIntent, MY_PERMISSIONS_REQUEST_CAMERA);
    }

    /**
     * No output location is given, so the recording's Uri comes back as the result intent's data,
     * which the video branch reads.
     */
    private void videoCameraIntent() {
        final Intent cameraIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        startActivityForResult(cameraIntent, MY_PERMISSIONS_REQUEST_CAMERA);
    }


    /**
     * Routes picker and capture results into the decode helpers; cancelled or failed results are
     * ignored. Each branch ends by appending one ImageModel and rebuilding the grid.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {


            if (requestCode == MY_PERMISSIONS_REQUEST_GALLERY) {

                if (data != null) {
                    // FilePath turns the content Uri into a filesystem path; on URISyntaxException
                    // mPhotFilePath keeps its previous value. The progress shown here is dismissed
                    // by onSelectFromGalleryResult on both success and failure.
                    PhotoUri = data.getData();

                    try {
                        mPhotFilePath = FilePath.getFilePath(getContext(), PhotoUri);

                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }

                    System.out.println("GetGalleryImagePath : " + mPhotFilePath);

                    progressHud.showProgress();

                    onSelectFromGalleryResult(mPhotFilePath);
                }


            } else if (requestCode == MY_PERMISSIONS_REQUEST_CAMERA) {


                // These compare against fixed English labels while userChoosenTask holds the
                // resource strings, so a branch runs only when the localized label reads exactly
                // "Take Photo" or "Take Video".
                if (userChoosenTask.equals("Take Photo")) {

                    mPhotFilePath = mPhotoFile.getPath();
                    System.out.println("GetFilePath : " + mPhotFilePath);
                    // Posting defers the decode until this callback has returned.
                    final Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {

                            onCaptureImageResult(mPhotFilePath);
                        }
                    });

                } else if (userChoosenTask.equals("Take Video")) {

                    // Videos reuse the gallery helper, which derives a thumbnail from the .mp4
                    // extension and Base64-encodes the whole file.
                    System.out.println("video yes");

                    PhotoUri = data.getData();

                    try {
                        mPhotFilePath = FilePath.getFilePath(getContext(), PhotoUri);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }

                    System.out.println("Videooooo : " + mPhotFilePath);

                    progressHud.showProgress();

                    final Handler handler = new Handler();
                    handler.post(new Runnable() {
                        @Override
                        public void run() {


                            onSelectFromGalleryResult(mPhotFilePath);


                        }
                    });

                }

            } else if (requestCode == REQUEST_CODE_CHOOSE) {

                // Matisse result handling. The "type" extra chooses between the selection Uris
                // ("gal") and the selection paths, and in both branches only the first item is
                // used. The bitmap is re-encoded as JPEG at quality 90 instead of sending the
                // original bytes, and no file path is recorded on the model.
                final Handler handler = new Handler();
                handler.post(() -> {

                            ArrayList<Uri> pathList = data.getParcelableArrayListExtra("extra_result_selection");
                            if (data.getStringExtra("type").equalsIgnoreCase("gal")) {
                                List<String> arrStrVideoPath = new ArrayList<String>();
                                if (pathList != null) {
                                    for (int i = 0; i < pathList.size(); i++) {
                                        arrStrVideoPath.add(PathUtils.getPath(getActivity(), Uri.parse(data.getParcelableArrayListExtra("extra_result_selection").get(0).toString())));
                                    }
                                }
                                imagePath = arrStrVideoPath.get(0);
                                try {
                                    Uri uri = Uri.fromFile(new File(imagePath));
                                    try {
                                        // getBitmap decodes the image at full resolution into
                                        // memory.
                                        bm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                                        Log.e("PhotoBitMap", "" + FilePathUri);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    bm.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                                    byte[] imageBytes = baos.toByteArray();
                                    conImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                                    output = conImage;
                                    Log.e("image converted", "" + output);
                                    // Base64.DEFAULT wraps its output with line breaks, at most 76
                                    // characters per line; stripping all whitespace leaves one
                                    // continuous string. Example: 100 bytes encode to 136
                                    // characters with no breaks left.
                                    output = output.replaceAll("\\s+", "");
                                    Log.e("space_removed", "" + output);
                                    ImageModel imageModel = new ImageModel();
                                    imageModel.setImgBitmap(bm);
                                    imageModel.setBase64Image(output);
                                    imageArrayList.add(imageModel);


                                    // The grid gets a fresh adapter on each addition, and then
                                    // scrolls to the position equal to the list size.
                                    adapter = new SocialImagesAddAdapter(getActivity(), imageArrayList, new SocialImagesAddAdapter.AddButtonOnClickListener() {
                                        @Override
                                        public void onClick() {


                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                if (checkPermissionGallery()) {
                                                    galleryIntent();
                                                } else {
                                                    requestPermissionGallery();
                                                }
                                            }

                                        }

                                        @Override
                                        public void maximumImagesCallback() {
                                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.you_can_add_max_attachments), Toast.LENGTH_SHORT).show();

                                        }
                                    });
                                    adapter.notifyDataSetChanged();

                                    recyclerImage.setLayoutManager(layoutManager);
                                    recyclerImage.setAdapter(adapter);

                                    recyclerImage.smoothScrollToPosition(imageArrayList.size());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }


                            } else {

                                List<String> arrStrVideoPath = new ArrayList<String>();
                                // The non-"gal" branch takes the first entry of the path list and
                                // treats it as a file path.
                                arrStrVideoPath.add(String.valueOf(data.getParcelableArrayListExtra("extra_result_selection_path").get(0)));

                                imagePath = arrStrVideoPath.get(0);
                                try {
                                    Uri uri = Uri.fromFile(new File(imagePath));
                                    try {
                                        bm = MediaStore.Images.Media.getBitmap(getActivity().getContentResolver(), uri);
                                        Log.e("PhotoBitMap", "" + FilePathUri);
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                    bm.compress(Bitmap.CompressFormat.JPEG, 90, baos);

                                    byte[] imageBytes = baos.toByteArray();
                                    conImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                                    output = conImage;
                                    Log.e("image converted", "" + output);
                                    output = output.replaceAll("\\s+", "");
                                    Log.e("space_removed", "" + output);
                                    ImageModel imageModel = new ImageModel();
                                    imageModel.setImgBitmap(bm);
                                    imageModel.setBase64Image(output);
                                    imageArrayList.add(imageModel);

                                    adapter = new SocialImagesAddAdapter(getActivity(), imageArrayList, new SocialImagesAddAdapter.AddButtonOnClickListener() {
                                        @Override
                                        public void onClick() {


                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                if (checkPermissionGallery()) {
                                                    galleryIntent();
                                                } else {
                                                    requestPermissionGallery();
                                                }
                                            }

                                        }

                                        @Override
                                        public void maximumImagesCallback() {
                                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.you_can_add_max_attachments), Toast.LENGTH_SHORT).show();

                                        }
                                    });
                                    adapter.notifyDataSetChanged();

                                    recyclerImage.setLayoutManager(layoutManager);
                                    recyclerImage.setAdapter(adapter);

                                    recyclerImage.smoothScrollToPosition(imageArrayList.size());
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                            }


                        }
                );

            }

        }


    }

    /**
     * Resolves a content Uri to a file path in one of two ways. With selectedSDK true it queries
     * the DATA column of the Uri directly; CursorLoader.loadInBackground runs synchronously on the
     * calling thread here. Otherwise it treats the Uri as a document, takes the id after the colon
     * and looks it up in external images, returning "" when nothing matches or the lookup throws.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private String getRealPathFromURI(Uri contentUri, boolean selectedSDK) {
        String result = "";

        if (selectedSDK) {
            String[] proj = {MediaStore.Images.Media.DATA};
            CursorLoader cursorLoader = new CursorLoader(getContext(),
                    contentUri, proj, null, null, null);
            Cursor cursor = cursorLoader.loadInBackground();
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            result = cursor.getString(column_index);
            cursor.close();
            return result;
        } else {
            try {
                // Example: a document id "image:42" splits into ["image", "42"], and "42" is
                // matched against the _ID column. An id without a colon throws
                // ArrayIndexOutOfBoundsException, which the catch turns into the "" result.
                String wholeID = DocumentsContract.getDocumentId(contentUri);

// Split at colon, use second item in the array
                String id = wholeID.split(":")[1];

                String[] column = {MediaStore.Images.Media.DATA};

// where id is equal to
                String sel = MediaStore.Images.Media._ID + "=?";

                Cursor cursor = getContext().getContentResolver().
                        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                column, sel, new String[]{id}, null);

                if (cursor != null) {
                    int columnIndex = cursor.getColumnIndex(column[0]);

                    if (cursor.moveToFirst()) {
                        result = cursor.getString(columnIndex);
                    }

                    cursor.close();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        return result;
    }

    /**
     * Decodes the captured photo at full size on the main thread, re-encodes it as JPEG at quality
     * 90, Base64-encodes it and appends it together with its file path. ARGB_8888 takes four bytes
     * per pixel, so a 4000 x 3000 photo needs about 48 MB while decoded.
     */
    private void onCaptureImageResult(final String images) {

        final Handler handler = new Handler();


        handler.post(() -> {
            try {
                File f = new File(images);

                BitmapFactory.Options bitmap_options = new BitmapFactory.Options();
                bitmap_options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                Bitmap bitmap;
                // try-with-resources closes the stream even when decoding fails.
                try (FileInputStream in = new FileInputStream(f)) {
                    bitmap = BitmapFactory.decodeStream(in, null, bitmap_options);
                }
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, baos);
                byte[] imageBytes = baos.toByteArray();
                conImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
                output = conImage;
                Log.e("image converted", "" + output);
                output = output.replaceAll("\\s+", "");
                Log.e("space_removed", "" + output);
                ImageModel imageModel = new ImageModel();
                imageModel.setImgBitmap(bitmap);
                imageModel.setBase64Image(output);
                imageModel.setFilePath(images);
                imageArrayList.add(imageModel);

                adapter = new SocialImagesAddAdapter(getActivity(), imageArrayList, new SocialImagesAddAdapter.AddButtonOnClickListener() {
                    @Override
                    public void onClick() {


                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (checkPermissionGallery()) {
                                galleryIntent();
                            } else {
                                requestPermissionGallery();
                            }
                        }

                    }

                    @Override
                    public void maximumImagesCallback() {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.you_can_add_max_attachments), Toast.LENGTH_SHORT).show();

                    }
                });
                adapter.notifyDataSetChanged();

                recyclerImage.setLayoutManager(layoutManager);
                recyclerImage.setAdapter(adapter);
                recyclerImage.smoothScrollToPosition(imageArrayList.size());

            } catch (Exception e) {

                Log.i("XYAAA", e.getMessage().toString());
            }
        });

    }

    /**
     * Shared by gallery picks and recorded videos. It builds the preview bitmap and encodes the file
     * on a worker thread, then appends the item and hides the progress indicator that the caller
     * showed back on the main thread.
     */
    private void onSelectFromGalleryResult(final String images) {

        // new Handler() binds to the calling thread's Looper, so this must be called on the main
        // thread for the posts below to land there; on a thread without a Looper it throws.
        final Handler handler = new Handler();
        new Thread(() -> {
            try {

                File f = new File(images);

                BitmapFactory.Options bitmap_options = new BitmapFactory.Options();
                bitmap_options.inPreferredConfig = Bitmap.Config.ARGB_8888;

                Bitmap bitmap;
                // The type is judged by the last three characters only: "clip.mp4" gives "mp4" and
                // a video thumbnail, while "photo.jpg" or "clip.mov" are decoded as images. A path
                // under three characters throws StringIndexOutOfBoundsException, which the outer
                // catch handles.
                String ext = images.substring(images.length() - 3);
                if (ext.equals("mp4")) {
                    bitmap = ThumbnailUtils.createVideoThumbnail(images, MediaStore.Video.Thumbnails.MINI_KIND);
                } else {
                    try (FileInputStream in = new FileInputStream(f)) {
                        bitmap = BitmapFactory.decodeStream(in, null, bitmap_options);
                    }
                }


                // The original file is streamed through the encoder in 10240-byte chunks, so the
                // raw bytes are never held whole. The encoded text still grows by a third: a 30 MB
                // video becomes about 40 MB of Base64.
                InputStream inputStream = new FileInputStream(images);
                byte[] buffer = new byte[10240];
                int bytesRead;
                ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                Base64OutputStream output64 = new Base64OutputStream(outputStream, Base64.DEFAULT);

                try {
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        output64.write(buffer, 0, bytesRead);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    inputStream.close();
                }

                // Closing the Base64 stream flushes the last partial group and its padding, so it
                // has to come before reading outputStream.
                output64.close();
                output = outputStream.toString();


                Log.e("image converted", "" + output);
                output = output.replaceAll("\\s+", "");
                Log.e("space_removed", "" + output);
                ImageModel imageModel = new ImageModel();
                imageModel.setImgBitmap(bitmap);
                imageModel.setBase64Image(output);
                imageModel.setFilePath(images);
                // The list and views are changed only here, on the main thread; the worker thread
                // builds the model but never adds it.
                handler.post(() -> {
                    imageArrayList.add(imageModel);

                    adapter = new SocialImagesAddAdapter(getActivity(), imageArrayList, new SocialImagesAddAdapter.AddButtonOnClickListener() {
                        @Override
                        public void onClick() {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                if (checkPermissionGallery()) {
                                    galleryIntent();
                                } else {
                                    requestPermissionGallery();
                                }
                            }

                        }

                        @Override
                        public void maximumImagesCallback() {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.you_can_add_max_attachments), Toast.LENGTH_SHORT).show();

                        }
                    });
                    adapter.notifyDataSetChanged();

                    recyclerImage.setLayoutManager(layoutManager);
                    recyclerImage.setAdapter(adapter);
                    recyclerImage.smoothScrollToPosition(imageArrayList.size());

                    progressHud.dismissProgress();
                });

            } catch (Exception e) {
                e.printStackTrace();
                // The failure path still dismisses the progress the caller showed, and no item is
                // added.
                handler.post(() -> progressHud.dismissProgress());
            }
        }).start();

    }


    /**
     * Reads column 0 of the Uri's row as a document id, keeps the part after the last colon
     * ("image:42" becomes "42"), and looks up that image's DATA path in external storage.
     */
    private String getPath(Uri uri) {
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        String document_id = cursor.getString(0);
        document_id = document_id.substring(document_id.lastIndexOf(":") + 1);
        cursor = getActivity().getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                MediaStore.Images.Media._ID + " = ?", new String[]{document_id}, null);
        cursor.moveToFirst();
        String path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));

        return path;
    }

    /**
     * Static helper that compresses a bitmap and encodes it with Base64.DEFAULT, so unlike the
     * attachment strings built above, its result keeps its line breaks.
     */
    public static String encodeToBase64(Bitmap image, Bitmap.CompressFormat compressFormat, int quality) {
        ByteArrayOutputStream byteArrayOS = new ByteArrayOutputStream();
        image.compress(compressFormat, quality, byteArrayOS);
        return Base64.encodeToString(byteArrayOS.toByteArray(), Base64.DEFAULT);
    }


    /**
     * Removes every fragment in the activity's manager, this one included, each in its own
     * transaction, then puts targetFragment into base_container. commitAllowingStateLoss lets the
     * commits run after the activity saved its state, at the cost of the change being lost if that
     * state is restored.
     */
    private void changeFragment(Fragment targetFragment, boolean toBackStack, int... replace) {

        CommonHelperClass.hideSoftKeyboard(getActivity());
        List<Fragment> arrFragments = getActivity().getSupportFragmentManager().getFragments();
        if (arrFragments != null && arrFragments.size() > 0) {
            for (int i = 0, size = arrFragments.size(); i < size; i++) {
                Fragment fragment = arrFragments.get(i);
                getActivity().getSupportFragmentManager().beginTransaction()
                        .remove(fragment)
                        .commitAllowingStateLoss();
            }
        }
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (toBackStack) {
            transaction.addToBackStack(targetFragment.getClass().getSimpleName());
        }
        transaction.replace(R.id.base_container, targetFragment);
        transaction.commitAllowingStateLoss();
    }


    /**
     * Uploads each attachment in its own request, all enqueued at once, and sends the post when
     * the last path arrives. Paths join arrImagePath in response order, so whichever upload
     * answers first fills attachment1. A failed upload dismisses the progress, and the post is not
     * sent because the count is never reached.
     */
    public void uploadSocialPost() {

        if (Internet_Conectivity.isConnected()) {
            System.out.println("Description---->" + strLength);

            // With no attachments the post goes out directly; arrImagePath is then empty and every
            // attachment slot becomes "".
            if (imageArrayList.size() > 0) {

                arrImagePath.clear();

                for (int j = 0; j < imageArrayList.size(); j++) {


                    // The server-side name is "quaretro/social/" followed by the local file name.
                    // Two files with the same name map to the same remote path.
                    File file = new File(imageArrayList.get(j).getFilePath());


                    SocialImageModel model = new SocialImageModel("file", true, imageArrayList.get(j).getBase64Image(), "quaretro/social/" + file.getName());
                    RequestModel<SocialImageModel> image = new RequestModel<>();
                    image.add(model);

                    // Retrofit delivers these callbacks on the main thread on Android, so they
                    // reach arrImagePath one at a time.
                    restApi.uploadSocialPostImages(image).enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                            try {
                                // An error status has no body: the post is not sent.
                                if (response.body() == null) {
                                    progressHud.dismissProgress();
                                    Toast.makeText(getActivity(), R.string.unable_to_post, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                String result = response.body().string();
                                JSONObject objJson = new JSONObject(result);

                                // The upload response has to look like
                                // {"resource":[{"path":...}]}; only the first element's path is
                                // read.
                                JSONArray jsonArray = objJson.getJSONArray("resource");

                                JSONObject mainObject = jsonArray.getJSONObject(0);

                                String path = mainObject.getString("path");

                                System.out.println("GetServerImagePath----->" + path);

                                // Server paths collect here across callbacks. The list is cleared
                                // when a new round of uploads starts and after the final post
                                // request gets its response.
                                arrImagePath.add(path);

                                // Example: with three attachments the first two responses only add
                                // paths, and the third makes both sizes 3 and triggers the post.
                                if (imageArrayList.size() == arrImagePath.size()) {

                                    sendPostDatatoServer(arrImagePath);

                                }


                            } catch (IOException e) {
                                e.printStackTrace();
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            progressHud.dismissProgress();
                            Toast.makeText(getActivity(), R.string.unable_to_post, Toast.LENGTH_SHORT).show();
                        }
                    });

                }


            } else {
                sendPostDatatoServer(arrImagePath);
            }


        } else {
            Toast.makeText(getActivity(), R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Copies the first n paths into attachment1 to attachmentN and blanks the rest and all four
     * options; three paths fill attachment1 to attachment3 and set attachment4 to attachment10 to
     * "". Then it posts the text with those slots and a local timestamp.
     */
    public void sendPostDatatoServer(ArrayList<String> arrImages) {

        if (arrImages.size() == 0) {
            this.attachment1 = "";
            this.attachment2 = "";
            this.attachment3 = "";
            this.attachment4 = "";
            this.attachment5 = "";
            this.attachment6 = "";
            this.attachment7 = "";
            this.attachment8 = "";
            this.attachment9 = "";
            this.attachment10 = "";
            this.option1 = "";
            this.option2 = "";
            this.option3 = "";
            this.option4 = "";
        } else if (arrImages.size() == 1) {
            this.attachment1 = arrImages.get(0);
            this.attachment2 = "";
            this.attachment3 = "";
            this.attachment4 = "";
            this.attachment5 = "";
            this.attachment6 = "";
            this.attachment7 = "";
            this.attachment8 = "";
            this.attachment9 = "";
            this.attachment10 = "";
            this.option1 = "";
            this.option2 = "";
            this.option3 = "";
            this.option4 = "";
        } else if (arrImages.size() == 2) {
            this.attachment1 = arrImages.get(0);
            this.attachment2 = arrImages.get(1);
            this.attachment3 = "";
            this.attachment4 = "";
            this.attachment5 = "";
            this.attachment6 = "";
            this.attachment7 = "";
            this.attachment8 = "";
            this.attachment9 = "";
            this.attachment10 = "";
            this.option1 = "";
            this.option2 = "";
            this.option3 = "";
            this.option4 = "";
        } else if (arrImages.size() == 3) {
            this.attachment1 = arrImages.get(0);
            this.attachment2 = arrImages.get(1);
            this.attachment3 = arrImages.get(2);
            this.attachment4 = "";
            this.attachment5 = "";
            this.attachment6 = "";
            this.attachment7 = "";
            this.attachment8 = "";
            this.attachment9 = "";
            this.attachment10 = "";
            this.option1 = "";
            this.option2 = "";
            this.option3 = "";
            this.option4 = "";
        } else if (arrImages.size() == 4) {
            this.attachment1 = arrImages.get(0);
            this.attachment2 = arrImages.get(1);
            this.attachment3 = arrImages.get(2);
            this.attachment4 = arrImages.get(3);
            this.attachment5 = "";
            this.attachment6 = "";
            this.attachment7 = "";
            this.attachment8 = "";
            this.attachment9 = "";
            this.attachment10 = "";
            this.option1 = "";
            this.option2 = "";
            this.option3 = "";
            this.option4 = "";
        } else if (arrImages.size() == 5) {
            this.attachment1 = arrImages.get(0);
            this.attachment2 = arrImages.get(1);
            this.attachment3 = arrImages.get(2);
            this.attachment4 = arrImages.get(3);
            this.attachment5 = arrImages.get(4);
            this.attachment6 = "";
            this.attachment7 = "";
            this.attachment8 = "";
            this.attachment9 = "";
            this.attachment10 = "";
            this.option1 = "";
            this.option2 = "";
            this.option3 = "";
            this.option4 = "";
        } else if (arrImages.size() == 6) {
            this.attachment1 = arrImages.get(0);
            this.attachment2 = arrImages.get(1);
            this.attachment3 = arrImages.get(2);
            this.attachment4 = arrImages.get(3);
            this.attachment5 = arrImages.get(4);
            this.attachment6 = arrImages.get(5);
            this.attachment7 = "";
            this.attachment8 = "";
            this.attachment9 = "";
            this.attachment10 = "";
            this.option1 = "";
            this.option2 = "";
            this.option3 = "";
            this.option4 = "";
        } else if (arrImages.size() == 7) {
            this.attachment1 = arrImages.get(0);
            this.attachment2 = arrImages.get(1);
            this.attachment3 = arrImages.get(2);
            this.attachment4 = arrImages.get(3);
            this.attachment5 = arrImages.get(4);
            this.attachment6 = arrImages.get(5);
            this.attachment7 = arrImages.get(6);
            this.attachment8 = "";
            this.attachment9 = "";
            this.attachment10 = "";
            this.option1 = "";
            this.option2 = "";
            this.option3 = "";
            this.option4 = "";
        } else if (arrImages.size() == 8) {
            this.attachment1 = arrImages.get(0);
            this.attachment2 = arrImages.get(1);
            this.attachment3 = arrImages.get(2);
            this.attachment4 = arrImages.get(3);
            this.attachment5 = arrImages.get(4);
            this.attachment6 = arrImages.get(5);
            this.attachment7 = arrImages.get(6);
            this.attachment8 = arrImages.get(7);
            this.attachment9 = "";
            this.attachment10 = "";
            this.option1 = "";
            this.option2 = "";
            this.option3 = "";
            this.option4 = "";
        } else if (arrImages.size() == 9) {
            this.attachment1 = arrImages.get(0);
            this.attachment2 = arrImages.get(1);
            this.attachment3 = arrImages.get(2);
            this.attachment4 = arrImages.get(3);
            this.attachment5 = arrImages.get(4);
            this.attachment6 = arrImages.get(5);
            this.attachment7 = arrImages.get(6);
            this.attachment8 = arrImages.get(7);
            this.attachment9 = arrImages.get(8);
            this.attachment10 = "";
            this.option1 = "";
            this.option2 = "";
            this.option3 = "";
            this.option4 = "";
        } else if (arrImages.size() == 10) {
            this.attachment1 = arrImages.get(0);
            this.attachment2 = arrImages.get(1);
            this.attachment3 = arrImages.get(2);
            this.attachment4 = arrImages.get(3);
            this.attachment5 = arrImages.get(4);
            this.attachment6 = arrImages.get(5);
            this.attachment7 = arrImages.get(6);
            this.attachment8 = arrImages.get(7);
            this.attachment9 = arrImages.get(8);
            this.attachment10 = arrImages.get(9);
            this.option1 = "";
            this.option2 = "";
            this.option3 = "";
            this.option4 = "";
        }


        if (Internet_Conectivity.isConnected()) {
            description = "";

            if (strLength.length() > 0) {
                description = strLength;
            }

            // The timestamp uses the device's default time zone and locale, in the yyyy-MM-dd
            // HH:mm:ss pattern.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date myDate = new Date();
            currentDateandTime = dateFormat.format(myDate);

            SocialPostDataModel model = new SocialPostDataModel(eventId, appUserId, description,
                    attachment1, attachment2, attachment3, attachment4, attachment5,
                    attachment6, attachment7, attachment8, attachment9, attachment10,
                    option1, option2, option3, option4, currentDateandTime);
            RequestModel<SocialPostDataModel> postModel = new RequestModel<>();
            postModel.add(model);


            restApi.postSocialData(postModel).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        // Only status 200 counts as success. Success clears the text and lists,
                        // removes the fragment and then notifies the bottom bar and refresh
                        // listeners. Any other status clears the attachments, so they must be
                        // picked again, and leaves the screen open.
                        if (response.code() == 200) {
                            String result = response.body().string();
                            System.out.println("PostResponse----->" + result);
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.successfully_posted), Toast.LENGTH_SHORT).show();
                            progressHud.dismissProgress();
                            edit_post.setText("");
                            imageArrayList.clear();
                            arrImagePath.clear();
                            adapter.notifyDataSetChanged();

                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            fragmentManager.beginTransaction()
                                    .remove(CreatePostFragment.this)
                                    .commit();

                            if (bottomBarListener != null) {
                                bottomBarListener.onBottomBarVisible();
                            }

                            if (refreshListener != null) {
                                refreshListener.onRefresh();
                            }


                        } else {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.unable_to_post), Toast.LENGTH_SHORT).show();
                            progressHud.dismissProgress();
                            imageArrayList.clear();
                            arrImagePath.clear();
                            adapter.notifyDataSetChanged();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressHud.dismissProgress();
                    Toast.makeText(getActivity(), R.string.unable_to_post, Toast.LENGTH_SHORT).show();
                }
            });


        } else {
            Toast.makeText(getActivity(), R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Sends a poll: all attachment slots are "", option1 and option2 come from the required
     * fields, and option3 and option4 come from pollArr by position. Example: "Pizza", "Sushi" and
     * pollArr ["Tacos"] give option3 "Tacos" and option4 "".
     */
    private void sendPollDataToServer(ArrayList<String> pollArr) {

        if (pollArr.size() == 0) {

            this.attachment1 = "";
            this.attachment2 = "";
            this.attachment3 = "";
            this.attachment4 = "";
            this.attachment5 = "";
            this.attachment6 = "";
            this.attachment7 = "";
            this.attachment8 = "";
            this.attachment9 = "";
            this.attachment10 = "";
            this.option1 = option11;
            this.option2 = option22;
            this.option3 = "";
            this.option4 = "";

        } else if (pollArr.size() == 1) {

            this.attachment1 = "";
            this.attachment2 = "";
            this.attachment3 = "";
            this.attachment4 = "";
            this.attachment5 = "";
            this.attachment6 = "";
            this.attachment7 = "";
            this.attachment8 = "";
            this.attachment9 = "";
            this.attachment10 = "";
            this.option1 = option11;
            this.option2 = option22;
            this.option3 = pollArr.get(0);
            this.option4 = "";


        } else if (pollArr.size() == 2) {

            this.attachment1 = "";
            this.attachment2 = "";
            this.attachment3 = "";
            this.attachment4 = "";
            this.attachment5 = "";
            this.attachment6 = "";
            this.attachment7 = "";
            this.attachment8 = "";
            this.attachment9 = "";
            this.attachment10 = "";
            this.option1 = option11;
            this.option2 = option22;
            this.option3 = pollArr.get(0);
            this.option4 = pollArr.get(1);

        }


        // Same connectivity check, description and timestamp as a text post; here the description
        // is the poll title.
        if (Internet_Conectivity.isConnected()) {
            description = "";

            if (strLength.length() > 0) {
                description = strLength;
            }

            System.out.println("Description---->" + description);

            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            Date myDate = new Date();
            currentDateandTime = dateFormat.format(myDate);

            SocialPostDataModel model = new SocialPostDataModel(eventId, appUserId, description,
                    attachment1, attachment2, attachment3, attachment4, attachment5,
                    attachment6, attachment7, attachment8, attachment9, attachment10,
                    option1, option2, option3, option4, currentDateandTime);
            RequestModel<SocialPostDataModel> postModel = new RequestModel<>();
            postModel.add(model);


            restApi.postSocialData(postModel).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        if (response.code() == 200) {
                            String result = response.body().string();
                            System.out.println("PostResponse----->" + result);
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.successfully_posted), Toast.LENGTH_SHORT).show();
                            progressHud.dismissProgress();
                            edit_post.setText("");
                            // On success the extra options are emptied and the adapter, if one was
                            // built, refreshed before the fragment goes away.
                            if (pollArr.size() > 0) {
                                pollArr.clear();
                            }

                            // Clearing these fields fires the option watchers, which reset
                            // option11 and option22 to "".
                            edit_add_pollll1.setText("");
                            edit_add_pollll2.setText("");

                            if (createPollAdapterNew != null) {
                                createPollAdapterNew.notifyDataSetChanged();
                            }


                            FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                            fragmentManager.beginTransaction()
                                    .remove(CreatePostFragment.this)
                                    .commit();

                            if (bottomBarListener != null) {
                                bottomBarListener.onBottomBarVisible();
                            }

                            if (refreshListener != null) {
                                refreshListener.onRefresh();
                            }


                        } else {
                            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.unable_to_post), Toast.LENGTH_SHORT).show();
                            progressHud.dismissProgress();
                            pollArr.clear();
                            createPollAdapterNew.notifyDataSetChanged();
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    progressHud.dismissProgress();
                    Toast.makeText(getActivity(), R.string.unable_to_post, Toast.LENGTH_SHORT).show();
                }
            });


        } else {
            Toast.makeText(getActivity(), R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Replaces the whole fragment stack with a new SocialFeedFragment, without a back-stack entry.
     */
    public void displaySocialFeed() {
        changeFragment(new SocialFeedFragment(), false);
        CommonHelperClass.hideSoftKeyboard(getActivity());
    }


    /**
     * Removes this fragment and hides the keyboard; neither listener is notified, so the bottom
     * bar stays as it is.
     */
    public void removeFragment() {

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.remove(this);
        fragmentTransaction.commit();
        CommonHelperClass.hideSoftKeyboard(getActivity());

    }


    /**
     * Removal requested through CloseFragmentListener. No listener is notified and the keyboard is
     * left as it is.
     */
    @Override
    public void closeFragment() {

        FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
        fragmentManager.beginTransaction()
                .remove(this)
                .commit();

    }

    /**
     * Optional; when it is null, the close and success paths skip restoring the bottom bar.
     */
    public void setBottomListener(BottomBarListener bottomBarListener) {

        this.bottomBarListener = bottomBarListener;

    }


    /**
     * Optional; it is notified only after a post or poll is accepted with status 200.
     */
    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {

        this.refreshListener = onRefreshListener;

    }


}
