// Stand-in for a device: Android here is Robolectric (the host). It starts the manifest's launcher activity, which
// talks to the API server (stubs/server, the setting api.base.url), waits for the recommended apps and their
// banners, and writes a picture of the screen to target/screen.png.
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.midetra.magicvideomaker.R;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

    public static void main(String[] args) {
        Result result = JUnitCore.runClasses(Launch.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void launch() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, intent).setup().get();
        RecyclerView grid = activity.findViewById(R.id.rvRecommendedApps);
        // Unlike a device, whose main looper runs by itself, Robolectric holds posted work until
        // idle(), so each pass runs the callbacks posted meanwhile, such as Retrofit's; after at
        // most 200 passes of 50 ms, about ten seconds, the picture is taken regardless.
        for (int i = 0; i < 200 && !bannersShown(grid); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        try (OutputStream out = new FileOutputStream("target/screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println(grid.getChildCount() + " recommended apps; the screen is in target/screen.png");
    }

    private static boolean bannersShown(RecyclerView grid) {
        View last = grid.getChildAt(grid.getChildCount() - 1);
        return last != null && ((ImageView) last.findViewById(R.id.ivRowAppImage)).getDrawable() != null;
    }
}
