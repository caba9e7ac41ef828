package com.cc.data.bean;

import java.io.Serializable;

/**
 * Held by Data for its JSON key; no member is read on the device.
 */
public class HomeNoticeListBean implements Serializable {
}
