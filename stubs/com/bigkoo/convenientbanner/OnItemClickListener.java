// Stand-in for ConvenientBanner's page click listener.
package com.bigkoo.convenientbanner;

public interface OnItemClickListener {

    void onItemClick(int position);
}
