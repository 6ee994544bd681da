/*
 * Exposes one LeanCloud SystemParams record as typed getters, each reading a fixed server column.
 * AppSystemModel fills an instance from a cloud-function map and caches its values, and also
 * queries this class for the default user image. File columns resolve to their URL, or to null
 * when no file is set.
 */
package com.torravia.zanzan.entity.systemparam;

import android.os.Parcelable;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;

@AVClassName("SystemParams")
public class AVOSystemParams extends AVObject {



    /**
     * Parcelable creator Android uses when this object is passed between components; it is the
     * same AVObjectCreator instance the other entity classes use.
     */
    public static final Parcelable.Creator CREATOR=AVObjectCreator.instance;



    public int getMessageExpireDay(){
        return this.getInt("message_expire_day");
    }


    public int getMessageGetQty(){
        return  this.getInt("message_get_qty");
    }

    public float getMessageRadus(){
        return getNumber("message_radius").floatValue();
    }

    public String getDefaultUserImage(){

        AVFile avFile=getAVFile("user_default_image");
        if(avFile!=null) {
            return avFile.getUrl();
        }else{
            return null;
        }
    }

    public  boolean isTaskActivity(){
       return getBoolean("goto_task_url");
    }

    public  String getTaskActivityUrl(){
        return getString("task_url");
    }

    public int getLandRule(){
        return getInt("land_rule");
    }


    public String getBillBoardTaskUrl(){
        return getString("billboard_message_rule_url");
    }

    public String getLandTaskUrl(){
        return getString("landlord_contest_url");
    }

    public String getActivityGoToUrl(){
        return getString("activity_go_to_url");
    }

    public String getActivityButtonImage(){
        AVFile file= getAVFile("activity_button_image");
        return file==null?null:file.getUrl();
    }

}
