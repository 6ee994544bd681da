/*
 * Single-method callback that receives an untyped result object on success.
 */
package com.torravia.plugin.near.tools;

public interface SuccessCallback {

	public void success(Object o);
}
