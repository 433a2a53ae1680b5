/*
 * Maps the activity_settings_roomblinds layout onto five typed child fields plus its
 * CoordinatorLayout root. inflate builds the tree and calls bind, which resolves the ids in order.
 * bind returns a fully filled instance only when all five are found, and otherwise throws with the
 * name of the first one missing.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

/**
 * Every field is set once by the private constructor and never reassigned.
 */
public final class ActivitySettingsRoomblindsBinding implements ViewBinding {
  /**
   * CoordinatorLayout here, unlike the ConstraintLayout roots of the other settings screens,
   * because bind casts to that type.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton roomBlindsAddFab;

  @NonNull
  public final MaterialCardView roomBlindsBox;

  @NonNull
  public final LinearLayout roomBlindsLl;

  @NonNull
  public final MaterialToolbar roomBlindsTb;

  @NonNull
  public final MaterialTextView roomBlindsTitle;

  /**
   * Private: bind is the only path that checks the views exist before storing them.
   */
  private ActivitySettingsRoomblindsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton roomBlindsAddFab, @NonNull MaterialCardView roomBlindsBox,
      @NonNull LinearLayout roomBlindsLl, @NonNull MaterialToolbar roomBlindsTb,
      @NonNull MaterialTextView roomBlindsTitle) {
    this.rootView = rootView;
    this.roomBlindsAddFab = roomBlindsAddFab;
    this.roomBlindsBox = roomBlindsBox;
    this.roomBlindsLl = roomBlindsLl;
    this.roomBlindsTb = roomBlindsTb;
    this.roomBlindsTitle = roomBlindsTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsRoomblindsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout_ attributes are not applied until the caller
    // attaches it to a parent that resolves them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsRoomblindsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only for layout params. When attachToParent is true it must be non-null,
    // since addView is called on it directly.
    View root = inflater.inflate(R.layout.activity_settings_roomblinds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a CoordinatorLayout with all five ids among its descendants; otherwise the
   * cast or the throw after the block fails.
   */
  @NonNull
  public static ActivitySettingsRoomblindsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The id is written before each lookup, so after a break it names the view not found. With
      // only roomBlindsLl absent, two lookups succeed and id equals R.id.roomBlindsLl.
      id = R.id.roomBlindsAddFab;
      FloatingActionButton roomBlindsAddFab = ViewBindings.findChildViewById(rootView, id);
      if (roomBlindsAddFab == null) {
        break missingId;
      }

      id = R.id.roomBlindsBox;
      MaterialCardView roomBlindsBox = ViewBindings.findChildViewById(rootView, id);
      if (roomBlindsBox == null) {
        break missingId;
      }

      id = R.id.roomBlindsLl;
      LinearLayout roomBlindsLl = ViewBindings.findChildViewById(rootView, id);
      if (roomBlindsLl == null) {
        break missingId;
      }

      id = R.id.roomBlindsTb;
      MaterialToolbar roomBlindsTb = ViewBindings.findChildViewById(rootView, id);
      if (roomBlindsTb == null) {
        break missingId;
      }

      id = R.id.roomBlindsTitle;
      MaterialTextView roomBlindsTitle = ViewBindings.findChildViewById(rootView, id);
      if (roomBlindsTitle == null) {
        break missingId;
      }

      // Runs only when all five lookups succeeded.
      return new ActivitySettingsRoomblindsBinding((CoordinatorLayout) rootView, roomBlindsAddFab,
          roomBlindsBox, roomBlindsLl, roomBlindsTb, roomBlindsTitle);
    }
    // The id is turned into its resource name so the exception text is readable; an id unknown to
    // the resources makes this call throw instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
