/*
 * Maps the LeanCloud TopBanner class to this subclass, which has no typed fields, only its
 * Parcelable creator.
 */
package com.torravia.zanzan.entity.systemparam;

import android.os.Parcelable;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("TopBanner")
public class AVOTopBanner extends AVObject {

    public static final Parcelable.Creator CREATOR=AVObjectCreator.instance;

}
