package com.fenvarix.amazinglash.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.fenvarix.amazinglash.utils.ForceUpdateUtil;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit instance: Gson bodies, the shared OkHttp client (which honours server.url), and
 * callbacks on the main thread.
 */
public class RetrofitRequest {

    private static final String BASE_URL = "https://book.booking-service.example/";
    private static Retrofit retrofit;

    public static synchronized Retrofit getRetrofitInstance() {
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(ForceUpdateUtil.HttpClientSingleton.Companion.getInstance())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(r -> new Handler(Looper.getMainLooper()).post(r))
                    .build();
        }
        return retrofit;
    }
}
