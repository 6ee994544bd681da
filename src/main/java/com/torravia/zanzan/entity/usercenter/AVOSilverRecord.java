/*
 * Typed view of a SilverRecord row, reading its record type, silver quantity and description, with
 * the numeric columns defaulting to 0 when absent.
 */
package com.torravia.zanzan.entity.usercenter;

import android.os.Parcelable;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("SilverRecord")
public class AVOSilverRecord extends AVObject {

    public static final Parcelable.Creator CREATOR= AVObjectCreator.instance;

   /**
    * A missing record_type gives 0, which callers cannot tell apart from a stored type of 0.
    */
   public int getRecordType(){
       Number recordType=getNumber("record_type");
       if(recordType!=null){
           return recordType.intValue();
       }else {
           return 0;
       }
   }

    public float getSilverQty() {
        Number silverQty=getNumber("silver_qty");
        if(silverQty!=null){
            return silverQty.floatValue();
        }
        return 0;
    }
    public String getInformation(){
        return getString("record_desc");
    }

}
