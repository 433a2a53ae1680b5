/*
 * Inflates the item_known_device layout and binds its MaterialButton, ImageView and two
 * MaterialTextViews to typed fields, so callers reach them without their own lookups. Both inflate
 * overloads end in bind, which looks up each required child by id and either builds the binding or
 * throws naming the first missing one. The root must be a ConstraintLayout, and typeRootCl refers
 * to that same root object.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ItemKnownDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton knownEditBtn;

  @NonNull
  public final ImageView knownIv;

  @NonNull
  public final MaterialTextView knownNameTv;

  @NonNull
  public final MaterialTextView knownRoomTv;

  /**
   * Set from the root view itself in bind, so it is the same object that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout typeRootCl;

  private ItemKnownDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton knownEditBtn, @NonNull ImageView knownIv,
      @NonNull MaterialTextView knownNameTv, @NonNull MaterialTextView knownRoomTv,
      @NonNull ConstraintLayout typeRootCl) {
    this.rootView = rootView;
    this.knownEditBtn = knownEditBtn;
    this.knownIv = knownIv;
    this.knownNameTv = knownNameTv;
    this.knownRoomTv = knownRoomTv;
    this.typeRootCl = typeRootCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemKnownDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the root element's layout_ attributes, so the
    // container the view is later added to supplies its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemKnownDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false, so the parent only supplies layout parameters; the view joins it
    // only through the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_known_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemKnownDeviceBinding bind(@NonNull View rootView) {
    // Breaks out at the first required child view that is missing, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.knownEditBtn;
      // The view type is inferred from the assignment, so a child with this id but another class
      // throws ClassCastException here instead of being reported as missing.
      MaterialButton knownEditBtn = ViewBindings.findChildViewById(rootView, id);
      if (knownEditBtn == null) {
        break missingId;
      }

      id = R.id.knownIv;
      ImageView knownIv = ViewBindings.findChildViewById(rootView, id);
      if (knownIv == null) {
        break missingId;
      }

      id = R.id.knownNameTv;
      MaterialTextView knownNameTv = ViewBindings.findChildViewById(rootView, id);
      if (knownNameTv == null) {
        break missingId;
      }

      id = R.id.knownRoomTv;
      MaterialTextView knownRoomTv = ViewBindings.findChildViewById(rootView, id);
      if (knownRoomTv == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's root is not a ConstraintLayout.
      ConstraintLayout typeRootCl = (ConstraintLayout) rootView;

      return new ItemKnownDeviceBinding((ConstraintLayout) rootView, knownEditBtn, knownIv,
          knownNameTv, knownRoomTv, typeRootCl);
    }
    // The lookup order decides which id is reported: with knownIv and knownNameTv both absent, id
    // still holds R.id.knownIv, so the message names knownIv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
