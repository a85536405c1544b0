package io.quaretro.csiro.chat;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.quaretro.RestApi;

import io.quaretro.csiro.R;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the event's interests with a check box each. Apply returns RESULT_OK with "filter_type"
 * "tag" and the checked interests' ids in "filter_val_email_list", which NetworkFragmentTwo sends
 * to the server as its interest filter. Close or Back returns without a result.
 */
public class InterestFilterActivity extends AppCompatActivity {

    private LinearLayout list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest_filter);
        list = findViewById(R.id.interest_filter_list);
        String theme = PrefUtil.getString(this, "eventtheme");
        if (!theme.isEmpty()) {
            findViewById(R.id.interest_filter_toolbar).setBackgroundColor(Color.parseColor(theme));
        }
        findViewById(R.id.interest_filter_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.interest_filter_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                apply();
            }
        });
        loadInterests();
    }

    private void loadInterests() {
        String filter = "(eventid=" + PrefUtil.getString(this, "eventid") + ")";
        TalteTraAPI.getInstance().getService(RestApi.class).getInterests(filter).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.code() == 200) {
                        JSONArray interests = new JSONObject(response.body().string()).getJSONArray("resource");
                        for (int i = 0; i < interests.length(); i++) {
                            JSONObject interest = interests.getJSONObject(i);
                            CheckBox box = new CheckBox(InterestFilterActivity.this);
                            box.setText(interest.getString("interest"));
                            box.setTag(interest.getString("interestid"));
                            list.addView(box);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
            }
        });
    }

    private void apply() {
        ArrayList<String> chosen = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            CheckBox box = (CheckBox) list.getChildAt(i);
            if (box.isChecked()) {
                chosen.add((String) box.getTag());
            }
        }
        if (chosen.isEmpty()) {
            finish();
            return;
        }
        Intent result = new Intent();
        result.putExtra("filter_type", "tag");
        result.putExtra("filter_val_email_list", chosen);
        setResult(RESULT_OK, result);
        finish();
    }
}
