/*
 * Carries one event as an int id, a message, an arbitrary payload object and an Android Bundle,
 * all set once in the constructor and readable both as public fields and through getters.
 */
package com.sysazo.browser.bean;

import android.os.Bundle;

import java.io.Serializable;

public class EventInfo implements Serializable {

    public int id;
    public String msg;
    public Object obj;
    public Bundle bundle;

    public EventInfo(int id, String msg, Object obj, Bundle bundle) {
        this.id = id;
        this.msg = msg;
        this.obj = obj;
        this.bundle = bundle;
    }

    public int getId() {
        return id;
    }

    public String getMsg() {
        return msg;
    }

    public Object getObj() {
        return obj;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
