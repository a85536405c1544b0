/*
 * Runs a screen with two panes, event polls and live Q&A for one session, loaded through RestApi
 * calls. onCreate reads the event id, user id and the KEYISADMIN value from preferences.
 * onCreateView binds views, applies the theme color, wires the listeners and, when given a
 * non-empty key, starts the first fetches. Both lists page by row offsets of 10 and append a null
 * footer row while a next page loads; isLoading and isLoadingQa guard the scroll listeners. A
 * Timer that runs from onResume to onPause re-polls every five seconds through handler. Votes,
 * pins, likes and publish changes update the local lists first, and each reply then confirms,
 * reverts or reloads.
 */
package io.quaretro.csiro;

import android.animation.LayoutTransition;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.LiveQa.LiveQa;
import com.taltetra.quaretro.LiveQa.LiveQaLikesByQaidItem;
import com.taltetra.quaretro.LiveQa.LiveQaList;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.model.DoLikeModel;
import com.taltetra.quaretro.model.PatchAutoPublish;
import com.taltetra.quaretro.model.PatchPinUnpin;
import com.taltetra.quaretro.model.PatchPollItem;
import com.taltetra.quaretro.model.PatchPublishQa;
import com.taltetra.quaretro.model.PollAnswerModel;
import com.taltetra.quaretro.model.PollList;
import com.taltetra.quaretro.model.RatingModel;
import com.taltetra.quaretro.model.RequestModel;
import com.taltetra.quaretro.model.TestModel;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import io.quaretro.csiro.adpater.GalleryAdapter;
import io.quaretro.csiro.adpater.LiveQaAdapterOne;
import io.quaretro.csiro.adpater.PollAdapterOne;
import io.quaretro.csiro.progresshud.GenericProgressHud;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.Internet_Conectivity;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Switch1;
import io.quaretro.csiro.utils.Utils;
import io.quaretro.csiro.utils.sweetAlert.OptAnimationLoader;
import io.quaretro.csiro.webservice.Constant;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both item-click interfaces so that the adapters it builds call back here. onCreate
 * stores this in liveQaItemClickListener and pollItemClickListener, and those fields are passed to
 * every new adapter. Most state lives in fields shared by the network callbacks, the timer and the
 * poll dialog. Retrofit's enqueue delivers callbacks on the Android main thread, and the timer
 * posts its work through handler, so these fields are read and written from one thread.
 */
public class PollFragment extends Fragment implements LiveQaItemClickListener, PollItemClickListener {
    View view;
    AppCompatActivity context;
    RecyclerView recyclerView, qa_recyler;
    LinearLayoutManager linearLayoutManager,linearLayoutManager_qa;
    LiveQaAdapterOne liveQaAdapter;
    PollAdapterOne pollAdapter;
    GalleryAdapter galleryAdapter;
    ProgressDialog progressDialog;
    /**
     * liveQaList backs liveQaAdapter. A first-page fetch replaces the instance and builds a new
     * adapter around it, while paging and like or pin taps change it in place. A position handed
     * out by the adapter indexes whichever instance is current at the moment it is used.
     */
    LiveQaList liveQaList ,dup_live_qa_list;
    LiveQaItemClickListener liveQaItemClickListener;
    PollItemClickListener pollItemClickListener;
    List<TestModel> my_dummy_list;
    /**
     * pollList backs pollAdapter the same way. getPOllQuestions replaces it with a parsed page and
     * a new adapter, loadNextPageForPoll appends to it, and a null entry at its end is the loading
     * footer. The timer reads its size, so it must exist before startTimer runs, and onCreateView
     * creates it first.
     */
    PollList my_list, my_list_one = new PollList(), pollList;
    MontserratTextView trackName_sessionName_txt, track_date_txt, ask_btn, header_title, live_qa_txt, poll_txt, no_poll_txt,
            no_poll_desc, publish_,publish_unpublish_cnt,poll_result_question,total_vote,question_length;

    /**
     * These views and the check boxes below are rebound by openPollDialog to the newest dialog.
     * The send callbacks write results into them, so they always reach the dialog that was opened
     * last.
     */
    MontserratTextView progress_bar1_question, progress_bar2_question, progress_bar3_question, progress_bar4_question, progress_bar5_question,
            progress_bar1_percentage, progress_bar2_percentage, progress_bar3_percentage, progress_bar4_percentage, progress_bar5_percentage,done_btn;

    ImageView menu_icon, global_search_icon, img,img1,img_arrow;
    Toolbar toolbar;
    RelativeLayout selection_rela, schedule_date_background, empty_rela,ddd,
            main_lin_poll, loading_rela,archive_rela;
    GenericProgressHud genericProgressHud;
    LinearLayout right_lin,poll_back,live_qa_back;
    RelativeLayout schedule_back_click, admin_option_rela_liveqa,loading_live_rela,empty_live_rela,live_qa_rela,poll_rela;
    ShimmerFrameLayout live_shimmer_frame;
    /**
     * switch_btn carries the event's auto-publish setting. switch_btn_poll chooses between active
     * polls (checked) and archived polls (unchecked).
     */
    Switch1 switch_btn,switch_btn_poll;
    MontserratTextView archieve_txt,add_poll;
    RestApi restApi;
    /**
     * Set by the one-argument constructor, and only its emptiness matters. A non-empty value makes
     * onCreateView run the first fetches; it is then cleared, so a later onCreateView on the same
     * instance does not fetch again.
     */
    String flag = "";
    ProgressBar pbar,pbar_one;
    /**
     * A cancelled Timer cannot be scheduled again. For that reason startTimer makes a new Timer
     * and TimerTask on each resume, and stopTimer cancels the current one.
     */
    private Timer timer;
    private TimerTask timerTask;
    /**
     * qa_refresh reloads the first Q&A page and swipe_refresh reloads the first poll page. Each
     * callback that reaches a 200 stops its own spinner.
     */
    SwipeRefreshLayout qa_refresh,swipe_refresh;
    ProgressBar pbar_qa;
    RelativeLayout rating_relative, rating_thanku_relative;
    MontserratTextView skip_txt_rating, submit_rating, done_rating;
    RatingBar rating_bar;
    ProgressBar rating_submit_loader;
    RelativeLayout checkbox_relative, radio_relative, poll_result_relative;
    LinearLayout progress_bar1_lin, progress_bar2_lin, progress_bar3_lin, progress_bar4_lin, progress_bar5_lin;
    ProgressBar progress_bar1, progress_bar2, progress_bar3, progress_bar4, progress_bar5;
CheckBox check_box1,check_box2,check_box3,check_box4,check_box5;

    private String imagePath = "", ThumbimagePath = "";

    boolean isLastPage = false;
    /**
     * isLoading is true while a poll next-page request is pending. It stays true after a page
     * comes back empty, which stops scroll paging until something sets it false: a refresh, the
     * archive switch, a 300 result or a failed archive update. isLoadingQa follows the same rule
     * for Q&A, and the Q&A scroll listener also resets it whenever the list is near the top.
     */
    boolean isLoading = false;
    boolean isLastPageQa = false;
    boolean isLoadingQa = false;
    boolean autoPublishOrNot = false;
    /**
     * Holds the auto-publish state as text: the server's isautopublish_qa value from
     * fetchAutoPublishOrNot, or "true"/"false" after a successful patch. It is passed to
     * AskQuestionActivity under "auto" and stays empty until one of those replies arrives.
     */
    String checkAutoPublish = "";
    /**
     * Both counters are row offsets sent with a page size of 10, not page numbers. For Q&A, the
     * first load uses 0 and each scroll load adds 10 before it asks, so the third page is
     * requested at offset 20.
     */
    int current_page = 0,current_page_qa=0;

    /**
     * selected_session_id empty means no session is chosen. The back click, ask button, Q&A
     * refresh and both publish buttons check it before acting. The session values come from the
     * first schedule entry or from a TrackChooserActivityNew result, and
     * scheduleSessionApiResponse keeps the raw schedule JSON to hand back to that chooser.
     * eventid, userid and user_category are filled in onCreate; user_category equal to "true",
     * ignoring case, turns on the extra controls.
     */
    String selected_session_date = "", selected_track_name = "",
            selected_session_name = "", selected_session_id = "", scheduleSessionApiResponse = "",
            eventid = "", userid = "",user_category="",themeColor = "",selcted_radio_txt="";

    /**
     * checked_list holds the labels ticked at the last checkbox submit. checked_list_values and
     * radio_list_values hold the option labels shown in the current dialog. Opening a radio dialog
     * clears all three; opening a checkbox dialog clears the first two.
     */
    ArrayList<String> checked_list=new ArrayList<>();
    ArrayList<String> checked_list_values=new ArrayList<>();
    ArrayList<String> radio_list_values=new ArrayList<>();
    String color = "";
    String colorWhite = "#F1F2F6";
    String isPublished = "1";//1 for published and 0 for unpublished
    String isArchieve = "0";//0 for active polls and 1 for archived polls
    /**
     * The raw meta.count string from the last Q&A fetch that returned rows, shown in the question
     * header.
     */
    String Questionscount="";

    /**
     * Handler() with no looper argument binds to the looper of the thread that constructs the
     * fragment. Timer tasks run on the Timer's own thread and post through this handler, so view
     * changes and list reads happen on that looper. The handler also delays the reset of isLoading
     * after a failed poll page.
     */
    private Handler handler = new Handler();
    /**
     * Holds the scheduleSession array from the last successful fetchSchedules call; only its first
     * entry is read.
     */
    JSONArray jsonArray = new JSONArray();

    /**
     * isVisiblePosition is true while the first visible Q&A row is at index 0, 1 or 2. The timer
     * reloads the Q&A page only then, so a user reading further down is not pulled back by a
     * reload.
     */
    private boolean isVisiblePosition = false,isVisiblePollPosition=false;
    /**
     * position and isCondition are values that TrackChooserActivityNew hands back under "position"
     * and "condition". They are sent to it again the next time it opens.
     */
    private int position=0,pos=0;
    /**
     * isSubmit only ever turns true, at the first timer-driven poll refresh. That first refresh
     * shows the progress HUD and later ones do not.
     */
    private boolean isCondition = false,isSubmit=false;
    double first_count =0,second_count=0,thrs_cnt=0,for_cnt=0,fiv_cnt=0;
    String firts_ques="",secon_ques="",third_ques="",four_ques="",five_ques="";
    String firts_ques_dip="",secon_ques_dip="",third_ques_dup="",four_ques_dup="",five_ques_dup="";
    double total_count = 0;
    int length=0;
    ArrayList<String> available_choice=new ArrayList<>();
    ArrayList<String> show_list_text=new ArrayList<>();
    ArrayList<Double> show_list_text_count=new ArrayList<>();
    String question_name_result = "";

    int poss = 0;
    /**
     * likeid carries the current user's like id between onClickLike and the like callbacks. Zero
     * marks a placeholder that the server has not yet given an id. The value is overwritten by
     * each scan in onClickLike and by each successful add or delete reply.
     */
    int likeid = 0,remove_likeid=0;
    String ch_forcnt="";

    /**
     * The framework recreates fragments through their public no-argument constructor. With this
     * constructor flag stays empty, so onCreateView does no first fetch; once the fragment
     * resumes, the timer's empty-list checks load the polls.
     */
    public PollFragment() {
    }

    /**
     * Only the key's emptiness is used; a non-empty key makes the first onCreateView fetch
     * schedules, the auto-publish state and polls.
     */
    public PollFragment(String key) {
        this.flag = key;
    }

