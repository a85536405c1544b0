/*
 * Builds a profile screen of four swipeable tabs (Personal, Speaker, Sponsor, Exhibitor), with a
 * pager adapter receiving the tab titles and the child fragment manager. The tab strip is linked
 * to the pager so that tapping a tab and swiping stay in step. A stored event theme color, when
 * present, recolors the tab strip, app bar and toolbar. A menu icon, if the layout has one,
 * forwards taps to the shared activity's navigation menu.
 */
package io.quaretro.csiro.newprofile.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.taltetra.PrefUtil;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.R;
import io.quaretro.csiro.newprofile.TabsPagerAdapter;

import java.util.ArrayList;

public class NewProfileBase extends Fragment {

    public NewProfileBase() {
        // Required empty public constructor
    }

    public static NewProfileBase newInstance() {
        return new NewProfileBase();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_new_profile_base, container, false);
        Toolbar toolbar = v.findViewById(R.id.toolbar);
        // The order of this list sets the page order, since the adapter takes it as the tab
        // titles.
        ArrayList<String> tabName = new ArrayList<>();
        tabName.add("Personal");
        tabName.add("Speaker");
        tabName.add("Sponsor");
        tabName.add("Exhibitor");

        // The child fragment manager ties the tab pages' fragments to this fragment rather than to
        // the activity.
        TabsPagerAdapter tabsPagerAdapter = new TabsPagerAdapter(getContext(), getChildFragmentManager(), tabName);

        ViewPager viewPager = (ViewPager) v.findViewById(R.id.view_pager);
        viewPager.setAdapter(tabsPagerAdapter);

        TabLayout tabLayout = (TabLayout) v.findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

        AppBarLayout appBar = v.findViewById(R.id.app_bar_Profile);
        // Recoloring is skipped when no theme is stored; a stored value must be a string
        // Color.parseColor accepts, such as "#RRGGBB", or parsing throws.
        if (!PrefUtil.getString(getContext(), "eventtheme").isEmpty()) {
            String theme = PrefUtil.getString(getContext(), "eventtheme");
            tabLayout.setSelectedTabIndicatorColor(Color.parseColor(theme));
            tabLayout.setBackgroundColor(Color.parseColor(theme));
            appBar.setBackgroundColor(Color.parseColor(theme));
            toolbar.setBackgroundColor(Color.parseColor(theme));
        }

        // Assign nav menu event
        ImageView menu = v.findViewById(R.id.menu_icon);
        // The null check lets layouts without a menu icon still build the screen.
        if (menu != null) {
            menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    QuaretroActivity.instance().onNavigationMenuIconClick();
                }
            });
        }
        return v;
    }
}
