/*
 * Searches the current event on the server as the user types and lists the results in one
 * RecyclerView. Each text change calls search, which sends the trimmed text with the stored event
 * id. toRows flattens the JSON answer into Row objects, one heading for each non-empty section
 * followed by one row per item, and ResultAdapter shows them. Each item row keeps its raw JSON
 * node, and open turns that node into the model objects or extras each details screen reads. A
 * reply that arrives after the field's text has changed is dropped.
 */
package io.quaretro.csiro;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.database.DBAccessHelper;
import com.taltetra.quaretro.event.session.Session;
import com.taltetra.quaretro.event.session.SessionColors;
import com.taltetra.quaretro.event.session.SessionUser;
import com.taltetra.quaretro.event.session.SessionUsers;
import com.taltetra.quaretro.event.speaker.Speakers;
import com.taltetra.quaretro.event.sponsor.Sponsor;

import io.quaretro.csiro.exihibitors.ExhibitorDetailsActivity;
import io.quaretro.csiro.schedules.CalenderEventData;
import io.quaretro.csiro.schedules.EventData;
import io.quaretro.csiro.schedules.ScheduleDetailNewChanges;
import io.quaretro.csiro.speaker.SpekaerDetaActivity;
import io.quaretro.csiro.sponsors.SponsorDetailsActivity;
import io.quaretro.csiro.utils.CommonHelperClass;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Searches the whole event (QuaretroActivity.displayGlobalSearch, the search icon of the section
 * screens): what the user types goes to REST globalSearch, and the sessions, speakers, sponsors,
 * exhibitors and attendees whose names hold it are listed under one heading each. A session,
 * speaker, sponsor or exhibitor opens its details screen.
 */
public class GlobalSearchActivity extends AppCompatActivity {

    private static final String TAG = "GlobalSearchActivity";
    /** The response's lists, in the order they are shown. */
    private static final String[] SECTIONS = {"sessions", "speakers", "sponsors", "exhibitors", "attendees"};

