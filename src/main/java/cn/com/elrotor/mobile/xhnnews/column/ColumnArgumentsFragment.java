package cn.com.elrotor.mobile.xhnnews.column;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

/** The smallest column screen: shows the column that its arguments name (title, classId, url). */
public class ColumnArgumentsFragment extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(inflater.getContext());
        Bundle args = requireArguments();
        view.setText(args.getString("title") + " " + args.getString("classId") + " " + args.getString("url", ""));
        return view;
    }
}
