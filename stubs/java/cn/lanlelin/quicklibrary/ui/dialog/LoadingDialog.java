/*
 * Replacement for the quicklibrary support library (the maker's own, not served): one loading
 * dialog at a time, a spinner that blocks the screen until dismissed.
 */
package cn.lanlelin.quicklibrary.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

public class LoadingDialog {

    private static Dialog dialog;

    public static void show(Activity activity, boolean cancelable) {
        dismiss();
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(cancelable);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
