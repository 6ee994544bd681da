/*
 * Declares a class whose only member is a private static AVUser.
 */
package com.torravia.plugin.near.entity;

import com.avos.avoscloud.AVUser;

/**
 * AVUser 包装类
 */
public class AVUserP {

    private static AVUser aVUser;

}
