package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVUser;

/**
 * 商家信息
 */
public class GDUser extends AVUser {

}
