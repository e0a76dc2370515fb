/*
 * Reports whether sending the SMS code succeeded, with its message.
 */
package com.bravador.dfzmap.net.event;

public class SendSMSEvent extends ResultEvent {
    public SendSMSEvent(boolean success, String msg) {
        super(success, msg);
    }
}
