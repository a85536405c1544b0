package io.quaretro.csiro;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.dragankrstic.autotypetextview.AutoTypeTextView;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.PrefUtil;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.jsonmodel.FileWritterJson;
import com.google.firebase.FirebaseApp;
import com.zhihu.matisse.ui.Const;

import io.quaretro.csiro.adpater.MainGroupEventSearchAdapter;
import io.quaretro.csiro.adpater.MainSearchAdapter;
import io.quaretro.csiro.adpater.RecyclerItemClickListener;
import io.quaretro.csiro.friends.addcontacts.ScannerActivity;
import io.quaretro.csiro.model.MainSearchGroupIdModel;
import io.quaretro.csiro.model.MainSearchModel;
import io.quaretro.csiro.signInOption.SignInOptionActivity1;
import io.quaretro.csiro.utils.CommonHelperClass;
import io.quaretro.csiro.utils.MontserratEditText;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.utils.Utils;
import java.util.ArrayList;
import java.util.List;

public class FirstActivityNew extends AppCompatActivity {
    @BindView(R.id.rela_app_event_container)
    RelativeLayout app_event_container;

    @BindView(R.id.main_rela)
    RelativeLayout main_rela;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;


    @BindView(R.id.searh_recylcer)
    RecyclerView searh_recylcer;

    @BindView(R.id.group_event_recyclerView)
    RecyclerView group_event_search_recycler;



    @BindView(R.id.info_evt_txt)
    MontserratTextView info_evt_txt;


    @BindView(R.id.searh_relative)
    RelativeLayout searh_relative;

    @BindView(R.id.something_rela)
    RelativeLayout something_rela;

    @BindView(R.id.sr1_rela)
    RelativeLayout sr1_rela;

    @BindView(R.id.try_txt)
    MontserratTextView try_txt;

    @BindView(R.id.emoji)
    ImageView emoji;

    @BindView(R.id.edittext)
    MontserratEditText edittext;


    @BindView(R.id.edittext_app)
    MontserratEditText edittext_app;

    @BindView(R.id.emoji_app)
    ImageView emoji_app;

    @BindView(R.id.try_txt_app)
    MontserratTextView try_txt_app;

    @BindView(R.id.info_evt_txt_app)
    MontserratTextView info_evt_txt_app;

    @BindView(R.id.no_result_container)
    LinearLayout no_result_container;

    @BindView(R.id.first_lin)
    LinearLayout first_lin;

    @BindView(R.id.qr_code)
    ImageView qr_code;

    @BindView(R.id.qr_code1)
    ImageView qr_code1;

    @BindView(R.id.typing)
    AutoTypeTextView typing;

    @BindView(R.id.app_icon)
    ImageView appIcon;

    @BindView(R.id.activity_parent_dialog)
    LinearLayout activity_parent_dialog;

    @BindView(R.id.rela_quaretro)
    RelativeLayout rela_quaretro_image;

    @BindView(R.id.rela_app_search_section)
    RelativeLayout app_search_section_relative;


    @BindView(R.id.rela_quaretro_app_container)
    RelativeLayout quaretro_app_container;

    @BindView(R.id.search_rela1)
    RelativeLayout search_rela1;

    @BindView(R.id.profile_rela)
    RelativeLayout profile_rela;


    MainSearchAdapter mainSearchAdapter;
    MainGroupEventSearchAdapter mainGroupEventSearchAdapter;


    ArrayList<MainSearchModel> arrayList = new ArrayList<>();
    ArrayList<MainSearchModel> my_list ;
    ArrayList<MainSearchModel> temp_my_list;


    ArrayList<MainSearchGroupIdModel> event_arrayList = new ArrayList<>();
    ArrayList<MainSearchGroupIdModel> my_event_list ;
    ArrayList<MainSearchGroupIdModel> temp_my_event_list;

