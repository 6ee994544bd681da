/*
 * Connects the map view in the inflated layout to UserLandActivity's mapView field on bind,
 * failing if that view is absent, and clears the field again on unbind.
 */
package com.torravia.zanzan.activity.usercenter;

import android.view.View;

import butterknife.ButterKnife;

import com.amap.api.maps2d.MapView;
import com.torravia.zanzan.R;

public class UserLandActivity$$ViewBinder<T extends com.torravia.zanzan.activity.usercenter.UserLandActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.map, "field 'mapView'");
    target.mapView = finder.castView(view, R.id.map, "field 'mapView'");
  }

  @Override
  public void unbind(T target) {
    target.mapView = null;
  }
}
