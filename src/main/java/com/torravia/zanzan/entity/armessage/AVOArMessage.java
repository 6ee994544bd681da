/*
 * Maps the ARMessage cloud class, the central post that likes, comments, pictures, tags, orders
 * and billboard links point at. Most accessors read or stage one cloud field; pictures and
 * comments are reached through the pics and comments relations, which need a background query.
 * Counters turn missing values into 0, and linked objects that fail to load come back as null.
 * Three plain Java fields hold display data in memory only and are never stored with the object.
 */
package com.torravia.zanzan.entity.armessage;

import android.net.Uri;
import android.os.Parcel;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVGeoPoint;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.AVRelation;
import com.avos.avoscloud.AVUser;
import com.avos.avoscloud.FindCallback;
import com.torravia.zanzan.entity.AVOUser;
import com.torravia.zanzan.entity.NearMessageLeave;
import com.torravia.zanzan.entity.usercenter.AVOUserLand;
import com.torravia.zanzan.utils.CallBack;

import java.util.List;

@AVClassName("ARMessage")
public class AVOArMessage extends AVObject  implements NearMessageLeave{
	public static final Creator CREATOR = AVObjectCreator.instance;
    /**
     * Memory-only: not passed to put and not read by the Parcel constructor, so its value is lost
     * when the object is rebuilt from a Parcel or fetched again.
     */
    private Uri sendUserImage;
	private Uri messgeImage;

	private String messgeFirstPic;


	/**
	 * Reads the same title field as getMessagTitle.
	 */
	public String title(){
		return getString("title");
	}

	public void setMessagTitle(String title) {
		put("title", title);
	}
	public String getMessagTitle() {
		return getString("title");
	}


	/**
	 * Runs the pics relation query in the background and reports through callBack: code 0 with
	 * null when the query fails or finds no pictures, code 1 with the list of picture objects. The
	 * method returns at once, before the result arrives.
	 */
	public void getMessagPicture(final CallBack callBack) {
		
		AVRelation<AVObject> relation = getRelation("pics");
		AVQuery<AVObject> query = relation.getQuery();
		query.findInBackground(new FindCallback<AVObject>() {

			@Override
			public void done(List<AVObject> list, AVException e) {
				
				// The error is checked first, so list.isEmpty() runs only when the query
				// succeeded.
				if(e!=null||list.isEmpty()){
					callBack.callBack(0,null);
				}else{
					callBack.callBack(1,list);
				}
				
			}
		});
	}
	
	public AVRelation<AVOARMessagePic> getMessagPictureRelation() {
		
		// Unchecked cast of the same pics relation, typed so queries yield AVOARMessagePic
		// objects.
		AVRelation<AVOARMessagePic> relation = (AVRelation<AVOARMessagePic>) getRelation("pics");
		return relation;
	}

	public AVOUser getSendUser() {
		return getAVUser("sender", AVOUser.class);
	}

	public void setSendUser(AVUser user) {
		put("sender", user);
	}
//获取发送用户昵称
	public String getSendUserNickName() {

		// Null when there is no sender; otherwise the nick_name field of the embedded user, which
		// may itself be null if the user was not fetched.
		return getSendUser()!=null?getSendUser().getString("nick_name"):null;
	}

	public void setPicCount(int count) {
		put("pic_count", count);
	}


	public String getMessage() {

		return getString("subject");
	}

	public void setMessage(String message) {
		put("subject", message);
	}

	@Override
	public void setENTITY_ID(String id) {

	}

	@Override
	public String getENTITY_ID() {
		// The id is the server objectId, so it is null until the message has been saved or
		// fetched.
		return getObjectId();
	}

	@Override
	public void setLocationPoint(AVGeoPoint geoPoint) {
		put("message_geo", geoPoint);
	}

	@Override
	public AVGeoPoint getLocationPoint() {
		return getAVGeoPoint("message_geo");
	}

	@Override
	public Uri getSendUserImage() {
		return sendUserImage;
	}

	@Override
	public void setSendUserImage(Uri sendUserImage) {
		this.sendUserImage = sendUserImage;
	}

	@Override
	public Uri getMassgeImage() {
		return messgeImage;
	}

	@Override
	public void setMessgeImage(Uri messgeImage) {
		this.messgeImage = messgeImage;
	}

	/**
	 * Builds a query over the comments relation; the caller must run it to get the comments.
	 */
	public AVQuery<AVOArMessageComment> getCommentsQuery() {
		AVRelation<AVOArMessageComment> relation = getRelation("comments");
		return relation.getQuery();
	}

	public String getMessgeFirstPic() {
		return messgeFirstPic;
	}

