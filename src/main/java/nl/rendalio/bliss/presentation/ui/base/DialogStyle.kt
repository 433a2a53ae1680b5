/*
 * Lists three constants, One, Two and Three, in declaration order.
 */
package nl.rendalio.bliss.presentation.ui.base

enum class DialogStyle {
    One,
    Two,
    Three
}