    private EditText mSearchField;
    private ProgressBar mProgress;
    private TextView mEmpty;
    /**
     * Created once for the activity's life; setRows replaces its contents in place.
     */
    private final ResultAdapter mAdapter = new ResultAdapter();
    private RestApi restApi;
    /**
     * Ignores JSON fields that the Session and Sponsor models lack, so treeToValue in open does
     * not fail on extra server fields.
     */
    private final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_search);
        restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        CommonHelperClass.setUpScreenHeader(this, R.string.main_search);
        mSearchField = findViewById(R.id.search_field);
        mProgress = findViewById(R.id.search_progress);
        mEmpty = findViewById(R.id.search_empty);
        RecyclerView results = findViewById(R.id.search_results);
        results.setLayoutManager(new LinearLayoutManager(this));
        results.setAdapter(mAdapter);
        mSearchField.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Fires on every keystroke, so every change sends a request. Text made only of
                // spaces trims to empty and clears the list.
                search(s.toString().trim());
            }
        });
    }

    /**
     * Asks the server for the event's matches; an empty text clears the list. Only the answer to
     * the text still in the field is shown.
     */
    private void search(final String key) {
        // Clearing also hides the spinner and the empty text. A reply still on its way for the old
        // text is then dropped by the text check in onResponse.
        if (key.isEmpty()) {
            mProgress.setVisibility(View.GONE);
            mEmpty.setVisibility(View.GONE);
            mAdapter.setRows(new ArrayList<Row>());
            return;
        }
        mProgress.setVisibility(View.VISIBLE);
        String eventId = PrefUtil.getString(this, TalteTraApplication.KEYEVENTID);
        restApi.globalSearch(eventId, key).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Compares the reply's text with the field's current text, not with a request
                // counter. Typing "ab" and then deleting back to "a" drops the "ab" reply, but a
                // reply for the first "a" is still shown if it arrives last. The isFinishing check
                // keeps a closing screen's views untouched.
                if (isFinishing() || !key.equals(mSearchField.getText().toString().trim())) {
                    return;
                }
                mProgress.setVisibility(View.GONE);
                ArrayList<Row> rows = new ArrayList<>();
                try {
                    // A non-200 code, a null body or JSON that cannot be parsed all end in an
                    // empty list, which shows the empty-result text.
                    if (response.code() == 200 && response.body() != null) {
                        rows = toRows(mapper.readTree(response.body().string()));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mAdapter.setRows(rows);
                mEmpty.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Logged every time, but the toast shows only for the text still in the field, and
                // the earlier list stays.
                Log.e(TAG, "search: " + t.getLocalizedMessage());
                if (!isFinishing() && key.equals(mSearchField.getText().toString().trim())) {
                    mProgress.setVisibility(View.GONE);
                    Toast.makeText(GlobalSearchActivity.this, R.string.no_internet_msg, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private ArrayList<Row> toRows(JsonNode root) {
        // Parallel to SECTIONS: headings[i] is the title of the list SECTIONS[i].
        int[] headings = {R.string.main_search_sessions, R.string.main_search_speakers, R.string.main_search_sponsors,
                R.string.main_search_exhibitors, R.string.main_search_attendees};
        ArrayList<Row> rows = new ArrayList<>();
        for (int i = 0; i < SECTIONS.length; i++) {
            // path gives a missing node for an absent key, and its size is 0, so an absent list
            // and an empty list are both skipped, with no heading.
            JsonNode list = root.path(SECTIONS[i]);
            if (list.size() == 0) {
                continue;
            }
            // A heading row has a null section, an empty subtitle and no item. The adapter uses
            // the null section to pick the header layout and to attach no click.
            rows.add(new Row(null, getString(headings[i]), "", null));
            for (JsonNode item : list) {
                rows.add(toRow(SECTIONS[i], item));
            }
        }
        return rows;
    }

    /**
     * Picks the title and subtitle for each section. Any section not matched takes the attendee
     * branch; toRows sends only "attendees" there.
     */
    private static Row toRow(String section, JsonNode item) {
        switch (section) {
            case "sessions":
                return new Row(section, text(item, "title"), join(text(item, "starttime"), text(item, "location")), item);
            case "speakers":
                // First and last name are joined by a space and then trimmed, so a speaker with
                // only the last name "Lee" shows "Lee", not " Lee".
                return new Row(section, (text(item, "firstname") + " " + text(item, "lastname")).trim(),
                        join(text(item, "position"), text(item, "company")), item);
            case "sponsors":
                return new Row(section, text(item, "name"), text(item, "membershiplevel"), item);
            case "exhibitors":
                return new Row(section, text(item, "name"), text(item, "booth"), item);
            default:
                // The attendee's username comes first; the trimmed full name is used only when the
                // username is empty.
                String name = text(item, "username");
                if (name.isEmpty()) {
                    name = (text(item, "firstname") + " " + text(item, "lastname")).trim();
                }
                return new Row(section, name, join(text(item, "jobtitle"), text(item, "institution")), item);
        }
    }

    private static String text(JsonNode item, String field) {
        // A missing field gives the empty default. A value whose text is "null" also becomes "",
        // and numeric fields such as exhibitorid come back as their digits.
        String value = item.path(field).asText("");
        return value.equals("null") ? "" : value;
    }

    /**
     * For example: ("10:00", "Hall A") gives "10:00 | Hall A", ("10:00", "") gives "10:00", and
     * ("", "Hall A") gives "Hall A".
     */
    private static String join(String a, String b) {
        if (a.isEmpty()) {
            return b;
        }
        return b.isEmpty() ? a : a + " | " + b;
    }

    /**
     * Opens the details screen of a found session, speaker, sponsor or exhibitor, the way the
     * section lists do.
     */
    private void open(Row row) {
        // Any parse failure while building a model or an extra is only logged, so tapping such a
        // row does nothing.
        try {
            switch (row.section) {
                case "sessions":
                    // The JSON node is read into a Session so openSession can add its colour and
                    // speaker from the database.
                    openSession(mapper.treeToValue(row.item, Session.class));
                    break;
                case "speakers":
                    Intent speaker = new Intent(this, SpekaerDetaActivity.class);
                    // asInt gives 0 when speakerid is missing or not a number.
                    speaker.putExtra("id", row.item.path("speakerid").asInt());
                    startActivity(speaker);
                    break;
                case "sponsors":
                    // The sponsor is sent both as the whole object and as its id in text under
                    // "sponsors".
                    Sponsor sponsor = mapper.treeToValue(row.item, Sponsor.class);
                    Intent sponsorIntent = new Intent(this, SponsorDetailsActivity.class);
                    sponsorIntent.putExtra("sponsor", sponsor);
                    sponsorIntent.putExtra("sponsors", String.valueOf(sponsor.getSponsorid()));
                    startActivity(sponsorIntent);
                    break;
                case "exhibitors":
                    Intent exhibitor = new Intent(this, ExhibitorDetailsActivity.class);
                    // The exhibitor id goes as text under "Exhibitor", through text(), so a
                    // missing id sends "".
                    exhibitor.putExtra("Exhibitor", text(row.item, "exhibitorid"));
                    startActivity(exhibitor);
                    break;
                // Attendee rows never reach this method, because the adapter gives them no click.
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The session with its colour and speakers from the downloaded event data, as the schedule
     * shows it. An "additional" session opens only for the users it is given to.
     */
    private void openSession(Session session) {
        DBAccessHelper db = DBAccessHelper.instance(getApplicationContext());
        // A session of type "additional" needs a SessionUsers entry that pairs this user's id with
        // the session id. Without one, the user sees the premium toast and stays on this screen.
        if ("additional".equals(session.getSessiontype()) && !isSessionUser(db, session)) {
            Toast.makeText(this, R.string.upgrade_to_premium, Toast.LENGTH_SHORT).show();
            return;
        }
        // The colour id is looked up as text. When colours are found, the first one replaces the
        // session's colour before it is copied into EventData.
        SessionColors colors = db.getSessionColors("" + session.getColorid());
        if (colors != null && colors.size() > 0) {
            session.setColor(colors.get(0));
        }
        // A speaker id of 0 or less skips the lookup, so the speaker name is left empty.
        Speakers main = session.getSpeakerid() > 0 ? db.getSpeakers("" + session.getSpeakerid()) : null;
        EventData data = new EventData();
        if (main != null && main.size() > 0) {
            data.setSpeaker(main.get(0));
            data.setSpeaker_name(main.get(0).getFirstname() + " " + main.get(0).getLastname());
        } else {
            data.setSpeaker_name("");
        }
        data.setSpeakerId(session.getSpeakerid());
        data.setSessionId(String.valueOf(session.getSessionid()));
        data.setTitle(session.getTitle());
        data.setDescription(session.getDescription());
        // Date and StartDate both take the session's start time.
        data.setDate(session.getStarttime());
        data.setStartDate(session.getStarttime());
        data.setEndDate(session.getEndtime());
        data.setLocation(session.getLocation());
        data.setRoom_no(session.getRoom_id());
        data.setSessionColor(session.getColor());
        data.setVideo_link(session.getVideolink());
        data.setFile1(session.getFile1());
        data.setFile2(session.getFile2());
        data.setFile3(session.getFile3());
        data.setFile4(session.getFile4());
        data.setFile5(session.getFile5());
        // Wrapped in CalenderEventData, which is the extra the schedule details screen is given
        // under "CalenderEventData".
        CalenderEventData calenderEventData = new CalenderEventData();
        calenderEventData.setEventData(data);
        Intent intent = new Intent(this, ScheduleDetailNewChanges.class);
        intent.putExtra("CalenderEventData", calenderEventData);
        startActivity(intent);
    }

    /**
     * Returns false when no user id is stored or the table is null. Session ids are compared as
     * text: session 42 matches a SessionUser whose sessionid is "42".
     */
    private boolean isSessionUser(DBAccessHelper db, Session session) {
        SessionUsers users = db.getSessionUsers();
        String userId = PrefUtil.getString(this, TalteTraApplication.KEYUSERID);
        if (users != null && !userId.isEmpty()) {
            for (SessionUser user : users) {
                if (userId.equals(user.getAppuserid()) && String.valueOf(session.getSessionid()).equals(user.getSessionid())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A heading (section null) or a found item of a section. */
    static final class Row {
        final String section;
        final String title;
        final String subtitle;
        final JsonNode item;

        Row(String section, String title, String subtitle, JsonNode item) {
            this.section = section;
            this.title = title;
            this.subtitle = subtitle;
            this.item = item;
        }
    }

    private class ResultAdapter extends RecyclerView.Adapter<ResultAdapter.Holder> {

        private final ArrayList<Row> rows = new ArrayList<>();

        /**
         * Copies the given list, so later changes to newRows do not reach the adapter, then
         * redraws every row.
         */
        void setRows(ArrayList<Row> newRows) {
            rows.clear();
            rows.addAll(newRows);
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // 0 means a heading and 1 means an item; onCreateViewHolder picks the layout from
            // this.
            return rows.get(position).section == null ? 0 : 1;
        }

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int layout = viewType == 0 ? R.layout.global_search_header : R.layout.global_search_row;
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            final Row row = rows.get(position);
            holder.title.setText(row.title);
            // Guarded because findViewById gives null when the inflated layout has no
            // search_row_subtitle view. An empty subtitle is hidden.
            if (holder.subtitle != null) {
                holder.subtitle.setText(row.subtitle);
                holder.subtitle.setVisibility(TextUtils.isEmpty(row.subtitle) ? View.GONE : View.VISIBLE);
            }
            // Headings and attendees get no click. The listener is cleared on purpose, because a
            // recycled holder would otherwise keep the one set for an earlier row.
            if (row.section != null && !row.section.equals("attendees")) {
                holder.itemView.setOnClickListener(v -> open(row));
            } else {
                holder.itemView.setOnClickListener(null);
            }
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            final TextView title;
            final TextView subtitle;

            Holder(View itemView) {
                super(itemView);
                // Both layouts are searched with the same ids, so one Holder class serves headings
                // and items.
                title = itemView.findViewById(R.id.search_row_title);
                subtitle = itemView.findViewById(R.id.search_row_subtitle);
            }
        }
    }
}
