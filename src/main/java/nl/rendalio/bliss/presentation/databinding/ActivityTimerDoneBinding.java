/*
 * Inflates the timer-done screen layout and keeps typed references to its LinearLayout root and
 * seven child views, so callers can use them without doing their own lookups. Both inflate
 * overloads inflate the layout and pass the result to bind. bind resolves every required child by
 * id before the private constructor stores them in final fields. If any child is missing from the
 * inflated tree, bind stops with a NullPointerException naming that id, so an instance exists only
 * when every view was found.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class ActivityTimerDoneBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; the child views below are public fields for direct
   * use.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView timerDoneBodyTv;

  @NonNull
  public final MaterialButton timerDoneCancelBtn;

  @NonNull
  public final ImageView timerDoneHeaderIv;

  @NonNull
  public final MaterialTextView timerDoneHeaderTv;

  @NonNull
  public final MaterialToolbar timerDoneTb;

  @NonNull
  public final MaterialButton timerDoneTimerBtn;

  @NonNull
  public final MaterialTextView timerDoneTitleTv;

  /**
   * Called only from bind, once every lookup has returned a non-null view.
   */
  private ActivityTimerDoneBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView timerDoneBodyTv, @NonNull MaterialButton timerDoneCancelBtn,
      @NonNull ImageView timerDoneHeaderIv, @NonNull MaterialTextView timerDoneHeaderTv,
      @NonNull MaterialToolbar timerDoneTb, @NonNull MaterialButton timerDoneTimerBtn,
      @NonNull MaterialTextView timerDoneTitleTv) {
    this.rootView = rootView;
    this.timerDoneBodyTv = timerDoneBodyTv;
    this.timerDoneCancelBtn = timerDoneCancelBtn;
    this.timerDoneHeaderIv = timerDoneHeaderIv;
    this.timerDoneHeaderTv = timerDoneHeaderTv;
    this.timerDoneTb = timerDoneTb;
    this.timerDoneTimerBtn = timerDoneTimerBtn;
    this.timerDoneTitleTv = timerDoneTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimerDoneBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the layout parameters on the XML root are not resolved against any
    // container; use the three-argument overload when the view goes into a known parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimerDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, supplies layout parameters, while attaching is left to the check
    // below. When attachToParent is true, parent must be non-null because addView is then called
    // on it.
    View root = inflater.inflate(R.layout.activity_timer_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimerDoneBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out to the error below with its id.
    int id;
    // Each step sets id before its lookup, so when a break leaves the block, id still holds the id
    // that was not found. For example, if timerDoneHeaderIv is absent, the body text and cancel
    // button lookups succeed, the third lookup breaks, and the message names the header image id.
    missingId: {
      id = R.id.timerDoneBodyTv;
      MaterialTextView timerDoneBodyTv = ViewBindings.findChildViewById(rootView, id);
      if (timerDoneBodyTv == null) {
        break missingId;
      }

      id = R.id.timerDoneCancelBtn;
      MaterialButton timerDoneCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (timerDoneCancelBtn == null) {
        break missingId;
      }

      id = R.id.timerDoneHeaderIv;
      ImageView timerDoneHeaderIv = ViewBindings.findChildViewById(rootView, id);
      if (timerDoneHeaderIv == null) {
        break missingId;
      }

      id = R.id.timerDoneHeaderTv;
      MaterialTextView timerDoneHeaderTv = ViewBindings.findChildViewById(rootView, id);
      if (timerDoneHeaderTv == null) {
        break missingId;
      }

      id = R.id.timerDoneTb;
      MaterialToolbar timerDoneTb = ViewBindings.findChildViewById(rootView, id);
      if (timerDoneTb == null) {
        break missingId;
      }

      id = R.id.timerDoneTimerBtn;
      MaterialButton timerDoneTimerBtn = ViewBindings.findChildViewById(rootView, id);
      if (timerDoneTimerBtn == null) {
        break missingId;
      }

      id = R.id.timerDoneTitleTv;
      MaterialTextView timerDoneTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (timerDoneTitleTv == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after all seven children are found, and throws
      // ClassCastException if the layout root is of another type.
      return new ActivityTimerDoneBinding((LinearLayout) rootView, timerDoneBodyTv,
          timerDoneCancelBtn, timerDoneHeaderIv, timerDoneHeaderTv, timerDoneTb, timerDoneTimerBtn,
          timerDoneTitleTv);
    }
    // getResourceName turns the numeric id into its package-qualified resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
