/*
 * Binds the item_home_health card layout: a MaterialCardView root holding a close image, a check
 * button, message and title texts, and an inner ConstraintLayout. inflate builds the tree,
 * optionally attaches it, and passes the root to bind. bind finds the five children in field order
 * and wraps them with the card in a new instance. The first child that cannot be found stops
 * binding with a NullPointerException naming its id, and a root of another type fails at the cast.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ItemHomeHealthBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ShapeableImageView closeView;

  @NonNull
  public final MaterialButton healthCheckBtn;

  @NonNull
  public final MaterialTextView healthMsgTv;

  @NonNull
  public final MaterialTextView healthTitleTv;

  @NonNull
  public final ConstraintLayout healthcardCL;

  private ItemHomeHealthBinding(@NonNull MaterialCardView rootView,
      @NonNull ShapeableImageView closeView, @NonNull MaterialButton healthCheckBtn,
      @NonNull MaterialTextView healthMsgTv, @NonNull MaterialTextView healthTitleTv,
      @NonNull ConstraintLayout healthcardCL) {
    this.rootView = rootView;
    this.closeView = closeView;
    this.healthCheckBtn = healthCheckBtn;
    this.healthMsgTv = healthMsgTv;
    this.healthTitleTv = healthTitleTv;
    this.healthcardCL = healthcardCL;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeHealthBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the card's layout_* attributes have no container to build params from, and
    // the view stays detached until a caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the card itself instead of the parent. Attaching
    // is done afterwards by addView, so bind still receives the card.
    View root = inflater.inflate(R.layout.item_home_health, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeHealthBinding bind(@NonNull View rootView) {
    int id;
    // Each step reassigns id before its lookup, so a break leaves id at the view that was not
    // found. When all five are present, control reaches the return and never the throw.
    missingId: {
      id = R.id.closeView;
      ShapeableImageView closeView = ViewBindings.findChildViewById(rootView, id);
      if (closeView == null) {
        break missingId;
      }

      id = R.id.healthCheckBtn;
      MaterialButton healthCheckBtn = ViewBindings.findChildViewById(rootView, id);
      if (healthCheckBtn == null) {
        break missingId;
      }

      id = R.id.healthMsgTv;
      MaterialTextView healthMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (healthMsgTv == null) {
        break missingId;
      }

      id = R.id.healthTitleTv;
      MaterialTextView healthTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (healthTitleTv == null) {
        break missingId;
      }

      id = R.id.healthcardCL;
      ConstraintLayout healthcardCL = ViewBindings.findChildViewById(rootView, id);
      if (healthcardCL == null) {
        break missingId;
      }

      return new ItemHomeHealthBinding((MaterialCardView) rootView, closeView, healthCheckBtn,
          healthMsgTv, healthTitleTv, healthcardCL);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
