/*
 * Inflates the item_roomcontrol_onboarding layout and binds its two MaterialTextViews to typed
 * fields. The inflate overloads create the view and hand it to bind, which finds each child by id,
 * casts the root to ConstraintLayout and throws naming the first id it cannot find.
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

import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ItemRoomcontrolOnboardingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialTextView roomControlOnboardingHeadingTv;

  @NonNull
  public final MaterialTextView roomControlOnboardingTv;

  private ItemRoomcontrolOnboardingBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialTextView roomControlOnboardingHeadingTv,
      @NonNull MaterialTextView roomControlOnboardingTv) {
    this.rootView = rootView;
    this.roomControlOnboardingHeadingTv = roomControlOnboardingHeadingTv;
    this.roomControlOnboardingTv = roomControlOnboardingTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRoomcontrolOnboardingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater ignores the root element's layout_ attributes, so the
    // container the view is later added to supplies its layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRoomcontrolOnboardingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_roomcontrol_onboarding, parent, false);
    // Needs a non-null parent when true; the inflate call above never attaches, so this is the
    // only place the view joins the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRoomcontrolOnboardingBinding bind(@NonNull View rootView) {
    // Breaks out at the first required child view that is missing, keeping its id for the error.
    int id;
    missingId: {
      id = R.id.roomControlOnboardingHeadingTv;
      // A child with this id but a class other than MaterialTextView throws ClassCastException at
      // this assignment, since the type is inferred from the variable.
      MaterialTextView roomControlOnboardingHeadingTv = ViewBindings.findChildViewById(rootView, id);
      if (roomControlOnboardingHeadingTv == null) {
        break missingId;
      }

      id = R.id.roomControlOnboardingTv;
      MaterialTextView roomControlOnboardingTv = ViewBindings.findChildViewById(rootView, id);
      if (roomControlOnboardingTv == null) {
        break missingId;
      }

      return new ItemRoomcontrolOnboardingBinding((ConstraintLayout) rootView,
          roomControlOnboardingHeadingTv, roomControlOnboardingTv);
    }
    // The lookup order fixes which id is reported: if both text views are missing, the message
    // names roomControlOnboardingHeadingTv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
