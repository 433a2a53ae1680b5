/*
 * Inflates the item_scene_device layout and binds two ImageViews, two MaterialTextViews, an
 * ImageButton and the root to typed fields. bind checks the five children in the order of its id
 * assignments, throwing with the resource name of the first that is missing, and only then casts
 * the root, which serves as both rootView and typeRootCl.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ItemSceneDeviceBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView sceneInactivteIv;

  @NonNull
  public final ImageView sceneIv;

  @NonNull
  public final MaterialTextView sceneNameTv;

  @NonNull
  public final ImageButton sceneRemoveBtn;

  @NonNull
  public final MaterialTextView sceneRoomTv;

  /**
   * Holds the same object as rootView, since bind takes both from the one root view.
   */
  @NonNull
  public final ConstraintLayout typeRootCl;

  /**
   * The parameters after rootView follow the alphabetical order of the field names; the two
   * ImageView and two MaterialTextView parameters share types, so swapping them would still
   * compile.
   */
  private ItemSceneDeviceBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView sceneInactivteIv, @NonNull ImageView sceneIv,
      @NonNull MaterialTextView sceneNameTv, @NonNull ImageButton sceneRemoveBtn,
      @NonNull MaterialTextView sceneRoomTv, @NonNull ConstraintLayout typeRootCl) {
    this.rootView = rootView;
    this.sceneInactivteIv = sceneInactivteIv;
    this.sceneIv = sceneIv;
    this.sceneNameTv = sceneNameTv;
    this.sceneRemoveBtn = sceneRemoveBtn;
    this.sceneRoomTv = sceneRoomTv;
    this.typeRootCl = typeRootCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the parent, if any, only supplies layout parameters; attachToParent true
    // with a null parent fails at the addView below.
    View root = inflater.inflate(R.layout.item_scene_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneDeviceBinding bind(@NonNull View rootView) {
    // Breaks out at the first required child view that is missing, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.sceneInactivteIv;
      // A view found under this id but of another class throws ClassCastException here, since the
      // generic result type comes from the variable.
      ImageView sceneInactivteIv = ViewBindings.findChildViewById(rootView, id);
      if (sceneInactivteIv == null) {
        break missingId;
      }

      id = R.id.sceneIv;
      ImageView sceneIv = ViewBindings.findChildViewById(rootView, id);
      if (sceneIv == null) {
        break missingId;
      }

      id = R.id.sceneNameTv;
      MaterialTextView sceneNameTv = ViewBindings.findChildViewById(rootView, id);
      if (sceneNameTv == null) {
        break missingId;
      }

      id = R.id.sceneRemoveBtn;
      ImageButton sceneRemoveBtn = ViewBindings.findChildViewById(rootView, id);
      if (sceneRemoveBtn == null) {
        break missingId;
      }

      id = R.id.sceneRoomTv;
      MaterialTextView sceneRoomTv = ViewBindings.findChildViewById(rootView, id);
      if (sceneRoomTv == null) {
        break missingId;
      }

      // Reached only after all five children are found; a root that is not a ConstraintLayout
      // throws ClassCastException here.
      ConstraintLayout typeRootCl = (ConstraintLayout) rootView;

      return new ItemSceneDeviceBinding((ConstraintLayout) rootView, sceneInactivteIv, sceneIv,
          sceneNameTv, sceneRemoveBtn, sceneRoomTv, typeRootCl);
    }
    // With sceneIv and sceneRoomTv both missing, id was last set to R.id.sceneIv before the break,
    // so the message names sceneIv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
