package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVUser;

/**
 * 用户信息
 */
public class User extends AVUser {

}
