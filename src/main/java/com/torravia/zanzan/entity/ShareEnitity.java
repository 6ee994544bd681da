/*
 * Holds a fixed list of share targets for the whole process, each with a label, a visibility flag,
 * a Umeng SHARE_MEDIA channel and a drawable id. The static block fills the list once with two
 * visible entries, WEIXIN_CIRCLE then WEIXIN, and getShareEnititys hands it out. getInstance
 * separately returns one lazily created instance whose fields stay null, false and 0 until set.
 */
package com.torravia.zanzan.entity;

import com.torravia.zanzan.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;

public class ShareEnitity {
	private static ShareEnitity shareEnitity=null;
	/**
	 * Filled by the static block before any caller can read it, so callers see the entries in the
	 * order they are added.
	 */
	private static List<ShareEnitity> shareEnititys=new ArrayList<ShareEnitity>();
	private String name;
	private boolean visibisity;
	private SHARE_MEDIA sHARE_MEDIA;
	
	private int shareIcon;
	
	
	
	static {
		shareEnititys.add(new ShareEnitity("朋友圈",true,SHARE_MEDIA.WEIXIN_CIRCLE,R.drawable.umeng_socialize_wxcircle));
		shareEnititys.add(new ShareEnitity("微信好友",true,SHARE_MEDIA.WEIXIN,R.drawable.umeng_socialize_wechat));
	}
	
	private ShareEnitity(){
		
	}
	public ShareEnitity(String name, boolean visibisity, SHARE_MEDIA sHARE_MEDIA,
			int shareIcon) {
		super();
		this.name = name;
		this.visibisity = visibisity;
		this.sHARE_MEDIA = sHARE_MEDIA;
		this.shareIcon = shareIcon;
	}
	public static ShareEnitity getInstance(){
		if(shareEnitity==null){
			shareEnitity=new ShareEnitity();
		}
		return shareEnitity;
	}
	
	
	
	
	
	/**
	 * Returns the shared list itself, so an add or remove by one caller changes it for every later
	 * caller.
	 */
	public static List<ShareEnitity> getShareEnititys() {
		return shareEnititys;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean isVisibisity() {
		return visibisity;
	}
	public void setVisibisity(boolean visibisity) {
		this.visibisity = visibisity;
	}
	public SHARE_MEDIA getsHARE_MEDIA() {
		return sHARE_MEDIA;
	}
	public void setsHARE_MEDIA(SHARE_MEDIA sHARE_MEDIA) {
		this.sHARE_MEDIA = sHARE_MEDIA;
	}
	public int getShareIcon() {
		return shareIcon;
	}
	public void setShareIcon(int shareIcon) {
		this.shareIcon = shareIcon;
	}
	@Override
	public String toString() {
		return "ShareEnitity [name=" + name + ", visibisity=" + visibisity
				+ ", sHARE_MEDIA=" + sHARE_MEDIA + ", shareIcon=" + shareIcon
				+ "]";
	}

	
}
