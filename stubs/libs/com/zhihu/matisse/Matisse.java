/*
 * Stand-in for Matisse (com.zhihu.matisse), written for this project. forResult opens the
 * stand-in picker MatisseActivity (the app's manifest must declare
 * com.zhihu.matisse.ui.MatisseActivity), which answers in the shape the app's modified Matisse
 * used: extras "extra_result_selection" (ArrayList<Uri>), "extra_result_selection_path"
 * (ArrayList<String>) and "type" = "gal".
 */
package com.zhihu.matisse;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import java.util.Set;

public final class Matisse {

    public static final String EXTRA_RESULT_SELECTION = "extra_result_selection";
    public static final String EXTRA_RESULT_SELECTION_PATH = "extra_result_selection_path";
    public static final String EXTRA_RESULT_TYPE = "type";

    final Activity activity;
    final Fragment fragment;

    private Matisse(Activity activity, Fragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
    }

    public static Matisse from(Activity activity) {
        return new Matisse(activity, null);
    }

    public static Matisse from(Fragment fragment) {
        return new Matisse(fragment.getActivity(), fragment);
    }

    public SelectionCreator choose(Set<MimeType> mimeTypes) {
        return new SelectionCreator(this, mimeTypes);
    }
}
