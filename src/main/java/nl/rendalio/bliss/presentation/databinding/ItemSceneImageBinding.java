/*
 * Inflates the item_scene_image layout and binds its one ImageButton child, throwing with that
 * child's resource name when bind cannot find it and casting the root to ConstraintLayout
 * otherwise.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.rendalio.bliss.presentation.R;

public final class ItemSceneImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton sceneImage;

  private ItemSceneImageBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton sceneImage) {
    this.rootView = rootView;
    this.sceneImage = sceneImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSceneImageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the root element's layout_ attributes, leaving
    // layout parameters to whichever container the view is later added to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSceneImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view joins the parent only through the addView below, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_scene_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSceneImageBinding bind(@NonNull View rootView) {
    // Breaks out when the required child view is missing, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.sceneImage;
      // A view under this id that is not an ImageButton throws ClassCastException at this
      // assignment rather than being reported as missing.
      ImageButton sceneImage = ViewBindings.findChildViewById(rootView, id);
      if (sceneImage == null) {
        break missingId;
      }

      return new ItemSceneImageBinding((ConstraintLayout) rootView, sceneImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
