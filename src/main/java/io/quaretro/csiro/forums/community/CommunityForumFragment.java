/*
 * Shows an event's community forum as a horizontal row of category tags above a list of the
 * selected tag's posts, with a button that opens the posting screen. One forum-tag request returns
 * every tag together with its posts and commenters. The loaders parse the response's "resource"
 * array, save that array text to a local JSON file, and rebuild both adapters from it. At startup
 * a saved file is shown at once and then replaced in storage, a missing file triggers a full fetch
 * behind a shimmer placeholder, and no connection falls back to the file. The fields tagPos,
 * tagName and the current lists are shared by the loaders and the tag click handlers, so a refresh
 * keeps the tag the user picked.
 */
package io.quaretro.csiro.forums.community;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.SocialComment.AppUserByCommentbyId;
import com.taltetra.quaretro.jsonmodel.FileWritterJson;
import com.taltetra.quaretro.jsonmodel.JsonFileName;
import com.taltetra.quaretro.model.ForumPostTagModel;
import com.taltetra.quaretro.model.RequestModel;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.forums.CommunityForumPost;
import io.quaretro.csiro.forums.adapter.CommunityPostsRecycler;
import io.quaretro.csiro.forums.adapter.TagsRecyclerAdapter;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.webservice.Constant;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds the views, the two adapters and the current tag selection. Each loader that updates the
 * screen builds new adapters over the parsed data rather than changing the old ones in place.
 */