    /**
     * Inflates the layout, binds views into fields, applies the theme color and the user_category
     * visibility, and installs all listeners before it returns the root view. Listeners that fetch
     * read the current fields when they fire, not values captured here. A session chosen later is
     * therefore the one the refresh and publish buttons use.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_poll, container, false);
        main_lin_poll = (RelativeLayout) view.findViewById(R.id.main_lin_poll);
        // enableTransitionType exists from API 16, hence the version guard. CHANGING animates the
        // container itself when a child's visibility change alters its size, which happens here
        // whenever panes and loaders switch. getLayoutTransition is called without a null check,
        // so the layout must give main_lin_poll a LayoutTransition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            ((ViewGroup) view.findViewById(R.id.main_lin_poll)).getLayoutTransition()
                    .enableTransitionType(LayoutTransition.CHANGING);
        }
        // The lists are created here, before onResume starts the timer, so the timer and the first
        // callbacks always have a list whose size they can read.
        liveQaList = new LiveQaList();

        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager_qa = new LinearLayoutManager(getActivity());
        dup_live_qa_list= new LiveQaList();
        pollList = new PollList();
        swipe_refresh=(SwipeRefreshLayout)view.findViewById(R.id.swipe_refresh);
        schedule_back_click = view.findViewById(R.id.schedule_back_click);
        live_shimmer_frame = view.findViewById(R.id.live_shimmer_frame);
        empty_live_rela = view.findViewById(R.id.empty_live_rela);
        loading_live_rela = view.findViewById(R.id.loading_live_rela);
        ddd = view.findViewById(R.id.ddd);
        qa_refresh=(SwipeRefreshLayout)view.findViewById(R.id.qa_refresh);
        switch_btn = view.findViewById(R.id.switch_btn);
        switch_btn_poll = view.findViewById(R.id.switch_btn_poll);
        empty_rela = view.findViewById(R.id.empty_rela);
        pbar_qa = view.findViewById(R.id.pbar_qa);
        track_date_txt = view.findViewById(R.id.track_date_txt);
        trackName_sessionName_txt = view.findViewById(R.id.trackName_sessionName_txt);
        archieve_txt = view.findViewById(R.id.archieve_txt);
        question_length = view.findViewById(R.id.question_length);
        add_poll = view.findViewById(R.id.add_poll);
        header_title = view.findViewById(R.id.header_title);
        ask_btn = view.findViewById(R.id.ask_btn);
        live_qa_back = view.findViewById(R.id.live_qa_back);
        poll_back = view.findViewById(R.id.poll_back);
        right_lin = view.findViewById(R.id.right_lin);
        live_qa_rela = view.findViewById(R.id.live_qa_rela);
        live_qa_txt = view.findViewById(R.id.live_qa_txt);
        poll_txt = view.findViewById(R.id.poll_txt);
        publish_unpublish_cnt = view.findViewById(R.id.publish_unpublish_cnt);
        publish_ = view.findViewById(R.id.publish_);
        poll_rela = view.findViewById(R.id.poll_rela);
        admin_option_rela_liveqa = view.findViewById(R.id.admin_option_rela_liveqa);
        archive_rela =  view.findViewById(R.id.archive_rela);
        img = view.findViewById(R.id.img);
        img_arrow =  view.findViewById(R.id.img_arrow);
        img1 =  view.findViewById(R.id.img1);
        loading_rela = view.findViewById(R.id.loading_rela);
        pbar =  view.findViewById(R.id.pbar);
        pbar_one =  view.findViewById(R.id.pbar_one);
        no_poll_txt = view.findViewById(R.id.no_poll_txt);
        no_poll_desc = view.findViewById(R.id.no_poll_desc);
        selection_rela = view.findViewById(R.id.selection_rela);
        schedule_date_background = view.findViewById(R.id.schedule_date_background);
        menu_icon = view.findViewById(R.id.menu_icon);
        global_search_icon = view.findViewById(R.id.global_search_icon);
        toolbar = view.findViewById(R.id.toolbar);
        recyclerView = view.findViewById(R.id.gallery_recyler);
        qa_recyler = view.findViewById(R.id.qa_recyler);

        // The rows do not change the RecyclerView's own size, so setHasFixedSize lets adapter
        // updates skip relaying out the container. Only the poll list gets a divider between rows.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(dividerItemDecoration);

        qa_recyler.setHasFixedSize(true);
        qa_recyler.setLayoutManager(linearLayoutManager_qa);

        // This ProgressDialog is shown while poll results load in onPollMainViewItemClick.
        // genericProgressHud is the separate loader that getPOllQuestions uses.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Please wait..");
        genericProgressHud=new GenericProgressHud(getActivity());
        // Lets the combined "track | session" line scroll when it is longer than its view.
        trackName_sessionName_txt.setMovementMethod(ScrollingMovementMethod.getInstance());

        my_list = new PollList();
        my_dummy_list = new ArrayList<>();
        header_title.setText(Constant.POLL_NAME);
        no_poll_txt.setText(getActivity().getResources().getString(R.string.no_txt)+" "+"Polls");
        no_poll_desc.setText("Polls "+getActivity().getResources().getString(R.string.will_appear_once_they_are_created));
        // The theme color comes from the "eventtheme" preference and is applied only when that
        // value is non-empty. Otherwise color stays empty, and later code checks color.isEmpty()
        // before it calls Color.parseColor with it.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            color = PrefUtil.getString(getActivity(), "eventtheme");
            themeColor =PrefUtil.getString(getActivity(), "eventtheme");
            toolbar.setBackgroundColor(Color.parseColor(color));
            schedule_date_background.setBackgroundColor(Color.parseColor(color));
            selection_rela.setBackgroundColor(Color.parseColor(color));
            img.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            img1.setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            // The unpublished button starts in the fixed inactive color and publish_ in the theme
            // color, because isPublished starts at "1". The two click handlers swap these colors
            // when the mode changes. live_qa_back gets the theme color and poll_back the plain
            // one, matching the Live Q&A tab as the starting selection.
            publish_unpublish_cnt.getBackground().setColorFilter(Color.parseColor("#8F9297"), PorterDuff.Mode.SRC_IN);
            publish_.getBackground().setColorFilter(Color.parseColor(color),PorterDuff.Mode.SRC_IN);
            pbar.getIndeterminateDrawable().setColorFilter(Color.parseColor(color),PorterDuff.Mode.SRC_IN);
            pbar_qa.getIndeterminateDrawable().setColorFilter(Color.parseColor(color),PorterDuff.Mode.SRC_IN);
            pbar_one.getIndeterminateDrawable().setColorFilter(Color.parseColor(color),PorterDuff.Mode.SRC_IN);
            poll_back.getBackground().setColorFilter(Color.parseColor(colorWhite),PorterDuff.Mode.SRC_IN);
            ask_btn.getBackground().setColorFilter(Color.parseColor(color),PorterDuff.Mode.SRC_IN);
            add_poll.getBackground().setColorFilter(Color.parseColor(color),PorterDuff.Mode.SRC_IN);
            live_qa_back.getBackground().setColorFilter(Color.parseColor(color),PorterDuff.Mode.SRC_IN);
            poll_txt.setTextColor(Color.parseColor("#292B33"));
            live_qa_txt.setTextColor(Color.parseColor(colorWhite));
        }
        // Both floating buttons sit 70dp above the bottom when
        // QuaretroActivity.getBottomVisibility() returns "VISIBLE", and 15dp otherwise.
        // applyDimension converts dp to pixels with the display density, so at a density of 3.0
        // the 70dp margin becomes 210px.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ask_btn.getLayoutParams();
        RelativeLayout.LayoutParams params_one = (RelativeLayout.LayoutParams) add_poll.getLayoutParams();
        if (QuaretroActivity.getBottomVisibility().equals("VISIBLE")) {
            params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());
            ask_btn.setLayoutParams(params);

        } else {
            params.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
            ask_btn.setLayoutParams(params);

        }
        if (QuaretroActivity.getBottomVisibility().equals("VISIBLE")) {
            params_one.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70, getResources().getDisplayMetrics());
            add_poll.setLayoutParams(params_one);
        } else {
            params_one.bottomMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 15, getResources().getDisplayMetrics());
            add_poll.setLayoutParams(params_one);
        }
        // Opens the session chooser only once a session id exists. It passes the raw schedule
        // JSON, the current selection and the chooser's own position and condition values. The
        // result comes back as request 200 in onActivityResult.
        schedule_back_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!selected_session_id.isEmpty()) {
                    Intent intent = new Intent(getActivity(), TrackChooserActivityNew.class);
                    intent.putExtra("data", scheduleSessionApiResponse);
                    intent.putExtra("date", selected_session_date);
                    intent.putExtra("track_name", selected_track_name);
                    intent.putExtra("title", selected_session_name);
                    intent.putExtra("position", position);
                    intent.putExtra("condition", isCondition);
                    intent.putExtra("id", selected_session_id);
                    startActivityForResult(intent, 200);
                    getActivity().overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
                }
            }
        });
        // Asking a question needs a selected session, and the auto-publish state is passed as
        // "auto". A RESULT_OK from AskQuestionActivity returns as request 201, which reloads the
        // first Q&A page.
        ask_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(selected_session_id.isEmpty()){
                    Toast.makeText(getActivity(), getResources().getString(R.string.no_session_available), Toast.LENGTH_SHORT).show();
                }else {
                    Intent intent = new Intent(getActivity(), AskQuestionActivity.class);
                    intent.putExtra("date", selected_session_date);
                    intent.putExtra("track_name", selected_track_name);
                    intent.putExtra("title", selected_session_name);
                    intent.putExtra("id", selected_session_id);
                    intent.putExtra("auto", checkAutoPublish);
                    startActivityForResult(intent, 201);
                    getActivity().overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
                }
            }
        });
        // AddPollActivity returns as request 300, which reloads the polls from offset 0.
        add_poll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), AddPollActivity.class);
                startActivityForResult(intent, 300);
                getActivity().overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
            }
        });

        //for auto Publish
        switch_btn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            // The PATCH is sent first and the switch colors change at once; checkAutoPublish is
            // updated only when the server answers 200. CompoundButton also calls this listener
            // when code calls setChecked with a value that changes the state. So when
            // fetchAutoPublishOrNot loads a state that differs from the switch, a PATCH of that
            // same state goes out.
            @Override
            public void onCheckedChanged(CompoundButton arg0,boolean chek) {
                if (chek) {
                    patchAutoPublishData(eventid,true);
                    switch_btn.getBackDrawable().setColorFilter(getActivity().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                    if (!color.isEmpty()) {
                        switch_btn.getThumbDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                    }
                } else {
                    patchAutoPublishData(eventid,false);
                    switch_btn.getBackDrawable().setColorFilter(Color.parseColor("#DFE0E4"), PorterDuff.Mode.SRC_IN);
                   // The off state paints the thumb from a white color resource, so it needs no
                   // theme check.
                   switch_btn.getThumbDrawable().setColorFilter(getActivity().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                }
            }
        });

        // The poll switch starts checked, meaning active polls, so it gets the theme back color
        // and the plain thumb.
        if (!color.isEmpty()) {
            switch_btn_poll.getBackDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
        }
        switch_btn_poll.getThumbDrawable().setColorFilter(Color.parseColor(colorWhite), PorterDuff.Mode.SRC_IN);
        // Each toggle resets the poll offset to 0 and isLoading to false before fetching, so
        // paging restarts for the new list. Checked sends "0" for active polls and unchecked sends
        // "1" for archived ones.
        switch_btn_poll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton arg0,boolean chek) {
                if (chek) {
                    isLoading=false;
                    current_page=0;
                    isArchieve = "0";
                    getPOllQuestions(isArchieve,false);
                    archieve_txt.setText(getResources().getString(R.string.active_polls));
                    if (!color.isEmpty()) {
                        switch_btn_poll.getBackDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                    }
                    switch_btn_poll.getThumbDrawable().setColorFilter(Color.parseColor(colorWhite), PorterDuff.Mode.SRC_IN);
                } else {
                    isLoading=false;
                    current_page=0;
                    isArchieve = "1";
                    getPOllQuestions(isArchieve,false);
                    archieve_txt.setText(getResources().getString(R.string.archived_polls));
                    switch_btn_poll.getBackDrawable().setColorFilter(Color.parseColor("#DFE0E4"), PorterDuff.Mode.SRC_IN);
                    switch_btn_poll.getThumbDrawable().setColorFilter(Color.parseColor(colorWhite), PorterDuff.Mode.SRC_IN);
                }
            }
        });

        // Shows the poll pane and swaps the tab colors. right_lin is hidden on this pane whatever
        // user_category holds.
        poll_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                poll_rela.setVisibility(View.VISIBLE);
                live_qa_rela.setVisibility(View.GONE);
                if (!color.isEmpty()) {
                    poll_back.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                }
                live_qa_back.getBackground().setColorFilter(Color.parseColor(colorWhite), PorterDuff.Mode.SRC_IN);
                poll_txt.setTextColor(Color.parseColor(colorWhite));
                live_qa_txt.setTextColor(Color.parseColor("#292B33"));
                right_lin.setVisibility(View.INVISIBLE);
            }
        });
        // Shows the Q&A pane. right_lin returns only when user_category is "true", ignoring case.
        live_qa_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                live_qa_rela.setVisibility(View.VISIBLE);
                poll_rela.setVisibility(View.GONE);
                if(user_category.equalsIgnoreCase("true")){
                    right_lin.setVisibility(View.VISIBLE);
                }else{
                    right_lin.setVisibility(View.INVISIBLE);
                }
                poll_back.getBackground().setColorFilter(Color.parseColor(colorWhite), PorterDuff.Mode.SRC_IN);
                if (!color.isEmpty()) {
                    live_qa_back.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                }
                poll_txt.setTextColor(Color.parseColor("#292B33"));
                live_qa_txt.setTextColor(Color.parseColor(colorWhite));

            }
        });

        // menu_icon may be absent, hence the null check. QuaretroActivity.instance() may be null,
        // and any exception from the navigation call is logged and dropped.
        if(menu_icon!=null){
            menu_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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
//for unpublish
        publish_unpublish_cnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts only while the published list is showing; tapping it again while
                // unpublished does nothing. It sets isPublished to "0", swaps the colors, resets
                // Q&A paging, reloads the first unpublished page with the loader and refreshes the
                // published count.
                if (isPublished.equalsIgnoreCase("1")) {
                    isPublished="0";
                    if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                        publish_unpublish_cnt.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                        publish_.getBackground().setColorFilter(Color.parseColor("#8F9297"),PorterDuff.Mode.SRC_IN);
                    }
                    if (!selected_session_id.isEmpty()) {
                        current_page_qa=0;
                        isLoadingQa=false;
                        getLiveQaForSessionId(selected_session_id,eventid,isPublished,true);
                        getPublishCountOnly(selected_session_id,eventid);
                    }
                }
            }
        });
        publish_.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Mirror of the unpublished button. It switches to the published list ("1") only
                // while the unpublished one is showing, and refreshes the unpublished count.
                if (isPublished.equals("0")) {
                    isPublished="1";
                    if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
                        publish_.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                        publish_unpublish_cnt.getBackground().setColorFilter(Color.parseColor("#8F9297"), PorterDuff.Mode.SRC_IN);
                    }
                    if (!selected_session_id.isEmpty()) {
                        current_page_qa=0;
                        isLoadingQa=false;
                        getLiveQaForSessionId(selected_session_id,eventid,isPublished,true);
                        getUnpublishCountOnly(selected_session_id,eventid);
                    }
                }
            }
        });

        //swipe refresh
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets the offset and isLoading, so the refetch starts from the first
                // page of the current archive state, without the HUD.
                isLoading=false;
                current_page=0;
                getPOllQuestions(isArchieve,false);
            }
        });

        // for swipe to refresh
        qa_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // With a session selected, the first Q&A page reloads with the loader and
                // getUnPublishCount refreshes the count of the other publish state. Without a
                // session no callback would stop the spinner, so it is stopped here.
                if (!selected_session_id.isEmpty()) {
                    isLoadingQa=false;
                    current_page_qa=0;
                    getLiveQaForSessionId(selected_session_id,eventid,isPublished,true);
                    getUnPublishCount(selected_session_id,eventid,isPublished);
                } else {
                    if(qa_refresh.isRefreshing()){
                        qa_refresh.setRefreshing(false);
                    }
                    Toast.makeText(getActivity(),getResources().getString(R.string.no_session_selected), Toast.LENGTH_SHORT).show();
                }
            }
        });

        if(user_category.equalsIgnoreCase("true")){
            ask_btn.setVisibility(View.VISIBLE);
        }else {
            ask_btn.setVisibility(View.GONE);
        }

        // This block runs after the one above and sets the final state. With user_category "true"
        // the ask and add-poll buttons, the archive switch, both publish filters and right_lin
        // show; any other value keeps only the ask button.
        if(user_category.equalsIgnoreCase("true")){
            ask_btn.setVisibility(View.VISIBLE);
            add_poll.setVisibility(View.VISIBLE);
            archive_rela.setVisibility(View.VISIBLE);
            publish_unpublish_cnt.setVisibility(View.VISIBLE);
            publish_.setVisibility(View.VISIBLE);
            right_lin.setVisibility(View.VISIBLE);
        }else{
            publish_unpublish_cnt.setVisibility(View.GONE);
            publish_.setVisibility(View.GONE);
            ask_btn.setVisibility(View.VISIBLE);
            add_poll.setVisibility(View.GONE);
            archive_rela.setVisibility(View.GONE);
            right_lin.setVisibility(View.INVISIBLE);
        }

        // for pagination for the poll
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                    // Paging starts once the end of the list is visible, when the first visible
                    // index plus the number of attached children reaches the item count. With 10
                    // polls, 4 children on screen and the first visible at 6, 4 + 6 = 10 ≥ 10, so
                    // the next page is requested. A list of 8 or fewer rows does not page.
                    int visibleItemCount = linearLayoutManager.getChildCount();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    int pastVisibleItems =
                            linearLayoutManager.findFirstVisibleItemPosition();

                    if (!isLoading) {
                        if (!isLastPage
                                && (visibleItemCount + pastVisibleItems) >= totalItemCount && pollList != null && pollList.size() > 8) {

                            // The null entry is the footer row the adapter shows while the page
                            // loads. The offline return, the success path and the failure path
                            // each remove it before they change the list.
                            pollList.add(null);
                            pollAdapter.notifyItemInserted(pollList.size() - 1);
                            loadNextPageForPoll(isArchieve);
                        }
                    }
            }
        });

        // for pagination for the qa
        qa_recyler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Same trigger rule as the poll list, applied to the Q&A layout manager.
                int visibleItemCount = linearLayoutManager_qa.getChildCount();
                int totalItemCount = linearLayoutManager_qa.getItemCount();
                int pastVisibleItems =
                        linearLayoutManager_qa.findFirstVisibleItemPosition();
                System.out.println("VisiblePosition----->" + pastVisibleItems);
                // Near the top, every scroll event sets current_page_qa back to 0 and isLoadingQa
                // to false, and isVisiblePosition lets the timer reload the first page. A user who
                // scrolls back up after paging therefore resumes from the first page, and a list
                // that ended on an empty page can page again.
                if (pastVisibleItems < 3) {
                    isVisiblePosition = true;
                    current_page_qa=0;
                    isLoadingQa=false;
                } else {
                    isVisiblePosition = false;
                }

                if (!isLoadingQa) {
                    if (!isLastPageQa
                            && (visibleItemCount + pastVisibleItems) >= totalItemCount && liveQaList != null && liveQaList.size() > 8) {
                        // Same null-footer scheme as the poll list. loadLiveQaSessionIdNextPage
                        // sets isLoadingQa, so further scroll events wait for its reply.
                        liveQaList.add(null);
                        liveQaAdapter.notifyItemInserted(liveQaList.size() - 1);
                        loadLiveQaSessionIdNextPage(selected_session_id,eventid,isPublished);
                    }
                }
            }
        });

        // The first fetches run only for an instance created with a non-empty key, and clearing
        // flag keeps them from repeating. Schedules select the session and load its Q&A, the
        // second call sets the auto-publish switch, and polls load for the current isArchieve
        // without the HUD.
        if(!flag.isEmpty()) {
            fetchSchedules(eventid);
            fetchAutoPublishOrNot(eventid);
            getPOllQuestions(isArchieve,false);
            flag="";
        }
        return view;
    }

    /**
     * Cancelling stops future runs and purge drops the cancelled tasks from the queue. The field
     * keeps the cancelled Timer until the next startTimer replaces it. A runnable already posted
     * to handler before the cancel still runs once.
     */
    private void stopTimer() {
        if(timer!=null){
            timer.cancel();
            timer.purge();
        }
    }

