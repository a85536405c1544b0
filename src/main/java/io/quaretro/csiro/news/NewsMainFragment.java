/*
 * Shows the event's news as a swipeable pager of NewsDetailFragment pages, with a header image
 * that follows the selected page. onCreate takes the news already held in the shared event data.
 * onActivityCreated binds the views in fillViewPager and starts getSyncData, which reads the local
 * database when that list is empty and then builds the pages and adapter on the main thread. When
 * the device is connected, onCreateView also asks the server for the event's news. A good reply
 * replaces the stored news and, if no pages exist yet, runs getSyncData again to build the pager
 * from them. mNewsDataArrayList and newsDetailFragmentArrayList are the state these steps share.
 */
package io.quaretro.csiro.news;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.news.News;
import com.taltetra.quaretro.event.news.NewsList;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.squareup.picasso.Picasso;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.R;
import io.quaretro.csiro.base.BaseActivity;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.NetworkUtils;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.webservice.Constant;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewsMainFragment extends Fragment implements Serializable {


    RestApi restApi;
    Event mEvent;
    /**
     * onCreate replaces this with the event's list, which may be null, and loadFeedFromDB may
     * replace it with database rows. onPageSelected and getSyncData index it by pager position, so
     * its order must match newsDetailFragmentArrayList.
     */
    NewsList mNewsDataArrayList = new NewsList();
    private ViewGroup rootView;
    private EnchantedViewPager viewPager;
    FragmentStatePagerAdapter fragmentStatePagerAdapter;
    LinearLayout progressDialog;
    ImageView menu_icon, global_search_icon;
    MontserratTextView header_title;
    /**
     * Written by onPageSelected with the position of the page now shown.
     */
    int selected_pos = 0;

    /**
     * One page per news item, in the same order as mNewsDataArrayList; each getSyncData run builds
     * it anew.
     */
    public List<NewsDetailFragment> newsDetailFragmentArrayList = new ArrayList<>();

    /**
     * Handed unchanged to every page created in getSyncData.
     */
    public boolean isBookMark;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        rootView = (ViewGroup) inflater.inflate(R.layout.news_screen_slide, container, false);
        // mActivity is declared further down with the other fields. It is cached the first time,
        // so later onCreateView calls reuse it.
        if (null == mActivity)
            mActivity = (BaseActivity) getActivity();
        mActivity.showBaseHeaderContainer();

        menu_icon = (ImageView) rootView.findViewById(R.id.menu_icon);
        global_search_icon = (ImageView) rootView.findViewById(R.id.global_search_icon);
        header_title = (MontserratTextView) rootView.findViewById(R.id.header_title);
        header_title.setText(Constant.NEWS_NAME);

        if (menu_icon != null) {
            menu_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    QuaretroActivity.instance().onNavigationMenuIconClick();
                }
            });
        }

        global_search_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                QuaretroActivity.instance().displayGlobalSearch();
            }
        });

        // The server refresh runs only when connected; otherwise the pager shows what is in memory
        // or in the database.
        if (Utils.isConnected()) {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            // The filter wraps the stored event id, so id "42" gives "(eventid=42)". The raw id
            // and the last-screen preference are sent alongside it.
            String EventId = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
            restApi.eventForNews(EventId, Utils.getAlDeviceDetails(getActivity()), PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID), PrefUtil.getString(getActivity(), TalteTraApplication.KEYLASTSCREEN)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {

                    try {
                        int loginCode = response.code();
                        // Only HTTP 200 is processed. Any other code, or an exception while
                        // reading or storing, leaves the stored news and the current pages as they
                        // were.
                        if (loginCode == 200) {
                            System.out.print(response);
                            String jsonResponseString = response.body().string();
                            System.out.println("NewExhibitorFragment.onResponse" + jsonResponseString);

                            ObjectMapper objectMapper = new ObjectMapper();
                            // With this feature, an empty JSON array found where an object is
                            // expected becomes null instead of failing to deserialize.
                            objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);

                            // the news list is wrapped in the "resource" node
                            JsonNode jsonNode = objectMapper.readTree(jsonResponseString);
                            // If the reply has no "resource" field, get returns null, and the
                            // exception that follows is caught below, so nothing is stored.
                            String jsonV = jsonNode.get("resource").toString();

                            NewsList eventData1 = objectMapper.readValue(jsonV.toString(), NewsList.class);

                            // Flushing before inserting replaces the stored news wholesale, so
                            // stale items do not remain.
                            DBAccessHelper.instance(getActivity()).flushNews();
                            DBAccessHelper.instance(getActivity()).insertNews(eventData1);

                            // Clearing the in-memory list means a later onCreate reads null, and
                            // getSyncData then loads the fresh rows from the database. The
                            // last-screen preference set here is sent with the next request.
                            QuaretroApplication.getEventData().setNewsList(null);
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYLASTSCREEN, "news");

                            // With no news shown yet, the pager is built again from the news just
                            // stored. Tasks run one after another, so this read follows the earlier one.
                            if (isAdded() && newsDetailFragmentArrayList.isEmpty()) {
                                new getSyncData().execute();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed request is only logged; the pager keeps whatever getSyncData built.
                    Log.e("Error EventTable", "" + t.getLocalizedMessage());
                }
            });
        }


        return rootView;
    }


    private BaseActivity mActivity;

    Speakers speakers;
    MontserratTextView no_data;
    private ImageView mNoDataImageNews;
    MontserratTextView mNoDataDetails;
    ImageView imageView;
    ImageView mNews_details_bg;
    View vw_gradient;
    Toolbar toolbar;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The service is created here as well; onCreateView replaces it when the device is
        // connected.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        mEvent = QuaretroApplication.getEventData();
        // This can be null; getSyncData checks for null before using it.
        mNewsDataArrayList = mEvent.getNewsList();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // fillViewPager has to run before getSyncData, because the task's callbacks use
        // progressDialog, viewPager, imageView and the no-data views that it binds.
        fillViewPager();

        // News already in memory are shown as they are; otherwise getSyncData reads them from the
        // database. Either way getSyncData builds the pager.
        new getSyncData().execute();
    }

    private void fillViewPager() {


        viewPager = (EnchantedViewPager) rootView.findViewById(R.id.pager);
        no_data = (MontserratTextView) rootView.findViewById(R.id.no_data_news);
        mNoDataImageNews = (ImageView) rootView.findViewById(R.id.no_data_image_news);
        mNoDataDetails = (MontserratTextView) rootView.findViewById(R.id.no_data_details_news);
        imageView = (ImageView) rootView.findViewById(R.id.imageView);
        mNews_details_bg = (ImageView) rootView.findViewById(R.id.news_details_bg);
        vw_gradient = rootView.findViewById(R.id.vw_gradient);
        progressDialog = (LinearLayout) rootView.findViewById(R.id.progress_lay);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);


        // Applies the theme colour from preferences to the toolbar and tints the no-data image
        // with it.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String eventtheme = PrefUtil.getString(getActivity(), "eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(eventtheme));
            mNoDataImageNews.setColorFilter(Color.parseColor(eventtheme), PorterDuff.Mode.SRC_IN);
        }


        // 90 pixels of horizontal padding on each side narrows the page area inside the pager.
        viewPager.setPadding(90, 0, 90, 0);
        mNews_details_bg.setVisibility(View.GONE);
        vw_gradient.setVisibility(View.GONE);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The header image is reloaded for the selected page. The position indexes
                // mNewsDataArrayList, which has the same order as the pages built in getSyncData.
                selected_pos = position;

                String newsimageurl = TalteTraApplication.INSTANCE_URL + "files/" + mNewsDataArrayList.get(position).getNewsimage() + "?api_key=" + TalteTraApplication.API_KEY;
                Picasso.with(getContext()).load(newsimageurl).error(R.drawable.placeholder).into(imageView);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });


        NetworkUtils.isInternetAvailable(QuaretroApplication.getAppContext());

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Runs on the background thread from doInBackground and replaces mNewsDataArrayList with the
     * stored news. On an exception the trace is printed and the list keeps its previous value.
     */
    private void loadFeedFromDB() {
        try {
            DBAccessHelper dmt = DBAccessHelper.instance(QuaretroApplication.getAppContext());

            System.out.println("NewsMainFragment.loadFeedFromDB" + dmt.getAppUser());
            mNewsDataArrayList = dmt.getNews();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * onPreExecute shows the progress layout on the main thread, doInBackground does the database
     * read if one is needed, and onPostExecute builds the pages and a new adapter on the main
     * thread.
     */
    class getSyncData extends AsyncTask<Void, Void, Void> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setVisibility(View.VISIBLE);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // A non-empty list is kept as it is, so the database is read only when nothing is in
            // memory.
            if (mNewsDataArrayList == null || mNewsDataArrayList.size() == 0) {
                loadFeedFromDB();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void avoid) {
            super.onPostExecute(avoid);

            progressDialog.setVisibility(View.GONE);
            // A fresh list on each run, so running the task twice does not duplicate pages.
            newsDetailFragmentArrayList = new ArrayList<>();
            if (mNewsDataArrayList != null && mNewsDataArrayList.size() != 0) {
                for (News news : mNewsDataArrayList) {

                    newsDetailFragmentArrayList.add(new NewsDetailFragment(getActivity(), news, false, isBookMark));
                }
                // The pager starts at item 0 below, so the header shows the first item's image.
                String newsimageurl = TalteTraApplication.INSTANCE_URL + "files/" + mNewsDataArrayList.get(0).getNewsimage() + "?api_key=" + TalteTraApplication.API_KEY;
                Picasso.with(getContext()).load(newsimageurl).error(R.drawable.placeholder).into(imageView);
                mNoDataDetails.setVisibility(View.GONE);
                mNoDataImageNews.setVisibility(View.GONE);
                no_data.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
            } else {

                // With no news, the pager is hidden and the no-data text, details and image are
                // shown instead, the image tinted with the theme colour when one is stored.
                no_data.setVisibility(View.VISIBLE);

                mNoDataDetails.setVisibility(View.VISIBLE);
                mNoDataImageNews.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
                if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                    String eventtheme = PrefUtil.getString(getActivity(), "eventtheme");
                    mNoDataImageNews.setColorFilter(Color.parseColor(eventtheme), PorterDuff.Mode.SRC_IN);
                }
            }

            // A new adapter is made on each run. getCount follows newsDetailFragmentArrayList, so
            // an empty list gives zero pages.
            fragmentStatePagerAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
                @Override
                public Fragment getItem(int position) {

                    if (newsDetailFragmentArrayList.size() > 0) {
                        return newsDetailFragmentArrayList.get(position);
                    } else {
                        return new NewsDetailFragment(getActivity(), newsDetailFragmentArrayList.get(position).news, false, isBookMark);
                    }
                }

                @Override
                public int getCount() {
                    return newsDetailFragmentArrayList.size();
                }

                @Override
                public int getItemPosition(@NonNull Object object) {
                    return POSITION_NONE;
                }
            };
            viewPager.setAdapter(fragmentStatePagerAdapter);
            viewPager.setCurrentItem(0);
            fragmentStatePagerAdapter.notifyDataSetChanged();


        }
    }

    /**
     * Gives outside code the header image view that this fragment loads images into.
     */
    public ImageView getImageView() {
        return imageView;
    }
}
