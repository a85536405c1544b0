/*
 * Shows one speaker's profile page: the speaker and an optional EventData arrive as serializable
 * fragment arguments, and once the activity exists initializeViews binds the widgets and, when a
 * speaker is present, populateSpeakerData fills name, company, an HTML description, attached
 * files, social icons, the profile image and the speaker's session rows. Scrolling the content
 * drives a blur radius, a dark overlay alpha and a footer fade, records the offsets in viewScrollX
 * and viewScrollY, and forwards the event to SpeakerFragment1 and SpekaerDetaActivity when their
 * instances exist; updateScroll later replays those offsets. Tapping a file opens a stored copy or
 * downloads it first, tapping a session row builds an EventData and opens
 * ScheduleDetailNewChanges, and the social, email and phone views start external intents. Nested
 * helpers download a file to external storage and open it, pick a MIME type for opening a file,
 * and show a web view's full-screen video.
 */
package io.quaretro.csiro.speaker;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionUsers;
import com.taltetra.quaretro.event.speaker.Speaker;
import com.taltetra.quaretro.event.speaker.SpeakerSessions;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.track.Track;
import com.taltetra.quaretro.event.track.Tracks;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.zipow.videobox.confapp.ConfMgr;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.files.DocumentShowingNew;
import io.quaretro.csiro.files.DownloadingSessionFiles;
import io.quaretro.csiro.files.FileRecyclerAdapterNew;
import io.quaretro.csiro.files.FilesDataClass;
import io.quaretro.csiro.schedules.CalenderEventData;
import io.quaretro.csiro.schedules.EventData;
import io.quaretro.csiro.schedules.ScheduleDetailNewChanges;
import io.quaretro.csiro.utils.BetterLinkMovementMethod;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.RealtimeBlurView;
import io.quaretro.csiro.utils.Utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Fragment that is also the click listener for its social icons and its email and phone views.
 * Lifecycle order matters: onCreate reads the arguments and theme colour, onCreateView inflates
 * the layout and keeps the inflater that loadSessions reuses for rows, and onActivityCreated binds
 * and fills the views, so no view field is usable before that last step.
 */
