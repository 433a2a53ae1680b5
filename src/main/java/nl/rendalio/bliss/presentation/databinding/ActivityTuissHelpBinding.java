/*
 * Inflates the help screen layout and keeps typed references to its ConstraintLayout root, a
 * toolbar, a button and two text views. The inflate overloads hand the inflated view to bind,
 * which checks each child by id and then calls the private constructor. A missing child makes bind
 * throw a NullPointerException naming its id.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ActivityTuissHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the same object as rootView, because bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout helpRootLl;

  @NonNull
  public final MaterialToolbar helpTb;

  @NonNull
  public final MaterialButton helpWebBtn;

  @NonNull
  public final MaterialTextView helpWebTitle;

  @NonNull
  public final MaterialTextView helpWebTv;

  private ActivityTuissHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout helpRootLl, @NonNull MaterialToolbar helpTb,
      @NonNull MaterialButton helpWebBtn, @NonNull MaterialTextView helpWebTitle,
      @NonNull MaterialTextView helpWebTv) {
    this.rootView = rootView;
    this.helpRootLl = helpRootLl;
    this.helpTb = helpTb;
    this.helpWebBtn = helpWebBtn;
    this.helpWebTitle = helpWebTitle;
    this.helpWebTv = helpWebTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTuissHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTuissHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is false, the parent only supplies layout parameters. When it is true,
    // parent must be non-null because the view is then added to it.
    View root = inflater.inflate(R.layout.activity_tuiss_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTuissHelpBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    missingId: {
      // Unlike the lookups below, this is the root itself, cast directly. A root that is not a
      // ConstraintLayout throws ClassCastException before any child is checked.
      ConstraintLayout helpRootLl = (ConstraintLayout) rootView;

      // Each id is assigned before its lookup, so a break leaves the missing id behind. For
      // example, if helpWebTitle is missing, id stays at R.id.helpWebTitle after the toolbar and
      // button were found.
      id = R.id.helpTb;
      MaterialToolbar helpTb = ViewBindings.findChildViewById(rootView, id);
      if (helpTb == null) {
        break missingId;
      }

      id = R.id.helpWebBtn;
      MaterialButton helpWebBtn = ViewBindings.findChildViewById(rootView, id);
      if (helpWebBtn == null) {
        break missingId;
      }

      id = R.id.helpWebTitle;
      MaterialTextView helpWebTitle = ViewBindings.findChildViewById(rootView, id);
      if (helpWebTitle == null) {
        break missingId;
      }

      id = R.id.helpWebTv;
      MaterialTextView helpWebTv = ViewBindings.findChildViewById(rootView, id);
      if (helpWebTv == null) {
        break missingId;
      }

      return new ActivityTuissHelpBinding((ConstraintLayout) rootView, helpRootLl, helpTb,
          helpWebBtn, helpWebTitle, helpWebTv);
    }
    // getResourceName turns the numeric id into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
