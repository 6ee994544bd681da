// Stand-in for ConvenientBanner's page creator: makes the view that shows one page's data.
package com.bigkoo.convenientbanner;

import android.content.Context;
import android.view.View;

public interface CBViewHolderCreator<T> {

    View createView(Context context, int position, T data);
}
