/*
 * Holds one language's display name for the language list.
 */
package com.sysazo.browser.bean;

/**
 * One entry of the language list; name is both the label shown and the value stored.
 */
public class LanguageItem {

    public String name;

    public LanguageItem(String name) {
        this.name = name;
    }
}
