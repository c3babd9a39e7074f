package cn.com.elrotor.mobile.common.actionbar

/** What a tab's header bar shows. */
class FragmentHeaderViewModel {
    enum class TabLayoutType { None }

    class ActionBarParams {
        /** Array resource of the bar's menu entries; 0 for none. */
        var actionsMenu = 0
        var title: String? = null
        /** Light text, for a dark bar. */
        var isLightStyle = false
        /** Drawable resource of the bar's background; 0 for none. */
        var topBarBg = 0
    }

    var isHasEdit = false
    var tabLayoutType = TabLayoutType.None
    val actionBarParams = ActionBarParams()
}
