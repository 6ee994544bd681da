package com.torravia.swipeablecards.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter of a CardContainer: holds the card items as plain Objects and builds each card through
 * getCardView.
 */
public abstract class CardStackAdapter extends BaseCardStackAdapter {
	private final Context mContext;
	private final List<Object> mData = new ArrayList<Object>();

	public CardStackAdapter(Context context) {
		mContext = context;
	}

	public Context getContext() {
		return mContext;
	}

	public abstract View getCardView(int position, Object model, View convertView, ViewGroup parent);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getCardView(position, getItem(position), convertView, parent);
	}

	@Override
	public Object getItem(int position) {
		return mData.get(position);
	}

	@Override
	public int getCount() {
		return mData.size();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The list itself, so an item changed through it is what a rebuilt card shows.
	 */
	public List<Object> getmData() {
		return mData;
	}

	/**
	 * Replaces all items.
	 */
	public void reAddAll(List<Object> items) {
		mData.clear();
		mData.addAll(items);
		notifyDataSetChanged();
	}
}
