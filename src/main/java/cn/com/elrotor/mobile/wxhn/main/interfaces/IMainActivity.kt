package cn.com.elrotor.mobile.wxhn.main.interfaces

interface IMainActivity {
    /** Removes the guide shown over the main screen. */
    fun closeGuide()
}
