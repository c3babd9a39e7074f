/*
 * Defines permission name strings as constants grouped in a nested class.
 */
package com.evnedor.wxhn.activity;

public final class Manifest {
    /**
     * As compile-time constants, these may be inlined into callers, so changing a value needs the
     * code that uses it recompiled.
     */
    public static final class permission {
        public static final String mipushReceive="cn.com.elrotor.xhncloud.huiyanxinwen.permission.MIPUSH_RECEIVE";
        public static final String pushMessage="cn.com.elrotor.xhncloud.huiyanxinwen.push.permission.MESSAGE";
        public static final String c2dMessage = "cn.com.elrotor.xhncloud.huiyanxinwen.permission.C2D_MESSAGE";
    }
}
