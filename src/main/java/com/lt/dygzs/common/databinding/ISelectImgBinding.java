/*
 * Binds the i_select_img layout, whose FrameLayout root also serves as the container field, to its
 * add and delete image views. inflate builds the tree and calls bind, which casts the root, then
 * finds the two image views by id. bind throws a NullPointerException naming the first one it
 * cannot find.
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

import com.lt.dygzs.common.R;

public final class ISelectImgBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView addButton;

  @NonNull
  public final ImageView deleteButton;

  private ISelectImgBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView addButton, @NonNull ImageView deleteButton) {
    this.rootView = rootView;
    this.container = container;
    this.addButton = addButton;
    this.deleteButton = deleteButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ISelectImgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ISelectImgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.i_select_img, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ISelectImgBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // The container is the root itself, not a child, so no id lookup is needed. This cast throws
      // ClassCastException before any search if the root is not a FrameLayout.
      FrameLayout container = (FrameLayout) rootView;

      // ivAdd is searched before ivDelete, so a missing ivAdd ends bind at once with its name in
      // the message.
      id = R.id.ivAdd;
      ImageView addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      id = R.id.ivDelete;
      ImageView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      // rootView and container refer to the same view.
      return new ISelectImgBinding((FrameLayout) rootView, container, addButton, deleteButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
