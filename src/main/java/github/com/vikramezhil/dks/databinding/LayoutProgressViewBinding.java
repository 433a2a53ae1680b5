/*
 * Holds typed references to every child view of R.layout.layout_progress_view that has an id, so
 * callers can skip repeated lookups. Both inflate overloads create the view tree and hand its root
 * to bind, which looks up the thirteen children by id and passes them all, with the root, to the
 * private constructor. If any lookup fails, bind stops at the first missing id and throws, so a
 * returned instance has every field set. getRoot returns the FrameLayout that bind was given.
 */
package github.com.vikramezhil.dks.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import github.com.vikramezhil.dks.R;

public final class LayoutProgressViewBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts the view it is given to FrameLayout only after all
   * lookups succeed, so a root of another type fails with ClassCastException at that point.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton btnNegative;

  @NonNull
  public final MaterialButton btnNeutral;

  @NonNull
  public final MaterialButton btnPositive;

  @NonNull
  public final ImageView ivProgressBall1;

  @NonNull
  public final ImageView ivProgressBall2;

  @NonNull
  public final ImageView ivProgressBall3;

  @NonNull
  public final ImageView ivProgressBall4;

  @NonNull
  public final ImageView ivProgressBall5;

  @NonNull
  public final LinearLayout llActionButtons;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final LinearLayout llProgressBalls;

  @NonNull
  public final TextView tvProgressMessage;

  @NonNull
  public final View viewBg;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * non-null.
   */
  private LayoutProgressViewBinding(@NonNull FrameLayout rootView, @NonNull MaterialButton btnNegative,
      @NonNull MaterialButton btnNeutral, @NonNull MaterialButton btnPositive,
      @NonNull ImageView ivProgressBall1, @NonNull ImageView ivProgressBall2,
      @NonNull ImageView ivProgressBall3, @NonNull ImageView ivProgressBall4,
      @NonNull ImageView ivProgressBall5, @NonNull LinearLayout llActionButtons,
      @NonNull LinearLayout llParent, @NonNull LinearLayout llProgressBalls,
      @NonNull TextView tvProgressMessage, @NonNull View viewBg) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnNeutral = btnNeutral;
    this.btnPositive = btnPositive;
    this.ivProgressBall1 = ivProgressBall1;
    this.ivProgressBall2 = ivProgressBall2;
    this.ivProgressBall3 = ivProgressBall3;
    this.ivProgressBall4 = ivProgressBall4;
    this.ivProgressBall5 = ivProgressBall5;
    this.llActionButtons = llActionButtons;
    this.llParent = llParent;
    this.llProgressBalls = llProgressBalls;
    this.tvProgressMessage = tvProgressMessage;
    this.viewBg = viewBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutProgressViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is returned detached and gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutProgressViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false and attaches afterwards with addView, so inflate returns the inflated
    // layout itself rather than the parent, which is the view bind must receive. Passing parent
    // still lets the inflater build layout params suited to it.
    View root = inflater.inflate(R.layout.layout_progress_view, parent, false);
    // Precondition: parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutProgressViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    // Labeled block. A failed lookup breaks out with id still holding the id that failed, which
    // skips the return and reaches the throw below. Lookups run in this fixed order, so only the
    // first missing view is reported.
    missingId: {
      id = R.id.btn_negative;
      // findChildViewById searches the children of rootView and returns null when none has the id.
      // A view of the wrong class fails the cast in the assignment instead of returning null.
      MaterialButton btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btn_neutral;
      MaterialButton btnNeutral = ViewBindings.findChildViewById(rootView, id);
      if (btnNeutral == null) {
        break missingId;
      }

      id = R.id.btn_positive;
      MaterialButton btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      id = R.id.iv_progress_ball1;
      ImageView ivProgressBall1 = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressBall1 == null) {
        break missingId;
      }

      id = R.id.iv_progress_ball2;
      ImageView ivProgressBall2 = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressBall2 == null) {
        break missingId;
      }

      id = R.id.iv_progress_ball3;
      ImageView ivProgressBall3 = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressBall3 == null) {
        break missingId;
      }

      id = R.id.iv_progress_ball4;
      ImageView ivProgressBall4 = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressBall4 == null) {
        break missingId;
      }

      id = R.id.iv_progress_ball5;
      ImageView ivProgressBall5 = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressBall5 == null) {
        break missingId;
      }

      id = R.id.ll_action_buttons;
      LinearLayout llActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (llActionButtons == null) {
        break missingId;
      }

      id = R.id.ll_parent;
      LinearLayout llParent = ViewBindings.findChildViewById(rootView, id);
      if (llParent == null) {
        break missingId;
      }

      id = R.id.ll_progress_balls;
      LinearLayout llProgressBalls = ViewBindings.findChildViewById(rootView, id);
      if (llProgressBalls == null) {
        break missingId;
      }

      id = R.id.tv_progress_message;
      TextView tvProgressMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvProgressMessage == null) {
        break missingId;
      }

      id = R.id.viewBg;
      View viewBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBg == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view. The cast requires the bound root to
      // be a FrameLayout.
      return new LayoutProgressViewBinding((FrameLayout) rootView, btnNegative, btnNeutral,
          btnPositive, ivProgressBall1, ivProgressBall2, ivProgressBall3, ivProgressBall4,
          ivProgressBall5, llActionButtons, llParent, llProgressBalls, tvProgressMessage, viewBg);
    }
    // Turns the numeric id into its full resource name in package:type/entry form. For example, if
    // btn_neutral is absent, id still holds R.id.btn_neutral and the message ends in
    // ":id/btn_neutral". The local variable reuses the label's name, which Java allows.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
