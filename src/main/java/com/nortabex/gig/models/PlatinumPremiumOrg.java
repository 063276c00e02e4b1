package com.nortabex.gig.models;

/**
 * The start and end dates of a platinum premium period.
 */
public class PlatinumPremiumOrg {

    private String startDate;
    private String endDate;

    public PlatinumPremiumOrg() {
        // needed by Firestore's toObject
    }

    public PlatinumPremiumOrg(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
