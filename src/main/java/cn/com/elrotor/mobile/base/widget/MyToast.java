/*
 * Shows short toasts, either of text or of a single image.
 */
package cn.com.elrotor.mobile.base.widget;

import android.content.Context;
import android.widget.ImageView;
import android.widget.Toast;

public class MyToast {
    public static void show(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /** A toast that shows an image instead of text. */
    public static void showWithResId(Context context, int resId) {
        ImageView image = new ImageView(context);
        image.setImageResource(resId);
        Toast toast = new Toast(context);
        // The custom view replaces the standard text layout, so the toast shows only the image.
        toast.setView(image);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
