package com.midetra.magicvideomaker.Retrofit;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit for ApiInterface. The server is the setting "api.base.url" (by default the API server on
 * this machine), and callbacks run on the main thread, as Retrofit does on a device.
 */
public class ApiClient {

    public static final String BASE_URL_SETTING = "api.base.url";

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_SETTING, "http://localhost:8080/"))
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable runnable) {
                        new Handler(Looper.getMainLooper()).post(runnable);
                    }
                })
                .build();
    }
}
