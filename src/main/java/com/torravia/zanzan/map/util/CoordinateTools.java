package com.torravia.zanzan.map.util;

public class CoordinateTools {

	/***
	 * 通过经纬度获取距离(单位：米)
	 * 
	 * @param long1
	 *            开始点经度
	 * @param lat1
	 *            开始点的纬度
	 * @param long2
	 *            结束点经度
	 * @param lat2
	 *            结束点纬度
	 * @return 距离 单位是米
	 */
	public static double distance(double long1, double lat1, double long2,
			double lat2) {
		// Haversine distance on a sphere of radius 6378137 m. For example, one degree of latitude
		// is about 111319 m.
		double a, b, R;
		R = 6378137; // 地球半径
		lat1 = lat1 * Math.PI / 180.0;
		lat2 = lat2 * Math.PI / 180.0;
		a = lat1 - lat2;
		b = (long1 - long2) * Math.PI / 180.0;
		double d;
		double sa2, sb2;
		sa2 = Math.sin(a / 2.0);
		sb2 = Math.sin(b / 2.0);
		d = 2
				* R
				* Math.asin(Math.sqrt(sa2 * sa2 + Math.cos(lat1)
						* Math.cos(lat2) * sb2 * sb2));
		return d;
	}

	/**
	 * 计算平均速度
	 * 
	 * @param meters
	 *            路程，单位为米
	 * @param usetime
	 *            用时，单位为毫秒
	 * @return 速度 m/s
	 */
	public static double speed(double meters, double usetime) {
		double numerator = meters;
		// usetime is in milliseconds: 1000 m over 200000 ms gives 5 m/s. Zero time gives Infinity,
		// or NaN when meters is also zero.
		double denominator = usetime / 1000;
		return numerator / denominator;
	}

}
