/*
 * Tests this package's helpers against the Robolectric application: SharedPreference's static
 * save, read, remove and clear on a named file, and Global's network check, toast, and showing and
 * hiding of the soft keyboard.
 */
package com.midetra.magicvideomaker.global;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class GlobalTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void preferencesAreSavedReadRemovedAndCleared() {
        // Reading a key from a file that has not been created gives null.
        assertNull(SharedPreference.GetPreferences(context, "P", "a"));
        SharedPreference.CreatePreferences(context, "P");
        // SavePreferences takes no context or file name. The read of "a" from "P" shows that the
        // saves go to the file CreatePreferences opened.
        SharedPreference.SavePreferences("a", "1");
        SharedPreference.SavePreferences("b", "2");
        assertEquals("1", SharedPreference.GetPreferences(context, "P", "a"));

        SharedPreference.RemovePreferences(context, "P", "a");
        // Removing one key leaves the other keys in the file.
        assertNull(SharedPreference.GetPreferences(context, "P", "a"));
        assertEquals("2", SharedPreference.GetPreferences(context, "P", "b"));

        SharedPreference.ClearPreferences(context, "P");
        assertNull(SharedPreference.GetPreferences(context, "P", "b"));
    }

    @Test
    public void networkToastAndKeyboard() {
        assertTrue(Global.isNetworkAvailable(context));
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Robolectric starts with an active network; with the active network set to null, the
        // check must fail.
        shadowOf(connectivityManager).setActiveNetworkInfo(null);
        assertFalse(Global.isNetworkAvailable(context));

        Global.shortToast(context, "hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        Activity activity = Robolectric.setupActivity(Activity.class);
        EditText editText = new EditText(activity);
        // The EditText is made the activity's content so that it is attached when the keyboard is
        // requested.
        activity.setContentView(editText);
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        Global.showKeyboard(activity, editText);
        // showKeyboard does not show the keyboard at once; it shows within 200 ms of looper time,
        // so the request is posted with a delay of at most that.
        assertFalse(shadowOf(inputMethodManager).isSoftInputVisible());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(shadowOf(inputMethodManager).isSoftInputVisible());
        // Hiding takes effect at once, with no idling of the looper.
        Global.hideKeyboard(activity, editText);
        assertFalse(shadowOf(inputMethodManager).isSoftInputVisible());
    }
}
