/*
 * Shows a full-screen start page that fetches recommended apps from the server into a three-column
 * grid, loads a Google banner, and opens MainActivity when the start button is tapped. On each
 * creation it also sends two form POSTs through ApiInterface: active_users at most once per
 * calendar day, and daily_install until one succeeds. Each records its success in the
 * LOGIN_PREFERENCE store, the first as a date string and the second as a flag. onCreate reads
 * those same keys to decide whether to send again. Helper methods build and load Facebook and
 * AdMob interstitials and a Facebook banner.
 */
package com.midetra.magicvideomaker.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.midetra.magicvideomaker.R;
import com.midetra.magicvideomaker.Retrofit.ApiClient;
import com.midetra.magicvideomaker.Retrofit.ApiInterface;
import com.midetra.magicvideomaker.adapter.AdapterRecommendedApps;
import com.midetra.magicvideomaker.global.SharedPreference;
import com.midetra.magicvideomaker.model.ActiveUsersResponse;
import com.midetra.magicvideomaker.model.DailyInstallResponse;
import com.midetra.magicvideomaker.model.RecommendedAppsModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AdsStartScreen extends AppCompatActivity implements View.OnClickListener {

    // Widget
    private Button btnStart;
    private ImageView ivDecoration;
    private RecyclerView rvRecommendedApps;
    /**
     * Replaced by a new adapter on each successful list_apps response.
     */
    private AdapterRecommendedApps adapterRecommendedApps;
    private ProgressBar progressBar;

    // Admob Ads
    private InterstitialAd adMobInterstitialAd;
    /**
     * Assigned by loadGoogleBanner during onCreate, so onDestroy can release it without a null
     * check.
     */
    private com.google.android.gms.ads.AdView mAdView;

    // FB Ads
    private com.facebook.ads.InterstitialAd fbInterstitialAd;
    /**
     * Stays null unless loadFBBanner runs, which is why onDestroy checks it before destroying.
     */
    private AdView fbAdView;

    final static public String TAG = "AdsStartScreen";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature has to come before setContentView, or Android throws once the
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_ads_start_screen);

        // Must run first, because the next calls and getRecommendedApps read the widget fields it
        // assigns and would hit null otherwise.
        initializeWidget();
        setWidgetOperations();
        setData();

        getRecommendedApps();

        loadGoogleBanner();

        // A stored date means a ping was sent before; a new one is sent only when today's
        // formatted date differs from it, so a second launch on the same day sends nothing.
        if(SharedPreference.GetPreferences(AdsStartScreen.this,"LOGIN_PREFERENCE","sACTIVE_USER_LAST_DATE") != null){

            if(!AdsStartScreen.getCurrentDateTime("yyyy-MM-dd").equals(SharedPreference.GetPreferences(AdsStartScreen.this,"LOGIN_PREFERENCE","sACTIVE_USER_LAST_DATE"))){
                // Daily Active User
                activeUser();
            }
        }else {
            // No date stored yet means no active_users call has ever succeeded, so one is sent
            // now.
            activeUser();
        }

        // The flag is saved only after a successful daily_install response, so a failed or
        // rejected call is simply retried on the next launch.
        if(SharedPreference.GetPreferences(AdsStartScreen.this,"LOGIN_PREFERENCE","sIS_FIRST_TIME_INSTALL") == null){
             dailyInstall();
        }
    }

    private void loadFBBanner() {

        // The container must be a LinearLayout, or the lookup below throws.
        fbAdView = new AdView(this, getResources().getString(R.string.fb_banner_ads), AdSize.RECTANGLE_HEIGHT_250);
        // Find the Ad Container
        LinearLayout adContainer = findViewById(R.id.banner_container);
        // Add the ad view to your activity layout
        adContainer.addView(fbAdView);
        // Request an ad
        fbAdView.loadAd();
    }

    private void setData(){
        // Three columns; the adapter is attached later, once the list arrives.
        rvRecommendedApps.setLayoutManager(new GridLayoutManager(AdsStartScreen.this, 3));
    }

    private void loadAdmobAd(){
        adMobInterstitialAd = new InterstitialAd(AdsStartScreen.this);
        adMobInterstitialAd.setAdUnitId(getResources().getString(R.string.admob_interstitial));
        // The first ad is requested as soon as the unit is set, before the listener is attached.
        adMobInterstitialAd.loadAd(new AdRequest.Builder().build());
        adMobInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }
            @Override
            public void onAdOpened() {
            }
            @Override
            public void onAdLeftApplication() {
            }
            @Override
            public void onAdClosed() {
                // Code to be executed when the interstitial ad is closed.
                adMobInterstitialAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    private void loadAndShowFBAd(){
        fbInterstitialAd = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.fb_interstitial_ads));
        com.facebook.ads.InterstitialAdListener interstitialAdListener = new com.facebook.ads.InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(com.facebook.ads.Ad ad) {
                // Interstitial displayed callback
            }

            @Override
            public void onInterstitialDismissed(com.facebook.ads.Ad ad) {
                // Interstitial dismissed callback
            }

            @Override
            public void onError(com.facebook.ads.Ad ad, com.facebook.ads.AdError adError) {
                // Ad error callback
                Log.e("Error","Error");
            }

            @Override
            public void onAdLoaded(com.facebook.ads.Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                // Show the ad
                if( fbInterstitialAd.isAdLoaded()){
                    fbInterstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(com.facebook.ads.Ad ad) {
                // Ad clicked callback
            }

            @Override
            public void onLoggingImpression(com.facebook.ads.Ad ad) {
                // Ad impression logged callback
            }
        };
        fbInterstitialAd.setAdListener(interstitialAdListener);

        fbInterstitialAd.loadAd();

    }

    private void loadGoogleBanner(){
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    private void setWidgetOperations() {
        btnStart.setOnClickListener(this);
    }

    private void initializeWidget() {
        btnStart = findViewById(R.id.btnStart);
        rvRecommendedApps = findViewById(R.id.rvRecommendedApps);
        progressBar = findViewById(R.id.progressBar);
    }

    public static String getCurrentDateTime(String dateFormat) {
        // Locale.ENGLISH keeps the digits and names the same whatever the device language, and the
        // device's default time zone decides the day. With "yyyy-MM-dd" the result is a
        // zero-padded string, so the exact string comparison in onCreate matches only the same
        // calendar day.
        return new SimpleDateFormat(dateFormat, Locale.ENGLISH).format(new Date());
    }

    private void dailyInstall(){

        // Sent empty, so the request carries no form fields.
        HashMap<String, String> params = new HashMap<>();

        // create Service

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<DailyInstallResponse> call = apiInterface.getDailyInstallResponse(params);
        call.enqueue(new Callback<DailyInstallResponse>() {
            @Override
            public void onResponse(Call<DailyInstallResponse> call, Response<DailyInstallResponse> response) {
                // This logs the Call object, not the response body.
                Log.d( TAG,"DAILY INSTALL RESPONSE: "+call);

                if (response.isSuccessful()) {

                    response.body().getMsg();

                    // SavePreferences takes no context or file name, so it is paired with this
                    // CreatePreferences call, which names LOGIN_PREFERENCE, the same store
                    // onCreate reads.
                    SharedPreference.CreatePreferences(AdsStartScreen.this,"LOGIN_PREFERENCE");
                    SharedPreference.SavePreferences("sIS_FIRST_TIME_INSTALL", "1");

                } else {
                    // Error codes are only printed to standard output, and codes not listed fall
                    // to the empty default. Nothing is saved in any error case, so the request
                    // repeats on the next launch.
                    switch (response.code()) {
                        case 404:
                            System.out.print("Rout Not Found");
                            break;

                        case 500:
                            System.out.print("Server Broken");
                            break;

                        case 401:
                            System.out.print("Invalid Credential");
                            break;

                        case 400:
                            System.out.print("Bad Request");
                            break;

                        default:

                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<DailyInstallResponse> call, Throwable t) {
                // Network or parsing failures are logged only; the flag stays unset.
                Log.e(TAG, t.toString());
            }
        });
    }

    private void activeUser(){

        HashMap<String, String> params = new HashMap<>();

        // create Service

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<ActiveUsersResponse> call = apiInterface.getActiveUsersResponse(params);
        call.enqueue(new Callback<ActiveUsersResponse>() {
            @Override
            public void onResponse(Call<ActiveUsersResponse> call, Response<ActiveUsersResponse> response) {
                Log.d( TAG,"DAILY ACTIVE USER: "+call);

                if (response.isSuccessful()) {

                    response.body().getMsg();

                    SharedPreference.CreatePreferences(AdsStartScreen.this,"LOGIN_PREFERENCE");
                    // Stores today's date in the same format onCreate compares against, which
                    // limits the ping to once per day.
                    SharedPreference.SavePreferences("sACTIVE_USER_LAST_DATE", AdsStartScreen.getCurrentDateTime("yyyy-MM-dd"));

                } else {
                    switch (response.code()) {
                        case 404:
                            System.out.print("Rout Not Found");
                            break;

                        case 500:
                            System.out.print("Server Broken");
                            break;

                        case 401:
                            System.out.print("Invalid Credential");
                            break;

                        case 400:
                            System.out.print("Bad Request");
                            break;

                        default:

                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<ActiveUsersResponse> call, Throwable t) {
                Log.e(TAG, t.toString());
            }
        });
    }

    private void getRecommendedApps(){

        // The spinner is hidden in both onResponse and onFailure, so it never stays on screen
        // after the call ends.
        progressBar.setVisibility(View.VISIBLE);

        HashMap<String, String> params = new HashMap<>();
        // create Service
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        Call<RecommendedAppsModel> call = apiInterface.getRecommendedApps(params);
        call.enqueue(new Callback<RecommendedAppsModel>() {
            // Retrofit on Android runs these callbacks on the main thread, which is why they can
            // change the views directly.
            @Override
            public void onResponse(Call<RecommendedAppsModel> call, Response<RecommendedAppsModel> response) {
                Log.d( TAG,"DAILY ACTIVE USER: "+call);
                progressBar.setVisibility(View.GONE);
                if (response.isSuccessful()) {

                    response.body().getMsg();

                    // Leave this app itself out of the recommendations
                    for(int i=0;i<response.body().getInfo().size();i++){
                        // Removes only the first entry whose package matches this app. For
                        // example, in [a, this app, b] the match at i = 1 is removed, leaving [a,
                        // b]. The break also keeps the loop from running on indices that the
                        // removal has shifted.
                        if(response.body().getInfo().get(i).getAppPackage().equals(getPackageName())){
                            response.body().getInfo().remove(i);
                            break;
                        }
                    }

                    // The adapter gets the same list object that was just trimmed.
                    adapterRecommendedApps = new AdapterRecommendedApps(AdsStartScreen.this,response.body().getInfo());
                    rvRecommendedApps.setAdapter(adapterRecommendedApps);

                } else {
                    switch (response.code()) {
                        case 404:
                            System.out.print("Rout Not Found");
                            break;

                        case 500:
                            System.out.print("Server Broken");
                            break;

                        case 401:
                            System.out.print("Invalid Credential");
                            break;

                        case 400:
                            System.out.print("Bad Request");
                            break;

                        default:

                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<RecommendedAppsModel> call, Throwable t) {
                Log.e(TAG, t.toString());
                // Without this, a failed request would leave the spinner visible over an empty
                // grid.
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // btnStart is the only view given this listener, in setWidgetOperations.
        switch (view.getId()) {

            case R.id.btnStart:

               Intent i = new Intent(AdsStartScreen.this,MainActivity.class);
                // This screen is not finished, so Back from MainActivity returns here.
                startActivity(i);

                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Only defers to the default behaviour, which finishes this activity.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner's resources before the activity goes away.
        mAdView.destroy();
        if (fbAdView != null) {
            fbAdView.destroy();
        }
        super.onDestroy();
    }
}
