// Stand-in for the view properties that the Kotlin Android Extensions plugin generated for layout
// activity_guide (Kotlin 2 has no such plugin): each finds its view in the fragment's view.
package kotlinx.android.synthetic.main.activity_guide

import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager
import com.evnedor.wxhn.activity.R

val Fragment.guide_start_view: TextView
    get() = requireView().findViewById<TextView>(R.id.guide_start_view)

val Fragment.guide_content_vp: ViewPager
    get() = requireView().findViewById<ViewPager>(R.id.guide_content_vp)
