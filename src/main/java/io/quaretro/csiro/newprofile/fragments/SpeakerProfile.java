/*
 * Lets a speaker edit their profile in two ways. The WebView holds the speaker form page, and its
 * Save button calls the page's own update_speaker(). A tap on the photo starts an image pick.
 * onActivityResult hands the chosen image to upload(), which sends it base64-encoded to the files
 * service. The returned path then goes to patchSpeakerImage(), which writes it into the speaker
 * row. That patch needs speakerId, and only showSpeakerImage() fills it in while the view is
 * built. Every failure along the way ends in the same toast from showUploadFailed().
 */
package io.quaretro.csiro.newprofile.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.model.AddSponsorImage;
import com.taltetra.quaretro.model.ImageModel;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.ResourceItem;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.newprofile.ProfileUrl;
import io.quaretro.csiro.newprofile.WebDialogProfile;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The profile's "Speaker" tab, like its siblings SponsorsProfile and ExhibitorProfile: the
 * speaker's web form (profile=speaker) with Save, and the speaker photo, which a tap replaces:
 * the picked image is uploaded to the files service and the speaker row's image is patched.
 */
public class SpeakerProfile extends Fragment {

    /**
     * Request code that ties the picker result in onActivityResult to the chooser started from the
     * photo tap; other request codes are ignored.
     */
    private static final int PICK_IMAGE = 46;

    private WebView webView;
    private ImageView profileImage;
    private ProgressBar progressBar;
    private String mainUrl;
    /**
     * Stays empty until showSpeakerImage() finds the signed-in user's speaker id, and
     * patchSpeakerImage() sends nothing while it is empty.
     */
    private String speakerId = "";

    public static SpeakerProfile newInstance() {
        return new SpeakerProfile();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_speaker_profile, container, false);
        webView = rootView.findViewById(R.id.profile_speaker_webview);
        progressBar = rootView.findViewById(R.id.loader_profile_speaker);
        profileImage = rootView.findViewById(R.id.profile_icon_speaker);

