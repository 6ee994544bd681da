/*
 * Binds the activity's views and its confirm button, then releases those views on unbind. bind
 * looks up each required view by resource id in the source, casts it into the matching target
 * field, and attaches a click listener that forwards to target.confirm. unbind nulls the four view
 * fields but leaves the click listener set on the button.
 */
package com.torravia.zanzan.activity.message;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.amap.api.maps2d.MapView;
import com.torravia.zanzan.R;

public class BillBoardMapActivity$$ViewBinder<T extends BillBoardMapActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source layout, and the description
    // string names the field in that failure.
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
    view = finder.findRequiredView(source, R.id.tv_station_name, "field 'tvStationName'");
    target.tvStationName = finder.castView(view, R.id.tv_station_name, "field 'tvStationName'");
    view = finder.findRequiredView(source, R.id.iv_pin, "field 'ivPin'");
    target.ivPin = finder.castView(view, R.id.iv_pin, "field 'ivPin'");
    view = finder.findRequiredView(source, R.id.bt_confirm, "method 'confirm'");
    // The debouncing listener drops clicks that arrive before the previous one has been handled,
    // so a quick double tap does not run confirm twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View view) {
        target.confirm(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.etSearch = null;
    target.mapView = null;
    target.tvStationName = null;
    target.ivPin = null;
  }
}
