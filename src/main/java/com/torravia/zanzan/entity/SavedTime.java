/*
 * Holds an hour, minute and second count as longs, each defaulting to 0, with accessors and a
 * toString; values are not normalized, so 90 minutes stays mMin = 90.
 */
package com.torravia.zanzan.entity;

/**
 * 保存的时、分、秒
 */
public class SavedTime {
	long mHour = 0;
	long mMin = 0;
	long mSec = 0;

	public SavedTime() {

	}

	public SavedTime(long mHour, long mMin, long mSec) {
		this.mHour = mHour;
		this.mMin = mMin;
		this.mSec = mSec;
	}

	public long getmHour() {
		return mHour;
	}

	public void setmHour(long mHour) {
		this.mHour = mHour;
	}

	public long getmMin() {
		return mMin;
	}

	public void setmMin(long mMin) {
		this.mMin = mMin;
	}

	public long getmSec() {
		return mSec;
	}

	public void setmSec(long mSec) {
		this.mSec = mSec;
	}

	@Override
	public String toString() {
		return "SavedTime [mHour=" + mHour + ", mMin=" + mMin + ", mSec="
				+ mSec + "]";
	}

}
