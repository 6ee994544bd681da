/*
 * Binds and releases the six view fields of BillBoardDatailsActivity for ButterKnife. bind looks
 * up each view by its resource id in the source, casts it to the field's type and assigns it to
 * the target. unbind clears the same fields to null.
 */
package com.torravia.zanzan.activity.message;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.torravia.zanzan.R;

public class BillBoardDatailsActivity$$ViewBinder<T extends com.torravia.zanzan.activity.message.BillBoardDatailsActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView treats a missing id as an error, and the quoted field name in each call
        // is the description used when that error is reported. Each field's declared type must
        // match the view in the layout for castView to succeed.
        view = finder.findRequiredView(source, R.id.niv_station_pic, "field 'nivStationPic'");
        target.nivStationPic = finder.castView(view, R.id.niv_station_pic, "field 'nivStationPic'"
        );
        view = finder.findRequiredView(source, R.id.tv_station_name, "field 'tvStationName'");
        target.tvStationName = finder.castView(view, R.id.tv_station_name, "field 'tvStationName'"
        );
        view = finder.findRequiredView(source, R.id.tv_station_location, "field 'tvStationLocation'");
        target.tvStationLocation = finder.castView(view, R.id.tv_station_location, "field 'tvStationLocation'"
        );
        view = finder.findRequiredView(source, R.id.tv_station_date, "field 'tvStationDate'");
        target.tvStationDate = finder.castView(view, R.id.tv_station_date, "field 'tvStationDate'"
        );
        view = finder.findRequiredView(source, R.id.rv_build_messages, "field 'rvBuildMessages'");
        target.rvBuildMessages = finder.castView(view, R.id.rv_build_messages, "field 'rvBuildMessages'"
        );
        view = finder.findRequiredView(source, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'");
        target.swipeRefreshWidget = finder.castView(view, R.id.swipe_refresh_widget, "field 'swipeRefreshWidget'"
        );
    }

    @Override
    public void unbind(T target) {
        // Nulling the fields drops the activity's references to its views, so any use of them
        // after unbind sees null.
        target.nivStationPic = null;
        target.tvStationName = null;
        target.tvStationLocation = null;
        target.tvStationDate = null;
        target.rvBuildMessages = null;
        target.swipeRefreshWidget = null;
    }
}
