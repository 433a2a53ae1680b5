/*
 * Gives typed access to the fourteen views of the activity_settings_remote layout: its root plus
 * thirteen named children. The inflate overloads create the tree and delegate to bind, which walks
 * the required ids one by one under the root. bind then builds the object through the private
 * constructor or throws on the first id it cannot resolve. Callers read the views through the
 * public final fields and the root through getRoot.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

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

/**
 * Holds only references; the views themselves belong to the hierarchy under rootView.
 */
public final class ActivitySettingsRemoteBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView remoteBlindCv;

  @NonNull
  public final MaterialTextView remoteBlindNameTv;

  @NonNull
  public final MaterialTextView remoteHeadingTv;

  @NonNull
  public final MaterialCardView remoteImageCv;

  @NonNull
  public final ImageView remoteImageIv;

  @NonNull
  public final MaterialButton remoteNextBtn;

  @NonNull
  public final MaterialButton remotePairBtn;

  @NonNull
  public final FrameLayout remotePairIconFl;

  @NonNull
  public final ImageView remotePairIv;

  @NonNull
  public final ProgressBar remotePairPb;

  @NonNull
  public final MaterialTextView remoteRoomNameTv;

  @NonNull
  public final MaterialToolbar remoteTb;

  @NonNull
  public final MaterialTextView remoteTextTv;

  /**
   * Called only from bind after every lookup has returned a view, which is what makes the NonNull
   * markings hold.
   */
  private ActivitySettingsRemoteBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView remoteBlindCv, @NonNull MaterialTextView remoteBlindNameTv,
      @NonNull MaterialTextView remoteHeadingTv, @NonNull MaterialCardView remoteImageCv,
      @NonNull ImageView remoteImageIv, @NonNull MaterialButton remoteNextBtn,
      @NonNull MaterialButton remotePairBtn, @NonNull FrameLayout remotePairIconFl,
      @NonNull ImageView remotePairIv, @NonNull ProgressBar remotePairPb,
      @NonNull MaterialTextView remoteRoomNameTv, @NonNull MaterialToolbar remoteTb,
      @NonNull MaterialTextView remoteTextTv) {
    this.rootView = rootView;
    this.remoteBlindCv = remoteBlindCv;
    this.remoteBlindNameTv = remoteBlindNameTv;
    this.remoteHeadingTv = remoteHeadingTv;
    this.remoteImageCv = remoteImageCv;
    this.remoteImageIv = remoteImageIv;
    this.remoteNextBtn = remoteNextBtn;
    this.remotePairBtn = remotePairBtn;
    this.remotePairIconFl = remotePairIconFl;
    this.remotePairIv = remotePairIv;
    this.remotePairPb = remotePairPb;
    this.remoteRoomNameTv = remoteRoomNameTv;
    this.remoteTb = remoteTb;
    this.remoteTextTv = remoteTextTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingsRemoteBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates detached; the caller decides where the returned root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingsRemoteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, even when attachToParent is true, so the inflater uses
    // parent only to make layout params. The manual addView below does the attaching, and it needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.activity_settings_remote, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Lookup happens after the optional attach, so a failed bind can leave the inflated root
    // already added to parent.
    return bind(root);
  }

  /**
   * Accepts any root, but it must be a ConstraintLayout containing all thirteen ids. The lookups
   * only search beneath rootView, so passing a child of the layout root fails on ids outside that
   * child.
   */
  @NonNull
  public static ActivitySettingsRemoteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Setting id first is what lets the code after the block report which view was missing. If
      // remotePairPb alone were absent, nine lookups succeed and id holds R.id.remotePairPb at the
      // break.
      id = R.id.remoteBlindCv;
      MaterialCardView remoteBlindCv = ViewBindings.findChildViewById(rootView, id);
      if (remoteBlindCv == null) {
        break missingId;
      }

      id = R.id.remoteBlindNameTv;
      MaterialTextView remoteBlindNameTv = ViewBindings.findChildViewById(rootView, id);
      if (remoteBlindNameTv == null) {
        break missingId;
      }

      id = R.id.remoteHeadingTv;
      MaterialTextView remoteHeadingTv = ViewBindings.findChildViewById(rootView, id);
      if (remoteHeadingTv == null) {
        break missingId;
      }

      id = R.id.remoteImageCv;
      MaterialCardView remoteImageCv = ViewBindings.findChildViewById(rootView, id);
      if (remoteImageCv == null) {
        break missingId;
      }

      id = R.id.remoteImageIv;
      ImageView remoteImageIv = ViewBindings.findChildViewById(rootView, id);
      if (remoteImageIv == null) {
        break missingId;
      }

      id = R.id.remoteNextBtn;
      MaterialButton remoteNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (remoteNextBtn == null) {
        break missingId;
      }

      id = R.id.remotePairBtn;
      MaterialButton remotePairBtn = ViewBindings.findChildViewById(rootView, id);
      if (remotePairBtn == null) {
        break missingId;
      }

      id = R.id.remotePairIconFl;
      FrameLayout remotePairIconFl = ViewBindings.findChildViewById(rootView, id);
      if (remotePairIconFl == null) {
        break missingId;
      }

      id = R.id.remotePairIv;
      ImageView remotePairIv = ViewBindings.findChildViewById(rootView, id);
      if (remotePairIv == null) {
        break missingId;
      }

      id = R.id.remotePairPb;
      ProgressBar remotePairPb = ViewBindings.findChildViewById(rootView, id);
      if (remotePairPb == null) {
        break missingId;
      }

      id = R.id.remoteRoomNameTv;
      MaterialTextView remoteRoomNameTv = ViewBindings.findChildViewById(rootView, id);
      if (remoteRoomNameTv == null) {
        break missingId;
      }

      id = R.id.remoteTb;
      MaterialToolbar remoteTb = ViewBindings.findChildViewById(rootView, id);
      if (remoteTb == null) {
        break missingId;
      }

      id = R.id.remoteTextTv;
      MaterialTextView remoteTextTv = ViewBindings.findChildViewById(rootView, id);
      if (remoteTextTv == null) {
        break missingId;
      }

      // The cast can throw ClassCastException if the layout root is not a ConstraintLayout, even
      // after all lookups succeed.
      return new ActivitySettingsRemoteBinding((ConstraintLayout) rootView, remoteBlindCv,
          remoteBlindNameTv, remoteHeadingTv, remoteImageCv, remoteImageIv, remoteNextBtn,
          remotePairBtn, remotePairIconFl, remotePairIv, remotePairPb, remoteRoomNameTv, remoteTb,
          remoteTextTv);
    }
    // Reached only through a break, so id is always one of the ids looked up above and never left
    // unset.
    String missingId = rootView.getResources().getResourceName(id);
    // Signals a missing view with NullPointerException; the message carries the full resource name
    // from getResourceName.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
