/*
 * Binds the fragment_viewpager layout to typed fields. inflate builds the tree and passes its root
 * to bind, which finds the icon, tab strip, right-hand view and pager by id, in that order, and
 * returns them together with the FrameLayout root. A lookup that returns null stops bind and
 * raises a NullPointerException naming that id, so a binding that bind returns has every field
 * filled.
 */
package com.lt.dygzs.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.lt.dygzs.common.R;
import com.lt.dygzs.common.view.PagerSlidingTabStrip;

public final class FragmentViewpagerBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final PagerSlidingTabStrip tabStrip;

  @NonNull
  public final View rightView;

  @NonNull
  public final ViewPager viewPager;

  private FragmentViewpagerBinding(@NonNull FrameLayout rootView, @NonNull ImageView icon,
      @NonNull PagerSlidingTabStrip tabStrip, @NonNull View rightView,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.icon = icon;
    this.tabStrip = tabStrip;
    this.rightView = rightView;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentViewpagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentViewpagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_viewpager, parent, false);
    // Attaching with a null parent fails here, so a true flag needs a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentViewpagerBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // The id is updated before each search. If R.id.tab is absent, id still holds R.id.tab when
    // control leaves the block, so the message names it.
    missingId: {
      id = R.id.iv;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.tab;
      PagerSlidingTabStrip tabStrip = ViewBindings.findChildViewById(rootView, id);
      if (tabStrip == null) {
        break missingId;
      }

      id = R.id.viewRight;
      View rightView = ViewBindings.findChildViewById(rootView, id);
      if (rightView == null) {
        break missingId;
      }

      id = R.id.vp;
      ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a FrameLayout.
      return new FragmentViewpagerBinding((FrameLayout) rootView, icon, tabStrip, rightView,
          viewPager);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
