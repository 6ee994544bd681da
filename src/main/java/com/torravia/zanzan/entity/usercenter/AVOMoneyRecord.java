/*
 * Typed view of a MoneyRecord row, giving an amount and a description text.
 */
package com.torravia.zanzan.entity.usercenter;

import android.os.Parcelable;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("MoneyRecord")
public class AVOMoneyRecord extends AVObject {

    public static final Parcelable.Creator CREATOR=AVObjectCreator.instance;

    /**
     * Yields 0 when the amount column is missing, so callers always get a number; integer values
     * come back as floats.
     */
    public float getAmount() {
        Number amount=getNumber("amount");
        if(amount!=null){
            return amount.floatValue();
        }
        return 0;
    }

    public String getInformation(){
        return getString("record_desc");
    }
}
