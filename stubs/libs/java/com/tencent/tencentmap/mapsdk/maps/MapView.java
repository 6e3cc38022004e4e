// Stand-in for the Tencent map SDK's MapView (com.tencent.tencentmap.mapsdk.maps): draws no map.
package com.tencent.tencentmap.mapsdk.maps;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/** A plain coloured area holding one TencentMap and the info windows it shows; the lifecycle calls have nothing to do. */
public class MapView extends FrameLayout {
    private final TencentMap map;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(0xFFE5E3DF);
        map = new TencentMap(this);
    }

    public TencentMap getMap() {
        return map;
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onDestroy() {
    }
}
