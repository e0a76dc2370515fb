package com.bravador.dfzmap.net.event;

/** Base of the events that report a call's outcome; subscribers take its subclasses, never it. */
public abstract class ResultEvent {
    private final boolean success;
    private final String msg;

    /**
     * Only subclasses create it, one per kind of call, so subscribers can tell the outcomes apart.
     */
    protected ResultEvent(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
