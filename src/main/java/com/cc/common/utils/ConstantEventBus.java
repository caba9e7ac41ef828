/*
 * String codes that tag event-bus messages, so senders and receivers agree on which event a
 * message carries.
 */
package com.cc.common.utils;

public class ConstantEventBus {
    /**
     * Each value spells its own field name, so codes stay distinct as long as field names do.
     */
    public static final String EVENT_CODE_TOKEN_INVALID = "EVENT_CODE_TOKEN_INVALID";
    public static final String EVENT_CODE_APP_MAIN_PUSH = "EVENT_CODE_APP_MAIN_PUSH";

    /**
     * Tab codes for home, college and unity; the college and unity ones have sub-tab variants
     * below.
     */
    public static final String EVENT_CODE_APP_TAB_HOME = "EVENT_CODE_APP_TAB_HOME";
    public static final String EVENT_CODE_APP_TAB_COLLEGE = "EVENT_CODE_APP_TAB_COLLEGE";
    public static final String EVENT_CODE_APP_TAB_UNITY = "EVENT_CODE_APP_TAB_UNITY";
    public static final String EVENT_CODE_APP_TAB_UNITY_NEWS = "EVENT_CODE_APP_TAB_UNITY_NEWS";
    public static final String EVENT_CODE_APP_TAB_COLLEGE_OPEN = "EVENT_CODE_APP_TAB_COLLEGE_OPEN";
    public static final String EVENT_CODE_APP_TAB_COLLEGE_CLOUD = "EVENT_CODE_APP_TAB_COLLEGE_CLOUD";
    public static final String EVENT_CODE_COLLEGE_LIST_COMMENT = "EVENT_CODE_COLLEGE_LIST_COMMENT";
    public static final String EVENT_CODE_COLLEGE_DETAILS_COMMENT = "EVENT_CODE_COLLEGE_DETAILS_COMMENT";
    public static final String EVENT_CODE_COLLEGE_VIDEO = "EVENT_CODE_COLLEGE_VIDEO";
}
