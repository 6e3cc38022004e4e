/*
 * Wires MapActivity's layout to its fields and clicks. The map view and the title and address
 * labels are looked up in the source view and assigned. The search and confirm views get click
 * listeners that pass the clicked view to the activity's onClick, which can then switch on its id.
 * unbind undoes this once, nulling the fields and detaching both listeners, and a second call
 * throws.
 */
package com.prirovik.jiedatuoche.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirovik.jiedatuoche.R;
import com.tencent.tencentmap.mapsdk.maps.MapView;

public class MapActivity_ViewBinding implements Unbinder {
  private MapActivity target;

  private View tvSearchView;

  private View tvOkView;

  /**
   * Uses the window's decor view as the root, so ids are looked up across the whole activity
   * layout.
   */
  public MapActivity_ViewBinding(MapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapActivity_ViewBinding(final MapActivity target, View source) {
    this.target = target;

    View view;
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_search, "method 'onClick'");
    tvSearchView = view;
    // The debouncing listener ignores repeated clicks that arrive before it re-enables itself, so
    // a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_ok, "method 'onClick'");
    tvOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapActivity target = this.target;
    // target doubles as the bound flag: it is cleared first, so a second unbind fails here instead
    // of touching views that are already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.tv_title = null;
    target.tv_address = null;

    tvSearchView.setOnClickListener(null);
    tvSearchView = null;
    tvOkView.setOnClickListener(null);
    tvOkView = null;
  }
}
