/*
 * Turns a numeric billing response code into "code:description" text.
 */
package com.ixlefen.letter.maker.textto.art.billing;

/**
 * Describes the response codes of in-app billing operations.
 */
public class IabHelper {

    /**
     * The index equals the response code, so the order is the contract: 0 is OK and 7 is item
     * already owned. Inserting an entry would mislabel every later code.
     */
    private static final String[] RESPONSE_DESCRIPTIONS = {
            "OK", "User canceled", "Service unavailable", "Billing unavailable",
            "Item unavailable", "Developer error", "Error", "Item already owned", "Item not owned"
    };

    /**
     * Returns a readable description of a billing response code, or "Unknown response" with the
     * code for one it does not know.
     */
    public static String getResponseDesc(int code) {
        // Negative and too-large codes both take the unknown path; for example, 3 gives "3:Billing
        // unavailable" and 12 gives "12:Unknown response".
        if (code >= 0 && code < RESPONSE_DESCRIPTIONS.length) {
            return code + ":" + RESPONSE_DESCRIPTIONS[code];
        }
        return code + ":Unknown response";
    }
}
