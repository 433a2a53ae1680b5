/*
 * Inflates the item_unknown_device layout and binds an ImageView and a TextView from its
 * LinearLayout root to typed fields, throwing from bind with the resource name of the first child
 * that cannot be found.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.rendalio.bliss.presentation.R;

public final class ItemUnknownDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView unknownBtn;

  @NonNull
  public final TextView unknownNameTv;

  private ItemUnknownDeviceBinding(@NonNull LinearLayout rootView, @NonNull ImageView unknownBtn,
      @NonNull TextView unknownNameTv) {
    this.rootView = rootView;
    this.unknownBtn = unknownBtn;
    this.unknownNameTv = unknownNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUnknownDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root element's layout_ attributes; the container
    // the view is later added to supplies its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnknownDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false, so the view joins the parent only through the addView below, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_unknown_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemUnknownDeviceBinding bind(@NonNull View rootView) {
    // Breaks out at the first required child view that is missing, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.unknownBtn;
      // A view under this id that is not an ImageView throws ClassCastException at this assignment
      // instead of the missing-view error.
      ImageView unknownBtn = ViewBindings.findChildViewById(rootView, id);
      if (unknownBtn == null) {
        break missingId;
      }

      id = R.id.unknownNameTv;
      TextView unknownNameTv = ViewBindings.findChildViewById(rootView, id);
      if (unknownNameTv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both children were
      // found.
      return new ItemUnknownDeviceBinding((LinearLayout) rootView, unknownBtn, unknownNameTv);
    }
    // If both children are absent, id still holds R.id.unknownBtn, so that resource name is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