        String eventid = PrefUtil.getString(getContext(), TalteTraApplication.KEYEVENTID);
        // onPageStarted also compares against this exact string, so any address that differs from
        // it, even only in its query, opens in the dialog instead.
        mainUrl = ProfileUrl.PROFILE_URL + "form.php?profile=speaker&session_token="
                + TalteTraApplication.SESSION_TOKEN + "&user_id=" + QuaretroApplication.APP_USER_ID
                + "&event_id=" + eventid + "&device=ios";
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // As in the sibling tabs: any other address opens in WebDialogProfile and the
                // form is loaded again.
                if (!mainUrl.equals(url)) {
                    new WebDialogProfile().showDialog(getActivity(), url);
                    view.loadUrl(mainUrl);
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                progressBar.setVisibility(View.GONE);
            }
        });
        webView.loadUrl(mainUrl);

        Button save = rootView.findViewById(R.id.save_button_speaker);
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The form page defines update_speaker(), which saves its fields.
                webView.loadUrl("javascript:update_speaker()");
            }
        });
        profileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(Intent.createChooser(pick, getString(R.string.scr_pick_photo)), PICK_IMAGE);
            }
        });
        // Besides loading the current photo, this sets speakerId, which a later upload needs
        // before it can patch the speaker row.
        showSpeakerImage();
        return rootView;
    }

    /**
     * The speaker row of the signed-in user (appuser.speakeridfk) gives the current photo.
     */
    private void showSpeakerImage() {
        // The user held in memory is preferred; the database copy is read only when none is held.
        ResourceItem user = QuaretroApplication.getEventData().getAppUser();
        if (user == null) {
            user = DBAccessHelper.instance(getContext()).getAppUser();
        }
        // A user without a speakeridfk keeps the empty speakerId and the image view's default
        // content.
        if (user == null || TextUtils.isEmpty(user.getSpeakeridfk())) {
            return;
        }
        speakerId = user.getSpeakeridfk();
        Speakers speakers = DBAccessHelper.instance(getContext()).getSpeakers(speakerId);
        if (speakers != null && !speakers.isEmpty()) {
            // Only the first speaker row is used; a missing or failing image shows add_camera,
            // which is also the placeholder while loading.
            Glide.with(this).applyDefaultRequestOptions(new RequestOptions().placeholder(R.drawable.add_camera).error(R.drawable.add_camera))
                    .load(TalteTraApplication.INSTANCE_URL + "files/" + speakers.get(0).getProfileimage() + "?api_key=" + TalteTraApplication.API_KEY)
                    .into(profileImage);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick (result not RESULT_OK) or a result without a data URI does nothing.
        if (requestCode == PICK_IMAGE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null) {
            upload(data.getData());
        }
    }

    private void upload(Uri image) {
        String content;
        Bitmap picked;
        try {
            InputStream in = getContext().getContentResolver().openInputStream(image);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            // Copies the picked stream into memory in 8192-byte chunks; for instance a 20,000-byte
            // file may arrive as 8192, 8192 and 3616 bytes, after which read returns -1 and the
            // loop ends.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            in.close();
            // NO_WRAP keeps the base64 text on one line for the JSON body; it is about 4/3 the
            // byte size, so 3000 bytes become 4000 characters.
            content = Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
            // The same bytes are decoded for the on-screen preview; BitmapFactory returns null for
            // bytes it cannot decode.
            picked = BitmapFactory.decodeByteArray(out.toByteArray(), 0, out.size());
        } catch (Exception e) {
            Toast.makeText(getContext(), R.string.no_image_available, Toast.LENGTH_SHORT).show();
            return;
        }
        // The preview is shown at once, before the upload's outcome is known.
        profileImage.setImageBitmap(picked);
        final RestApi restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        RequestModel<ImageModel> body = new RequestModel<>();
        // The current time in milliseconds gives each upload its own file name under
        // quaretro/images.
        body.add(new ImageModel("file", true, content, "quaretro/images/IMG_" + System.currentTimeMillis() + ".jpg"));
        restApi.uploadfile(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Only 201 with a body counts as a successful upload; the stored file's path
                    // is read from the first entry of the "resource" array.
                    if (response.code() == 201 && response.body() != null) {
                        JsonNode json = new ObjectMapper().readTree(response.body().string());
                        // If "resource" or "path" is absent, JsonNode.get returns null, and the
                        // resulting exception is caught below and reported as a failed upload.
                        patchSpeakerImage(restApi, json.get("resource").get(0).get("path").asText());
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
                t.printStackTrace();
                showUploadFailed();
            }
        });
    }

    private void patchSpeakerImage(RestApi restApi, String path) {
        // Without a speaker id the uploaded file is not linked to any row and no request or
        // message follows.
        if (TextUtils.isEmpty(speakerId)) {
            return;
        }
        AddSponsorImage image = new AddSponsorImage();
        // The event id comes from the stored preference string and is sent as an integer; the full
        // image and the thumbnail get the same path.
        image.setEventid(Integer.parseInt(PrefUtil.getString(getContext(), TalteTraApplication.KEYEVENTID)));
        image.setSpeakerid(speakerId);
        image.setProfileimage(path);
        image.setProfilethumbimage(path);
        RequestModel<AddSponsorImage> body = new RequestModel<>();
        body.add(image);
        restApi.updateProfileImageUrlSpeaker(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Success needs a 200 and a fragment still attached; any other status goes to
                // showUploadFailed.
                if (response.code() == 200 && getContext() != null) {
                    Toast.makeText(getContext(), R.string.prof_image_succssfully_update, Toast.LENGTH_SHORT).show();
                } else {
                    showUploadFailed();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                t.printStackTrace();
                showUploadFailed();
            }
        });
    }

    /**
     * Callbacks can arrive after the fragment is detached, when getContext() is null; the check
     * makes the toast a no-op then.
     */
    private void showUploadFailed() {
        if (getContext() != null) {
            Toast.makeText(getContext(), "Profile photo could not be uploaded", Toast.LENGTH_SHORT).show();
        }
    }
}
