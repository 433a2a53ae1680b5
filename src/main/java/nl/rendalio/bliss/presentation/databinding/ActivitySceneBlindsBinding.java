/*
 * Binds the views of the activity_scene_blinds layout, whose root is a CoordinatorLayout, to final
 * fields. inflate builds the layout and passes its root to bind. bind looks up each required id
 * beneath that root in field order and throws with the first missing id's resource name. Otherwise
 * it constructs the binding through the private constructor.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ActivitySceneBlindsBinding implements ViewBinding {
  /**
   * bind casts the root to CoordinatorLayout, so using this binding on a layout with another root
   * type fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialCardView sceneBlindsBox;

  @NonNull
  public final MaterialButton sceneBlindsDoneBtn;

  @NonNull
  public final MaterialTextView sceneBlindsInstructionsTv;

  /**
   * Declared as LinearLayout, so the view with this id must be a LinearLayout or a subclass; a
   * different layout type throws ClassCastException inside bind.
   */
  @NonNull
  public final LinearLayout sceneBlindsLl;

  @NonNull
  public final MaterialToolbar sceneBlindsTb;

  @NonNull
  public final MaterialTextView sceneBlindsThemesTv;

  @NonNull
  public final MaterialTextView sceneBlindsTitleTv;

  private ActivitySceneBlindsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialCardView sceneBlindsBox, @NonNull MaterialButton sceneBlindsDoneBtn,
      @NonNull MaterialTextView sceneBlindsInstructionsTv, @NonNull LinearLayout sceneBlindsLl,
      @NonNull MaterialToolbar sceneBlindsTb, @NonNull MaterialTextView sceneBlindsThemesTv,
      @NonNull MaterialTextView sceneBlindsTitleTv) {
    this.rootView = rootView;
    this.sceneBlindsBox = sceneBlindsBox;
    this.sceneBlindsDoneBtn = sceneBlindsDoneBtn;
    this.sceneBlindsInstructionsTv = sceneBlindsInstructionsTv;
    this.sceneBlindsLl = sceneBlindsLl;
    this.sceneBlindsTb = sceneBlindsTb;
    this.sceneBlindsThemesTv = sceneBlindsThemesTv;
    this.sceneBlindsTitleTv = sceneBlindsTitleTv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneBlindsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means no parent layout params and no attachment; the root is returned unattached
    // inside the binding.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneBlindsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false so the returned view is the layout root, not the parent, which
    // bind needs. Attaching happens on the next line when requested.
    View root = inflater.inflate(R.layout.activity_scene_blinds, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySceneBlindsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every null lookup leaves through this label with id set to the missing view, skipping the
    // return below.
    missingId: {
      id = R.id.sceneBlindsBox;
      MaterialCardView sceneBlindsBox = ViewBindings.findChildViewById(rootView, id);
      if (sceneBlindsBox == null) {
        break missingId;
      }

      id = R.id.sceneBlindsDoneBtn;
      MaterialButton sceneBlindsDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (sceneBlindsDoneBtn == null) {
        break missingId;
      }

      id = R.id.sceneBlindsInstructionsTv;
      MaterialTextView sceneBlindsInstructionsTv = ViewBindings.findChildViewById(rootView, id);
      if (sceneBlindsInstructionsTv == null) {
        break missingId;
      }

      id = R.id.sceneBlindsLl;
      LinearLayout sceneBlindsLl = ViewBindings.findChildViewById(rootView, id);
      if (sceneBlindsLl == null) {
        break missingId;
      }

      id = R.id.sceneBlindsTb;
      MaterialToolbar sceneBlindsTb = ViewBindings.findChildViewById(rootView, id);
      if (sceneBlindsTb == null) {
        break missingId;
      }

      id = R.id.sceneBlindsThemesTv;
      MaterialTextView sceneBlindsThemesTv = ViewBindings.findChildViewById(rootView, id);
      if (sceneBlindsThemesTv == null) {
        break missingId;
      }

      id = R.id.sceneBlindsTitleTv;
      MaterialTextView sceneBlindsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (sceneBlindsTitleTv == null) {
        break missingId;
      }

      return new ActivitySceneBlindsBinding((CoordinatorLayout) rootView, sceneBlindsBox,
          sceneBlindsDoneBtn, sceneBlindsInstructionsTv, sceneBlindsLl, sceneBlindsTb,
          sceneBlindsThemesTv, sceneBlindsTitleTv);
    }
    // Example: with sceneBlindsBox, sceneBlindsDoneBtn and sceneBlindsInstructionsTv present but
    // sceneBlindsLl absent, id is R.id.sceneBlindsLl and the thrown message ends with that id's
    // full resource name. sceneBlindsTb and later ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
