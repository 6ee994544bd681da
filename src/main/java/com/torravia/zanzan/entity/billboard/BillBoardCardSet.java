/*
 * Holds one card record: identifiers, a station name, sender details, a picture URL, message type,
 * bonus flag, share, comment and like counts, and a list of replies. Each reply carries its text,
 * author nick name, author avatar URL and time as text. Every setter stores its argument unchanged
 * and every getter returns the stored reference, so the reply list is shared with the caller
 * rather than copied. A public static fastjson SerializeConfig is shared across instances through
 * static accessors, and toString builds a debug line that expands each reply.
 */
package com.torravia.zanzan.entity.billboard;

import com.alibaba.fastjson.serializer.SerializeConfig;

import java.util.List;

public class BillBoardCardSet {
    /**
     * One config for the whole class; setMapping swaps it for every caller, and because the field
     * is public it can also be replaced without the setter.
     */
    public static SerializeConfig mapping = new SerializeConfig();
    private String bbID;
    private String bbsID;
    private String station_name;
    private String mid;
    /**
     * Null until setReply is called; getReply hands back the same list object, so edits made
     * through it change this card.
     */
    private List<ReplyMessage> reply;

    private String business_message_id;
    private String sender_nick_name;
    private String sender_avater_url;
    private String picUrl;
    /**
     * Primitive fields default to 0 or false when never set, so a missing value and a real zero
     * look the same through the getters.
     */
    private int message_type;
    private boolean has_bonus;
    private int share_count;
    private int comment_count;
    private int like_count;


    public String getBbID() {
        return bbID;
    }

    /**
     * Stored as given; nothing ties bbID to bbsID or checks either one for null.
     */
    public void setBbID(String bbID) {
        this.bbID = bbID;
    }

    public String getBbsID() {
        return bbsID;
    }

    public void setBbsID(String bbsID) {
        this.bbsID = bbsID;
    }

    public String getStation_name() {
        return station_name;
    }

    public void setStation_name(String station_name) {
        this.station_name = station_name;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public List<ReplyMessage> getReply() {
        return reply;
    }

    public void setReply(List<ReplyMessage> reply) {
        this.reply = reply;
    }

    public String getBusiness_message_id() {
        return business_message_id;
    }

    public void setBusiness_message_id(String business_message_id) {
        this.business_message_id = business_message_id;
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

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public int getMessage_type() {
        return message_type;
    }

    public void setMessage_type(int message_type) {
        this.message_type = message_type;
    }

    public static SerializeConfig getMapping() {
        return mapping;
    }

    public static void setMapping(SerializeConfig mapping) {
        BillBoardCardSet.mapping = mapping;
    }

    public boolean isHas_bonus() {
        return has_bonus;
    }

    public void setHas_bonus(boolean has_bonus) {
        this.has_bonus = has_bonus;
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

    @Override
    public String toString() {
        // Null strings print as 'null' inside quotes and a null reply list prints as null; a
        // present list prints each ReplyMessage through its own toString.
        return "BillBoardCardSet{" +
                "bbID='" + bbID + '\'' +
                ", bbsID='" + bbsID + '\'' +
                ", station_name='" + station_name + '\'' +
                ", mid='" + mid + '\'' +
                ", reply=" + reply +
                ", business_message_id='" + business_message_id + '\'' +
                ", sender_nick_name='" + sender_nick_name + '\'' +
                ", sender_avater_url='" + sender_avater_url + '\'' +
                ", picUrl='" + picUrl + '\'' +
                ", message_type=" + message_type +
                ", has_bonus=" + has_bonus +
                ", share_count=" + share_count +
                ", comment_count=" + comment_count +
                ", like_count=" + like_count +
                '}';
    }

    /**
     * Non-static inner class, so every ReplyMessage keeps a reference to its enclosing
     * BillBoardCardSet and cannot be built without one.
     */
    public class ReplyMessage {
        private String message;
        private String reply_nick_name;
        private String reply_avater_url;
        /**
         * Kept as raw text; nothing here parses or checks its format.
         */
        private String reply_time;

        public String getReply_time() {
            return reply_time;
        }

        public void setReply_time(String reply_time) {
            this.reply_time = reply_time;
        }

        public String getMessage() {
            return message;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public String getReply_nick_name() {
            return reply_nick_name;
        }

        public void setReply_nick_name(String reply_nick_name) {
            this.reply_nick_name = reply_nick_name;
        }

        public String getReply_avater_url() {
            return reply_avater_url;
        }

        public void setReply_avater_url(String reply_avater_url) {
            this.reply_avater_url = reply_avater_url;
        }

        @Override
        public String toString() {
            return "ReplyMessage{" +
                    "message='" + message + '\'' +
                    ", reply_nick_name='" + reply_nick_name + '\'' +
                    ", reply_avater_url='" + reply_avater_url + '\'' +
                    ", reply_time='" + reply_time + '\'' +
                    '}';
        }
    }
}
