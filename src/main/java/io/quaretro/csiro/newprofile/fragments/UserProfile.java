/*
 * Shows and edits the signed-in user's profile. A WebView loads a server-hosted personal-details
 * form, and a tappable image area lets the user pick, crop and upload a new profile photo. On
 * creation the fragment builds the form URL from the session token, user id and stored event id,
 * starts loading it, and calls callProfileApi to fill in the photo and several preference flags.
 * The save button runs the form's submit script and, two seconds later, refreshes the profile
 * through the hosting activity or refreshAppUser. Picked images come back through onActivityResult
 * and are Base64-uploaded by callSendChatApi; the returned server path then passes through the
 * imagePath field to updateValuesToServer, which patches it into the profile.
 */
package io.quaretro.csiro.newprofile.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.event.interests.Interests;
import com.taltetra.quaretro.event.interests.UserInterestsList;
import com.taltetra.quaretro.model.ImageModel;
import com.taltetra.quaretro.model.PatchProfileUrl;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.ResourceItem;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.makeramen.roundedimageview.RoundedImageView;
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

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.chat.ChatUtils;
import io.quaretro.csiro.newprofile.PathUtilsProfile;
import io.quaretro.csiro.newprofile.ProfileUrl;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.webservice.Constant;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserProfile extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;
    /**
     * Spinner shown while the web form loads. WebViewClient.onPageFinished hides it when it also
     * reveals the scroll view.
     */
    ProgressBar progressBar;
    private RoundedImageView profileImage;
    /**
     * Spinner for the profile fetch. callProfileApi hides it after a successful parse, after a
     * parse exception and after a network failure.
     */
    private ProgressBar profile_user_progress;
    public UserProfile() {
        // Required empty public constructor
    }

    /**
     * Returns a fresh fragment with no arguments bundle, so mParam1 and mParam2 stay null.
     */
    public static UserProfile newInstance() {
        return new UserProfile();
    }
    Button save;
    private NestedScrollView scrollView;
    /**
     * Request code passed by startGallery when it launches the system picker.
     */
    private int PICK_IMAGE_REQUEST = 1;
    String appuserid;
    /**
     * Holds the local path of the chosen file while a pick is processed. Later it briefly holds
     * the server path returned by the upload, which updateValuesToServer reads; it is then reset
     * to "".
     */
    private String imagePath = "";
    /**
     * Last profile record parsed by callProfileApi; it is also published to the shared event data.
     */
    ResourceItem resourceItem;
    /**
     * Request code for the Matisse picker, matched first in onActivityResult.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    /**
     * Assigned by callProfileApi, refreshAppUser and updateValuesToServer. callSendChatApi uses
     * whatever was assigned last, so it depends on callProfileApi having run in onCreateView
     * before any photo is picked.
     */
    RestApi restApi;

    /**
     * Inflates the layout, applies the event colour, wires the save button and photo picker,
     * starts the form load and fires the profile fetch. The save listener reads scrollView, which
     * is assigned further down; this works because the listener can only run after onCreateView
     * has finished.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_profile, container, false);
        RelativeLayout uploadImageLayout = view.findViewById(R.id.profile_layout);
        WebView webView = view.findViewById(R.id.profile_webview);
        save = view.findViewById(R.id.save_button_personal);
        progressBar= view.findViewById(R.id.loader_profile);
        profile_user_progress=view.findViewById(R.id.profile_user_progress);

        // Tinting happens only when a non-empty "eventtheme" preference exists. The value must be
        // a string Color.parseColor accepts, such as "#3366CC", and it is applied to both spinners
        // and the save button.
        if(!PrefUtil.getString(getActivity(),"eventtheme").isEmpty()){
            String eventcolor=PrefUtil.getString(getActivity(),"eventtheme");
            System.out.println("color--->"+eventcolor);
            progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(eventcolor), PorterDuff.Mode.SRC_IN );
            profile_user_progress.getIndeterminateDrawable().setColorFilter(Color.parseColor(eventcolor), PorterDuff.Mode.SRC_IN );
            save.getBackground().setColorFilter(Color.parseColor(eventcolor),PorterDuff.Mode.SRC_IN);
         }
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button stays disabled until the delayed refresh below re-enables it, so
                // extra taps within the two-second window do not submit the form again.
                save.setEnabled(false);
                // Invokes the addadditionalinfo function defined by the loaded page. This only
                // works because JavaScript is enabled on this WebView further down.
                webView.loadUrl("javascript:addadditionalinfo()");
                scrollView.smoothScrollTo(0,0);

                // Refresh the profile once the web form has had time to submit
                Handler handler=new Handler();
                // The Handler is created on the main thread inside onClick, so the runnable also
                // runs on the main thread, 2000 ms after the tap. That gives the page's submission
                // time to reach the server before the profile is re-read.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                                // When the hosting activity's static instance exists, that
                                // activity refreshes the profile through its own callProfileApi.
                                // Otherwise this fragment's refreshAppUser does it. Both branches
                                // re-enable the save button.
                                if (QuaretroActivity.instance() != null) {
                                    QuaretroActivity.instance().callProfileApi();
                                    save.setEnabled(true);

                                } else {
                                    refreshAppUser();
                                    save.setEnabled(true);
                                }

                    }
                }, (long)2000);

            }
        });
        scrollView=view.findViewById(R.id.user_profile_scroll);
        // The form stays hidden until onPageFinished makes it visible, so the user never sees a
        // half-loaded page.
        scrollView.setVisibility(View.GONE);
        // A snapshot of the user id. callProfileApi uses this copy, while refreshAppUser reads
        // QuaretroApplication.APP_USER_ID directly.
        appuserid= QuaretroApplication.APP_USER_ID;
        String eventid= PrefUtil.getString(getContext(), TalteTraApplication.KEYEVENTID);

        // Query values are concatenated without URL-encoding. For example, token "abc", user "7"
        // and event "12" append
        // "form.php?profile=personal&session_token=abc&user_id=7&event_id=12&device=ios" to
        // PROFILE_URL.
        String url=ProfileUrl.PROFILE_URL + "form.php?profile=personal&session_token="+TalteTraApplication.SESSION_TOKEN+"&user_id="+appuserid+"&event_id="+eventid+"&device=ios";
        // Uses the inner WebViewClient declared at the end of this class rather than the framework
        // class. That inner class is what reveals the form once the page finishes loading.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.loadUrl(url);

        profileImage = view.findViewById(R.id.profile_icon);
        // Tapping the photo area asks for storage and camera permissions before any picker opens.
        uploadImageLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RxPermissions' request emits one combined Boolean, which is true only when both
                // permissions are granted.
                new RxPermissions(getActivity())
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                            }

                            @Override
                            public void onNext(Boolean granted) {
                                if (granted) {
                                    // On API 29 and above, an ACTION_PICK intent limited to a
                                    // single gallery app package returns under request code 45 and
                                    // skips cropping. Older versions use Matisse with camera
                                    // capture, whose files go through the FileProvider authority
                                    // packageName + ".provider", and return under
                                    // REQUEST_CODE_CHOOSE.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                        Intent intent2 = new Intent();
                                        intent2.setType("image/*");
                                        intent2.setAction(Intent.ACTION_PICK);
                                        intent2.setPackage("com.google.android.apps.photos");
                                        startActivityForResult(
                                                Intent.createChooser(intent2, "Select picture using"), 45);
                                    } else {
                                        // Up to nine images can be selected, but onActivityResult
                                        // keeps only the first.
                                        Matisse.from(UserProfile.this)
                                                .choose(MimeType.ofImage())
                                                .countable(true)
                                                .capture(true)
                                                .captureStrategy(
                                                        new CaptureStrategy(true, getActivity().getPackageName() + ".provider"))
                                                .maxSelectable(9)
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
                                    }
                                } else {
                                    // Shown when either permission is refused. No picker opens in
                                    // that case.
                                    Toast.makeText(
                                            getContext(),
                                            getResources().getString(R.string.permission_denied_text),
                                            Toast.LENGTH_LONG)
                                            .show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Permission errors are only printed. The user sees nothing.
                                System.out.print(e);
                            }

                            @Override
                            public void onComplete() {
                                System.out.print("complete");
                            }
                        });
            }
        });

        callProfileApi();
        return view;
    }
   /**
    * Re-fetches the profile and updates the shared app-user record and the preference flags the
    * same way callProfileApi does, but touches no views. PROFILE_REFRESH is set to "ongoing"
    * before the request and cleared only after a successful parse. After a failure or an exception
    * it keeps the value "ongoing".
    */
   public void refreshAppUser() {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The server filter takes the form "(appuserid=ID)". For example, APP_USER_ID "7" gives
        // "(appuserid=7)".
        String filterAppuserid = "(appuserid="+QuaretroApplication.APP_USER_ID+")";
        QuaretroApplication.PROFILE_REFRESH="ongoing";
        Call<ResponseBody> responseBodyCall = restApi.profileDetails(filterAppuserid);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(@NonNull Call<ResponseBody> call, @NonNull Response<ResponseBody> response) {
                try {
                    String responseProfileCome = response.body().string();
                    System.out.println("responseProfileCome---->"+responseProfileCome);

                    ObjectMapper mapper = new ObjectMapper();
                    mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode root = mapper.readTree(responseProfileCome);
                    System.out.println(root.toString());
                    // Only the first record of the "resource" array is used. If the key is missing
                    // or the array is empty, dereferencing the result throws, and the catch below
                    // swallows it.
                    JsonNode jsonNode = root.get("resource").get(0);
                    ResourceItem resourceItem_new = mapper.readValue(jsonNode.toString(), ResourceItem.class);
                    // The two nested relations are parsed from the same node into their own types
                    // and attached to the record. When a key is absent, that field is left as the
                    // plain deserialisation produced it.
                    if (jsonNode.has("interests_by_userinterests")) {
                        Interests interests = mapper.readValue(jsonNode.get("interests_by_userinterests").toString(), Interests.class);
                        resourceItem_new.setInterests(interests);
                    }
                    if (jsonNode.has("userinterests_by_appuserid")) {
                        UserInterestsList userInterestsList = mapper.readValue(jsonNode.get("userinterests_by_appuserid").toString(), UserInterestsList.class);
                        resourceItem_new.setUserInterestsList(userInterestsList);
                    }
                    if (resourceItem_new != null){

                        // An isnetworking value of 1 stores "1". Any other value, 0 included,
                        // stores "0". The flag is written both to the static Constant and to
                        // preferences.
                        if ( resourceItem_new.getIsnetworking() == 1 ) {
                            Constant.ISNETWORKING = 1;
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "1");
                        } else {
                            Constant.ISNETWORKING = 0;
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "0");
                        }
                        PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWQR, resourceItem_new.isShow_qr());
                        PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISDELETEPROFILE, resourceItem_new.isAccountdeleted());
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERCATEGORY, resourceItem_new.getUsercategory());
                        QuaretroApplication.getEventData().setAppUser(null);
                        QuaretroApplication.getEventData().setAppUser(resourceItem_new);
                        QuaretroApplication.PROFILE_REFRESH="";
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {

            }
        });
    }
    /**
     * Dispatches on request code. A Matisse result goes to cropping. A UCrop result is shown and
     * uploaded. Code 45 is either logged when cancelled or resolved to a file and uploaded without
     * cropping. A non-OK result for the first two codes does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == Activity.RESULT_OK) {

            List<Uri> imgUri = data.getParcelableArrayListExtra("extra_result_selection");
            // The "type" extra must be present. The value "gal" means a gallery selection whose
            // URIs are resolved to paths through PathUtils. Any other value means a camera capture
            // whose paths are already provided in "extra_result_selection_path".
            String type = data.getStringExtra("type");
            if (type.equalsIgnoreCase("gal")) {
                List<String> imgPath = new ArrayList<>();

                if (imgUri != null) {
                    for (int i = 0; i < imgUri.size(); i++) {
                        String path = PathUtils.getPath(getContext(), Uri.parse(imgUri.get(0).toString()));
                        imgPath.add(path);
                    }
                }
                // Only the first selected path is kept for cropping and upload.
                imagePath = imgPath.get(0);
            } else {
                List<String> imgPath = data.getStringArrayListExtra("extra_result_selection_path");
                imagePath = imgPath.get(0);
            }
            try {
                final Uri imageUri = Uri.fromFile(new File(imagePath));
                // Despite its name, this holds the file extension, taken from the end of the file
                // URI. For example, ".../IMG_1.JPG" gives "JPG", which the check below matches
                // case-insensitively.
                String mimeType = MimeTypeMap.getFileExtensionFromUrl(imageUri.toString());
                System.out.println("Profile1Activity.onActivityResult" + mimeType);
                // Only these seven image extensions go on to cropping. Any other file is dropped
                // without a message.
                if (mimeType.equalsIgnoreCase("jpg") || mimeType.equalsIgnoreCase("jpeg") || mimeType.equalsIgnoreCase("png") ||
                        mimeType.equalsIgnoreCase("bmp") || mimeType.equalsIgnoreCase("webp")||
                        mimeType.equalsIgnoreCase("heic")|| mimeType.equalsIgnoreCase("heif")){
                    // The cropped file goes into the app cache as "IMG_" plus the current millis.
                    // That name later becomes the uploaded file's name under "quaretro/images/".
                    openCropActivity(imageUri, Uri.fromFile(new File(getContext().getCacheDir(), "IMG_" + System.currentTimeMillis())));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }else if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            System.out.println("soom sdk");
            // UCrop.getOutput returns the destination URI passed to openCropActivity, that is, the
            // cropped file in the cache.
            showImage(UCrop.getOutput(data));
        }else if (requestCode == 45 && resultCode==Activity.RESULT_CANCELED){
            System.out.println("user denaied");
        }
        else if (requestCode == 45 && resultCode==Activity.RESULT_OK){
            // API 29+ path: the content URI is resolved to a filesystem path by PathUtilsProfile
            // and uploaded as picked, with no cropping or size limit.
            Uri uri = data.getData();
            try {
                String path = PathUtilsProfile.getPath(getContext(), uri);
                System.out.println("path---->"+path);
                android10(path);

            } catch (URISyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * If the path does not point to an existing file, nothing happens. Otherwise the full-size
     * decoded bitmap is shown immediately, and the file is uploaded for the current app user.
     */
    private void android10(String data) {
        File photo = new File(data);
        if (photo.exists() == false) {
        } else {
            Bitmap myBitmap = BitmapFactory.decodeFile(photo.getAbsolutePath());
            profileImage.setImageBitmap(myBitmap);
            callSendChatApi(data, QuaretroApplication.getEventData().getAppUser());
        }

    }

    /**
     * Displays the cropped image with Picasso, using the placeholder while loading and on error.
     * It then uploads the same file, using the path of the file URI that UCrop produced.
     */
    private void showImage(Uri imageUri) {
            profileImage.setVisibility(View.VISIBLE);
        System.out.println("Profile1Activity.showImage uri ..." + imageUri);
        System.out.println("Profile1Activity.showImage uri ...////" + imagePath);
        Picasso.with(ConfMgr.getApplicationContext()).load(imageUri)
                .placeholder(R.drawable.placeholder)
                .error(R.drawable.placeholder)
                .into(profileImage);
        callSendChatApi(imageUri.getPath(), QuaretroApplication.getEventData().getAppUser());

        }

    /**
     * Does nothing when offline. Otherwise it Base64-encodes the file through ChatUtils and posts
     * it as one ImageModel. On HTTP 201 it reads the stored path from the first "resource" entry
     * and patches the profile with it. Any other status, a parse exception or a network failure
     * shows the upload-failed toast.
     */
    public void callSendChatApi(String imagePath1, ResourceItem appUser) {
        if (Internet_Conectivity.isConnected()) {

            File file1 = new File(imagePath1);
            String filename = file1.getName();
            // The file is stored under "quaretro/images/" plus its own name, e.g.
            // "quaretro/images/IMG_12345".
            final ImageModel imageModel = new ImageModel("file", true, (new ChatUtils()).encodeImage1(getContext(), file1.getAbsolutePath()), "quaretro/images/" + filename);
            RequestModel<ImageModel> requestModel = new RequestModel<>();
            requestModel.add(imageModel);
            Call<ResponseBody> call = restApi.uploadfile(requestModel);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        String res = response.body().string();
                        if (response.code() == 201) {
                            ObjectMapper mapper = new ObjectMapper();
                            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode root = mapper.readTree(res);
                            System.out.print("jhjhjhh===" + root);
                            System.out.print("jhjhjhh===" + res);
                            // The server path must be in imagePath before updateValuesToServer
                            // runs, because that method reads the field while building its
                            // request. The request is built synchronously before enqueueing, so
                            // resetting the field straight afterwards does not affect it.
                            imagePath = ((ObjectNode) root).get("resource").get(0).get("path").asText();
                            updateValuesToServer(appUser);
                            imagePath = "";
                        } else {
                            showUploadFailed();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showUploadFailed();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    showUploadFailed();
                }
            });
        }

    }

    private void showUploadFailed() {
        // Upload callbacks can arrive after the fragment has detached. When there is no context,
        // the toast is skipped.
        if (getContext() != null) {
            Toast.makeText(getContext(), "Profile photo could not be uploaded", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends a single PatchProfileUrl carrying the event id from the "eventid" preference, the
     * numeric user id and the uploaded path in imagePath. Both ids must parse as integers, or the
     * method throws before any request is made. Only an HTTP 200 shows the success toast; every
     * other outcome is silent.
     */
    private void updateValuesToServer(ResourceItem appUser) {

        final PatchProfileUrl patchProfileUrl = new PatchProfileUrl();
        patchProfileUrl.setEventid(Integer.valueOf(PrefUtil.getString(getContext(), "eventid")));
        patchProfileUrl.setAppuserid(Integer.parseInt(QuaretroApplication.APP_USER_ID));
        patchProfileUrl.setProfileurl(imagePath);
        String filterRegn = "(eventid=356)" + "&&" + "(appuserid=" + QuaretroApplication.APP_USER_ID + ")";
        RequestModel<PatchProfileUrl> patchPofileList = new RequestModel<>();
        patchPofileList.add(patchProfileUrl);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        retrofit2.Call<ResponseBody> call = restApi.updateProfileImageUrl(patchPofileList);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The body is read after the toast, so a body-read exception cannot suppress
                    // the success message.
                    if (response.code() == 200) {
                            Toast.makeText(getContext(), getResources().getString(R.string.prof_image_succssfully_update), Toast.LENGTH_SHORT).show();
                        Log.v("ppp", response.body().string());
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
     * Opens the file URI through the content resolver, decodes it into a Bitmap, closes the stream
     * and hands the bitmap to encodedImage1. A failed open is only printed, and decoding then
     * proceeds with a null stream.
     */
    public String encodeImage1(String imagePath) {
        InputStream imageStream = null;
        Bitmap myBitmap = null;
        Uri uri = Uri.fromFile(new File(imagePath));
        try {

            imageStream = getContext().getContentResolver().openInputStream(uri);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        myBitmap = BitmapFactory.decodeStream(imageStream);
        if (imageStream != null) {
            try {
                imageStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return encodedImage1(myBitmap);

    }
    /**
     * Re-encodes the bitmap as JPEG at quality 70 and returns Base64 text. Base64.DEFAULT inserts
     * line breaks every 76 characters.
     */
    private String encodedImage1(Bitmap bitmap) {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, byteArrayOutputStream);
        byte[] bytes = byteArrayOutputStream.toByteArray();
        return Base64.encodeToString(bytes, Base64.DEFAULT);
    }
    /**
     * Starts UCrop for a square crop with a maximum output of 700 by 700 pixels, saved as JPEG.
     * For example, a 3000 by 2000 photo cropped to a square is scaled down to at most 700 by 700.
     * The result comes back to this fragment's onActivityResult under UCrop.REQUEST_CROP.
     */
    private void openCropActivity(Uri sourceUri, Uri destinationUri) {
        UCrop.Options options = new UCrop.Options();
        options.setShowCropGrid(false);
        options.setHideBottomControls(true);
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);
        options.setToolbarWidgetColor(Color.parseColor("#FFFFFF"));
        options.setToolbarColor(Color.parseColor(Const.MATISSE_COLOR));
        UCrop.of(sourceUri, destinationUri)
                .withMaxResultSize(700, 700)
                .withAspectRatio(1f, 1f)
                .withOptions(options)
                .start(getContext(), UserProfile.this);
    }
    /**
     * Launches the system image picker only when some installed app can handle the intent.
     * Otherwise it returns without any message.
     */
    private void startGallery() {
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        galleryIntent.setType("image/*");

        if (galleryIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            startActivityForResult(galleryIntent, PICK_IMAGE_REQUEST);
        }
    }
    /**
     * Fetches the profile for the snapshot appuserid and parses it exactly as refreshAppUser does,
     * updating the networking flag, preferences and shared app user. It then loads the photo from
     * INSTANCE_URL + "files/" + profileurl + "?api_key=" + API_KEY. For example, profileurl
     * "quaretro/images/IMG_12345" is appended after "files/".
     */
    public  void callProfileApi() {
        System.out.println("ProfileFragment1.callProfileApi" + appuserid);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filterAppuserid = "(appuserid=" + appuserid + ")";
        Call<ResponseBody> responseBodyCall = this.restApi.profileDetails(filterAppuserid);
        responseBodyCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {

                    String responseProfileCome = response.body().string();
                    System.out.println("response---->"+responseProfileCome);
                    ObjectMapper mapper = new ObjectMapper();
                    mapper .enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                    JsonNode root = mapper.readTree(responseProfileCome);
                    System.out.println(root.toString());
                    // As in refreshAppUser, an empty "resource" array goes to the catch, which
                    // still hides the spinner.
                    JsonNode jsonNode = root.get("resource").get(0);

                    resourceItem=mapper.readValue(jsonNode.toString(),ResourceItem.class);
                    if (jsonNode.has("interests_by_userinterests")) {
                        Interests interests = mapper.readValue(jsonNode.get("interests_by_userinterests").toString(), Interests.class);
                        resourceItem.setInterests(interests);
                    }
                    if (jsonNode.has("userinterests_by_appuserid")) {
                        UserInterestsList userInterestsList = mapper.readValue(jsonNode.get("userinterests_by_appuserid").toString(), UserInterestsList.class);
                        resourceItem.setUserInterestsList(userInterestsList);
                    }
                    if (resourceItem != null){
                        if ( resourceItem.getIsnetworking() == 1 ) {
                            Constant.ISNETWORKING = 1;
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "1");
                        } else {
                            Constant.ISNETWORKING = 0;
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISNETWORKING, "0");
                        }
                        PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWQR, resourceItem.isShow_qr());
                        PrefUtil.putBoolean(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISDELETEPROFILE, resourceItem.isAccountdeleted());
                        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERCATEGORY, resourceItem.getUsercategory());
                        QuaretroApplication.getEventData().setAppUser(null);
                        QuaretroApplication.getEventData().setAppUser(resourceItem);
                        QuaretroApplication.PROFILE_REFRESH="";
                    }

                    System.out.println("collo--->"+resourceItem.getProfileurl());

                    Picasso.with(getActivity())
                            .load(TalteTraApplication.INSTANCE_URL + "files/" +resourceItem.getProfileurl()+ "?api_key=" + TalteTraApplication.API_KEY)
                            .placeholder(R.drawable.add_camera)
                            .error(R.drawable.add_camera)
                            .into(profileImage);
                    // The spinner is hidden only after the Picasso request has been issued. An
                    // exception anywhere above reaches the catch, which also hides it.
                    profile_user_progress.setVisibility(View.GONE);
                } catch (Exception e) {
                    e.printStackTrace();
                    profile_user_progress.setVisibility(View.GONE);
                }
            }
            @Override
            public void onFailure(@NonNull Call<ResponseBody> call, @NonNull Throwable t) {
                // On a network failure the spinner is hidden, and the photo area keeps its layout
                // default.
                profile_user_progress.setVisibility(View.GONE);
            }
        });

    }

    /**
     * Declared as an inner class so it can reach the fragment's progressBar and scrollView. Its
     * simple name shadows the framework WebViewClient inside this file.
     */
    public class WebViewClient extends android.webkit.WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

        }
        // Keep navigation inside the WebView
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String requestString) {

            // Every navigation is loaded back into the same WebView. Returning true tells the
            // framework the load has already been handled here.
            view.loadUrl(requestString);

            return true;

        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This runs after every page finish, including later navigations, so the loader is
            // hidden and the form shown each time.
            progressBar.setVisibility(View.GONE);
            scrollView.setVisibility(View.VISIBLE);
        }

    }
}
