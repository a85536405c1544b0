/*
 * Shows the attendees of the event whose id is stored under KEYEVENTID, in three modes: a paged
 * main list, a username prefix search driven by the search box, and a letter index that runs the
 * same prefix search or fetches every attendee. The main list lives in appUserList and
 * mMainRecyclerView, and both search modes share searchAttendeeList and mSearchRecyclerView.
 * Exactly one of the two lists is made visible at a time. Every request is an asynchronous
 * Retrofit call, and each reply is parsed with Jackson from the "resource" field of the JSON body.
 * Paging state (currentPage, offSet, isLoading, isLastPage) is reset by fetchAttendeesList and
 * advanced only by loadMoreAttendees, which runs when the scroll view reaches its bottom.
 */
package io.quaretro.csiro.attendees;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.AdminUsersFilter.AppUserList;
import com.taltetra.quaretro.RestApi;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.github.ybq.android.spinkit.style.Circle;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.base.BaseFragment;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.Utils;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Views are looked up in onViewCreated and wired in onActivityCreated, which the fragment
 * lifecycle runs afterwards, so every listener and fetch here can assume the view fields are set.
 */
public class AttendeeFragment extends BaseFragment {
    private View view;
    private AppCompatEditText mEditSearchAttendees;
    private RecyclerView mMainRecyclerView,mSearchRecyclerView,mIndexRecyclerView;
    LinearLayout lin_toolbar,linear_no_user,linear_parent_list,linear_no_user_word_query;
    RelativeLayout rela_search_background,attendee_parent_rela;
    ImageView img_no_user,img_no_userr;
    NestedScrollView nested_scroll;
    ProgressBar progressBar;
    /**
     * Backs the main, paged list: it is replaced by each first-page fetch, and loadMoreAttendees
     * appends later pages to it.
     */
    AppUserList appUserList;
    /**
     * Backs the search list for both typed and index searches; each successful search reply
     * replaces it with a new list.
     */
    AppUserList searchAttendeeList;
    /**
     * Assigned by each fetch or search method before use; loadMoreAttendees reuses whatever
     * instance is stored here.
     */
    RestApi restApi;
    WordIndexAdapter wordIndexAdapter;
    AttendeesMainAdapter attendeesMainAdapter;
    /**
     * Set from the size of each fetched page; while true, reaching the bottom of the scroll view
     * starts no more page loads.
     */
    private boolean isLastPage = false;
    /**
     * True from the moment a page request is enqueued until its callback runs, so repeated
     * bottom-scroll events cannot start overlapping page loads.
     */
    private boolean isLoading = false;
    /**
     * One-based number of the last page added to appUserList; it is raised only after a page has
     * been read successfully.
     */
    private int currentPage = 1;
    /**
     * Page size sent as the request limit, and also the threshold for spotting the last page.
     */
    private int pageLimit = 10;
    /**
     * Zero-based index of the first record requested, computed as (page - 1) * pageLimit; for
     * example, page 3 gives 20.
     */
    private int offSet = 0;

