/*
 * Holds typed references to the views of the scene-editing settings layout so callers reach them
 * without repeated lookups. Both inflate overloads build R.layout.activity_settings_editscene and
 * pass its root to bind, which looks up nineteen child views by id in a fixed order and hands them
 * to the private constructor. Because bind is the only place that constructs an instance, every
 * field of a returned binding is non-null. A layout lacking any of those ids makes bind throw
 * instead of returning, and getRoot gives back the same root view bind received.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ActivitySettingsEditsceneBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, so callers always get the exact view that bind
   * was given.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout editSceneAddTimerBtn;

  @NonNull
  public final MaterialTextView editSceneAddTimerCountTv;

  @NonNull
  public final ImageView editSceneAddTimerIv;

  @NonNull
  public final MaterialTextView editSceneAddTimerTv;

  @NonNull
  public final MaterialCardView editSceneBlindsBox;

  @NonNull
  public final LinearLayout editSceneBlindsLl;

  @NonNull
  public final MaterialTextView editSceneBlindsTv;

  @NonNull
  public final MaterialCardView editSceneBox;

  @NonNull
  public final LinearLayout editSceneContentLl;

  @NonNull
  public final MaterialButton editSceneDeleteBtn;

  @NonNull
  public final ImageView editSceneHeaderIv;

  @NonNull
  public final LinearLayout editSceneHeaderLl;

  @NonNull
  public final FrameLayout editSceneNameBtn;

  @NonNull
  public final MaterialTextView editSceneNameLbl;

  @NonNull
  public final MaterialTextView editSceneNameTv;

  @NonNull
  public final MaterialToolbar editSceneTb;

  @NonNull
  public final FrameLayout editSceneThemeBtn;

  @NonNull
  public final MaterialTextView editSceneThemeLbl;

  @NonNull
  public final MaterialTextView editSceneThemeTv;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   * Several arguments share a type, so swapping two of them would compile and silently store the
   * wrong view.
   */
  private ActivitySettingsEditsceneBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout editSceneAddTimerBtn,
      @NonNull MaterialTextView editSceneAddTimerCountTv, @NonNull ImageView editSceneAddTimerIv,
      @NonNull MaterialTextView editSceneAddTimerTv, @NonNull MaterialCardView editSceneBlindsBox,
      @NonNull LinearLayout editSceneBlindsLl, @NonNull MaterialTextView editSceneBlindsTv,
      @NonNull MaterialCardView editSceneBox, @NonNull LinearLayout editSceneContentLl,
      @NonNull MaterialButton editSceneDeleteBtn, @NonNull ImageView editSceneHeaderIv,
      @NonNull LinearLayout editSceneHeaderLl, @NonNull FrameLayout editSceneNameBtn,
      @NonNull MaterialTextView editSceneNameLbl, @NonNull MaterialTextView editSceneNameTv,
      @NonNull MaterialToolbar editSceneTb, @NonNull FrameLayout editSceneThemeBtn,
      @NonNull MaterialTextView editSceneThemeLbl, @NonNull MaterialTextView editSceneThemeTv) {
    this.rootView = rootView;
    this.editSceneAddTimerBtn = editSceneAddTimerBtn;
    this.editSceneAddTimerCountTv = editSceneAddTimerCountTv;
    this.editSceneAddTimerIv = editSceneAddTimerIv;
    this.editSceneAddTimerTv = editSceneAddTimerTv;
    this.editSceneBlindsBox = editSceneBlindsBox;
    this.editSceneBlindsLl = editSceneBlindsLl;
    this.editSceneBlindsTv = editSceneBlindsTv;
    this.editSceneBox = editSceneBox;
    this.editSceneContentLl = editSceneContentLl;
    this.editSceneDeleteBtn = editSceneDeleteBtn;
    this.editSceneHeaderIv = editSceneHeaderIv;
    this.editSceneHeaderLl = editSceneHeaderLl;
    this.editSceneNameBtn = editSceneNameBtn;
    this.editSceneNameLbl = editSceneNameLbl;
    this.editSceneNameTv = editSceneNameTv;
    this.editSceneTb = editSceneTb;
    this.editSceneThemeBtn = editSceneThemeBtn;
    this.editSceneThemeLbl = editSceneThemeLbl;
    this.editSceneThemeTv = editSceneThemeTv;
  }

  /**
   * Returns the view passed to bind, already narrowed to ConstraintLayout by the cast there.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout parameters have no container to resolve against, and the new
   * view is attached nowhere.
   */
  @NonNull
  public static ActivitySettingsEditsceneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsEditsceneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding the view separately keeps root as the layout's own root.
    // Passing true to inflate would return the parent instead, and bind would then search the
    // wrong view.
    View root = inflater.inflate(R.layout.activity_settings_editscene, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches the views below rootView but
   * not rootView itself. The first lookup that yields null stops the rest.
   */
  @NonNull
  public static ActivitySettingsEditsceneBinding bind(@NonNull View rootView) {
    // A missing view leaves the block with its id, which is reported below.
    int id;
    // A labeled block lets each lookup declare its own view type, and a break jumps straight to
    // the error path with id still set to the lookup that failed.
    missingId: {
      // Example: if the layout has editSceneAddTimerBtn but lacks editSceneAddTimerCountTv, id is
      // left at R.id.editSceneAddTimerCountTv, and the exception names that resource.
      id = R.id.editSceneAddTimerBtn;
      FrameLayout editSceneAddTimerBtn = ViewBindings.findChildViewById(rootView, id);
      if (editSceneAddTimerBtn == null) {
        break missingId;
      }

      id = R.id.editSceneAddTimerCountTv;
      MaterialTextView editSceneAddTimerCountTv = ViewBindings.findChildViewById(rootView, id);
      if (editSceneAddTimerCountTv == null) {
        break missingId;
      }

      id = R.id.editSceneAddTimerIv;
      ImageView editSceneAddTimerIv = ViewBindings.findChildViewById(rootView, id);
      if (editSceneAddTimerIv == null) {
        break missingId;
      }

      id = R.id.editSceneAddTimerTv;
      MaterialTextView editSceneAddTimerTv = ViewBindings.findChildViewById(rootView, id);
      if (editSceneAddTimerTv == null) {
        break missingId;
      }

      id = R.id.editSceneBlindsBox;
      MaterialCardView editSceneBlindsBox = ViewBindings.findChildViewById(rootView, id);
      if (editSceneBlindsBox == null) {
        break missingId;
      }

      id = R.id.editSceneBlindsLl;
      LinearLayout editSceneBlindsLl = ViewBindings.findChildViewById(rootView, id);
      if (editSceneBlindsLl == null) {
        break missingId;
      }

      id = R.id.editSceneBlindsTv;
      MaterialTextView editSceneBlindsTv = ViewBindings.findChildViewById(rootView, id);
      if (editSceneBlindsTv == null) {
        break missingId;
      }

      id = R.id.editSceneBox;
      MaterialCardView editSceneBox = ViewBindings.findChildViewById(rootView, id);
      if (editSceneBox == null) {
        break missingId;
      }

      id = R.id.editSceneContentLl;
      LinearLayout editSceneContentLl = ViewBindings.findChildViewById(rootView, id);
      if (editSceneContentLl == null) {
        break missingId;
      }

      id = R.id.editSceneDeleteBtn;
      MaterialButton editSceneDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (editSceneDeleteBtn == null) {
        break missingId;
      }

      id = R.id.editSceneHeaderIv;
      ImageView editSceneHeaderIv = ViewBindings.findChildViewById(rootView, id);
      if (editSceneHeaderIv == null) {
        break missingId;
      }

      id = R.id.editSceneHeaderLl;
      LinearLayout editSceneHeaderLl = ViewBindings.findChildViewById(rootView, id);
      if (editSceneHeaderLl == null) {
        break missingId;
      }

      id = R.id.editSceneNameBtn;
      FrameLayout editSceneNameBtn = ViewBindings.findChildViewById(rootView, id);
      if (editSceneNameBtn == null) {
        break missingId;
      }

      id = R.id.editSceneNameLbl;
      MaterialTextView editSceneNameLbl = ViewBindings.findChildViewById(rootView, id);
      if (editSceneNameLbl == null) {
        break missingId;
      }

      id = R.id.editSceneNameTv;
      MaterialTextView editSceneNameTv = ViewBindings.findChildViewById(rootView, id);
      if (editSceneNameTv == null) {
        break missingId;
      }

      id = R.id.editSceneTb;
      MaterialToolbar editSceneTb = ViewBindings.findChildViewById(rootView, id);
      if (editSceneTb == null) {
        break missingId;
      }

      id = R.id.editSceneThemeBtn;
      FrameLayout editSceneThemeBtn = ViewBindings.findChildViewById(rootView, id);
      if (editSceneThemeBtn == null) {
        break missingId;
      }

      id = R.id.editSceneThemeLbl;
      MaterialTextView editSceneThemeLbl = ViewBindings.findChildViewById(rootView, id);
      if (editSceneThemeLbl == null) {
        break missingId;
      }

      id = R.id.editSceneThemeTv;
      MaterialTextView editSceneThemeTv = ViewBindings.findChildViewById(rootView, id);
      if (editSceneThemeTv == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found a view. The cast assumes the root is a
      // ConstraintLayout and throws ClassCastException if it is not.
      return new ActivitySettingsEditsceneBinding((ConstraintLayout) rootView, editSceneAddTimerBtn,
          editSceneAddTimerCountTv, editSceneAddTimerIv, editSceneAddTimerTv, editSceneBlindsBox,
          editSceneBlindsLl, editSceneBlindsTv, editSceneBox, editSceneContentLl, editSceneDeleteBtn,
          editSceneHeaderIv, editSceneHeaderLl, editSceneNameBtn, editSceneNameLbl, editSceneNameTv,
          editSceneTb, editSceneThemeBtn, editSceneThemeLbl, editSceneThemeTv);
    }
    // Runs only after a break. getResourceName turns the numeric id into its package:type/entry
    // form, so the message shows a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a binding is never partly built; callers get either every view or an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
