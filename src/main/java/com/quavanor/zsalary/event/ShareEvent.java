/*
 * Event carrying an articleId, which the no-argument constructor leaves null.
 */
package com.quavanor.zsalary.event;

public class ShareEvent {
    public String articleId;

    public ShareEvent() {

    }

    public ShareEvent( String id) {
        articleId = id;
    }

}
