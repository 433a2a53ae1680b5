/*
 * Wraps the QR layout's barcode surface and viewfinder so callers get typed references after a
 * single lookup. The one inflate method always adds the layout straight into the given parent and
 * then binds that parent. As a result, getRoot returns the caller's own container rather than a
 * newly created view.
 */
package nl.rendalio.bliss.presentation.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.journeyapps.barcodescanner.BarcodeView;

import nl.rendalio.bliss.presentation.R;
import nl.rendalio.bliss.presentation.ui.widgets.ViewFinderView;

public final class LayoutQrBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final BarcodeView zxingBarcodeSurface;

  @NonNull
  public final ViewFinderView zxingViewfinderView;

  private LayoutQrBinding(@NonNull View rootView, @NonNull BarcodeView zxingBarcodeSurface,
      @NonNull ViewFinderView zxingViewfinderView) {
    this.rootView = rootView;
    this.zxingBarcodeSurface = zxingBarcodeSurface;
    this.zxingViewfinderView = zxingViewfinderView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutQrBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails early with the argument name, because the layout is added directly into the parent and
    // this class has no detached form.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_qr, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutQrBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.zxing_barcode_surface;
      BarcodeView zxingBarcodeSurface = ViewBindings.findChildViewById(rootView, id);
      if (zxingBarcodeSurface == null) {
        break missingId;
      }

      id = R.id.zxing_viewfinder_view;
      ViewFinderView zxingViewfinderView = ViewBindings.findChildViewById(rootView, id);
      if (zxingViewfinderView == null) {
        break missingId;
      }

      return new LayoutQrBinding(rootView, zxingBarcodeSurface, zxingViewfinderView);
    }
    // Reached only through a break; id still holds the first lookup that failed, in the order
    // surface then viewfinder, and getResourceName turns it into a readable resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
