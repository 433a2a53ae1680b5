/*
 * Declares the single method through which a component field-injects a BaseActivity.
 */
package nl.rendalio.bliss.presentation.ui.base;

public interface BaseActivity_GeneratedInjector {
  void injectBaseActivity(BaseActivity baseActivity);
}