@SuppressLint("ValidFragment")
public class SpeakerPagerFragment extends Fragment implements View.OnClickListener {
    private static final String URL_PREFIX_HTTPS = "http:";
    private static final String URL_PREFIX_HTTP = "https:";
    /**
     * Scheme put in front of the speaker's phone number for the dial intent in onClick.
     */
    private static final String TEL_PREFIX = "tel:";
    private static final String mTAG = "aaa";
    /**
     * Grid of the speaker's attached files, five per row; its adapter is created in
     * populateSpeakerData.
     */
    private RecyclerView fileRecyclerView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are optional; without them speakerDataModel stays null and the page later
        // shows the no-data message instead of the content.
        Bundle args = getArguments();
        if (args != null) {
            // The speaker is stored under the simple class name of Speaker, so the code that
            // builds the arguments must use that same key.
            speakerDataModel = (Speaker) args.getSerializable(Speaker.class.getSimpleName());
            mEventData = (EventData) args.getSerializable("EventData");
        }
        // The theme colour from preferences is taken only when it is non-empty; if the read
        // throws, mainColor keeps its empty default, which is still handed to file downloads.
        try {
            if (!(PrefUtil.getString(getActivity(), "eventtheme").isEmpty())) {
                mainColor = PrefUtil.getString(getActivity(), "eventtheme");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Layout root from onCreateView, searched by initializeViews and populateSpeakerData; it is
     * null until onCreateView has run.
     */
    ViewGroup rootView;
    ImageView iv_bg;
    Speaker speakerDataModel;
    RelativeLayout mRl_speaker;
    RealtimeBlurView mSpeakerBlurView;
    LinearLayout mRl_footer;
    WebView webview_content;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (ViewGroup) inflater.inflate(R.layout.fragment_speaker_page, container, false);
        // Kept because loadSessions inflates one sessions_row per session long after this method
        // has returned.
        this.inflater = inflater;
        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Views are bound here rather than in onCreateView, so every view field is null until this
        // call.
        initializeViews(rootView);

        try {
            // Passes the last recorded offsets to the scroll view's onScrollChanged so the
            // scroll-dependent state can be derived again after the view is recreated; on first
            // creation both offsets are 0. Any failure is only printed.
            mSl_content.onScrollChanged(viewScrollX, viewScrollY, 0, 0);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Looks up every widget, sets the starting state of the scroll effects, sizes the spacer and
     * wires click listeners, then chooses between the no-data message and the content. It reads
     * rootView, so it needs onCreateView to have run, and populateSpeakerData relies on every
     * field it assigns.
     */
    private void initializeViews(ViewGroup rootView) {
        iv_bg = rootView.findViewById(R.id.iv_bg);
        mRl_footer = rootView.findViewById(R.id.rl_footer);
        // The footer starts fully transparent; the scroll listener raises its alpha as the content
        // moves up.
        mRl_footer.setAlpha(0);
        mRl_speaker = rootView.findViewById(R.id.rl_speaker);
        mRl_parent = rootView.findViewById(R.id.rl_parent);
        mRl_main = rootView.findViewById(R.id.rl_main);
        mrl_note = rootView.findViewById(R.id.rl_note);
        mRl_content = rootView.findViewById(R.id.rl_content);

        mVw2 = rootView.findViewById(R.id.vw2);
        mVw3 = rootView.findViewById(R.id.vw3);
        vw4 = rootView.findViewById(R.id.vw4);
        mLl_social_links = rootView.findViewById(R.id.ll_social_links1);
        mLl_sessions = rootView.findViewById(R.id.ll_sessions);
        mVw_1 = rootView.findViewById(R.id.vw_1);
        mSl_files = rootView.findViewById(R.id.sl_files);
        mSl_content = rootView.findViewById(R.id.content);
        mRl_files = rootView.findViewById(R.id.rl_files);
        mfb = rootView.findViewById(R.id.iv_fb1);
        mlinkedin = rootView.findViewById(R.id.iv_linkedin1);
        mtwitter = rootView.findViewById(R.id.iv_twitter1);
        mgoogle = rootView.findViewById(R.id.iv_google1);
        mtv_speaker_name = rootView.findViewById(R.id.tv_speaker_name);
        mtv_designation = rootView.findViewById(R.id.tv_designation);
        mtv_company = rootView.findViewById(R.id.tv_company);
        mtv_email = rootView.findViewById(R.id.tv_email);
        mtv_phone = rootView.findViewById(R.id.tv_phone);
        mtv_note_desc = rootView.findViewById(R.id.tv_note_desc);
        mtv_no_data = rootView.findViewById(R.id.no_data);
        mPhoneEmailParentLayout = rootView.findViewById(R.id.speaker_pager_phone_email_layout);
        rl_email = rootView.findViewById(R.id.rl_email);
        rl_phone = rootView.findViewById(R.id.rl_phone);
        mSpeakerBlurView = rootView.findViewById(R.id.speaker_blurview);
        // A zero radius and a transparent overlay leave the blur view with no visible effect until
        // the first scroll sets a radius.
        mSpeakerBlurView.setBlurRadius(0f);
        mSpeakerBlurView.setOverlayColor(Color.TRANSPARENT);
        mRlSessions = rootView.findViewById(R.id.rl_sessions);
        mVw_black = rootView.findViewById(R.id.vw_black);
        speaker_space_layout = rootView.findViewById(R.id.speaker_space_layout);
        fileRecyclerView = rootView.findViewById(R.id.speaker_file_recycler);
        fileRecyclerView.setHasFixedSize(true);
        // Five file icons per row; setHasFixedSize above tells the RecyclerView that adapter
        // changes do not change its own size.
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        fileRecyclerView.setLayoutManager(layoutManager);
        webview_content = rootView.findViewById(R.id.webview_content_speaker);
        // Posted so it runs after layout, when mRl_parent has a measured height; read directly
        // here the height would still be 0.
        speaker_space_layout.post(new Runnable() {
            @Override
            public void run() {
                int width = getResources().getDisplayMetrics().heightPixels;
                float dpWidth = (getResources().getDisplayMetrics().density);
                double height = mRl_parent.getHeight();
                // The spacer gets two thirds of the parent's height less 50 pixels, so a parent
                // 900 px tall gives 900 / 1.5 - 50 = 550 px, and a fractional result is cut by the
                // int cast below.
                height = (height / 1.5) - 50;

                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) speaker_space_layout.getLayoutParams();
                params.height = (int) height;  //this is in pixels
                speaker_space_layout.setLayoutParams(params);

            }
        });
        // Taps on these views reach onClick, which switches on the view id.
        mfb.setOnClickListener(this);
        mlinkedin.setOnClickListener(this);
        mtwitter.setOnClickListener(this);
        mgoogle.setOnClickListener(this);
        mtv_email.setOnClickListener(this);
        mtv_phone.setOnClickListener(this);
        // The same choice is made again in updateToolBar on every resume; populateSpeakerData is
        // called only from the branch with a speaker.
        if (speakerDataModel == null) {
            mtv_no_data.setVisibility(View.VISIBLE);
            mRl_content.setVisibility(View.GONE);
        } else {
            mtv_no_data.setVisibility(View.GONE);
            mRl_content.setVisibility(View.VISIBLE);
            populateSpeakerData();
        }
    }

    private RelativeLayout mRlSessions;
    private RelativeLayout mRl_content;
    private RelativeLayout mrl_note;
    private MontserratTextView mtv_note_desc, mtv_designation, mtv_speaker_name, mtv_company, mtv_email, mtv_phone, mtv_no_data;
    RelativeLayout mRl_files, mRl_parent;
    View mVw2, mVw3, mVw_black, mVw_1;
    HorizontalScrollView mSl_files;
    ImageView mfb, mlinkedin, mtwitter, mgoogle;
    View vw4;
    /**
     * Theme colour from preferences, empty unless onCreate found one; passed to
     * DownloadingSessionFiles.
     */
    String mainColor = "";
    /**
     * Fixed colour for links inside the description, independent of mainColor.
     */
    String mainColorSpeaker = "#2680FF";

    /**
     * Fills each section of the page from speakerDataModel in one pass: text fields, description,
     * file grid, social icons, profile image, scroll listener and session rows. The whole body
     * sits in one try, so an exception in any section stops the sections after it, is only
     * printed, and leaves those views in their layout state.
     */
    private void populateSpeakerData() {
        try {
            if (speakerDataModel == null) {
                return;
            }
            final String email = speakerDataModel.getEmail();
            final String phone = speakerDataModel.getPhone();
            String description;
            // A null value, the literal text "null" and blank text all count as no description;
            // otherwise the trimmed text is used.
            if (speakerDataModel.getDescription() != null && !speakerDataModel.getDescription().equals("null") && !speakerDataModel.getDescription().trim().isEmpty()) {
                description = speakerDataModel.getDescription().trim();
            } else {
                description = "";
            }
            // String concatenation turns a null first or last name into the text null.
            mtv_speaker_name.setText(speakerDataModel.getFirstname() + " " + speakerDataModel.getLastname());

            // The position line is shown only when its text is non-blank; otherwise it is cleared
            // and removed from the layout.
            if (speakerDataModel.getPosition() != null && !speakerDataModel.getPosition().trim().isEmpty()) {
                mtv_designation.setText("" + speakerDataModel.getPosition());
                mtv_designation.setVisibility(View.VISIBLE);

            } else {
                mtv_designation.setText("");
                mtv_designation.setVisibility(View.GONE);
            }

            // An absent company clears the text but leaves the view visible.
            if (speakerDataModel.getCompany() != null && !speakerDataModel.getCompany().equals("null") && !speakerDataModel.getCompany().trim().isEmpty()) {
                mtv_company.setText("" + speakerDataModel.getCompany());

            } else {
                mtv_company.setText("");
            }

            // The phone and email block is hidden for every speaker.
            mPhoneEmailParentLayout.setVisibility(View.GONE);

            // vw4 first follows whether a session list exists, but the description branch below
            // sets it again, visible with a description and gone without one, so the description
            // decides its final state.
            if (speakerDataModel.getSpeakerSessions() != null) {
                vw4.setVisibility(View.VISIBLE);
            } else {
                vw4.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(description)) {
                mrl_note.setVisibility(View.VISIBLE);
                vw4.setVisibility(View.VISIBLE);
                webview_content.setVisibility(View.VISIBLE);

                mVw2.setVisibility(View.VISIBLE);
                mtv_note_desc.setVisibility(View.VISIBLE);
                mtv_note_desc.setLinkTextColor(Color.parseColor(mainColorSpeaker));
                // Plain text is set first and then replaced with parsed HTML;
                // FROM_HTML_MODE_COMPACT exists only from API 24 (N), so older devices use the
                // one-argument form.
                mtv_note_desc.setText(description);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    mtv_note_desc.setText(Html.fromHtml(description, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    mtv_note_desc.setText(Html.fromHtml(description));
                }

                // The linkify call depends on whether the description contains HTML tags; in both
                // cases a tapped link that is not empty is opened with ACTION_VIEW, started from
                // the shared activity instance rather than this fragment.
                if (CommonHelperClass.hasHTMLTags(description)) {
                    BetterLinkMovementMethod.linkifyHtml(mtv_note_desc).setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                        @Override
                        public boolean onClick(TextView textView, String s) {
                            if (!TextUtils.isEmpty(s)) {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                                QuaretroActivity.instance().startActivity(i);
                            }
                            return true;
                        }
                    });
                } else {
                    BetterLinkMovementMethod.linkify(1, mtv_note_desc).setOnLinkClickListener(new BetterLinkMovementMethod.OnLinkClickListener() {
                        @Override
                        public boolean onClick(TextView textView, String s) {
                            if (!TextUtils.isEmpty(s)) {
                                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(s));
                                QuaretroActivity.instance().startActivity(i);
                            }
                            return true;
                        }
                    });
                }

            } else {
                mrl_note.setVisibility(View.GONE);
                mVw2.setVisibility(View.GONE);
                mtv_note_desc.setVisibility(View.GONE);
                vw4.setVisibility(View.GONE);
            }
            String url = null;

            // Up to five attachments are collected in slot order file1 to file5; a slot is skipped
            // when it is null, the text "null" or blank.
            ArrayList<FilesDataClass> files = new ArrayList<>();
            System.out.println("Local data-->" + speakerDataModel.getFirstname());
            System.out.println("Local name-->" + speakerDataModel.getCompany());
            if (speakerDataModel.getFile1() != null && !speakerDataModel.getFile1().equals("null") && !TextUtils.isEmpty(speakerDataModel.getFile1().trim())) {
                System.out.println("fileeee--->" + speakerDataModel.getFile1());
                // The download URL joins the instance base URL, "files/", the stored file name and
                // the API key as a query parameter; the raw name is kept separately on the item.
                url = TalteTraApplication.INSTANCE_URL + "files/" + speakerDataModel.getFile1() + "?api_key=" + TalteTraApplication.API_KEY;
                // The type is the last three characters of the stored name, so "agenda.pdf" gives
                // "pdf"; a name shorter than three characters makes substring throw, which ends
                // populateSpeakerData at its outer catch.
                String ext = speakerDataModel.getFile1().substring(speakerDataModel.getFile1().length() - 3);
                System.out.println("file format--->" + ext + "--" + url);
                FilesDataClass fdc = new FilesDataClass();
                fdc.setFile_Type(ext);
                fdc.setFile_name("Dummy1");
                fdc.setName(speakerDataModel.getFirstname());
                fdc.setUrl(url);
                fdc.setRawurl(speakerDataModel.getFile1());
                fdc.setSection("speaker");
                System.out.println("1-File found" + speakerDataModel.getFirstname());
                System.out.println("file one-->" + speakerDataModel.getFile1());
                files.add(fdc);
            } else {
                System.out.println("1-File not found" + speakerDataModel.getFirstname());

            }
            // The remaining slots repeat this construction with their own getter and their own
            // file name label.
            if (speakerDataModel.getFile2() != null && !speakerDataModel.getFile2().equals("null") && !TextUtils.isEmpty(speakerDataModel.getFile2().trim())) {
                FilesDataClass fdc = new FilesDataClass();
                url = TalteTraApplication.INSTANCE_URL + "files/" + speakerDataModel.getFile2() + "?api_key=" + TalteTraApplication.API_KEY;
                String ext = speakerDataModel.getFile2().substring(speakerDataModel.getFile2().length() - 3);
                fdc.setFile_Type(ext);
                fdc.setFile_name("Dummy2");
                fdc.setName(speakerDataModel.getFirstname());
                fdc.setUrl(url);
                fdc.setRawurl(speakerDataModel.getFile2());
                fdc.setSection("speaker");
                System.out.println("2-File found" + speakerDataModel.getFirstname());
                files.add(fdc);

            } else {
                System.out.println("2-File not found" + speakerDataModel.getFirstname());
            }
            if (speakerDataModel.getFile3() != null && !speakerDataModel.getFile3().equals("null") && !TextUtils.isEmpty(speakerDataModel.getFile3().trim())) {
                FilesDataClass fdc = new FilesDataClass();
                String ext = speakerDataModel.getFile3().substring(speakerDataModel.getFile3().length() - 3);
                url = TalteTraApplication.INSTANCE_URL + "files/" + speakerDataModel.getFile3() + "?api_key=" + TalteTraApplication.API_KEY;

                fdc.setFile_Type(ext);
                fdc.setFile_name("Dummy3");
                fdc.setName(speakerDataModel.getFirstname());
                fdc.setUrl(url);
                fdc.setRawurl(speakerDataModel.getFile3());
                fdc.setSection("speaker");
                System.out.println("3-File found" + speakerDataModel.getFirstname());
                files.add(fdc);

            } else {
                System.out.println("3-File not found" + speakerDataModel.getFirstname());
            }
            if (speakerDataModel.getFile4() != null && !speakerDataModel.getFile4().equals("null") && !TextUtils.isEmpty(speakerDataModel.getFile4().trim())) {
                FilesDataClass fdc = new FilesDataClass();
                String ext = speakerDataModel.getFile4().substring(speakerDataModel.getFile4().length() - 3);
                url = TalteTraApplication.INSTANCE_URL + "files/" + speakerDataModel.getFile4() + "?api_key=" + TalteTraApplication.API_KEY;

                fdc.setFile_Type(ext);
                fdc.setFile_name("Dummy4");
                fdc.setName(speakerDataModel.getFirstname());
                fdc.setUrl(url);
                fdc.setRawurl(speakerDataModel.getFile4());
                fdc.setSection("speaker");
                System.out.println("4-File found" + speakerDataModel.getFirstname());
                files.add(fdc);

            } else {
                System.out.println("4-File not found" + speakerDataModel.getFirstname());
            }
            if (speakerDataModel.getFile5() != null && !speakerDataModel.getFile5().equals("null") && !TextUtils.isEmpty(speakerDataModel.getFile5().trim())) {
                FilesDataClass fdc = new FilesDataClass();
                String ext = speakerDataModel.getFile5().substring(speakerDataModel.getFile5().length() - 3);
                url = TalteTraApplication.INSTANCE_URL + "files/" + speakerDataModel.getFile5() + "?api_key=" + TalteTraApplication.API_KEY;

                fdc.setFile_Type(ext);
                fdc.setFile_name("Dummy5");
                fdc.setName(speakerDataModel.getFirstname());
                fdc.setRawurl(speakerDataModel.getFile5());
                fdc.setSection("speaker");
                System.out.println("5-File found" + speakerDataModel.getFirstname());
                fdc.setUrl(url);
                files.add(fdc);

            } else {
                System.out.println("5-File not found" + speakerDataModel.getFirstname());
            }
            // With no attachments the files section is hidden, but an adapter over the empty list
            // is still set below.
            if (files.size() == 0) {
                mRl_files.setVisibility(View.GONE);
            }
            System.out.println("file size for speaker--->" + files.size());
            // When a file is tapped the adapter calls onLoading; whether a directory built from
            // fileName and name already exists under the app's files folder decides between
            // opening the stored copy and downloading it first.
            FileRecyclerAdapterNew adapter = new FileRecyclerAdapterNew(getActivity(), files, new FileRecyclerAdapterNew.FileDownloadCallback() {
                @Override
                public void onLoading(String url, String name, String fileName, String fileName1, String fileName2, String fileUrl1) {
                    System.out.println("FileName1=====>" + name + "\nFileName2====>" + fileName + "\nFileName3=====>" + fileName1 + "\nFileType===>" + fileName2 + "\nFileUrl====>" + url + "\nFileUrl1====>" + fileUrl1);
                    File directory = new File(getActivity().getFilesDir(), "/QuaretroSessionFiles" + "/" + fileName + "/" + name);
                    if (!directory.exists()) {
                        // The download runs through DownloadingSessionFiles with three callbacks;
                        // each returns early when the fragment is no longer attached, since
                        // getActivity() would then be null.
                        DownloadingSessionFiles downloadingSessionFiles = new DownloadingSessionFiles(getActivity(), url, name, fileName, fileName1, fileName2, fileUrl1, mainColor, new DownloadingSessionFiles.malwaredException() {
                            @Override
                            public void malwaredFailed() {
                                if (!isAdded()) return;
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.something_went_worng), Toast.LENGTH_SHORT).show();
                            }
                        }, new DownloadingSessionFiles.iOException() {
                            @Override
                            public void IOFailed() {
                                if (!isAdded()) return;
                                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.file_not_found), Toast.LENGTH_SHORT).show();
                            }
                        }, new DownloadingSessionFiles.downloadedCallback() {
                            @Override
                            public void onDownloaded() {
                                if (!isAdded()) return;
                                // After the download the directory is checked again, and only when
                                // it now exists is the document viewer started; otherwise only a
                                // message is printed.
                                if (directory.exists()) {
                                    Log.e("ResultFolder : ", "" + directory.exists());

                                    // The viewer receives fileName1 as fileName, fileName2 as
                                    // fileType, fileName as name and fileUrl1 as url; the branch
                                    // for an existing copy below passes the same extras.
                                    Intent i1 = new Intent(getActivity(), DocumentShowingNew.class);
                                    i1.putExtra("fileName", fileName1);
                                    i1.putExtra("fileType", fileName2);
                                    i1.putExtra("name", fileName);
                                    i1.putExtra("url", fileUrl1);
                                    startActivity(i1);
                                } else {
                                    System.out.println("Folder not exists");
                                }

                            }
                        });
                        // The URL goes both to the constructor and to execute.
                        downloadingSessionFiles.execute(url);
                    } else {
                        Intent intent = new Intent(getActivity(), DocumentShowingNew.class);
                        intent.putExtra("fileName", fileName1);
                        intent.putExtra("fileType", fileName2);
                        intent.putExtra("name", fileName);
                        intent.putExtra("url", fileUrl1);
                        startActivity(intent);

                    }

                }
            });
            fileRecyclerView.setAdapter(adapter);

            /*

            links codes
             */
            if (speakerDataModel.getLinkedin() != null && !speakerDataModel.getLinkedin().equals("null") && !TextUtils.isEmpty(speakerDataModel.getLinkedin().trim())) {
                mlinkedin.setVisibility(View.VISIBLE);
            } else {
                mlinkedin.setVisibility(View.GONE);
            }
            // The Twitter icon also needs the whole value to match Patterns.WEB_URL, so a bare
            // handle keeps it hidden; the Facebook icon below only needs a non-empty value other
            // than the text null.
            if (speakerDataModel.getTwitter() != null && !speakerDataModel.getTwitter().equals("null") && !TextUtils.isEmpty(speakerDataModel.getTwitter())) {
                if (Patterns.WEB_URL.matcher(speakerDataModel.getTwitter()).matches()) {
                    mtwitter.setVisibility(View.VISIBLE);
                } else {
                    mtwitter.setVisibility(View.GONE);
                }
            } else {
                mtwitter.setVisibility(View.GONE);
            }
            if (speakerDataModel.getFacebook() != null && !speakerDataModel.getFacebook().equals("null") && !TextUtils.isEmpty(speakerDataModel.getFacebook())) {
                mfb.setVisibility(View.VISIBLE);
            } else {
                mfb.setVisibility(View.GONE);
            }


            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            int height = metrics.heightPixels;
            int width = metrics.widthPixels;
            try {

                // The profile image uses the same files URL scheme as attachments; a spinner shows
                // while a remote image loads and is hidden on both success and error. With no
                // image name only the placeholder drawable is loaded into iv_bg.
                if (!(speakerDataModel.getProfileimage() == null) && !(speakerDataModel.getProfileimage().equals("null")) && !(speakerDataModel.getProfileimage().trim().isEmpty())) {
                    String customURL = TalteTraApplication.INSTANCE_URL + "files/" + speakerDataModel.getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY + "&";
                    final ProgressBar progressBar = (ProgressBar) rootView.findViewById(R.id.progress_center);
                    progressBar.setVisibility(View.VISIBLE);
                    Picasso.with(getContext())
                            .load(customURL).placeholder(R.drawable.placeholder)
                            .error(R.drawable.placeholder).into(iv_bg, new Callback() {
                        @Override
                        public void onSuccess() {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError() {
                            progressBar.setVisibility(View.GONE);
                        }
                    });

                } else {
                    Picasso.with(getContext()).load(R.drawable.placeholder).into(iv_bg);
                }
            } catch (Exception e) {
                System.out.println("pic exception" + e.toString());
            }

            mSl_content.setScrollViewListener(new ObservableScrollView.ScrollViewListener() {
                @Override
                public void onScrollChanged(ObservableScrollView scrollView,
                                            int x, int y, int oldx, int oldy) {
                    // y maps to a blur radius in steps of 4 per 25 pixels using integer division:
                    // y = 100 gives 100 / 25 = 4, times 4 = 16, and y = 300 gives 48. Any result
                    // above 50 is raised to 99, so y = 325 (13 * 4 = 52) jumps straight to 99.
                    float radius;
                    if (y > 0) {
                        radius = y / 25;
                        radius *= 4;
                    } else {
                        radius = 0;
                    }
                    if (radius > 50) {
                        radius = 99;
                    }

                    Log.e("Scroll y position", "NEW Y:" + y + " OLD Y:" + oldy + " Blur Radius:" + radius);
                    mViewBlurRadius = radius;
                    // Overlay alpha is twice the radius over 255, so radius 16 gives 32 / 255,
                    // about 0.125, and radius 99 gives about 0.78.
                    mViewBlckAlpha = (2 * radius) / 255;
                    mSpeakerBlurView.setBlurRadius(radius);
                    mVw_black.setAlpha(mViewBlckAlpha);


                    // The footer fades in over the first half of its own height: with a 200 px
                    // footer, y = 50 gives (100 * 50 / 100) / 100 = 0.5, y = 100 gives 1.0, and
                    // any larger y keeps it fully opaque.
                    if (y <= (mRl_footer.getHeight() / 2)) {
                        mRtAlpha = (float) ((100.0 * y) / (mRl_footer.getHeight() / 2)) / 100;
                        mRl_footer.setAlpha(mRtAlpha);
                    } else {
                        mRtAlpha = 1;
                        mRl_footer.setAlpha(mRtAlpha);
                    }

                    // Offsets are stored so onActivityCreated and updateScroll can restore this
                    // position later.
                    viewScrollX = x;
                    viewScrollY = y;
                    // The same event is passed on to SpeakerFragment1 and SpekaerDetaActivity when
                    // their static instances exist, so they can follow this page's scroll; a
                    // failure in the first is only printed.
                    SpeakerFragment1 fragment1 = SpeakerFragment1.getInstance();
                    if (fragment1 != null) {
                        try {
                            fragment1.onScrollChanged(scrollView, x, y, oldx, oldy);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (SpekaerDetaActivity.instance() != null) {
                        SpekaerDetaActivity.instance().onScrollChanged(scrollView, x, y, oldx, oldy);
                    }

                }
            });


            // An empty listener still makes mRl_parent clickable, so taps on it are consumed
            // instead of reaching views underneath.
            mRl_parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
            try {
                // Sessions are listed only when there is at least one; an exception while building
                // rows hides the whole section, although rows already added stay in mLl_sessions.
                if (speakerDataModel.getSpeakerSessions() != null && speakerDataModel.getSpeakerSessions().size() > 0) {
                    mRlSessions.setVisibility(View.VISIBLE);
                    loadSessions(speakerDataModel.getSpeakerSessions());
                } else {
                    mVw2.setVisibility(View.GONE);
                    mRlSessions.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                mRlSessions.setVisibility(View.GONE);
                e.printStackTrace();
            }
            // View.scrollTo reports a change only when the position actually moves, so stepping to
            // 10 and back after layout guarantees a reported scroll change that ends at 0 even
            // when the view is already at the top.
            mSl_content.fullScroll(View.FOCUS_UP);
            mSl_content.post(new Runnable() {
                @Override
                public void run() {
                    mSl_content.scrollTo(0, 10);
                    mSl_content.scrollTo(0, 0);
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Comes from the arguments, but tapping a session row replaces it with a newly built
     * EventData.
     */
    EventData mEventData;
    /**
     * Last blur radius set by the scroll listener.
     */
    public float mViewBlurRadius;
    LinearLayout mLl_sessions, mLl_social_links;
    ObservableScrollView mSl_content;
    Space speaker_space_layout;

    /**
     * Appends one inflated sessions_row per session to mLl_sessions, in list order, using the
     * inflater saved in onCreateView. For each row it may mark an additional session as unlocked,
     * parses the end time, fills title, colour dot, room and time, and attaches a click handler
     * that reads the session back from the row's tag. Exceptions are not caught here, so the try
     * around the call in populateSpeakerData decides what happens on failure.
     */
    private void loadSessions(SpeakerSessions sessions) {
        System.out.println("SpeakerPagerFragment.loadSessions is acc" + speakerDataModel.getIsactive() + "and" + sessions.size());

        for (int i = 0; i < sessions.size(); i++) {
            // Inflated with the container so its layout parameters apply, but not attached;
            // addView at the end of the loop attaches it.
            View view = inflater.inflate(R.layout.sessions_row, mLl_sessions, false);
            MontserratTextView title = view.findViewById(R.id.tv_heading);
            MontserratTextView time = view.findViewById(R.id.tv_time);
            MontserratTextView room = view.findViewById(R.id.tv_room);
            ImageView color = view.findViewById(R.id.tv_dot);
            LinearLayout itemLL = view.findViewById(R.id.speaker_session_item_pl);

            final Session session = sessions.get(i);
            // An additional session counts as unlocked when any stored session-user entry pairs
            // the user id saved in preferences under "userid" with this session's id, compared as
            // text; several matches only set the flag again.
            if (session.getSessiontype().equals("additional")) {


                SessionUsers mEventUsers = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSessionUsers();
                if (mEventUsers != null) {
                    for (int sessionuserCount = 0; sessionuserCount < mEventUsers.size(); sessionuserCount++) {
                        if (mEventUsers.get(sessionuserCount).getAppuserid().equals(PrefUtil.getString(QuaretroApplication.getAppContext(), "userid")) && mEventUsers.get(sessionuserCount).getSessionid().equals(String.valueOf(session.getSessionid()))) {
                            System.out.println("userMatched====" + mEventUsers.get(sessionuserCount).getAppuserid());
                            session.setAdditionalSession(true);
                            sessions.set(i, session);
                        }

                    }
                }


            }
            final long currentTimeMillis = System.currentTimeMillis();

            String EndDate = session.getEndtime();
            System.out.println("ScheduleDetail.populateData" + EndDate);
            System.out.println("ScheduleDetail.populateData" + session);
            // The end time must follow the pattern yyyy-MM-dd HH:mm:ss; if parsing fails mDEndDate
            // stays null and getTime throws, which ends loadSessions and hides the sessions
            // section through the caller's catch.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date mDEndDate = null;
            try {
                mDEndDate = formatter.parse(EndDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            final long mSesionDateMillis = mDEndDate.getTime();
            title.setText(session.getTitle().toString().trim());
            // The dot takes the session's background colour, or white when the session has no
            // colour; Color.parseColor throws on a malformed colour string.
            if (session.getColor() != null) {
                color.setColorFilter(Color.parseColor(session.getColor().getBackgroundcolor()));
            } else {
                color.setColorFilter(Color.parseColor("#ffffff"));
            }
            room.setText(session.getLocation());
            // The tag carries the session to the click handler, which reads it back from the
            // tapped view.
            itemLL.setTag(session);
            // If either time fails to format, the exception is dropped and the time view keeps its
            // previous text.
            try {
                String mStrSessionStartTime = session.getStarttime();
                String mStrSessionEndTime = session.getEndtime();
                time.setText(Utils.getSpeakersScheduleTimeFromString(mStrSessionStartTime) + " - " + Utils.getSpeakersScheduleTimeFromString(mStrSessionEndTime));
            } catch (Exception e) {
            }
            // Copies the tapped session into a fresh EventData, adds the track name as the room
            // and the supporting speaker's name, wraps it in CalenderEventData and opens
            // ScheduleDetailNewChanges through the shared activity instance.
            itemLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CalenderEventData mCalenderEventData = new CalenderEventData();
                    Session mSession = (Session) view.getTag();
                    Intent intent;
                    if (mSession != null) {
                        mEventData = new EventData();
                        // Without a session speaker the name is set to empty text and setSpeaker
                        // is not called.
                        if (mSession.getSpeaker() != null) {
                            String mSpeakerName = mSession.getSpeaker().getFirstname() + " " + mSession.getSpeaker().getLastname();
                            mEventData.setSpeaker_name(mSpeakerName);
                            mEventData.setSpeaker(mSession.getSpeaker());
                        } else {
                            mEventData.setSpeaker_name("");
                        }

                        mEventData.setTitle(mSession.getTitle());
                        mEventData.setDescription(mSession.getDescription());
                        mEventData.setDate(mSession.getStarttime());
                        mEventData.setStartDate(mSession.getStarttime());
                        mEventData.setEndDate(mSession.getEndtime());
                        mEventData.setLocation(mSession.getLocation());
                        mEventData.setSessionId(String.valueOf(mSession.getSessionid()));
                        mEventData.setSessionColor(mSession.getColor());
                        mEventData.setSpeakerId(mSession.getSpeakerid());


                        mEventData.setSupportingSpeakerId(mSession.getSupportingspeakerid());
                        mEventData.setSupportingSpeakers(mSession.getSupportinSpeakers());
                        mEventData.setVideo_link(mSession.getVideolink());
                        mEventData.setAdditionalvideo1(mSession.getAdditionalvideo1());
                        mEventData.setAdditionalvideo2(mSession.getAdditionalvideo2());
                        mEventData.setAdditionalvideo3(mSession.getAdditionalvideo3());
                        mEventData.setAdditionalvideo4(mSession.getAdditionalvideo4());


                        mEventData.setFile1(mSession.getFile1());
                        mEventData.setFile2(mSession.getFile2());
                        mEventData.setFile3(mSession.getFile3());
                        mEventData.setFile4(mSession.getFile4());
                        mEventData.setFile5(mSession.getFile5());


                        mEventData.setSessionFiles(mSession.getFiles());
                        mEventData.setRestrictstarttime1(mSession.getRestrictstarttime1());
                        mEventData.setRestrictstarttime2(mSession.getRestrictstarttime2());
                        mEventData.setRestrictstarttime3(mSession.getRestrictstarttime3());
                        mEventData.setRestrictstarttime4(mSession.getRestrictstarttime4());
                        mEventData.setRestrictstarttime5(mSession.getRestrictstarttime5());
                        mEventData.setAdditionalSession(mSession.getAdditionalSession());
                        // Only the first track found for the session's schedule track id is used,
                        // and its name becomes the room number; with no track the room number is
                        // left unset.
                        Tracks tracks = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getTracks(mSession.getScheduletrackid() + "");
                        if (tracks != null && tracks.size() > 0) {
                            Track track = tracks.get(0);
                            if (track != null) {
                                mEventData.setRoom_no(track.getTrackname());
                            }
                        }
                        // A supporting speaker id of 0 or less means none; otherwise the first
                        // speaker found by that id supplies the support speaker name.
                        long supportSpeakerId = mSession.getSupportingspeakerid();
                        if (supportSpeakerId > 0) {
                            Speakers speakers = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getSpeakers(supportSpeakerId + "");
                            if (speakers != null && speakers.size() > 0) {
                                Speaker supportSpeaker = speakers.get(0);
                                String mSpeakerName = supportSpeaker.getFirstname() + " " + supportSpeaker.getLastname();
                                mEventData.setSupport_speaker_name(mSpeakerName);
                            }
                        }
                        mCalenderEventData.setEventData(mEventData);

                        // An additional session opens only when its flag is set, either from the
                        // data or by the user match in loadSessions; otherwise a short upgrade
                        // message is shown. Every other session type opens directly.
                        if (mSession.getSessiontype().equals("additional")) {

                            if (mSession.getAdditionalSession()) {
                                intent = new Intent(QuaretroActivity.instance(), ScheduleDetailNewChanges.class);
                                intent.putExtra("CalenderEventData", mCalenderEventData);
                                QuaretroActivity.instance().startActivity(intent);

                            } else {
                                Toast.makeText(getActivity(), getResources().getString(R.string.upgrade_to_premium), Toast.LENGTH_SHORT).show();
                            }
                        } else {


                            intent = new Intent(QuaretroActivity.instance(), ScheduleDetailNewChanges.class);
                            intent.putExtra("CalenderEventData", mCalenderEventData);
                            QuaretroActivity.instance().startActivity(intent);

                        }
                    }
                }
            });
            mLl_sessions.addView(view);

        }
    }

    /**
     * Opens the link with ACTION_VIEW; any exception, such as no app being able to handle it, is
     * dropped so the tap does nothing.
     */
    private void openUrl(String url) {
        try {
            Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {

        }
    }

    LinearLayout rl_email, rl_phone;
    LinearLayout mPhoneEmailParentLayout;
    LinearLayout mRl_main;
    LayoutInflater inflater;
    int mCurrentScrollY;
    int mLastScrollY;
    View mFiles_view;
    int i = 0;
    boolean isFbSelected = true;
    boolean isLinkedInSelected = false;
    boolean isTwitterSelected = false;
    boolean isGooglePlusSelected = false;

    /*
             onclick for email ,phone,facebook

     */
    @Override
    public void onClick(View v) {

        // The Facebook, LinkedIn and Twitter icons open their stored link only for a non-empty
        // value; email opens a mailto: URI with an empty subject parameter, and phone opens the
        // dialer with the number filled in.
        switch (v.getId()) {
            case R.id.iv_fb1:
                if (speakerDataModel != null && !TextUtils.isEmpty(speakerDataModel.getFacebook())) {
                    openUrl(speakerDataModel.getFacebook());
                }
                break;
            case R.id.iv_linkedin1:
                if (speakerDataModel != null && !TextUtils.isEmpty(speakerDataModel.getLinkedin())) {
                    openUrl(speakerDataModel.getLinkedin());
                }
                break;
            case R.id.iv_twitter1:
                if (speakerDataModel != null && !TextUtils.isEmpty(speakerDataModel.getTwitter())) {
                    openUrl(speakerDataModel.getTwitter());
                }
                break;
            case R.id.tv_email:
                String mailTo = "mailto:" + speakerDataModel.getEmail() +
                        "?subject=";
                Intent emailIntent = new Intent(Intent.ACTION_VIEW);
                Uri data = Uri.parse(mailTo);
                emailIntent.setData(data);
                startActivity(emailIntent);
                break;
            case R.id.tv_phone:
                String phone = speakerDataModel.getPhone();
                // ACTION_DIAL only fills in the dialer and needs no call permission; the user
                // still places the call.
                Intent intent = new Intent(Intent.ACTION_DIAL);
                intent.setData(Uri.parse(TEL_PREFIX + phone));
                startActivity(intent);
                break;
            default:


        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Repeats the no-data or content choice on each resume without repopulating any view.
        updateToolBar();

    }

    private void updateToolBar() {
        if (speakerDataModel == null) {
            mtv_no_data.setVisibility(View.VISIBLE);
            mRl_content.setVisibility(View.GONE);
        } else {
            mtv_no_data.setVisibility(View.GONE);
            mRl_content.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Downloads one URL to a folder in external storage under mFileName while a progress overlay
     * is shown, then tries to open the result with a viewer chosen by extension. doInBackground
     * returns null on success or cancellation and an error description otherwise.
     */
    private class DownloadTask extends AsyncTask<String, Integer, String> {

        private Context mContext;
        private PowerManager.WakeLock mWakeLock;
        private FrameLayout circleCountDownView;
        private TextView progressTv;
        private ProgressBar progressBar;
        private int mPosition;
        private String mFileName;

        public DownloadTask(Context context, FrameLayout circleCountDownView, TextView progressTv, ProgressBar progressBar, String filename) {
            this.mContext = context;
            this.circleCountDownView = circleCountDownView;
            this.progressTv = progressTv;
            this.progressBar = progressBar;
            this.mFileName = filename;
            // The overlay becomes visible as soon as the task is constructed, before execute is
            // called.
            this.circleCountDownView.setVisibility(View.VISIBLE);
        }

        @Override
        protected String doInBackground(String... sUrl) {
            InputStream input = null;
            FileOutputStream output = null;
            HttpURLConnection connection = null;
            try {
                // Only the first URL passed to execute is used.
                URL url = new URL(sUrl[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.connect();

                // expect HTTP 200 OK, so we don't mistakenly save error report
                // instead of the file
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return "Server returned HTTP " + connection.getResponseCode()
                            + " " + connection.getResponseMessage();
                }

                // this will be useful to display download percentage
                // might be -1: server did not report the length
                int fileLength = connection.getContentLength();
                // download the file
                input = connection.getInputStream();

                // The folder is created when missing; if that fails it is only logged, the
                // FileOutputStream below then throws, and the catch returns the exception text.
                File direct = new File(Environment.getExternalStorageDirectory(), "Quaretro");
                if (!direct.exists()) {
                    if (!direct.mkdirs()) {
                        Log.d("App", "failed to create directory");
                    }
                }
                output = new FileOutputStream(direct + "/" + mFileName);


                // Copies in 4 KB chunks; progress is published only when the server reported a
                // length, so 2048 of 8192 bytes gives 2048 * 100 / 8192 = 25.
                byte data[] = new byte[4096];
                long total = 0;
                int count;
                while ((count = input.read(data)) != -1) {
                    // stop if the task was cancelled
                    if (isCancelled()) {
                        input.close();
                        return null;
                    }
                    total += count;
                    // publishing the progress....
                    if (fileLength > 0) // only if total length is known
                        publishProgress((int) (total * 100 / fileLength));
                    output.write(data, 0, count);
                }
            } catch (Exception e) {
                return e.toString();
            } finally {
                // Runs on every return path, including errors and cancellation, closing output
                // then input and finally disconnecting; IOExceptions from closing are ignored.
                try {
                    if (output != null)
                        output.close();
                    if (input != null)
                        input.close();
                } catch (IOException ignored) {
                }

                if (connection != null)
                    connection.disconnect();
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            super.onProgressUpdate(progress);
            // Runs on the main thread with the percentage from doInBackground, so 25 sets the bar
            // to 25 and the label to "25%".
            progressBar.setProgress(progress[0]);
            progressTv.setText(progress[0] + "%");
        }

        @Override
        protected void onPostExecute(String result) {
            // Hides the overlay, then lower-cases the extension and opens ppt or pptx, pdf, or doc
            // or docx with a matching MIME type as a new task; other extensions open nothing. A
            // failed start is caught and a toast names the kind of viewer to install.
            super.onPostExecute(result);
            this.circleCountDownView.setVisibility(View.GONE);
            File direct = new File(Environment.getExternalStorageDirectory(), "quaretro");
            if (!direct.exists()) {
                if (!direct.mkdirs()) {
                    Log.d("App", "failed to create directory");
                }
            }
            File mFile = new File(direct + "/" + mFileName);
            if (getExtension(mFile.getAbsolutePath()).toLowerCase().equals("ppt") || getExtension(mFile.getAbsolutePath()).toLowerCase().equals("pptx")) {
                try {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(mFile), "application/pptx");
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(mContext, getResources().getString(R.string.pls_install_ppt_viewer), Toast.LENGTH_SHORT).show();
                }
            } else if (getExtension(mFile.getAbsolutePath()).toLowerCase().equals("pdf")) {
                try {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(mFile), "application/pdf");
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(mContext, getResources().getString(R.string.pls_install_pdf_viewer), Toast.LENGTH_SHORT).show();

                }
            } else if (getExtension(mFile.getAbsolutePath()).toLowerCase().equals("doc") || getExtension(mFile.getAbsolutePath()).toLowerCase().equals("docx")) {
                try {
                    Intent intent = new Intent();
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(mFile), "application/msword");
                    getActivity().startActivity(intent);
                } catch (Exception e) {
                    Toast.makeText(mContext, getResources().getString(R.string.pls_install_doc_viewer), Toast.LENGTH_SHORT).show();

                }
            }
        }
    }

    /**
     * Open file by intent
     *
     * @param url file locaion
     */
    private void openFile(String url) {
        // The MIME type comes from the first substring match in this chain, so order decides:
        // "report.docx" already matches ".doc" in the first test, and "notes.pdf.txt" matches
        // ".pdf" before ".txt". The intent starts as a new task, and ActivityNotFoundException is
        // caught and shown as a no-application toast.
        try {
            Uri sourceUri = Uri.parse(url);

            Intent intent = new Intent(Intent.ACTION_VIEW);

            if (url.toString().contains(".doc") || url.toString().contains(".docx")) {
                // Word document
                intent.setDataAndType(sourceUri, "application/msword");
            } else if (url.toString().contains(".pdf")) {
                // PDF file
                intent.setDataAndType(sourceUri, "application/pdf");
            } else if (url.toString().contains(".ppt") || url.toString().contains(".pptx")) {
                // Powerpoint file
                intent.setDataAndType(sourceUri, "application/vnd.ms-powerpoint");
            } else if (url.toString().contains(".xls") || url.toString().contains(".xlsx")) {
                // Excel file
                intent.setDataAndType(sourceUri, "application/vnd.ms-excel");
            } else if (url.toString().contains(".zip") || url.toString().contains(".rar")) {
                // Archive file
                intent.setDataAndType(sourceUri, "application/x-wav");
            } else if (url.toString().contains(".rtf")) {
                // RTF file
                intent.setDataAndType(sourceUri, "application/rtf");
            } else if (url.toString().contains(".wav") || url.toString().contains(".mp3")) {
                // Audio file
                intent.setDataAndType(sourceUri, "audio/x-wav");
            } else if (url.toString().contains(".gif")) {
                // GIF file
                intent.setDataAndType(sourceUri, "image/gif");
            } else if (url.toString().contains(".jpg") || url.toString().contains(".jpeg") || url.toString().contains(".png")) {
                // Image file
                intent.setDataAndType(sourceUri, "image/jpeg");
            } else if (url.toString().contains(".txt")) {
                // Text file
                intent.setDataAndType(sourceUri, "text/plain");
            } else if (url.toString().contains(".3gp") || url.toString().contains(".mpg") || url.toString().contains(".mpeg") || url.toString().contains(".mpe") || url.toString().contains(".mp4") || url.toString().contains(".avi")) {
                // Video files
                intent.setDataAndType(sourceUri, "video/*");
            } else {
                // any other type: let the user pick from all installed apps
                intent.setDataAndType(sourceUri, "*/*");
            }

            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            Toast.makeText(getActivity(), getResources().getString(R.string.no_application_found), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Returns the text after the last dot without changing case, so "/files/deck.final.PPTX" gives
     * "PPTX"; null or a path with no dot gives an empty string, and "/a.b/file" gives "b/file"
     * because the dot is searched in the whole path.
     */
    String getExtension(String fileStr) {
        if (fileStr == null)
            return "";
        int point = fileStr.lastIndexOf(".");
        if (point == -1)
            return "";
        return fileStr.substring(point + 1);
    }

    /**
     * Last overlay alpha set by the scroll listener; the 1.0 start value is replaced by the first
     * scroll event.
     */
    float mViewBlckAlpha = (float) 1.0;
    /**
     * Last footer alpha set by the scroll listener, with the same 1.0 start value.
     */
    float mRtAlpha = (float) 1.0;

    /**
     * Last offsets seen by the scroll listener, 0 until the first event; read by onActivityCreated
     * and updateScroll.
     */
    int viewScrollX, viewScrollY;

    /**
     * Scrolls back to the recorded offsets; before the views are bound it does nothing.
     */
    public void updateScroll() {
        if (mSl_content != null)
            mSl_content.scrollTo(viewScrollX, viewScrollY);
    }

    /**
     * Web chrome client that shows a web view's full-screen video by placing the custom view over
     * the whole window. onShowCustomView saves the window's system UI flags, requested orientation
     * and callback, and onHideCustomView restores them before recreating the activity.
     */
    private class FullScrrenWebview
            extends WebChromeClient {
        protected FrameLayout mFullscreenContainer;
        /**
         * Orientation and UI flags captured in onShowCustomView and put back in onHideCustomView.
         */
        private int mOriginalOrientation;
        private int mOriginalSystemUiVisibility;
        private CustomViewCallback mCustomViewCallback;
        private View mCustomView;

        FullScrrenWebview() {
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            // No poster is given unless a custom view is showing; then a bundled drawable is
            // decoded from the application resources.
            if (mCustomView == null)
                return null;

            return BitmapFactory.decodeResource(ConfMgr.getApplicationContext().getResources(), R.drawable.ganrayphoto);
        }

        /**
         * Removes the full-screen view, restores the saved UI flags and orientation and reports
         * the view hidden through the stored callback, then finishes and restarts the activity
         * with its own intent, with transition animations turned off both ways. It relies on
         * onShowCustomView having stored that callback first.
         */
        @Override
        public void onHideCustomView() {
            ((FrameLayout) getActivity().getWindow().getDecorView()).removeView(this.mCustomView);
            this.mCustomView = null;
            getActivity().getWindow().getDecorView().setSystemUiVisibility(this.mOriginalSystemUiVisibility);
            getActivity().setRequestedOrientation(this.mOriginalOrientation);
            this.mCustomViewCallback.onCustomViewHidden();
            this.mCustomViewCallback = null;
            getActivity().finish();
            getActivity().overridePendingTransition(0, 0);
            startActivity(getActivity().getIntent());
            getActivity().overridePendingTransition(0, 0);
        }

        @Override
        public void onShowCustomView(View paramView, CustomViewCallback paramCustomViewCallback) {
            // A show request while a view is already showing hides the current one and ignores the
            // new view.
            if (this.mCustomView != null) {
                onHideCustomView();
                return;
            }
            this.mCustomView = paramView;
            // The current flags and orientation are captured before the view is added, so
            // onHideCustomView can put them back.
            this.mOriginalSystemUiVisibility = getActivity().getWindow().getDecorView().getSystemUiVisibility();
            this.mOriginalOrientation = getActivity().getRequestedOrientation();
            this.mCustomViewCallback = paramCustomViewCallback;
            ((FrameLayout) getActivity().getWindow().getDecorView()).addView(this.mCustomView,
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Immersive full-screen flags hide the status and navigation bars while letting the
            // layout extend beneath them.
            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
    }

}
