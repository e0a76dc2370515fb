/*
 * Reports whether registering and logging in succeeded, with its message.
 */
package com.bravador.dfzmap.net.event;

public class RegisterLoginEvent extends ResultEvent {
    public RegisterLoginEvent(boolean success, String msg) {
        super(success, msg);
    }
}
