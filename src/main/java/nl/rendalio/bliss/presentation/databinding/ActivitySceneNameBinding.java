/*
 * Turns the activity_scene_name layout into typed references. The inflate methods build the view
 * tree, optionally add it to a parent, and pass the root to bind. bind looks up six children by
 * id: the card, the text field and its layout, the next button, the toolbar and the text view. It
 * either returns a binding that holds all six or throws. All fields are final, so the references
 * never change after construction. Callers use getRoot for the content view and the public fields
 * for the children.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ActivitySceneNameBinding implements ViewBinding {
  /**
   * bind casts the view passed to it to ConstraintLayout, so the layout's top element must be one.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView sceneNameCv;

  @NonNull
  public final TextInputEditText sceneNameEt;

  @NonNull
  public final MaterialButton sceneNameNextBtn;

  @NonNull
  public final MaterialToolbar sceneNameTb;

  @NonNull
  public final TextInputLayout sceneNameTil;

  @NonNull
  public final MaterialTextView sceneNameTv;

  private ActivitySceneNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView sceneNameCv, @NonNull TextInputEditText sceneNameEt,
      @NonNull MaterialButton sceneNameNextBtn, @NonNull MaterialToolbar sceneNameTb,
      @NonNull TextInputLayout sceneNameTil, @NonNull MaterialTextView sceneNameTv) {
    this.rootView = rootView;
    this.sceneNameCv = sceneNameCv;
    this.sceneNameEt = sceneNameEt;
    this.sceneNameNextBtn = sceneNameNextBtn;
    this.sceneNameTb = sceneNameTb;
    this.sceneNameTil = sceneNameTil;
    this.sceneNameTv = sceneNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneNameBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and is not attached
    // anywhere. The caller must attach the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater take layout params from the parent
    // without adding the view. Inflating with true would return the parent rather than the layout
    // root. If attachToParent is true, parent must not be null, or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_scene_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneNameBinding bind(@NonNull View rootView) {
    // Each lookup records its id; the first missing view breaks out and is reported by name.
    int id;
    // Breaking out of this labelled block skips the constructor call and falls through to the
    // error path, with id still holding the lookup that failed.
    missingId: {
      id = R.id.sceneNameCv;
      MaterialCardView sceneNameCv = ViewBindings.findChildViewById(rootView, id);
      if (sceneNameCv == null) {
        break missingId;
      }

      id = R.id.sceneNameEt;
      TextInputEditText sceneNameEt = ViewBindings.findChildViewById(rootView, id);
      if (sceneNameEt == null) {
        break missingId;
      }

      id = R.id.sceneNameNextBtn;
      MaterialButton sceneNameNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (sceneNameNextBtn == null) {
        break missingId;
      }

      id = R.id.sceneNameTb;
      MaterialToolbar sceneNameTb = ViewBindings.findChildViewById(rootView, id);
      if (sceneNameTb == null) {
        break missingId;
      }

      id = R.id.sceneNameTil;
      TextInputLayout sceneNameTil = ViewBindings.findChildViewById(rootView, id);
      if (sceneNameTil == null) {
        break missingId;
      }

      id = R.id.sceneNameTv;
      MaterialTextView sceneNameTv = ViewBindings.findChildViewById(rootView, id);
      if (sceneNameTv == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new ActivitySceneNameBinding((ConstraintLayout) rootView, sceneNameCv, sceneNameEt,
          sceneNameNextBtn, sceneNameTb, sceneNameTil, sceneNameTv);
    }
    // getResourceName gives the full resource name in package:type/entry form. A missing text
    // field, for example, is reported by a name ending in id/sceneNameEt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
