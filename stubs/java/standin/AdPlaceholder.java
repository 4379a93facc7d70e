/*
 * Stand-in helper shared by the ad network SDK stand-ins in stubs/ (ad services are not rebuilt
 * here). A slot id that is given fills and an empty one fails; answers come on the main looper; an
 * ad shows as a solid-coloured view with its slot id on it, a full-screen ad in a dialog with a
 * "关闭" (close) button.
 */
package standin;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public final class AdPlaceholder {

    private AdPlaceholder() {
    }

    public static boolean fills(String slotId) {
        return slotId != null && !slotId.trim().isEmpty();
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /**
     * A solid blue view with the slot id in white; a tap runs onClick.
     */
    public static TextView view(Context context, String slotId, final Runnable onClick) {
        TextView view = new TextView(context);
        view.setText("AD " + slotId);
        view.setTextColor(Color.WHITE);
        view.setBackgroundColor(Color.rgb(21, 101, 192));
        view.setGravity(Gravity.CENTER);
        view.setMinHeight(150);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClick != null) {
                    onClick.run();
                }
            }
        });
        return view;
    }

    /**
     * The same view; onShow runs once, when it is first attached to a window.
     */
    public static TextView view(Context context, String slotId, Runnable onClick, final Runnable onShow) {
        TextView view = view(context, slotId, onClick);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                onShow.run();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    /**
     * Shows the ad view in a dialog above a "关闭" button; the button dismisses it and runs onClose.
     */
    public static Dialog fullScreen(Activity activity, String slotId, Runnable onClick, final Runnable onClose) {
        final Dialog dialog = new Dialog(activity);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.DKGRAY);
        layout.addView(view(activity, slotId, onClick), new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f));
        Button close = new Button(activity);
        close.setText("关闭");
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onClose != null) {
                    onClose.run();
                }
            }
        });
        layout.addView(close);
        dialog.setContentView(layout);
        dialog.show();
        return dialog;
    }
}
