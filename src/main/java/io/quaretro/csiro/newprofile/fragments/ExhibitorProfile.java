/*
 * Shows the exhibitor profile form in a WebView and lets the user replace the exhibitor's profile
 * image. onCreateView builds the form URL from the session token, app user id and stored event id,
 * loads it, and starts callProfileApi, which shows the current image and stores exhibitorId. A
 * picked image returns through onActivityResult: results below Android 10 and from the re-crop
 * button pass through UCrop first, and gallery-app results on Android 10+ are used as they are.
 * Either way the image reaches callSendChatApi, whose upload reply puts a server path into
 * imagePath for updateValuesToServer. exhibitorId is only set when the profile response arrives,
 * so that update carries "" if the upload completes first.
 */
package io.quaretro.csiro.newprofile.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.taltetra.quaretro.model.AddExhibitorImage;
import com.taltetra.quaretro.model.ImageModel;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.ResourceItem;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.squareup.picasso.Picasso;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.yalantis.ucrop.UCrop;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.engine.impl.GlideEngine;
import com.zhihu.matisse.internal.entity.CaptureStrategy;
import com.zhihu.matisse.internal.utils.PathUtils;
import com.zhihu.matisse.listener.OnCheckedListener;
import com.zhihu.matisse.listener.OnSelectedListener;
import com.zhihu.matisse.ui.Const;
import com.zipow.videobox.confapp.ConfMgr;

import im.delight.android.webview.AdvancedWebView;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.ChatUtils;
import io.quaretro.csiro.newprofile.PathUtilsProfile;
import io.quaretro.csiro.newprofile.ProfileUrl;
import io.quaretro.csiro.newprofile.WebDialogProfile;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratButton;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

/**
 * Registered as its own AdvancedWebView listener in onCreateView, so page events from the form
 * arrive in the onPage... and onDownload/onExternal methods below.
 */
public class ExhibitorProfile extends Fragment implements AdvancedWebView.Listener {
    /**
     * Request code for the Matisse picker; onActivityResult separates it from the crop result, the
     * code-45 gallery result and everything forwarded to the WebView.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;

    AdvancedWebView webView;
    /**
     * Filled by callProfileApi only when the profile response parses; it stays null otherwise.
     */
    ResourceItem resourceItem;
    RestApi restApi;
    /**
     * The form URL; onPageStarted compares every navigation with it by exact string equality.
     */
    private String main_url;
    private ProgressBar progressBar;
    private String appuserid;
    private ScrollView scrollView;
    private ImageView profileImage;
    /**
     * Request code used by startGallery; onActivityResult has no branch for it, so such a result
     * falls through to webView.onActivityResult.
     */
    private int PICK_IMAGE_REQUEST = 1;

    /**
     * First holds the local path of a picked file, then, briefly, the server path returned by the
     * upload, which updateValuesToServer reads before callSendChatApi resets it to "".
     */
    private String imagePath = "";
    private ImageView plus_img;
    /**
     * Theme colour from the "eventtheme" preference; it stays "" when none is stored, which keeps
     * the save button's default background.
     */
    String color = "";
    /**
     * Set from "exhibitorsid" in the profile response and sent by updateValuesToServer; until the
     * response arrives it is "".
     */
    String exhibitorId = "";
    /**
     * Takes no arguments; everything the fragment needs comes from preferences and application
     * statics when its view is created.
     */
    public static ExhibitorProfile newInstance() {
        return new ExhibitorProfile();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_exhibitor_profile, container, false);

        RelativeLayout profileLayout = (RelativeLayout) rootView.findViewById(R.id.profile_layout);
        webView = (AdvancedWebView) rootView.findViewById(R.id.profile_exhibitor_webview);

        progressBar = rootView.findViewById(R.id.loader_profile_exhibitor);
        // The preference is only copied when non-empty, so color keeps "" rather than a value
        // Color.parseColor would reject.
        if (!PrefUtil.getString(getActivity(),"eventtheme").isEmpty()) {
            color = PrefUtil.getString(getActivity(),"eventtheme");
            System.out.println("color--->"+color);
        }