    RestApi restApi;
    ArrayList<String> name = new ArrayList<>();
    private long mLastClickTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

        }

        restApi = TalteTraAPI.getInstance().getService(RestApi.class);

        setContentView(R.layout.activity_first);

        FirebaseApp.initializeApp(getApplicationContext());
        firebaseDynamicLink();

        FileWritterJson.logout(FirstActivityNew.this);

        System.out.println("first new activity");
        ButterKnife.bind(this);
        name.add("event");
        name.add("conference");

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edittext_app.getWindowToken(), 0);
        if (Build.VERSION.SDK_INT >= 16) {
            ((ViewGroup) findViewById(R.id.main_rela)).getLayoutTransition().enableTransitionType(4);
        }

        appIcon.requestLayout();
        appIcon.setImageDrawable(getResources().getDrawable(R.drawable.lider_banner_img));
        app_search_section_relative.setBackground(getResources().getDrawable(R.drawable.lsp20_home_gradient));
        progressBar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.progress_spinner_tahp));
        app_search_section_relative.setVisibility(View.VISIBLE);
        app_event_container.setVisibility(View.VISIBLE);
        quaretro_app_container.setVisibility(View.GONE);
        rela_quaretro_image.setVisibility(View.GONE);

        profile_rela.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(FirstActivityNew.this, SignInOptionActivity1.class);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left_one, R.anim.slide_in_right_one);
            }
        });

        qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(FirstActivityNew.this, ScannerActivity.class);
                intent.putExtra("search","search");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left_one, R.anim.slide_in_right_one);
            }
        });


        qr_code1.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
                Intent intent=new Intent(FirstActivityNew.this, ScannerActivity.class);
                intent.putExtra("search","search");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_in_left_one, R.anim.slide_in_right_one);

            }
        });
        search_rela1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edittext.requestFocus();
                CommonHelperClass.showKeyBoard(FirstActivityNew.this);
                searh_relative.setVisibility(View.VISIBLE);
                first_lin.setVisibility(View.GONE);
                sr1_rela.setVisibility(View.VISIBLE);

                something_rela.setVisibility(View.VISIBLE);
                try_txt.setText(getResources().getString(R.string.try_searching_txt));
                emoji.setVisibility(View.GONE);
                info_evt_txt.setText(getResources().getString(R.string.search_by_event_name_or_event_code_txt));
                searh_recylcer.setVisibility(View.GONE);
            }
        });

        activity_parent_dialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        my_list = new ArrayList<>();
        temp_my_list = new ArrayList<>();

        my_event_list = new ArrayList<>();
        temp_my_event_list = new ArrayList<>();
        searh_recylcer.setLayoutManager(new LinearLayoutManager(this));
        group_event_search_recycler.setLayoutManager(new LinearLayoutManager(this));
        typing.setTypeface(MontserratTextView.getMontserrato(getApplicationContext(), 1));

        for (int i = 0; i < name.size(); i++) {

            typing.setTypingSpeed(80);
            typing.setTextAutoTyping(name.get(i));
        }

        mainSearchAdapter = new MainSearchAdapter(my_list,this);

        searh_recylcer.setAdapter(mainSearchAdapter);

        mainGroupEventSearchAdapter = new MainGroupEventSearchAdapter(my_event_list,this);
        group_event_search_recycler.setAdapter(mainGroupEventSearchAdapter);



        searh_recylcer.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), searh_recylcer, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {

                    CommonHelperClass.hideSoftKeyboard(FirstActivityNew.this);
                    arrayList = new ArrayList<>();
                    arrayList = mainSearchAdapter.getPhoto_list();
                    final Dialog dialog = new Dialog(FirstActivityNew.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.testing_layout);

                    ImageView bg_image1 = dialog.findViewById(R.id.bg_image1);
                    ImageView icon = dialog.findViewById(R.id.icon);
                    MontserratTextView event_name = (MontserratTextView) dialog.findViewById(R.id.event_name);
                    MontserratTextView event_location = (MontserratTextView) dialog.findViewById(R.id.event_location);
                    MontserratTextView desc_value = (MontserratTextView) dialog.findViewById(R.id.desc_value);
                    MontserratTextView tv_desc_header = (MontserratTextView) dialog.findViewById(R.id.tv_desc_header);
                    WebView desc_webview = (WebView) dialog.findViewById(R.id.desc_webview);
                    MontserratTextView view_more_btn = (MontserratTextView) dialog.findViewById(R.id.view_more_btn);
                    view_more_btn.getBackground().setColorFilter(Color.parseColor("#359bff"),
                            PorterDuff.Mode.SRC_IN);
                    MontserratTextView close_btn = (MontserratTextView) dialog.findViewById(R.id.close_btn);
                    LinearLayout view_location_section = dialog.findViewById(R.id.view_location_section);
                    ProgressBar pbar2 = dialog.findViewById(R.id.pbar2);
                    ProgressBar pbar1 = dialog.findViewById(R.id.pbar1);

                    desc_value.setVisibility(View.GONE);
                    if (!arrayList.get(position).getGroup_number().equals("null")) {
                        String group_number = PrefUtil.getString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYGROUPNUMBER, arrayList.get(position).getGroup_number());
                    }

                    Glide.with(view.getContext()).load("https://api.events.example/api/v2/files/" +
                            arrayList.get(position).getEventcover() + "?api_key=" + "YOUR_API_KEY").apply(new RequestOptions().dontAnimate().dontTransform().placeholder(R.drawable.placeholder)).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {


                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(bg_image1);
                    Glide.with(view.getContext()).load("https://api.events.example/api/v2/files/" +
                            arrayList.get(position).getEventicon() + "?api_key=" + "YOUR_API_KEY").apply(new RequestOptions().dontAnimate().dontTransform().placeholder(R.drawable.placeholder)).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(icon);

                    if (arrayList.get(position).getEventdescription() != null && !arrayList.get(position).getEventdescription().equals("null")
                            && !TextUtils.isEmpty(arrayList.get(position).getEventdescription())) {
                        desc_webview.setVisibility(View.VISIBLE);
                        String img_url = CommonHelperClass.getFormattedHtmlTextWithFont(arrayList.get(position).getEventdescription(), "Montserrat-Light.otf", "#000000");

                        System.out.println("link html---->" + img_url);

                        desc_webview.setWebChromeClient(new FullScrrenWebview());
                        desc_webview.loadDataWithBaseURL(null, img_url, "text/html", "UTF-8", null);
                        desc_webview.getSettings().setJavaScriptEnabled(true);

                        desc_webview.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                                if (url.startsWith("tel:")) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse(url));
                                    startActivity(intent);
                                    return true;
                                } else {
                                    view.loadUrl(url);
                                }
                                return true;
                            }
                        });

                        desc_webview.setVisibility(View.VISIBLE);
                        tv_desc_header.setVisibility(View.VISIBLE);


                    } else {
                        desc_webview.setVisibility(View.GONE);
                        tv_desc_header.setVisibility(View.GONE);
                    }

                    event_name.setText(arrayList.get(position).getEventname());

                    if (arrayList.get(position).getCountry().equalsIgnoreCase("null")) {

                        view_location_section.setVisibility(View.GONE);

                    } else {
                        view_location_section.setVisibility(View.VISIBLE);
                        event_location.setText(arrayList.get(position).getCountry());
                    }


                    if (arrayList.get(position).getIsloginmandatory().equals("true")) {
                        view_more_btn.setText("Login");
                        view_more_btn.setOnClickListener(new View.OnClickListener() {
                            @Override

                            public void onClick(View arg0) {
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO, arrayList.get(position).getEventicon());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTCODE, arrayList.get(position).getEventcode());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTMENULOGO, arrayList.get(position).getMenulogo());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, arrayList.get(position).getThemecolor());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTNAME, arrayList.get(position).getEventname());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES, arrayList.get(position).getChatinvites());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYPOLLBLOCKER, arrayList.get(position).getPollblocker());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWATTENDEESCOUNT, arrayList.get(position).getShowattendeescount());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWADDTIONALVIDEOALWAYS, arrayList.get(position).getShowadditionalvideoalways());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWCONVERTEDTIMEZONE, arrayList.get(position).getShowconvertedtimezone());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISBOTTOMMENUACTIVE, arrayList.get(position).getIsbottommenuactive());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTIMEZONE, arrayList.get(position).getEventtimezone());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYALLOWMULTIPLELOGIN, arrayList.get(position).getAllowmultiplelogin());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSOCIALLOGIN, arrayList.get(position).getSociallogin());


                                Intent intent = new Intent(FirstActivityNew.this, SignInOptionActivity1.class);
                                intent.putExtra("specificevent", "yes");
                                intent.putExtra("isloginmandatory", arrayList.get(position).getIsloginmandatory());
                                intent.putExtra("eventid", arrayList.get(position).getEventid());
                                startActivity(intent);
                                overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
                                CommonHelperClass.hideSoftKeyboard(FirstActivityNew.this);
                                finish();
                            }
                        });
                    } else {
                        view_more_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                if (Utils.isConnected()) {
                                    dialog.dismiss();
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID, arrayList.get(position).getEventid());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO, arrayList.get(position).getEventicon());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTCODE, arrayList.get(position).getEventcode());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTMENULOGO, arrayList.get(position).getMenulogo());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, arrayList.get(position).getThemecolor());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTNAME, arrayList.get(position).getEventname());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES, arrayList.get(position).getChatinvites());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYPOLLBLOCKER, arrayList.get(position).getPollblocker());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWATTENDEESCOUNT, arrayList.get(position).getShowattendeescount());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWADDTIONALVIDEOALWAYS, arrayList.get(position).getShowadditionalvideoalways());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWCONVERTEDTIMEZONE, arrayList.get(position).getShowconvertedtimezone());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISBOTTOMMENUACTIVE, arrayList.get(position).getIsbottommenuactive());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTIMEZONE, arrayList.get(position).getEventtimezone());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYALLOWMULTIPLELOGIN, arrayList.get(position).getAllowmultiplelogin());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSOCIALLOGIN, arrayList.get(position).getSociallogin());


                                    try {
                                        Const.MATISSE_COLOR = arrayList.get(position).getThemecolor();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    Intent intent = new Intent(getApplicationContext(), QuaretroLauncherActivity.class);
                                    startActivity(intent);
                                    finish();

                                } else {
                                    Toast.makeText(FirstActivityNew.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }

                    close_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                        }
                    });

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                    wmlp.copyFrom(dialog.getWindow().getAttributes());
                    wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    wmlp.gravity = Gravity.BOTTOM;

                    if (!dialog.isShowing()) {

                        dialog.show();
                    }

                    wmlp.windowAnimations = R.style.DialogAnimationFromBottom;
                    dialog.getWindow().setAttributes(wmlp);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));


        group_event_search_recycler.addOnItemTouchListener(new RecyclerItemClickListener(getApplicationContext(), group_event_search_recycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {

                    CommonHelperClass.hideSoftKeyboard(FirstActivityNew.this);
                    event_arrayList = new ArrayList<>();
                    event_arrayList = mainGroupEventSearchAdapter.getPhoto_list();
                    final Dialog dialog = new Dialog(FirstActivityNew.this);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.testing_layout);

                    ImageView bg_image1 = dialog.findViewById(R.id.bg_image1);
                    ImageView icon = dialog.findViewById(R.id.icon);
                    MontserratTextView event_name = (MontserratTextView) dialog.findViewById(R.id.event_name);
                    MontserratTextView event_location = (MontserratTextView) dialog.findViewById(R.id.event_location);
                    MontserratTextView desc_value = (MontserratTextView) dialog.findViewById(R.id.desc_value);
                    WebView desc_webview = (WebView) dialog.findViewById(R.id.desc_webview);
                    MontserratTextView view_more_btn = (MontserratTextView) dialog.findViewById(R.id.view_more_btn);
                    MontserratTextView tv_desc_header = (MontserratTextView) dialog.findViewById(R.id.tv_desc_header);
                    view_more_btn.getBackground().setColorFilter(Color.parseColor("#359bff"),
                            PorterDuff.Mode.SRC_IN);
                    MontserratTextView close_btn = (MontserratTextView) dialog.findViewById(R.id.close_btn);
                    LinearLayout view_location_section = dialog.findViewById(R.id.view_location_section);
                    ProgressBar pbar2 = dialog.findViewById(R.id.pbar2);
                    ProgressBar pbar1 = dialog.findViewById(R.id.pbar1);


                    Glide.with(view.getContext()).load("https://api.events.example/api/v2/files/" +
                            event_arrayList.get(position).getEventcover() + "?api_key=" + "YOUR_API_KEY").apply(new RequestOptions().dontAnimate().dontTransform().placeholder(R.drawable.placeholder)).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {


                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(bg_image1);
                    Glide.with(view.getContext()).load("https://api.events.example/api/v2/files/" +
                            event_arrayList.get(position).getEventicon() + "?api_key=" + "YOUR_API_KEY").apply(new RequestOptions().dontAnimate().dontTransform().placeholder(R.drawable.placeholder)).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(icon);

                    if (event_arrayList.get(position).getEventdescription() != null
                            && !event_arrayList.get(position).getEventdescription().equals("null")
                            && !TextUtils.isEmpty(event_arrayList.get(position).getEventdescription())) {
                        String img_url = CommonHelperClass.getFormattedHtmlTextWithFont(event_arrayList.get(position).getEventdescription(), "Montserrat-Light.otf", "#000000");

                        System.out.println("link html---->" + img_url);

                        desc_webview.setWebChromeClient(new FullScrrenWebview());
                        desc_webview.loadDataWithBaseURL(null, img_url, "text/html", "UTF-8", null);
                        desc_webview.getSettings().setJavaScriptEnabled(true);

                        desc_webview.setWebViewClient(new WebViewClient() {
                            @Override
                            public boolean shouldOverrideUrlLoading(WebView view, String url) {


                                if (url.startsWith("tel:")) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse(url));
                                    startActivity(intent);
                                    return true;
                                } else {
                                    view.loadUrl(url);
                                }
                                return true;
                            }
                        });
                        desc_webview.setVisibility(View.VISIBLE);
                        tv_desc_header.setVisibility(View.VISIBLE);
                    } else {
                        desc_webview.setVisibility(View.GONE);
                        tv_desc_header.setVisibility(View.GONE);
                    }

                    event_name.setText(event_arrayList.get(position).getEventname());
                    if (event_arrayList.get(position).getCountry().equalsIgnoreCase("null")) {

                        view_location_section.setVisibility(View.GONE);
                    } else {
                        view_location_section.setVisibility(View.VISIBLE);
                        event_location.setText(event_arrayList.get(position).getCountry());
                    }


                    if (event_arrayList.get(position).getIsloginmandatory().equals("true")) {
                        view_more_btn.setText("Login");
                        view_more_btn.setOnClickListener(new View.OnClickListener() {
                            @Override

                            public void onClick(View arg0) {
                                // ignore repeated taps within 3 seconds
                                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                                    return;
                                }
                                mLastClickTime = SystemClock.elapsedRealtime();
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO, event_arrayList.get(position).getEventicon());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTCODE, event_arrayList.get(position).getEventcode());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTMENULOGO, event_arrayList.get(position).getMenulogo());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, event_arrayList.get(position).getThemecolor());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTNAME, event_arrayList.get(position).getEventname());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES, event_arrayList.get(position).getChatinvites());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYPOLLBLOCKER, event_arrayList.get(position).getPollblocker());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWATTENDEESCOUNT, event_arrayList.get(position).getShowattendeescount());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWADDTIONALVIDEOALWAYS, event_arrayList.get(position).getShowadditionalvideoalways());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWCONVERTEDTIMEZONE, event_arrayList.get(position).getShowconvertedtimezone());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISBOTTOMMENUACTIVE, event_arrayList.get(position).getIsbottommenuactive());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTIMEZONE, event_arrayList.get(position).getEventtimezone());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYALLOWMULTIPLELOGIN, event_arrayList.get(position).getAllowmultiplelogin());
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSOCIALLOGIN, event_arrayList.get(position).getSociallogin());


                                Intent intent = new Intent(FirstActivityNew.this, SignInOptionActivity1.class);
                                intent.putExtra("specificevent", "yes");
                                intent.putExtra("isloginmandatory", event_arrayList.get(position).getIsloginmandatory());
                                intent.putExtra("eventid", event_arrayList.get(position).getEventid());
                                startActivity(intent);
                                overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
                                CommonHelperClass.hideSoftKeyboard(FirstActivityNew.this);
                                finish();
                            }
                        });
                    } else {
                        view_more_btn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {

                                if (SystemClock.elapsedRealtime() - mLastClickTime < 3000) {
                                    return;
                                }
                                mLastClickTime = SystemClock.elapsedRealtime();

                                if (Utils.isConnected()) {
                                    dialog.dismiss();
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTID, event_arrayList.get(position).getEventid());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO, event_arrayList.get(position).getEventicon());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTCODE, event_arrayList.get(position).getEventcode());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTMENULOGO, event_arrayList.get(position).getMenulogo());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, event_arrayList.get(position).getThemecolor());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTNAME, event_arrayList.get(position).getEventname());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYCHATINVITES, event_arrayList.get(position).getChatinvites());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYPOLLBLOCKER, event_arrayList.get(position).getPollblocker());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWATTENDEESCOUNT, event_arrayList.get(position).getShowattendeescount());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWADDTIONALVIDEOALWAYS, event_arrayList.get(position).getShowadditionalvideoalways());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWCONVERTEDTIMEZONE, event_arrayList.get(position).getShowconvertedtimezone());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISBOTTOMMENUACTIVE, event_arrayList.get(position).getIsbottommenuactive());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTIMEZONE, event_arrayList.get(position).getEventtimezone());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYALLOWMULTIPLELOGIN, event_arrayList.get(position).getAllowmultiplelogin());
                                    PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSOCIALLOGIN, event_arrayList.get(position).getSociallogin());

                                    try {
                                        Const.MATISSE_COLOR = event_arrayList.get(position).getThemecolor();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    Intent intent = new Intent(getApplicationContext(), QuaretroLauncherActivity.class);
                                    startActivity(intent);
                                    finish();

                                } else {
                                    Toast.makeText(FirstActivityNew.this, "Please check your internet connection", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }

                    close_btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            dialog.dismiss();
                        }
                    });

                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    dialog.setCanceledOnTouchOutside(true);
                    dialog.setCancelable(true);
                    WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
                    wmlp.copyFrom(dialog.getWindow().getAttributes());
                    wmlp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    wmlp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    wmlp.gravity = Gravity.BOTTOM;

                    if (!dialog.isShowing()) {

                        dialog.show();
                    }

                    wmlp.windowAnimations = R.style.DialogAnimationFromBottom;
                    dialog.getWindow().setAttributes(wmlp);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));



        searh_recylcer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                CommonHelperClass.hideSoftKeyboard(FirstActivityNew.this);
                return false;
            }
        });

        group_event_search_recycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                CommonHelperClass.hideSoftKeyboard(FirstActivityNew.this);
                return false;
            }
        });

        edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, final int count) {

                final String val = edittext.getText().toString().trim().toLowerCase();
                System.out.println("edittext");

                if (!val.isEmpty()) {

                   getSearchResult(val);

                } else {
                    sr1_rela.setVisibility(View.VISIBLE);
                    something_rela.setVisibility(View.VISIBLE);
                    try_txt.setText("Try searching...");
                    info_evt_txt.setText("Search by event name or event code");
                    searh_recylcer.setVisibility(View.GONE);
                    emoji.setVisibility(View.GONE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (edittext.getText().toString().trim().toLowerCase().isEmpty()) {

                    sr1_rela.setVisibility(View.VISIBLE);
                    something_rela.setVisibility(View.VISIBLE);
                    try_txt.setText("Try searching...");
                    info_evt_txt.setText("Search by event name or event code");
                    searh_recylcer.setVisibility(View.GONE);
                    emoji.setVisibility(View.GONE);
                }
            }
        });

        edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searh_recylcer.getVisibility() == View.VISIBLE) {
                        CommonHelperClass.hideSoftKeyboard(FirstActivityNew.this);
                    } else {
                        if (edittext.getText().toString().isEmpty()) {
                            CommonHelperClass.hideSoftKeyboard(FirstActivityNew.this);
                            first_lin.setVisibility(View.VISIBLE);
                            searh_relative.setVisibility(View.GONE);
                            edittext.setText("");
                        } else {
                            CommonHelperClass.hideSoftKeyboard(FirstActivityNew.this);
                        }
                    }
                    handled = true;
                }
                return handled;
            }
        });


        edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        edittext_app.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                final String val = edittext_app.getText().toString().trim().toLowerCase();
                System.out.println("edittext_app");

                if (!val.isEmpty()) {

                    group_event_search_recycler.setVisibility(View.VISIBLE);
                    no_result_container.setVisibility(View.GONE);

                    List<MainSearchGroupIdModel> filteredModelList1 = new ArrayList<>();
                    for (MainSearchGroupIdModel model : my_event_list) {
                        final String title = model.getEventname().toLowerCase();
                        if (title.contains(val) && model.getEventtype().equalsIgnoreCase("public")) {
                            filteredModelList1.add(model);
                        } else if (val.equalsIgnoreCase(model.getEventcode()) && model.getEventtype().equalsIgnoreCase("private")) {
                            filteredModelList1.add(model);
                        } else if (title.contains(val) && model.getEventtype().equalsIgnoreCase("private")) {
                            filteredModelList1.add(model);
                        }
                    }

                    if (filteredModelList1.isEmpty()) {
                        no_result_container.setVisibility(View.VISIBLE);
                        emoji_app.setVisibility(View.VISIBLE);
                        try_txt_app.setText("Sorry! No Events Found");
                        info_evt_txt_app.setText("Please try again searching with another keyword");
                        group_event_search_recycler.setVisibility(View.GONE);

                    } else {

                        no_result_container.setVisibility(View.GONE);
                        emoji_app.setVisibility(View.GONE);
                        try_txt_app.setText("Try searching...");
                        info_evt_txt.setText("Search by event name or event code");
                        group_event_search_recycler.setVisibility(View.VISIBLE);
                    }

                    mainGroupEventSearchAdapter.updateList(filteredModelList1);


                } else {

                    if (my_event_list.size() > 0) {
                        group_event_search_recycler.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
                        mainGroupEventSearchAdapter = new MainGroupEventSearchAdapter(my_event_list, FirstActivityNew.this);
                        group_event_search_recycler.setAdapter(mainGroupEventSearchAdapter);
                        mainGroupEventSearchAdapter.notifyDataSetChanged();
                        no_result_container.setVisibility(View.GONE);
                        group_event_search_recycler.setVisibility(View.VISIBLE);
                    } else {
                        no_result_container.setVisibility(View.VISIBLE);
                        emoji_app.setVisibility(View.VISIBLE);
                        try_txt_app.setText("Sorry! No Event Found");
                        info_evt_txt_app.setText("Event will coming soon");
                        group_event_search_recycler.setVisibility(View.GONE);
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        edittext_app.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (group_event_search_recycler.getVisibility() == View.VISIBLE) {
                        CommonHelperClass.hideSoftKeyboard(FirstActivityNew.this);
                    } else {
                        if (edittext_app.getText().toString().isEmpty()) {
                            CommonHelperClass.hideSoftKeyboard(FirstActivityNew.this);
                            edittext_app.setText("");
                        } else {
                            CommonHelperClass.hideSoftKeyboard(FirstActivityNew.this);
                        }
                    }
                    return true;
                }
                return false;
            }
        });

        edittext_app.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });

        getDataByGroupIdLSP20();


    }

}
