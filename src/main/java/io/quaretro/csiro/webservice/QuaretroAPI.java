package io.quaretro.csiro.webservice;

import com.taltetra.TalteTraAPI;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * Services of the app's own endpoints. They share the client of TalteTraAPI, so they use the
 * same server (TalteTraApplication.INSTANCE_URL) and the same API key and session headers.
 */
public class QuaretroAPI {

    private static QuaretroAPI mInstance;

    private QuaretroAPI() {
    }

    public static synchronized QuaretroAPI getInstance() {
        if (mInstance == null) {
            mInstance = new QuaretroAPI();
        }
        return mInstance;
    }

    public <T> T getService(Class<T> service) {
        return TalteTraAPI.getInstance().getService(service);
    }

    /**
     * The app's general service; the home screen holds one.
     */
    public interface Api {
    }

    /**
     * The social feed parser.
     */
    public interface Api2 {

        /**
         * Posts of the event's social accounts. The query holds one entry per account type
         * ("twitter", "facebook", "instagram" ... mapped to the account link) and "eventid"; the
         * reply's "data" member is the list of posts.
         */
        @GET("parser/")
        Call<ResponseBody> getSocialFeeds(@QueryMap HashMap<String, String> query);
    }
}
