/*
 * Supplies a wheel-style picker with an item count, a view per index (reusing convertView when
 * given), an empty-slot view and data-change observers.
 */
package com.torravia.zanzan.adapter;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

public interface WheelViewAdapter {
	 View getItem(int index, View convertView, ViewGroup parent);

	  int getItemsCount();

	  View getEmptyItem(View convertView, ViewGroup parent);


	  void registerDataSetObserver(DataSetObserver observer);


	  void unregisterDataSetObserver(DataSetObserver observer);
}
