/*
 * Shows one event's gallery as a two-column grid and lets users add or delete photos and videos.
 * Items are fetched by the event id stored in preferences, newest first. The add icon checks
 * permissions and opens the picker dialog, whose callbacks start the file chooser, the camera or
 * the video recorder, and onActivityResult sends images through the crop screen and videos
 * straight to upload. Each upload is a chain of asynchronous calls: post the main file, keep its
 * returned server path, post a thumbnail, then add a gallery record pairing both paths and reload
 * the grid. Fields such as imagePath, ThumbimagePath, PhotoUri and mPhotFilePath carry state
 * between these steps.
 */
package io.quaretro.csiro;

import static android.Manifest.permission.CAMERA;
import static android.Manifest.permission.READ_EXTERNAL_STORAGE;
import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Base64OutputStream;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AnimationSet;
import android.webkit.MimeTypeMap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.model.GalleryList;
import com.taltetra.quaretro.model.GalleryModel;
import com.taltetra.quaretro.model.ImageModel;
import com.taltetra.quaretro.model.RequestModel;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.internal.utils.PathUtils;
import com.zhihu.matisse.ui.Const;

import io.quaretro.csiro.adpater.GalleryAdapter;
import io.quaretro.csiro.chat.ChatUtils;
import io.quaretro.csiro.chat.ImagePickerDialog;
import io.quaretro.csiro.chat.ImagePickerListener;
import io.quaretro.csiro.chat.ImageUtils;
import io.quaretro.csiro.socialpost.FileManager;
import io.quaretro.csiro.socialpost.FilePath;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.utils.sweetAlert.OptAnimationLoader;
import io.quaretro.csiro.webservice.Constant;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as the grid's click listener, for opening an item and for deleting one, and as the picker
 * dialog's listener for the gallery, camera and video choices.
 */
