/*
 * Extends the gig record with eight performer and claim fields, so one object carries the gig's
 * fourteen inherited values together with who claimed it and where the claim stands. The
 * constructor passes its first fourteen arguments to PostGig and sets the remaining eight itself.
 * With no setters, the object does not change after construction. HomeTest reads a stored claim
 * back field by field. The gig fields keep the gig's values, performerID is the signed-in user,
 * verificationStatus is the performer's own tier and status starts as Pending.
 */
package com.nortabex.gig.models;

/**
 * A performer's claim on a gig, in ClaimsPortfolio: the gig's fields, the performer's, and the
 * claim's status (Pending, then Accepted).
 */
public class PostGigClaim extends PostGig {

    private String performerID;
    private String performerName;
    private String performerEmail;
    private String performerPhone;
    private String performerSkill;
    private String performerImageUrl;
    /**
     * This is the performer's tier, separate from the inherited verification field, which comes
     * from the gig. In HomeTest, a Silver gig claimed by a Gold performer stores Silver and Gold
     * side by side.
     */
    private String verificationStatus;
    private String status;

    public PostGigClaim() {
        // needed by Firestore's toObject
    }

    /**
     * Takes twenty-two Strings in a fixed order: the gig's fourteen as in PostGig, then the
     * performer's eight. An argument placed in the wrong slot still compiles.
     */
    public PostGigClaim(String gigID, String gigTitle, String description, String gigCity,
            String gigLocation, String date, String time, String gigAmount, String sessionDuration,
            String performerNeeded, String organizerID, String organizerEmail,
            String organizerName, String verification, String performerID, String performerName,
            String performerEmail, String performerPhone, String performerSkill,
            String performerImageUrl, String verificationStatus, String status) {
        // Java requires the super call first, so the inherited gig fields are set before any
        // performer field.
        super(gigID, gigTitle, description, gigCity, gigLocation, date, time, gigAmount,
                sessionDuration, performerNeeded, organizerID, organizerEmail, organizerName,
                verification);
        this.performerID = performerID;
        this.performerName = performerName;
        this.performerEmail = performerEmail;
        this.performerPhone = performerPhone;
        this.performerSkill = performerSkill;
        this.performerImageUrl = performerImageUrl;
        this.verificationStatus = verificationStatus;
        this.status = status;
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
