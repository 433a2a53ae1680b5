/*
 * Binds the views of the activity_scene_done layout, whose root is a LinearLayout, to final
 * non-null fields. Callers obtain it from inflate, which inflates the layout and forwards the
 * root, or from bind on an already inflated root. bind verifies each required id in declaration
 * order and throws naming the first absent one before any binding is created.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ActivitySceneDoneBinding implements ViewBinding {
  /**
   * getRoot returns this as a LinearLayout; bind enforces that type with a cast after every lookup
   * has succeeded.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView sceneDoneBodyTv;

  @NonNull
  public final MaterialButton sceneDoneDoneBtn;

  @NonNull
  public final ConstraintLayout sceneDoneHeaderCl;

  /**
   * Declared as plain ImageView, so the layout may use any ImageView subclass at this id and bind
   * still accepts it.
   */
  @NonNull
  public final ImageView sceneDoneHeaderIv;

  @NonNull
  public final MaterialTextView sceneDoneHeaderTv;

  @NonNull
  public final MaterialToolbar sceneDoneTb;

  @NonNull
  public final MaterialButton sceneDoneTimerBtn;

  @NonNull
  public final MaterialTextView sceneDoneTitleTv;

  /**
   * Stores the eight already-verified views plus the root. No checks happen here, so it is only
   * called from bind.
   */
  private ActivitySceneDoneBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView sceneDoneBodyTv, @NonNull MaterialButton sceneDoneDoneBtn,
      @NonNull ConstraintLayout sceneDoneHeaderCl, @NonNull ImageView sceneDoneHeaderIv,
      @NonNull MaterialTextView sceneDoneHeaderTv, @NonNull MaterialToolbar sceneDoneTb,
      @NonNull MaterialButton sceneDoneTimerBtn, @NonNull MaterialTextView sceneDoneTitleTv) {
    this.rootView = rootView;
    this.sceneDoneBodyTv = sceneDoneBodyTv;
    this.sceneDoneDoneBtn = sceneDoneDoneBtn;
    this.sceneDoneHeaderCl = sceneDoneHeaderCl;
    this.sceneDoneHeaderIv = sceneDoneHeaderIv;
    this.sceneDoneHeaderTv = sceneDoneHeaderTv;
    this.sceneDoneTb = sceneDoneTb;
    this.sceneDoneTimerBtn = sceneDoneTimerBtn;
    this.sceneDoneTitleTv = sceneDoneTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySceneDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySceneDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root for bind; when a parent is given,
    // the root still receives that parent's layout params.
    View root = inflater.inflate(R.layout.activity_scene_done, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Attachment, when requested, happens before bind validates, so a missing id throws after the
    // root is already in the parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySceneDoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks here with id still set, so the statements after this block run only
    // for a missing view.
    missingId: {
      id = R.id.sceneDoneBodyTv;
      MaterialTextView sceneDoneBodyTv = ViewBindings.findChildViewById(rootView, id);
      if (sceneDoneBodyTv == null) {
        break missingId;
      }

      id = R.id.sceneDoneDoneBtn;
      MaterialButton sceneDoneDoneBtn = ViewBindings.findChildViewById(rootView, id);
      if (sceneDoneDoneBtn == null) {
        break missingId;
      }

      id = R.id.sceneDoneHeaderCl;
      ConstraintLayout sceneDoneHeaderCl = ViewBindings.findChildViewById(rootView, id);
      if (sceneDoneHeaderCl == null) {
        break missingId;
      }

      id = R.id.sceneDoneHeaderIv;
      ImageView sceneDoneHeaderIv = ViewBindings.findChildViewById(rootView, id);
      if (sceneDoneHeaderIv == null) {
        break missingId;
      }

      id = R.id.sceneDoneHeaderTv;
      MaterialTextView sceneDoneHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (sceneDoneHeaderTv == null) {
        break missingId;
      }

      id = R.id.sceneDoneTb;
      MaterialToolbar sceneDoneTb = ViewBindings.findChildViewById(rootView, id);
      if (sceneDoneTb == null) {
        break missingId;
      }

      id = R.id.sceneDoneTimerBtn;
      MaterialButton sceneDoneTimerBtn = ViewBindings.findChildViewById(rootView, id);
      if (sceneDoneTimerBtn == null) {
        break missingId;
      }

      id = R.id.sceneDoneTitleTv;
      MaterialTextView sceneDoneTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (sceneDoneTitleTv == null) {
        break missingId;
      }

      return new ActivitySceneDoneBinding((LinearLayout) rootView, sceneDoneBodyTv, sceneDoneDoneBtn,
          sceneDoneHeaderCl, sceneDoneHeaderIv, sceneDoneHeaderTv, sceneDoneTb, sceneDoneTimerBtn,
          sceneDoneTitleTv);
    }
    // Example: if only sceneDoneTimerBtn is absent, the first six lookups succeed, id is
    // R.id.sceneDoneTimerBtn, and its full resource name is appended to the message;
    // sceneDoneTitleTv is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
