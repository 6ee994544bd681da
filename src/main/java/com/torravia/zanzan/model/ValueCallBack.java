/*
 * Single-method callback carrying one untyped value, used by `StoreExchangeSuccessModel` for the
 * cloud function's reply.
 */
package com.torravia.zanzan.model;

public interface ValueCallBack {
	public void ValueCallBack(Object value);
}
