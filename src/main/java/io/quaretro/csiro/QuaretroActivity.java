/*
 * Hosts the event's sections as fragments in one container, swapped through showFragment. It runs
 * a side drawer and a bottom bar, both built from the event's enabled tabs. buildMenus turns the
 * tabs into MenuData entries, records names and flags in Constant, and feeds both the drawer
 * adapter and buildBottomBar. openMenu is the shared route from either menu to a display method,
 * keeping main_menu_data, the drawer highlight and the checked bar item in step. Async callbacks
 * check the static sInstance before touching views. Logout clears stored and in-memory state and
 * restarts at the event list.
 */
package io.quaretro.csiro;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.makeramen.roundedimageview.RoundedImageView;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.Event;
import com.taltetra.quaretro.event.eventtab.EventTab;
import com.taltetra.quaretro.event.eventtab.EventTabs;
import com.taltetra.quaretro.jsonmodel.FileWritterJson;

import io.quaretro.csiro.BottomNavigation.CustomBottomNavigationView;
import io.quaretro.csiro.BottomNavigation.CustomeViewShadow;
import io.quaretro.csiro.about.AboutFragment;
import io.quaretro.csiro.bookmark.BookMarkFragmentNew;
import io.quaretro.csiro.exihibitors.NewExhibitorFragment;
import io.quaretro.csiro.maps.MapFragment;
import io.quaretro.csiro.myagenda.MyAgendaActivity2;
import io.quaretro.csiro.news.NewsMainFragment;
import io.quaretro.csiro.speaker.SpeakerFragment1;
import io.quaretro.csiro.sponsors.NewSponsorFragment;
import io.quaretro.csiro.base.BaseActivity;
import io.quaretro.csiro.base.FragmentBaseEnum;
import io.quaretro.csiro.chat.ChatMgr;
import io.quaretro.csiro.dashboard.DashboardActivity;
import io.quaretro.csiro.menu.MenuData;
import io.quaretro.csiro.menu.MenuType;
import io.quaretro.csiro.newprofile.NewProfile;
import io.quaretro.csiro.schedules.NewScheduleOptimizeFragment;
import io.quaretro.csiro.schedules.UpdatedNewScheduleFragment;
import io.quaretro.csiro.signInOption.SignInOptionActivity1;
import io.quaretro.csiro.utils.MontserratTextView;
import io.quaretro.csiro.webservice.Constant;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The event's main screen. It shows one section at a time in base_container, starting with the
 * home screen (OverviewFragment). The side menu (a drawer) and the bottom bar list the sections
 * the event's tabs enable; the side menu also holds the profile, bookmarks, agenda, admin tools,
 * sync and logout.
 */
public class QuaretroActivity extends BaseActivity implements OverviewFragment.PollDialogCallback {

    private static final String TAG = "QuaretroActivity";
    /** The bottom bar holds at most this many sections, around the home button in the middle. */
    private static final int MAX_BOTTOM_SECTIONS = 4;
    /**
     * Item id of the disabled slot under the floating home button. Section items use Menu.FIRST
     * plus the MenuType ordinal, so the two never clash while MenuType has fewer than 999 values.
     */
    private static final int BOTTOM_HOME_SLOT_ID = 1000;

    /**
     * Set first thing in onCreate and cleared in onDestroy only while it still points to this
     * instance, so an older screen's late destroy cannot clear a newer one.
     */
    private static QuaretroActivity sInstance;
    /**
     * Written by setBottomBarVisible together with the preference KEYBOTTOMBAR.
     */
    private static String sBottomVisibility = "GONE";
    /**
     * Static, so it is kept across instances. It is called, not cleared, before each section
     * switch and when the drawer opens.
     */
    private static PopupDismissListener sPopupDismissListener;

    /**
     * The view fields from here to lin_sync are not assigned with findViewById in this class. They
     * are first read in onCreate right after ButterKnife.bind, so that call must fill them by
     * then.
     */
    RecyclerView mRecyclerView;
    ImageView scanner;
    ImageView notification;
    MontserratTextView notificationBadge;
    ImageView setting;
    ImageView iv_cancel;
    MontserratTextView menu_logout;
    ImageView logo;
    ImageView notifications_top;
    MontserratTextView admin_txt;
    ImageView image_admin;
    CustomBottomNavigationView customBottomNavigationView;
    CustomeViewShadow customeViewShadow;
    FloatingActionButton bottom_fab;
    ImageView bottom_placeholder;
    FrameLayout top_noti_frame;
    MontserratTextView notification_count_tv_top;
    LinearLayout side_menu_main;
    MontserratTextView messages_count_tv_top;
    RelativeLayout rela_notification;
    LinearLayout lin_bookmark;
    RelativeLayout rela_messages;
    LinearLayout lin_agenda;
    LinearLayout lin_admin_tools;
    MontserratTextView tools_text;
    LinearLayout lin_event_logout;
    MontserratTextView edit_profile;
    MontserratTextView profile_name;
    RelativeLayout profile_holder;
    RoundedImageView circle_profile_image;
    RelativeLayout rela_layout_text;
    MontserratTextView text_initial;
    LinearLayout lin_sync;

    /**
     * Created with the object, before onCreate; buildMenus fills it and openMenu sets its
     * previousMenuData.
     */
    public NavigationMenuAdapter mNavigationMenuAdapter = new NavigationMenuAdapter();
    /** The entry of the section shown now. */
    public MenuData main_menu_data;
    /** True when the event has a message or chat tab. */
    public boolean isMesageNeedsToShow;

    private DrawerLayout mDrawerLayout;
    private TextView mHeaderTitle;
    private Unbinder mUnbinder;
    private RestApi restApi;
    private final ArrayList<MenuData> mBottomMenus = new ArrayList<>();
    private MenuData mHomeMenuData;
    private int mThemeColor;
    /**
     * Guard for displayLogin: "passed" for two seconds after a sign-in screen is opened, empty
     * otherwise.
     */
    private String pssing = "";
    /** True while openMenu opens the chat section from its menu entry. */
    private boolean mChatEntryChosen;

    /**
     * The main screen alive now, or null when there is none. Set before any fragment attaches.
     */
    public static QuaretroActivity instance() {
        return sInstance;
    }

    /**
     * "VISIBLE" while the bottom bar shows, "GONE" otherwise.
     */
    public static String getBottomVisibility() {
        return sBottomVisibility;
    }

