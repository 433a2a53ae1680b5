/*
 * Wraps the room scenes settings layout in a typed holder. `inflate` builds the view tree from
 * `R.layout.activity_settings_roomscenes` and hands its root to `bind`. `bind` looks up five child
 * views by id and passes them, with the root, to the private constructor. `bind` can also be
 * called directly on a tree that is already inflated. Every field is set once and is non-null,
 * because the constructor is reached only after all lookups succeed; otherwise `bind` throws,
 * naming the first missing id.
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

public final class ActivitySettingsRoomscenesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FloatingActionButton roomScenesAddFab;

  @NonNull
  public final MaterialCardView roomScenesBox;

  @NonNull
  public final LinearLayout roomScenesLl;

  @NonNull
  public final MaterialToolbar roomScenesTb;

  @NonNull
  public final MaterialTextView roomScenesTitle;

  /**
   * Only `bind` calls this, after checking each argument for null, so callers can read the public
   * fields without null checks.
   */
  private ActivitySettingsRoomscenesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull FloatingActionButton roomScenesAddFab, @NonNull MaterialCardView roomScenesBox,
      @NonNull LinearLayout roomScenesLl, @NonNull MaterialToolbar roomScenesTb,
      @NonNull MaterialTextView roomScenesTitle) {
    this.rootView = rootView;
    this.roomScenesAddFab = roomScenesAddFab;
    this.roomScenesBox = roomScenesBox;
    this.roomScenesLl = roomScenesLl;
    this.roomScenesTb = roomScenesTb;
    this.roomScenesTitle = roomScenesTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsRoomscenesBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the inflater has no parent from which to build LayoutParams for the
    // root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsRoomscenesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach, so a given parent only supplies LayoutParams.
    // Attaching is done by `addView` below, which needs a non-null parent when `attachToParent` is
    // true.
    View root = inflater.inflate(R.layout.activity_settings_roomscenes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsRoomscenesBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each break leaves this block and skips the return, landing on the throw while `id` still
    // holds the view that failed. For example, a layout without `roomScenesBox` stops at the
    // second lookup and reports that id.
    missingId: {
      id = R.id.roomScenesAddFab;
      FloatingActionButton roomScenesAddFab = ViewBindings.findChildViewById(rootView, id);
      if (roomScenesAddFab == null) {
        break missingId;
      }

      id = R.id.roomScenesBox;
      MaterialCardView roomScenesBox = ViewBindings.findChildViewById(rootView, id);
      if (roomScenesBox == null) {
        break missingId;
      }

      id = R.id.roomScenesLl;
      LinearLayout roomScenesLl = ViewBindings.findChildViewById(rootView, id);
      if (roomScenesLl == null) {
        break missingId;
      }

      id = R.id.roomScenesTb;
      MaterialToolbar roomScenesTb = ViewBindings.findChildViewById(rootView, id);
      if (roomScenesTb == null) {
        break missingId;
      }

      id = R.id.roomScenesTitle;
      MaterialTextView roomScenesTitle = ViewBindings.findChildViewById(rootView, id);
      if (roomScenesTitle == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a CoordinatorLayout.
      return new ActivitySettingsRoomscenesBinding((CoordinatorLayout) rootView, roomScenesAddFab,
          roomScenesBox, roomScenesLl, roomScenesTb, roomScenesTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
