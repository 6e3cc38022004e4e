/*
 * The ButterKnife binding for DriverMapActivity only looks up the map view and the distance text.
 * There are no click listeners, so unbind just nulls the two fields.
 */
package com.prirovik.jiedatuoche.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prirovik.jiedatuoche.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class DriverMapActivity_ViewBinding implements Unbinder {
  private DriverMapActivity target;

  public DriverMapActivity_ViewBinding(DriverMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Throws at bind time if either id is missing from the layout or belongs to a view of another
   * type.
   */
  public DriverMapActivity_ViewBinding(DriverMapActivity target, View source) {
    this.target = target;

    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tv_distance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tv_distance'", TextView.class);
  }

  @Override
  public void unbind() {
    DriverMapActivity target = this.target;
    // After the first unbind target is null, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The map view is only dereferenced here; its own destroy call happens in the activity.
    target.mapView = null;
    target.tv_distance = null;
  }
}
