/*
 * Builds the intent that a caller passes to bindService to reach the billing service.
 */
package com.ixlefen.letter.maker.textto.art.billing;

import android.content.Intent;

/**
 * The in-app billing service of the Play store.
 */
public class InAppBillingHandler {

    /**
     * The intent that binds the Play store's in-app billing service.
     */
    public static Intent getBindServiceIntent() {
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Setting the package makes the intent explicit, so only that package's service can match
        // it.
        intent.setPackage("com.android.vending");
        return intent;
    }
}
