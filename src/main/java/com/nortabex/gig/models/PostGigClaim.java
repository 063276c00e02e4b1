package com.nortabex.gig.models;

/**
 * A performer's claim on a gig, in ClaimsPortfolio: the gig's fields, the performer's, and the
 * claim's status (Pending, then Accepted).
 */
public class PostGigClaim {

    private String gigID;
    private String gigTitle;
    private String description;
    private String gigCity;
    private String gigLocation;
    private String date;
    private String time;
    private String gigAmount;
    private String sessionDuration;
    private String performerNeeded;
    private String organizerID;
    private String organizerEmail;
    private String organizerName;
    private String verification;
    private String performerID;
    private String performerName;
    private String performerEmail;
    private String performerPhone;
    private String performerSkill;
    private String performerImageUrl;
    private String verificationStatus;
    private String status;

    public PostGigClaim() {
        // needed by Firestore's toObject
    }

    public PostGigClaim(String gigID, String gigTitle, String description, String gigCity, String gigLocation, String date, String time, String gigAmount, String sessionDuration, String performerNeeded, String organizerID, String organizerEmail, String organizerName, String verification, String performerID, String performerName, String performerEmail, String performerPhone, String performerSkill, String performerImageUrl, String verificationStatus, String status) {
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
        this.performerID = performerID;
        this.performerName = performerName;
        this.performerEmail = performerEmail;
        this.performerPhone = performerPhone;
        this.performerSkill = performerSkill;
        this.performerImageUrl = performerImageUrl;
        this.verificationStatus = verificationStatus;
        this.status = status;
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

    public String getPerformerID() {
        return performerID;
    }

    public String getPerformerName() {
        return performerName;
    }

    public String getPerformerEmail() {
        return performerEmail;
    }

    public String getPerformerPhone() {
        return performerPhone;
    }

    public String getPerformerSkill() {
        return performerSkill;
    }

    public String getPerformerImageUrl() {
        return performerImageUrl;
    }

    public String getVerificationStatus() {
        return verificationStatus;
    }

    public String getStatus() {
        return status;
    }
}
