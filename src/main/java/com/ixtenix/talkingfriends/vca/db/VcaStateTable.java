/*
 * Stores a VcaAccount and a set of add-on stock names as text under two fixed keys of a hashed
 * state table, through the inherited get and put. Accounts are written as JSON with PurposeBasis
 * and read back the same way, after records that use the legacy single-letter keys are rewritten.
 * Stock is stored as one joined string and read back by splitting on commas and dropping blank
 * entries. Each load returns null when get returns null, and otherwise pairs the decoded value
 * with the Boolean that get returned.
 */
package com.ixtenix.talkingfriends.vca.db;

import app.json.io.SdkUtils;

import json.ParseFailure;
import json.PurposeBasis;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.database.sqlite.SQLiteDatabase;
import android.util.Pair;

import androidx.annotation.Keep;

import app.db.state.HashedStateTable;
import app.rewards.SizedSet;

import com.ixtenix.talkingfriends.vca.VcaAccount;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

@Keep
public class VcaStateTable extends HashedStateTable {
    private static final Logger logMarker;
    private static final String TABLE_NAME = "state";
    private static final String KEY_ACCOUNT = "account";
    private static final String KEY_ADD_ONS_STOCK = "stock";

    static {
        logMarker = LoggerFactory.getLogger("VcaStateTable");
    }

    public VcaStateTable(String tag) {
        super(tag);
    }

    /**
     * Returns null when nothing is stored under the account key and also when the stored text
     * cannot be parsed into a VcaAccount.
     */
    public Pair<VcaAccount, Boolean> loadAccount(SQLiteDatabase db, boolean all) {
        Pair<String, Boolean> data = get(db, KEY_ACCOUNT, all);
        if (data == null) {
            return null;
        }

        String accountString = data.first;

        // Convert the legacy short-key format to the current field names

        try {
            JSONObject jsonObject = new JSONObject(accountString);

            // Legacy records carry keys a to d, which are copied to the named fields.
            // accountString is replaced only after all four puts succeed, so a missing key or a
            // wrong type leaves the original text to be parsed.
            if (jsonObject.has("a")) {
                jsonObject.put("balance", jsonObject.getInt("a"));
                jsonObject.put("totalPurchased", jsonObject.getInt("b"));
                jsonObject.put("facebookLikeRewarded", jsonObject.getBoolean("c"));
                jsonObject.put("newsletterRewarded", jsonObject.getBoolean("d"));
                accountString = jsonObject.toString();
            }
        } catch (JSONException e) {
        }

        VcaAccount account;
        try {
            account = new PurposeBasis(0).fromJson(VcaAccount.class, accountString);
        } catch (ParseFailure e) {
            return null;
        }

        return new Pair<>(account, data.second);
    }

    public Pair<SizedSet, Boolean> loadStock(SQLiteDatabase db, boolean all) {
        Pair<String, Boolean> data = get(db, KEY_ADD_ONS_STOCK, all);
        if (data == null) {
            return null;
        }

        String stockString = data.first;
        String[] itemsArray;
        if (stockString != null) {
            // Split on commas, keeping empty parts
            ArrayList<String> parts = new ArrayList<>();
            int start = 0;
            while (true) {
                int separator = stockString.indexOf(",", start);
                if (separator == -1) {
                    break;
                }
                parts.add(stockString.substring(start, separator));
                start = separator + 1;
            }
            // Adds the text after the last comma. For "a,," the parts are "a", "" and "". An empty
            // input gives no parts at all, and empty parts are dropped by the hasText filter
            // below.
            if (stockString.length() > 0 && start <= stockString.length()) {
                parts.add(stockString.substring(start));
            }
            itemsArray = parts.toArray(new String[parts.size()]);
        } else {
            itemsArray = new String[]{};
        }

        SizedSet items = new SizedSet(itemsArray.length);
        for (String item : itemsArray) {
            if (SdkUtils.hasText(item)) {
                items.add(item);
            }
        }

        return new Pair<>(items, data.second);
    }

    public void putAccount(SQLiteDatabase db, VcaAccount account) {
        String accountString = new PurposeBasis(0).toJson(account);
        // Rejects an account whose JSON is null, empty or blank before anything is written.
        if (!SdkUtils.hasText(accountString)) {
            throw new IllegalArgumentException("[Assertion failed] - this String argument must have text; it must not be null, empty, or blank");
        }

        put(db, KEY_ACCOUNT, accountString);
        Objects.toString(account);
    }

    public void putStock(SQLiteDatabase db, SizedSet items) {
        // loadStock reads this value back by splitting it on commas.
        put(db, KEY_ADD_ONS_STOCK, SdkUtils.joinElements(items));
        Objects.toString(items);
    }
}
