package io.quaretro.csiro;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.dragankrstic.autotypetextview.AutoTypeTextView;
import com.taltetra.quaretro.RestApi;
import com.google.zxing.integration.android.IntentIntegrator;

import io.quaretro.csiro.adpater.MainGroupEventSearchAdapter;
import io.quaretro.csiro.adpater.MainSearchAdapter;
import io.quaretro.csiro.base.FragmentBaseEnum;
import io.quaretro.csiro.model.MainSearchGroupIdModel;
import io.quaretro.csiro.model.MainSearchModel;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;
import java.util.ArrayList;

public class FirstActivityNew extends AppCompatActivity {

    @BindView(R.id.first_lin)
    LinearLayout first_lin;
    @BindView(R.id.searh_relative)
    RelativeLayout searh_relative;
    @BindView(R.id.rela_quaretro)
    RelativeLayout rela_quaretro_image;
    @BindView(R.id.rela_quaretro_app_container)
    RelativeLayout quaretro_app_container;
    @BindView(R.id.rela_app_event_container)
    RelativeLayout app_event_container;
    @BindView(R.id.app_icon)
    ImageView appIcon;
    @BindView(R.id.edittext_app)
    MontserratEditText edittext_app;
    @BindView(R.id.rela_app_search_section)
    RelativeLayout app_search_section_relative;
    @BindView(R.id.login_txt_btn)
    MontserratTextView login_txt_btn;
    @BindView(R.id.searh_recylcer)
    RecyclerView searh_recylcer;
    @BindView(R.id.group_event_recyclerView)
    RecyclerView group_event_search_recycler;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    @BindView(R.id.try_txt_app)
    MontserratTextView try_txt_app;

    /**
     * These have no initial value, so both lists are null until assigned, unlike event_arrayList,
     * which can be read or appended to from construction.
     */
    ArrayList<MainSearchGroupIdModel> my_event_list, temp_my_event_list;
    @BindView(R.id.info_evt_txt)
    MontserratTextView info_evt_txt;
    @BindView(R.id.edittext)
    MontserratEditText edittext;
    @BindView(R.id.qr_code)
    ImageView qr_code;
    @BindView(R.id.sr1_rela)
    RelativeLayout sr1_rela;
    @BindView(R.id.search_rela1)
    RelativeLayout search_rela1;
    @BindView(R.id.emoji_app)
    ImageView emoji_app;
    @BindView(R.id.info_evt_txt_app)
    MontserratTextView info_evt_txt_app;
    @BindView(R.id.qr_code1)
    ImageView qr_code1;
    @BindView(R.id.profile_rela)
    RelativeLayout profile_rela;
    @BindView(R.id.something_rela)
    RelativeLayout something_rela;
    @BindView(R.id.question_rela)
    RelativeLayout question_rela;
    @BindView(R.id.emoji)
    ImageView emoji;


    /**
     * Same rule as the event lists: null until assigned, whereas arrayList starts empty.
     */
    ArrayList<MainSearchModel> my_list, temp_my_list;
    @BindView(R.id.typing)
    AutoTypeTextView typing;
    @BindView(R.id.try_txt)
    MontserratTextView try_txt;

    @BindView(R.id.firstProgress)
    ProgressBar progressBarLoader;
    @BindView(R.id.no_result_container)
    LinearLayout no_result_container;
    @BindView(R.id.main_rela)
    RelativeLayout main_rela;
    @BindView(R.id.activity_parent_dialog)
    LinearLayout activity_parent_dialog;
    /**
     * All three start as null, so no fragment state is known until one is set.
     */
    FragmentBaseEnum mCurrentFragmentBaseEnum;
    FragmentBaseEnum mFirstFragmentBaseEnum;
    FragmentBaseEnum mLasFragmentBaseEnum;

    MainGroupEventSearchAdapter mainGroupEventSearchAdapter;
    MainSearchAdapter mainSearchAdapter;
    RestApi restApi;
    /**
     * Created with the activity, so these lists start empty rather than null.
     */
    ArrayList<MainSearchModel> arrayList = new ArrayList<>();
    ArrayList<MainSearchGroupIdModel> event_arrayList = new ArrayList<>();
    ArrayList<String> name = new ArrayList<>();

    private IntentIntegrator qrScan;
    private long mLastClickTime = 0;
    /**
     * Scheme prefix for telephone URIs; a number appended after it forms a tel: URI.
     */
    private static final String TEL_PREFIX = "tel:";
}
