/*
 * Holds one performer's profile as eight Strings fixed at construction and exposed only through
 * getters. The tests build it with a null performerImageUrl, so callers of that getter must allow
 * null. verificationStatus carries tier names such as Gold or Not Verified. PremiumPerformerTest
 * shows the stored value changing to Silver or Platinum only after a successful payment.
 */
package com.nortabex.gig.models;

/**
 * A performer's document in PerformerDetails, whose ID is the performer's uid.
 */
public class PostPerformer {

    private String performerID;
    private String performerName;
    private String performerEmail;
    private String performerPhone;
    private String performerSkill;
    /**
     * Only the profile carries a description. PostGigClaim copies the other performer fields but
     * has none for this one.
     */
    private String performerDescription;
    private String performerImageUrl;
    private String verificationStatus;

    public PostPerformer() {
        // needed by Firestore's toObject
    }

    /**
     * The arguments follow field order, with the description sixth and the image URL seventh. Both
     * are Strings, so exchanging them would compile.
     */
    public PostPerformer(String performerID, String performerName, String performerEmail,
            String performerPhone, String performerSkill, String performerDescription,
            String performerImageUrl, String verificationStatus) {
        this.performerID = performerID;
        this.performerName = performerName;
        this.performerEmail = performerEmail;
        this.performerPhone = performerPhone;
        this.performerSkill = performerSkill;
        this.performerDescription = performerDescription;
        this.performerImageUrl = performerImageUrl;
        this.verificationStatus = verificationStatus;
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

    public String getPerformerDescription() {
        return performerDescription;
    }

    public String getPerformerImageUrl() {
        return performerImageUrl;
    }

    public String getVerificationStatus() {
        return verificationStatus;
    }
}
