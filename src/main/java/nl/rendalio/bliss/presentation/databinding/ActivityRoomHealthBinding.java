/*
 * Gives the activity_room_health layout's heading, container, toolbar and text view as typed
 * fields on an object tied to its LinearLayout root. The inflate overloads create the layout and
 * pass its root to bind. bind looks up each child by ID in order, throws with the first missing
 * one's resource name, and otherwise builds the object through the private constructor.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ActivityRoomHealthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView healthHeadingTv;

  /**
   * Typed as LinearLayout, so the view with this ID must be one. Any other class fails with
   * ClassCastException during bind.
   */
  @NonNull
  public final LinearLayout healthRoomsLl;

  @NonNull
  public final MaterialToolbar healthTb;

  @NonNull
  public final MaterialTextView healthTextTvTv;

  /**
   * Private, so every instance comes from bind with all four views already checked for null. The
   * two MaterialTextView parameters share a type, so swapping them would compile but bind the
   * wrong views.
   */
  private ActivityRoomHealthBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView healthHeadingTv, @NonNull LinearLayout healthRoomsLl,
      @NonNull MaterialToolbar healthTb, @NonNull MaterialTextView healthTextTvTv) {
    this.rootView = rootView;
    this.healthHeadingTv = healthHeadingTv;
    this.healthRoomsLl = healthRoomsLl;
    this.healthTb = healthTb;
    this.healthTextTvTv = healthTextTvTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoomHealthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoomHealthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached by the inflater. With attachToParent true, parent must be
    // non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_room_health, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout containing all four IDs below it. Lookups skip rootView
   * itself.
   */
  @NonNull
  public static ActivityRoomHealthBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its ID for the error below.
    int id;
    missingId: {
      // Each ID is stored in id before its lookup, so a null result leaves it for the error. If
      // the heading and the text view were both absent, only healthHeadingTv would be named.
      id = R.id.healthHeadingTv;
      MaterialTextView healthHeadingTv = ViewBindings.findChildViewById(rootView, id);
      if (healthHeadingTv == null) {
        break missingId;
      }

      id = R.id.healthRoomsLl;
      LinearLayout healthRoomsLl = ViewBindings.findChildViewById(rootView, id);
      if (healthRoomsLl == null) {
        break missingId;
      }

      id = R.id.healthTb;
      MaterialToolbar healthTb = ViewBindings.findChildViewById(rootView, id);
      if (healthTb == null) {
        break missingId;
      }

      id = R.id.healthTextTvTv;
      MaterialTextView healthTextTvTv = ViewBindings.findChildViewById(rootView, id);
      if (healthTextTvTv == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. A root of another type then throws
      // ClassCastException here.
      return new ActivityRoomHealthBinding((LinearLayout) rootView, healthHeadingTv, healthRoomsLl,
          healthTb, healthTextTvTv);
    }
    // Only a break reaches this line, so id is the ID that failed. Its resource name goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
