/*
 * Bare AVObject subclass registered under the Advertising class name.
 */
package com.torravia.zanzan.entity;

import com.avos.avoscloud.AVClassName;
import com.avos.avoscloud.AVObject;

@AVClassName("Advertising")
public class Advertising extends AVObject {

}
