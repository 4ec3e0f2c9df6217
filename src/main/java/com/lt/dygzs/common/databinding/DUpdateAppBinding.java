/*
 * Binds the d_update_app layout: inflate builds the view tree, bind finds the six required
 * children by id, and getRoot hands back the root LinearLayout. The fields give callers the title,
 * the notes, the progress bar with its loading text, and the update and dismiss buttons. bind
 * throws when any child is absent, naming the first missing one.
 */
package com.lt.dygzs.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lt.dygzs.common.R;
import com.lt.dygzs.common.view.PreviewTextView;

/**
 * Holds the title, the release notes, the progress and the buttons of the d_update_app layout.
 */
public final class DUpdateAppBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final PreviewTextView tvUpdate;

  @NonNull
  public final TextView tvDismiss;

  private DUpdateAppBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText,
      @NonNull TextView contentText, @NonNull ProgressBar pb, @NonNull TextView tvLoading,
      @NonNull PreviewTextView tvUpdate, @NonNull TextView tvDismiss) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.contentText = contentText;
    this.pb = pb;
    this.tvLoading = tvLoading;
    this.tvUpdate = tvUpdate;
    this.tvDismiss = tvDismiss;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DUpdateAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only this three-argument form exists here; pass null and false to inflate without a parent,
    // since attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.d_update_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DUpdateAppBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Children are checked in the order tvTitle, tvContent, pb, tvLoading, tvUpdate, tvDismiss;
      // the first missing one is named even when later ones are missing too.
      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tvUpdate;
      // The view under R.id.tvUpdate must be a PreviewTextView for this assignment to hold.
      PreviewTextView tvUpdate = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdate == null) {
        break missingId;
      }

      id = R.id.tvDismiss;
      TextView tvDismiss = ViewBindings.findChildViewById(rootView, id);
      if (tvDismiss == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws.
      return new DUpdateAppBinding((LinearLayout) rootView, titleText, contentText, pb, tvLoading,
          tvUpdate, tvDismiss);
    }
    // id still holds the lookup that failed, so for example a layout without pb is reported with
    // that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
