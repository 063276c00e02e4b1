package com.nortabex.gig.models;

/**
 * One sponsored image: a document of the ImageAd collection.
 */
public class SlideItem {

    private String imageUrl;

    public SlideItem() {
        // needed by Firestore's toObject
    }

    public SlideItem(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