public class CommunityForumFragment extends Fragment {
    RestApi restApi;
    boolean pass = false;
    /**
     * Index of the selected tag in forumTagsDataModelArrayList. It starts at 0, is set by tag
     * clicks and by onResume, is read by the refresh, and is handed to the posting screen.
     */
    int tagPos;
    ImageView menu_icon;
    ImageView global_search_icon;
    MontserratTextView header_title;
    Toolbar toolbar;
    RecyclerView recyclerView_tags,recyclerView_post;
    LinearLayout no_post_linear;
    LinearLayout full_linear_layout;
    CommunityPostsRecycler communityPostsRecycler;
    TagsRecyclerAdapter tagsRecyclerAdapter;
    ArrayList<Integer> reverse;
    FloatingActionButton add_forum_post;
    ShimmerFrameLayout live_shimmer_frame;
    /**
     * Both refresh layouts run the same refresh. Every result path of the loaders that touch them
     * stops both spinners, because either one may be the one the user pulled.
     */
    SwipeRefreshLayout swipeRefreshLayout,swipeRefreshLayoutTwo;
    String appUserId = "";
    String eventId = "";
    String tagName = "";
    /**
     * After a tag click this points at the tag model's own post list, not a copy, so changes to it
     * show in that model too.
     */
    ArrayList<ForumPostModel> forumPostModelArrayList;
    /**
     * All tags for the event, each carrying its posts and commenters. It starts empty for the
     * first adapters and is replaced by the parsed list on every load that updates the screen.
     */
    ArrayList<ForumTagsDataModel> forumTagsDataModelArrayList;
    ArrayList<AppUserByCommentbyId> appUserByCommentbyIdss;
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container adds the returned view itself.
        View view = inflater.inflate(R.layout.fragment_community_forum, container, false);
        menu_icon = view.findViewById(R.id.menu_icon);
        global_search_icon = view.findViewById(R.id.global_search_icon);
        header_title = view.findViewById(R.id.header_title);
        header_title.setText(Constant.EXHIBITOR_NAME);
        // This fixed title is set after the exhibitor name, so it is the text the header shows.
        header_title.setText("Community");
        toolbar = view.findViewById(R.id.toolbar);
        no_post_linear = view.findViewById(R.id.linear_no_data);
        full_linear_layout=view.findViewById(R.id.full_linear_layout);
        // The tag row and posts stay hidden until a loader finds at least one tag.
        full_linear_layout.setVisibility(View.GONE);
        live_shimmer_frame = view.findViewById(R.id.live_shimmer_frame_forum);
        swipeRefreshLayout = view.findViewById(R.id.refresh_forum);
        swipeRefreshLayoutTwo= view.findViewById(R.id.refresh_forum_two);
        forumTagsDataModelArrayList = new ArrayList<>();
        forumPostModelArrayList = new ArrayList<>();
        appUserByCommentbyIdss = new ArrayList<>();
        // All requests here are enqueued through Retrofit, so this method returns at once and the
        // results arrive later in the callbacks.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        if (menu_icon != null) menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Menu clicks are forwarded to the hosting activity's static instance when it
                    // exists. Any exception is only printed, so a bad activity state cannot end
                    // the fragment.
                    if (QuaretroActivity.instance() != null) QuaretroActivity.instance().onNavigationMenuIconClick();
                } catch(Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Stored ids replace the empty defaults only when present. eventId then goes into every
        // request filter; for example, an eventId of 42 gives the filter "(eventid=42)".
        if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID).isEmpty()) {
            appUserId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERID);
        }
        if (!PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID).isEmpty()) {
            eventId = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID);
        }
        ImageView noDataImage = (ImageView) view.findViewById(R.id.no_data_image_notificaiton);
        // The event theme preference tints the empty-state image. Color.parseColor throws on text
        // it cannot read, so the value must be a colour string such as "#RRGGBB".
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            noDataImage.setColorFilter(Color.parseColor(PrefUtil.getString(getActivity(), "eventtheme")), PorterDuff.Mode.SRC_IN);
        }
        recyclerView_post = view.findViewById(R.id.recycler_forum_post);
        recyclerView_tags = view.findViewById(R.id.recycle_forum_tags);
        // The first tag adapter wraps the still-empty list with index 0 selected. Its click
        // handler switches the posts list to the clicked tag's posts, commenters and name, and
        // remembers the position in tagPos.
        tagsRecyclerAdapter = new TagsRecyclerAdapter(getActivity(), forumTagsDataModelArrayList,0,new TagsRecyclerAdapter.OnTagClickListener() {
            @Override
            public void onClick(int tagPosition) {
                tagPos=tagPosition;
                // The tag's own list is used directly, so forumPostModelArrayList and the model
                // share it.
                forumPostModelArrayList=forumTagsDataModelArrayList.get(tagPosition).getForumPostModelArrayList();
                tagName=forumTagsDataModelArrayList.get(tagPosition).getCategoryname();
                appUserByCommentbyIdss=forumTagsDataModelArrayList.get(tagPosition).getAppuser_by_commentedby();
                // The adapter gets a fresh copy of the commenters, and a null list from the model
                // becomes an empty one.
                ArrayList<AppUserByCommentbyId> list=new ArrayList<>();
                if (appUserByCommentbyIdss != null) list.addAll(appUserByCommentbyIdss);
                System.out.println(" tag position = "+tagPosition);
                // If the tag has no post list at all, the old posts adapter and empty-state view
                // are left as they were. Only the tag row scrolls.
                if (forumPostModelArrayList != null) {
                    communityPostsRecycler = new CommunityPostsRecycler(getActivity(), forumPostModelArrayList,tagName,list,tagPosition);
                    recyclerView_post.setAdapter(communityPostsRecycler);
                    communityPostsRecycler.notifyDataSetChanged();
                    if (forumPostModelArrayList.size() > 0){
                        no_post_linear.setVisibility(View.GONE);
                    } else{
                        no_post_linear.setVisibility(View.VISIBLE);
                    }
                }
                // Brings the clicked tag into view in the horizontal row.
                recyclerView_tags.getLayoutManager().scrollToPosition(tagPosition);
            }
        });
        // Tags scroll sideways in one row, while posts below use a vertical LinearLayoutManager.
        LinearLayoutManager llm = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        recyclerView_tags.setLayoutManager(llm);
        recyclerView_tags.setAdapter(tagsRecyclerAdapter);
        // An adapter over the empty list is attached now, so the posts RecyclerView has one before
        // any data arrives.
        communityPostsRecycler = new CommunityPostsRecycler(getActivity(), forumPostModelArrayList,tagName,appUserByCommentbyIdss,0);
        LinearLayoutManager llmRecyclerView = new LinearLayoutManager(getActivity());
        recyclerView_post.setLayoutManager(llmRecyclerView);
        recyclerView_post.setAdapter(communityPostsRecycler);
        add_forum_post = view.findViewById(R.id.add_forum_floating_button);
        // Default button tint from resources; the event theme colour below replaces it when set.
        add_forum_post.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.community_floating_button)));
        add_forum_post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posting needs a signed-in user id. Without one the login screen is shown instead.
                if (TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
                    QuaretroActivity.instance().displayLogin();
                    return;
                }
                Intent intent = new Intent(getContext(), CommunityForumPost.class);
                // An ArrayList goes in as a Serializable extra, so every tag model and its nested
                // posts must serialize, or starting the activity fails.
                intent.putExtra("TagsAndPosts",forumTagsDataModelArrayList);
                // The posting screen receives the index of the tag that is selected here.
                intent.putExtra("tagPos",tagPos);
                getContext().startActivity(intent);
            }
        });

        // Tints the add button with the same event theme colour as the empty-state image,
        // replacing the resource colour set above.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()){
            String color= PrefUtil.getString(getActivity(), "eventtheme");
            add_forum_post.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(color)));
        }

        // Pull-to-refresh keeps the current tagPos, unlike the first full fetch, which starts from
        // tag 0.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAllCommunityTagsRefresh();
            }
        });

        swipeRefreshLayoutTwo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getAllCommunityTagsRefresh();
            }
        });

        // The add button stays hidden until a loader finds at least one tag, and is hidden again
        // when none is found.
        add_forum_post.hide();
        // Online with a saved file: show the file now and fetch fresh data into storage only, so
        // the screen changes on the next load. Online without a file: full fetch with shimmer.
        // Offline: show the file, if any.
        if(Internet_Conectivity.isConnected()) {
            if(FileWritterJson.isFilePresent(getActivity(), JsonFileName.COMMUNITYFORUM.tableName())) {
                try {
                    // The cached view is built first and the save request is only enqueued after
                    // it. An exception from either call is printed and leaves whatever is on
                    // screen.
                    loadFromFileLocalOnly();
                    getAllCommunityTagsToSave();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }  else{
                getAllCommunityTags();
            }
        } else{
           loadFromFile();
        }
        return view;
    }


    /**
     * Asks the forum data endpoint for the event's posts with the same filter and sort strings,
     * and parses a 200 reply into its "resource" array. It then logs the size of
     * forumPostModelArrayList. No field or view is changed, and other codes and failures are
     * ignored.
     */
    public void getAllCommunityPosts(){
        restApi.getForumData("(eventid=" + eventId + ")","updatedon DESC").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                try {
                    if (response.code() == 200){
                        // OkHttp lets a response body be read only once, so the text is kept in a
                        // local before parsing.
                        String posts=response.body().string();
                        System.out.println("post---->"+posts);
                        JSONObject jsonObject=new JSONObject(posts);
                        JSONArray jsonArray=jsonObject.getJSONArray("resource");
                        for(int i=0;i<jsonArray.length();i++) {

                        }
                        System.out.println("length= "+forumPostModelArrayList.size());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }



    /**
     * Reloads every tag for the event, saves the raw "resource" array, and rebuilds both lists
     * while keeping the selected tag. Runs from pull-to-refresh, from loadFromFile when online,
     * and from onResume. A non-200 code, an IOException or a failure only stops the two spinners
     * and leaves the old data on screen.
     */
    public void getAllCommunityTagsRefresh(){
        String eventIdQuery="(eventid="+eventId+")";
        restApi.getForumTagData(eventIdQuery,"updatedon DESC").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                try {
                    if (response.code() == 200){
                        String forum=response.body().string();
                        ObjectMapper mapper = new ObjectMapper();
                        // With this feature, an empty JSON array "[]" where the model expects an
                        // object is read as null instead of causing a mapping error.
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode node = mapper.readTree(forum);
                        // Only the "resource" array is mapped into the tag list. Jackson's parse
                        // and mapping errors are IOExceptions, so they end in the catch below.
                        ForumTagsDataModels forumTagsDataModels = mapper.readValue(node.get("resource").toString(), ForumTagsDataModels.class);

                        // The array text is saved before the views are rebuilt. The offline
                        // loaders later read this same text as a bare array, with no "resource"
                        // wrapper.
                        FileWritterJson.create(TalteTraApplication.getAppContext(),JsonFileName.COMMUNITYFORUM.tableName(), String.valueOf(node.get("resource").toString()));


                        if(forumTagsDataModels!=null&&forumTagsDataModels.size()>0)
                        {
                            // The previous selection may no longer exist. For example, tagPos 4
                            // with only 3 tags returned becomes 0, so get(tagPos) below stays in
                            // range.
                            if (tagPos >= forumTagsDataModels.size()) tagPos = 0;
                            tagName=forumTagsDataModels.get(tagPos).getCategoryname();
                            full_linear_layout.setVisibility(View.VISIBLE);
                            add_forum_post.show();
                        }
                        else
                        {
                            full_linear_layout.setVisibility(View.GONE);
                            no_post_linear.setVisibility(View.VISIBLE);
                            add_forum_post.hide();
                        }

                        ArrayList<ForumPostModel> forumPostModels=new ArrayList<>();
                        if(forumTagsDataModels!=null&&forumTagsDataModels.size()>0)
                            forumPostModels= forumTagsDataModels.get(tagPos).getForumPostModelArrayList();
                        if (forumPostModels == null) forumPostModels = new ArrayList<>();

                        ArrayList<AppUserByCommentbyId> appUserByCommentbyIds=null;
                        ArrayList<AppUserByCommentbyId> commenterList=new ArrayList<>();

                        // Reads the commenters of the same selected tag. An out-of-range index is
                        // only printed and leaves the list null.
                        if(forumTagsDataModels!=null&&forumTagsDataModels.size()>0) {
                            try {
                                appUserByCommentbyIds = forumTagsDataModels.get(tagPos).getAppuser_by_commentedby();
                            } catch (IndexOutOfBoundsException e) {
                                e.printStackTrace();
                            }
                        }
                        // A null list yields an empty commenter list. Otherwise the adapter gets
                        // its own copy, not the model's list.
                        if (appUserByCommentbyIds==null) commenterList=new ArrayList<>();
                        else  commenterList.addAll(appUserByCommentbyIds);

                        // From here the parsed list is the shared one that tag clicks index into.
                        forumTagsDataModelArrayList=forumTagsDataModels;
                        // The new tag adapter marks tagPos as selected, so the highlight stays on
                        // the tag the user had picked.
                        tagsRecyclerAdapter = new TagsRecyclerAdapter(getActivity(), forumTagsDataModelArrayList,tagPos,new TagsRecyclerAdapter.OnTagClickListener() {
                            @Override
                            public void onClick(int tagPosition) {
                                tagPos=tagPosition;
                                forumPostModelArrayList=forumTagsDataModelArrayList.get(tagPosition).getForumPostModelArrayList();
                                tagName=forumTagsDataModelArrayList.get(tagPosition).getCategoryname();
                                appUserByCommentbyIdss=forumTagsDataModelArrayList.get(tagPosition).getAppuser_by_commentedby();
                                ArrayList<AppUserByCommentbyId> list=new ArrayList<>();
                                if (appUserByCommentbyIdss != null) list.addAll(appUserByCommentbyIdss);
                                System.out.println(" tag position = "+tagPosition);
                                if (forumPostModelArrayList != null) {
                                    communityPostsRecycler = new CommunityPostsRecycler(getActivity(), forumPostModelArrayList,tagName,list,tagPosition);
                                    recyclerView_post.setAdapter(communityPostsRecycler);
                                    communityPostsRecycler.notifyDataSetChanged();
                                    if (forumPostModelArrayList.size() > 0){
                                        no_post_linear.setVisibility(View.GONE);
                                    } else{
                                        no_post_linear.setVisibility(View.VISIBLE);
                                    }
                                }
                                // Same click handling as the first tag adapter, now indexing into
                                // the freshly loaded list.
                                recyclerView_tags.getLayoutManager().scrollToPosition(tagPosition);
                            }
                        });
                        recyclerView_tags.setAdapter(tagsRecyclerAdapter);
                        // The posts adapter gets the selected tag's name and position, matching
                        // what a click on that tag would pass.
                        communityPostsRecycler = new CommunityPostsRecycler(getActivity(), forumPostModels,tagName,commenterList,tagPos);
                        if (forumPostModels.size() > 0){
                            no_post_linear.setVisibility(View.GONE);
                        }
                        else{
                            no_post_linear.setVisibility(View.VISIBLE);
                        }
                        recyclerView_post.setAdapter(communityPostsRecycler);
                        communityPostsRecycler.notifyDataSetChanged();
                        tagsRecyclerAdapter.notifyDataSetChanged();
                        // Scrolls to the last post; with 3 posts that is position 2.
                        Objects.requireNonNull(recyclerView_post.getLayoutManager()).scrollToPosition(forumPostModels.size() - 1);
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayoutTwo.setRefreshing(false);
                    } else {
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayoutTwo.setRefreshing(false);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayoutTwo.setRefreshing(false);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Network failure: nothing is changed apart from stopping the spinners.
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayoutTwo.setRefreshing(false);
            }
        });
    }



    /**
     * Fetches the same tag data only to overwrite the saved file; no view or field changes. It is
     * used when the cached copy is already on screen, so the next offline or cached load sees
     * newer data. Non-200 codes, parse errors and failures are ignored.
     */
    public void getAllCommunityTagsToSave(){
        String eventIdQuery="(eventid="+eventId+")";
        restApi.getForumTagData(eventIdQuery,"updatedon DESC").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                try {
                    if (response.code() == 200){
                        String forum=response.body().string();
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode node = mapper.readTree(forum);

                        // Stores only the "resource" array text, the same format the other loaders
                        // write and read.
                        FileWritterJson.create(TalteTraApplication.getAppContext(),JsonFileName.COMMUNITYFORUM.tableName(),  String.valueOf(node.get("resource").toString()));

                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }


    /**
     * First online load when no saved file exists. It shows a shimmer placeholder, fetches all
     * tags, saves the array, and shows tag 0 with its posts. Each path through the response or
     * failure stops the shimmer and both spinners.
     */
    public void getAllCommunityTags(){
        // The shimmer stays visible until the response or failure arrives, and each of those paths
        // turns it off.
        live_shimmer_frame.startShimmer();
        live_shimmer_frame.setVisibility(View.VISIBLE);

        String eventIdQuery="(eventid="+eventId+")";
        restApi.getForumTagData(eventIdQuery,"updatedon DESC").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                try {
                    if (response.code() == 200){
                        String forum=response.body().string();
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode node = mapper.readTree(forum);
                        ForumTagsDataModels forumTagsDataModels = mapper.readValue(node.get("resource").toString(), ForumTagsDataModels.class);

                        FileWritterJson.create(TalteTraApplication.getAppContext(),JsonFileName.COMMUNITYFORUM.tableName(),  String.valueOf(node.get("resource").toString()));

                        if(forumTagsDataModels!=null&&forumTagsDataModels.size()>0)
                        {
                            // A fresh load always opens on the first tag's name and posts.
                            tagName=forumTagsDataModels.get(0).getCategoryname();
                            full_linear_layout.setVisibility(View.VISIBLE);
                            add_forum_post.show();
                        }
                        else
                        {
                            full_linear_layout.setVisibility(View.GONE);
                            no_post_linear.setVisibility(View.VISIBLE);
                            add_forum_post.hide();
                        }

                        ArrayList<ForumPostModel> forumPostModels=new ArrayList<>();
                        // An empty tag list makes get(0) throw IndexOutOfBoundsException. It is
                        // caught so the empty lists are used and the no-posts view is shown.
                        try{
                            if(forumTagsDataModels.get(0).getForumPostModelArrayList()!=null) forumPostModels= forumTagsDataModels.get(0).getForumPostModelArrayList();
                        }
                        catch (IndexOutOfBoundsException e){
                            e.printStackTrace();
                        }
                        if (forumPostModels == null) forumPostModels = new ArrayList<>();

                        ArrayList<AppUserByCommentbyId> appUserByCommentbyIds=new ArrayList<>();

                        // Same guard for the commenters of tag 0 when the list is empty.
                        try{
                            if(forumTagsDataModels.get(0).getAppuser_by_commentedby()!=null)
                                appUserByCommentbyIds= forumTagsDataModels.get(0).getAppuser_by_commentedby();
                        }
                        catch (IndexOutOfBoundsException e)
                        {
                            e.printStackTrace();
                        }
                        ArrayList<AppUserByCommentbyId> commenterList=new ArrayList<>();
                        if (appUserByCommentbyIds==null) commenterList=new ArrayList<>();
                        else  commenterList.addAll(appUserByCommentbyIds);

                        forumTagsDataModelArrayList=forumTagsDataModels;
                        // The tag adapter is given 0 as its selected index to match the first tag
                        // shown. tagPos itself is not changed here.
                        tagsRecyclerAdapter = new TagsRecyclerAdapter(getActivity(), forumTagsDataModelArrayList,0,new TagsRecyclerAdapter.OnTagClickListener() {
                            @Override
                            public void onClick(int tagPosition) {
                                tagPos=tagPosition;
                                forumPostModelArrayList=forumTagsDataModelArrayList.get(tagPosition).getForumPostModelArrayList();
                                tagName=forumTagsDataModelArrayList.get(tagPosition).getCategoryname();
                                appUserByCommentbyIdss=forumTagsDataModelArrayList.get(tagPosition).getAppuser_by_commentedby();
                                ArrayList<AppUserByCommentbyId> list=new ArrayList<>();
                                if (appUserByCommentbyIdss != null) list.addAll(appUserByCommentbyIdss);
                                System.out.println(" tag position = "+tagPosition);
                                if (forumPostModelArrayList != null) {
                                    communityPostsRecycler = new CommunityPostsRecycler(getActivity(), forumPostModelArrayList,tagName,list,tagPosition);
                                    recyclerView_post.setAdapter(communityPostsRecycler);
                                    communityPostsRecycler.notifyDataSetChanged();
                                    if (forumPostModelArrayList.size() > 0){
                                        no_post_linear.setVisibility(View.GONE);
                                    } else{
                                        no_post_linear.setVisibility(View.VISIBLE);
                                    }
                                }
                                recyclerView_tags.getLayoutManager().scrollToPosition(tagPosition);
                            }
                        });
                        recyclerView_tags.setAdapter(tagsRecyclerAdapter);
                        // The posts adapter is built for tag 0, with its name and commenters.
                        communityPostsRecycler = new CommunityPostsRecycler(getActivity(), forumPostModels,tagName,commenterList,0);
                        recyclerView_post.setAdapter(communityPostsRecycler);
                        communityPostsRecycler.notifyDataSetChanged();
                        if (forumPostModels.size() > 0){
                            no_post_linear.setVisibility(View.GONE);
                        }
                        else{
                            no_post_linear.setVisibility(View.VISIBLE);
                        }
                        live_shimmer_frame.stopShimmer();
                        live_shimmer_frame.setVisibility(View.GONE);
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayoutTwo.setRefreshing(false);
                    } else {
                        live_shimmer_frame.stopShimmer();
                        live_shimmer_frame.setVisibility(View.GONE);
                        no_post_linear.setVisibility(View.VISIBLE);
                        swipeRefreshLayout.setRefreshing(false);
                        swipeRefreshLayoutTwo.setRefreshing(false);
                    }
                } catch (IOException e) {
                    // A read or parse error stops the shimmer and spinners but leaves the content
                    // area as it was, hidden on a first load.
                    e.printStackTrace();
                    live_shimmer_frame.stopShimmer();
                    live_shimmer_frame.setVisibility(View.GONE);
                    swipeRefreshLayout.setRefreshing(false);
                    swipeRefreshLayoutTwo.setRefreshing(false);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                live_shimmer_frame.stopShimmer();
                live_shimmer_frame.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayoutTwo.setRefreshing(false);
            }
        });
    }


    /**
     * Requests the event's posts from the post endpoint with the same filter and sort, and only
     * logs the body text of a 200 reply. Other codes and failures are ignored.
     */
    public void getAllCommunityPost(){
        String postQuery="(eventid="+eventId+")";
        restApi.getForumPostData(postQuery,"updatedon DESC").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                try {
                    if (response.code() == 200){
                        String resp=response.body().string();
                        System.out.println("resp = "+resp);
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }



    /**
     * Creates a tag with the given name for this event by sending a request holding one
     * ForumPostTagModel. Nothing is sent when offline. The reply's code and body are only logged,
     * and no list is reloaded.
     */
    public void forum_postTag(String tag){
        if(Internet_Conectivity.isConnected()){
            ForumPostTagModel forumPostTagModel=new ForumPostTagModel(eventId,tag);
            RequestModel<ForumPostTagModel> requestModel = new RequestModel<>();
            requestModel.add(forumPostTagModel);
            restApi.postCommunityForumTagData(requestModel).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    try {
                        System.out.println("Response post = "+response.code()+" -- "+response.body().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    System.out.println("Response post = failure");
                }
            });
        }
    }



    /**
     * When online this is the same as a pull-to-refresh. Offline it shows a toast and builds the
     * screen from the saved file, opening on tag 0. A missing file or one that cannot be read
     * shows the empty-state view instead.
     */
    public void loadFromFile(){
        if(Internet_Conectivity.isConnected()){
            getAllCommunityTagsRefresh();
        }
        else{
            // The application context is used for the toast, so it does not depend on the
            // fragment's activity.
            Toast.makeText(TalteTraApplication.getAppContext(), "No Internet", Toast.LENGTH_LONG).show();
            if(FileWritterJson.isFilePresent(QuaretroApplication.getAppContext(), JsonFileName.COMMUNITYFORUM.tableName()))
            {
                ForumTagsDataModels forumTagsDataModels=null;
                ObjectMapper mapper = new ObjectMapper();
                mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                try {
                    // The file holds just the tag array saved by the loaders, so it maps straight
                    // into the list type. A read or parse error hides the content and returns
                    // early.
                    forumTagsDataModels = mapper.readValue(FileWritterJson.read(TalteTraApplication.getAppContext(),JsonFileName.COMMUNITYFORUM.tableName()),ForumTagsDataModels.class);
                } catch (IOException e) {
                    e.printStackTrace();
                    full_linear_layout.setVisibility(View.GONE);
                    no_post_linear.setVisibility(View.VISIBLE);
                    return;
                }

                // Same layout choice as the online loaders: at least one tag shows the content and
                // the add button, none shows the empty-state view.
                if(forumTagsDataModels.size()>0)
                {
                    tagName=forumTagsDataModels.get(0).getCategoryname();
                    full_linear_layout.setVisibility(View.VISIBLE);
                    add_forum_post.show();
                }
                else
                {
                    full_linear_layout.setVisibility(View.GONE);
                    no_post_linear.setVisibility(View.VISIBLE);
                    add_forum_post.hide();
                }

                ArrayList<ForumPostModel> forumPostModels=new ArrayList<>();
                // An empty saved array makes get(0) throw, which is caught so empty posts and
                // commenters are used.
                try{
                    if(forumTagsDataModels.get(0).getForumPostModelArrayList()!=null)
                        forumPostModels= forumTagsDataModels.get(0).getForumPostModelArrayList();
                }
                catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }
                if (forumPostModels == null) forumPostModels = new ArrayList<>();

                ArrayList<AppUserByCommentbyId> appUserByCommentbyIds=new ArrayList<>();

                try{
                    if(forumTagsDataModels.get(0).getAppuser_by_commentedby()!=null)
                        appUserByCommentbyIds= forumTagsDataModels.get(0).getAppuser_by_commentedby();
                }
                catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }

                ArrayList<AppUserByCommentbyId> commenterList=new ArrayList<>();
                if (appUserByCommentbyIds==null) commenterList=new ArrayList<>();
                else  commenterList.addAll(appUserByCommentbyIds);

                forumTagsDataModelArrayList=forumTagsDataModels;
                // The tag adapter and its click handling match the online loaders, with tag 0
                // selected.
                tagsRecyclerAdapter = new TagsRecyclerAdapter(getActivity(), forumTagsDataModelArrayList,0,new TagsRecyclerAdapter.OnTagClickListener() {
                    @Override
                    public void onClick(int tagPosition) {
                        tagPos=tagPosition;
                        forumPostModelArrayList=forumTagsDataModelArrayList.get(tagPosition).getForumPostModelArrayList();
                        tagName=forumTagsDataModelArrayList.get(tagPosition).getCategoryname();
                        appUserByCommentbyIdss=forumTagsDataModelArrayList.get(tagPosition).getAppuser_by_commentedby();
                        ArrayList<AppUserByCommentbyId> list=new ArrayList<>();
                        if (appUserByCommentbyIdss != null) list.addAll(appUserByCommentbyIdss);
                        System.out.println(" tag position = "+tagPosition);
                        if (forumPostModelArrayList != null) {
                            communityPostsRecycler = new CommunityPostsRecycler(getActivity(), forumPostModelArrayList,tagName,list,tagPosition);
                            recyclerView_post.setAdapter(communityPostsRecycler);
                            communityPostsRecycler.notifyDataSetChanged();
                            if (forumPostModelArrayList.size() > 0){
                                no_post_linear.setVisibility(View.GONE);
                            } else{
                                no_post_linear.setVisibility(View.VISIBLE);
                            }
                        }
                        recyclerView_tags.getLayoutManager().scrollToPosition(tagPosition);
                    }
                });
                recyclerView_tags.setAdapter(tagsRecyclerAdapter);
                communityPostsRecycler = new CommunityPostsRecycler(getActivity(), forumPostModels,tagName,commenterList,0);
                recyclerView_post.setAdapter(communityPostsRecycler);
                communityPostsRecycler.notifyDataSetChanged();
                if (forumPostModels.size() > 0){
                    no_post_linear.setVisibility(View.GONE);
                }
                else{
                    no_post_linear.setVisibility(View.VISIBLE);
                }
                // The shimmer and spinners are stopped here too, in case the file is loaded while
                // they run.
                live_shimmer_frame.stopShimmer();
                live_shimmer_frame.setVisibility(View.GONE);
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayoutTwo.setRefreshing(false);
            }
            else{
                // No saved file offline: nothing can be shown, so the empty-state view appears
                // with the content hidden.
                full_linear_layout.setVisibility(View.GONE);
                no_post_linear.setVisibility(View.VISIBLE);
            }
        }
    }



    /**
     * Builds the screen from the saved file with no connectivity check and no toast. It is called
     * at startup while online, just before getAllCommunityTagsToSave refreshes the file. It opens
     * on tag 0, and a missing or unreadable file shows the empty-state view.
     */
    public void loadFromFileLocalOnly(){

        if(FileWritterJson.isFilePresent(QuaretroApplication.getAppContext(),JsonFileName.COMMUNITYFORUM.tableName()))
        {
            ForumTagsDataModels forumTagsDataModels=null;
            ObjectMapper mapper = new ObjectMapper();
            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
            try {
                // Reads the array saved by an earlier load. A read or parse error hides the
                // content and returns before any adapter is built.
                forumTagsDataModels = mapper.readValue(FileWritterJson.read(TalteTraApplication.getAppContext(),JsonFileName.COMMUNITYFORUM.tableName()),ForumTagsDataModels.class);
            } catch (IOException e) {
                e.printStackTrace();
                full_linear_layout.setVisibility(View.GONE);
                no_post_linear.setVisibility(View.VISIBLE);
                return;
            }

            // Shows the content and the add button only when the saved array holds at least one
            // tag.
            if(forumTagsDataModels.size()>0)
            {
                tagName=forumTagsDataModels.get(0).getCategoryname();
                full_linear_layout.setVisibility(View.VISIBLE);
                add_forum_post.show();
            }
            else
            {
                full_linear_layout.setVisibility(View.GONE);
                no_post_linear.setVisibility(View.VISIBLE);
                add_forum_post.hide();
            }

            ArrayList<ForumPostModel> forumPostModels=new ArrayList<>();
            // Guards get(0) for an empty saved array; the exception is only printed.
            try{
                if(forumTagsDataModels.get(0).getForumPostModelArrayList()!=null)
                    forumPostModels= forumTagsDataModels.get(0).getForumPostModelArrayList();
            }
            catch (IndexOutOfBoundsException e){
                e.printStackTrace();
            }
            if (forumPostModels == null) forumPostModels = new ArrayList<>();
            ArrayList<AppUserByCommentbyId> appUserByCommentbyIds=new ArrayList<>();
            try{
                if(forumTagsDataModels.get(0).getAppuser_by_commentedby()!=null)
                    appUserByCommentbyIds= forumTagsDataModels.get(0).getAppuser_by_commentedby();
            }
            catch (IndexOutOfBoundsException e){
                e.printStackTrace();
            }

            ArrayList<AppUserByCommentbyId> commenterList=new ArrayList<>();
            if (appUserByCommentbyIds==null) commenterList=new ArrayList<>();
            else  commenterList.addAll(appUserByCommentbyIds);

            forumTagsDataModelArrayList=forumTagsDataModels;
            // Tag clicks behave as in the other loaders, indexing into the list just read from the
            // file.
            tagsRecyclerAdapter = new TagsRecyclerAdapter(getActivity(), forumTagsDataModelArrayList,0,new TagsRecyclerAdapter.OnTagClickListener() {
                @Override
                public void onClick(int tagPosition) {
                    tagPos=tagPosition;
                    forumPostModelArrayList=forumTagsDataModelArrayList.get(tagPosition).getForumPostModelArrayList();
                    tagName=forumTagsDataModelArrayList.get(tagPosition).getCategoryname();
                    appUserByCommentbyIdss=forumTagsDataModelArrayList.get(tagPosition).getAppuser_by_commentedby();
                    ArrayList<AppUserByCommentbyId> list=new ArrayList<>();
                    if (appUserByCommentbyIdss != null) list.addAll(appUserByCommentbyIdss);
                    System.out.println(" tag position = "+tagPosition);
                    if (forumPostModelArrayList != null) {
                        communityPostsRecycler = new CommunityPostsRecycler(getActivity(), forumPostModelArrayList,tagName,list,tagPosition);
                        recyclerView_post.setAdapter(communityPostsRecycler);
                        communityPostsRecycler.notifyDataSetChanged();
                        if (forumPostModelArrayList.size() > 0){
                            no_post_linear.setVisibility(View.GONE);
                        } else{
                            no_post_linear.setVisibility(View.VISIBLE);
                        }
                    }
                    recyclerView_tags.getLayoutManager().scrollToPosition(tagPosition);
                }
            });
            recyclerView_tags.setAdapter(tagsRecyclerAdapter);
            communityPostsRecycler = new CommunityPostsRecycler(getActivity(), forumPostModels,tagName,commenterList,0);
            recyclerView_post.setAdapter(communityPostsRecycler);
            communityPostsRecycler.notifyDataSetChanged();
            if (forumPostModels.size() > 0){
                no_post_linear.setVisibility(View.GONE);
            }
            else{
                no_post_linear.setVisibility(View.VISIBLE);
            }
            // Stops any shimmer or spinner left running, so the cached screen never looks as if it
            // is still loading.
            live_shimmer_frame.stopShimmer();
            live_shimmer_frame.setVisibility(View.GONE);
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayoutTwo.setRefreshing(false);
        }
        else{
            full_linear_layout.setVisibility(View.GONE);
            no_post_linear.setVisibility(View.VISIBLE);
        }
    }



    /**
     * When Constant.IS_POSTED_FORUM is set, the tag data is reloaded and the flag is cleared so
     * the reload happens once. tagPos is then taken from Constant.TAG_POSITION_FORUM.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (Constant.IS_POSTED_FORUM) {
            // The Handler is made on the main thread, so the Runnable runs there after onResume
            // returns. The refresh only enqueues the request, and Retrofit on Android delivers its
            // response on the main thread after this Runnable ends. By then tagPos has been set on
            // the next lines, so the refresh selects that tag.
            final Handler handler = new Handler();
            handler.post(new Runnable() {
                @Override
                public void run() {
                    getAllCommunityTagsRefresh();
                    Constant.IS_POSTED_FORUM = false;
                    // The refresh later clamps this value to 0 if it is past the end of the
                    // returned tag list.
                    tagPos = Constant.TAG_POSITION_FORUM;
                }
            });
        }
    }
}
