/*
 * Wraps the account names array as given; the array is shared with the caller, not copied.
 */
package com.Telreria.RouterCheck.userAccounts;

/**
 * The device's account names, sent to the server at start-up.
 */
public class UserAccounts {

    private final String[] accountNames;

    public UserAccounts(final String[] accountNames) {
        this.accountNames = accountNames;
    }

    public String[] getAccountNames() {
        return accountNames;
    }
}
