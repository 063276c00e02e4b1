package com.nortabex.gig;

/** Silver premium for a performer; its charge is in "SilverPremiumPerfomer" (spelled so in the store). */
public class SilverPremiumPerformer extends PremiumPerformer {

    public SilverPremiumPerformer() {
        super("Silver", "SilverPremiumPerfomer", R.layout.activity_silver_premium_performer);
    }
}
