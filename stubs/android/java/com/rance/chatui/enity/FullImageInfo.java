/* Stand-in for the chat UI library (com.rance.chatui): the sticky EventBus event that tells the
   full-screen image viewer which image to show and where its thumbnail sat on screen. */
package com.rance.chatui.enity;

public class FullImageInfo {
    private int locationX;
    private int locationY;
    private int width;
    private int height;
    private String imageUrl;

    /** Thumbnail's left edge on screen, in px. */
    public void setLocationX(int locationX) {
        this.locationX = locationX;
    }

    /** Thumbnail's top edge on screen, in px. */
    public void setLocationY(int locationY) {
        this.locationY = locationY;
    }

    /** Thumbnail's width, in px. */
    public void setWidth(int width) {
        this.width = width;
    }

    /** Thumbnail's height, in px. */
    public void setHeight(int height) {
        this.height = height;
    }

    /** URL or local path of the image to show. */
    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
