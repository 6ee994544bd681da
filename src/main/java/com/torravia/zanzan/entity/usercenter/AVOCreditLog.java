/*
 * Registers a field-less subclass so LeanCloud queries and parcels of credit log rows come back as
 * this type.
 */
package com.torravia.zanzan.entity.usercenter;

import android.os.Parcelable;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

/**
 * 对应数据表‘CreditLog’
 */
@AVClassName("CreditLog")
public class AVOCreditLog extends AVObject {
    public static final Parcelable.Creator CREATOR=AVObjectCreator.instance;

}
