/*
 * Subclass of BaseBean that declares no fields or methods of its own.
 */
package cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin.bean;

import cn.com.elrotor.mobile.network.beans.BaseBean;

public class BenHot24Bean extends BaseBean {


}
