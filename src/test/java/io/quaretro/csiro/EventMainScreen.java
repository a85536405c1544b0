package io.quaretro.csiro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import io.quaretro.csiro.newprofile.NewProfile;
import io.quaretro.csiro.signInOption.EmailLogIn;
import io.quaretro.csiro.signInOption.SignInOptionActivity1;

import java.time.Duration;

/**
 * Brings the app, as a user does, to the main screen of "Open Science Day 2031" (event 501, no
 * login needed, open registration): the launch, the event list, the event's download, and if
 * asked the sign-in by e-mail (the profile screen the sign-in opens goes back to the main screen).
 */
final class EventMainScreen {

    /** The lifecycle of the main screen openAs opened last (to pause and resume it). */
    static ActivityController<QuaretroActivity> controller;

    private EventMainScreen() {
    }

    /** The main screen of event 501 for a guest. */
    static QuaretroActivity openAsGuest() {
        SplashOneActivity splash = Robolectric.buildActivity(SplashOneActivity.class).setup().get();
        FirstActivityNew first = AppTestSupport.follow(splash, FirstActivityNew.class, 10000);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(first.findViewById(R.id.group_event_recyclerView))
                .contains("Members Summit 2031"), 15000));
        AppTestSupport.tapRow(first.findViewById(R.id.group_event_recyclerView), "Open Science Day 2031");
        // The dialog's button ignores taps within 3 s (of the app's clock) of the one before.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        ShadowDialog.getLatestDialog().findViewById(R.id.view_more_btn).performClick();
        QuaretroLauncherActivity launcher = AppTestSupport.follow(first, QuaretroLauncherActivity.class, 5000);
        QuaretroActivity main = AppTestSupport.follow(launcher, QuaretroActivity.class, 30000);
        assertTrue(AppTestSupport.waitFor(() -> AppTestSupport.texts(main.getWindow().getDecorView())
                .contains("Open Science Day 2031"), 15000));
        return main;
    }

    /** The main screen of event 501 for the attendee with this e-mail, signed in from the side menu. */
    static QuaretroActivity openAs(String email) {
        QuaretroActivity guest = openAsGuest();
        guest.findViewById(R.id.edit_profile).performClick();
        SignInOptionActivity1 options = AppTestSupport.follow(guest, SignInOptionActivity1.class, 5000);
        options.findViewById(R.id.login_btn_email).performClick();
        EmailLogIn login = AppTestSupport.follow(options, EmailLogIn.class, 5000);
        ((EditText) login.findViewById(R.id.et_magic_email)).setText(email);
        login.findViewById(R.id.send_arrow).performClick();
        NewProfile profile = AppTestSupport.follow(login, NewProfile.class, 15000);
        AppTestSupport.idle(500);
        profile.onBackPressed();
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(QuaretroActivity.class.getName(), next.getComponent().getClassName());
        controller = Robolectric.buildActivity(QuaretroActivity.class, next).setup();
        AppTestSupport.idle(500);
        return controller.get();
    }

    /** Opens a section from the side menu, as a user does. */
    static Fragment openSection(QuaretroActivity main, String title) {
        main.findViewById(R.id.base_menu_icon).performClick();
        RecyclerView menu = main.findViewById(R.id.menu_list);
        View entry = null;
        for (int i = 0; entry == null && i < menu.getAdapter().getItemCount(); i++) {
            menu.scrollToPosition(i);
            AppTestSupport.idle(50);
            entry = find(menu, title);
        }
        AppTestSupport.tap(entry);
        AppTestSupport.idle(500);
        return main.getSupportFragmentManager().findFragmentById(R.id.base_container);
    }

    /** The shown text view reading exactly this text. */
    static TextView find(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
