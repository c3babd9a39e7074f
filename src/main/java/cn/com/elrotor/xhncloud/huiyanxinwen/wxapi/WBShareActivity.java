/*
 * Empty subclass that inherits all behavior of the Umeng WBShareCallBackActivity unchanged.
 */
package cn.com.elrotor.xhncloud.huiyanxinwen.wxapi;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
