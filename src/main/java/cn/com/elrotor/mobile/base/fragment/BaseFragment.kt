package cn.com.elrotor.mobile.base.fragment

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import cn.com.elrotor.mobile.base.rxbus.RxBus

open class BaseFragment : Fragment() {
    /** The inflated view, kept so a later onCreateView can return it again. */
    var contentView: View? = null
    lateinit var mContext: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
    }

    /** Registers this fragment's @Subscribe methods on the RxBus. */
    fun bindRxBus() = RxBus.getDefault().register(this)

    fun unBindRxBus() = RxBus.getDefault().unregister(this)
}
