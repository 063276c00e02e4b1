package com.nortabex.gig.models;

/**
 * The start and end dates of a premium period.
 */
public class GoldPremiumOrg {

    private String startDate;
    private String endDate;

    public GoldPremiumOrg() {
        // needed by Firestore's toObject
    }

    public GoldPremiumOrg(String startDate, String endDate) {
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
