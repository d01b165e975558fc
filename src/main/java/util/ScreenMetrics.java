package util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;

/**
 * State shared between the screens: the screen size recorded by SplashActivity, the photo picked
 * in StartActivity for MainActivity, and the colours TextStyleFragment last applied.
 */
public class ScreenMetrics {

    public static int width;
    public static int height;
    /**
     * Static, so one photo outlives the switch of screens; the editor shows this very instance.
     */
    public static Bitmap bitmap;

    public static int[] gradientColors;
    public static int textColor;
    public static ArrayList<Integer> charColors = new ArrayList<>();
    public static ArrayList<Integer> appliedCharColors = new ArrayList<>();

    /**
     * Runs once both storage permissions are held: creates the folder that saved pictures go to
     * and CreationsActivity lists.
     */
    public static void onPermissionsGranted(Activity activity) {
        File folder;
        // From Android 10 the folder is Pictures/Phoenix; before that, Phoenix/default at the
        // storage root.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Phoenix");
        } else {
            folder = new File(Environment.getExternalStorageDirectory() + File.separator + "Phoenix" + File.separator + "default");
        }
        // Makes any missing parents too; a folder already there is left as it is.
        folder.mkdirs();
    }
}
