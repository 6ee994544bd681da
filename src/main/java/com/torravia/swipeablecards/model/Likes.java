/*
 * Maps the three like states to integer codes and back; fromValue returns null for any code other
 * than 0, 1 or 2.
 */
package com.torravia.swipeablecards.model;

public class Likes {
	public enum Like {

        None(0), Liked(1), Disliked(2);

        public final int value;

        private Like(int value) {
            this.value = value;
        }

        public static Like fromValue(int value) {
            for (Like l : Like.values()) {
                if (l.value == value) {
                    return l;
                }
            }
            return null;
        }

    }
}
