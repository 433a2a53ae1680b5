/*
 * Turns the activity_settings_change_blindtype layout into typed references: a card, an inner
 * LinearLayout, a toolbar and a text view under a LinearLayout root. inflate builds the tree,
 * optionally attaches it, and passes the root to bind. bind resolves the four children by id and
 * either returns the binding or throws, naming the first id it could not find.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ActivitySettingsChangeBlindtypeBinding implements ViewBinding {
  /**
   * Declared as LinearLayout because bind casts the root to that type. A layout whose top element
   * is of another type fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialCardView changeTypeCv;

  @NonNull
  public final LinearLayout changeTypeLl;

  @NonNull
  public final MaterialToolbar changeTypeTb;

  @NonNull
  public final MaterialTextView changeTypeTv;

  private ActivitySettingsChangeBlindtypeBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialCardView changeTypeCv, @NonNull LinearLayout changeTypeLl,
      @NonNull MaterialToolbar changeTypeTb, @NonNull MaterialTextView changeTypeTv) {
    this.rootView = rootView;
    this.changeTypeCv = changeTypeCv;
    this.changeTypeLl = changeTypeLl;
    this.changeTypeTb = changeTypeTb;
    this.changeTypeTv = changeTypeTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsChangeBlindtypeBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload has no parent, so the caller must attach the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsChangeBlindtypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the call returns the layout root. A non-null parent still supplies
    // layout params. When attachToParent is true and parent is null, addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_settings_change_blindtype, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingsChangeBlindtypeBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported by name.
    int id;
    missingId: {
      id = R.id.changeTypeCv;
      MaterialCardView changeTypeCv = ViewBindings.findChildViewById(rootView, id);
      if (changeTypeCv == null) {
        break missingId;
      }

      id = R.id.changeTypeLl;
      // changeTypeLl is a separate view found by its own id. It is distinct from the LinearLayout
      // root, which is taken from the cast below.
      LinearLayout changeTypeLl = ViewBindings.findChildViewById(rootView, id);
      if (changeTypeLl == null) {
        break missingId;
      }

      id = R.id.changeTypeTb;
      MaterialToolbar changeTypeTb = ViewBindings.findChildViewById(rootView, id);
      if (changeTypeTb == null) {
        break missingId;
      }

      id = R.id.changeTypeTv;
      MaterialTextView changeTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (changeTypeTv == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed. The root cast throws ClassCastException if
      // the layout's top element is not a LinearLayout.
      return new ActivitySettingsChangeBlindtypeBinding((LinearLayout) rootView, changeTypeCv,
          changeTypeLl, changeTypeTb, changeTypeTv);
    }
    // id holds the value of the failed lookup. Its resource name makes the message identify the
    // missing entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
