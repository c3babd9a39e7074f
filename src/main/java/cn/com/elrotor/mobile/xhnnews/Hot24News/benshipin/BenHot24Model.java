/*
 * Declares an empty class with no fields, methods or constructors.
 */
package cn.com.elrotor.mobile.xhnnews.Hot24News.benshipin;

public class BenHot24Model {
}
