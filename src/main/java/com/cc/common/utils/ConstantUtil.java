/*
 * Share link prefix ending in an invite code parameter; callers append the code.
 */
package com.cc.common.utils;

public class ConstantUtil {
    //分享链接
    public static final String SHARE_URL ="http://www.share.example/experience?inviteCode=";
}
