package cn.com.elrotor.mobile.wxhn.main

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.fragment.app.FragmentActivity
import cn.com.elrotor.mobile.base.preferencefile.SharedPreferencesTools
import cn.com.elrotor.mobile.wxhn.guide.GuideFragment
import cn.com.elrotor.mobile.wxhn.main.interfaces.IMainActivity
import cn.com.elrotor.mobile.xhnmedia.mediacompose.audio.MediaAudioComposable

/** The main screen: the media audio page, with the guide over it until the guide is cancelled. */
class MainActivity : FragmentActivity(), IMainActivity {
    private var guideFragment: GuideFragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { MediaAudioComposable() }
        if (savedInstanceState == null && SharedPreferencesTools.getCommonDataBoolean(GUIDE_KEY, true)) {
            val guide = GuideFragment(this)
            guideFragment = guide
            supportFragmentManager.beginTransaction().add(android.R.id.content, guide).commit()
        }
    }

    override fun closeGuide() {
        // After a recreation the guide is the fragment that the fragment manager restored.
        val guide = guideFragment ?: supportFragmentManager.findFragmentById(android.R.id.content) as? GuideFragment
        guide?.let { supportFragmentManager.beginTransaction().remove(it).commit() }
        guideFragment = null
    }

    companion object {
        /** The guide's key: GuideFragment cancels it once shown. */
        const val GUIDE_KEY = "showhelp_8_0"
    }
}
