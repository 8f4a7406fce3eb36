/*
 * Base class for presenters: it holds a Context and the private "wwtPrefs" preferences, and reads
 * the stored account and account type from them lazily, caching each value once it is non-empty.
 */
package com.quasarel.simple.mantransaction.membership.presenter;

import android.content.Context;
import android.content.SharedPreferences;

import com.quasarel.simple.utils.WoApplication;

public class SHBaseP {

    protected Context context;
    protected SharedPreferences sp;

    public SHBaseP() {
        this.context = WoApplication.getContext();
        this.sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
    }

    public SHBaseP(Context context) {
        this.context = context;
        this.sp = context.getSharedPreferences("wwtPrefs", Context.MODE_PRIVATE);
    }

    protected Context getContext() {
        return this.context;
    }

    private String account;

    /**
     * An empty cached value counts as unread, so while the stored "account" is missing or empty,
     * every call reads the preferences again and returns "".
     */
    public String getAccount() {
        if (account == null || account.isEmpty()) {
            account = sp.getString("account", "");
        }
        return account;

    }

    private String accounttype;

    public String getAccounttype() {
        if (accounttype == null || accounttype.isEmpty())
            accounttype = sp.getString("prefs_str_account_type", "");

        return accounttype;
    }
}
