/*
 * Shows a swipeable guide built from two image arrays and reveals a start button only once the
 * last page is reached. onViewCreated calls init, which loads the foreground and background
 * resource ids, builds the pager over them, wires the start button and calls
 * SharedPreferencesTools.cancelGuide with "showhelp_8_0". Tapping the button closes the guide,
 * sets a preference and posts a HuodongEvent on RxBus.
 */
package cn.com.elrotor.mobile.wxhn.guide

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.viewpager.widget.ViewPager

import cn.com.elrotor.loginutil.R
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.base.rxbus.RxBus
import cn.com.elrotor.mobile.base.util.Tools
import cn.com.elrotor.mobile.common.rxbusevent.HuodongEvent
import cn.com.elrotor.mobile.wxhn.main.interfaces.IMainActivity

import kotlinx.android.synthetic.main.activity_guide.*

class GuideFragment(var iMainActivity: IMainActivity? = null) : Fragment() {
    private var pagerAdapter: GuidePagerAdapter? = null
    // Its size sets the page count and the last-page index used in onPageScrolled.
    private var foregroundImages = ArrayList<Int>()
    private var backgroundImages = ArrayList<Int>()

    private fun init() {
        // context!! throws if the fragment is detached; init runs from onViewCreated, when a
        // context is present.
        foregroundImages.addAll(Tools.getMipmapArrayToRes(context!!, R.array.guide_fg_list))
        backgroundImages.addAll(Tools.getMipmapArrayToRes(context!!, R.array.guide_bg_list))
        // The lists are filled first because the adapter keeps these same lists and reads their
        // size for its page count.
        initViewPager()
        guide_start_view.setOnClickListener {
            (iMainActivity ?: activity as IMainActivity).closeGuide()
            SharedPreferencesTools.setShowHuodongAfterGuide()
            RxBus.getDefault().post(HuodongEvent())
        }
        // Starts unclickable so the button only responds once onPageScrolled reports the last
        // page.
        guide_start_view.isClickable = false
        // 取消新功能介绍
        SharedPreferencesTools.cancelGuide(context, "showhelp_8_0")
    }

    private fun initViewPager() {
        pagerAdapter = GuidePagerAdapter(childFragmentManager, foregroundImages, backgroundImages)
        guide_content_vp.adapter = pagerAdapter
        guide_content_vp.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                // With 3 images max is 2, so the button shows only at position 2. While swiping
                // from page 1 toward page 2, position stays 1, so the button remains hidden. With
                // no images max is -1, and every position shows it.
                val max = foregroundImages.size - 1
                if (position >= max) {
                    guide_start_view.isClickable = true
                    guide_start_view.visibility = View.VISIBLE
                } else {
                    guide_start_view.isClickable = false
                    guide_start_view.visibility = View.GONE
                }
            }

            override fun onPageSelected(position: Int) {
            }

        })
    }

    fun resetState() {}
    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(com.evnedor.wxhn.activity.R.layout.activity_guide, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init uses the synthetic view properties, which resolve only after the view exists.
        init()
    }
}
