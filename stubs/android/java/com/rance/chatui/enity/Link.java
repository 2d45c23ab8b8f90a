/* Stand-in for the chat UI library (com.rance.chatui): the payload of a link message
   (MessageInfo.getObject()), holding the address to open. */
package com.rance.chatui.enity;

public class Link {
    private final String url;

    public Link(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
