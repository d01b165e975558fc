package util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class AppUtils {

    /** A dialog with a progress spinner and the message, shown while a sticker is prepared. */
    public static Dialog createProgressDialog(Context context, String message) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(message);
        // Back does not dismiss it, so the caller has to.
        dialog.setCancelable(false);
        // Returned unshown; the caller shows it.
        return dialog;
    }
}
