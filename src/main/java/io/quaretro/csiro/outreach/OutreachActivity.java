/*
 * Lists the current event's attendees and opens an e-mail to one of them on tap. loadAttendees()
 * asks the REST service for the app users of the stored event id. When the response is 200, it
 * replaces mAttendees with the raw JSON objects and refreshes the adapter. The adapter reads each
 * row's name, e-mail and check-in state directly from those objects. The empty message is shown
 * whenever the list is still empty after a response, and also when the request fails.
 */
package io.quaretro.csiro.outreach;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.RestApi;

import io.quaretro.csiro.R;
import io.quaretro.csiro.utils.CommonHelperClass;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The admin's outreach list (dashboard tile): the event's registered attendees (REST
 * getAppuserTable) with their e-mail and whether they have checked in; a tap writes them an
 * e-mail.
 */
public class OutreachActivity extends AppCompatActivity {

    private static final String TAG = "OutreachActivity";

    /**
     * Raw user objects from the last successful response; filled and cleared only in the response
     * callback.
     */
    private final ArrayList<JSONObject> mAttendees = new ArrayList<>();
    private RecyclerView.Adapter<AttendeeHolder> mAdapter;
    private TextView mEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outreach);
        ((TextView) findViewById(R.id.scr_header_title)).setText(R.string.main_outreach);
        CommonHelperClass.setUpScreenHeader(this, 0);
        mEmpty = findViewById(R.id.outreach_empty);
        RecyclerView list = findViewById(R.id.outreach_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new RecyclerView.Adapter<AttendeeHolder>() {
            @NonNull
            @Override
            public AttendeeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new AttendeeHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.outreach_row, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull AttendeeHolder holder, int position) {
                final JSONObject user = mAttendees.get(position);
                // When username is empty or the text "null", first and last names are joined and
                // trimmed; firstname "Ann" with an empty lastname gives "Ann".
                String name = user.optString("username", "");
                if (name.isEmpty() || name.equals("null")) {
                    name = (user.optString("firstname", "") + " " + user.optString("lastname", "")).trim();
                }
                // Check-in counts when the field is "1" or, in any case, "true"; the e-mail line
                // then reads "email | checked-in label".
                String checkedIn = user.optString("checkedin", "");
                holder.name.setText(name);
                holder.email.setText(checkedIn.equals("1") || checkedIn.equalsIgnoreCase("true")
                        ? user.optString("email") + " | " + getString(R.string.main_outreach_checked_in) : user.optString("email"));
                // The row's e-mail is captured per bind, so a recycled holder always opens the
                // address of its current row.
                holder.itemView.setOnClickListener(v -> writeTo(user.optString("email")));
            }

            @Override
            public int getItemCount() {
                return mAttendees.size();
            }
        };
        list.setAdapter(mAdapter);
        loadAttendees();
    }

    private void loadAttendees() {
        // The filter takes the form "(eventid=12)" for event 12, using the event id kept in
        // preferences.
        String filter = "(eventid=" + PrefUtil.getString(this, TalteTraApplication.KEYEVENTID) + ")";
        TalteTraAPI.getInstance().getService(RestApi.class).getAppuserTable(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        // Users come from the "resource" array of the response body.
                        JSONArray users = new JSONObject(response.body().string()).getJSONArray("resource");
                        // The old list is cleared only once the array has parsed, so a malformed
                        // body leaves the previous rows in place.
                        mAttendees.clear();
                        for (int i = 0; i < users.length(); i++) {
                            mAttendees.add(users.getJSONObject(i));
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after both success and error paths, so a non-200 response or a parse error
                // on the first load leaves the empty message visible.
                mEmpty.setVisibility(mAttendees.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network failure replaces the empty message's text with the no-internet
                // message.
                mEmpty.setText(R.string.no_internet_msg);
                mEmpty.setVisibility(View.VISIBLE);
            }
        });
    }

    private void writeTo(String email) {
        try {
            // ACTION_SENDTO with a mailto URI goes to e-mail apps; when none is installed, only a
            // warning is logged.
            startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no e-mail app");
        }
    }

    /**
     * Holds the row's two text views so binding avoids repeated lookups.
     */
    static class AttendeeHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView email;

        AttendeeHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.outreach_name);
            email = itemView.findViewById(R.id.outreach_email);
        }
    }
}
