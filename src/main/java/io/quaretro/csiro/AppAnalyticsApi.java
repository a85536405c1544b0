package io.quaretro.csiro;

import android.content.Context;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.quaretro.RestApi;
import com.taltetra.quaretro.model.Analytics;
import com.taltetra.quaretro.model.RequestModel;

import io.quaretro.csiro.utils.Utils;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Records screen visits: each call adds one app_analytics row (an "entry" into a screen or an
 * "exit" from the one visited last) and reports back whether the server stored it.
 */
public class AppAnalyticsApi {

    public interface SessionListener {
        void onSuccess();

        void onFailure();
    }

    private final Context mContext;
    private final SessionListener mListener;

    public AppAnalyticsApi(Context context, SessionListener listener) {
        this.mContext = context != null ? context.getApplicationContext() : TalteTraApplication.getAppContext();
        this.mListener = listener;
    }

    /**
     * Posts the row for action ("entry" or "exit") on screen; the listener hears onSuccess for a
     * 200 reply and onFailure otherwise.
     */
    public void callAnalytics(String action, String screen) {
        AnalyticsRow row = new AnalyticsRow();
        row.eventid = PrefUtil.getString(mContext, TalteTraApplication.KEYEVENTID);
        row.appuserid = QuaretroApplication.getAppUserId();
        row.action = action;
        row.screen = screen;
        row.devicedetails = Utils.getAlDeviceDetails(mContext);
        row.actiontime = Utils.getLocalDateToGMT();
        RequestModel<Analytics> body = new RequestModel<>();
        body.add(row);
        RestApi restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.app_analytics(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (mListener == null) {
                    return;
                }
                if (response.code() == 200) {
                    mListener.onSuccess();
                } else {
                    mListener.onFailure();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mListener != null) {
                    mListener.onFailure();
                }
            }
        });
    }

    /**
     * One app_analytics row, written by Gson from these fields.
     */
    static class AnalyticsRow extends Analytics {
        String eventid;
        String appuserid;
        String action;
        String screen;
        String devicedetails;
        String actiontime;
    }
}
