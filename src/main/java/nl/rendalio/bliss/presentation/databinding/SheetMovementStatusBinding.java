/*
 * Holds typed references to the movement status sheet. Its ConstraintLayout root contains a card,
 * an image, a progress bar, heading, title and message texts, and cancel, help and stop buttons.
 * inflate produces the root, attaches it if asked, and passes it to bind. bind resolves nine
 * children by ID before building the holder. The root is exposed twice, through getRoot and as
 * statusRootCl, and both refer to the same object.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import nl.rendalio.bliss.presentation.R;

public final class SheetMovementStatusBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton statusCancelBtn;

  @NonNull
  public final MaterialCardView statusCv;

  @NonNull
  public final TextView statusHeadingTv;

  @NonNull
  public final MaterialButton statusHelpBtn;

  @NonNull
  public final ImageView statusIv;

  @NonNull
  public final TextView statusMsgTv;

  @NonNull
  public final ProgressBar statusPb;

  /**
   * Not looked up by ID: bind gets it by casting rootView, so it is the root itself rather than
   * one of its descendants.
   */
  @NonNull
  public final ConstraintLayout statusRootCl;

  @NonNull
  public final MaterialButton statusStopBtn;

  @NonNull
  public final TextView statusTitleTv;

  private SheetMovementStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton statusCancelBtn, @NonNull MaterialCardView statusCv,
      @NonNull TextView statusHeadingTv, @NonNull MaterialButton statusHelpBtn,
      @NonNull ImageView statusIv, @NonNull TextView statusMsgTv, @NonNull ProgressBar statusPb,
      @NonNull ConstraintLayout statusRootCl, @NonNull MaterialButton statusStopBtn,
      @NonNull TextView statusTitleTv) {
    this.rootView = rootView;
    this.statusCancelBtn = statusCancelBtn;
    this.statusCv = statusCv;
    this.statusHeadingTv = statusHeadingTv;
    this.statusHelpBtn = statusHelpBtn;
    this.statusIv = statusIv;
    this.statusMsgTv = statusMsgTv;
    this.statusPb = statusPb;
    this.statusRootCl = statusRootCl;
    this.statusStopBtn = statusStopBtn;
    this.statusTitleTv = statusTitleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SheetMovementStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SheetMovementStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; when attachToParent is true the addView below attaches it, and a null
    // parent at that point throws NullPointerException.
    View root = inflater.inflate(R.layout.sheet_movement_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SheetMovementStatusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the ID before searching, so after a break id names the view that was
    // missing. Lookups run in field order and stop at the first failure.
    missingId: {
      id = R.id.statusCancelBtn;
      MaterialButton statusCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (statusCancelBtn == null) {
        break missingId;
      }

      id = R.id.statusCv;
      MaterialCardView statusCv = ViewBindings.findChildViewById(rootView, id);
      if (statusCv == null) {
        break missingId;
      }

      id = R.id.statusHeadingTv;
      TextView statusHeadingTv = ViewBindings.findChildViewById(rootView, id);
      if (statusHeadingTv == null) {
        break missingId;
      }

      id = R.id.statusHelpBtn;
      MaterialButton statusHelpBtn = ViewBindings.findChildViewById(rootView, id);
      if (statusHelpBtn == null) {
        break missingId;
      }

      id = R.id.statusIv;
      ImageView statusIv = ViewBindings.findChildViewById(rootView, id);
      if (statusIv == null) {
        break missingId;
      }

      id = R.id.statusMsgTv;
      TextView statusMsgTv = ViewBindings.findChildViewById(rootView, id);
      if (statusMsgTv == null) {
        break missingId;
      }

      id = R.id.statusPb;
      ProgressBar statusPb = ViewBindings.findChildViewById(rootView, id);
      if (statusPb == null) {
        break missingId;
      }

      // This cast sits between the progress bar and stop button lookups. A root that is not a
      // ConstraintLayout therefore throws ClassCastException here, even when statusStopBtn or
      // statusTitleTv is also missing.
      ConstraintLayout statusRootCl = (ConstraintLayout) rootView;

      id = R.id.statusStopBtn;
      MaterialButton statusStopBtn = ViewBindings.findChildViewById(rootView, id);
      if (statusStopBtn == null) {
        break missingId;
      }

      id = R.id.statusTitleTv;
      TextView statusTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (statusTitleTv == null) {
        break missingId;
      }

      // rootView is cast again for the root field; both casts yield the same object.
      return new SheetMovementStatusBinding((ConstraintLayout) rootView, statusCancelBtn, statusCv,
          statusHeadingTv, statusHelpBtn, statusIv, statusMsgTv, statusPb, statusRootCl,
          statusStopBtn, statusTitleTv);
    }
    // getResourceName turns the int ID into its package:type/entry name and throws
    // Resources.NotFoundException if these resources do not know the ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
