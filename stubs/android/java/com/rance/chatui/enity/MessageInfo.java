/* Stand-in for the chat UI library (com.rance.chatui): one chat message as the chat screen and its
   input widgets pass it around (through EventBus and the message list). */
package com.rance.chatui.enity;

/**
 * One chat message. type is the side (1 = the other user, 2 = own). fileType is one of the
 * literals "text", "image" or "voice": the chat screen compares it with ==, so every writer in
 * these stand-ins assigns exactly those literals.
 */
public class MessageInfo {
    private int type;
    private String fileType;
    private String content;
    private String filepath;
    private String time;
    private String header;
    private String mimeType;
    private Object object;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    /** MIME type of an attached file (used when the attachment is opened). */
    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    /** Extra payload of the message, e.g. a {@link Link} for a link message. */
    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
