/*
 * Holds one organizer's profile as five Strings fixed at construction and read back only through
 * getters. Nothing here checks verificationStatus, so any text may come back from it, or null when
 * the object was made with the no-arg constructor.
 */
package com.nortabex.gig.models;

/**
 * An organizer's document in OrganizerDetails, whose ID is the organizer's uid.
 */
public class PostOrganizer {

    private String organizerID;
    private String organizerName;
    private String organizerEmail;
    private String organizerPhone;
    private String verificationStatus;

    public PostOrganizer() {
        // needed by Firestore's toObject
    }

    /**
     * The arguments follow field order. All are Strings, so a swapped name and email would compile
     * without complaint.
     */
    public PostOrganizer(String organizerID, String organizerName, String organizerEmail,
            String organizerPhone, String verificationStatus) {
        this.organizerID = organizerID;
        this.organizerName = organizerName;
        this.organizerEmail = organizerEmail;
        this.organizerPhone = organizerPhone;
        this.verificationStatus = verificationStatus;
    }

    public String getOrganizerID() {
        return organizerID;
    }

    public String getOrganizerName() {
        return organizerName;
    }

    public String getOrganizerEmail() {
        return organizerEmail;
    }

    public String getOrganizerPhone() {
        return organizerPhone;
    }

    public String getVerificationStatus() {
        return verificationStatus;
    }
}
