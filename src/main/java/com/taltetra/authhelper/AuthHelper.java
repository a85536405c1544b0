/*
 * Obtains and keeps the session token that TalteTraAPI's interceptor sends. A device either reuses
 * a stored token, when it was marked as added, or signs in with its id; a user signs in with a
 * LoginRequest through refreshToken. Each sign-in goes through startSession, which posts to
 * devicelogin, stores a session_token from a 200 answer through saveSession, and tells the
 * listener. One shared instance holds the application context and the current listener, so
 * setAuthListener must come before a device request.
 */
package com.taltetra.authhelper;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.taltetra.PrefUtil;
import com.taltetra.TalteTraAPI;
import com.taltetra.TalteTraApplication;
import com.taltetra.authhelper.requests.LoginRequest;
import com.taltetra.quaretro.RestApi;

import org.json.JSONObject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Gets a session token from user/session, for this device or for a user's credentials, stores it
 * in TalteTraApplication.SESSION_TOKEN and in the preferences, and reports to the listener set
 * before the request.
 */
public class AuthHelper {

    private static AuthHelper mInstance;

    private Context mContext;
    private OnTalteTraAuthListener mAuthListener;

    private AuthHelper() {
    }

    public static synchronized AuthHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new AuthHelper();
        }
        // The application context replaces the caller's on every getInstance call; deviceLogin and
        // the response handler read it.
        mInstance.mContext = context.getApplicationContext();
        return mInstance;
    }

    public void setAuthListener(OnTalteTraAuthListener listener) {
        mAuthListener = listener;
    }

    /**
     * A device that was added before reuses its stored session; otherwise the device logs in.
     */
    public void doDeviceAuthConnection(Context context, String deviceId) {
        // DEVICE_ID is kept so doDeviceLogin can repeat the sign-in later without being given the
        // id.
        TalteTraApplication.DEVICE_ID = deviceId;
        String token = PrefUtil.getString(context, TalteTraApplication.KEY_SESSION_TOKEN);
        // Both checks must hold: a device marked as added but with no stored token still signs in
        // again.
        if (PrefUtil.getBoolean(context, TalteTraApplication.KEY_IS_DEVICE_ADDED) && !TextUtils.isEmpty(token)) {
            TalteTraApplication.SESSION_TOKEN = token;
            if (mAuthListener != null) {
                mAuthListener.onAuthSuccess();
            }
        } else {
            deviceLogin(deviceId);
        }
    }

    public void doDeviceLogin(Activity activity) {
        deviceLogin(TalteTraApplication.DEVICE_ID);
    }

    /**
     * Opens a new session with the user's credentials.
     */
    public void refreshToken(LoginRequest loginRequest, OnTalteTraAuthListener listener) {
        // The listener is stored on the shared instance, so later device requests that set no new
        // listener report to it too.
        mAuthListener = listener;
        startSession(loginRequest, false);
    }

    /**
     * The device signs in with its id as its account name and password.
     */
    private void deviceLogin(String deviceId) {
        LoginRequest request = new LoginRequest();
        request.setEventid(PrefUtil.getString(mContext, TalteTraApplication.KEYEVENTID));
        request.setEmail(deviceId);
        request.setPassword(deviceId);
        startSession(request, true);
    }

    private void startSession(LoginRequest request, final boolean isDevice) {
        // The listener is captured now, so one set while this call is in flight does not receive
        // its result.
        final OnTalteTraAuthListener listener = mAuthListener;
        RestApi restApi = TalteTraAPI.getInstance().getService(RestApi.class);
        restApi.devicelogin(request.toUser()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                boolean success = false;
                try {
                    // Any other status, a null body, a body without session_token or a parse error
                    // all end as a failure.
                    if (response.code() == 200 && response.body() != null) {
                        success = saveSession(mContext, response.body().string());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only a device session marks the device as added, in memory and in preferences,
                // which lets the next doDeviceAuthConnection skip the network.
                if (success && isDevice) {
                    TalteTraApplication.IS_DEVICE_ADDED = true;
                    PrefUtil.putBoolean(mContext, TalteTraApplication.KEY_IS_DEVICE_ADDED, true);
                }
                if (listener != null) {
                    if (success) {
                        listener.onAuthSuccess();
                    } else {
                        listener.onAuthFail();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (listener != null) {
                    listener.onAuthFail();
                }
            }
        });
    }

    /**
     * Stores the session_token of a user/session answer. Returns false when it has none.
     */
    public static boolean saveSession(Context context, String responseBody) throws Exception {
        // optString yields an empty string for a missing key, so a body without session_token
        // returns false; a body that is not a JSON object throws instead.
        String token = new JSONObject(responseBody).optString("session_token");
        if (TextUtils.isEmpty(token)) {
            return false;
        }
        TalteTraApplication.SESSION_TOKEN = token;
        PrefUtil.putString(context, TalteTraApplication.KEY_SESSION_TOKEN, token);
        return true;
    }
}
