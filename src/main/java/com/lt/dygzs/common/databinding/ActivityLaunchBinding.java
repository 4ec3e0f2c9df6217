/*
 * Binds the activity_launch layout: inflate builds the view tree, bind finds the four required
 * children by id and keeps them as fields, and getRoot hands back the root FrameLayout. bind
 * throws as soon as a child is absent, so a binding is never built with a view missing.
 */
package com.lt.dygzs.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lt.dygzs.common.R;
import com.lt.dygzs.common.view.PreviewTextView;

/**
 * Holds the ad container, the app's name and slogan, and the VIP button of the activity_launch layout.
 */
public final class ActivityLaunchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout llContent;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final PreviewTextView tvVip;

  private ActivityLaunchBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout llContent,
      @NonNull TextView nameText, @NonNull TextView contentText, @NonNull PreviewTextView tvVip) {
    this.rootView = rootView;
    this.llContent = llContent;
    this.nameText = nameText;
    this.contentText = contentText;
    this.tvVip = tvVip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLaunchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and then adds the root itself; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_launch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLaunchBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id naming the first missing
    // view; for example, without tvContent the exception names that id.
    missingId: {
      id = R.id.llContent;
      FrameLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      // nameText is found under R.id.tvName and contentText under R.id.tvContent.
      id = R.id.tvName;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tvVip;
      PreviewTextView tvVip = ViewBindings.findChildViewById(rootView, id);
      if (tvVip == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout, or the cast throws.
      return new ActivityLaunchBinding((FrameLayout) rootView, llContent, nameText, contentText, tvVip);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
