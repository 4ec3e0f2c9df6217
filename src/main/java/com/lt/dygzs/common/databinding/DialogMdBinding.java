/*
 * Gives typed access to the dialog_md layout. inflate builds the tree and passes its root to bind,
 * which finds the cancel, content, ok and title views by id and returns them together with the
 * root. The first lookup that returns null ends bind with a NullPointerException naming that id,
 * so a binding that bind returns has every field set.
 */
package com.lt.dygzs.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lt.dygzs.common.R;
import com.lt.dygzs.common.view.PreviewConstraintLayout;
import com.lt.dygzs.common.view.PreviewTextView;

public final class DialogMdBinding implements ViewBinding {
  @NonNull
  private final PreviewConstraintLayout rootView;

  @NonNull
  public final PreviewTextView cancelButton;

  @NonNull
  public final TextView contentText;

  @NonNull
  public final PreviewTextView okButton;

  @NonNull
  public final TextView titleText;

  private DialogMdBinding(@NonNull PreviewConstraintLayout rootView,
      @NonNull PreviewTextView cancelButton, @NonNull TextView contentText,
      @NonNull PreviewTextView okButton, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.contentText = contentText;
    this.okButton = okButton;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public PreviewConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false, so the result is the layout's own root. The
    // parent, when given, only supplies layout parameters, and attaching happens below if it was
    // requested.
    View root = inflater.inflate(R.layout.dialog_md, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMdBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    // id is written before each search, so a break leaves it on the missing view. For example,
    // with tvCancel and tvContent present but tvOk absent, the message names tvOk and tvTitle is
    // never searched.
    missingId: {
      id = R.id.tvCancel;
      PreviewTextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView contentText = ViewBindings.findChildViewById(rootView, id);
      if (contentText == null) {
        break missingId;
      }

      id = R.id.tvOk;
      PreviewTextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root must be a PreviewConstraintLayout or this cast throws ClassCastException.
      return new DialogMdBinding((PreviewConstraintLayout) rootView, cancelButton, contentText,
          okButton, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
