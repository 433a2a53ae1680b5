/*
 * Binds the views of the language screen layout to typed final fields: a card, a radio group, a
 * toolbar, a text view and the root layout. Either inflate overload inflates
 * R.layout.activity_language and passes the root to bind. bind looks up the four children in
 * order, throws and names the first one that is absent, and otherwise builds the binding.
 * profileRootLl and getRoot return the same view.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ActivityLanguageBinding implements ViewBinding {
  /**
   * The view passed to bind, held as a ConstraintLayout. A root of another type fails in bind with
   * a ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView languageCv;

  @NonNull
  public final RadioGroup languageRg;

  @NonNull
  public final MaterialToolbar languageTb;

  @NonNull
  public final MaterialTextView languageTv;

  /**
   * Not looked up: bind uses the root view itself for this field, so it is the same object that
   * getRoot returns.
   */
  @NonNull
  public final ConstraintLayout profileRootLl;

  /**
   * Private: instances come only from bind, after all four lookups succeeded.
   */
  private ActivityLanguageBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView languageCv, @NonNull RadioGroup languageRg,
      @NonNull MaterialToolbar languageTb, @NonNull MaterialTextView languageTv,
      @NonNull ConstraintLayout profileRootLl) {
    this.rootView = rootView;
    this.languageCv = languageCv;
    this.languageRg = languageRg;
    this.languageTb = languageTb;
    this.languageTv = languageTv;
    this.profileRootLl = profileRootLl;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching the view, so parent only supplies layout params.
    // Attaching happens in the next step, and only on request.
    View root = inflater.inflate(R.layout.activity_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLanguageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Lookups run in alphabetical order of field name. A null result breaks out with id naming
    // that view; for example, an absent languageRg ends the message with id/languageRg.
    missingId: {
      id = R.id.languageCv;
      MaterialCardView languageCv = ViewBindings.findChildViewById(rootView, id);
      if (languageCv == null) {
        break missingId;
      }

      id = R.id.languageRg;
      RadioGroup languageRg = ViewBindings.findChildViewById(rootView, id);
      if (languageRg == null) {
        break missingId;
      }

      id = R.id.languageTb;
      MaterialToolbar languageTb = ViewBindings.findChildViewById(rootView, id);
      if (languageTb == null) {
        break missingId;
      }

      id = R.id.languageTv;
      MaterialTextView languageTv = ViewBindings.findChildViewById(rootView, id);
      if (languageTv == null) {
        break missingId;
      }

      // Cast after the lookups, so a missing child is reported before a wrong root type causes a
      // ClassCastException.
      ConstraintLayout profileRootLl = (ConstraintLayout) rootView;

      return new ActivityLanguageBinding((ConstraintLayout) rootView, languageCv, languageRg,
          languageTb, languageTv, profileRootLl);
    }
    // Turns the failed id into its package:type/entry resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
