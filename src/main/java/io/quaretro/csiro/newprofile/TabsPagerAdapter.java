/*
 * Turns the ordered list of tab names built by NewProfile into pager pages. The page count is the
 * list size, each position maps its name to a new profile fragment, and the title is that name
 * with its first letter upper-cased. Position and name stay aligned because all three methods
 * index the one shared list.
 */
package io.quaretro.csiro.newprofile;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import io.quaretro.csiro.R;
import io.quaretro.csiro.newprofile.fragments.ExhibitorProfile;
import io.quaretro.csiro.newprofile.fragments.SpeakerProfile;
import io.quaretro.csiro.newprofile.fragments.SponsorsProfile;
import io.quaretro.csiro.newprofile.fragments.UserProfile;

import java.util.ArrayList;

public class TabsPagerAdapter extends FragmentPagerAdapter {

    @StringRes
    private static final int[] TAB_TITLES = new int[]{R.string.no_user_found_txt, R.string.speaker_txt, R.string.sponsor_txt, R.string.speaker_txt, R.string.sponsor_txt};
    Context context;

    /**
     * Held by reference, so the list must not change while the pager uses it.
     */
    ArrayList<String> tabName;


    public TabsPagerAdapter(Context context, FragmentManager fm, ArrayList<String> tabName) {
        super(fm);
        this.context = context;
        this.tabName = tabName;

    }


    @Override
    @NonNull
    public Fragment getItem(int position) {
        // Matching is exact and case-sensitive. "Personal", "Speaker", "Sponsor" and "Exhibitor"
        // each give a fresh fragment; any other name reaches the default branch.
        String name = tabName.get(position);
        switch (name) {
            case "Personal":
                return UserProfile.newInstance();
            case "Speaker":
                return SpeakerProfile.newInstance();
            case "Sponsor":
                return SponsorsProfile.newInstance();
            case "Exhibitor":
                return ExhibitorProfile.newInstance();
            default:
                return null;
        }
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        System.out.println("tab name ---->" + tabName.get(position));
        CharSequence cs = tabName.get(position);
        // Only the first character changes: "speaker" becomes "Speaker", while "Personal" stays as
        // it is. An empty name would make charAt(0) throw, and NewProfile never adds one.
        return Character.toUpperCase(cs.charAt(0)) + cs.subSequence(1, cs.length()).toString();
    }

    @Override
    public int getCount() {
        return tabName.size();
    }
}
