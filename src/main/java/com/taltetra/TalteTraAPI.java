/*
 * Hands out Retrofit service proxies for the server at INSTANCE_URL through one lazily created
 * instance. getService compares the current URL with the one the cached Retrofit was built for,
 * and builds a new OkHttp client and Retrofit when they differ or none exists yet. Every request
 * passes an interceptor that adds the API key header and the session token header; both are read
 * from TalteTraApplication when each request is sent, so a token saved after the client was built
 * is still sent.
 */
package com.taltetra;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Holds the Retrofit client for the server at TalteTraApplication.INSTANCE_URL. The client is
 * built again when that URL has changed since the last call. Request bodies are written by Gson;
 * responses are read raw by the callers.
 */
public class TalteTraAPI {

    private static TalteTraAPI mInstance;

    private Retrofit mRetrofit;
    private String mBaseUrl;

    private TalteTraAPI() {
    }

    public static synchronized TalteTraAPI getInstance() {
        if (mInstance == null) {
            mInstance = new TalteTraAPI();
        }
        return mInstance;
    }

    public synchronized <T> T getService(Class<T> service) {
        String url = TalteTraApplication.INSTANCE_URL;
        // Example: when INSTANCE_URL changes from the local default to another root, equals fails
        // and the next call builds a client for the new root; proxies created earlier stay bound
        // to the old Retrofit.
        if (mRetrofit == null || !url.equals(mBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new Interceptor() {
                        @Override
                        public okhttp3.Response intercept(Chain chain) throws IOException {
                            Request.Builder request = chain.request().newBuilder()
                                    .header("X-DreamFactory-Api-Key", TalteTraApplication.API_KEY);
                            // With an empty token no session header is added, so requests sent
                            // before login carry the API key alone.
                            if (!TextUtils.isEmpty(TalteTraApplication.SESSION_TOKEN)) {
                                request.header("X-DreamFactory-Session-Token", TalteTraApplication.SESSION_TOKEN);
                            }
                            return chain.proceed(request.build());
                        }
                    })
                    .build();
            // Callbacks of enqueued calls are delivered on the main thread.
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(url)
                    .client(client)
                    .callbackExecutor(new Executor() {
                        @Override
                        public void execute(Runnable command) {
                            mainHandler.post(command);
                        }
                    })
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            mBaseUrl = url;
        }
        return mRetrofit.create(service);
    }
}