	public void setMessgeFirstPic(String messgeFirstPic) {
		this.messgeFirstPic = messgeFirstPic;
	}
	public AVOArMessage() {

	}


	/**
	 * A missing like_count reads as 0, so a message that has never been liked gives 0 and not
	 * null.
	 */
	public Number getLikeCount() {
		Number number = getNumber("like_count");
		return number==null?0:number;
	}

	public void setLikeCount(int likeCount) {
		put("like_count", likeCount);
	}

	/**
	 * Read-only counter here; the same 0 default applies, for example to a message that was never
	 * shared.
	 */
	public Number getShareCount() {
		Number number = getNumber("share_count");
		return number==null?0:number;
	}
	public Number getCommentCount() {
		Number number = getNumber("comment_count");
		return number==null?0:number;
	}
	public Number getDisLikeCount() {
		Number number = getNumber("dislike_count");
		return number==null?0:number;
	}
	public void setDisLikeCount(int dislikeCount) {
		put("dislike_count", dislikeCount);
	}

	public String getGeoDesc() {
		return getString("geo_desc");
	}

	public void setGeoDesc(String geoDesc) {
		put("geo_desc", geoDesc);
	}
	public AVOArMessage(Parcel in) {
		super(in);
	}
	
	/**
	 * The newLike, newComment and newShare flags read as false when the field is absent.
	 */
	public boolean getNewLike(){
		return getBoolean("newLike");
	}
	
	public void setNewLike(boolean newlike){
		put("newLike", newlike);
	}
	public boolean getNewComment(){
		return getBoolean("newComment");
	}
	
	public void setNewComment(boolean newComment){
		put("newComment", newComment);
	}
	public boolean getNewShare(){
		return getBoolean("newShare");
	}
	public void setNewShare(boolean newShare){
		put("newShare",newShare);
	}
	/**
	 * @param file 标题图片
	 *
	 * */
	public void setTitleImage(AVFile file){
		put("title_image", file);
	}
	/**
	 * @return 獲取標題图片
	 * */
	public AVFile getTitleImage(){
		return getAVFile("title_image");
	}
	public String getTitleImageUrl(){
		// Null without a title image; otherwise a 750 by 750 thumbnail URL, with true as the first
		// argument, unlike the false used for message pictures.
		return getTitleImage()!=null?getTitleImage().getThumbnailUrl(true, 750, 750):null;
	}

	/**
	 * @return 獲取是否是Avatar模式
	 */

	public boolean getIsAvatarMode(){

		return getBoolean("is_avatar_mode");
	}

	public void setIsAvatarMode(boolean isAvatarMode){
		put("is_avatar_mode", isAvatarMode);
	}

	public void setSenderWithAvatar(AVOAvatar avatar){
		put("sender_with_avatar", avatar);
	}

	/**
	 * Returns null rather than throwing if sender_with_avatar cannot be read as an AVOAvatar.
	 */
	public AVOAvatar getSenderWithAvatar(){
		AVOAvatar avOAvatar = null;
		try {
			avOAvatar = getAVObject("sender_with_avatar",AVOAvatar.class);
		}catch (Exception e){
			e.printStackTrace();
		}

		return avOAvatar;
	}

	public boolean getIsBillboardMessage(){
		return getBoolean("is_billboard_message");
	}

	public void setIsBillboardMessage(boolean isBillboard){

		put("is_billboard_message",isBillboard);

	}
	/**
	 * Stored and returned as an opaque string; this class neither encrypts nor decrypts it.
	 */
	public String getEncryptedSender(){

		return  getString("encrypted_sender");
	}
	public void setEncryptedSender(String encryptedStr){
		put("encrypted_sender",encryptedStr);
	}
	/**
	 * Read-only here; has_bonus cannot be set through this class.
	 */
	public boolean getHasBonus(){

		return  getBoolean("has_bonus");
	}

	public int getMessageType(){

		return getInt("message_type");
	}

	public void setMessageType(int messageTyep){
		put("message_type",messageTyep);
	}

	public void setMessageTag(AVOTag tag){
		put("belongs_to_tag",tag);
	}
	public void setAtLand(AVOUserLand land){
		put("at_land_id",land);
	}

	/**
	 * Same pattern: a read failure is printed and null is returned.
	 */
	public AVOUserLand getAtLand(){
		AVOUserLand land = null;
		try {
			land = getAVObject("at_land_id",AVOUserLand.class);
		}catch (Exception e){
			e.printStackTrace();
		}


		return land;
	}

	//获取跳转链接
	public String getGoToUrl(){

		return getString("goto_url");
	}
	//设置跳转链接地址
	public void setGoToUrl(String goToUrl){

		put("goto_url",goToUrl);
	}
}
