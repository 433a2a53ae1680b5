/*
 * Wraps a layout whose root view is itself the barcode scanner view, so one object exposes that
 * view both as the root and as qrDBV. Each inflate overload builds the view and hands it to bind,
 * which checks the root for null and casts it.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.journeyapps.barcodescanner.DecoratedBarcodeView;

import nl.rendalio.bliss.presentation.R;

public final class DecoratedBarcodeViewBinding implements ViewBinding {
  @NonNull
  private final DecoratedBarcodeView rootView;

  @NonNull
  public final DecoratedBarcodeView qrDBV;

  private DecoratedBarcodeViewBinding(@NonNull DecoratedBarcodeView rootView,
      @NonNull DecoratedBarcodeView qrDBV) {
    this.rootView = rootView;
    this.qrDBV = qrDBV;
  }

  @Override
  @NonNull
  public DecoratedBarcodeView getRoot() {
    return rootView;
  }

  @NonNull
  public static DecoratedBarcodeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DecoratedBarcodeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that fit it, and attaching
    // happens in the next step, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.decorated_barcode_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DecoratedBarcodeViewBinding bind(@NonNull View rootView) {
    // A null root fails here with a message naming rootView, and a root of any other type fails in
    // the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    DecoratedBarcodeView qrDBV = (DecoratedBarcodeView) rootView;

    return new DecoratedBarcodeViewBinding((DecoratedBarcodeView) rootView, qrDBV);
  }
}