    //refreshes the live qa, the qa counts and the polls every 5 seconds
    private void startTimer(){
        // Called from onResume and paired with stopTimer in onPause, so the polling runs only
        // while the fragment is resumed.
        timer = new Timer();
        timerTask = new TimerTask() {
            public void run() {
                // TimerTask.run executes on the Timer's thread. Posting to handler moves the work
                // onto the handler's looper, where the views and lists are touched.
                handler.post(new Runnable() {
                    public void run() {
                        // Both checks can hold in the same tick, and then two page requests go
                        // out. They pass false, so the list refreshes without the loader, at the
                        // current offset and with the current selected_session_id, even when that
                        // id is empty.
                        if(isVisiblePosition) {
                            getLiveQaForSessionId(selected_session_id,eventid,isPublished,false);
                            System.out.println("callarrr-----1");
                        }
                        if(liveQaList.size()==0){
                            getLiveQaForSessionId(selected_session_id,eventid,isPublished,false);
                            System.out.println("callarrr-----2");
                        }
                        // Both counts are requested on every tick, whether or not a session is
                        // selected.
                        getPublishCountOnly(selected_session_id,eventid);
                        getUnpublishCountOnly(selected_session_id,eventid);
                        // KEYPOLLSUBMIT holding "submit" asks for a poll refresh. getPOllQuestions
                        // clears it on a 200, so each "submit" written elsewhere causes refreshes
                        // until one of them succeeds.
                        if(!PrefUtil.getString(QuaretroApplication.getAppContext(), QuaretroApplication.KEYPOLLSUBMIT).isEmpty()){
                            System.out.println("callarrr-----3");
                            if(PrefUtil.getString(QuaretroApplication.getAppContext(), QuaretroApplication.KEYPOLLSUBMIT).equals("submit")){
                                System.out.println("callarrr-----4");
                                if(!isSubmit){
                                    System.out.println("callarrr-----5");
                                    getPOllQuestions(isArchieve,true);
                                    isSubmit=true;
                                }else{
                                    System.out.println("callarrr-----6");
                                    getPOllQuestions(isArchieve,false);
                                }
                            }
                        }
                        // An empty poll list is refetched on every tick. An event without polls is
                        // therefore queried every five seconds, and a newly created poll shows up
                        // within that time.
                        if(pollList.size()==0) {
                            System.out.println("callarrr-----7");
                            if (!isSubmit) {
                                System.out.println("callarrr-----8");
                                getPOllQuestions(isArchieve, true);
                                isSubmit = true;
                            } else {
                                System.out.println("callarrr-----9");
                                getPOllQuestions(isArchieve, false);
                            }
                        }
                    }
                });
            }
        };
        // The first run comes 5000 ms after scheduling. Timer.schedule with a period is
        // fixed-delay, so each later run is timed 5000 ms from the actual start of the previous
        // one.
        timer.schedule(timerTask, 5000, 5*1000);
    }

