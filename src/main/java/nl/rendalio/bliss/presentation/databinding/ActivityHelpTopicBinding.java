/*
 * Binds the help topic layout, a toolbar and a WebView inside a ConstraintLayout root, to typed
 * final fields. Either inflate overload inflates R.layout.activity_help_topic and passes the root
 * to bind. bind looks up the two children, throws and names the first one that is absent, and
 * otherwise builds the binding.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import nl.rendalio.bliss.presentation.R;

public final class ActivityHelpTopicBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout. It is the same object as helpTopicRootLl.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up: bind uses the root view itself for this field.
   */
  @NonNull
  public final ConstraintLayout helpTopicRootLl;

  @NonNull
  public final MaterialToolbar helpTopicTb;

  @NonNull
  public final WebView helpTopicWV;

  private ActivityHelpTopicBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout helpTopicRootLl, @NonNull MaterialToolbar helpTopicTb,
      @NonNull WebView helpTopicWV) {
    this.rootView = rootView;
    this.helpTopicRootLl = helpTopicRootLl;
    this.helpTopicTb = helpTopicTb;
    this.helpTopicWV = helpTopicWV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHelpTopicBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and has no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHelpTopicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view; parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_help_topic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHelpTopicBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Casts the root before any lookup, so a root of the wrong type throws ClassCastException
    // before any missing child can be reported.
    missingId: {
      ConstraintLayout helpTopicRootLl = (ConstraintLayout) rootView;

      id = R.id.helpTopicTb;
      MaterialToolbar helpTopicTb = ViewBindings.findChildViewById(rootView, id);
      if (helpTopicTb == null) {
        break missingId;
      }

      id = R.id.helpTopicWV;
      WebView helpTopicWV = ViewBindings.findChildViewById(rootView, id);
      if (helpTopicWV == null) {
        break missingId;
      }

      // Both ConstraintLayout arguments are the same root view.
      return new ActivityHelpTopicBinding((ConstraintLayout) rootView, helpTopicRootLl,
          helpTopicTb, helpTopicWV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
