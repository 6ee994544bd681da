package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVUser;

/**
 * 商家用户
 */
public class BizUser extends AVUser {

}
