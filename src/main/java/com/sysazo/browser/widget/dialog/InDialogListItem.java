/*
 * Supplies a list row's selected index and its display text.
 */
package com.sysazo.browser.widget.dialog;

/**
 * A row of a CustomDialog list. The row is marked selected when getSelectId() equals its position.
 */
public interface InDialogListItem {

    int getSelectId();

    String getDisplayStr();
}
