package cn.com.elrotor.mobile.base.util;

import android.content.Context;
import android.content.res.TypedArray;

import java.util.ArrayList;

public class Tools {
    /** The resource ids that an array resource of drawables or mipmaps lists, in order. */
    public static ArrayList<Integer> getMipmapArrayToRes(Context context, int arrayId) {
        TypedArray array = context.getResources().obtainTypedArray(arrayId);
        ArrayList<Integer> ids = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            ids.add(array.getResourceId(i, 0));
        }
        array.recycle();
        return ids;
    }

    /** True for a non-empty string of decimal digits. */
    public static boolean isNumber(String text) {
        return text != null && text.matches("\\d+");
    }
}