    /**
     * Appends the next Q&A page in the current publish state. The offset is raised before the
     * request, so after two loaded pages (offset 10) it asks for offset 20. On failure with the
     * footer still present, the footer is removed and the offset drops back by 10. isLoadingQa
     * stays true until the scroll listener or a reload resets it.
     */
    private void loadLiveQaSessionIdNextPage(String sessions_id,String event_id,String isPublished) {
        current_page_qa += 10;
        isLoadingQa = true;
        String filter="";
        if(isPublished.equalsIgnoreCase("1")){
            filter = "(ispublished=1)"+" and "+"(eventid="+event_id+")"+" and "+"(sessionid="+sessions_id+")";
        }else{
            filter = "(ispublished=0)"+" and "+"(eventid="+event_id+")"+" and "+"(sessionid="+sessions_id+")";
        }
        // The sort puts pinned questions first, then orders by likes, then by comments, then by
        // newest qaid, 10 rows per request. It matches the first-page call, so the pages line up.
        Call<ResponseBody> call = restApi.fetchLiveQaForSessionId(filter, "isimportant DESC,totallikes DESC,totalcomments DESC,qaid DESC", String.valueOf(current_page_qa), "10", "true");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call1, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        ddd.setBackgroundColor(Color.parseColor("#F1F2F6"));
                        // The footer comes off before new rows are added, so the appended page
                        // follows the last real question.
                        if (liveQaList.size() > 0 && liveQaList.get(liveQaList.size() - 1) == null) {
                            liveQaList.remove(liveQaList.size() - 1);
                            liveQaAdapter.notifyItemRemoved(liveQaList.size());
                        }
                        String rsponse = response.body().string();
                        System.out.println("FirstActivity.onResponse"+rsponse);
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode root = mapper.readTree(rsponse);
                        JSONObject jsonObject1 = new JSONObject(rsponse);
                        JSONArray jsonArray1 = jsonObject1.getJSONArray("resource");
                        // An empty page marks the end. isLoadingQa stays true, so scrolling sends
                        // no more requests until a reset.
                        if (jsonArray1.length() == 0) {
                            System.out.println("PollFragment.onResponse======== empty");
                            isLoadingQa = true;
                        } else {
                            System.out.println("PollFragment.onResponse======== not empty");
                            isLoadingQa = false;
                            // Only the resource array is mapped to LiveQaList.
                            // ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT lets an empty JSON array stand in
                            // for a null object field inside the rows.
                            LiveQaList liveQaList1 = mapper.readValue(root.get("resource").toString(), LiveQaList.class);
                            liveQaList.addAll(liveQaList1);
                            liveQaAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call1, Throwable t) {
                // The undo runs only while the footer is still last. With 11 entries and the
                // footer at index 10, removal leaves size 10, so notifyItemRemoved gets 10, the
                // footer's old index.
                if (liveQaList.size() > 0 && liveQaList.get(liveQaList.size() - 1) == null) {
                    liveQaList.remove(liveQaList.size() - 1);
                    liveQaAdapter.notifyItemRemoved(liveQaList.size());
                    current_page_qa -= 10;
                }
            }
        });
    }

    //for auto publish api
    private void patchAutoPublishData(String event_id,boolean check_boolean) {
        // Sends the event's auto-publish flag as "1" or "0" inside a RequestModel list. Only a 200
        // updates checkAutoPublish and sets the switch again. When the switch already shows that
        // value, setChecked changes nothing and the listener does not fire again. Any other status
        // or a failure leaves checkAutoPublish at its old value.
        PatchAutoPublish patchAutoPublish=new PatchAutoPublish();
        patchAutoPublish.setEventid(event_id);
        if(check_boolean){
            patchAutoPublish.setIsautopublish_qa("1");
        }else{
            patchAutoPublish.setIsautopublish_qa("0");
        }

        RequestModel<PatchAutoPublish> requestModel=new RequestModel<>();
        requestModel.add(patchAutoPublish);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        Call<ResponseBody> call= restApi.patchAutoPublish(requestModel);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if(response.code()==200){
                        String jsonresponse = response.body().string();
                        System.out.println("FirstActivity.onResponse ggfudgfudfgdufg" + jsonresponse);
                        JSONObject jsonObject=new JSONObject(jsonresponse);
                        // A reply without a resource array throws here, before the state is
                        // stored, and the catch logs it.
                        JSONArray jsonArray=jsonObject.getJSONArray("resource");
                        if(check_boolean){
                            checkAutoPublish="true";
                            switch_btn.setChecked(true);
                        }else{
                            checkAutoPublish="false";
                            switch_btn.setChecked(false);
                        }

                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    //for fetching whether the qa is auto published for the event
    private void fetchAutoPublishOrNot(String event_id) {
        // Reads the auto-publish flag from the first row returned for the event and sets the
        // switch to match, painting it the way the listener would. An empty resource array leaves
        // the switch and checkAutoPublish unchanged.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter = "(eventid=" + event_id + ")";
        Call<ResponseBody> call = restApi.eventid(filter);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if(response.code()==200) {
                        String jsonresponse = response.body().string();
                        System.out.println("FirstActivity.onResponse ggfudgfudfgdufg" + jsonresponse);
                        JSONObject jsonObject = new JSONObject(jsonresponse);
                        JSONArray jsonArray = jsonObject.getJSONArray("resource");
                        if (jsonArray.length() > 0) {
                            checkAutoPublish = jsonArray.getJSONObject(0).getString("isautopublish_qa");
                            // "true" in any letter case turns the switch on; any other text,
                            // including "false" or "null", turns it off.
                            if (checkAutoPublish.equalsIgnoreCase("true")) {
                                switch_btn.setChecked(true);
                                switch_btn.getBackDrawable().setColorFilter(getActivity().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                                switch_btn.getThumbDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
                            } else {
                                switch_btn.setChecked(false);
                                switch_btn.getBackDrawable().setColorFilter(Color.parseColor("#DFE0E4"), PorterDuff.Mode.SRC_IN);
                                switch_btn.getThumbDrawable().setColorFilter(getActivity().getResources().getColor(R.color.white), PorterDuff.Mode.SRC_IN);
                            }
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    //for session fetch
    private void fetchSchedules(String eventid) {
        // A new Handler on the calling thread shows the shimmer and hides pbar_one after 100 ms.
        // The schedule request below is enqueued without waiting for that.
        new Handler().postDelayed(new Runnable() {
            @Override public void run() {
                live_shimmer_frame.startShimmer();
                live_shimmer_frame.setVisibility(View.VISIBLE);
                pbar_one.setVisibility(View.GONE);
            }
        }, 100);

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // The schedule reply is kept raw for the chooser, and its scheduleSession array sets the
        // starting state. Only the first entry is examined. With no entries the empty state shows.
        // A "private" first entry stores its sessionid but shows "Select Session" without loading
        // Q&A. Any other type selects that entry and loads its first Q&A page and both counts.
        Call<ResponseBody> call = restApi.fetchSchedules("scheduleSession", eventid);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if(response.code()==200){
                        String rsponse = response.body().string();
                        System.out.println("FirstActivity.onResponse" + rsponse);
                        scheduleSessionApiResponse = rsponse;
                        JSONObject jsonObject = new JSONObject(rsponse);
                        jsonArray = jsonObject.getJSONArray("scheduleSession");
                        if (jsonArray.length() == 0) {
                            track_date_txt.setText(getResources().getString(R.string.no_session_available));
                            trackName_sessionName_txt.setText("");
                            qa_recyler.setVisibility(View.GONE);
                            loading_live_rela.setVisibility(View.GONE);
                            live_shimmer_frame.stopShimmer();
                            live_shimmer_frame.setVisibility(View.GONE);
                            empty_live_rela.setVisibility(View.VISIBLE);
                            qa_refresh.setVisibility(View.VISIBLE);
                        } else {
                            String sessiondate_type = jsonArray.getJSONObject(0).getString("sessiontype");
                            if (sessiondate_type.equals("private")) {
                                // Storing the private session's id makes selected_session_id
                                // non-empty. That enables the chooser, the ask button and the
                                // refresh even though no Q&A page was loaded for it.
                                selected_session_id = jsonArray.getJSONObject(0).getString("sessionid");
                                track_date_txt.setText("Select Session");
                                trackName_sessionName_txt.setText("");
                                qa_recyler.setVisibility(View.GONE);
                                loading_live_rela.setVisibility(View.GONE);
                                live_shimmer_frame.stopShimmer();
                                live_shimmer_frame.setVisibility(View.GONE);
                                empty_live_rela.setVisibility(View.VISIBLE);
                                qa_refresh.setVisibility(View.VISIBLE);
                            } else {
                                selected_session_date = jsonArray.getJSONObject(0).getString("scheduledate");
                                selected_track_name = jsonArray.getJSONObject(0).getString("trackname");
                                selected_session_name = jsonArray.getJSONObject(0).getString("title");
                                selected_session_id = jsonArray.getJSONObject(0).getString("sessionid");
                                track_date_txt.setText(selected_session_date);
                                trackName_sessionName_txt.setText(selected_track_name + " | " + selected_session_name);
                                if(!selected_session_id.isEmpty()){
                                    getLiveQaForSessionId(selected_session_id,eventid,isPublished,true);
                                    //published and unpublished question counts
                                    getPublishCountOnly(selected_session_id,eventid);
                                    getUnpublishCountOnly(selected_session_id,eventid);
                                }
                            }
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // On failure the shimmer stops and the empty view shows; the session selection
                // stays as it was.
                live_shimmer_frame.stopShimmer(); live_shimmer_frame.setVisibility(View.GONE); empty_live_rela.setVisibility(View.VISIBLE);
            }
        });

    }

    //counts the qa in the opposite publish state of the given one
    private void getUnPublishCount(String session_id,String evt_id,String is_pushed){
        // Picks the state opposite to is_pushed. While the published list shows ("1") it filters
        // ispublished=0 and writes the unpublished label; while the unpublished list shows it
        // filters ispublished=1 and writes the published label. The number is the meta.count
        // string, so a count of 4 appears as "(4)" after the label.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter="";
        if(is_pushed.equalsIgnoreCase("1")){
            filter = "(ispublished=0)"+" and "+"(eventid="+evt_id+")"+" and "+"(sessionid="+session_id+")";
        }else{
            filter = "(ispublished=1)"+" and "+"(eventid="+evt_id+")"+" and "+"(sessionid="+session_id+")";
        }
        Call<ResponseBody> call = restApi.fetchLiveQaUnpublishCount(filter,"true");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if(response.code()==200){
                        String rsponse = response.body().string();
                        System.out.println("FirstActivity.onResponse"+"======"+rsponse);
                        JSONObject jsonObject=new JSONObject(rsponse);
                        JSONObject jsonObject_meta=jsonObject.getJSONObject("meta");
                        String  count=jsonObject_meta.getString("count");
                        if(is_pushed.equalsIgnoreCase("0")){
                            publish_.setText(getResources().getString(R.string.published_text)+" "+"("+count+")");
                        }else{
                            publish_unpublish_cnt.setText(getResources().getString(R.string.unpublished_text)+" "+"("+count+")");
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
    /**
     * Counts the published Q&A for the session and event from meta.count and writes it into
     * publish_. The timer, the unpublished button, the schedule load and a publish change call it.
     * A failure leaves the label unchanged.
     */
    private void getPublishCountOnly(String session_id,String evt_id){
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter="(ispublished=1)"+" and "+"(eventid="+evt_id+")"+" and "+"(sessionid="+session_id+")";
        Call<ResponseBody> call = restApi.fetchLiveQaUnpublishCount(filter,"true");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if(response.code()==200){
                        String rsponse = response.body().string();
                        System.out.println("FirstActivity.onResponse"+"======"+rsponse);
                        JSONObject jsonObject=new JSONObject(rsponse);
                        JSONObject jsonObject_meta=jsonObject.getJSONObject("meta");
                        String  count=jsonObject_meta.getString("count");
                        publish_.setText(getResources().getString(R.string.published_text)+" "+"("+count+")");
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
    /**
     * Same as getPublishCountOnly for ispublished=0, writing into publish_unpublish_cnt.
     */
    private void getUnpublishCountOnly(String session_id,String evt_id){
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter="(ispublished=0)"+" and "+"(eventid="+evt_id+")"+" and "+"(sessionid="+session_id+")";
        Call<ResponseBody> call = restApi.fetchLiveQaUnpublishCount(filter,"true");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if(response.code()==200){
                        String rsponse = response.body().string();
                        System.out.println("FirstActivity.onResponse"+"======"+rsponse);
                        JSONObject jsonObject=new JSONObject(rsponse);
                        JSONObject jsonObject_meta=jsonObject.getJSONObject("meta");
                        String  count=jsonObject_meta.getString("count");
                        publish_unpublish_cnt.setText(getResources().getString(R.string.unpublished_text)+" "+"("+count+")");
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    //for getting the live qa of the session
    private void getLiveQaForSessionId(String sessionid,String event_id,String is_pushed,boolean showLoader){

        // With showLoader the list and its refresh layout are hidden behind the shimmer. Without
        // it the current rows stay visible while the request runs, which is how the timer, the pin
        // reload and the publish fallback refresh quietly. restApi is fetched again only in this
        // branch; otherwise the existing field is used.
        if(showLoader) {
            ddd.setBackgroundColor(Color.parseColor("#FFFFFF"));
            loading_live_rela.setVisibility(View.VISIBLE);
            live_shimmer_frame.startShimmer();
            live_shimmer_frame.setVisibility(View.VISIBLE);
            empty_live_rela.setVisibility(View.GONE);
            qa_refresh.setVisibility(View.GONE);
            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        }
        String filter="";
        if(is_pushed.equalsIgnoreCase("1")){
            filter = "(ispublished=1)"+" and "+"(eventid="+event_id+")"+" and "+"(sessionid="+sessionid+")";
        }else{
            filter = "(ispublished=0)"+" and "+"(eventid="+event_id+")"+" and "+"(sessionid="+sessionid+")";
        }
        // The offset is current_page_qa as it stands. Callers that want the first page set it to 0
        // beforehand, as the buttons and result handlers do.
        Call<ResponseBody> call = restApi.fetchLiveQaForSessionId(filter,"isimportant DESC,totallikes DESC,totalcomments DESC,qaid DESC",String.valueOf(current_page_qa),"10","true");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if(response.code()==200) {
                        if(qa_refresh.isRefreshing()){
                            qa_refresh.setRefreshing(false);
                        }
                        // On a 200 the current rows are cleared and a freshly parsed list replaces
                        // the instance, with a new adapter built around it. Only the page at the
                        // requested offset is shown afterwards, so pages loaded earlier by
                        // scrolling are dropped.
                        liveQaList.clear();
                        ddd.setBackgroundColor(Color.parseColor("#F1F2F6"));
                        String rsponse = response.body().string();
                        System.out.println("FirstActivity.onResponse" + "=======================h" + rsponse);
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode root = mapper.readTree(rsponse);
                        liveQaList = mapper.readValue(root.get("resource").toString(), LiveQaList.class);
                        if (liveQaList.size() > 0) {
                            JSONObject jsonObject=new JSONObject(rsponse);
                             Questionscount=jsonObject.getJSONObject("meta").getString("count");
                            // The header uses meta.count. Exactly "1" takes the singular string
                            // resource and any other value the plural one, so "12" shows the
                            // plural label with "(12)".
                            if(Questionscount.equalsIgnoreCase("1")){
                                question_length.setText(getResources().getString(R.string.question_text) +" "+ "("+Questionscount+")");
                            }else{
                                question_length.setText(getResources().getString(R.string.questions_text) +" "+ "("+Questionscount+")");
                            }
                            liveQaAdapter = new LiveQaAdapterOne(liveQaList, getActivity(), liveQaItemClickListener,color,userid,user_category);
                            qa_recyler.setAdapter(liveQaAdapter);
                            qa_recyler.setVisibility(View.VISIBLE);
                            loading_live_rela.setVisibility(View.GONE);
                            live_shimmer_frame.stopShimmer();
                            live_shimmer_frame.setVisibility(View.GONE);
                            empty_live_rela.setVisibility(View.GONE);
                            qa_refresh.setVisibility(View.VISIBLE);
                        } else {
                            // With no rows the header shows "(0)" with the singular resource, and
                            // the empty view replaces the list.
                            question_length.setText(getResources().getString(R.string.question_text) + " " +"(0)");
                            qa_recyler.setVisibility(View.GONE);
                            loading_live_rela.setVisibility(View.GONE);
                            live_shimmer_frame.stopShimmer();
                            live_shimmer_frame.setVisibility(View.GONE);
                            empty_live_rela.setVisibility(View.VISIBLE);
                            qa_refresh.setVisibility(View.VISIBLE);
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            // A failed request changes nothing, so with showLoader the shimmer keeps running until
            // a later call succeeds.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    //for poll list
    private void getPOllQuestions(String archived,boolean showLoader) {
        // showLoader false also dismisses a HUD that an earlier call left open, before this call
        // starts.
        if(showLoader) {
            genericProgressHud.showProgress();
        }else {
            genericProgressHud.dismissProgress();
        }
        // Offline, the method returns before any request, and pollList and the adapter stay as
        // they were.
        if (!Internet_Conectivity.isConnected()) {
            if(genericProgressHud.isShowing()){
                genericProgressHud.dismissProgress();
            }
            Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        String filter="";
        // The caller's string picks the filter: "1" selects archived polls and anything else
        // selects active ones.
        if(archived.equalsIgnoreCase("1")){
            filter = "(isarchived="+1+")"+" and "+"(eventid="+eventid+")";
        }else{
            filter = "(isarchived="+0+")"+" and "+"(eventid="+eventid+")";
        }
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // Newest polls come first, 10 per request, starting at current_page; callers reset it to 0
        // for a fresh list.
        Call<ResponseBody> call = restApi.getUserPolls(filter,String.valueOf(current_page),"10","createdon DESC");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // The list is cleared only on a 200, which goes on to rebuild the adapter and
                    // the empty view.
                    if (response.code() == 200) {
                        pollList.clear();
                        if(genericProgressHud.isShowing()){
                            genericProgressHud.dismissProgress();
                        }
                        // Clearing KEYPOLLSUBMIT ends the timer's submit-driven refreshes.
                        PrefUtil.putString(QuaretroApplication.getAppContext(), QuaretroApplication.KEYPOLLSUBMIT, "");
                        if(swipe_refresh.isRefreshing()){
                            swipe_refresh.setRefreshing(false);
                        }
                        loading_rela.setVisibility(View.GONE);
                        System.out.print(response);
                        System.out.println("FirstActivity.onResponse1" + response);
                        String rsponse = response.body().string();
                        System.out.println("FirstActivity.onResponse1" + rsponse);
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode root = mapper.readTree(rsponse);
                        // pollList is replaced and gets a new adapter. A position held by an open
                        // poll dialog (pollPosition) then indexes this new list.
                        pollList = mapper.readValue(root.get("resource").toString(), PollList.class);
                        // A null or empty parse shows the empty view and hides the RecyclerView,
                        // which keeps its old adapter.
                        if (pollList != null && pollList.size()>0 ) {
                            pollAdapter = new PollAdapterOne(pollList, getActivity(),themeColor,user_category,userid,pollItemClickListener,recyclerView);
                            recyclerView.setAdapter(pollAdapter);
                            empty_rela.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.VISIBLE);
                        }else{
                            empty_rela.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            // Only the HUD is dismissed on failure; the list stays as it was.
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if(genericProgressHud.isShowing()){
                    genericProgressHud.dismissProgress();
                }
            }
        });
    }

    private void loadNextPageForPoll(String status) {
        // current_page is a row offset, not a page number. With a page size of "10", the first
        // load asks for offset 0 and successive scroll loads ask for 10, 20, 30.
        // Offline, the footer is taken off and the offset and isLoading stay as they were.
        if (!Internet_Conectivity.isConnected()) {
            pollList.remove(pollList.size() - 1);
            pollAdapter.notifyItemRemoved(pollList.size());
            Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
            return;
        }
        // The offset and isLoading are raised before the call, so the scroll listener cannot send
        // the same page twice while this one is in flight.
        current_page += 10;
        isLoading = true;
        String filter="";
        if(status.equalsIgnoreCase("1")){
            filter = "(isarchived="+1+")"+" and "+"(eventid="+eventid+")";
        }else{
            filter = "(isarchived="+0+")"+" and "+"(eventid="+eventid+")";
        }
        System.out.println("PollFragment.onResponse======== current page" + current_page);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        Call<ResponseBody> call = restApi.getUserPolls(filter,String.valueOf(current_page),"10","createdon DESC");
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Any other status goes through onFailure with a null Throwable. So it too
                    // removes the footer, takes the offset back and schedules the isLoading reset.
                    if(response.code()==200) {
                        // The footer comes off first, so the appended rows follow the last real
                        // poll.
                        if (pollList.size() > 0 && pollList.get(pollList.size() - 1) == null) {
                            pollList.remove(pollList.size() - 1);
                            pollAdapter.notifyItemRemoved(pollList.size());
                        }
                        System.out.print(response);
                        System.out.println("FirstActivity.onResponse1" + response);
                        String rsponse = response.body().string();
                        System.out.println("FirstActivity.onResponse1" + rsponse);
                        ObjectMapper mapper = new ObjectMapper();
                        mapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode root = mapper.readTree(rsponse);
                        JSONObject jsonObject = new JSONObject(rsponse);
                        JSONArray jsonArray = jsonObject.getJSONArray("resource");
                        // An empty page marks the end. isLoading stays true and scrolling asks for
                        // nothing more until a reset.
                        if (jsonArray.length() == 0) {
                            System.out.println("PollFragment.onResponse======== empty");
                            isLoading = true;
                        } else {
                            System.out.println("PollFragment.onResponse======== not empty");
                            isLoading = false;
                            PollList pollList_one = mapper.readValue(root.get("resource").toString(), PollList.class);
                            pollList.addAll(pollList_one);
                            pollAdapter.notifyDataSetChanged();
                        }
                    } else { onFailure(call, null); }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The undo runs only while the footer is still last. Example: a request at offset
                // 20 fails with the footer at index 20 of a 21-entry list. After removal the size
                // is 20, the offset returns to 10, and the next scroll load asks for 20 again.
                if (pollList.size() > 0 && pollList.get(pollList.size() - 1) == null) {
                    pollList.remove(pollList.size() - 1);
                    pollAdapter.notifyItemRemoved(pollList.size());
                    current_page -= 10;
                    // removing the footer re-runs the scroll listener at once; page again only later
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            isLoading = false;
                        }
                    }, 5000);
                }
            }
        });
    }

    /**
     * Runs before onCreateView, so the ids and the KEYISADMIN value it reads are ready when the
     * view and its first fetches are built. The two listener fields must be set to this before any
     * adapter is built, because adapters receive these fields. A failed preference read is logged
     * and leaves the empty defaults.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QuaretroApplication.getInstance().getMainComponent().inject(this);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        liveQaItemClickListener=this;
        pollItemClickListener=this;
        try {
            eventid = PrefUtil.getString(getActivity(), TalteTraApplication.KEYEVENTID);
            userid = PrefUtil.getString(getActivity(), TalteTraApplication.KEYUSERID);
            user_category = PrefUtil.getString(getActivity(), TalteTraApplication.KEYISADMIN);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    //for opening the dialog which is related to the poll
    private void openPollDialog(JSONObject pollJson, int pollPosition, String check, JSONObject jsonObject) {
        // Builds a new dialog on each call and stores many of its views in fields, so the submit
        // callbacks fill whichever dialog opened last. check equal to "result" shows the
        // percentages from jsonObject; otherwise polltype picks the radio, checkbox or rating
        // panel, each with its own submit handler. pollPosition goes through to the send methods.
        // A JSON error during setup is logged and the dialog is still shown.
        Dialog makeBookingDialog = new Dialog(getActivity());
        makeBookingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        makeBookingDialog.setContentView(R.layout.poll_related_dialog);
        makeBookingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#99000000")));
        MontserratTextView skip_txt, skip_txt_check, submit_check_box_btn,submit_radio_btn;
        MontserratTextView poll_result_txt, question_name, question_name_check;
        RadioButton first_rd, second_rd, third_rd, four_rd, five_rd;
        RadioGroup rd_group;
        ProgressBar radio_submit_loader, check_submit_loader;
        skip_txt = makeBookingDialog.findViewById(R.id.skip_txt);
        skip_txt_check = makeBookingDialog.findViewById(R.id.skip_txt_check);
        poll_result_txt = makeBookingDialog.findViewById(R.id.poll_result_txt);
        question_name = makeBookingDialog.findViewById(R.id.question_name);
        question_name_check = makeBookingDialog.findViewById(R.id.question_name_check);
        first_rd = (RadioButton) makeBookingDialog.findViewById(R.id.first_rd);
        second_rd = (RadioButton) makeBookingDialog.findViewById(R.id.second_rd);
        four_rd = (RadioButton) makeBookingDialog.findViewById(R.id.four_rd);
        third_rd = (RadioButton) makeBookingDialog.findViewById(R.id.third_rd);
        five_rd = (RadioButton) makeBookingDialog.findViewById(R.id.five_rd);
        rd_group = (RadioGroup) makeBookingDialog.findViewById(R.id.rd_group);
        radio_submit_loader = (ProgressBar) makeBookingDialog.findViewById(R.id.radio_submit_loader);
        check_submit_loader = (ProgressBar) makeBookingDialog.findViewById(R.id.check_submit_loader);
        submit_check_box_btn = makeBookingDialog.findViewById(R.id.submit_check_box);
        submit_radio_btn = makeBookingDialog.findViewById(R.id.submit_radio);
        check_box1 = (CheckBox) makeBookingDialog.findViewById(R.id.check_box1);
        check_box2 = (CheckBox) makeBookingDialog.findViewById(R.id.check_box2);
        check_box3 = (CheckBox) makeBookingDialog.findViewById(R.id.check_box3);
        check_box4 = (CheckBox) makeBookingDialog.findViewById(R.id.check_box4);
        check_box5 = (CheckBox) makeBookingDialog.findViewById(R.id.check_box5);
        radio_relative = (RelativeLayout) makeBookingDialog.findViewById(R.id.radio_relative);
        checkbox_relative = (RelativeLayout) makeBookingDialog.findViewById(R.id.checkbox_relative);
        rating_relative = (RelativeLayout) makeBookingDialog.findViewById(R.id.rating_relative);
        rating_thanku_relative = (RelativeLayout) makeBookingDialog.findViewById(R.id.rating_thanku_relative);
        poll_result_relative = (RelativeLayout) makeBookingDialog.findViewById(R.id.poll_result_relative);
        poll_result_question = (MontserratTextView) makeBookingDialog.findViewById(R.id.poll_result_question);
        progress_bar1_lin = (LinearLayout) makeBookingDialog.findViewById(R.id.progress_bar1_lin);
        progress_bar2_lin = (LinearLayout) makeBookingDialog.findViewById(R.id.progress_bar2_lin);
        progress_bar3_lin = (LinearLayout) makeBookingDialog.findViewById(R.id.progress_bar3_lin);
        progress_bar4_lin = (LinearLayout) makeBookingDialog.findViewById(R.id.progress_bar4_lin);
        progress_bar5_lin = (LinearLayout) makeBookingDialog.findViewById(R.id.progress_bar5_lin);
        progress_bar1_question = (MontserratTextView) makeBookingDialog.findViewById(R.id.progress_bar1_question);
        progress_bar2_question = (MontserratTextView) makeBookingDialog.findViewById(R.id.progress_bar2_question);
        progress_bar3_question = (MontserratTextView) makeBookingDialog.findViewById(R.id.progress_bar3_question);
        progress_bar4_question = (MontserratTextView) makeBookingDialog.findViewById(R.id.progress_bar4_question);
        progress_bar5_question = (MontserratTextView) makeBookingDialog.findViewById(R.id.progress_bar5_question);
        skip_txt_rating = (MontserratTextView) makeBookingDialog.findViewById(R.id.skip_txt_rating);
        rating_bar = (RatingBar) makeBookingDialog.findViewById(R.id.rating_bar);
        submit_rating = (MontserratTextView) makeBookingDialog.findViewById(R.id.submit_rating);
        rating_submit_loader = (ProgressBar) makeBookingDialog.findViewById(R.id.rating_submit_loader);
        done_rating = (MontserratTextView) makeBookingDialog.findViewById(R.id.done_rating);
        progress_bar1_percentage = (MontserratTextView) makeBookingDialog.findViewById(R.id.progress_bar1_percentage);
        progress_bar2_percentage = (MontserratTextView) makeBookingDialog.findViewById(R.id.progress_bar2_percentage);
        progress_bar3_percentage = (MontserratTextView) makeBookingDialog.findViewById(R.id.progress_bar3_percentage);
        progress_bar4_percentage = (MontserratTextView) makeBookingDialog.findViewById(R.id.progress_bar4_percentage);
        progress_bar5_percentage = (MontserratTextView) makeBookingDialog.findViewById(R.id.progress_bar5_percentage);
        progress_bar1 = (ProgressBar) makeBookingDialog.findViewById(R.id.progress_bar1);
        progress_bar2 = (ProgressBar) makeBookingDialog.findViewById(R.id.progress_bar2);
        progress_bar3 = (ProgressBar) makeBookingDialog.findViewById(R.id.progress_bar3);
        progress_bar4 = (ProgressBar) makeBookingDialog.findViewById(R.id.progress_bar4);
        progress_bar5 = (ProgressBar) makeBookingDialog.findViewById(R.id.progress_bar5);
        done_btn=makeBookingDialog.findViewById(R.id.done_btn);
        total_vote=makeBookingDialog.findViewById(R.id.total_vote);

        // A local color read from the same preference shadows the field inside this block.
        if (!PrefUtil.getString(getActivity(), "eventtheme").isEmpty()) {
            String color = PrefUtil.getString(getActivity(), "eventtheme");
            done_rating.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            done_btn.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            radio_submit_loader.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            check_submit_loader.getIndeterminateDrawable().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            skip_txt.setTextColor(Color.parseColor(color));
            poll_result_txt.setTextColor(Color.parseColor(color));
            skip_txt_check.setTextColor(Color.parseColor(color));
            total_vote.setTextColor(Color.parseColor(color));
            skip_txt_rating.setTextColor(Color.parseColor(color));
            submit_rating.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            submit_check_box_btn.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            submit_radio_btn.getBackground().setColorFilter(Color.parseColor(color), PorterDuff.Mode.SRC_IN);
            question_name.setTextColor(Color.parseColor(color));
            question_name_check.setTextColor(Color.parseColor(color));
        }

        done_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makeBookingDialog.dismiss();
            }
        });
        done_rating.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makeBookingDialog.dismiss();
            }
        });
        // The Montserrat asset is loaded on every open and applied to the five radio buttons and
        // the five check boxes.
        Typeface ubContent = Typeface.createFromAsset(getActivity().getAssets(), "fonts/Montserrat-Regular.otf");
        first_rd.setTypeface(ubContent);
        second_rd.setTypeface(ubContent);
        four_rd.setTypeface(ubContent);
        third_rd.setTypeface(ubContent);
        five_rd.setTypeface(ubContent);
        check_box1.setTypeface(ubContent);
        check_box2.setTypeface(ubContent);
        check_box3.setTypeface(ubContent);
        check_box4.setTypeface(ubContent);
        check_box5.setTypeface(ubContent);
        try {
            // In result mode, jsonObject holds each option's text under optionN_text and its
            // integer percentage under optionN, plus a total.
            if (!check.isEmpty() && check.equalsIgnoreCase("result")) {
                try {
                    rating_relative.setVisibility(View.GONE);
                    radio_relative.setVisibility(View.GONE);
                    checkbox_relative.setVisibility(View.GONE);
                    poll_result_relative.setVisibility(View.VISIBLE);
                    rating_thanku_relative.setVisibility(View.GONE);
                    poll_result_question.setText(pollJson.getString("question"));
                    // A row appears only when its option text is non-empty. The percentage string
                    // is parsed as an int and used for both the label and the bar, so "35" shows
                    // "35%" and sets progress 35. A value that is not a whole number throws, and
                    // the outer catch leaves the later rows hidden.
                    if (!jsonObject.getString("option1_text").isEmpty()) {
                        int first_percent = Integer.parseInt(jsonObject.getString("option1"));
                        progress_bar1_lin.setVisibility(View.VISIBLE);
                        progress_bar1_question.setText(jsonObject.getString("option1_text"));
                        progress_bar1_percentage.setText(first_percent + "%");
                        progress_bar1.setProgress(first_percent);
                    }
                    if (!jsonObject.getString("option2_text").isEmpty()) {
                        int second_percent = Integer.parseInt(jsonObject.getString("option2"));
                        progress_bar2_lin.setVisibility(View.VISIBLE);
                        progress_bar2_question.setText(jsonObject.getString("option2_text"));
                        progress_bar2_percentage.setText(second_percent + "%");
                        progress_bar2.setProgress(second_percent);
                    }
                    if (!jsonObject.getString("option3_text").isEmpty()) {
                        int third_percent = Integer.parseInt(jsonObject.getString("option3"));
                        progress_bar3_lin.setVisibility(View.VISIBLE);
                        progress_bar3_question.setText(jsonObject.getString("option3_text"));
                        progress_bar3_percentage.setText(third_percent + "%");
                        progress_bar3.setProgress(third_percent);
                    }
                    if (!jsonObject.getString("option4_text").isEmpty()) {
                        int four_percent = Integer.parseInt(jsonObject.getString("option4"));
                        progress_bar4_lin.setVisibility(View.VISIBLE);
                        progress_bar4_question.setText(jsonObject.getString("option4_text"));
                        progress_bar4_percentage.setText(four_percent + "%");
                        progress_bar4.setProgress(four_percent);
                    }
                    try{
                        // org.json returns "null" from getString for a JSON null, so that text,
                        // like an empty string, leaves the label without a number. A missing
                        // "total" key throws and is logged, and the label keeps its layout text.
                        String total=jsonObject.getString("total");
                        if(!total.isEmpty()&&!total.equalsIgnoreCase("")&&!total.equalsIgnoreCase("null")) {
                            total_vote.setText(getActivity().getResources().getString(R.string.total_vote_txt) + " " + total);
                        }else{
                            total_vote.setText(getActivity().getResources().getString(R.string.total_vote_txt) + " ");
                        }
                    }catch (Exception ex){
                        ex.printStackTrace();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }else {
                // polltype is compared ignoring case. A type other than radio, checkbox or rating
                // leaves every panel in its layout state.
                if (pollJson.getString("polltype").equalsIgnoreCase("radio")) {
                    checked_list.clear();
                    checked_list_values.clear();
                    radio_list_values.clear();
                    radio_relative.setVisibility(View.VISIBLE);
                    checkbox_relative.setVisibility(View.GONE);
                    rating_relative.setVisibility(View.GONE);
                    poll_result_relative.setVisibility(View.GONE);
                    rating_thanku_relative.setVisibility(View.GONE);
                    question_name.setText(pollJson.getString("question"));
                     // showresult was put into pollJson as a boolean, and getString returns it as
                     // "true" or "false". sendRadioSelection compares that text.
                     String showresult_one = pollJson.getString("showresult");

                    // pollid also comes back as text and is parsed, so an id put in as 42 returns
                    // as "42" before it becomes the int sent with the answer.
                    int poll_id = Integer.parseInt(pollJson.getString("pollid"));
                    System.out.println("QuaretroActivity.openPollDialog" + poll_id);
                    // Only options 1 to 4 are filled and shown; each non-empty label is also added
                    // to radio_list_values.
                    if (!pollJson.getString("option1").isEmpty()) {
                        first_rd.setText(pollJson.getString("option1"));
                        first_rd.setVisibility(View.VISIBLE);
                        radio_list_values.add(pollJson.getString("option1"));
                    }
                    if (!pollJson.getString("option2").isEmpty()) {
                        second_rd.setText(pollJson.getString("option2"));
                        second_rd.setVisibility(View.VISIBLE);
                        radio_list_values.add(pollJson.getString("option2"));
                    }
                    if (!pollJson.getString("option3").isEmpty()) {
                        third_rd.setText(pollJson.getString("option3"));
                        third_rd.setVisibility(View.VISIBLE);
                        radio_list_values.add(pollJson.getString("option3"));
                    }
                    if (!pollJson.getString("option4").isEmpty()) {
                        four_rd.setText(pollJson.getString("option4"));
                        four_rd.setVisibility(View.VISIBLE);
                        radio_list_values.add(pollJson.getString("option4"));
                    }
                    submit_radio_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // With nothing selected the group returns -1 and the tap does nothing.
                            // The answer sent is the selected button's label text, not its index.
                            if (rd_group.getCheckedRadioButtonId() != -1) {
                                if (first_rd.isChecked()) {
                                    selcted_radio_txt = first_rd.getText().toString();
                                } else if (second_rd.isChecked()) {
                                    selcted_radio_txt = second_rd.getText().toString();
                                } else if (third_rd.isChecked()) {
                                    selcted_radio_txt = third_rd.getText().toString();
                                } else if (four_rd.isChecked()) {
                                    selcted_radio_txt = four_rd.getText().toString();
                                } else if (five_rd.isChecked()) {
                                    selcted_radio_txt = five_rd.getText().toString();
                                }
                                // Connectivity is checked just before sending. Offline, a message
                                // shows and the dialog stays open for another try.
                                if(Internet_Conectivity.isConnected()) {
                                    sendRadioSelection(selcted_radio_txt, submit_radio_btn, radio_submit_loader, makeBookingDialog, poll_id, question_name.getText().toString(), radio_list_values,showresult_one,pollPosition);
                                }else{
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                } else if (pollJson.getString("polltype").equalsIgnoreCase("checkbox")) {
                    // Opening a checkbox poll clears the previous ticks and option labels.
                    checked_list.clear();
                    checked_list_values.clear();
                    radio_relative.setVisibility(View.GONE);
                    checkbox_relative.setVisibility(View.VISIBLE);
                    rating_relative.setVisibility(View.GONE);
                    poll_result_relative.setVisibility(View.GONE);
                    rating_thanku_relative.setVisibility(View.GONE);
                    int poll_id = Integer.parseInt(pollJson.getString("pollid"));
                    String showresult_one = pollJson.getString("showresult");
                    System.out.println("QuaretroActivity.openPollDialog" + poll_id);
                    String question = pollJson.getString("question");
                    question_name_check.setText(question);
                    if (!pollJson.getString("option1").isEmpty()) {
                        check_box1.setText(pollJson.getString("option1"));
                        check_box1.setVisibility(View.VISIBLE);
                        checked_list_values.add(pollJson.getString("option1"));
                    }
                    if (!pollJson.getString("option2").isEmpty()) {
                        check_box2.setText(pollJson.getString("option2"));
                        check_box2.setVisibility(View.VISIBLE);
                        checked_list_values.add(pollJson.getString("option2"));
                    }
                    if (!pollJson.getString("option3").isEmpty()) {
                        check_box3.setText(pollJson.getString("option3"));
                        check_box3.setVisibility(View.VISIBLE);
                        checked_list_values.add(pollJson.getString("option3"));
                    }
                    if (!pollJson.getString("option4").isEmpty()) {
                        check_box4.setText(pollJson.getString("option4"));
                        check_box4.setVisibility(View.VISIBLE);
                        checked_list_values.add(pollJson.getString("option4"));
                    }
                    submit_check_box_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The ticked labels are collected again on every tap, in box order 1
                            // to 5.
                            checked_list.clear();
                            if (check_box1.isChecked()) {
                                checked_list.add(check_box1.getText().toString());
                            }
                            if (check_box2.isChecked()) {
                                checked_list.add(check_box2.getText().toString());
                            }
                            if (check_box3.isChecked()) {
                                checked_list.add(check_box3.getText().toString());
                            }
                            if (check_box4.isChecked()) {
                                checked_list.add(check_box4.getText().toString());
                            }
                            if (check_box5.isChecked()) {
                                checked_list.add(check_box5.getText().toString());
                            }
                            String final_string = "";
                            // With no boxes ticked nothing is sent and no message is shown.
                            if (checked_list.size() > 0) {
                                // the selected options are joined with the "<#poll>" separator
                                for (int i = 0; i < checked_list.size(); i++) {
                                    // With A and C ticked, i=0 appends "A<#poll>", and i=1 is the
                                    // last index and appends "C", giving "A<#poll>C". A single
                                    // tick is sent bare, as "A".
                                    if (i != checked_list.size() - 1) {
                                        final_string = final_string + checked_list.get(i) + "<#poll>";
                                    } else {
                                        final_string = final_string + checked_list.get(i);
                                    }
                                }
                                System.out.println("QuaretroActivity.onClick" + final_string);
                                if(Internet_Conectivity.isConnected()) {
                                    sendCheckboxSelection(final_string, submit_check_box_btn, check_submit_loader, makeBookingDialog, poll_id, question_name_check.getText().toString(), checked_list_values, radio_list_values,showresult_one,pollPosition);
                                }else{
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    });
                } else if (pollJson.getString("polltype").equalsIgnoreCase("rating")) {
                    radio_relative.setVisibility(View.GONE);
                    checkbox_relative.setVisibility(View.GONE);
                    rating_relative.setVisibility(View.VISIBLE);
                    poll_result_relative.setVisibility(View.GONE);
                    rating_thanku_relative.setVisibility(View.GONE);
                    // The rating is tied to the poll's sessionid, which onPollMainViewItemClick
                    // put into pollJson.
                    String session_id = pollJson.getString("sessionid");

                    submit_rating.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // A zero rating sends nothing. The event and user ids come from the
                            // "eventid" and "userid" preferences, read at the moment of the tap.
                            if (rating_bar.getRating() != 0) {
                                float rating = rating_bar.getRating();
                                sendRatingApi(session_id, rating, PrefUtil.getString(getActivity(), "eventid"), PrefUtil.getString(getActivity(), "userid"), makeBookingDialog);
                            }
                        }
                    });
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both skip links only dismiss the dialog. No answer is recorded, so the poll stays
        // unvoted and the next tap opens the voting dialog again.
        skip_txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makeBookingDialog.dismiss();
            }
        });
        skip_txt_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                makeBookingDialog.dismiss();
            }
        });

        // Tapping outside the dialog or pressing back cancels it without submitting.
        makeBookingDialog.setCanceledOnTouchOutside(true);
        makeBookingDialog.setCancelable(true);
        // The window attributes are copied and set to full width, content height and bottom
        // gravity. They are applied after show, together with the slide-in animation style.
        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        wmlp.copyFrom(makeBookingDialog.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wmlp.gravity = Gravity.BOTTOM;
        try {
            // An exception from show is logged, and the attributes below are still applied.
            if (!makeBookingDialog.isShowing()) {
                makeBookingDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        wmlp.windowAnimations = R.style.DialogAnimationFromBottom;
        makeBookingDialog.getWindow().setAttributes(wmlp);
    }

    //for send the radio selection api
    private void sendRadioSelection(String str, MontserratTextView montserratTextView, ProgressBar progressBar, Dialog makeBookingDialog, int poll_id, String question, ArrayList<String> radio_list_values, String showresult_one,int pollPosition) {
        // Hides the submit button behind its loader and posts one PollAnswerModel with the poll
        // id, the int parsed from the "userid" preference and the chosen label. On a 200 the poll
        // is marked voted. If showresult is "true" the results are fetched and the open dialog
        // switches to its result panel; otherwise the dialog closes. Any other status or a failure
        // brings the submit button back.
        montserratTextView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        PollAnswerModel pollAnswerModel = new PollAnswerModel(poll_id, Integer.parseInt(PrefUtil.getString(getActivity(), "userid")), str);
        RequestModel<PollAnswerModel> requestModel = new RequestModel<>();
        requestModel.add(pollAnswerModel);
        Call<ResponseBody> call2 = restApi.sendPollAnswer(requestModel);
        call2.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String jsonresponse = response.body().string();
                        System.out.println("poll" + jsonresponse);
                        // Marking the poll voted locally makes the next tap show the results or
                        // the already-voted message instead of the voting dialog. pollPosition is
                        // the index from when the dialog opened and must still name the same poll
                        // in pollList.
                        pollList.get(pollPosition).setCheckResult(true);
                        pollAdapter.notifyDataSetChanged();
                        // Only the text "true", in any letter case, shows results; "false", "null"
                        // or an empty value closes the dialog.
                        if (!showresult_one.isEmpty() && !showresult_one.equalsIgnoreCase("null") && showresult_one.equalsIgnoreCase("true")) {
                            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                            // Results are fetched for the poll at pollPosition in pollList, not by
                            // the poll_id argument.
                            Call<ResponseBody> call1 = restApi.getPollResult1("pollResult", eventid,String.valueOf(pollList.get(pollPosition).getPollid()));
                            call1.enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    try {
                                        if (response.code() == 200) {
                                            String rsponse = response.body().string();
                                            System.out.println("FirstActivity.onResponse polllllll" + rsponse);
                                            JSONObject jsonObject_one = new JSONObject();
                                            jsonObject_one.put("pollid", pollList.get(pollPosition).getPollid());
                                            jsonObject_one.put("question", pollList.get(pollPosition).getQuestion());
                                            jsonObject_one.put("option1", pollList.get(pollPosition).getOption1());
                                            jsonObject_one.put("option2", pollList.get(pollPosition).getOption2());
                                            jsonObject_one.put("option3", pollList.get(pollPosition).getOption3());
                                            jsonObject_one.put("option4", pollList.get(pollPosition).getOption4());
                                            jsonObject_one.put("option5", pollList.get(pollPosition).getOption5());
                                            jsonObject_one.put("showresult", pollList.get(pollPosition).isShowresult());
                                            jsonObject_one.put("polltype", pollList.get(pollPosition).getPolltype());
                                            try {
                                                JSONObject jsonObject = new JSONObject(rsponse);
                                                // The result panel replaces the radio panel inside
                                                // the same dialog, using the fields bound when it
                                                // opened. Options 1 to 4 are drawn with the same
                                                // parsing rules as the result mode of
                                                // openPollDialog.
                                                rating_relative.setVisibility(View.GONE);
                                                radio_relative.setVisibility(View.GONE);
                                                checkbox_relative.setVisibility(View.GONE);
                                                poll_result_relative.setVisibility(View.VISIBLE);
                                                rating_thanku_relative.setVisibility(View.GONE);
                                                poll_result_question.setText(pollList.get(pollPosition).getQuestion());
                                                if (!jsonObject.getString("option1_text").isEmpty()) {
                                                    int first_percent = Integer.parseInt(jsonObject.getString("option1"));
                                                    progress_bar1_lin.setVisibility(View.VISIBLE);
                                                    progress_bar1_question.setText(jsonObject.getString("option1_text"));
                                                    progress_bar1_percentage.setText(first_percent + "%");
                                                    progress_bar1.setProgress(first_percent);
                                                }
                                                if (!jsonObject.getString("option2_text").isEmpty()) {
                                                    int second_percent = Integer.parseInt(jsonObject.getString("option2"));
                                                    progress_bar2_lin.setVisibility(View.VISIBLE);
                                                    progress_bar2_question.setText(jsonObject.getString("option2_text"));
                                                    progress_bar2_percentage.setText(second_percent + "%");
                                                    progress_bar2.setProgress(second_percent);
                                                }
                                                if (!jsonObject.getString("option3_text").isEmpty()) {
                                                    int third_percent = Integer.parseInt(jsonObject.getString("option3"));
                                                    progress_bar3_lin.setVisibility(View.VISIBLE);
                                                    progress_bar3_question.setText(jsonObject.getString("option3_text"));
                                                    progress_bar3_percentage.setText(third_percent + "%");
                                                    progress_bar3.setProgress(third_percent);
                                                }
                                                if (!jsonObject.getString("option4_text").isEmpty()) {
                                                    int four_percent = Integer.parseInt(jsonObject.getString("option4"));
                                                    progress_bar4_lin.setVisibility(View.VISIBLE);
                                                    progress_bar4_question.setText(jsonObject.getString("option4_text"));
                                                    progress_bar4_percentage.setText(four_percent + "%");
                                                    progress_bar4.setProgress(four_percent);
                                                }
                                                try{
                                                    String total=jsonObject.getString("total");
                                                    if(!total.isEmpty()&&!total.equalsIgnoreCase("")&&!total.equalsIgnoreCase("null")) {
                                                        total_vote.setText(getActivity().getResources().getString(R.string.total_vote_txt) + " " + total);
                                                    }else{
                                                        total_vote.setText(getActivity().getResources().getString(R.string.total_vote_txt) + " ");
                                                    }
                                                }catch (Exception ex){
                                                    ex.printStackTrace();
                                                }

                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                // If the result request fails, nothing changes and the dialog
                                // stays open with its loader until the user closes it.
                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {

                                }
                            });
                        } else {
                            makeBookingDialog.dismiss();
                        }
                    } else {
                        montserratTextView.setVisibility(View.VISIBLE);
                        progressBar.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                montserratTextView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    //for send the checkbox selected data which will send
    private void sendCheckboxSelection(String final_string, MontserratTextView submit_check_box_btn, ProgressBar check_submit_loader, Dialog makeBookingDialog, int poll_id, String questitons, ArrayList<String> checked_list_values,ArrayList<String> radio_list_values,String showres, int pollPosition) {
        // Sends the joined checkbox answer and then follows the same steps as sendRadioSelection:
        // it marks the poll voted, then either shows results in the same dialog when showres is
        // "true" or closes the dialog. A non-200 reply or a failure brings the submit button back.
        submit_check_box_btn.setVisibility(View.GONE);
        check_submit_loader.setVisibility(View.VISIBLE);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        PollAnswerModel pollAnswerModel = new PollAnswerModel(poll_id, Integer.parseInt(PrefUtil.getString(getActivity(), "userid")), final_string);
        RequestModel<PollAnswerModel> requestModel = new RequestModel<>();
        requestModel.add(pollAnswerModel);
        Call<ResponseBody> call2 = restApi.sendPollAnswer(requestModel);
        call2.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String jsonresponse = response.body().string();
                        System.out.println("poll" + jsonresponse);
                        // Marking the poll voted locally changes what the next tap does.
                        // pollPosition must still index the same poll in pollList.
                        pollList.get(pollPosition).setCheckResult(true);
                        pollAdapter.notifyDataSetChanged();
                        // Same text test as the radio path: only "true", ignoring case, leads to
                        // results.
                        if (!showres.isEmpty() && !showres.equalsIgnoreCase("null") && showres.equalsIgnoreCase("true")) {
                            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                            // The results are requested for the poll found at pollPosition in the
                            // current pollList.
                            Call<ResponseBody> call1 = restApi.getPollResult1("pollResult", eventid,String.valueOf(pollList.get(pollPosition).getPollid()));
                            call1.enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    try {
                                        if (response.code() == 200) {
                                            String rsponse = response.body().string();
                                            System.out.println("FirstActivity.onResponse polllllll" + rsponse);
                                            JSONObject jsonObject_one = new JSONObject();
                                            jsonObject_one.put("pollid", pollList.get(pollPosition).getPollid());
                                            jsonObject_one.put("question", pollList.get(pollPosition).getQuestion());
                                            jsonObject_one.put("option1", pollList.get(pollPosition).getOption1());
                                            jsonObject_one.put("option2", pollList.get(pollPosition).getOption2());
                                            jsonObject_one.put("option3", pollList.get(pollPosition).getOption3());
                                            jsonObject_one.put("option4", pollList.get(pollPosition).getOption4());
                                            jsonObject_one.put("option5", pollList.get(pollPosition).getOption5());
                                            jsonObject_one.put("showresult", pollList.get(pollPosition).isShowresult());
                                            jsonObject_one.put("polltype", pollList.get(pollPosition).getPolltype());
                                            try {
                                                JSONObject jsonObject = new JSONObject(rsponse);
                                                rating_relative.setVisibility(View.GONE);
                                                radio_relative.setVisibility(View.GONE);
                                                checkbox_relative.setVisibility(View.GONE);
                                                poll_result_relative.setVisibility(View.VISIBLE);
                                                rating_thanku_relative.setVisibility(View.GONE);
                                                poll_result_question.setText(pollList.get(pollPosition).getQuestion());
                                                if (!jsonObject.getString("option1_text").isEmpty()) {
                                                    int first_percent = Integer.parseInt(jsonObject.getString("option1"));
                                                    progress_bar1_lin.setVisibility(View.VISIBLE);
                                                    progress_bar1_question.setText(jsonObject.getString("option1_text"));
                                                    progress_bar1_percentage.setText(first_percent + "%");
                                                    progress_bar1.setProgress(first_percent);
                                                }
                                                if (!jsonObject.getString("option2_text").isEmpty()) {
                                                    int second_percent = Integer.parseInt(jsonObject.getString("option2"));
                                                    progress_bar2_lin.setVisibility(View.VISIBLE);
                                                    progress_bar2_question.setText(jsonObject.getString("option2_text"));
                                                    progress_bar2_percentage.setText(second_percent + "%");
                                                    progress_bar2.setProgress(second_percent);
                                                }
                                                if (!jsonObject.getString("option3_text").isEmpty()) {
                                                    int third_percent = Integer.parseInt(jsonObject.getString("option3"));
                                                    progress_bar3_lin.setVisibility(View.VISIBLE);
                                                    progress_bar3_question.setText(jsonObject.getString("option3_text"));
                                                    progress_bar3_percentage.setText(third_percent + "%");
                                                    progress_bar3.setProgress(third_percent);
                                                }
                                                if (!jsonObject.getString("option4_text").isEmpty()) {
                                                    int four_percent = Integer.parseInt(jsonObject.getString("option4"));
                                                    progress_bar4_lin.setVisibility(View.VISIBLE);
                                                    progress_bar4_question.setText(jsonObject.getString("option4_text"));
                                                    progress_bar4_percentage.setText(four_percent + "%");
                                                    progress_bar4.setProgress(four_percent);
                                                }
                                                //for total count
                                                try{
                                                    String total=jsonObject.getString("total");
                                                    if(!total.isEmpty()&&!total.equalsIgnoreCase("")&&!total.equalsIgnoreCase("null")) {
                                                        total_vote.setText(getActivity().getResources().getString(R.string.total_vote_txt) + " " + total);
                                                    }else{
                                                        total_vote.setText(getActivity().getResources().getString(R.string.total_vote_txt) + " ");
                                                    }
                                                }catch (Exception ex){
                                                    ex.printStackTrace();
                                                }

                                            } catch (Exception ex) {
                                                ex.printStackTrace();
                                            }
                                        }
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {

                                }
                            });
                        } else {
                            makeBookingDialog.dismiss();
                        }

                    } else {
                        submit_check_box_btn.setVisibility(View.VISIBLE);
                        check_submit_loader.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                submit_check_box_btn.setVisibility(View.VISIBLE);
                check_submit_loader.setVisibility(View.GONE);
            }
        });
    }

    //for giving the rating to the session
    private void sendRatingApi(String s, float rating, String event_id, String user_id, Dialog makeBookingDialog) {
        // Posts one RatingModel with the session id, the rating value, the event id and the user
        // id. A 200 swaps the rating panel for the thank-you panel, whose done button closes the
        // dialog. Any other status or a failure brings the submit button back. It works on the
        // rating views bound by the last openPollDialog.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        submit_rating.setVisibility(View.GONE);
        rating_submit_loader.setVisibility(View.VISIBLE);
        RatingModel ratingModel = new RatingModel(s, rating, event_id, user_id);
        RequestModel<RatingModel> requestModel = new RequestModel<>();
        requestModel.add(ratingModel);
        Call<ResponseBody> call2 = restApi.postSessionRating(requestModel);
        call2.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        rating_relative.setVisibility(View.GONE);
                        radio_relative.setVisibility(View.GONE);
                        checkbox_relative.setVisibility(View.GONE);
                        poll_result_relative.setVisibility(View.GONE);
                        rating_thanku_relative.setVisibility(View.VISIBLE);
                    } else {
                        submit_rating.setVisibility(View.VISIBLE);
                        rating_submit_loader.setVisibility(View.GONE);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                submit_rating.setVisibility(View.VISIBLE);
                rating_submit_loader.setVisibility(View.GONE);
            }
        });
    }

    //for getting the poll result api
    private void getPollResult(int pollid, Dialog makeBookingDialog, String question, ArrayList<String> checked_list_values, ArrayList<String> radio_list_values,String showresult) {
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        String filter = "(pollid=" + pollid + ")";
        Call<ResponseBody> call = restApi.getPollResult1("pollResult",eventid,String.valueOf(pollid));
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        String jsonresponse = response.body().string();
                        System.out.println("FirstActivity.onResponse" + jsonresponse);
                        JSONObject jsonObject = new JSONObject(jsonresponse);
                        JSONArray jsonArray = jsonObject.getJSONArray("result");
                        jsonArray.length();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }

    //results from the session chooser, ask question, reply and add poll screens
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes: 200 is the session chooser, 201 asking a question, 202 the reply screen
        // and 300 adding a poll.
        switch (requestCode) {
            case 200:
                // A result other than RESULT_OK also falls into case 201, whose own check then
                // does nothing.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String sele_sessitondate = data.getStringExtra("date");
                    String sele_trackname = data.getStringExtra("track_name");
                    String session_name = data.getStringExtra("title");
                    String selected_sessionid = data.getStringExtra("id");
                    // position and condition are kept only to hand back to the chooser the next
                    // time it opens.
                    position = data.getIntExtra("position", 0);
                    isCondition = data.getBooleanExtra("condition", false);
                    selected_session_date = sele_sessitondate;
                    selected_track_name = sele_trackname;
                    selected_session_name = session_name;
                    selected_session_id = selected_sessionid;
                    track_date_txt.setText(selected_session_date);
                    trackName_sessionName_txt.setText(selected_track_name + " | " + selected_session_name);
                    //for geting the call for session id
                    current_page_qa=0;
                    isLoadingQa=false;
                    getLiveQaForSessionId(selected_session_id,eventid,isPublished,true);
                    // Only the other state's count is refreshed here; the timer refreshes both on
                    // its next tick.
                    getUnPublishCount(selected_session_id,eventid,isPublished);
                    break;
                }
                // without data a successful result is handled like 201
            //for call the api if ask question item is added
            case 201:
                if (resultCode == Activity.RESULT_OK) {
                    current_page_qa=0;
                    isLoadingQa=false;
                    getLiveQaForSessionId(selected_session_id,eventid,isPublished,true);
                    getUnPublishCount(selected_session_id,eventid,isPublished);
                }
                break;
            // The reply screen can change likes and comments, so the first Q&A page reloads; poss
            // records the position it returned.
            case 202:
                if (resultCode == Activity.RESULT_OK) {
                    if (data != null) {
                        poss = data.getIntExtra("pos", 0);
                        current_page_qa=0;
                        isLoadingQa=false;
                        getLiveQaForSessionId(selected_session_id,eventid,isPublished,true);
                        getUnPublishCount(selected_session_id,eventid,isPublished);
                    }
                }
                break;
            // The poll list is sorted by createdon DESC, so reloading from offset 0 shows a newly
            // added poll at the top.
            case 300:
                if (resultCode == Activity.RESULT_OK) {
                        current_page=0;
                        isLoading=false;
                        getPOllQuestions(isArchieve,false);

                }
                break;
        }
    }

    //for on tick on like in live qa function so for puting the like from this type function
    @Override
    public void onClickLike(View v, int position) {
        // Toggles the current user's like on the question at position, changing the list first and
        // the server afterwards. The scan keeps the last like whose likedby equals userid and
        // records its likeid and index. If not liked, a placeholder with likeid 0 goes to index 0
        // and an add request follows. If liked, the like is removed locally and deleted by its id.
        // Offline, each branch shows only a message.
        if(liveQaList.get(position).getLiveQaLikesByQaid()!=null) {
            if (liveQaList.get(position).getLiveQaLikesByQaid().size() > 0) {
                boolean isLiked = false;
                int like_pos = 0;
                for (int i = 0; i < liveQaList.get(position).getLiveQaLikesByQaid().size(); i++) {
                    if (liveQaList.get(position).getLiveQaLikesByQaid().get(i).getLikedby() == Integer.parseInt(userid)) {
                        likeid = liveQaList.get(position).getLiveQaLikesByQaid().get(i).getLikeid();
                        like_pos = i;
                        isLiked = true;
                    }
                }
                if (!isLiked) {
                    if (Utils.isConnected()) {
                        // The placeholder like at index 0 carries likeid 0 until
                        // postApiCallForLike replaces index 0 with the server's likeid. Nothing
                        // may be inserted at index 0 of this list in between, and an unlike is
                        // ignored until then.
                        liveQaList.get(position).getLiveQaLikesByQaid().add(0, new LiveQaLikesByQaidItem(Integer.parseInt(userid), 0));
                        liveQaAdapter.notifyDataSetChanged();
                        System.out.println("PollFragment.onClickLike===size after add " + liveQaList.get(position).getLiveQaLikesByQaid().size());
                        postApiCallForLike(liveQaList.get(position).getQaid(), userid, "1", position);
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    if (likeid == 0) return;
                    if (Utils.isConnected()) {
                        // like_pos comes from the scan, so the entry removed is the user's own
                        // even when other users' likes come before it.
                        liveQaList.get(position).getLiveQaLikesByQaid().remove(like_pos);
                        liveQaAdapter.notifyDataSetChanged();
                        System.out.println("PollFragment.onClickLike===size after delele " + liveQaList.get(position).getLiveQaLikesByQaid().size());
                        deleteApiCallForLike(likeid,like_pos,position);
                    } else {
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                if (Utils.isConnected()) {
                    liveQaList.get(position).getLiveQaLikesByQaid().add(0, new LiveQaLikesByQaidItem(Integer.parseInt(userid), 0));
                    liveQaAdapter.notifyDataSetChanged();
                    System.out.println("PollFragment.onClickLike===size after add " + liveQaList.get(position).getLiveQaLikesByQaid().size());
                    postApiCallForLike(liveQaList.get(position).getQaid(), userid, "1", position);
                } else {
                    Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                }
            }
        }else{
            if (Utils.isConnected()) {
                // A question whose likes list is null gets an empty one, so the placeholder has a
                // list to go into.
                liveQaList.get(position).setLiveQaLikesByQaid(new ArrayList<LiveQaLikesByQaidItem>());
                liveQaList.get(position).getLiveQaLikesByQaid().add(0, new LiveQaLikesByQaidItem(Integer.parseInt(userid), 0));
                liveQaAdapter.notifyDataSetChanged();
                System.out.println("PollFragment.onClickLike===size after add " + liveQaList.get(position).getLiveQaLikesByQaid().size());
                postApiCallForLike(liveQaList.get(position).getQaid(), userid, "1", position);
            } else {
                Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
            }
        }
    }
    //for deleting the given like api
    private void deleteApiCallForLike(int like_id, int poss, int pos) {
        // Deletes through the filter "likeid=N", so like 55 is sent as "likeid=55". On a 200
        // likeid takes the id from the first resource row. A failure does not restore the like, so
        // the local removal stands.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        Call<ResponseBody> call=restApi.deleteLike("likeid="+like_id);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    if(response.code()==200){
                        String rsponse_one = response.body().string();
                        System.out.println("GalleryFragment.onResponse"+" ======"+rsponse_one);
                        System.out.println("GalleryFragment.onResponse"+" ======"+rsponse_one);
                        JSONObject jsonObject=new JSONObject(rsponse_one);
                        JSONArray jsonArray=jsonObject.getJSONArray("resource");
                        likeid=Integer.parseInt(jsonArray.getJSONObject(0).getString("likeid"));
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {

            }
        });
    }
    //live Qa post the like api
    private void postApiCallForLike(Integer qaid, String userid, String like_value, int pos) {
        // Posts one DoLikeModel with the question id, the user id and the like value. On a 200 the
        // placeholder at index 0 of the question at pos is replaced with the server's likeid, for
        // example 55. The like count on screen does not change, so the adapter is not notified.
        // Any other status or a failure removes the placeholder again.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        RequestModel<DoLikeModel> requestModelDoLike = new RequestModel<DoLikeModel>();
        DoLikeModel doLikeModel=new DoLikeModel(qaid,Integer.parseInt(userid),like_value);
        requestModelDoLike.add(doLikeModel);
        Call<ResponseBody> call = restApi.addLike(requestModelDoLike);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try{
                    if(response.code()==200){
                        String rsponse = response.body().string();
                        System.out.println("GalleryFragment.onResponse"+" ======"+rsponse);
                        System.out.println("GalleryFragment.onResponse"+" ======"+rsponse);
                        JSONObject jsonObject=new JSONObject(rsponse);
                        JSONArray jsonArray=jsonObject.getJSONArray("resource");
                        likeid=Integer.parseInt(jsonArray.getJSONObject(0).getString("likeid"));
                        liveQaList.get(pos).getLiveQaLikesByQaid().set(0,new LiveQaLikesByQaidItem(Integer.parseInt(userid),likeid));
                    } else {
                        removeLikePlaceholder(pos, userid);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                removeLikePlaceholder(pos, userid);
            }
        });
    }

    /**
     * Removes the first like only when pos still indexes the list and that like is still this
     * user's placeholder with likeid 0. A like the server has confirmed, or a reloaded list with a
     * real like first, is left alone.
     */
    private void removeLikePlaceholder(int pos, String likedBy) {
        if (pos < liveQaList.size() && liveQaList.get(pos) != null) {
            List<LiveQaLikesByQaidItem> likes = liveQaList.get(pos).getLiveQaLikesByQaid();
            if (likes != null && likes.size() > 0 && likes.get(0).getLikeid() == 0 && likes.get(0).getLikedby() == Integer.parseInt(likedBy)) {
                likes.remove(0);
                liveQaAdapter.notifyDataSetChanged();
            }
        }
    }

    private void updateList(int pos, int poss, String likeid) {
        List<LiveQaLikesByQaidItem> live_qa_item = new ArrayList<>();
        live_qa_item.remove(new LiveQaLikesByQaidItem());
        liveQaList.get(poss).setLiveQaLikesByQaid(live_qa_item);
        liveQaAdapter.notifyDataSetChanged();
    }

    /**
     * Returns true when any like in the list has likedby equal to userid; an empty list gives
     * false. userid is parsed on every pass, so a non-numeric userid throws NumberFormatException.
     */
    private boolean checkIsLikedByLoggedInUser(List<LiveQaLikesByQaidItem> live_qa_item) {
        boolean isLiked = false;
        for (int i = 0; i < live_qa_item.size(); i++) {
            if (live_qa_item.get(i).getLikedby() == Integer.parseInt(userid)) {
                isLiked = true;
            }
        }
        return isLiked;
    }

    /**
     * Gathers what QaReplyActivity shows: the like count, whether the user liked the question and
     * that like's id (last match, or empty), the question, and the creation time. It also passes
     * the asker's profile URL and name, or an empty image and "Anonymous" when questionedby is
     * null. The reply screen returns as request 202.
     */
    @Override
    public void onClickComment(View v, int position) {
        String like_count = liveQaList.get(position).getLiveQaLikesByQaid() != null ? String.valueOf(liveQaList.get(position).getLiveQaLikesByQaid().size()) : "0";
        String question_id = String.valueOf(liveQaList.get(position).getQaid());
        Intent intent = new Intent(getActivity(), QaReplyActivity.class);
        String like_id_sele="";
        if (liveQaList.get(position).getLiveQaLikesByQaid() != null && liveQaList.get(position).getLiveQaLikesByQaid().size() > 0) {
            boolean isLiked = false;
            for (int i = 0; i < liveQaList.get(position).getLiveQaLikesByQaid().size(); i++) {
                if (liveQaList.get(position).getLiveQaLikesByQaid().get(i).getLikedby() == Integer.parseInt(userid)) {
                    isLiked = true;
                    like_id_sele = String.valueOf(liveQaList.get(position).getLiveQaLikesByQaid().get(i).getLikeid());
                }
            }
            if (isLiked) {
                intent.putExtra("islikedByuser", "yes");
            } else {
                intent.putExtra("islikedByuser", "no");
            }
        } else {
            intent.putExtra("islikedByuser", "no");
        }
        intent.putExtra("reply_qa_id",question_id);
        intent.putExtra("like_count",like_count);
        intent.putExtra("like_id",like_id_sele);

        intent.putExtra("question", liveQaList.get(position).getQuestion());
        if (liveQaList.get(position).getQuestionedby() != null) {
            intent.putExtra("prof_img", liveQaList.get(position).getAppuserByQuestionedby().getProfileurl());
            intent.putExtra("name", liveQaList.get(position).getAppuserByQuestionedby().getUsername());
        }else{
            intent.putExtra("prof_img", "");
            intent.putExtra("name", "Anonymous");
        }
        intent.putExtra("question_time", liveQaList.get(position).getCreatedon());
        intent.putExtra("position",position);
        startActivityForResult(intent, 202);
    }

    /**
     * Toggles the pin locally, then sends the opposite of the old isimportant as "0" or "1". On a
     * 200 the first page reloads quietly, and the sort, which puts pinned rows first, moves the
     * item.
     */
    @Override
    public void onClickPinUnpin(View v, int position) {
        PatchPinUnpin patchPinUnpin=new PatchPinUnpin();
        patchPinUnpin.setQaid(liveQaList.get(position).getQaid());
        if(liveQaList.get(position).getIsimportant()){
            patchPinUnpin.setIsimportant("0");
        }else{
            patchPinUnpin.setIsimportant("1");
        }
        if(liveQaList.get(position).getIsimportant()){
            liveQaList.get(position).setIsimportant(false);

        }else {
            liveQaList.get(position).setIsimportant(true);
        }
        liveQaAdapter.notifyDataSetChanged();
        RequestModel<PatchPinUnpin> requestModel=new RequestModel<>();
        requestModel.add(patchPinUnpin);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // shown keeps the list instance from the time of the tap. On failure the revert runs only
        // if no reload has replaced liveQaList since and position is still in range.
        final LiveQaList shown = liveQaList;
        Call<ResponseBody> call= restApi.updatePinUnpin(requestModel);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if(response.code()==200){
                        String jsonresponse = response.body().string();
                        System.out.println("FirstActivity.onResponse ggfudgfudfgdufg" + jsonresponse);
                        JSONObject jsonObject=new JSONObject(jsonresponse);
                        JSONArray jsonArray=jsonObject.getJSONArray("resource");
                        isLoadingQa=false;
                        current_page_qa=0;
                        getLiveQaForSessionId(selected_session_id,eventid,isPublished,false);
                    }else {
                        // revert the local toggle when the server rejects it
                        if (liveQaList.get(position).getIsimportant()) {
                            liveQaList.get(position).setIsimportant(false);
                        } else {
                            liveQaList.get(position).setIsimportant(true);
                        }
                        liveQaAdapter.notifyDataSetChanged();
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (shown == liveQaList && position < liveQaList.size()) {
                    if (liveQaList.get(position).getIsimportant()) {
                        liveQaList.get(position).setIsimportant(false);
                    } else {
                        liveQaList.get(position).setIsimportant(true);
                    }
                    liveQaAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    //for publish and unpublish the live qa onclick more option is clicking
    @Override
    public void onClickMoreOption(View v, int position) {
        // Asks for confirmation, then flips the question's publish state. On a 200 both counts are
        // refreshed. Any other status or a failure reloads the first page quietly, which shows the
        // row again if the server left it unchanged. The cancel button only dismisses.
        AnimationSet modalInAnim = (AnimationSet)
                OptAnimationLoader.loadAnimation(QuaretroActivity.instance(), R.anim.modal_in);
        // The dialog is built on QuaretroActivity.instance() and cannot be cancelled by the back
        // button. Only its two buttons close it.
        final Dialog dialog = new Dialog(QuaretroActivity.instance(), R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_dialog);
        dialog.show();
        dialog.getWindow().getDecorView().findViewById(android.R.id.content).startAnimation(modalInAnim);
        TextView title = (TextView) dialog.findViewById(R.id.title_logout);
        // This text is replaced straight away by one of the two publish prompts below.
        title.setText(getResources().getString(R.string.are_you_sure_to_exit_event));
        TextView desc_title = (TextView) dialog.findViewById(R.id.confirm_dialog_btn);
        TextView cancel_btn = (TextView) dialog.findViewById(R.id.cancel_dialog_btn);
        if (!color.isEmpty()) {
            desc_title.setBackgroundColor(Color.parseColor(color));
        }

        if(liveQaList.get(position).getIspublished()) {
            title.setText(getResources().getString(R.string.are_you_sure_to_unpublished));
        }else{
            title.setText(getResources().getString(R.string.are_you_sure_to_published));
        }
        desc_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    dialog.dismiss();
                    PatchPublishQa patchPublishQa = new PatchPublishQa();
                    patchPublishQa.setEventid(eventid);
                    patchPublishQa.setQaid(String.valueOf(liveQaList.get(position).getQaid()));
                    if (liveQaList.get(position).getIspublished()) {
                        patchPublishQa.setIspublished("0");
                        // ch_forcnt records the state the question had before the change: "1" when
                        // a published question is being unpublished, "0" otherwise.
                        ch_forcnt="1";
                    } else {
                        patchPublishQa.setIspublished("1");
                        ch_forcnt="0";
                    }
                    RequestModel<PatchPublishQa> requestModel = new RequestModel<>();
                    requestModel.add(patchPublishQa);
                    // The row leaves the list before the request, because after the change it no
                    // longer matches the publish filter being shown.
                    liveQaList.remove(position);
                    liveQaAdapter.notifyItemRemoved(position);
                    // The range change rebinds the rows that moved up, so their bound positions
                    // stay current.
                    liveQaAdapter.notifyItemRangeChanged(position, liveQaList.size());
                    restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                    Call<ResponseBody> call = restApi.updatePublishUnpublish(requestModel);
                    call.enqueue(new Callback<ResponseBody>() {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            try {
                                if (response.code() == 200) {
                                    System.out.println("OpenMagicLinkActivity.onResponse one signal update success");
                                     getPublishCountOnly(selected_session_id,eventid);
                                     getUnpublishCountOnly(selected_session_id,eventid);
                                     // When the last row has just been removed, the page reloads
                                     // with the loader, so the empty view or the next rows appear.
                                     if(liveQaList.size()==0){
                                         getLiveQaForSessionId(selected_session_id,eventid,isPublished,true);
                                     }
                                } else {
                                    current_page_qa=0;
                                    isLoadingQa=false;
                                    getLiveQaForSessionId(selected_session_id,eventid,isPublished,false);
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailure(Call<ResponseBody> call, Throwable t) {
                            current_page_qa=0;
                            isLoadingQa=false;
                            getLiveQaForSessionId(selected_session_id,eventid,isPublished,false);
                        }
                    });
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }
        });
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    //for pollItem is clicking on click of archive
    @Override
    public void onPollItemClick(int position) {
        // Moves a poll between active and archived by sending the opposite isarchived, "0" or "1".
        // The row leaves the list first, because the list shows only one archive state at a time.
        // A 200 keeps that change. Any other status or a failure reloads from offset 0, so the row
        // comes back if the server did not change it.
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        PatchPollItem patchPollItem=new PatchPollItem();
        patchPollItem.setEventid(eventid);
        patchPollItem.setPollid(String.valueOf(pollList.get(position).getPollid()));
        if(pollList.get(position).isIsarchived()) {
            patchPollItem.setIsarchived("0");
        }else{
            patchPollItem.setIsarchived("1");
        }
        RequestModel<PatchPollItem> requestModel=new RequestModel<>();
        requestModel.add(patchPollItem);
        pollList.remove(position);
        pollAdapter.notifyItemRemoved(position);
        pollAdapter.notifyItemRangeChanged(position, pollList.size());
        Call<ResponseBody> call= restApi.updatePollActiveArchive(requestModel);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        System.out.println("OpenMagicLinkActivity.onResponse one signal update success");
                    } else {
                        current_page=0;
                        isLoading=false;
                        getPOllQuestions(isArchieve,false);
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                current_page=0;
                isLoading=false;
                getPOllQuestions(isArchieve,false);
            }
        });
    }

    //for item click in poll for calling the poll dialog is opening
    @Override
    public void onPollMainViewItemClick(int position) {
        // Builds a JSON copy of the poll, including the sessionid the rating panel uses, and picks
        // one of three outcomes from the poll's flags. A poll not yet voted opens the voting
        // dialog. A voted poll with showresult true fetches its results behind progressDialog and
        // opens the dialog in result mode. A voted poll without showresult only shows the
        // already-voted message.
        try {
            System.out.println("PollFragment.onItemClick" + pollList.size());
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("pollid", pollList.get(position).getPollid());
            jsonObject.put("question", pollList.get(position).getQuestion());
            jsonObject.put("option1", pollList.get(position).getOption1());
            jsonObject.put("option2", pollList.get(position).getOption2());
            jsonObject.put("option3", pollList.get(position).getOption3());
            jsonObject.put("option4", pollList.get(position).getOption4());
            jsonObject.put("option5", pollList.get(position).getOption5());
            jsonObject.put("showresult", pollList.get(position).isShowresult());
            jsonObject.put("polltype", pollList.get(position).getPolltype());
            jsonObject.put("sessionid", pollList.get(position).getSessionid());

                // The send methods set isCheckResult after a successful vote, so a poll voted here
                // takes the result or message path on the next tap.
                if(!pollList.get(position).isCheckResult()){
                    openPollDialog(jsonObject, position, "", null);
                }else{
                    if(pollList.get(position).isShowresult()&&pollList.get(position).isCheckResult()) {
                        if(Internet_Conectivity.isConnected()) {
                            progressDialog.show();
                            restApi = TalteTraAPI.getInstance().getService(RestApi.class);
                            Call<ResponseBody> call1 = restApi.getPollResult1("pollResult", eventid, String.valueOf(pollList.get(position).getPollid()));
                            call1.enqueue(new Callback<ResponseBody>() {
                                @Override
                                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    try {
                                        if (response.code() == 200) {
                                            // progressDialog closes on every reply and on failure.
                                            // A 200 whose body fails to parse opens nothing.
                                            progressDialog.dismiss();
                                            String rsponse = response.body().string();
                                            System.out.println("FirstActivity.onResponse polllllll" + rsponse);
                                            try {
                                                JSONObject resultObject = new JSONObject(rsponse);
                                                openPollDialog(jsonObject, position, "result", resultObject);
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        } else {
                                            progressDialog.dismiss();
                                        }
                                    }catch (Exception ex){
                                        ex.printStackTrace();
                                    }
                                }

                                @Override
                                public void onFailure(Call<ResponseBody> call, Throwable t) {
                                    progressDialog.dismiss();
                                }
                            });
                        }else{
                            Toast.makeText(getActivity(), getActivity().getString(R.string.no_internet_msg), Toast.LENGTH_SHORT).show();
                        }
                     }else{
                        Toast.makeText(getActivity(), getResources().getString(R.string.you_have_already_vote_for_polls), Toast.LENGTH_SHORT).show();
                    }
                }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    private void loadDumyQaData(){

    }

    /**
     * Each resume starts a new five-second timer and hides the soft keyboard.
     */
    @Override
    public void onResume() {
        super.onResume();
        startTimer();
        CommonHelperClass.hideSoftKeyboard(getActivity());
    }

    /**
     * Stopping the timer here ends the polling while the fragment is not resumed.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }
}
