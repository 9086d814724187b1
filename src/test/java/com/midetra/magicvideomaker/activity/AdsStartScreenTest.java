/*
 * Robolectric tests of AdsStartScreen against a MockWebServer that ApiClient is pointed at. The
 * dispatcher records each request path and answers with the status code set in codes. Banner paths
 * get a PNG from the stubs folder, list_apps gets a three-app list, and every other path gets
 * {"msg":"1"}, all after a 300 ms header delay. launch builds a fresh activity, and waitFor polls
 * a condition while running the main looper, which is where Retrofit callbacks arrive.
 */
package com.midetra.magicvideomaker.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.midetra.magicvideomaker.R;
import com.midetra.magicvideomaker.Retrofit.ApiClient;
import com.midetra.magicvideomaker.global.SharedPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The tests check the recommended-apps grid, its error handling, the daily and install reports,
 * banner clicks and the start button.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsStartScreenTest {

    /**
     * JUnit makes a new instance for each test, so every test gets its own server, request log and
     * code map.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Synchronized because the dispatcher adds paths on the server's threads while the test thread
     * reads and clears the list.
     */
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    // The reply code of each path; 200 where none is set.
    private final Map<String, Integer> codes = new HashMap<>();
    private final Application context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) throws InterruptedException {
                requests.add(request.getPath());
                // Paths not in codes get 200; a test puts a code before launch and removes it to
                // let the next launch succeed.
                MockResponse response = new MockResponse().setResponseCode(codes.getOrDefault(request.getPath(), 200));
                try {
                    // startsWith covers /banner1, /banner2 and /banner3, so all three banners get
                    // the same image. dispatch may only throw InterruptedException, so a read
                    // failure is rethrown as an AssertionError.
                    if (request.getPath().startsWith("/banner")) {
                        return response.setBody(new Buffer().write(Files.readAllBytes(Path.of("stubs/server/banners/music.png"))));
                    }
                } catch (java.io.IOException e) {
                    throw new AssertionError(e);
                }
                // The middle entry carries this app's own package, which the grid test expects to
                // be left out, and each banner URL points back at this server.
                String apps = "{\"msg\":\"ok\",\"info\":["
                        + "{\"app_name\":\"One\",\"app_package\":\"com.example.one\",\"app_banner\":\"" + server.url("/banner1") + "\"},"
                        + "{\"app_name\":\"Self\",\"app_package\":\"com.midetra.magicvideomaker\",\"app_banner\":\"" + server.url("/banner2") + "\"},"
                        + "{\"app_name\":\"Two\",\"app_package\":\"com.example.two\",\"app_banner\":\"" + server.url("/banner3") + "\"}]}";
                // The delay keeps the spinner visible just after launch, which
                // gridStaysEmptyOnErrorOrWithNoServer checks before waiting.
                return response.setHeadersDelay(300, TimeUnit.MILLISECONDS)
                        .setBody(request.getPath().equals("/list_apps") ? apps : "{\"msg\":\"1\"}");
            }
        });
        server.start();
        // Set before any activity starts, since ApiClient reads the property each time it builds a
        // client.
        System.setProperty(ApiClient.BASE_URL_SETTING, server.url("/").toString());
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private AdsStartScreen activity;
    // The list_apps reply, delayed, has come: the other reports were sent with it.
    private final BooleanSupplier spinnerGone = () -> activity.findViewById(R.id.progressBar).getVisibility() == View.GONE;

    /**
     * setupActivity takes the activity through create, start and resume, and each call replaces
     * the activity field, so later checks see the newest launch.
     */
    private AdsStartScreen launch(BooleanSupplier until) throws InterruptedException {
        activity = Robolectric.setupActivity(AdsStartScreen.class);
        waitFor(until);
        return activity;
    }

    private void waitFor(BooleanSupplier until) throws InterruptedException {
        // Gives up quietly after 100 tries of 50 ms, about five seconds, and the assertions that
        // follow report any failure.
        for (int i = 0; i < 100 && !until.getAsBoolean(); i++) {
            Thread.sleep(50);
            // Idling the main looper runs the callbacks that ApiClient's executor posted there, so
            // replies and banner images reach the views.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * The second row's image is checked because a loaded banner there shows the replies have
     * reached the grid.
     */
    private boolean bannersShown() {
        RecyclerView grid = activity.findViewById(R.id.rvRecommendedApps);
        return grid.getChildCount() == 2 && ((ImageView) grid.getChildAt(1).findViewById(R.id.ivRowAppImage)).getDrawable() != null;
    }

    /**
     * The test reads the same LOGIN_PREFERENCE file that AdsStartScreen is expected to write.
     */
    private String preference(String key) {
        return SharedPreference.GetPreferences(context, "LOGIN_PREFERENCE", key);
    }

    @Test
    public void gridShowsEveryOtherAppWithItsBanner() throws Exception {
        launch(this::bannersShown);
        RecyclerView grid = activity.findViewById(R.id.rvRecommendedApps);
        // Three columns, yet only two rows, because of the three apps the one carrying this app's
        // package is dropped and the order of the rest is kept.
        assertEquals(3, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(2, grid.getChildCount());
        assertEquals("One", ((TextView) grid.getChildAt(0).findViewById(R.id.tvRowAppName)).getText());
        assertEquals("Two", ((TextView) grid.getChildAt(1).findViewById(R.id.tvRowAppName)).getText());
        assertNotNull(((ImageView) grid.getChildAt(1).findViewById(R.id.ivRowAppImage)).getDrawable());
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void gridStaysEmptyOnErrorOrWithNoServer() throws Exception {
        // A 500 on list_apps must hide the spinner and leave the grid without an adapter. The
        // condition () -> true returns at once, so the first check runs while the delayed reply is
        // still on its way.
        codes.put("/list_apps", 500);
        launch(() -> true);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        waitFor(spinnerGone);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertNull(((RecyclerView) activity.findViewById(R.id.rvRecommendedApps)).getAdapter());

        // With the server gone the request fails, and the spinner must still be hidden.
        server.shutdown();
        launch(spinnerGone);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void activeUserIsReportedOncePerDayUntilItSucceeds() throws Exception {
        SharedPreference.CreatePreferences(context, "LOGIN_PREFERENCE");
        // A stored date in the past makes the launch count as the first of a new day, and the 500
        // reply must leave that date unchanged.
        SharedPreference.SavePreferences("sACTIVE_USER_LAST_DATE", "2000-01-01");
        codes.put("/active_users", 500);
        launch(() -> requests.contains("/active_users"));
        assertEquals("2000-01-01", preference("sACTIVE_USER_LAST_DATE"));

        codes.remove("/active_users");
        // After a successful report the stored date is today in yyyy-MM-dd form.
        launch(() -> AdsStartScreen.getCurrentDateTime("yyyy-MM-dd").equals(preference("sACTIVE_USER_LAST_DATE")));
        assertEquals(AdsStartScreen.getCurrentDateTime("yyyy-MM-dd"), preference("sACTIVE_USER_LAST_DATE"));

        // A third launch on the same day must send no report. Waiting for spinnerGone gives the
        // other requests, sent with list_apps, time to arrive.
        requests.clear();
        launch(spinnerGone);
        assertFalse(requests.contains("/active_users"));
    }

    @Test
    public void installIsReportedOnEachLaunchUntilOneSucceeds() throws Exception {
        // A 404 must leave the install flag unset, so the next launch tries again.
        codes.put("/daily_install", 404);
        launch(() -> requests.contains("/daily_install"));
        assertNull(preference("sIS_FIRST_TIME_INSTALL"));

        codes.remove("/daily_install");
        launch(() -> preference("sIS_FIRST_TIME_INSTALL") != null);
        // After one success the flag holds "1", and the launch after that sends nothing.
        assertEquals("1", preference("sIS_FIRST_TIME_INSTALL"));

        requests.clear();
        launch(spinnerGone);
        assertFalse(requests.contains("/daily_install"));
    }

    @Test
    public void bannerOpensTheMarketOrSaysThereIsNone() throws Exception {
        RecyclerView grid = launch(this::bannersShown).findViewById(R.id.rvRecommendedApps);
        grid.getChildAt(1).findViewById(R.id.ivRowAppImage).performClick();
        // The second row holds app Two, so its banner opens the market page of com.example.two.
        assertEquals("market://details?id=com.example.two", shadowOf(context).getNextStartedActivity().getDataString());

        // With this set, Robolectric throws ActivityNotFoundException for intents no activity can
        // handle, which must lead to the toast instead.
        shadowOf(context).checkActivities(true);
        grid.getChildAt(0).findViewById(R.id.ivRowAppImage).performClick();
        assertEquals("Unable to find market app..!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startOpensMainActivityUnderTheLoadedBanner() throws Exception {
        launch(() -> true);
        // The adView in the test layout must read "Ad", and the start button must then open
        // MainActivity.
        assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText());
        activity.findViewById(R.id.btnStart).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }
}
