/*
 * Both overloads do nothing, so an overload that is not overridden ignores the result.
 */
package com.torravia.zanzan.utils;

/**
 * 通用的回调。code为1表示成功，0表示失败，data为携带的结果。
 * 使用者只重写自己需要的那个方法。
 */
public class CallBack {

	public void callBack(int code) {
	}

	public void callBack(int code, Object data) {
	}
}
