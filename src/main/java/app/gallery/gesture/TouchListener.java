/*
 * Declares a touch interface with no methods, so it carries no behavior.
 */
package app.gallery.gesture;

public interface TouchListener {
}
