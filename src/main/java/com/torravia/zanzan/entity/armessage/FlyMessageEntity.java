/*
 * Holds one message record: counts, sender details, title, body, geo text, a link URL and a list
 * of picture entries, exposed through bean getters and setters and a debug string. Only the geo
 * setter transforms its input, turning a JSON object with latitude and longitude into a "lat,lng"
 * string. Every other setter stores its argument unchanged. A public static fastjson
 * SerializeConfig is shared by all instances and can be swapped through its static accessors.
 */
package com.torravia.zanzan.entity.armessage;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;

import java.util.List;

public class FlyMessageEntity {
    /**
     * Static and public, so replacing it through setMapping or by direct assignment changes the
     * config every caller of getMapping sees, not one instance's.
     */
    public static SerializeConfig mapping = new SerializeConfig();
    private String mid;
    private boolean has_bonus;
    private boolean is_avatar_mode;
    private int share_count;
    private int comment_count;
    private int like_count;
    private int dislike_count;
    private int message_type;
    private String createdAt;
    private String sender_nick_name;
    private String sender_avater_url;
    private String message_title_url;
    private String message_context;
    private String message_title;
    private String message_geo;
    private String goto_url;
    /**
     * Stays null until setPics is called; toString prints it through List.toString, which calls
     * each Pic's own toString.
     */
    private List<Pic> pics;

    public static SerializeConfig getMapping() {
        return mapping;
    }

    public static void setMapping(SerializeConfig mapping) {
        FlyMessageEntity.mapping = mapping;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public boolean isHas_bonus() {
        return has_bonus;
    }

    public void setHas_bonus(boolean has_bonus) {
        this.has_bonus = has_bonus;
    }

    public boolean is_avatar_mode() {
        return is_avatar_mode;
    }

    public void setIs_avatar_mode(boolean is_avatar_mode) {
        this.is_avatar_mode = is_avatar_mode;
    }

    public int getShare_count() {
        return share_count;
    }

    public void setShare_count(int share_count) {
        this.share_count = share_count;
    }

    public int getComment_count() {
        return comment_count;
    }

    public void setComment_count(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getLike_count() {
        return like_count;
    }

    public void setLike_count(int like_count) {
        this.like_count = like_count;
    }

    public int getDislike_count() {
        return dislike_count;
    }

    public void setDislike_count(int dislike_count) {
        this.dislike_count = dislike_count;
    }

    public int getMessage_type() {
        return message_type;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getSender_nick_name() {
        return sender_nick_name;
    }

    public void setSender_nick_name(String sender_nick_name) {
        this.sender_nick_name = sender_nick_name;
    }

    public String getSender_avater_url() {
        return sender_avater_url;
    }

    public void setSender_avater_url(String sender_avater_url) {
        this.sender_avater_url = sender_avater_url;
    }

    public String getMessage_title_url() {
        return message_title_url;
    }

    public void setMessage_title_url(String message_title_url) {
        this.message_title_url = message_title_url;
    }

    public String getMessage_context() {
        return message_context;
    }

    public void setMessage_context(String message_context) {
        this.message_context = message_context;
    }

    public String getMessage_title() {
        return message_title;
    }

    public void setMessage_title(String message_title) {
        this.message_title = message_title;
    }

    public String getMessage_geo() {
        return message_geo;
    }

    public void setMessage_geo(String message_geo) {
        // Null or empty input leaves the current value untouched rather than clearing it, so an
        // earlier geo string survives an empty update.
        if(!TextUtils.isEmpty(message_geo)){
            // The text must be a JSON object; other text makes parseObject fail and the exception
            // reaches the caller.
            JSONObject jsonObject = JSONObject.parseObject(message_geo);
            // getDoubleValue yields 0 for a missing key, so {"latitude":31.2} with no longitude
            // stores "31.2,0.0".
            double latitude = jsonObject.getDoubleValue("latitude");
            double longitude = jsonObject.getDoubleValue("longitude");
            // The stored form is the two doubles joined by a comma:
            // {"latitude":31.2,"longitude":121.5} becomes "31.2,121.5". getMessage_geo returns
            // this form, not the JSON this setter expects, so the getter's output is not valid
            // input here.
            this.message_geo = latitude + "," +longitude;
        }
    }

    public List<Pic> getPics() {
        return pics;
    }

    public void setPics(List<Pic> pics) {
        this.pics = pics;
    }

    public String getGoto_url() {
        return goto_url;
    }

    public void setGoto_url(String goto_url) {
        this.goto_url = goto_url;
    }

    @Override
    public String toString() {
        // Debug text only; null string fields show as 'null' inside the quotes, and pics are
        // expanded through Pic.toString.
        return "FlyMessageEntity{" +
                "mid='" + mid + '\'' +
                ", has_bonus=" + has_bonus +
                ", is_avatar_mode=" + is_avatar_mode +
                ", share_count=" + share_count +
                ", comment_count=" + comment_count +
                ", like_count=" + like_count +
                ", dislike_count=" + dislike_count +
                ", message_type=" + message_type +
                ", createdAt='" + createdAt + '\'' +
                ", sender_nick_name='" + sender_nick_name + '\'' +
                ", sender_avater_url='" + sender_avater_url + '\'' +
                ", message_title_url='" + message_title_url + '\'' +
                ", message_context='" + message_context + '\'' +
                ", message_title='" + message_title + '\'' +
                ", message_geo='" + message_geo + '\'' +
                ", goto_url='" + goto_url + '\'' +
                ", pics=" + pics +
                '}';
    }

    /**
     * Non-static inner class, so each Pic keeps a reference to an enclosing FlyMessageEntity and
     * cannot be created without one; it holds a full-size URL and a thumbnail URL.
     */
    public class Pic {
        private String pic_url;
        private String pic_thumbnail;

        public String getPic_url() {
            return pic_url;
        }

        public void setPic_url(String pic_url) {
            this.pic_url = pic_url;
        }

        public String getPic_thumbnail() {
            return pic_thumbnail;
        }

        public void setPic_thumbnail(String pic_thumbnail) {
            this.pic_thumbnail = pic_thumbnail;
        }

        @Override
        public String toString() {
            return "Pic{" +
                    "pic_url='" + pic_url + '\'' +
                    ", pic_thumbnail='" + pic_thumbnail + '\'' +
                    '}';
        }
    }
}
