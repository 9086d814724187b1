/*
 * Declares the three form-encoded POST endpoints the app calls through Retrofit; each one sends a
 * map of string fields and returns a Call typed to its own response model.
 */
package com.midetra.magicvideomaker.Retrofit;

import com.midetra.magicvideomaker.model.ActiveUsersResponse;
import com.midetra.magicvideomaker.model.DailyInstallResponse;
import com.midetra.magicvideomaker.model.RecommendedAppsModel;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    /**
     * Each map entry becomes one form field, so an empty map sends a POST with no fields.
     */
    @FormUrlEncoded
    @POST("active_users")
    Call<ActiveUsersResponse> getActiveUsersResponse(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("daily_install")
    Call<DailyInstallResponse> getDailyInstallResponse(@FieldMap HashMap<String, String> params);

    @FormUrlEncoded
    @POST("list_apps")
    Call<RecommendedAppsModel> getRecommendedApps(@FieldMap HashMap<String, String> params);
}
