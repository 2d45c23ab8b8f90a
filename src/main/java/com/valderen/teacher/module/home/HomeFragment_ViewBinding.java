/*
 * Binds HomeFragment's four view fields from its inflated layout and clears them on unbind. The
 * constructor does every lookup, and unbind reverses it exactly once.
 */
package com.valderen.teacher.module.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valderen.teacher.R;
import com.valderen.teacher.module.view.banner.BannerView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it; a missing or wrongly typed view fails at bind
    // time, naming the field.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'bannerView'", BannerView.class);
    target.rvCouresList = Utils.findRequiredViewAsType(source, R.id.rv_coures_list, "field 'rvCouresList'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.nullData = Utils.findRequiredViewAsType(source, R.id.null_data, "field 'nullData'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws because target was already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment sees null views, which is why its callbacks check swipeRefreshLayout
    // for null.
    target.bannerView = null;
    target.rvCouresList = null;
    target.swipeRefreshLayout = null;
    target.nullData = null;
  }
}
