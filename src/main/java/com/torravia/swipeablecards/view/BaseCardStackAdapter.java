/*
 * Declares an abstract BaseAdapter subtype that adds no members of its own.
 */
package com.torravia.swipeablecards.view;

import android.widget.BaseAdapter;

public abstract class BaseCardStackAdapter extends BaseAdapter {
}
