package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

/**
 * 广告扫描记录
 */
@AVClassName("ADScanRecord")
public class AVOADScanRecord extends AVObject {
}
