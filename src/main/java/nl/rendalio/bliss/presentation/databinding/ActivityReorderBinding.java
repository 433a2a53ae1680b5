/*
 * Gives the activity_reorder layout's list and toolbar as typed fields on an object tied to its
 * LinearLayout root. The inflate overloads create the layout and pass its root to bind. bind looks
 * up both views, throws with the first missing one's resource name, and otherwise builds the
 * object.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import nl.rendalio.bliss.presentation.R;

public final class ActivityReorderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView reorderRv;

  @NonNull
  public final MaterialToolbar reorderTb;

  private ActivityReorderBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView reorderRv,
      @NonNull MaterialToolbar reorderTb) {
    this.rootView = rootView;
    this.reorderRv = reorderRv;
    this.reorderTb = reorderTb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReorderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReorderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself. attachToParent true needs a non-null parent,
    // since addView is called on it here.
    View root = inflater.inflate(R.layout.activity_reorder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout whose descendants include both IDs. The root itself is not
   * searched.
   */
  @NonNull
  public static ActivityReorderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block, leaving its ID for the error below.
    int id;
    missingId: {
      // id is set before each lookup, so a null result leaves that view's ID for the error. The
      // list is checked before the toolbar, so if both are absent, reorderRv is the one reported.
      id = R.id.reorderRv;
      RecyclerView reorderRv = ViewBindings.findChildViewById(rootView, id);
      if (reorderRv == null) {
        break missingId;
      }

      id = R.id.reorderTb;
      MaterialToolbar reorderTb = ViewBindings.findChildViewById(rootView, id);
      if (reorderTb == null) {
        break missingId;
      }

      // The cast throws ClassCastException only after both lookups succeeded, so a missing view is
      // reported first.
      return new ActivityReorderBinding((LinearLayout) rootView, reorderRv, reorderTb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
