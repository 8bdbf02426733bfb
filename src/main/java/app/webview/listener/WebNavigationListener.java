/*
 * An interface with no methods; implementing it adds no behaviour.
 */
package app.webview.listener;

public interface WebNavigationListener {
}
