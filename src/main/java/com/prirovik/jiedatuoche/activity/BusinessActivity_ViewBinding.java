/*
 * Connects BusinessActivity's layout to its fields: each view is looked up by id under a root view
 * and assigned to the activity. Each of the six tappable views gets a DebouncingOnClickListener
 * that forwards to the activity's onClick. The tappable views are also kept in this object's own
 * fields, so unbind can clear their listeners along with the activity's view fields. Construction
 * must follow the activity's layout being set, and unbind may run only once.
 */
package com.prirovik.jiedatuoche.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prirovik.jiedatuoche.R;

public class BusinessActivity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. It becomes null after unbind, which is how a second unbind is
     * detected.
     */
    private BusinessActivity target;

    /**
     * These are the views that carry a click listener, kept only so unbind can remove it.
     */
    private View tvIsOwnClickable;
    private View tvNotOwnClickable;
    private View ivClickable;
    private View llNameClickable;
    private View llAddressClickable;
    private View tvOkClickable;

    public BusinessActivity_ViewBinding(BusinessActivity target) {
        // Uses the window's decor view as the lookup root, so the whole content layout is
        // searched.
        this(target, target.getWindow().getDecorView());
    }

    public BusinessActivity_ViewBinding(final BusinessActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with this description when the id is absent from the layout. A
        // removed or renamed view therefore shows up here rather than as a later null field.
        view = Utils.findRequiredView(source, R.id.tv_is_own, "field 'tv_is_own' and method 'onClick'");
        target.tv_is_own = Utils.castView(view, R.id.tv_is_own, "field 'tv_is_own'", TextView.class);
        tvIsOwnClickable = view;
        // DebouncingOnClickListener drops clicks that arrive before a previous one has been
        // handled. It passes the view to onClick, which branches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_not_own, "field 'tv_not_own' and method 'onClick'");
        target.tv_not_own = Utils.castView(view, R.id.tv_not_own, "field 'tv_not_own'", TextView.class);
        tvNotOwnClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views without a click handler are looked up and cast in one step and are not retained
        // here.
        target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv, "field 'iv' and method 'onClick'");
        target.iv = Utils.castView(view, R.id.iv, "field 'iv'", ImageView.class);
        ivClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_name, "field 'll_name' and method 'onClick'");
        target.ll_name = Utils.castView(view, R.id.ll_name, "field 'll_name'", LinearLayout.class);
        llNameClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        view = Utils.findRequiredView(source, R.id.ll_address, "field 'll_address' and method 'onClick'");
        target.ll_address = Utils.castView(view, R.id.ll_address, "field 'll_address'", LinearLayout.class);
        llAddressClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tv_ok' and method 'onClick'");
        target.tv_ok = Utils.castView(view, R.id.tv_ok, "field 'tv_ok'", TextView.class);
        tvOkClickable = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        BusinessActivity target = this.target;
        // A second call finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields are nulled, so the binding counts as released
        // from this point.
        this.target = null;

        target.tv_is_own = null;
        target.tv_not_own = null;
        target.tv_note = null;
        target.iv = null;
        target.ll_name = null;
        target.tv_name = null;
        target.ll_address = null;
        target.tv_address = null;
        target.tv_ok = null;

        // Removing each listener drops the view's reference to the anonymous listener, which holds
        // the activity.
        tvIsOwnClickable.setOnClickListener(null);
        tvIsOwnClickable = null;
        tvNotOwnClickable.setOnClickListener(null);
        tvNotOwnClickable = null;
        ivClickable.setOnClickListener(null);
        ivClickable = null;
        llNameClickable.setOnClickListener(null);
        llNameClickable = null;
        llAddressClickable.setOnClickListener(null);
        llAddressClickable = null;
        tvOkClickable.setOnClickListener(null);
        tvOkClickable = null;
    }
}
