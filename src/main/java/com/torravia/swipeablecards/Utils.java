/*
 * Returns the absolute ratio (value-min)/(max-min); for example, max 10, min 0, value 5 gives 0.5.
 */
package com.torravia.swipeablecards;

public class Utils {
	public static float functionNormalize(int max, int min, int value)
    {
        int intermediateValue = max - min;
        int offset = value - min;
        return Math.abs((float) offset / intermediateValue);
    }
}
