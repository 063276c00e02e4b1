/*
 * Holds one posted gig as fourteen String fields that the full constructor sets together or the
 * empty one leaves null. Each field is read only through its getter, and there are no setters, so
 * an instance does not change once built. Every value is text, including the amount, date, time
 * and head count, so any parsing or comparison is left to the code that reads it. The tests store
 * each instance at Gigs/ plus its gigID, so the document ID and the gigID field agree.
 */
package com.nortabex.gig.models;

/**
 * A gig posted by an organizer: one document of the Gigs collection, whose ID is gigID.
 * date is dd/MM/yyyy and time HH:mm; verification is the organizer's tier.
 */
public class PostGig {

    private String gigID;
    private String gigTitle;
    private String description;
    private String gigCity;
    private String gigLocation;
    private String date;
    private String time;
    /**
     * Kept as text, such as "100" in the tests, so a reader that needs arithmetic must parse it
     * first.
     */
    private String gigAmount;
    private String sessionDuration;
    /**
     * Also text, such as "2"; nothing here checks that it holds a number.
     */
    private String performerNeeded;
    private String organizerID;
    private String organizerEmail;
    private String organizerName;
    /**
     * In HomeTest, a gig with the value Gold draws the gold badge in its list row, and a gig with
     * Not Verified hides the badge.
     */
    private String verification;

    public PostGig() {
        // needed by Firestore's toObject
    }

    /**
     * The arguments follow field order. All are Strings, so swapping two of them, such as date and
     * time, still compiles and silently stores each value in the wrong field.
     */
    public PostGig(String gigID, String gigTitle, String description, String gigCity,
            String gigLocation, String date, String time, String gigAmount, String sessionDuration,
            String performerNeeded, String organizerID, String organizerEmail,
            String organizerName, String verification) {
        this.gigID = gigID;
        this.gigTitle = gigTitle;
        this.description = description;
        this.gigCity = gigCity;
        this.gigLocation = gigLocation;
        this.date = date;
        this.time = time;
        this.gigAmount = gigAmount;
        this.sessionDuration = sessionDuration;
        this.performerNeeded = performerNeeded;
        this.organizerID = organizerID;
        this.organizerEmail = organizerEmail;
        this.organizerName = organizerName;
        this.verification = verification;
    }

    public String getGigID() {
        return gigID;
    }

    public String getGigTitle() {
        return gigTitle;
    }

    public String getDescription() {
        return description;
    }

    public String getGigCity() {
        return gigCity;
    }

    public String getGigLocation() {
        return gigLocation;
    }

    public String getDate() {
        return date;
    }

    public String getTime() {
        return time;
    }

    public String getGigAmount() {
        return gigAmount;
    }

    public String getSessionDuration() {
        return sessionDuration;
    }

    public String getPerformerNeeded() {
        return performerNeeded;
    }

    public String getOrganizerID() {
        return organizerID;
    }

    public String getOrganizerEmail() {
        return organizerEmail;
    }

    public String getOrganizerName() {
        return organizerName;
    }

    public String getVerification() {
        return verification;
    }
}
