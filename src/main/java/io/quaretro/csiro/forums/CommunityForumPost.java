/*
 * Provides a screen for writing a community forum post under a chosen tag and sending it to the
 * server. onCreate fills a spinner from the tag list passed in the intent and preselects the
 * caller's tag. It also applies the stored theme colour and reads the user and event ids from
 * preferences. The Post button checks that the title and details are filled in, shows the progress
 * bar, disables itself and calls forum_post. forum_post sends the request through Retrofit, and on
 * a successful reply it saves the tag position in Constant and closes the screen. The ids read in
 * onCreate are also used by forum_postTag.
 */
package io.quaretro.csiro.forums;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.model.ForumPostModel;
import com.taltetra.quaretro.model.ForumPostTagModel;
import com.taltetra.quaretro.model.RequestModel;

import io.quaretro.csiro.R;
import io.quaretro.csiro.forums.community.ForumTagsDataModel;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.webservice.Constant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CommunityForumPost extends AppCompatActivity {
    MontserratEditText et_post_title;
    MontserratEditText et_post_details;


    ImageView back_button;
    MontserratEditText et_post_tag;
    MontserratTextView tv_post;
    RestApi restApi;
    Spinner dropDownSpinner;
    /**
     * Tag index chosen by the caller; it defaults to 0 and only sets the spinner's starting
     * selection.
     */
    int tagPos;
    String appUserId = "", eventId = "", color = "";
    /**
     * Spinner rows are built from this list in order, so a spinner position is also an index into
     * it, and forum_post uses that to find the category id.
     */
    ArrayList<ForumTagsDataModel> forumTagsDataModelArrayList;
    ProgressBar post_progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_community_forum_post);

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        forumTagsDataModelArrayList = new ArrayList<>();
        // This replaces the empty list just made. The caller must pass the extra, because the list
        // is read at once to fill the spinner and a missing extra leaves it null.
        forumTagsDataModelArrayList = (ArrayList<ForumTagsDataModel>) getIntent().getSerializableExtra("TagsAndPosts");

        Intent intent = getIntent();
        tagPos = intent.getIntExtra("tagPos", 0);
        et_post_title = (MontserratEditText) findViewById(R.id.cf_post_title_et);
        et_post_details = (MontserratEditText) findViewById(R.id.cf_post_details_et);
        dropDownSpinner = findViewById(R.id.tag_dropdown);
        post_progressBar = (ProgressBar) findViewById(R.id.cf_post_progressbar);
        post_progressBar.setVisibility(View.GONE);

        tv_post = (MontserratTextView) findViewById(R.id.tv_cf_post);

        back_button = (ImageView) findViewById(R.id.menu_icon);
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
                finish();
            }
        });

        List<String> categories = new ArrayList<String>();
        for (int i = 0; i < forumTagsDataModelArrayList.size(); i++) {

            categories.add(forumTagsDataModelArrayList.get(i).getCategoryname());
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categories);

        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        dropDownSpinner.setAdapter(dataAdapter);

        dropDownSpinner.setSelection(tagPos);


        // The stored theme must be a string Color.parseColor accepts, such as "#RRGGBB", or it
        // throws; when it is empty, the default bar and button colours stay.
        if (!PrefUtil.getString(this, "eventtheme").isEmpty()) {
            color = PrefUtil.getString(this, "eventtheme");
            post_progressBar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            tv_post.setBackgroundColor(Color.parseColor(color));

        }

        // The user and event ids stay "" unless preferences hold a value; they are read once here,
        // so later changes do not reach posts from this screen.
        if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID).isEmpty()) {
            appUserId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
        }
        if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID).isEmpty()) {
            eventId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID);
        }

        tv_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The title is checked before the details, so only one message shows. These checks
                // use the untrimmed text while forum_post sends trimmed text, so a title of only
                // spaces passes here.
                if (et_post_title.getText().toString().isEmpty()) {
                    Toast.makeText(CommunityForumPost.this, "Enter title", Toast.LENGTH_LONG).show();
                } else if (et_post_details.getText().toString().isEmpty()) {
                    Toast.makeText(CommunityForumPost.this, "Enter details", Toast.LENGTH_LONG).show();
                } else {
                    // The bar is shown and the button disabled before posting, so forum_post can
                    // hide the bar and enable the button again when offline.
                    post_progressBar.setVisibility(View.VISIBLE);
                    tv_post.setEnabled(false);
                    forum_post();

                }
            }
        });
    }

    /**
     * Callers must first show the progress bar and disable the button, because each outcome here
     * (response, failure or offline) hides the bar and enables the button again.
     */
    public void forum_post() {
        if (Internet_Conectivity.isConnected()) {
            // The spinner is read before sending, so changing it while the request is in flight
            // changes neither the category sent nor the position saved afterwards.
            int spinnerPos = dropDownSpinner.getSelectedItemPosition();
            String cat_id = forumTagsDataModelArrayList.get(spinnerPos).getCommunitycategoryid();
            System.out.println("cat id = " + cat_id + " = " + eventId + " = " + appUserId);
            ForumPostModel forumPostModel = new ForumPostModel(eventId, appUserId, et_post_title.getText().toString().trim(), et_post_details.getText().toString().trim(), cat_id);
            RequestModel<ForumPostModel> requestModel = new RequestModel<>();
            // A single post is wrapped in the RequestModel batch that the endpoint takes.
            requestModel.add(forumPostModel);
            restApi.postCommunityForumData(requestModel).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Retrofit gives a null body for unsuccessful HTTP codes, so only a
                        // successful reply saves the tag position and closes the screen; string()
                        // reads and consumes the body.
                        if (response.body() == null) {
                            System.out.println("Response post = " + response.code());
                        } else {
                            System.out.println("Response post = " + response.code() + " -- " + response.body().string());

                            Constant.TAG_POSITION_FORUM = spinnerPos;
                            finish();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();

                    }
                    // The flag is set on any response, including a null body, but not in
                    // onFailure; the UI reset below also runs after finish().
                    Constant.IS_POSTED_FORUM = true;
                    post_progressBar.setVisibility(View.GONE);
                    tv_post.setEnabled(true);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // On a network or conversion failure the screen stays open with the typed
                    // text, so the user can tap Post again.
                    System.out.println("Response post = failure");
                    post_progressBar.setVisibility(View.GONE);
                    tv_post.setEnabled(true);

                }
            });

        } else {
            // Connectivity is checked before building the request, so no call is made offline.
            Toast.makeText(this, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
            post_progressBar.setVisibility(View.GONE);
            tv_post.setEnabled(true);

        }

    }
    /**
     * Posts a single tag for the current event. Unlike forum_post(), it neither finishes the
     * screen nor sets the Constant flags.
     */
    public void forum_postTag(String tag) {
        if (Internet_Conectivity.isConnected()) {

            ForumPostTagModel forumPostTagModel = new ForumPostTagModel(eventId, tag);
            RequestModel<ForumPostTagModel> requestModel = new RequestModel<>();
            requestModel.add(forumPostTagModel);
            restApi.postCommunityForumTagData(requestModel).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // The Post button's enabled state is left unchanged by every outcome of
                        // this method; only the progress bar is hidden.
                        System.out.println("Response post = " + response.code() + " -- " + response.body().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    post_progressBar.setVisibility(View.GONE);

                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    System.out.println("Response post = failure");
                    post_progressBar.setVisibility(View.GONE);

                }
            });

        } else {
            Toast.makeText(this, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
            post_progressBar.setVisibility(View.GONE);

        }

    }

    @Override
    public void onBackPressed() {
        // Applies the same transition pair as the header back icon.
        overridePendingTransition(R.anim.fade_in, R.anim.top_to_bottom1);
        super.onBackPressed();
    }

}
