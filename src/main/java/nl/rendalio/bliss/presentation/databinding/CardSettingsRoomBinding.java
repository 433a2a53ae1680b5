/*
 * Inflates the settings room card layout and keeps typed references to its MaterialCardView root
 * and nine children: two ConstraintLayouts, three buttons and four text views. Both inflate
 * overloads inflate the layout and pass the result to bind. bind looks up each child by id in a
 * fixed order and, only if all nine are present, calls the private constructor to store them in
 * final fields. The first missing child stops bind with a NullPointerException whose message
 * carries that child's resource name.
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
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class CardSettingsRoomBinding implements ViewBinding {
  /**
   * The card itself; getRoot returns it typed as MaterialCardView, so callers need no cast.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout roomBg;

  @NonNull
  public final MaterialButton roomBlindsBtn;

  @NonNull
  public final MaterialTextView roomBlindsCountTv;

  @NonNull
  public final ConstraintLayout roomContentCl;

  @NonNull
  public final MaterialButton roomEditNameBtn;

  @NonNull
  public final MaterialTextView roomOverLineTv;

  @NonNull
  public final MaterialButton roomScenesBtn;

  @NonNull
  public final MaterialTextView roomScenesCountTv;

  @NonNull
  public final MaterialTextView roomTitleTv;

  /**
   * Called only from bind, after all nine lookups have succeeded.
   */
  private CardSettingsRoomBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout roomBg, @NonNull MaterialButton roomBlindsBtn,
      @NonNull MaterialTextView roomBlindsCountTv, @NonNull ConstraintLayout roomContentCl,
      @NonNull MaterialButton roomEditNameBtn, @NonNull MaterialTextView roomOverLineTv,
      @NonNull MaterialButton roomScenesBtn, @NonNull MaterialTextView roomScenesCountTv,
      @NonNull MaterialTextView roomTitleTv) {
    this.rootView = rootView;
    this.roomBg = roomBg;
    this.roomBlindsBtn = roomBlindsBtn;
    this.roomBlindsCountTv = roomBlindsCountTv;
    this.roomContentCl = roomContentCl;
    this.roomEditNameBtn = roomEditNameBtn;
    this.roomOverLineTv = roomOverLineTv;
    this.roomScenesBtn = roomScenesBtn;
    this.roomScenesCountTv = roomScenesCountTv;
    this.roomTitleTv = roomTitleTv;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardSettingsRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attaching, so the card is inflated on its own and its XML layout
    // parameters are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardSettingsRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout parameters, and attaching happens only in the check
    // below. Because that check calls addView on parent, a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.card_settings_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardSettingsRoomBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // Each step sets id before looking the view up, so a break leaves id on the view that was not
    // found. For example, if roomScenesBtn is missing, the six lookups before it succeed, the
    // seventh breaks with id set to R.id.roomScenesBtn, and the last two views are never searched
    // for.
    missingId: {
      id = R.id.roomBg;
      ConstraintLayout roomBg = ViewBindings.findChildViewById(rootView, id);
      if (roomBg == null) {
        break missingId;
      }

      id = R.id.roomBlindsBtn;
      MaterialButton roomBlindsBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomBlindsBtn == null) {
        break missingId;
      }

      id = R.id.roomBlindsCountTv;
      MaterialTextView roomBlindsCountTv = ViewBindings.findChildViewById(rootView, id);
      if (roomBlindsCountTv == null) {
        break missingId;
      }

      id = R.id.roomContentCl;
      ConstraintLayout roomContentCl = ViewBindings.findChildViewById(rootView, id);
      if (roomContentCl == null) {
        break missingId;
      }

      id = R.id.roomEditNameBtn;
      MaterialButton roomEditNameBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomEditNameBtn == null) {
        break missingId;
      }

      id = R.id.roomOverLineTv;
      MaterialTextView roomOverLineTv = ViewBindings.findChildViewById(rootView, id);
      if (roomOverLineTv == null) {
        break missingId;
      }

      id = R.id.roomScenesBtn;
      MaterialButton roomScenesBtn = ViewBindings.findChildViewById(rootView, id);
      if (roomScenesBtn == null) {
        break missingId;
      }

      id = R.id.roomScenesCountTv;
      MaterialTextView roomScenesCountTv = ViewBindings.findChildViewById(rootView, id);
      if (roomScenesCountTv == null) {
        break missingId;
      }

      id = R.id.roomTitleTv;
      MaterialTextView roomTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (roomTitleTv == null) {
        break missingId;
      }

      // The cast to MaterialCardView happens only after all nine lookups succeed; a root of
      // another type throws ClassCastException here.
      return new CardSettingsRoomBinding((MaterialCardView) rootView, roomBg, roomBlindsBtn,
          roomBlindsCountTv, roomContentCl, roomEditNameBtn, roomOverLineTv, roomScenesBtn,
          roomScenesCountTv, roomTitleTv);
    }
    // getResourceName turns the numeric id left by the break into its package-qualified resource
    // name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