    public AttendeeFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_attendee, container, false);
        return view;
    }

    /**
     * Looks up every view this fragment uses; no data is loaded here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mEditSearchAttendees = view.findViewById(R.id.edit_search_attendees);
        mMainRecyclerView = view.findViewById(R.id.main_attendee_recyclerView);
        mSearchRecyclerView = view.findViewById(R.id.search_attendee_recyclerView);
        mIndexRecyclerView = view.findViewById(R.id.index_recycler);
        lin_toolbar=(LinearLayout)view.findViewById(R.id.lin_toolbar);
        rela_search_background=(RelativeLayout)view.findViewById(R.id.attendees_search_background);
        attendee_parent_rela=(RelativeLayout)view.findViewById(R.id.attendee_parent_rela);

        linear_no_user = view.findViewById(R.id.linear_no_user);
        linear_no_user_word_query = view.findViewById(R.id.linear_no_user_word_query);
        img_no_user = view.findViewById(R.id.img_no_user);
        img_no_userr = view.findViewById(R.id.img_no_userr);
        linear_parent_list = view.findViewById(R.id.linear_parent_list);
        nested_scroll = view.findViewById(R.id.nested_scroll);
        progressBar = view.findViewById(R.id.spin_kit);

    }

    /**
     * Applies the event theme and bottom margin, loads the first page, then wires the letter
     * index, the search box and the scroll-to-bottom paging.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // The theme is a colour string saved under "eventtheme"; an empty value leaves the
        // layout's default colours in place.
        String colorTheme = PrefUtil.getString(getActivity(), "eventtheme");
        if (!colorTheme.isEmpty()) {
            // Color.parseColor accepts strings such as "#RRGGBB" or "#AARRGGBB" and throws
            // IllegalArgumentException for anything it cannot parse.
            lin_toolbar.setBackgroundColor(Color.parseColor(colorTheme));
            rela_search_background.setBackgroundColor(Color.parseColor(colorTheme));
            img_no_user.setColorFilter(Color.parseColor(colorTheme), PorterDuff.Mode.SRC_IN);
            img_no_userr.setColorFilter(Color.parseColor(colorTheme), PorterDuff.Mode.SRC_IN);

            // A spinner drawable tinted with the theme colour replaces the progress bar's default
            // indeterminate drawable.
            Circle mDoubleBounce = new Circle();
            mDoubleBounce.setColor(Color.parseColor(colorTheme));
            progressBar.setIndeterminateDrawable(mDoubleBounce);
        }

        // Leaves room under the list: 70 dp when the activity reports its bottom bar as "VISIBLE",
        // otherwise 15 dp.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) attendee_parent_rela.getLayoutParams();
        if(QuaretroActivity.getBottomVisibility().equals("VISIBLE")){
            // applyDimension turns dp into pixels using the screen density; at density 2.0, 70 dp
            // becomes 140 px, and the cast truncates any fraction.
            params.bottomMargin= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());
            attendee_parent_rela.setLayoutParams(params);
        } else {
            params.bottomMargin= (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
            attendee_parent_rela.setLayoutParams(params);
        }

        // Loads the first page of the main list as soon as the screen is set up.
        fetchAttendeesList();

        // Tapping an index entry hands its text to this callback. "#" loads every attendee of the
        // event without paging, and any other entry runs a username prefix search.
        wordIndexAdapter = new WordIndexAdapter(getActivity(), new WordIndexAdapter.WordTapListener() {
            @Override
            public void wordQueryCallback(String indexWordQuery) {
                // Clearing the box first drops any typed query. The visibility switch that follows
                // runs after it, so if clearing fires the text watcher, the search list still ends
                // up visible.
                mEditSearchAttendees.setText("");
                mMainRecyclerView.setVisibility(View.GONE);
                mSearchRecyclerView.setVisibility(View.VISIBLE);

                if (indexWordQuery.equals("#")) {
                    // The old results are cleared and the search adapter is notified before the
                    // new request, so the previous rows are not left on screen while it runs; this
                    // is skipped while no search has yet produced a list.
                    if (searchAttendeeList != null) {
                        searchAttendeeList.clear();
                        if (mSearchRecyclerView.getAdapter() != null) mSearchRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                    fetchAllAttendeesList();
                } else {
                    if (searchAttendeeList != null) {
                        searchAttendeeList.clear();
                        if (mSearchRecyclerView.getAdapter() != null) mSearchRecyclerView.getAdapter().notifyDataSetChanged();
                    }
                    fetchAttendeesListByWordQuery(indexWordQuery);
                }
            }
        });

        mIndexRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mIndexRecyclerView.setAdapter(wordIndexAdapter);

        // Every change to the search box sends a new request. A non-empty text runs a prefix
        // search, and an empty text goes back to the main list and reloads its first page.
        mEditSearchAttendees.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.toString().length() > 0) {
                    mSearchRecyclerView.setVisibility(View.VISIBLE);
                    mMainRecyclerView.setVisibility(View.GONE);
                    // Resets the index adapter's row_index to 0 and redraws it whenever a typed
                    // search takes over.
                    wordIndexAdapter.row_index = 0;
                    wordIndexAdapter.notifyDataSetChanged();
                    // The box's current text is read rather than s; both hold the same content
                    // while this callback runs.
                    searchAttendeesList(mEditSearchAttendees.getText().toString());
                } else {
                    mSearchRecyclerView.setVisibility(View.GONE);
                    mMainRecyclerView.setVisibility(View.VISIBLE);
                    // Reloading here also resets paging, so the main list starts again from its
                    // first page after a search is cleared.
                    fetchAttendeesList();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Only the bottom case does any work; the other branches just log the scroll direction.
        nested_scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (scrollY > oldScrollY) {
                    Log.i("nested_sync", "Scroll DOWN");
                }
                if (scrollY < oldScrollY) {
                    Log.i("nested_sync", "Scroll UP");
                }
                if (scrollY == 0) {
                    Log.i("nested_sync", "TOP SCROLL");
                }
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height. For example, 2400 px of content in an 800 px viewport is at the bottom
                // at scrollY 1600.
                if (scrollY == (v.getChildAt(0).getMeasuredHeight() - v.getMeasuredHeight())) {
                    Log.i("nested_sync", "BOTTOM SCROLL");
                    if (Utils.isConnected()) {
                        // Guards against a second request while one is in flight and against
                        // requests after a short, final page.
                        if (!isLoading && !isLastPage) {
                            loadMoreAttendees();
                        }
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * Fetches the page after currentPage with the same event filter and appends it to appUserList,
     * keeping the main list growing as the user scrolls.
     */
    private void loadMoreAttendees() {
        if (Utils.isConnected()) {
            isLoading = true;
            // With currentPage 1 and pageLimit 10, nextPage is 2 and offSet becomes (2 - 1) * 10 =
            // 10, so records 10 to 19 are requested.
            final int nextPage = currentPage + 1;
            offSet = (nextPage - 1) * pageLimit;
            String filter = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
            // The call reuses the restApi stored by an earlier fetch instead of creating a new
            // one.
            restApi.manageAttendeePagination(filter, String.valueOf(offSet), String.valueOf(pageLimit)).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // Any reply other than 200 leaves currentPage unchanged, so the next
                        // bottom scroll asks for the same offset again.
                        if (response.code() == 200) {
                            ObjectMapper mapper = new ObjectMapper();
                            // Lets Jackson read an empty JSON array as null where an object is
                            // expected, rather than failing.
                            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            // The body is parsed as a tree and its "resource" node is turned back
                            // into text and read as the list. If "resource" is missing, the null
                            // node throws, and the exception is caught below.
                            AppUserList page = mapper.readValue(mapper.readTree(response.body().string()).get("resource").toString(), AppUserList.class);
                            // A page shorter than pageLimit is the last one.
                            isLastPage = page.size() < pageLimit;
                            // The new rows are appended to the list the main adapter was built
                            // with, and the whole adapter is then redrawn.
                            appUserList.addAll(page);
                            mMainRecyclerView.getAdapter().notifyDataSetChanged();
                            // Advanced only after the page has been parsed and added, so a failed
                            // parse leaves paging where it was.
                            currentPage = nextPage;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Cleared on every path through onResponse, including 200 replies that fail to
                    // parse, so paging is never left blocked.
                    isLoading = false;
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A network failure just unblocks paging; no message is shown, and the same
                    // page is requested on the next bottom scroll.
                    isLoading = false;
                }
            });
        } else {
            Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the first page of the main list and replaces appUserList and the main adapter. With no
     * connection it shows the empty-state view instead.
     */
    private void fetchAttendeesList() {
        if (!Internet_Conectivity.isConnected()) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
            linear_no_user.setVisibility(View.VISIBLE);
            nested_scroll.setVisibility(View.GONE);
        } else {
            linear_no_user.setVisibility(View.GONE);
            nested_scroll.setVisibility(View.VISIBLE);
            showProgressHud(getActivity(), "Fetching attendees...", false);
            // A fresh service instance is stored in restApi, which loadMoreAttendees later depends
            // on.
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            // The filter has the form (eventid=<id>), using the event id stored under KEYEVENTID.
            // The list starts with the first page; loadMoreAttendees appends the next ones.
            String filter = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
            // Resetting here means the next loadMoreAttendees asks for page 2 at offset pageLimit,
            // whatever was loaded before this refresh.
            currentPage = 1;
            offSet = 0;
            Call<ResponseBody> call = restApi.manageAttendeePagination(filter, "0", String.valueOf(pageLimit));
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // The progress overlay is dismissed before the status code is checked, so it
                    // also goes away for replies other than 200.
                    dismissProgressHud();
                    if (response.code() == 200) {
                        try {
                            String jsonResponse = response.body().string();
                            System.out.println("jsonResponse: " + jsonResponse);
                            ObjectMapper mapper = new ObjectMapper();
                            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode rootJson = null;
                            rootJson = mapper.readTree(jsonResponse);
                            appUserList = mapper.readValue(rootJson.get("resource").toString(), AppUserList.class);
                            // A first page with fewer than pageLimit rows already marks the list
                            // as complete, so scrolling will not request more.
                            isLastPage = appUserList.size() < pageLimit;

                            // An empty first page hides the scrolling list and shows the no-user
                            // view; a non-empty one gets a new adapter and layout manager.
                            if (appUserList.size() > 0) {
                                attendeesMainAdapter = new AttendeesMainAdapter(appUserList, getActivity());
                                mMainRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                mMainRecyclerView.setAdapter(attendeesMainAdapter);

                            } else {
                                linear_no_user.setVisibility(View.VISIBLE);
                                nested_scroll.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // A parse failure is only printed; the views keep the state set before
                            // the request.
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // A failed request shows the no-user view and hides the list, just as an empty
                    // result does.
                    dismissProgressHud();
                    linear_no_user.setVisibility(View.VISIBLE);
                    nested_scroll.setVisibility(View.GONE);
                }
            });
        }
    }


    /**
     * Fetches every attendee of the event in one unpaged call into searchAttendeeList, for the "#"
     * index entry; it does not change the main list's paging state.
     */
    private void fetchAllAttendeesList() {
        if (!Internet_Conectivity.isConnected()) {
            // Without a connection only a message is shown; the cleared search list stays empty.
            Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
        } else {
            showProgressHud(getActivity(), "Fetching attendees...", false);
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            String filter = "(eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
            Call<ResponseBody> call = restApi.manageAttendee(filter);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    dismissProgressHud();
                    if (response.code() == 200) {
                        try {
                            String jsonResponse = response.body().string();
                            System.out.println("jsonResponse: " + jsonResponse);
                            ObjectMapper mapper = new ObjectMapper();
                            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode rootJson = null;
                            rootJson = mapper.readTree(jsonResponse);
                            searchAttendeeList = mapper.readValue(rootJson.get("resource").toString(), AppUserList.class);

                            // A non-empty result replaces the search adapter. An empty one shows
                            // the no-match view for the search pane, not the main list's no-user
                            // view.
                            if (searchAttendeeList.size() > 0) {
                                linear_no_user_word_query.setVisibility(View.GONE);
                                mSearchRecyclerView.setVisibility(View.VISIBLE);

                                attendeesMainAdapter = new AttendeesMainAdapter(searchAttendeeList, getActivity());
                                mSearchRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                mSearchRecyclerView.setAdapter(attendeesMainAdapter);

                            } else {
                                linear_no_user_word_query.setVisibility(View.VISIBLE);
                                mSearchRecyclerView.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    dismissProgressHud();
                    linear_no_user_word_query.setVisibility(View.VISIBLE);
                    mSearchRecyclerView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Runs a username prefix search for the typed text within the current event. It shows no
     * progress overlay, so the box stays usable while typing.
     */
    private void searchAttendeesList(String searchText) {
        if (!Internet_Conectivity.isConnected()) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
        } else {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            // The text gets a trailing % and is quoted, so typing "ann" gives (username like
            // 'ann%') and (eventid=<id>).
            String filter = "(username like " + quoteFilterValue(searchText + "%") + ") and (eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
            Call<ResponseBody> call = restApi.filterManageAttendees(filter);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // Replies can arrive out of order while the user types. A reply whose query no
                    // longer matches the box is dropped, so older results never overwrite newer
                    // ones.
                    if (!searchText.equals(mEditSearchAttendees.getText().toString())) {
                        return;
                    }
                    if (response.code() == 200) {
                        try {
                            String jsonResponse = response.body().string();
                            System.out.println("jsonResponse: " + jsonResponse);
                            ObjectMapper mapper = new ObjectMapper();
                            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode rootJson = null;
                            rootJson = mapper.readTree(jsonResponse);
                            searchAttendeeList = mapper.readValue(rootJson.get("resource").toString(), AppUserList.class);

                            if (searchAttendeeList.size() > 0) {
                                linear_no_user_word_query.setVisibility(View.GONE);
                                mSearchRecyclerView.setVisibility(View.VISIBLE);

                                attendeesMainAdapter = new AttendeesMainAdapter(searchAttendeeList, getActivity());
                                mSearchRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                mSearchRecyclerView.setAdapter(attendeesMainAdapter);

                            } else {
                                linear_no_user_word_query.setVisibility(View.VISIBLE);
                                mSearchRecyclerView.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Applies the same check to failures, so a stale failed request does not hide
                    // results for the current text.
                    if (!searchText.equals(mEditSearchAttendees.getText().toString())) {
                        return;
                    }
                    linear_no_user_word_query.setVisibility(View.VISIBLE);
                    mSearchRecyclerView.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Wraps the value in single quotes and doubles any quote inside it; for example, O'Neil%
     * becomes 'O''Neil%'.
     */
    private static String quoteFilterValue(String value) {
        return "'" + value.replace("'", "''") + "'";
    }

    /**
     * Runs a username prefix search for the tapped index entry within the current event, shows the
     * progress overlay while it runs, and fills the search list.
     */
    private void fetchAttendeesListByWordQuery(String wordQuery) {
        if (!Internet_Conectivity.isConnected()) {
            Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
        } else {
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
            // Uses the same filter shape as the typed search, so tapping "B" gives (username like
            // 'B%') and (eventid=<id>).
            String filter = "(username like " + quoteFilterValue(wordQuery + "%") + ") and (eventid=" + PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID) + ")";
            showProgressHud(getActivity(), "Fetching attendees...", false);
            Call<ResponseBody> call = restApi.filterManageAttendees(filter);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // There is no stale-reply check here, unlike the typed search, so the reply is
                    // applied whatever is tapped or typed in the meantime.
                    dismissProgressHud();
                    if (response.code() == 200) {
                        try {
                            String jsonResponse = response.body().string();
                            System.out.println("jsonResponse: " + jsonResponse);
                            ObjectMapper mapper = new ObjectMapper();
                            mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                            JsonNode rootJson = null;
                            rootJson = mapper.readTree(jsonResponse);
                            searchAttendeeList = mapper.readValue(rootJson.get("resource").toString(), AppUserList.class);

                            if (searchAttendeeList.size() > 0) {
                                linear_no_user_word_query.setVisibility(View.GONE);
                                mSearchRecyclerView.setVisibility(View.VISIBLE);

                                attendeesMainAdapter = new AttendeesMainAdapter(searchAttendeeList, getActivity());
                                mSearchRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
                                mSearchRecyclerView.setAdapter(attendeesMainAdapter);

                            } else {
                                linear_no_user_word_query.setVisibility(View.VISIBLE);
                                mSearchRecyclerView.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    dismissProgressHud();
                    // A failure shows the no-match view for the search pane and hides the search
                    // list.
                    linear_no_user_word_query.setVisibility(View.VISIBLE);
                    mSearchRecyclerView.setVisibility(View.GONE);
                }
            });
        }
    }
}
