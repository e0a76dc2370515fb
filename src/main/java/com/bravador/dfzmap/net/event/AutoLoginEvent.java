/*
 * Reports whether the automatic login succeeded, with the accompanying message.
 */
package com.bravador.dfzmap.net.event;

public class AutoLoginEvent extends ResultEvent {
    public AutoLoginEvent(boolean success, String msg) {
        super(success, msg);
    }
}
