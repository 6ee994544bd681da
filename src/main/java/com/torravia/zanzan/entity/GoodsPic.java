/*
 * Cloud-stored object of class GoodsPic declaring a picture file and a good reference, with no
 * accessors of its own, so its data goes only through the inherited map methods.
 */
package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.AVObject;

import java.io.Serializable;

/**
 * 附件.图片都放到这里....
 */
@AVClassName("GoodsPic")
public class GoodsPic extends AVObject implements Serializable {
	private static final long serialVersionUID = 1L;
	private AVFile gp_pic;
	private Good gp_good;
}