    /**
     * Registers the listener told to close an open popup when the user leaves the section or opens
     * the side menu. A later call replaces it.
     */
    public static void PopupDismissListener(PopupDismissListener listener) {
        sPopupDismissListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Fragments restored by super.onCreate already call instance().
        sInstance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quaretro);
        // Must come before setUpViews and buildMenus, which read the bound views.
        mUnbinder = ButterKnife.bind(this);
        mDrawerLayout = findViewById(R.id.main_drawer);
        mHeaderTitle = findViewById(R.id.base_header_title);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        // Read only here, so a theme stored later by loadEventDataEventSettings colours the bar,
        // the floating button and the drawer only in a new instance.
        mThemeColor = themeColor();

        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(mNavigationMenuAdapter);
        setUpViews();
        // buildMenus has to run before BottomMenuVisibilityCheck, because the bar is shown only
        // when mBottomMenus is not empty.
        buildMenus(eventTabs());
        BottomMenuVisibilityCheck();
        // Shows the stored name at once; callProfileApi replaces it with the server's name and
        // picture when it answers.
        showProfile("", "");
        callProfileApi();
        getUnreadCountMethod();

        // Only on a fresh start. After a restore, the fragment manager brings back the last
        // section and main_menu_data stays null until a menu is chosen. Until then no drawer entry
        // is highlighted, the bar checks the home slot, and back leaves the screen.
        if (savedInstanceState == null) {
            main_menu_data = mHomeMenuData;
            displayOverview();
        }
        // Also runs on a restore, so an intent with the invite extra opens the chat list again.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that getIntent returns the newest intent from now on.
        setIntent(intent);
        handleIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The admin flag and the badge may have changed while another screen was in front.
        updateAdminTools();
        refreshUnreadCount();
    }

    /**
     * Shows the stored unread count, then fetches a signed-in user's chat threads anew (ChatMgr
     * stores them) and shows the count again when they have changed.
     */
    private void refreshUnreadCount() {
        getUnreadCountMethod();
        // Needs both a stored user id and APP_USER_ID. Otherwise only the stored count is shown
        // and no request is made.
        if (isSignedIn() && !TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
            new ChatMgr(this, chatThreads -> {
                // The ChatMgr answer can arrive after this screen was destroyed or replaced; then
                // the badge is left alone.
                if (sInstance == this) {
                    getUnreadCountMethod();
                }
            }).getServerData();
        }
    }

    @Override
    protected void onDestroy() {
        if (sInstance == this) {
            sInstance = null;
        }
        // Set to null after unbinding, so unbind runs at most once.
        if (mUnbinder != null) {
            mUnbinder.unbind();
            mUnbinder = null;
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Order of back: an open drawer closes first, then a section other than home returns home,
        // and only home (or no current section) leaves the screen.
        if (mDrawerLayout.isDrawerOpen(side_menu_main)) {
            mDrawerLayout.closeDrawer(side_menu_main, false);
        } else if (main_menu_data != null && main_menu_data.getMenuType() != MenuType.HOME) {
            // Goes through openMenu, not displayOverview, so main_menu_data, the drawer highlight
            // and the bar selection follow.
            openMenu(mHomeMenuData);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The home screen calls this before it switches to another section.
     */
    @Override
    public void OnApiCall() {
        // Only the badge is refreshed; no request is sent.
        getUnreadCountMethod();
    }

    /**
     * A push about a chat invitation opens the chat list.
     */
    private void handleIntent(Intent intent) {
        // The "invite" extra must hold exactly "invite"; any other value, or none, does nothing.
        if (intent != null && "invite".equals(intent.getStringExtra("invite"))) {
            // mChatEntryChosen is false on this path, so a push always opens the inbox
            // (MessagesFrag).
            displayChatList(Constant.MESSAGE_NAME);
        }
    }

    private void setUpViews() {
        // The menu icon is looked up directly rather than through a bound field.
        findViewById(R.id.base_menu_icon).setOnClickListener(v -> onNavigationMenuIconClick());
        iv_cancel.setOnClickListener(v -> closeNavigationMenu());
        // The floating button acts as the bar's home item; the disabled slot beneath it cannot be
        // tapped.
        bottom_fab.setOnClickListener(v -> openMenu(mHomeMenuData));
        bottom_fab.setBackgroundTintList(ColorStateList.valueOf(mThemeColor));
        customBottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                // Item ids map back through mBottomMenus. An unknown id, such as the home slot's,
                // returns false, so the bar does not select it.
                MenuData menuData = bottomMenuById(item.getItemId());
                if (menuData == null) {
                    return false;
                }
                openMenu(menuData);
                return true;
            }
        });
        // A ColorStateList uses the first entry whose states match, so the checked state must come
        // before the empty default. Swapped, every item would take the unselected colour.
        int[][] states = new int[][]{new int[]{android.R.attr.state_checked}, new int[]{}};
        ColorStateList barColors = new ColorStateList(states, new int[]{mThemeColor, ContextCompat.getColor(this, R.color.main_bar_unselected)});
        customBottomNavigationView.setItemIconTintList(barColors);
        customBottomNavigationView.setItemTextColor(barColors);

        edit_profile.setOnClickListener(v -> openProfile());
        profile_holder.setOnClickListener(v -> openProfile());
        lin_bookmark.setOnClickListener(v -> {
            closeNavigationMenu();
            displayBookmarks();
        });
        lin_agenda.setOnClickListener(v -> {
            closeNavigationMenu();
            displayMyAgenda();
        });
        lin_admin_tools.setOnClickListener(v -> {
            closeNavigationMenu();
            startActivity(new Intent(this, DashboardActivity.class));
        });
        lin_sync.setOnClickListener(v -> syncEventData());
        lin_event_logout.setOnClickListener(v -> openLogoutDialog());

        rela_messages.setOnClickListener(v -> displayChatList(Constant.MESSAGE_NAME));
        // Notifications, the scanner and settings only show a toast with the section's name.
        top_noti_frame.setOnClickListener(v -> showPendingSection(getString(R.string.main_notifications)));
        rela_notification.setOnClickListener(v -> showPendingSection(getString(R.string.main_notifications)));
        scanner.setOnClickListener(v -> showPendingSection(getString(R.string.main_scanner)));
        setting.setOnClickListener(v -> showPendingSection(getString(R.string.main_settings)));

        // The menu logo falls back to the event logo. With neither stored, no image is loaded and
        // the view keeps its layout content.
        String menuLogo = PrefUtil.getString(this, TalteTraApplication.KEYEVENTMENULOGO);
        if (menuLogo.isEmpty()) {
            menuLogo = PrefUtil.getString(this, TalteTraApplication.KEYEVENTLOGO);
        }
        if (!menuLogo.isEmpty()) {
            Glide.with(this).load(fileUrl(menuLogo)).into(logo);
        }
        updateAdminTools();
    }

    /**
     * The event colour stored under "eventtheme", or the default when none (or no colour) is stored.
     */
    private int themeColor() {
        String theme = PrefUtil.getString(this, TalteTraApplication.KEYEVENTTHEME);
        if (!theme.isEmpty()) {
            try {
                return Color.parseColor(theme);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "not a colour: " + theme);
            }
        }
        return ContextCompat.getColor(this, R.color.main_theme_default);
    }

    private static String fileUrl(String name) {
        // For the name "logo.png", the link is INSTANCE_URL followed by "files/logo.png?api_key="
        // and the key.
        return TalteTraApplication.INSTANCE_URL + "files/" + name + "?api_key=" + TalteTraApplication.API_KEY;
    }

    private EventTabs eventTabs() {
        // In-memory tabs come first and the database second. The result can still be null, which
        // buildMenus treats as no tabs.
        EventTabs tabs = QuaretroApplication.getEventData().getEventTabs();
        if (tabs == null) {
            tabs = DBAccessHelper.instance(getApplicationContext()).getEventTabs();
        }
        return tabs;
    }

    /**
     * Builds the side menu and the bottom bar from the enabled tabs, in their order, and records
     * each section's name and presence in Constant. Home always leads the side menu; the bottom
     * bar takes the first four sections it can show, with the home button in its middle.
     */
    private void buildMenus(EventTabs tabs) {
        ArrayList<MenuData> menus = new ArrayList<>();
        // Cleared so that a rebuild from loadDataForEventTabs starts from nothing.
        mBottomMenus.clear();
        mHomeMenuData = null;
        boolean schedule = false, speaker = false, sponsor = false, exhibitor = false, news = false, maps = false;
        boolean social = false, message = false, polls = false, webview = false, about = false;
        if (tabs != null) {
            for (EventTab tab : tabs) {
                // Tabs whose type text MenuType does not know give null and are skipped, like
                // disabled tabs.
                MenuType type = MenuType.fromType(tab.getTabslected());
                if (!tab.getIsenabled() || type == null) {
                    continue;
                }
                // Uses the display name when it is set, or else the raw tab type text.
                String title = TextUtils.isEmpty(tab.getDisplaytabname()) ? tab.getTabslected() : tab.getDisplaytabname();
                switch (type) {
                    case SCHEDULE: Constant.SCHEDULE_NAME = title; schedule = true; break;
                    case SPEAKERS: Constant.SPEAKER_NAME = title; speaker = true; break;
                    case SPONSORS: Constant.SPONSOR_NAME = title; sponsor = true; break;
                    case EXHIBITOR: Constant.EXHIBITOR_NAME = title; exhibitor = true; break;
                    case NEWS: Constant.NEWS_NAME = title; news = true; break;
                    case MAPS: Constant.MAP_NAME = title; maps = true; break;
                    case SOCIAL_FEED: Constant.SOCIAL_NAME = title; social = true; break;
                    // Message and chat share one name and one flag; the later of the two in tab
                    // order sets the name.
                    case MESSAGE:
                    case CHAT: Constant.MESSAGE_NAME = title; message = true; break;
                    case POLLS: Constant.POLL_NAME = title; polls = true; break;
                    // Gallery stores a name but sets no flag.
                    case GALLERY: Constant.GALLERY_NAME = title; break;
                    case WEBVIEW: Constant.WEBVIEW_NAME = title; webview = true; break;
                    // About sets a flag but stores no name in Constant; openMenu passes the
                    // entry's own title instead.
                    case ABOUT: about = true; break;
                    default: break;
                }
                MenuData menuData = newMenuData(type, title, menus.size());
                // A second enabled home tab is skipped, so the side menu holds one home entry and
                // the floating button keeps the first.
                if (type == MenuType.HOME) {
                    if (mHomeMenuData != null) {
                        continue;
                    }
                    mHomeMenuData = menuData;
                }
                menus.add(menuData);
                // The bar keeps the first four bar sections in tab order. For schedule, speakers,
                // maps, chat and sponsors, the first four go to the bar and sponsors appears only
                // in the side menu.
                if (isBottomSection(type) && mBottomMenus.size() < MAX_BOTTOM_SECTIONS) {
                    mBottomMenus.add(menuData);
                }
            }
        }
        // With no enabled home tab, a default home with the resource title is put first, so
        // mHomeMenuData is never null after this.
        if (mHomeMenuData == null) {
            mHomeMenuData = newMenuData(MenuType.HOME, getString(R.string.main_home), 0);
            menus.add(0, mHomeMenuData);
        }
        // Every flag is written on each rebuild, so a tab turned off on the server sets its flag
        // back to false.
        Constant.NEED_TO_SHOW_SCHEDULE = schedule;
        Constant.NEED_TO_SHOW_SPEAKER = speaker;
        Constant.NEED_TO_SHOW_SPONSOR = sponsor;
        Constant.NEED_TO_SHOW_EXHIBITOR = exhibitor;
        Constant.NEED_TO_SHOW_NEWS = news;
        Constant.NEED_TO_SHOW_MAPS = maps;
        Constant.NEED_TO_SHOW_SOCIAL = social;
        Constant.NEED_TO_SHOW_MESSAGE = message;
        Constant.NEED_TO_SHOW_POLL_LIVE_QA = polls;
        Constant.NEED_TO_SHOW_WEBVIEW = webview;
        Constant.NEED_TO_SHOW_ABOUT = about;
        isMesageNeedsToShow = message;

        mNavigationMenuAdapter.setMenus(menus);
        // Rebuilt after the side menu because it reads mBottomMenus, which the loop above filled.
        buildBottomBar();
    }

    private MenuData newMenuData(MenuType type, String title, int position) {
        MenuData menuData = new MenuData();
        menuData.setMenuType(type);
        // The selected type starts as the entry's own type.
        menuData.setSelectedMenuType(type);
        menuData.setTitle(title);
        menuData.setPosition(position);
        switch (type) {
            case SCHEDULE:
                menuData.setIcon(R.drawable.schedule_background);
                menuData.setSelectedIcon(R.drawable.schedule_white);
                break;
            case SPEAKERS:
                menuData.setIcon(R.drawable.speaker_icon_background);
                menuData.setSelectedIcon(R.drawable.speaker_white);
                break;
            case SPONSORS:
                menuData.setIcon(R.drawable.sponson_icon_selector);
                menuData.setSelectedIcon(R.drawable.sponsors_white);
                break;
            case EXHIBITOR:
                menuData.setIcon(R.drawable.partner_icon_background);
                menuData.setSelectedIcon(R.drawable.partners_white);
                break;
            case MAPS:
                menuData.setIcon(R.drawable.map_icon_selector);
                menuData.setSelectedIcon(R.drawable.map_white);
                break;
            case SOCIAL_FEED:
                menuData.setIcon(R.drawable.socialfeed_icon_selector);
                menuData.setSelectedIcon(R.drawable.soicial_feed_white);
                break;
            case MESSAGE:
            case CHAT:
                menuData.setIcon(R.drawable.chat_icon_selector);
                menuData.setSelectedIcon(R.drawable.chat_white);
                break;
            // Home, news, polls, gallery, web view, about and the other types share the generic
            // menu icons.
            default:
                menuData.setIcon(R.drawable.main_menu_icon);
                menuData.setSelectedIcon(R.drawable.main_menu_icon_selected);
                break;
        }
        return menuData;
    }

    /**
     * The sections the bottom bar can hold: those updateNavigationBarState names.
     */
    private static boolean isBottomSection(MenuType type) {
        switch (type) {
            case SCHEDULE:
            case SPEAKERS:
            case SPONSORS:
            case EXHIBITOR:
            case MAPS:
            case SOCIAL_FEED:
            case MESSAGE:
            case CHAT:
                return true;
            default:
                return false;
        }
    }

    private static int bottomItemId(MenuType type) {
        // Menu.FIRST is 1, so a type with ordinal 3 gets id 4. MESSAGE and CHAT get different ids
        // even though they open the same list.
        return Menu.FIRST + type.ordinal();
    }

    private MenuData bottomMenuById(int id) {
        for (MenuData menuData : mBottomMenus) {
            if (bottomItemId(menuData.getMenuType()) == id) {
                return menuData;
            }
        }
        return null;
    }

    /**
     * One item per bottom section and, in the middle, an empty slot under the home button. The
     * slot is checked while home (or a section the bar lacks) is shown.
     */
    private void buildBottomBar() {
        Menu menu = customBottomNavigationView.getMenu();
        // The bar is rebuilt from nothing on each call.
        menu.clear();
        // Integer division places the slot: 4 sections give 2 (A, B, slot, C, D), 3 give 2 (A, B,
        // slot, C), 1 gives 1 (A, slot), and 0 gives 0 (the slot alone).
        int middle = (mBottomMenus.size() + 1) / 2;
        // Runs n + 1 times so the slot can be added even when it comes after the last section.
        for (int i = 0; i <= mBottomMenus.size(); i++) {
            if (i == middle) {
                // Disabled so taps cannot select it, but checkable so selectBottomItem can check
                // it when no bar section is current.
                MenuItem slot = menu.add(Menu.NONE, BOTTOM_HOME_SLOT_ID, i, "");
                slot.setCheckable(true);
                slot.setEnabled(false);
            }
            if (i < mBottomMenus.size()) {
                MenuData menuData = mBottomMenus.get(i);
                // Sections after the slot move up one in order. With four sections, i = 2 gets
                // order 3, because the slot holds order 2.
                MenuItem item = menu.add(Menu.NONE, bottomItemId(menuData.getMenuType()), i < middle ? i : i + 1, menuData.getTitle());
                item.setIcon(menuData.getIcon());
                item.setCheckable(true);
            }
        }
        // Keeps the current section checked after a rebuild.
        selectBottomItem(main_menu_data == null ? null : main_menu_data.getMenuType());
    }

    private void selectBottomItem(MenuType type) {
        Menu menu = customBottomNavigationView.getMenu();
        MenuItem item = null;
        for (MenuData menuData : mBottomMenus) {
            // sameSection lets a MESSAGE bar item be checked while a CHAT section is current, and
            // the reverse.
            if (sameSection(menuData.getMenuType(), type)) {
                item = menu.findItem(bottomItemId(menuData.getMenuType()));
                break;
            }
        }
        if (item == null) {
            // Home, a section the bar lacks, and null all check the slot, so no real item looks
            // current.
            item = menu.findItem(BOTTOM_HOME_SLOT_ID);
        }
        if (item != null) {
            item.setChecked(true);
        }
    }

    /**
     * Message and chat tabs both open the chat list, so they count as one section.
     */
    private static boolean sameSection(MenuType a, MenuType b) {
        if (a == null || b == null) {
            return false;
        }
        boolean aChat = a == MenuType.MESSAGE || a == MenuType.CHAT;
        boolean bChat = b == MenuType.MESSAGE || b == MenuType.CHAT;
        return a == b || (aChat && bChat);
    }

    /**
     * Opens the section of a side menu or bottom bar entry, the way the app's "view all" links do.
     */
    private void openMenu(MenuData menuData) {
        // The drawer closes first, even when the guest check below returns early.
        closeNavigationMenu();
        // Polls and their Q&A are for a signed-in user: a guest gets the sign-in options.
        if (menuData.getMenuType() == MenuType.POLLS && TextUtils.isEmpty(QuaretroApplication.APP_USER_ID)) {
            displayLogin();
            return;
        }
        // Each choice starts the one-device check and a new settings fetch, whose answer may
        // change the bar later. The check just after it sets the bar from the settings stored now.
        allowMultipleLoginCheck();
        loadEventDataEventSettings();
        BottomMenuVisibilityCheck();
        // main_menu_data has to be set before the switch, because displayChatList reads it to
        // choose between the networking screen and the inbox, and to pick the header title.
        mNavigationMenuAdapter.previousMenuData = menuData;
        main_menu_data = menuData;
        switch (menuData.getMenuType()) {
            case HOME: displayOverview(); break;
            case SCHEDULE: displayScheduleByStyle(); break;
            case SPEAKERS: displaySpeakersList(Constant.SPEAKER_NAME); break;
            case SPONSORS: displaySponsors(Constant.SPONSOR_NAME); break;
            case EXHIBITOR: displayExhibitor(Constant.EXHIBITOR_NAME); break;
            case NEWS: displayNews(Constant.NEWS_NAME); break;
            case MAPS: displayMaps(Constant.MAP_NAME); break;
            case SOCIAL_FEED: displaySocialFeedFragment(Constant.SOCIAL_NAME); break;
            case MESSAGE:
            // The flag is read and cleared by displayChatList; it tells a menu choice apart from
            // the messages icon or a push.
            case CHAT: mChatEntryChosen = true; displayChatList(menuData.getTitle()); break;
            case POLLS: displayPolls(Constant.POLL_NAME); break;
            case GALLERY: displayGallery(Constant.GALLERY_NAME); break;
            case WEBVIEW: displayWebView(Constant.WEBVIEW_NAME); break;
            case ABOUT: displayAbout(menuData.getTitle()); break;
            case COMMUNITY: displayCommunityForum(menuData.getTitle()); break;
            case ATTENDEES: displayAttendees(menuData.getTitle()); break;
            default: break;
        }
        // The selection follows the chosen entry even for a section outside the bar, which checks
        // the home slot.
        selectBottomItem(menuData.getMenuType());
        mNavigationMenuAdapter.notifyDataSetChanged();
    }

    /**
     * The schedule view the event settings ask for: the calendar for "calendarview", and for
     * "both" when the user last chose "CalenderView"; the list otherwise.
     */
    private void displayScheduleByStyle() {
        String style = PrefUtil.getString(this, TalteTraApplication.KEYSCHEDULEVIEWSTYLE);
        String chosen = PrefUtil.getString(this, TalteTraApplication.KEYSCHEDULEVIEW);
        // For example, style "both" with the last choice "CalenderView" gives the calendar. "both"
        // with no stored choice, or any style other than these, gives the list.
        if (style.equals("calendarview") || (style.equals("both") && chosen.equals("CalenderView"))) {
            displaySchedules(Constant.SCHEDULE_NAME);
        } else {
            displaySchedulesNormal(Constant.SCHEDULE_NAME);
        }
    }

    private void showFragment(Fragment fragment, FragmentBaseEnum screen) {
        // Any open popup of the section being left is closed first.
        if (sPopupDismissListener != null) {
            sPopupDismissListener.popupDismissCallback();
        }
        // Hides the shared header. The chat and about screens show it again after this call, so
        // their order of calls matters.
        hideBaseHeaderContainer();
        // Records the enum name of the screen now shown.
        QuaretroApplication.CURRENT_FRAGMENT = screen.name();
        // commitAllowingStateLoss lets a switch happen even after the state was saved, for example
        // from a late callback. If the activity is then recreated, that switch is not restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.base_container, fragment).commitAllowingStateLoss();
        mNavigationMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Stands for a section whose screen is not part of the app yet: it names the section.
     */
    private void showPendingSection(String section) {
        Log.i(TAG, "section not available yet: " + section);
        Toast.makeText(this, section, Toast.LENGTH_SHORT).show();
    }

    public void displayOverview() {
        showFragment(new OverviewFragment(), FragmentBaseEnum.OVERVIEW);
    }

    /**
     * The schedule as a calendar.
     */
    public void displaySchedules(String title) {
        showFragment(new UpdatedNewScheduleFragment(), FragmentBaseEnum.SCHEDULE);
    }

    /**
     * The schedule as a list.
     */
    public void displaySchedulesNormal(String title) {
        showFragment(new NewScheduleOptimizeFragment(), FragmentBaseEnum.SCHEDULE);
    }

    public void displaySpeakersList(String title) {
        showFragment(new SpeakerFragment1(), FragmentBaseEnum.SPEAKER);
    }

    public void displaySponsors(String title) {
        showFragment(new NewSponsorFragment(), FragmentBaseEnum.SPONSOR);
    }

    public void displayExhibitor(String title) {
        showFragment(new NewExhibitorFragment(), FragmentBaseEnum.EXHIBITOR);
    }

    public void displayMaps(String title) {
        showFragment(new MapFragment(), FragmentBaseEnum.MAPS_LIST);
    }

    public void displaySocialFeedFragment(String title) {
        showFragment(new io.quaretro.csiro.socialpost.SocialFeedFragment(), FragmentBaseEnum.SOCIAL_FEED);
    }

    /**
     * The community forum, the side menu's entry for the event's "community" tab.
     */
    public void displayCommunityForum(String title) {
        showFragment(new io.quaretro.csiro.forums.community.CommunityForumFragment(), FragmentBaseEnum.COMMUNITY_FORUM);
    }

    /**
     * The attendee directory, the side menu's entry for the event's "attendees" tab.
     */
    public void displayAttendees(String title) {
        showFragment(new io.quaretro.csiro.attendees.AttendeeFragment(), FragmentBaseEnum.ATTENDEE);
    }

    /**
     * The chat section: the networking screen when the event's "chat" entry was chosen, the inbox
     * otherwise (the "message" entry, the messages icon, a chat push). Both tell this screen when
     * their counts change, so the unread badge follows.
     */
    public void displayChatList(String title) {
        // Read once and reset, so only the call that openMenu makes for a chat entry can pick the
        // networking screen.
        boolean chatEntry = mChatEntryChosen;
        mChatEntryChosen = false;
        // Needs both the flag and a current CHAT entry. A MESSAGE entry, the icon or a push opens
        // MessagesFrag.
        if (chatEntry && main_menu_data != null && main_menu_data.getMenuType() == MenuType.CHAT) {
            // The static listener is replaced on each open, and it refreshes the badge whenever
            // the fragment reports new counts.
            io.quaretro.csiro.chat.NetworkFragmentTwo.setListener((newConnectionCount, unreadCount) -> getUnreadCountMethod());
            showFragment(new io.quaretro.csiro.chat.NetworkFragmentTwo(), FragmentBaseEnum.FIND_CONNECTIONS);
            setHeaderTitle(main_menu_data.getTitle());
        } else {
            io.quaretro.csiro.chat.MessagesFrag.setListener((count, s) -> getUnreadCountMethod());
            showFragment(new io.quaretro.csiro.chat.MessagesFrag(), FragmentBaseEnum.CHAT_LIST);
            // The header uses the MESSAGE entry's own title when that entry is current, and
            // otherwise the title passed in.
            setHeaderTitle(main_menu_data != null && main_menu_data.getMenuType() == MenuType.MESSAGE ? main_menu_data.getTitle() : title);
        }
        // Shown after showFragment, which hides it.
        showBaseHeaderContainer();
    }

    public void displayNews(String title) {
        showFragment(new NewsMainFragment(), FragmentBaseEnum.NEWS);
    }

    public void displayPolls(String title) {
        // PollFragment gets the section title passed to it.
        showFragment(new PollFragment(title), FragmentBaseEnum.POLLS);
    }

    public void displayGallery(String title) {
        showFragment(new GalleryFragment(), FragmentBaseEnum.GALLERY);
    }

    public void displayWebView(String title) {
        showFragment(new WebFragment(), FragmentBaseEnum.WEB);
    }

    public void displayBookmarks() {
        showFragment(new BookMarkFragmentNew(), FragmentBaseEnum.BOOKMARKS);
    }

    public void displayMyAgenda() {
        startActivity(new Intent(this, MyAgendaActivity2.class));
    }

    /**
     * Opens the event search (the search icon of the section screens).
     */
    public void displayGlobalSearch() {
        startActivity(new Intent(this, GlobalSearchActivity.class));
    }

    /**
     * The event's about page, under the header that carries its title.
     */
    public void displayAbout(String title) {
        showFragment(new AboutFragment(), FragmentBaseEnum.ABOUT);
        setHeaderTitle(title);
        showBaseHeaderContainer();
    }

    public void setHeaderTitle(String title) {
        mHeaderTitle.setText(title);
    }

    public void changeStatusBarColor(int colorRes) {
        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(this, colorRes));
    }

    /**
     * Opens the sign-in options, at most once per two seconds.
     */
    public void displayLogin() {
        // Taps that come while pssing is set are ignored, so quick repeat taps open one sign-in
        // screen.
        if (TextUtils.isEmpty(pssing)) {
            pssing = "passed";
            startActivity(new Intent(this, SignInOptionActivity1.class));
            overridePendingTransition(R.anim.botom_to_top_anim, R.anim.stay);
            // The Handler posts to this thread's looper. The reset touches only the field, so it
            // is harmless after the screen is gone.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    pssing = "";
                }
            }, 2000);
        }
    }

    /**
     * Opens the side menu. It opens and closes without sliding, so it is open as soon as this
     * returns.
     */
    public void onNavigationMenuIconClick() {
        if (sPopupDismissListener != null) {
            sPopupDismissListener.popupDismissCallback();
        }
        // Admin rows and the badge are refreshed before the drawer shows them.
        updateAdminTools();
        getUnreadCountMethod();
        // false opens the drawer without animation.
        mDrawerLayout.openDrawer(side_menu_main, false);
    }

    private void closeNavigationMenu() {
        // Closing is requested only when the drawer is open.
        if (mDrawerLayout.isDrawerOpen(side_menu_main)) {
            mDrawerLayout.closeDrawer(side_menu_main, false);
        }
    }

    /**
     * Marks the named section ("Schedule", "Speaker", "Sponsor", "Exhibitor", "Maps", "Social",
     * "Message") as the current one in the bottom bar and the side menu.
     */
    public void updateNavigationBarState(String name) {
        MenuType type = null;
        // Any other name, such as "News", leaves the type null, which checks the home slot.
        switch (name) {
            case "Schedule": type = MenuType.SCHEDULE; break;
            case "Speaker": type = MenuType.SPEAKERS; break;
            case "Sponsor": type = MenuType.SPONSORS; break;
            case "Exhibitor": type = MenuType.EXHIBITOR; break;
            case "Maps": type = MenuType.MAPS; break;
            case "Social": type = MenuType.SOCIAL_FEED; break;
            case "Message": type = MenuType.MESSAGE; break;
            default: break;
        }
        selectBottomItem(type);
        // Redraws the side menu, whose highlight comes from main_menu_data.
        mNavigationMenuAdapter.notifyDataSetChanged();
    }

    /**
     * Shows the bottom bar when the event settings turn it on (KEYISBOTTOMMENUACTIVE "true") and
     * the event has sections for it; hides it otherwise.
     */
    public void BottomMenuVisibilityCheck() {
        // equalsIgnoreCase accepts "TRUE" too. A missing setting reads as empty and hides the bar.
        boolean active = PrefUtil.getString(this, TalteTraApplication.KEYISBOTTOMMENUACTIVE).equalsIgnoreCase("true");
        setBottomBarVisible(active && !mBottomMenus.isEmpty());
    }

    /**
     * "HIDE" hides the bottom bar (while a post is written); any other value shows it again as the
     * event settings decide.
     */
    public void BottomBarCallback(String state) {
        // Null, or any text other than "HIDE", brings back the visibility from the settings.
        if ("HIDE".equals(state)) {
            setBottomBarVisible(false);
        } else {
            BottomMenuVisibilityCheck();
        }
    }

    private void setBottomBarVisible(boolean visible) {
        int visibility = visible ? View.VISIBLE : View.GONE;
        // The bar, its shadow, the floating home button and the placeholder always change
        // together.
        customBottomNavigationView.setVisibility(visibility);
        customeViewShadow.setVisibility(visibility);
        bottom_fab.setVisibility(visibility);
        bottom_placeholder.setVisibility(visibility);
        sBottomVisibility = visible ? "VISIBLE" : "GONE";
        // Stored through the application context as "visible" or empty text.
        PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYBOTTOMBAR, visible ? "visible" : "");
    }

    /**
     * Refreshes the unread-message badge from the chat threads stored last (ChatMgr's unread
     * count).
     */
    public void getUnreadCountMethod() {
        // The stored text count wins. The application's number is used only when the text is empty
        // and the number is above 0: text "" with number 3 shows "3".
        String count = QuaretroApplication.getUnreadCount();
        if (TextUtils.isEmpty(count) && QuaretroApplication.getInstance() != null
                && QuaretroApplication.getInstance().getUnreadCountForMsg() > 0) {
            count = "" + QuaretroApplication.getInstance().getUnreadCountForMsg();
        }
        setBadge(messages_count_tv_top, count);
    }

    private static void setBadge(TextView badge, String count) {
        badge.setText(count);
        // Empty text hides the badge.
        badge.setVisibility(TextUtils.isEmpty(count) ? View.GONE : View.VISIBLE);
    }

    private void updateAdminTools() {
        // Any stored value other than "true" in any case hides both the admin heading and its
        // entry.
        int visibility = PrefUtil.getString(this, TalteTraApplication.KEYISADMIN).equalsIgnoreCase("true") ? View.VISIBLE : View.GONE;
        admin_txt.setVisibility(visibility);
        lin_admin_tools.setVisibility(visibility);
    }

    private boolean isSignedIn() {
        // Being signed in here means a stored user id, not APP_USER_ID.
        return !PrefUtil.getString(this, TalteTraApplication.KEYUSERID).isEmpty();
    }

    private void openProfile() {
        closeNavigationMenu();
        if (isSignedIn()) {
            startActivity(new Intent(this, NewProfile.class));
        } else {
            displayLogin();
        }
    }

    /**
     * Name, picture (or initial) and the profile link of the side menu; a guest gets the sign-in
     * link.
     */
    private void showProfile(String name, String picture) {
        if (!isSignedIn()) {
            profile_name.setText(R.string.main_guest);
            edit_profile.setText(R.string.main_sign_in);
            text_initial.setText("");
            circle_profile_image.setVisibility(View.GONE);
            rela_layout_text.setVisibility(View.VISIBLE);
            return;
        }
        // An empty name falls back to the stored name. The initial is its first character in upper
        // case, so "maria" gives "M".
        if (name.isEmpty()) {
            name = PrefUtil.getString(this, TalteTraApplication.KEYUSERNAME);
        }
        profile_name.setText(name);
        edit_profile.setText(R.string.main_edit_profile);
        text_initial.setText(name.isEmpty() ? "" : name.substring(0, 1).toUpperCase());
        // The text "null" counts as no picture.
        if (picture.isEmpty() || picture.equals("null")) {
            circle_profile_image.setVisibility(View.GONE);
            rela_layout_text.setVisibility(View.VISIBLE);
        } else {
            rela_layout_text.setVisibility(View.GONE);
            circle_profile_image.setVisibility(View.VISIBLE);
            Glide.with(this).load(fileUrl(picture)).into(circle_profile_image);
        }
    }

    /**
     * Reloads the signed-in user's name and picture from the server into the side menu.
     */
    public void callProfileApi() {
        if (!isSignedIn()) {
            showProfile("", "");
            return;
        }
        // A user id of 42 gives the filter "(appuserid=42)".
        String filter = "(appuserid=" + PrefUtil.getString(this, TalteTraApplication.KEYUSERID) + ")";
        restApi.profileDetail(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // isFinishing is checked before the views are touched. A non-200 code, an
                    // empty resource list or a parse error leaves the side menu as it was.
                    if (response.code() == 200 && !isFinishing()) {
                        JSONArray resource = new JSONObject(response.body().string()).getJSONArray("resource");
                        if (resource.length() > 0) {
                            JSONObject user = resource.getJSONObject(0);
                            String name = user.optString("username", "");
                            // A real name is stored for the next start. Empty or "null" is turned
                            // into "", so showProfile falls back to the name already stored.
                            if (!name.isEmpty() && !name.equals("null")) {
                                PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYUSERNAME, name);
                            } else {
                                name = "";
                            }
                            showProfile(name, user.optString("profileurl", ""));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "profile: " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches the event settings, as the launchers do, and stores them in preferences; the bottom
     * bar then follows the new setting.
     */
    public void loadEventDataEventSettings() {
        String filterQuery = "(eventid=" + PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID) + ")";
        restApi.eventdataEventSettings(filterQuery).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        JSONArray resourceArray = new JSONObject(response.body().string()).getJSONArray("resource");
                        for (int i = 0; i < resourceArray.length(); i++) {
                            JSONObject resource = resourceArray.getJSONObject(i);
                            // Only the first settings object of each event entry is read. With
                            // several entries, the last entry's values are the ones left in
                            // preferences.
                            JSONObject settings = resource.getJSONArray("eventsettings_by_eventid").getJSONObject(0);
                            // getBoolean and getString throw when a key is missing. That skips the
                            // remaining writes and the bar check, while the values already written
                            // stay.
                            Constant.OPEN_REGISTRATION = resource.getBoolean("allowopenregistration");
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSHOWCONVERTEDTIMEZONE, resource.getString("showconvertedtimezone"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISBOTTOMMENUACTIVE, settings.getString("isbottommenuactive"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYALLOWMULTIPLELOGIN, settings.getString("allowmultiplelogin"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTIMEZONE, resource.getString("eventtimezone"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTTHEME, resource.getString("themecolor"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYEVENTLOGO, resource.getString("eventicon"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYISLOGINMANDATORY, settings.getString("isloginmandatory"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSOCIALLOGIN, resource.getString("sociallogin"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEPIXELHEIGHT, settings.getString("schedulepixelheight"));
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYSCHEDULEVIEWSTYLE, settings.getString("scheduleviewstyle"));
                        }
                        // Only the live screen updates its bar; a finished instance's callback
                        // just stores the settings.
                        if (sInstance == QuaretroActivity.this) {
                            BottomMenuVisibilityCheck();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "event settings: " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Fetches the event's tabs, as the launchers do (message flags and KEYMESSAGETAB), and rebuilds
     * the side menu and the bottom bar from them.
     */
    public void loadDataForEventTabs() {
        String filterQuery = "(eventid=" + PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYEVENTID) + ")";
        restApi.getEventTabs(filterQuery).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        ObjectMapper objectMapper = new ObjectMapper();
                        // ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT lets an empty JSON array stand where
                        // an object is expected.
                        objectMapper.enable(DeserializationFeature.ACCEPT_EMPTY_ARRAY_AS_NULL_OBJECT);
                        JsonNode rootNode = objectMapper.readTree(response.body().string());
                        // Without a "resource" key, get returns null and toString throws; the
                        // catch only logs it.
                        EventTabs eventTabs = objectMapper.readValue(rootNode.get("resource").toString(), EventTabs.class);
                        if (eventTabs != null && eventTabs.size() > 0) {
                            boolean isMessageFound = false;
                            for (EventTab tab : eventTabs) {
                                // A message or chat tab counts only when enabled, and one such tab
                                // is enough.
                                if ((tab.getTabslected().equals(MenuType.MESSAGE.type()) || tab.getTabslected().equals(MenuType.CHAT.type())) && tab.getIsenabled()) {
                                    isMessageFound = true;
                                }
                            }
                            // The message flags and the in-memory tabs are updated even when this
                            // screen is no longer the live one.
                            Constant.ISNEEDTOSHOWMESSAGE_IN_PROFILE_OVER = isMessageFound;
                            PrefUtil.putString(TalteTraApplication.getAppContext(), TalteTraApplication.KEYMESSAGETAB, isMessageFound ? "true" : "false");
                            // Kept in memory so that eventTabs() in a later onCreate finds them
                            // before the database.
                            QuaretroApplication.getEventData().setEventTabs(eventTabs);
                            if (sInstance == QuaretroActivity.this) {
                                buildMenus(eventTabs);
                                BottomMenuVisibilityCheck();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "event tabs: " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * When the event allows one device per user only (KEYALLOWMULTIPLELOGIN not "true"), checks
     * that the device the server recorded at sign-in is this one, and logs out when it is not.
     */
    public void allowMultipleLoginCheck() {
        final String userId = PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYUSERID);
        // Guests are skipped, and so are events whose setting is "true". Any other value, empty
        // included, runs the check.
        if (userId.isEmpty() || PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYALLOWMULTIPLELOGIN).equals("true")) {
            return;
        }
        final String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        restApi.getAppuserData("(appuserid=" + userId + ")").enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        JSONArray resource = new JSONObject(response.body().string()).getJSONArray("resource");
                        if (resource.length() > 0) {
                            String loginDeviceId = resource.getJSONObject(0).optString("logindeviceid", "");
                            // With no device recorded (empty or "null"), the user is never logged
                            // out.
                            boolean recorded = !loginDeviceId.isEmpty() && !loginDeviceId.equals("null");
                            // Logs out only when the recorded device differs and this is still the
                            // live screen. The stored user must also still be the one asked about,
                            // so a late reply for an earlier account has no effect.
                            if (recorded && !loginDeviceId.equals(androidId) && sInstance == QuaretroActivity.this
                                    && userId.equals(PrefUtil.getString(getApplicationContext(), TalteTraApplication.KEYUSERID))) {
                                Toast.makeText(QuaretroActivity.this, R.string.multiple_device_login_msg, Toast.LENGTH_LONG).show();
                                logout();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "login device: " + t.getLocalizedMessage());
            }
        });
    }

    /**
     * Downloads the event again: the refresh launcher syncs the data and reopens this screen.
     */
    private void syncEventData() {
        closeNavigationMenu();
        // finish after the start, so the refresh launcher replaces this screen instead of leaving
        // it behind.
        startActivity(new Intent(this, QuaretroLauncherActivityRefresh.class));
        finish();
    }

    private void openLogoutDialog() {
        final Dialog dialog = new Dialog(this, R.style.alert_dialog2);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.layout_dialog);
        ((TextView) dialog.findViewById(R.id.title_logout)).setText(R.string.main_logout_confirm);
        TextView confirm = dialog.findViewById(R.id.confirm_dialog_btn);
        // The confirm button uses the theme colour read in onCreate.
        confirm.setBackgroundColor(mThemeColor);
        confirm.setOnClickListener(v -> {
            dialog.dismiss();
            logout();
        });
        dialog.findViewById(R.id.cancel_dialog_btn).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Leaves the event: clears the database tables, the cached files, the preferences and the data
     * held in memory, then returns to the event list.
     */
    private void logout() {
        closeNavigationMenu();
        // Clears the database, then the cached JSON files, then preferences, then the in-memory
        // statics and the application's lists.
        DBAccessHelper.instance(getApplicationContext()).logOut();
        FileWritterJson.logout(getApplicationContext());
        PrefUtil.clearString(getApplicationContext());
        QuaretroApplication.APP_USER_ID = "";
        TalteTraApplication.SESSION_TOKEN = "";
        TalteTraApplication.IS_LOGIN = false;
        TalteTraApplication.EVENT_ID = "";
        Constant.OPEN_REGISTRATION = false;
        // The in-memory event is replaced with an empty one.
        QuaretroApplication.updateEvent(new Event());
        QuaretroApplication app = QuaretroApplication.getInstance();
        if (app != null) {
            app.setSpeakers(null);
            app.setSponsors(null);
            app.setSocialFeeds(null);
            app.setInterests(null);
            app.setUnreadCountForMsg(0);
        }
        Intent intent = new Intent(this, FirstActivityNew.class);
        // NEW_TASK with CLEAR_TASK removes every activity of the task, so back cannot return to
        // the event.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * The side menu's section list. The entry of the section shown now (main_menu_data) is drawn
     * selected.
     */
    public class NavigationMenuAdapter extends RecyclerView.Adapter<NavigationMenuAdapter.MenuViewHolder> {

        /** The entry last chosen in a menu. */
        public MenuData previousMenuData;
        /**
         * Holds a copy filled by setMenus; buildMenus is the only caller.
         */
        private final ArrayList<MenuData> menus = new ArrayList<>();

        void setMenus(ArrayList<MenuData> newMenus) {
            menus.clear();
            menus.addAll(newMenus);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public MenuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new MenuViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.main_menu_row, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull MenuViewHolder holder, int position) {
            final MenuData menuData = menus.get(position);
            // The highlight comes from main_menu_data through sameSection, so a message entry is
            // drawn selected while the chat section is shown.
            boolean selected = main_menu_data != null && sameSection(main_menu_data.getMenuType(), menuData.getMenuType());
            holder.title.setText(menuData.getTitle());
            holder.icon.setImageResource(selected ? menuData.getSelectedIcon() : menuData.getIcon());
            holder.title.setTextColor(ContextCompat.getColor(QuaretroActivity.this, selected ? R.color.main_menu_text_selected : R.color.main_menu_text));
            // Icon, colour, background and selection are set on both branches, because holders are
            // recycled between entries.
            holder.itemView.setBackgroundColor(selected ? mThemeColor : Color.TRANSPARENT);
            holder.itemView.setSelected(selected);
            // Each bind sets a new listener that keeps its own entry, so a recycled row opens the
            // entry it shows now.
            holder.itemView.setOnClickListener(v -> openMenu(menuData));
        }

        @Override
        public int getItemCount() {
            return menus.size();
        }

        class MenuViewHolder extends RecyclerView.ViewHolder {
            final ImageView icon;
            final TextView title;

            MenuViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.main_menu_row_icon);
                title = itemView.findViewById(R.id.main_menu_row_title);
            }
        }
    }
}
