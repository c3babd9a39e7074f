package com.evnedor.wxhn.newslist.newslistfragment.views.banner

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.viewpager.widget.PagerAdapter

import cn.com.elrotor.mobile.common.db.tables.News_ad

import com.evnedor.wxhn.newslist.newslistfragment.views.banner.banneritemview.BannerItemView
import com.evnedor.wxhn.newslist.newslistfragment.views.banner.banneritemview.vocvideoview.BannerVideoPlayerV2
import com.evnedor.wxhn.newslist.newslistfragment.views.banner.banneritemview.vocvideoview.VocVideoView

import java.lang.ref.WeakReference

class BannerViewAdapter (context: Context, data: ArrayList<News_ad>, goNextInterface: VocVideoView.GoNextInterface, private  var picturePlayTime: Int) : PagerAdapter() {
    private var items: ArrayList<News_ad> = data
    /**
     * Keyed by loop position, so each page keeps its own view even when two pages show the same
     * item. Weak references do not keep views alive after the pager drops them.
     */
    private var itemViews = HashMap<Int, WeakReference<BannerItemView>>()
    private var currentPosition = -1
    private val loopCount = 5000000
    private var inflater: LayoutInflater
    private var mContext: Context? = null
    private var goNextInterface: VocVideoView.GoNextInterface? = goNextInterface

    init {
        this.mContext = context
        inflater = LayoutInflater.from(context)
    }

    /**
     * Maps a loop position to an item index. With 3 items, position 7 maps to 1. An empty list
     * maps to 0.
     */
    private fun getRealPosition(loopPosition: Int): Int {
        return if (items.size == 0) {
            0
        } else loopPosition % items.size
    }

    fun getItems(): List<News_ad>{
        return items
    }
    /**
     * items is the list given to the constructor, so this also changes the caller's list. data is
     * copied first, since it may be that same list.
     */
    fun setItems(data : ArrayList<News_ad>) {
        val newItems = ArrayList(data)
        items.clear()
        items.addAll(newItems)
    }

    fun playItemAt(loopPosition: Int) {
        if (!itemViews.isEmpty() && itemViews[loopPosition] != null) {
            val bannerItemViewWeakReference = itemViews[loopPosition]
            if (bannerItemViewWeakReference != null) {
                val bannerItemView = bannerItemViewWeakReference.get()
                if (bannerItemView != null) {
                    bannerItemView.play()
                }
            }
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
        // The page has left the pager, so its view is released and no longer cached.
        itemViews.remove(position)?.get()?.release()
    }

    fun releaseItems() {
        itemViews.values.forEach {
            if (it != null && it.get() != null) {
                it.get()?.release()
            }
        }
        // The shared player singleton is released after every cached item view.
        BannerVideoPlayerV2.getInstance().release()


    }

    override fun getCount(): Int {
        // Many loop pages let the banner seem endless. With 3 items the count is 15,000,000. One
        // item gives one page, so it cannot swipe, and an empty list gives 0.
        return if (items.size == 1) {
            1
        } else loopCount * items.size
    }

    @Synchronized
    override fun instantiateItem(container: ViewGroup, loopPosition: Int): Any {
        val itemPosition = getRealPosition(loopPosition)
        val itemView = BannerItemView(container.context, goNextInterface)
        // Two loop positions can hold the same item at once (with 2 items, positions 4 and 6 both
        // map to 0), so views are cached by loop position. An older view still cached for this
        // position is released before it is replaced.
        if (itemViews[loopPosition] != null) {
            val bannerItemViewWeakReference = itemViews[loopPosition]
            if (bannerItemViewWeakReference != null) {
                val bannerItemView = bannerItemViewWeakReference.get()
                if (bannerItemView != null) {
                    bannerItemView.release()
                }
            }
        }
        // 缓存
        itemViews[loopPosition] = WeakReference(itemView)
        itemView.setData(items[itemPosition])
        container.addView(itemView)
        return itemView
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, `object`: Any) {
        super.setPrimaryItem(container, position, `object`)
        // setPrimaryItem runs on every layout pass, so this check lets play() run only once per
        // page change.
        if (currentPosition == position) {
            return
        }
        val bannerItemViewWeakReference = itemViews[position]
        if (bannerItemViewWeakReference != null) {
            val bannerItemView = bannerItemViewWeakReference.get()
            bannerItemView?.play()
        }
        currentPosition = position
    }

    override fun isViewFromObject(view: View, `object`: Any): Boolean {
        return view === `object`
    }
}
