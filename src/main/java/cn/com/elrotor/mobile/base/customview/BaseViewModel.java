package cn.com.elrotor.mobile.base.customview;

import java.io.Serializable;

/** Base of the item data that list item views show. */
public class BaseViewModel implements Serializable {
}
