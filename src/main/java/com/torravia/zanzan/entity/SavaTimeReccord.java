/*
 * Plain in-memory holder of an id and three long time values: total time, last end time and start
 * time. Nothing here computes or checks them, so any relation between start, end and total must be
 * kept by the code that sets them.
 */
package com.torravia.zanzan.entity;

/**
 * 保存一些用户的时间赚
 */
public class SavaTimeReccord {
	private String id;
	/** 总共花费的时间 */
	private long TODAYALLTIME;
	/**
	 * 结束的最后一个时间
	 */
	private long TODAY_END_TIME;

	/**
	 * Start counterpart to TODAY_END_TIME; this class fixes no unit for either value.
	 */
	private long TODAY_STAR_TIME;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public long getTODAYALLTIME() {
		return TODAYALLTIME;
	}

	public void setTODAYALLTIME(long tODAYALLTIME) {
		TODAYALLTIME = tODAYALLTIME;
	}

	public long getTODAY_END_TIME() {
		return TODAY_END_TIME;
	}

	public void setTODAY_END_TIME(long tODAY_END_TIME) {
		TODAY_END_TIME = tODAY_END_TIME;
	}

	public long getTODAY_STAR_TIME() {
		return TODAY_STAR_TIME;
	}

	public void setTODAY_STAR_TIME(long tODAY_STAR_TIME) {
		TODAY_STAR_TIME = tODAY_STAR_TIME;
	}

	/**
	 * Prints all four fields, including the id.
	 */
	@Override
	public String toString() {
		return "SavaTimeReccord [id=" + id + ", TODAYALLTIME=" + TODAYALLTIME + ", TODAY_END_TIME=" + TODAY_END_TIME
				+ ", TODAY_STAR_TIME=" + TODAY_STAR_TIME + "]";
	}

}
