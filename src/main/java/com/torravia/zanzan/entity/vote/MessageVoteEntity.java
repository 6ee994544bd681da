/*
 * Holds one vote topic's identifiers, display text and counters, with no logic beyond getters and
 * setters, so each value is whatever the last setter call stored.
 */
package com.torravia.zanzan.entity.vote;

/**
 * One voting topic as shown in the vote list: an AR message with a left and a right picture and
 * the count of votes on each side. Plain data holder bound through its accessors.
 */
public class MessageVoteEntity {
    private String vid;//投票ID
    private String mid;//留言ID
    private String title;
    private String leftImage;
    private String rightImage;
    private String userImage;//发布者头像
    private String nickName;
    /**
     * The counts start at 0 until set, as int fields do, and the setters take any value without a
     * check.
     */
    private int leftVoteCount;
    private int rightVoteCount;
    private int commentCount;
    private int shareCount;
    /**
     * This is false until setUserIsVote is called, which is the default for a boolean field.
     */
    private boolean userIsVote;//当前用户是否已投票
    /**
     * The value is stored as given, and nothing here checks it against a list size.
     */
    private int position;//在列表中的位置

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getMid() {
        return mid;
    }

    public void setMid(String mid) {
        this.mid = mid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getLeftImage() {
        return leftImage;
    }

    public void setLeftImage(String leftImage) {
        this.leftImage = leftImage;
    }

    public String getRightImage() {
        return rightImage;
    }

    public void setRightImage(String rightImage) {
        this.rightImage = rightImage;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public int getLeftVoteCount() {
        return leftVoteCount;
    }

    public void setLeftVoteCount(int leftVoteCount) {
        this.leftVoteCount = leftVoteCount;
    }

    public int getRightVoteCount() {
        return rightVoteCount;
    }

    public void setRightVoteCount(int rightVoteCount) {
        this.rightVoteCount = rightVoteCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    /**
     * The getter uses the JavaBeans is-prefix for a boolean, so tools that bind by property name
     * see this value as "userIsVote".
     */
    public boolean isUserIsVote() {
        return userIsVote;
    }

    public void setUserIsVote(boolean userIsVote) {
        this.userIsVote = userIsVote;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
