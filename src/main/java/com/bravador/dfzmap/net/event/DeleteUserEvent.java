/*
 * Reports whether deleting the logged-in account succeeded, with its message.
 */
package com.bravador.dfzmap.net.event;

public class DeleteUserEvent extends ResultEvent {
    public DeleteUserEvent(boolean success, String msg) {
        super(success, msg);
    }
}
