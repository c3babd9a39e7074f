/*
 * Builds one GuideViewPagerFragment per foreground image and passes that page's foreground id,
 * background id and index in its arguments. The page count comes from the foreground list alone,
 * and the background list is read at the same position.
 */
package cn.com.elrotor.mobile.wxhn.guide

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter

class GuidePagerAdapter(
    fm: FragmentManager, imgList: ArrayList<Int>,
    imgBgList: ArrayList<Int>
) : FragmentPagerAdapter(fm) {
    private var imageResList: ArrayList<Int> = imgList
    private var imageBgList: ArrayList<Int> = imgBgList

    override fun getItem(position: Int): Fragment {
        val fragment = GuideViewPagerFragment()
        val bundle = Bundle()
        // An empty list leaves the key out, so the page reads its -1 default and skips that image.
        if (!imageResList.isEmpty()) {
            bundle.putInt("imgRes", imageResList[position])
        }
        if (!imageBgList.isEmpty()) {
            bundle.putInt("imgBg", imageBgList[position])
        }
        bundle.putInt("guidePos", position)
        fragment.arguments = bundle
        return fragment
    }

    override fun getCount(): Int {
        return imageResList.size
    }
}
