/*
 * Declares an empty final class that has no fields or methods.
 */
package nl.rendalio.bliss;

public final class App_ComponentTreeDeps {
}
