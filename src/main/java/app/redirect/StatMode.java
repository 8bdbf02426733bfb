/*
 * Declares two constants, TIME and NUM, with no fields or behaviour.
 */
package app.redirect;

public enum StatMode {
    TIME,
    NUM;
}
