/*
 * Supplies SectionListFragment's hooks for the exhibitor list: title, adapter, the screen-visit
 * REST call with its screen name, and the rows. loadRows builds the rows from the bookmark store
 * or the database and sorts them by name. createAdapter gives the adapter the base class's mRows
 * and this fragment as click listener. A tap therefore returns to onExhibitorClick, which starts
 * ExhibitorDetailsActivity with the id as text.
 */
package io.quaretro.csiro.exihibitors;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.exhibitor.Exhibitor;
import com.taltetra.quaretro.event.exhibitor.Exhibitors;

import io.quaretro.csiro.QuaretroActivity;
import io.quaretro.csiro.QuaretroApplication;
import io.quaretro.csiro.base.SectionListFragment;
import io.quaretro.csiro.bookmark.BookmarkHelper;
import io.quaretro.csiro.webservice.Constant;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import okhttp3.ResponseBody;
import retrofit2.Call;

/**
 * The event's exhibitors by name, with logo and booth (ExhibitorListAdapterNew), read from the
 * local database (QuaretroActivity.displayExhibitor and the home screen's "view all"). With the
 * "bookmark" argument it is the exhibitors tab of the bookmarks screen: the bookmarked
 * exhibitors, without its own header. A tap opens ExhibitorDetailsActivity.
 */
public class NewExhibitorFragment extends SectionListFragment<Exhibitor> implements ExhibitorItemClickListener {

    @Override
    protected String title() {
        return Constant.EXHIBITOR_NAME;
    }

    @Override
    protected RecyclerView.Adapter<?> createAdapter() {
        ExhibitorListAdapterNew adapter = new ExhibitorListAdapterNew(getActivity(), mRows, this, 1);
        // The listener is set again through setClickListener, in addition to the constructor
        // argument.
        adapter.setClickListener(this);
        return adapter;
    }

    @Override
    protected Call<ResponseBody> screenVisit(RestApi restApi, String filter, String details, String eventId, String lastScreen) {
        // Passes the base class's arguments straight through to eventForExhibitors.
        return restApi.eventForExhibitors(filter, details, eventId, lastScreen);
    }

    @Override
    protected String screenName() {
        return "exhibitors";
    }

    @Override
    public void onExhibitorClick(Exhibitor exhibitor) {
        Intent intent = new Intent(getActivity(), ExhibitorDetailsActivity.class);
        // The id goes as decimal text, which passes the details screen's digits-only check.
        intent.putExtra("Exhibitor", String.valueOf(exhibitor.getExhibitorid()));
        startActivity(intent);
    }

    /**
     * All exhibitors, or the bookmarked ones, sorted by name.
     */
    @Override
    protected ArrayList<Exhibitor> loadRows(boolean fromBookmarks) {
        ArrayList<Exhibitor> list = new ArrayList<>();
        if (fromBookmarks) {
            // One row per bookmark entry: the first exhibitor of each entry's Exhibitors.
            for (Exhibitors exhibitors : BookmarkHelper.instance().getExhibitorBookmarks(QuaretroApplication.getAppContext()).values()) {
                list.add(exhibitors.get(0));
            }
        } else {
            Exhibitors exhibitors = DBAccessHelper.instance(QuaretroApplication.getAppContext()).getExhibitors();
            // A null database result leaves the list empty.
            if (exhibitors != null) {
                list.addAll(exhibitors);
            }
        }
        Collections.sort(list, new Comparator<Exhibitor>() {
            @Override
            public int compare(Exhibitor lhs, Exhibitor rhs) {
                // String.valueOf turns a null name into "null", so the comparison never meets
                // null; case is ignored, so "acme" sorts before "Beta".
                return String.valueOf(lhs.getName()).compareToIgnoreCase(String.valueOf(rhs.getName()));
            }
        });
        return list;
    }
}
