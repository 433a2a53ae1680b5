/*
 * Gives typed access to the timer-done overlay: a LinearLayout root holding a header image and
 * three text views for header, title and body. Both inflate overloads lead into bind, which checks
 * every required child before it builds the holder. The no-parent overload inflates with no
 * container and leaves the view detached.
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

import com.google.android.material.textview.MaterialTextView;

import nl.rendalio.bliss.presentation.R;

public final class OverlayTimerDoneBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialTextView timerDoneBodyTv;

  @NonNull
  public final ImageView timerDoneHeaderIv;

  @NonNull
  public final MaterialTextView timerDoneHeaderTv;

  @NonNull
  public final MaterialTextView timerDoneTitleTv;

  private OverlayTimerDoneBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialTextView timerDoneBodyTv, @NonNull ImageView timerDoneHeaderIv,
      @NonNull MaterialTextView timerDoneHeaderTv, @NonNull MaterialTextView timerDoneTitleTv) {
    this.rootView = rootView;
    this.timerDoneBodyTv = timerDoneBodyTv;
    this.timerDoneHeaderIv = timerDoneHeaderIv;
    this.timerDoneHeaderTv = timerDoneHeaderTv;
    this.timerDoneTitleTv = timerDoneTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverlayTimerDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverlayTimerDoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching is requested. The parent, if given,
    // only supplies layout params. The add happens below as a separate step, so bind always
    // receives the new root rather than the parent.
    View root = inflater.inflate(R.layout.overlay_timer_done, parent, false);
    // Passing attachToParent as true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverlayTimerDoneBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.timerDoneBodyTv;
      MaterialTextView timerDoneBodyTv = ViewBindings.findChildViewById(rootView, id);
      if (timerDoneBodyTv == null) {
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

      id = R.id.timerDoneTitleTv;
      MaterialTextView timerDoneTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (timerDoneTitleTv == null) {
        break missingId;
      }

      // The cast runs only after all four lookups succeed, so a missing child is reported before a
      // wrong root type.
      return new OverlayTimerDoneBinding((LinearLayout) rootView, timerDoneBodyTv, timerDoneHeaderIv,
          timerDoneHeaderTv, timerDoneTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
