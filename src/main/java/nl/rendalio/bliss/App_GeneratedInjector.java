/*
 * Declares injectApp, which SingletonC implements to inject an App instance.
 */
package nl.rendalio.bliss;

public interface App_GeneratedInjector {
  void injectApp(App app);
}
