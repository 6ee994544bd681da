// Stand-in for the photo picker's PickConfig: build() asks Android to pick images (through
// PickPhotoActivity) for request code 10607; the caller's onActivityResult gets the picked files'
// paths as a string list under "data". The system picker has no grid, colours, camera entry or crop
// step, so those settings are accepted and not used.
package com.wq.photo.widget;

import android.app.Activity;
import android.content.Intent;

import com.yalantis.ucrop.UCrop;

public class PickConfig {

    public static final int MODE_SINGLE_PICK = 1;
    public static final int MODE_MULTIP_PICK = 2;

    /** The request code the callers' onActivityResult expects. */
    static final int PICK_REQUEST_CODE = 10607;
    static final String EXTRA_PICK_MODE = "pick_mode";
    static final String EXTRA_MAX_PICK_SIZE = "max_pick_size";
    static final String EXTRA_RESULT = "data";

    private PickConfig() {
    }

    public static class Builder {
        private final Activity activity;
        private int pickMode = MODE_SINGLE_PICK;
        private int maxPickSize = 9;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder pickMode(int pickMode) {
            this.pickMode = pickMode;
            return this;
        }

        public Builder maxPickSize(int maxPickSize) {
            this.maxPickSize = maxPickSize;
            return this;
        }

        public Builder isneedcamera(boolean needCamera) {
            return this;
        }

        public Builder spanCount(int spanCount) {
            return this;
        }

        public Builder actionBarcolor(int color) {
            return this;
        }

        public Builder statusBarcolor(int color) {
            return this;
        }

        public Builder isneedcrop(boolean needCrop) {
            return this;
        }

        public Builder isSqureCrop(boolean squareCrop) {
            return this;
        }

        public Builder setUropOptions(UCrop.Options options) {
            return this;
        }

        public Builder withAspectRatio(int x, int y) {
            return this;
        }

        public Builder withMaxResultSize(int width, int height) {
            return this;
        }

        public PickConfig build() {
            Intent intent = new Intent(activity, PickPhotoActivity.class);
            intent.putExtra(EXTRA_PICK_MODE, pickMode);
            intent.putExtra(EXTRA_MAX_PICK_SIZE, maxPickSize);
            activity.startActivityForResult(intent, PICK_REQUEST_CODE);
            return new PickConfig();
        }
    }
}
