/*
 * Supplies the Platinum tier, its charge collection and its layout to PremiumPerformer's shared
 * purchase flow.
 */
package com.nortabex.gig;

/** Platinum premium for a performer. */
public class PlatinumPremiumPerformer extends PremiumPerformer {

    public PlatinumPremiumPerformer() {
        super("Platinum", "PlatinumPremiumPerformer", R.layout.activity_platinum_premium_performer);
    }
}
