/*
 * Binds a list item layout, rooted in a ConstraintLayout, to three image views and two Material
 * text views. Each inflate overload builds the view tree and calls bind. bind finds the five
 * children in a fixed order and takes the root by cast between the third and fourth lookups. It
 * then returns the holder or throws naming the first absent child.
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

public final class ItemBlissTypeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView typeCb;

  @NonNull
  public final ImageView typeChevron;

  @NonNull
  public final ImageView typeIv;

  /**
   * Holds the same object as rootView, so typeRootCl and getRoot() can be used interchangeably.
   */
  @NonNull
  public final ConstraintLayout typeRootCl;

  @NonNull
  public final MaterialTextView typeSubTitleTv;

  @NonNull
  public final MaterialTextView typeTitleTv;

  private ItemBlissTypeBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView typeCb,
      @NonNull ImageView typeChevron, @NonNull ImageView typeIv,
      @NonNull ConstraintLayout typeRootCl, @NonNull MaterialTextView typeSubTitleTv,
      @NonNull MaterialTextView typeTitleTv) {
    this.rootView = rootView;
    this.typeCb = typeCb;
    this.typeChevron = typeChevron;
    this.typeIv = typeIv;
    this.typeRootCl = typeRootCl;
    this.typeSubTitleTv = typeSubTitleTv;
    this.typeTitleTv = typeTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBlissTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout attributes are not applied against any
    // container and the view stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBlissTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives the root layout params for that parent, and the
    // addView below then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_bliss_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBlissTypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The first null lookup breaks out with id still set and skips the constructor. For example,
    // if typeChevron and typeTitleTv were both missing, typeIv would never be searched and the
    // message would name typeChevron.
    missingId: {
      id = R.id.typeCb;
      ImageView typeCb = ViewBindings.findChildViewById(rootView, id);
      if (typeCb == null) {
        break missingId;
      }

      id = R.id.typeChevron;
      ImageView typeChevron = ViewBindings.findChildViewById(rootView, id);
      if (typeChevron == null) {
        break missingId;
      }

      id = R.id.typeIv;
      ImageView typeIv = ViewBindings.findChildViewById(rootView, id);
      if (typeIv == null) {
        break missingId;
      }

      // Placed between lookups, so a root of another type throws ClassCastException only after
      // typeCb, typeChevron and typeIv were found, and before the two text views are searched.
      ConstraintLayout typeRootCl = (ConstraintLayout) rootView;

      id = R.id.typeSubTitleTv;
      MaterialTextView typeSubTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (typeSubTitleTv == null) {
        break missingId;
      }

      id = R.id.typeTitleTv;
      MaterialTextView typeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTitleTv == null) {
        break missingId;
      }

      return new ItemBlissTypeBinding((ConstraintLayout) rootView, typeCb, typeChevron, typeIv,
          typeRootCl, typeSubTitleTv, typeTitleTv);
    }
    // Converts the failed id into its package:type/entry resource name, so the exception text
    // names the view missing from the item layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
