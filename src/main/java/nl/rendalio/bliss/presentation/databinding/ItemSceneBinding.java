/*
 * Inflates the item_scene layout and binds two MaterialTextViews, an ImageView and the root to
 * typed fields. bind finds the children in a fixed order, stops at the first missing one to throw
 * with its resource name, and otherwise casts the root to ConstraintLayout for both rootView and
 * sceneRootCl.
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

import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ItemSceneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView sceneBlindCountTv;

  @NonNull
  public final ImageView sceneIv;

  @NonNull
  public final MaterialTextView sceneNameTv;

  /**
   * The same object as rootView; bind assigns both from one cast of the root.
   */
  @NonNull
  public final ConstraintLayout sceneRootCl;

  private ItemSceneBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView sceneBlindCountTv, @NonNull ImageView sceneIv,
      @NonNull MaterialTextView sceneNameTv, @NonNull ConstraintLayout sceneRootCl) {
    this.rootView = rootView;
    this.sceneBlindCountTv = sceneBlindCountTv;
    this.sceneIv = sceneIv;
    this.sceneNameTv = sceneNameTv;
    this.sceneRootCl = sceneRootCl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is passed as false so the parent only supplies layout parameters; the view is added
    // below only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_scene, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneBinding bind(@NonNull View rootView) {
    // Breaks out at the first required child view that is missing, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.sceneBlindCountTv;
      // The target type is inferred from the variable, so a view of another class under this id
      // throws ClassCastException rather than counting as missing.
      MaterialTextView sceneBlindCountTv = ViewBindings.findChildViewById(rootView, id);
      if (sceneBlindCountTv == null) {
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

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      ConstraintLayout sceneRootCl = (ConstraintLayout) rootView;

      return new ItemSceneBinding((ConstraintLayout) rootView, sceneBlindCountTv, sceneIv,
          sceneNameTv, sceneRootCl);
    }
    // Example: with sceneIv and sceneNameTv both absent, id still holds R.id.sceneIv, so that name
    // is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
