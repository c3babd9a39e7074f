package cn.com.elrotor.mobile.common.actionbar

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.evnedor.wxhn.activity.R

/** A tab's header bar: the title on the bar `top_bar`, in the model's style and background. */
class FragmentHeaderView(context: Context?, model: FragmentHeaderViewModel) : LinearLayout(context) {
    init {
        LayoutInflater.from(context).inflate(R.layout.view_fragment_header, this, true)
        val params = model.actionBarParams
        if (params.topBarBg != 0) findViewById<LinearLayout>(R.id.top_bar).setBackgroundResource(params.topBarBg)
        findViewById<TextView>(R.id.header_title).apply {
            text = params.title
            setTextColor(if (params.isLightStyle) Color.WHITE else Color.BLACK)
        }
    }
}
