/*
 * Static helpers for everyday Android UI tasks: a connectivity check, a short toast, and hiding or
 * showing the soft keyboard through the system input method service. Each method stands alone and
 * keeps no state.
 */
package com.midetra.magicvideomaker.global;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Locale;

@SuppressWarnings("ALL")
public class Global {
    private void setLanguageForApp(String language, Context context) {
        Configuration config = new Configuration();
        config.locale = Locale.JAPAN;
        context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns false when there is no active network, and otherwise reports whether that network is
     * currently connected.
     */
    public static boolean isNetworkAvailable(Context c) {
        ConnectivityManager connectivityManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Only a NullPointerException from building or showing the toast is caught and printed; other
     * exceptions propagate to the caller.
     */
    public static void shortToast(Context context, String msg) {
        try {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public static void hideKeyboard(Activity activity, View view) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the given view's window token, so the view must be attached to a window;
        // HIDE_NOT_ALWAYS hides the keyboard unless it was shown with SHOW_FORCED.
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public static void showKeyboard(final Context context, final EditText editText) {
        try {
            editText.requestFocus();
            // Focus is requested first, and the keyboard is shown 200 ms later from the view's
            // message queue, after the focus change has had time to take effect.
            editText.postDelayed(new Runnable() {
                public void run() {
                    ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(editText, 0);
                }
            }, 200);

        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
