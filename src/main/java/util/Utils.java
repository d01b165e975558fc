package util;

import android.content.Context;

import java.io.IOException;
import java.util.Arrays;

public class Utils {

    /** Whether the app font, aqua.otf, is in the assets and can be loaded. */
    public static boolean shouldLoadFont(Context context) {
        try {
            // Lists only the top level of the assets, so a font in a subfolder is not found.
            return Arrays.asList(context.getAssets().list("")).contains("aqua.otf");
        } catch (IOException e) {
            // An unreadable asset list counts as no font.
            return false;
        }
    }
}
