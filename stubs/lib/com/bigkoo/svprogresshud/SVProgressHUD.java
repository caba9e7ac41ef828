// Stand-in for SVProgressHUD (SVProgressHUD): a modal "please wait" box (spinner and status text) over the activity's content.
package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/** While shown, a full-screen clickable layer (last child of android.R.id.content) blocks touches. */
public class SVProgressHUD {
    private final Context context;
    private FrameLayout layer;
    private TextView status;

    public SVProgressHUD(Context context) {
        this.context = context;
    }

    /** Shows the box with this text, or changes the text when it is already shown. */
    public void showWithStatus(String text) {
        if (layer == null) {
            float dp = context.getResources().getDisplayMetrics().density;
            layer = new FrameLayout(context);
            layer.setClickable(true);
            LinearLayout box = new LinearLayout(context);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER);
            box.setPadding((int) (20 * dp), (int) (20 * dp), (int) (20 * dp), (int) (20 * dp));
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.parseColor("#CC000000"));
            background.setCornerRadius(8 * dp);
            box.setBackground(background);
            box.addView(new ProgressBar(context));
            status = new TextView(context);
            status.setTextColor(Color.WHITE);
            status.setPadding(0, (int) (10 * dp), 0, 0);
            box.addView(status);
            layer.addView(box, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        status.setText(text);
        if (layer.getParent() == null) {
            Activity activity = activity();
            if (activity == null) {
                return;
            }
            ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
            root.addView(layer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public boolean isShowing() {
        return layer != null && layer.getParent() != null;
    }

    public void dismiss() {
        if (isShowing()) {
            ((ViewGroup) layer.getParent()).removeView(layer);
        }
    }

    private Activity activity() {
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        return c instanceof Activity ? (Activity) c : null;
    }
}
