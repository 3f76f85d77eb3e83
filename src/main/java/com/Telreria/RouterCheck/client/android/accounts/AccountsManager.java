/*
 * Collects the names of the accounts on the device into UserAccounts, falling back to an empty
 * list when the app may not read accounts.
 */
package com.Telreria.RouterCheck.client.android.accounts;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.Telreria.RouterCheck.userAccounts.UserAccounts;

/**
 * Reads the device's accounts.
 */
public class AccountsManager {

    /**
     * The names of the device's accounts, none without the permission to read them.
     */
    public static UserAccounts getAccounts(final Context context) {
        Account[] accounts = new Account[0];
        // Without the permission the array stays empty, giving a UserAccounts with no names rather
        // than null.
        if (context.checkCallingOrSelfPermission(Manifest.permission.GET_ACCOUNTS) == PackageManager.PERMISSION_GRANTED) {
            accounts = AccountManager.get(context).getAccounts();
        }
        final String[] names = new String[accounts.length];
        for (int i = 0; i < accounts.length; i++) {
            names[i] = accounts[i].name;
        }
        return new UserAccounts(names);
    }
}
