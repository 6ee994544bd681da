/*
 * Declares a single callback with no arguments for a click.
 */
package com.torravia.zanzan.activity.publicview;

/**
 * 点击接口
 *
 */
public interface CirleOnClickListener {
	public void OnClickListener();
}
