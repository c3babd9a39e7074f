/*
 * Shows one guide page. It inflates the page layout only the first time and reuses it after that.
 * It then applies the background and foreground resource ids from its arguments, using -1 as the
 * marker for an id that was not given.
 */
package cn.com.elrotor.mobile.wxhn.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView

import cn.com.elrotor.mobile.base.fragment.BaseFragment

import com.evnedor.wxhn.activity.R

class GuideViewPagerFragment : BaseFragment() {
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // contentView is reused when it is already set, so later calls return the same view
        // instead of inflating again.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.fragment_guide_layout, container, false)
        }
        return contentView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            // Without a foreground id the page sets neither image, even when a background id is
            // present.
            if (bundle.getInt("imgRes", -1) != -1) {
                if (bundle.getInt("imgBg", -1) != -1) {
                    // requireView returns the view passed to this callback and throws if there is
                    // none.
                    val layout = requireView().findViewById<FrameLayout>(R.id.main_layout)
                    layout.setBackgroundResource(bundle.getInt("imgBg", -1))
                }

                if (bundle.getInt("imgRes", -1) != -1) {
                    val img = requireView().findViewById<ImageView>(R.id.guide_content_img)
                    img.setImageResource(bundle.getInt("imgRes", -1))//设置图标
                }
            }
        }
    }

    fun resetState() {}
}