        // The form stays hidden behind the progress bar until onPageFinished reveals it.
        scrollView = (ScrollView) rootView.findViewById(R.id.exhibitor_profile_scroll);
        scrollView.setVisibility(View.GONE);
        plus_img = rootView.findViewById(R.id.plus_img_exhi);
        appuserid = QuaretroApplication.APP_USER_ID;
        String eventid = PrefUtil.getString(getContext(), TalteTraApplication.KEYEVENTID);
        // With session token T, user 7 and event 12 this gives PROFILE_URL +
        // "form.php?profile=exhibitor&session_token=T&user_id=7&event_id=12&device=ios".
        main_url = ProfileUrl.PROFILE_URL + "form.php?profile=exhibitor&session_token="
                + TalteTraApplication.SESSION_TOKEN
                + "&user_id=" + appuserid + "&event_id=" + eventid + "&device=ios";

        WebSettings webSettings = webView.getSettings();
        webSettings.setAppCacheEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy whenever one exists, even an expired one, so
        // the network is only hit for resources not yet cached.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webView.getSettings().setDomStorageEnabled(true);

        webView.getSettings().setAllowContentAccess(true);
        webView.getSettings().setAllowFileAccess(true);

        // From here on, page events go to this fragment's listener methods, which is where the
        // form's progress and redirect handling live.
        webView.setListener(getActivity(), this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        webView.loadUrl(main_url);


        Button update = (Button) rootView.findViewById(R.id.save_button_exhibitor);
        // Color.parseColor throws on an empty or malformed string, so an empty "eventtheme" keeps
        // the button's own colour and a stored one must be parseable.
        if (!color.isEmpty())
            update.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Invokes the page's own update_exhibitor() JavaScript function, so saving is done
                // by the form itself; no field values pass through native code.
                webView.loadUrl("javascript:update_exhibitor()");
                scrollView.scrollTo(0, 0);
            }
        });


        profileImage = (ImageView) rootView.findViewById(R.id.profile_icon_exhibitor);
        // Tapping the profile area and the re-upload button both go through loadGallery, so they
        // ask for the same permissions and open the same picker.
        profileLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                loadGallery();
            }
        });
        MontserratButton btnReupload = rootView.findViewById(R.id.reUpload);
        btnReupload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadGallery();

            }
        });
        MontserratButton btnBegin = rootView.findViewById(R.id.btn_adjust_exhibitor);
        // Asks for storage and camera; on Android 10+ it opens the same gallery chooser as
        // loadGallery, below that it re-crops the image already shown in profileImage.
        btnBegin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RxPermissions(getActivity())
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Boolean result) {
                                // RxPermissions emits a single combined Boolean here, true only
                                // when every requested permission is granted.
                                if (result) {
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        Intent intentPhoto = new Intent();
                                        intentPhoto.setType("image/*");
                                        intentPhoto.setAction(Intent.ACTION_PICK);
                                        intentPhoto.setPackage("com.google.android.apps.photos");
                                        startActivityForResult(Intent.createChooser(intentPhoto, "Select picture using"), 45);

                                    } else {
                                        try{
                                            // If the view holds no bitmap drawable, the cast or
                                            // getBitmap fails and the catch below turns that into
                                            // the "No Image available" toast.
                                            Bitmap bitmap = ((BitmapDrawable) profileImage.getDrawable()).getBitmap();


                                            // getImageUri inserts one image, which is printed and
                                            // passed to the crop.
                                            Uri sourceUri = getImageUri(getContext(), bitmap);
                                            System.out.println("profile--->" + sourceUri);

                                            // The crop output goes to the app cache directory as
                                            // IMG_ followed by the current milliseconds, so each
                                            // crop writes a new file.
                                            Uri destination = Uri.fromFile(new File(getContext().getCacheDir(), "IMG_" + System.currentTimeMillis()));
                                            openCropActivity(sourceUri, destination);
                                        }catch (Exception e){
                                            Toast.makeText(getContext(),"No Image available",Toast.LENGTH_LONG).show();
                                        }

                                    }
                                } else {
                                    Toast.makeText(getContext(), "Permission denied", Toast.LENGTH_LONG).show();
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
        });

        // Started when the view is built; it also assigns restApi, which callSendChatApi later
        // uses for the upload.
        callProfileApi();

        return rootView;
    }

    /**
     * Saves the bitmap into the shared MediaStore images collection under the title "Title" and
     * parses the returned URI string; a null result from insertImage makes Uri.parse throw, which
     * the caller's catch reports as a toast.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }


    /**
     * Keeps the embedded view on the form: any other URL is opened in a WebDialogProfile and the
     * form is loaded again. Comparison is exact, so main_url with an extra fragment or parameter
     * counts as different and triggers the dialog.
     */
    @Override
    public void onPageStarted(String url, Bitmap favicon) {

        if(main_url.equals(url)){
            System.out.println("urll ====>equal url----");
        }else {
            System.out.println("urll ====>different---"+url);
            WebDialogProfile webDialog = new WebDialogProfile();
            webDialog.showDialog(getActivity(),url);
            webView.loadUrl(main_url);
        }



    }

    /**
     * Hides the loader and reveals the form; repeated calls for later loads leave the same state.
     */
    @Override
    public void onPageFinished(String url) {
        progressBar.setVisibility(View.GONE);
        scrollView.setVisibility(View.VISIBLE);

    }

    /**
     * Load errors produce no message or state change here.
     */
    @Override
    public void onPageError(int errorCode, String description, String failingUrl)
    {



    }

    @Override
    public void onDownloadRequested(String url, String suggestedFilename, String mimeType, long contentLength, String contentDisposition, String userAgent) {

    }


    @Override
    public void onExternalPageRequest(String url) {

    }

    /**
     * Non-static inner client, so it can reach progressBar and scrollView; it repeats the
     * listener's show/hide logic on page finish.
     */
    public class WebViewClient extends android.webkit.WebViewClient {

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        // Keeps every navigation inside this WebView.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageFinished(WebView webView, String url) {
            super.onPageFinished(webView, url);
            progressBar.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dispatches by request code: 23 (Matisse) resolves a file path and opens the crop, UCrop's
     * code shows and uploads the cropped file, 45 (gallery app) resolves a path and uploads it
     * uncropped, and all other results go to the WebView.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {
            // "extra_result_selection" carries the picked content URIs and "type" tells a gallery
            // pick ("gal") from a camera capture, whose path comes from
            // "extra_result_selection_path" instead.
            ArrayList<Uri> uriList = data.getParcelableArrayListExtra("extra_result_selection");
            String type = data.getStringExtra("type");
            if (type.equalsIgnoreCase("gal")) {
                ArrayList<String> path = new ArrayList<>();
                if (uriList != null) {
                    // Every iteration resolves element 0 of the selection, so the list gets one
                    // entry per pick, all for the first image; e.g. three picks give three copies
                    // of the first path, and only path.get(0) is used.
                    for (int i = 0; i < uriList.size(); i++) {
                        path.add(PathUtils.getPath(getContext(), Uri.parse(data.getParcelableArrayListExtra("extra_result_selection").get(0).toString())));
                    }
                }
                imagePath = (path.get(0));
            } else {
                imagePath = String.valueOf(data.getParcelableArrayListExtra("extra_result_selection_path").get(0));
            }
            try {
                Uri uri = Uri.fromFile(new File(imagePath));
                // The extension is read from the file URI and matched case-insensitively against
                // jpg, png, bmp, webp, heic and heif; e.g. "IMG.JPG" goes to the crop, while a
                // ".gif" file is dropped with no message.
                String fileExtensionFromUrl = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
                System.out.println("Profile1Activity.onActivityResult" + fileExtensionFromUrl);
                if ((fileExtensionFromUrl.equalsIgnoreCase("jpg")) || fileExtensionFromUrl.equalsIgnoreCase("png") || (fileExtensionFromUrl.equalsIgnoreCase("bmp")) || fileExtensionFromUrl.equalsIgnoreCase("webp") || fileExtensionFromUrl.equalsIgnoreCase("heic") || fileExtensionFromUrl.equalsIgnoreCase("heif")) {
                    Uri destination = Uri.fromFile(new File(getContext().getCacheDir(), "IMG_" + System.currentTimeMillis()));
                    openCropActivity(uri, destination);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            // UCrop.getOutput returns the cache-file destination given to openCropActivity;
            // plus_img is hidden because an image is about to be shown.
            System.out.println("soom sdk");
            plus_img.setVisibility(View.GONE);
            showImage(UCrop.getOutput(data));

        }
        else if (requestCode == 45 && resultCode == Activity.RESULT_CANCELED) {
            System.out.println("user denaied");
        }
        else if (requestCode == 45 && resultCode == Activity.RESULT_OK) {
            Uri uri = data.getData();
            File file = new File(Objects.requireNonNull(uri.getPath()));
            String[] split = file.getPath().split(":");//split the path.
            String filePath = split.length > 1 ? split[1] : split[0];

            try {
                // PathUtilsProfile resolves the picked content URI to a file path; a
                // URISyntaxException is printed and nothing is shown or uploaded.
                filePath = PathUtilsProfile.getPath(getContext(),uri);
                System.out.println("path---->"+filePath);

                android10(filePath);
            } catch (URISyntaxException e) {
                e.printStackTrace();
            }

        }
        else {
        // Forwards every other result to the WebView so file choosers opened by the form receive
        // their data; any exception from it is swallowed.
        try {
            webView.onActivityResult(requestCode, resultCode, data);
        }catch (Exception ignored){

        }
        }



    }

    /**
     * Runs only when the resolved path exists on disk: decodes the full file into profileImage and
     * uploads it with the event's app user; a missing file leaves everything unchanged with no
     * message.
     */
    private void android10(String path) {
        File file = new File(path);
        if (file.exists()) {

            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            profileImage.setImageBitmap(bitmap);
            System.out.println("exibitor android 10");
            callSendChatApi(path, QuaretroApplication.getEventData().getAppUser());
        }
    }

    /**
     * Launches an ACTION_PICK for external images only when some installed activity can handle it,
     * with its result under PICK_IMAGE_REQUEST.
     */
    private void startGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(intent, PICK_IMAGE_REQUEST);

        }

    }

    /**
     * After the combined permission grant, Android 10+ gets a chooser limited to one gallery app
     * package (result code 45) and older versions get the Matisse picker with camera capture
     * (result code 23); a refusal shows "Permission denied".
     */
    public void loadGallery() {

        new RxPermissions(getActivity())
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(Boolean result) {
                        if (result) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

                                Intent intentPhoto = new Intent();
                                intentPhoto.setType("image/*");
                                intentPhoto.setAction(Intent.ACTION_PICK);
                                intentPhoto.setPackage("com.google.android.apps.photos");
                                startActivityForResult(Intent.createChooser(intentPhoto, "Select picture using"), 45);

                            } else {
                                Matisse.from(ExhibitorProfile.this)
                                        .choose(MimeType.ofImage())//要选择的类型
                                        .countable(true)//选中的图片是显示序号还是对号，true显示序号，false显示对号
                                        .capture(true)//是否提供拍照功能
                                        //参数1 true表示拍照存储在共有目录，false表示存储在私有目录；参数2与 AndroidManifest中authorities值相同
                                        .captureStrategy(new CaptureStrategy(true, getActivity().getPackageName() + ".provider"))
                                        .maxSelectable(9)//可选择的图片数量
                                        .gridExpectedSize(getResources().getDimensionPixelSize(R.dimen.d))//图片显示表格的大小
                                        .restrictOrientation(SCREEN_ORIENTATION_PORTRAIT)//图像选择和预览活动所需的方向
                                        .thumbnailScale(0.85f)//缩放比例
                                        .imageEngine(new GlideEngine())//使用的图片加载引擎
                                        .setOnSelectedListener(new OnSelectedListener() {
                                            // The listener is empty; selections reach the fragment
                                            // only through the activity result requested by
                                            // forResult.
                                            @Override
                                            public void onSelected(
                                                    @NonNull List<Uri> uriList, @NonNull List<String> pathList) {
                                            }
                                        })
                                        .originalEnable(true) //是否在选择图片后附带原图的选项
                                        .maxOriginalSize(10)//选择原图文件的最大值，单位为MB
                                        .setOnCheckedListener(new OnCheckedListener() {
                                            @Override
                                            public void onCheck(boolean isChecked) {
                                                Log.e("isChecked", "onCheck: isChecked=" + isChecked);
                                            }
                                        })
                                        .forResult(REQUEST_CODE_CHOOSE);
                            }
                        } else {
                            Toast.makeText(getContext(), "Permission denied", Toast.LENGTH_LONG).show();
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

    /**
     * Fetches the app user's profile record, maps resource[0] to ResourceItem with its interests,
     * then walks every resource element to load the exhibitor's image and store exhibitorsid. Any
     * exception, such as a null body on an error status or an empty resource array, is printed and
     * skips the remaining steps; a network failure is ignored.
     */
    public void callProfileApi() {
        System.out.println("exhibitor----.=>api"+ appuserid);

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        // TalteTra filter syntax, e.g. appuserid 42 gives "(appuserid=42)".
        String filter = "(appuserid="+ appuserid +")";

        Call<ResponseBody> profieCall = restApi.profileDetails(filter);

        profieCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    String resp = response.body().string();

                    System.out.println("response---->" + resp);

                    ObjectMapper mapper = new ObjectMapper();
                    // With this feature an empty JSON array where an object is expected
                    // deserializes as null instead of failing the mapping.
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode jsonNode = mapper.readTree(resp);
                    System.out.println(jsonNode.toString());



                    JsonNode node = jsonNode.get("resource");
                    // get(0) on an empty array gives null, so result.toString() throws and the
                    // catch ends processing before any image is shown.
                    JsonNode result = node.get(0);

                    resourceItem = mapper.readValue(result.toString(), ResourceItem.class);
                    if(result.has("interests_by_userinterests")) {
                        // The interest collections are read from their own keys and only when
                        // present, so a record lacking them keeps whatever ResourceItem's own
                        // mapping produced.
                        Interests interests = mapper.readValue(result.get("interests_by_userinterests").toString(), Interests.class);
                        resourceItem.setInterests(interests);
                    }
                    if(result.has("userinterests_by_appuserid")) {
                        UserInterestsList userInterestsList= mapper.readValue(result.get("userinterests_by_appuserid").toString(), UserInterestsList.class);
                        resourceItem.setUserInterestsList(userInterestsList);
                    }

                    // The same body is parsed again with org.json to walk the nested exhibitor
                    // object of every resource element.
                    JSONObject jsonObj = new JSONObject(resp);
                    JSONArray resourceArray = jsonObj.getJSONArray("resource");
                    System.out.println("usercatorgry----->"+resourceArray);
                    plus_img.setVisibility(View.GONE);
                    for (int i=0 ; i<resourceArray.length(); i++){
                        JSONObject user_array = resourceArray.getJSONObject(i).getJSONObject("exhibitors_by_exhibitoridfk");
                        System.out.println("user array --->"+user_array);
                        String exhibitor_array = user_array.getString("profileimage");
                        // E.g. profileimage "quaretro/images/IMG_1.jpg" loads INSTANCE_URL +
                        // "files/quaretro/images/IMG_1.jpg?api_key=" + API_KEY; add_camera shows
                        // while loading and on failure.
                        Picasso.with(getActivity())
                                .load(TalteTraApplication.INSTANCE_URL + "files/" + exhibitor_array+ "?api_key=" + TalteTraApplication.API_KEY)
                                .placeholder(R.drawable.add_camera)
                                .error(R.drawable.add_camera)
                                .into(profileImage);
                        System.out.println("exhibitor array --->"+exhibitor_array);
                        // With several resource elements each one overwrites exhibitorId, so the
                        // last element's exhibitor is the one later updated.
                        exhibitorId = user_array.getString("exhibitorsid");
                        plus_img.setVisibility(View.GONE);
                    }




                    System.out.println("usercatorgry----->"+resourceItem.getUsercategory());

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
     * Posts one AddExhibitorImage carrying the preference event id, exhibitorId and imagePath as
     * both full and thumbnail image. imagePath is read here synchronously, before the request is
     * queued, which is why callSendChatApi can reset it right after this call.
     */
    private void updateValuesToServer(ResourceItem resourceItem1) {
        AddExhibitorImage addExhibitorImage = new AddExhibitorImage();

        // Integer.valueOf throws NumberFormatException for an empty or non-numeric "eventid";
        // called from callSendChatApi's try block, that is printed and no update is sent.
        addExhibitorImage.setEventid(Integer.valueOf(PrefUtil.getString(getContext(), "eventid")));
        addExhibitorImage.setExhibitorsid(exhibitorId);


        addExhibitorImage.setProfileimage(imagePath);
        addExhibitorImage.setProfilethumbimage(imagePath);

        System.out.println("exhibitor update server");

        String filter = "(eventid=356)&&(appuserid=" + QuaretroApplication.APP_USER_ID + ")";

        RequestModel<AddExhibitorImage> profileModelRequestModel = new RequestModel<>();
        profileModelRequestModel.add(addExhibitorImage);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        Call<ResponseBody> call1 = restApi.updateProfileImageUrlExhibitor(profileModelRequestModel);
        call1.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                try {
                    // Only a 200 reply is read and logged; other statuses and network failures
                    // pass silently.
                    if (response.code() == 200) {
                        String body = response.body().string();
                        System.out.println("exhibitor--->" + body);
                        Log.v("ppp", body);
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
     * Opens the file through the content resolver via a file URI, decodes it to a bitmap and hands
     * it to encodedImage1 for JPEG and Base64 encoding.
     */
    public String encodeImage1(String path) {

        Uri uri = Uri.fromFile(new File(path));
        InputStream imageStream = null;
        try {
            imageStream = getContext().getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        Bitmap bmp = BitmapFactory.decodeStream(imageStream);
        return encodedImage1(bmp);
    }

    /**
     * Re-encodes as JPEG at quality 70; Base64.DEFAULT wraps the output with line breaks every 76
     * characters.
     */
    private String encodedImage1(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bm.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        byte[] b = baos.toByteArray();
        return Base64.encodeToString(b, Base64.DEFAULT);
    }

    /**
     * Crops to a 1:1 ratio capped at 320 wide and 480 high, so the result is at most 320x320,
     * written as JPEG. Starting it from this fragment returns the result to onActivityResult under
     * UCrop.REQUEST_CROP.
     */
    private void openCropActivity(Uri sourceUri, Uri destinationUri) {
        UCrop.Options options = new UCrop.Options();
        options.setShowCropGrid(false);
        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setToolbarWidgetColor(Color.parseColor("#FFFFFF"));
        options.setToolbarColor(Color.parseColor(Const.MATISSE_COLOR));
        UCrop.of(sourceUri, destinationUri)
                .withMaxResultSize(320, 480)
                .withAspectRatio(1, 1)
                .withOptions(options)
                .start(getContext(), ExhibitorProfile.this);
    }

    private void showImage(Uri imageUri) {
        profileImage.setVisibility(View.VISIBLE);
        System.out.println("Profile1Activity.showImage uri ..." + imageUri);

        System.out.println("Profile1Activity.showImage uri ...////" + imagePath);
        // Loads the cropped file into the view with placeholder drawables for loading and failure,
        // then uploads the same file.
        Picasso.with(ConfMgr.getApplicationContext()).load(imageUri).placeholder(R.drawable.placeholder).error(R.drawable.placeholder).into(profileImage);
        // The crop destination is a file URI, so getPath() yields a plain filesystem path for
        // callSendChatApi.
        callSendChatApi(imageUri.getPath(), QuaretroApplication.getEventData().getAppUser());
    }

    /**
     * Does nothing, with no message, when there is no connection. Otherwise it uploads the file
     * through restApi, which callProfileApi assigned; on a 201 reply it takes resource[0].path as
     * the server path and records it on the exhibitor via updateValuesToServer.
     */
    public void callSendChatApi(String path, ResourceItem resourceItem) {

        if (Internet_Conectivity.isConnected()) {
            File file = new File(path);

            // The file is uploaded Base64-encoded under "quaretro/images/" plus its own name, e.g.
            // a crop output named IMG_<millis>.
            ImageModel imageModel = new ImageModel("file", true, new ChatUtils().encodeImage1(getContext(), file.getAbsolutePath()), "quaretro/images/" + file.getName());
            RequestModel<ImageModel> imageModelRequestModel = new RequestModel<>();
            imageModelRequestModel.add(imageModel);
            Call<ResponseBody> call = restApi.uploadfile(imageModelRequestModel);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, retrofit2.Response<ResponseBody> response) {
                    try {
                        // The body is read before the status check, so a reply without a body
                        // throws here and the catch prints it, skipping the update.
                        String body = response.body().string();
                        if (response.code() == 201) {
                            ObjectMapper objectMapper = new ObjectMapper();
                            objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode jsonNode = objectMapper.readTree(body);
                            System.out.print("jhjhjhh===" + jsonNode);
                            System.out.print("exhibitor sendapi===" + body);
                            JsonNode jsonObj = jsonNode;
                            JsonNode resourceArray = ((ObjectNode) jsonObj).get("resource");
                            imagePath = resourceArray.get(0).get("path").asText();
                            updateValuesToServer(resourceItem);

                            // Clearing imagePath after the synchronous update call leaves no stale
                            // server path for a later pick or upload.
                            imagePath = "";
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
    }

}
