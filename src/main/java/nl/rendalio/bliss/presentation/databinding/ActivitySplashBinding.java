/*
 * Wraps the splash screen layout in a typed holder. `inflate` builds the tree from
 * `R.layout.activity_splash` and passes the root to `bind`. `bind` looks up six child views,
 * covering two buttons, a logo image, a lower container, a message text and a progress bar, then
 * hands them with the ConstraintLayout root to the private constructor. If any lookup returns
 * null, `bind` stops and throws a NullPointerException naming that id, so an instance never holds
 * a null view.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton splashCreateBtn;

  @NonNull
  public final MaterialButton splashLoginBtn;

  @NonNull
  public final ImageView splashLogoIv;

  @NonNull
  public final LinearLayout splashLowerLl;

  @NonNull
  public final MaterialTextView splashMessage;

  @NonNull
  public final ProgressBar splashPb;

  /**
   * Only `bind` calls this, after every argument has passed its null check; each field is assigned
   * exactly once.
   */
  private ActivitySplashBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton splashCreateBtn, @NonNull MaterialButton splashLoginBtn,
      @NonNull ImageView splashLogoIv, @NonNull LinearLayout splashLowerLl,
      @NonNull MaterialTextView splashMessage, @NonNull ProgressBar splashPb) {
    this.rootView = rootView;
    this.splashCreateBtn = splashCreateBtn;
    this.splashLoginBtn = splashLoginBtn;
    this.splashLogoIv = splashLogoIv;
    this.splashLowerLl = splashLowerLl;
    this.splashMessage = splashMessage;
    this.splashPb = splashPb;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes get no LayoutParams from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies LayoutParams here. Attaching is left to `addView` below,
    // which requires a non-null parent when `attachToParent` is true.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break jumps past the return to the throw, with `id` holding the lookup that failed. For
    // example, if `splashLogoIv` is missing, the two button lookups succeed, the third breaks, and
    // the message names `splashLogoIv`.
    missingId: {
      id = R.id.splashCreateBtn;
      // The assigned type is checked at this line, so a view with this id that is not a
      // MaterialButton throws ClassCastException rather than being reported missing.
      MaterialButton splashCreateBtn = ViewBindings.findChildViewById(rootView, id);
      if (splashCreateBtn == null) {
        break missingId;
      }

      id = R.id.splashLoginBtn;
      MaterialButton splashLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (splashLoginBtn == null) {
        break missingId;
      }

      id = R.id.splashLogoIv;
      ImageView splashLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (splashLogoIv == null) {
        break missingId;
      }

      id = R.id.splashLowerLl;
      LinearLayout splashLowerLl = ViewBindings.findChildViewById(rootView, id);
      if (splashLowerLl == null) {
        break missingId;
      }

      id = R.id.splashMessage;
      MaterialTextView splashMessage = ViewBindings.findChildViewById(rootView, id);
      if (splashMessage == null) {
        break missingId;
      }

      id = R.id.splashPb;
      ProgressBar splashPb = ViewBindings.findChildViewById(rootView, id);
      if (splashPb == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the layout root is not a ConstraintLayout, even
      // though every child was found.
      return new ActivitySplashBinding((ConstraintLayout) rootView, splashCreateBtn, splashLoginBtn,
          splashLogoIv, splashLowerLl, splashMessage, splashPb);
    }
    // The resource name, in the form package:id/entry, makes the failure readable without looking
    // up the integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
