/*
 * Call these after setContentView. The activity variant makes the status bar transparent with the
 * layout beneath it and may pad a top view; the fragment variant only pads its bar.
 */
package cn.com.elrotor.mobile.base.util;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.Window;

/** Draws the content behind a transparent status bar and pads the given top view below it. */
public class ImmersedStatusbarUtils {

    public static void initAfterSetContentView(Activity activity, boolean darkText) {
        Window window = activity.getWindow();
        window.setStatusBarColor(Color.TRANSPARENT);
        // LAYOUT_FULLSCREEN lets content draw under the status bar, and LAYOUT_STABLE keeps the
        // insets steady when the bars show or hide.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        window.getDecorView().setSystemUiVisibility(darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags);
    }

    public static void initAfterSetContentViewForActivity(Activity activity, boolean padTopView, boolean darkText, View topView) {
        initAfterSetContentView(activity, darkText);
        if (padTopView) {
            padBelowStatusBar(topView);
        }
    }

    public static void initAfterSetContentViewForFragment(Activity activity, View topBar) {
        padBelowStatusBar(topBar);
    }

    private static void padBelowStatusBar(View view) {
        if (view == null) {
            return;
        }
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // When the platform dimen isn't found, the height is 0 and the padding stays as it was.
        int height = id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
        // The bar height is added to the existing top padding, so padding the same view twice
        // pushes it down by two bar heights.
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