public class GalleryFragment extends Fragment implements GalleryViewClickListener, ImagePickerListener {
    View view;
    /**
     * Set in onCreate, which runs before onCreateView, so the picker dialog, permission checks and
     * crop launch built later can use it.
     */
    AppCompatActivity context;
    MontserratTextView header_title;
    RecyclerView recyclerView;
    LinearLayout main_lin;
    /**
     * Shared with the adapter built in loadGalleryData; it is cleared and refilled on every load
     * response.
     */
    List<GalleryList> my_list;
    RelativeLayout loading_rela, empty_rela;
    GalleryAdapter galleryAdapter;
    ImageView global_search_icon, menu_icon, img;
    /**
     * Always this fragment; handed to each new GalleryAdapter so taps and delete clicks come back
     * to onClickItem and onClickDelete.
     */
    GalleryViewClickListener galleryViewClickListener;
    ProgressBar pbar;
    SwipeRefreshLayout swipe_refresh;
    /**
     * Obtained in onCreate and fetched again before several requests; every network call in this
     * class goes through it.
     */
    RestApi restApi;
    /**
     * Status banner for uploads and deletes. It uses retry_color while work is running, switches
     * to you_color with a done message on success, and is hidden again by the next successful
     * load.
     */
    LinearLayout uploading_lin;
    MontserratTextView uploading_txt, no_image_txt, no_img_desc;
    Toolbar toolbar;
    private ImagePickerDialog imagePickerDialog;
    private ImageUtils imageUtils;
    /**
     * Results with this code are read from the "extra_result_selection" and
     * "extra_result_selection_path" extras in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Links the permission request in checkPermission to the check in onRequestPermissionsResult.
     */
    private static final int REQUEST_STORAGE = 104;
    /**
     * imagePath first holds the chosen local file path and is later overwritten with the server
     * path of the uploaded main file; ThumbimagePath holds the server path of the uploaded
     * thumbnail.
     */
    private String imagePath = "", ThumbimagePath = "";
    /**
     * Refilled from the adapter's current list each time an item is tapped.
     */
    List<GalleryList> my_list_one = new ArrayList<>();
    /**
     * An empty eventid makes both loaders return at once. user_category comes from the admin
     * preference, where "true" shows the add icon right away and any other non-empty value lets
     * the event setting decide.
     */
    String eventid = "", user_category = "";
    /**
     * Folder for camera captures; cameraIntent always writes to the same "temp.jpg" under it, so
     * each capture replaces the previous one.
     */
    public static final String BASE_PATH = Environment.getExternalStorageDirectory().toString() + "/GalleryMedia/";
    /**
     * mPhotFilePath is the file path resolved from a picked or recorded content Uri; output holds
     * the Base64 text of the last video read by callVideoUpload.
     */
    String mPhotFilePath = "", output = "";
    /**
     * Request code for the chooser started in onSelectGallery.
     */
    public static final int REQUEST_GALLERY = 2;
    /**
     * Where the camera is told to write its photo; request code 1 reads it back. The
     * recorded-video branch also stores its returned Uri here.
     */
    Uri PhotoUri = null;
    QuaretroActivity quaretroActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates and binds the views, reads the event id and admin flag once, applies the theme
        // colour, wires the listeners and starts the first load.
        view = inflater.inflate(R.layout.fragment_gallery, container, false);
        main_lin = (LinearLayout) view.findViewById(R.id.main_lin);
        // Enabling the CHANGING type animates size changes inside main_lin, such as the banner
        // appearing. getLayoutTransition returns null unless the layout gives main_lin a
        // transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ViewGroup container1 = view.findViewById(R.id.main_lin);
            LayoutTransition layoutTransition = container1.getLayoutTransition();
            layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        }

        // Created with the activity from onCreate and this fragment as listener, so each choice
        // returns through onSelectGallery, onSelectCamera or onSelectVideo.
        imagePickerDialog = new ImagePickerDialog(context, GalleryFragment.this);
        swipe_refresh = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh);
        empty_rela = (RelativeLayout) view.findViewById(R.id.empty_rela);
        no_image_txt = (MontserratTextView) view.findViewById(R.id.no_image_txt);
        no_img_desc = (MontserratTextView) view.findViewById(R.id.no_img_desc);
        loading_rela = (RelativeLayout) view.findViewById(R.id.loading_rela);
        uploading_txt = (MontserratTextView) view.findViewById(R.id.uploading_txt);
        header_title = (MontserratTextView) view.findViewById(R.id.header_title);
        pbar = (ProgressBar) view.findViewById(R.id.pbar);
        img = (ImageView) view.findViewById(R.id.img);
        uploading_lin = (LinearLayout) view.findViewById(R.id.uploading_lin);
        menu_icon = (ImageView) view.findViewById(R.id.menu_icon);
        global_search_icon = (ImageView) view.findViewById(R.id.global_search_icon);
        toolbar = (Toolbar) view.findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) view.findViewById(R.id.gallery_recyler);
        // Item size does not depend on content, so the RecyclerView can skip re-measuring itself
        // when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Read once per view creation; every later load, refresh and upload reuses these values.
        eventid = PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID);
        user_category = PrefUtil.getString(getActivity(), TalteTraApplication.KEYISADMIN);
        my_list = new ArrayList<>();
        header_title.setText(Constant.GALLERY_NAME);
        // Empty-state texts are built around the configurable gallery name, for example "<no_txt>
        // Photos" when GALLERY_NAME is "Photos".
        no_image_txt.setText(getActivity().getResources().getString(R.string.no_txt) + " " + Constant.GALLERY_NAME);
        no_img_desc.setText(Constant.GALLERY_NAME + " " + getActivity().getResources().getString(R.string.no_speaker_msg));

        // A stored theme colour tints the toolbar, the spinner and the loading image.
        // Color.parseColor accepts forms like "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException on anything it cannot parse.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String theme_color = PrefUtil.getString(getActivity(), "eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(theme_color));
            pbar.getIndeterminateDrawable().setColorFilter(Color.parseColor(theme_color), PorterDuff.Mode.SRC_IN);
            img.setColorFilter(Color.parseColor(theme_color), PorterDuff.Mode.SRC_IN);
        }

        // Admins, flagged by a case-insensitive "true", see the add icon at once. Everyone else
        // starts with it INVISIBLE, which keeps its layout space, until getEventSettingData may
        // reveal it.
        if (!user_category.isEmpty() && user_category.equalsIgnoreCase("true")) {
            global_search_icon.setVisibility(View.VISIBLE);
        } else {
            global_search_icon.setVisibility(View.INVISIBLE);
        }

        // Swallows touches while the loading overlay is shown
        loading_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // Opens the navigation drawer through the host activity's static instance; a missing
        // instance is skipped, and any exception is only printed.
        if (menu_icon != null) {
            menu_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        if (QuaretroActivity.instance() != null) {
                            QuaretroActivity.instance().onNavigationMenuIconClick();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }

        // The add icon leads to the permission check and then to the picker dialog.
        global_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPermission();
            }
        });

        // Pull-to-refresh repeats the same two requests as the initial load, so non-admins also
        // get a fresh reading of the add-icon setting.
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadGalleryData();
                if (!user_category.isEmpty() && !user_category.equalsIgnoreCase("true")) {
                    getEventSettingData();
                }
            }
        });

        // Initial load. The settings request runs only for a non-empty flag other than "true";
        // with an empty flag neither branch applies and the icon stays INVISIBLE.
        loadGalleryData();
        if (!user_category.isEmpty() && !user_category.equalsIgnoreCase("true")) {
            getEventSettingData();
        }

        return view;
    }

    /**
     * On API 23 and above the picker opens only when all three permissions are held, since
     * checkSelfPermission returns either GRANTED or DENIED. Otherwise all three are requested
     * together, tagged with REQUEST_STORAGE. Older versions grant permissions at install, so the
     * picker opens directly.
     */
    private void checkPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ContextCompat.checkSelfPermission(context, READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(context, WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED && ContextCompat.checkSelfPermission(context, CAMERA) != PackageManager.PERMISSION_DENIED) {
                openBottomSheetMenu();
            } else {
                ActivityCompat.requestPermissions(context, new String[]{READ_EXTERNAL_STORAGE, WRITE_EXTERNAL_STORAGE, CAMERA}, REQUEST_STORAGE);
            }
        } else {
            openBottomSheetMenu();
        }
    }

    private void openBottomSheetMenu() {
        imagePickerDialog.showDialog();
    }

    /**
     * Asks the camera to write a full-size photo to a fixed temp file instead of returning a small
     * preview; request code 1 resumes the flow in onActivityResult.
     */
    private void cameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File newFile = null;
        String path = BASE_PATH + "/" + "temp.jpg";
        newFile = new File(path);

        System.out.println("GetAutority : " + context.getPackageName() + ".provider");
        // FileManager turns the file into a Uri the camera app can write to; it is kept in
        // PhotoUri because the camera result intent does not carry it back.
        PhotoUri = new FileManager.FileSystemManager().getUri(context, newFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoUri);
        startActivityForResult(intent, 1);
    }

    /**
     * No output Uri is given, so the recorder chooses where to save and returns that location
     * through data.getData() under request code 3.
     */
    private void videoCameraIntent() {
        Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        startActivityForResult(videoIntent, 3);
    }

    /**
     * Runs before onCreateView, so the activity, listener and REST service are ready when the
     * views are wired. The cast requires the host to be an AppCompatActivity.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = (AppCompatActivity) getActivity();
        galleryViewClickListener = this;
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Decides whether a non-admin may add items. It needs an event id and a connection, fetches
     * the event's settings and reads "galleryimage" from the first element of "resource". Only the
     * exact string "true" shows the icon; any other value hides it.
     */
    private void getEventSettingData() {
        if (eventid.isEmpty()) {
            return;
        }
        if (!Utils.isConnected()) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_msg), Toast.LENGTH_LONG).show();
            return;
        }
        // For eventid "42" the filter is "(eventid=42)".
        String filter = "(eventid=" + eventid + ")";
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.getEventSetting(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.code() == 200) {
                    try {
                        String res = response.body().string();
                        System.out.println("GalleryFragment.onResponse1" + res);

                        JSONObject jsonObject = new JSONObject(res);
                        JSONArray jsonArray = jsonObject.getJSONArray("resource");
                        // An empty "resource" array makes getJSONObject(0) throw a JSONException,
                        // which is caught and leaves the icon as it was; non-200 responses and
                        // failures leave it unchanged too.
                        JSONObject dataObject = jsonArray.getJSONObject(0);
                        String gallaryAccessBoolStr = dataObject.getString("galleryimage");
                        if (gallaryAccessBoolStr.equals("true")) {
                            global_search_icon.setVisibility(View.VISIBLE);
                        } else {
                            global_search_icon.setVisibility(View.INVISIBLE);
                        }

                    } catch (IOException e) {
                        e.printStackTrace();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    /**
     * Loads the event's items, newest first by "createon DESC". Does nothing without an event id,
     * and shows a toast when offline. The overlay and refresh spinner are cleared on a 200, and on
     * a failed request, which shows the same toast.
     */
    private void loadGalleryData() {
        if (eventid.isEmpty()) {
            return;
        }
        if (!Utils.isConnected()) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_msg), Toast.LENGTH_LONG).show();
            return;
        }

        // Same filter form as the settings call, for example "(eventid=42)", with results sorted
        // by "createon" descending.
        String filter = "(eventid=" + eventid + ")";
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.getGalleryData(filter, "createon DESC").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The shared list is emptied before the status is checked; only a 200 refills
                    // it and updates the views.
                    my_list.clear();
                    if (response.code() == 200) {
                        // A successful reload ends any upload or delete status display by hiding
                        // the banner.
                        if (uploading_lin.getVisibility() == View.VISIBLE) {
                            uploading_lin.setVisibility(View.GONE);
                        }
                        if (swipe_refresh.isRefreshing()) {
                            swipe_refresh.setRefreshing(false);
                        }
                        loading_rela.setVisibility(View.GONE);
                        swipe_refresh.setVisibility(View.VISIBLE);
                        System.out.print(response);
                        System.out.println("FirstActivity.onResponse1" + response);
                        String res = response.body().string();
                        System.out.println("FirstActivity.onResponse1" + res);

                        JSONObject jsonObject = new JSONObject(res);
                        JSONArray jsonArray = jsonObject.getJSONArray("resource");
                        // An empty "resource" array swaps the grid for the empty-state panel.
                        if (jsonArray.length() == 0) {
                            empty_rela.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            recyclerView.setVisibility(View.VISIBLE);
                            empty_rela.setVisibility(View.GONE);
                            // Each item needs all five keys. A missing key throws a JSONException,
                            // caught below, which stops the loop and skips setting the adapter.
                            // The local eventid here shadows the field.
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject dataObject = jsonArray.getJSONObject(i);
                                GalleryList speakerDetails = null;
                                String id = dataObject.getString("id");
                                String eventid = dataObject.getString("eventid");
                                String thumbpath = dataObject.getString("thumbpath");
                                String imagepath = dataObject.getString("imagepath");
                                String createon = dataObject.getString("createon");

                                speakerDetails = new GalleryList(id, eventid, thumbpath, imagepath, createon);
                                my_list.add(speakerDetails);
                            }
                            // A new adapter is built on each successful load, so the grid always
                            // shows the list just parsed.
                            galleryAdapter = new GalleryAdapter(my_list, getActivity(), galleryViewClickListener);
                            recyclerView.setAdapter(galleryAdapter);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The callback can arrive after the fragment has been detached, when getActivity()
                // returns null, so it stops before touching views or making a toast.
                if (!isAdded()) return;
                swipe_refresh.setRefreshing(false);
                loading_rela.setVisibility(View.GONE);
                Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_msg), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_STORAGE) {
            // The picker opens only if every requested permission was granted; any denial ends the
            // flow silently.
            if (verifyPermissions(grantResults)) {
                openBottomSheetMenu();
            }
        }
    }

    /**
     * Returns true if every requested permission was granted.
     */
    public boolean verifyPermissions(int[] grantResults) {
        // At least one result must be checked.
        if (grantResults.length < 1) {
            // Android delivers an empty array when the request is interrupted, and that counts as
            // not granted.
            return false;
        }

        // Verify that each required permission has been granted, otherwise return false.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * Routes each finished external screen by request code; only RESULT_OK is handled. Still
     * images go to the crop screen, whose result triggers the upload, while videos are uploaded
     * directly.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("ResultCode======>" + resultCode);
        super.onActivityResult(requestCode, resultCode, data);
        // Multi-select result: when "type" is "gal" the path is resolved from the selected Uris,
        // otherwise it is read from the ready-made path list. In both cases imagePath comes from
        // the first selection.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            ArrayList<String> listOfAllImages = new ArrayList<>();
            List<Uri> mSelected = data.getParcelableArrayListExtra("extra_result_selection");
            if (data.getStringExtra("type").equalsIgnoreCase("gal")) {
                if (mSelected != null) {
                    for (int i = 0; i < mSelected.size(); i++) {
                        listOfAllImages.add(PathUtils.getPath(getActivity(), Uri.parse(data.getParcelableArrayListExtra("extra_result_selection").get(0).toString())));
                    }
                }
                imagePath = listOfAllImages.get(0);
            } else {
                imagePath = String.valueOf((Object) data.getParcelableArrayListExtra("extra_result_selection_path").get(0));
            }
            try {
                final Uri uri = Uri.fromFile(new File(imagePath));
                // The extension is taken from the file Uri. Only jpg, png, bmp, webp, heic and
                // heif, in any letter case, continue, so "IMG_1.JPG" passes and "clip.gif" returns
                // without any message.
                String extenstion = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                System.out.println("Profile1Activity.onActivityResult" + extenstion);
                if (extenstion.equalsIgnoreCase("jpg") || extenstion.equalsIgnoreCase("png") || extenstion.equalsIgnoreCase("bmp") || extenstion.equalsIgnoreCase("webp") || extenstion.equalsIgnoreCase("heic") || extenstion.equalsIgnoreCase("heif")) {
                } else {
                    return;
                }
                // 1080 by 1080 is used only if reading the size throws. inJustDecodeBounds reads
                // the image's width and height without loading its pixels, and that size becomes
                // the crop's maximum output, so a 4000 by 3000 photo is not scaled down.
                int finalWidth = 1080, finalHeight = 1080;
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeStream(getContext().getContentResolver().openInputStream(uri), null, options);
                    finalHeight = options.outHeight;
                    finalWidth = options.outWidth;
                    System.out.println("GalleryFragment.onActivityResult..........." + finalHeight + "and" + finalWidth);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The crop output goes to the cache folder under "IMG_" plus the current
                // milliseconds, giving each crop its own file name.
                Uri destinationUri = Uri.fromFile(new File(getActivity().getCacheDir(), "IMG_" + System.currentTimeMillis()));
                openCropActivity(uri, destinationUri, finalHeight, finalWidth);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == REQUEST_GALLERY && resultCode == Activity.RESULT_OK) {
            try {
                Uri path = data.getData();
                if (path != null) {
                    final FilePath filePath = new FilePath();
                    mPhotFilePath = filePath.getFilePath(context, path);
                    if (mPhotFilePath.substring(mPhotFilePath.length() - 3).equals("mp4")) {
                        callVideoUpload(new File(mPhotFilePath).getAbsolutePath());
                    } else {
                        Uri destinationUri = Uri.fromFile(new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis()));
                        int finalWidth = 1080, finalHeight = 1080;
                        try {
                            BitmapFactory.Options options = new BitmapFactory.Options();
                            options.inJustDecodeBounds = true;
                            BitmapFactory.decodeStream(getContext().getContentResolver().openInputStream(path), null, options);
                            finalHeight = options.outHeight;
                            finalWidth = options.outWidth;
                            System.out.println("GalleryFragment.onActivityResult..........." + finalHeight + "and" + finalWidth);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        openCropActivity(path, destinationUri, finalHeight, finalWidth);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            try {
                if (PhotoUri != null) {
                    Uri uri = PhotoUri;
                    Uri destinationUri = Uri.fromFile(new File(context.getCacheDir(), "IMG_" + System.currentTimeMillis()));
                    int finalWidth = 1080, finalHeight = 1080;
                    try {
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        options.inJustDecodeBounds = true;
                        BitmapFactory.decodeStream(getContext().getContentResolver().openInputStream(PhotoUri), null, options);
                        finalHeight = options.outHeight;
                        finalWidth = options.outWidth;
                        System.out.println("GalleryFragment.onActivityResult..........." + finalHeight + "and" + finalWidth);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    openCropActivity(uri, destinationUri, finalHeight, finalWidth);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            try {
                PhotoUri = data.getData();
                final FilePath filePath = new FilePath();
                mPhotFilePath = filePath.getFilePath(context, PhotoUri);
                System.out.println("Videooooo : " + mPhotFilePath);
                callVideoUpload(new File(mPhotFilePath).getAbsolutePath());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            Uri resultUri = UCrop.getOutput(data);
            showImage(resultUri);
        }
    }

    /**
     * Sets the banner to its working colour and photo text, then starts the image upload chain
     * with the cropped file's path. getPath() works because the crop destination is always a file
     * Uri.
     */
    private void showImage(Uri uri) {
        System.out.println("Profile1Activity.showImage uri ..." + uri);
        System.out.println("Profile1Activity.showImage uri ...////" + imagePath);
        uploading_lin.setBackgroundColor(getActivity().getResources().getColor(R.color.retry_color));
        uploading_txt.setText(getActivity().getResources().getString(R.string.uploading_photo_txt));
        callSendChatApi(uri.getPath());
    }

    /**
     * Uploads a video in two steps. It makes a MINI_KIND thumbnail of the video, reads the whole
     * file into memory as Base64 and posts it as "original_<name>". After a 201 it posts the
     * thumbnail as "thumb_<name with jpg>", which in turn adds the gallery record.
     */
    private void callVideoUpload(String path) {
        if (Internet_Conectivity.isConnected()) {
            uploading_lin.setVisibility(View.VISIBLE);
            uploading_lin.setBackgroundColor(getActivity().getResources().getColor(R.color.retry_color));
            uploading_txt.setText(getActivity().getResources().getString(R.string.uploading_video_txt));
            File file = new File(path);
            Bitmap videoImage = ThumbnailUtils.createVideoThumbnail(path,
                    MediaStore.Images.Thumbnails.MINI_KIND);
            String thumbnail = new FileManager.FileSystemManager().convert(videoImage);
            String thumbnail_sub = thumbnail.replace("\\s+", "");
            System.out.println("Thumbnail====>" + thumbnail_sub);

            try {
                InputStream inputStream = new FileInputStream(path);
                byte[] buffer = new byte[10240];
                int bytesRead;
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // Encode the video file to Base64 while reading it
                Base64OutputStream output64 = new Base64OutputStream(output, Base64.DEFAULT);
                try {
                    // The file is read in 10,240-byte chunks, and each chunk is Base64-encoded as
                    // it is written.
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        output64.write(buffer, 0, bytesRead);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Closing the stream flushes the last partial Base64 block, so it must happen
                // before the text is read out.
                output64.close();
                this.output = output.toString();
                Log.e("image converted", "" + this.output);
                // Base64.DEFAULT wraps its output in lines, so all whitespace is stripped to send
                // a single continuous string.
                this.output = this.output.replaceAll("\\s+", "");
                Log.e("space_removed", "" + this.output);
                String jpgImageName = "";
                // For "VID_1.mp4" the thumbnail name becomes "VID_1.jpg"; replace changes every
                // "mp4" in the name. A name that does not end in "mp4" leaves it empty.
                if (file.getName().substring(file.getName().length() - 3).equals("mp4")) {
                    jpgImageName = file.getName().replace("mp4", "jpg");
                }
                // Server paths use a fixed folder plus a prefix. For example, "VID_1.mp4" is
                // stored at "quaretro/images/galleryimages/original_VID_1.mp4".
                ImageModel imageModel = new ImageModel("file", true, this.output, "quaretro/images/galleryimages/original_" + file.getName());
                RequestModel<ImageModel> requestModel = new RequestModel<ImageModel>();
                requestModel.add(imageModel);
                // The anonymous callback can only capture effectively final locals, and
                // jpgImageName is assigned twice, so a one-time copy is captured instead.
                String jpgImageName1 = jpgImageName;
                restApi.uploadfile(requestModel).enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        try {
                            String res = response.body().string();
                            // The chain continues only on 201; other codes stop it with no
                            // message, and a failure is only logged.
                            if (response.code() == 201) {
                                ObjectMapper objectMapper = new ObjectMapper();
                                objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                                JsonNode main = objectMapper.readTree(res);
                                System.out.print("kkhkhkh======   " + main);
                                System.out.print("resss=======    " + res);
                                // The server's stored path for the video, taken from
                                // "resource"[0]."path", replaces the local path in imagePath and
                                // becomes the record's main path.
                                imagePath = ((ObjectNode) main).get("resource").get(0).get("path").asText();

                                uploadVideoThumbnailImage(thumbnail_sub, jpgImageName1, imagePath);

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        System.out.println("Upload Error=====>" + t.getMessage());
                    }
                });
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
        }
    }

    private void callSendChatApi(String path) {
        if (Internet_Conectivity.isConnected()) {
            uploading_lin.setVisibility(View.VISIBLE);
            File file = new File(path);
            ImageModel imageModel = new ImageModel("file", true, new ChatUtils().thumbNailImage(getActivity(), file.getAbsolutePath()), "quaretro/images/galleryimages/original_" + file.getName());
            RequestModel<ImageModel> requestModel = new RequestModel<ImageModel>();
            requestModel.add(imageModel);
            restApi.uploadfile(requestModel).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String res = response.body().string();
                        if (response.code() == 201) {
                            ObjectMapper objectMapper = new ObjectMapper();
                            objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode main = objectMapper.readTree(res);
                            System.out.print("kkhkhkh======   " + main);
                            System.out.print("resss=======    " + res);
                            imagePath = ((ObjectNode) main).get("resource").get(0).get("path").asText();
                            uploadAndCreateThumbnailImage(path, imagePath);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts the video thumbnail text as "thumb_<filename>"; after a 201 it adds the gallery record
     * pairing the returned thumbnail path with the video's server path.
     */
    private void uploadVideoThumbnailImage(String data, String filename, String mainImgPath) {
        if (Internet_Conectivity.isConnected()) {
            ImageModel imageModel = new ImageModel("file", true, data, "quaretro/images/galleryimages/thumb_" + filename);
            RequestModel<ImageModel> requestModel = new RequestModel<ImageModel>();
            requestModel.add(imageModel);
            restApi.uploadfile(requestModel).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String res = response.body().string();
                        if (response.code() == 201) {
                            ObjectMapper objectMapper = new ObjectMapper();
                            objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode main = objectMapper.readTree(res);
                            System.out.print("kkhkhkh======   " + main);
                            System.out.print("resss=======    " + res);
                            ThumbimagePath = ((ObjectNode) main).get("resource").get(0).get("path").asText();
                            updateValuesToServer(ThumbimagePath, mainImgPath);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes and posts the photo's thumbnail. The image's real width and height, or 1080 by 1080 if
     * reading them throws, are passed to ChatUtils.getbitmapinString. The thumbnail reuses the
     * original's file name, so "IMG_123" is stored as both "original_IMG_123" and "thumb_IMG_123".
     */
    private void uploadAndCreateThumbnailImage(String path, String mainImgPath) {
        if (Internet_Conectivity.isConnected()) {
            int finalWidth = 1080, finalHeight = 1080;
            try {
                final Uri uri = Uri.fromFile(new File(path));
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(getContext().getContentResolver().openInputStream(uri), null, options);
                finalHeight = options.outHeight;
                finalWidth = options.outWidth;
            } catch (Exception e) {
                e.printStackTrace();
            }
            File file = new File(path);
            ImageModel imageModel = new ImageModel("file", true, ChatUtils.getbitmapinString(file.getAbsolutePath(), finalHeight, finalWidth), "quaretro/images/galleryimages/thumb_" + file.getName());
            RequestModel<ImageModel> requestModel = new RequestModel<ImageModel>();
            requestModel.add(imageModel);
            restApi.uploadfile(requestModel).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String res = response.body().string();
                        if (response.code() == 201) {
                            ObjectMapper objectMapper = new ObjectMapper();
                            objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode main = objectMapper.readTree(res);
                            System.out.print("kkhkhkh======   " + main);
                            System.out.print("resss=======    " + res);
                            ThumbimagePath = ((ObjectNode) main).get("resource").get(0).get("path").asText();
                            updateValuesToServer(ThumbimagePath, mainImgPath);

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {

                }
            });
        } else {
            Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Last step of each upload: posts a record with the event id, thumbnail path and main path. A
     * 200 here, unlike the 201 expected from file uploads, marks success.
     */
    private void updateValuesToServer(String thumbPath, String mainPath) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        RequestModel<GalleryModel> requestModel = new RequestModel<GalleryModel>();
        requestModel.add(new GalleryModel(eventid, thumbPath, mainPath));
        restApi.addItemToGallery(requestModel).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String responmeData1 = response.body().string();
                        System.out.println("GalleryFragment.onResponse ======" + responmeData1);
                        // Posting through a view runs the update on the UI thread after 500 ms.
                        // The banner turns to its done colour and text, and the reload that
                        // follows hides it once it succeeds.
                        header_title.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (!isAdded()) return;
                                uploading_lin.setBackgroundColor(getActivity().getResources().getColor(R.color.you_color));
                                uploading_txt.setText(getActivity().getResources().getString(R.string.upload_done_txt));
                                loadGalleryData();
                                if (!user_category.isEmpty() && !user_category.equalsIgnoreCase("true")) {
                                    getEventSettingData();
                                }
                            }
                        }, 500);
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
     * Configures the crop screen with no grid, no bottom controls, JPEG output, white toolbar
     * widgets and the picker colour. The maximum result size equals the source size, so cropping
     * does not scale the image. Starting it with this fragment returns the result to
     * onActivityResult under UCrop.REQUEST_CROP.
     */
    private void openCropActivity(Uri uri, Uri destUri, int finalHeight, int finalWidth) {

        UCrop.Options options = new UCrop.Options();
        options.setShowCropGrid(false);
        options.setHideBottomControls(true);

        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setToolbarWidgetColor(Color.parseColor("#FFFFFF"));
        options.setToolbarColor(Color.parseColor(Const.MATISSE_COLOR));
        UCrop.of(uri, destUri).withMaxResultSize(finalWidth, finalHeight).withOptions(options).start(context, this);
    }

    @Override
    public void onClickDelete(View view, int clickPosition, String id, String imagePath) {
        // A delete click from the grid always asks for confirmation before anything is removed.
        openAlertDialog(clickPosition, id, imagePath);
    }

    /**
     * Builds a list of thumbnail and image path pairs from the adapter's current items, keeping
     * the grid order, so the clicked position points at the same item in the full-screen viewer.
     */
    @Override
    public void onClickItem(View view, int clickPosition, String id) {
        my_list_one = new ArrayList<>();
        my_list_one = galleryAdapter.getGalleryList();
        ArrayList<GalleryModel> specList = new ArrayList<>();
        if (my_list_one != null) {
            if (my_list_one.size() > 0) {
                for (int i = 0; i < my_list_one.size(); i++) {
                    specList.add(new GalleryModel(my_list_one.get(i).getThumbpath(), my_list_one.get(i).getImagepath()));
                }
            }
        }
        Intent intent = new Intent(getActivity(), FullScreenImageActivity.class);
        intent.putExtra("positionnn", clickPosition);
        // An ArrayList goes through the Serializable overload of putExtra, so every GalleryModel
        // in it must be serializable for the intent to be sent.
        intent.putExtra("model", specList);
        getActivity().overridePendingTransition(0, 0);
        startActivity(intent);
    }

    private void openAlertDialog(int clickPosition, String id, String imagePath) {
        AnimationSet set = (AnimationSet) OptAnimationLoader.loadAnimation(getActivity(), R.anim.modal_in);
        // The dialog cannot be cancelled by back or an outside tap, so only the two buttons close
        // it; its content plays the modal_in animation when shown.
        final Dialog dialog = new Dialog(getActivity(), R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(set);
        TextView dialogView = dialog.findViewById(R.id.title_logout);

        // The wording depends on the path containing "mp4" or "mov" anywhere, so
        // "…/original_VID_1.mp4" gets the video text and everything else the image text.
        if (imagePath.contains("mp4") || imagePath.contains("mov")) {
            dialogView.setText(getActivity().getResources().getString(R.string.alert_for_remove_video));
        } else {
            dialogView.setText(getActivity().getResources().getString(R.string.alert_for_remove_image));
        }

        TextView confirmdialog = dialog.findViewById(R.id.confirm_dialog_btn);
        TextView canceldialog = dialog.findViewById(R.id.cancel_dialog_btn);
        confirmdialog.setText(getActivity().getResources().getString(R.string.yes_with_exclamatory));
        canceldialog.setText(getActivity().getResources().getString(R.string.no_txt_caps));
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            confirmdialog.setBackgroundColor(Color.parseColor(PrefUtil.getString(getActivity(), "eventtheme")));
        }

        confirmdialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // When offline the dialog stays open and only a toast is shown. When online it
                    // closes, the banner shows a deleting message and the record is removed by id.
                    if (Internet_Conectivity.isConnected()) {
                        dialog.dismiss();
                        uploading_lin.setVisibility(View.VISIBLE);
                        uploading_lin.setBackgroundColor(getActivity().getResources().getColor(R.color.retry_color));
                        if (imagePath.contains("mp4") || imagePath.contains("mov")) {
                            uploading_txt.setText(getActivity().getResources().getString(R.string.deleting_video_txt));
                        } else {
                            uploading_txt.setText(getActivity().getResources().getString(R.string.deleting_photo_txt));
                        }

                        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                        // The delete filter matches one record, for example "id=57" for id "57".
                        restApi.deleteImage("id=" + id).enqueue(new Callback<ResponseBody>() {
                            @Override
                            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                try {
                                    if (response.code() == 200) {
                                        // After a 200 the banner switches to the success colour
                                        // and text 500 ms later and the grid reloads. Other codes
                                        // and failures leave the deleting message in place.
                                        header_title.postDelayed(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (!isAdded()) return;
                                                uploading_lin.setBackgroundColor(getActivity().getResources().getColor(R.color.you_color));
                                                uploading_txt.setText(getActivity().getResources().getString(R.string.deleted_success_txt));
                                                loadGalleryData();
                                                if (!user_category.isEmpty() && !user_category.equalsIgnoreCase("true")) {
                                                    getEventSettingData();
                                                }
                                            }
                                        }, 500);

                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onFailure(Call<ResponseBody> call, Throwable t) {

                            }
                        });
                    } else {
                        Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        canceldialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling only closes the dialog; nothing is sent.
                dialog.dismiss();

            }
        });
    }

    @Override
    public void onSelectGallery() {
        Intent intent = new Intent();
        intent.setType("*/*");
        intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"image/*", "video/*"});
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(Intent.createChooser(intent, "Select File"), REQUEST_GALLERY);
    }

    @Override
    public void onSelectCamera() {
        // A photo taken with the camera is written to PhotoUri and then cropped before it is
        // uploaded.
        cameraIntent();
    }

    @Override
    public void onSelectVideo() {
        // A recorded video returns under request code 3 and is uploaded without cropping.
        videoCameraIntent();
    }
}
