/*
 * Inflates the item_sort_room layout, whose root is a MaterialCardView, and binds an inner
 * ConstraintLayout and a TextView to typed fields. bind looks up both children by id, throws
 * naming the first it cannot find, and casts the root to MaterialCardView.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import nl.rendalio.bliss.presentation.R;

public final class ItemSortRoomBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Found by id among the card's descendants, so it is a separate view from rootView.
   */
  @NonNull
  public final ConstraintLayout roomContentCl;

  @NonNull
  public final TextView roomTitleTv;

  private ItemSortRoomBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout roomContentCl, @NonNull TextView roomTitleTv) {
    this.rootView = rootView;
    this.roomContentCl = roomContentCl;
    this.roomTitleTv = roomTitleTv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSortRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSortRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so the parent, if any, only supplies layout parameters; attachToParent true
    // requires a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.item_sort_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSortRoomBinding bind(@NonNull View rootView) {
    // Breaks out at the first required child view that is missing, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.roomContentCl;
      // A view under this id of another class throws ClassCastException here, not the missing-view
      // error.
      ConstraintLayout roomContentCl = ViewBindings.findChildViewById(rootView, id);
      if (roomContentCl == null) {
        break missingId;
      }

      id = R.id.roomTitleTv;
      TextView roomTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (roomTitleTv == null) {
        break missingId;
      }

      // A root that is not a MaterialCardView throws ClassCastException here, after both children
      // were found.
      return new ItemSortRoomBinding((MaterialCardView) rootView, roomContentCl, roomTitleTv);
    }
    // If both children are absent, id still holds R.id.roomContentCl, so that is the name
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
