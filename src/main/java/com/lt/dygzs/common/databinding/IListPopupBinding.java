/*
 * Wraps the i_list_popup layout. inflate builds it, and bind looks up its text view and its plain
 * view by id under a LinearLayout root. bind returns both in one binding, or throws a
 * NullPointerException with the name of whichever id is missing first.
 */
package com.lt.dygzs.common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lt.dygzs.common.R;

public final class IListPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView popupText;

  @NonNull
  public final View popupView;

  private IListPopupBinding(@NonNull LinearLayout rootView, @NonNull TextView popupText,
      @NonNull View popupView) {
    this.rootView = rootView;
    this.popupText = popupText;
    this.popupView = popupView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IListPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IListPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout parameters, and the false flag keeps the inflater from
    // attaching. Attaching, if asked, happens next.
    View root = inflater.inflate(R.layout.i_list_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IListPopupBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up so a missing view can be reported by name.
    int id;
    missingId: {
      // The text view is checked before the plain view, so when both are absent only pTv appears
      // in the message.
      id = R.id.pTv;
      TextView popupText = ViewBindings.findChildViewById(rootView, id);
      if (popupText == null) {
        break missingId;
      }

      id = R.id.pV;
      View popupView = ViewBindings.findChildViewById(rootView, id);
      if (popupView == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws.
      return new IListPopupBinding((LinearLayout) rootView, popupText, popupView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
