/*
 * Wraps a menu click callback so invoking the object runs it.
 */
package cn.com.elrotor.speech.audiodetail

/**
 * 更多菜单选项的点击
 */
private class MoreMenuItemAction (val action:()->Unit):()->Unit{
    fun run(){
       action()
    }

    override fun invoke() {
        run()
    }


}
