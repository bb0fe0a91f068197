/*
 * Adds a show policy and a list of placement policies to news data. toJson appends them to the
 * parent's JSON as enum names under "shwPlcy" and "pP", and toString prints the same array.
 */
package app.talbevio;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.promo2.NewsData;

public final class TalbeVioData extends NewsData {
    public ShowPolicy showPolicy;
    public ArrayList placementPolicies;

    @Override
    public final JSONObject toJson() {
        JSONObject json = super.toJson();
        try {
            // Only JSONException is caught here, so showPolicy must be set before this runs.
            json.put("shwPlcy", this.showPolicy.toString());
            json.put("pP", placementPoliciesJson());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Turns the policies into an array of names, e.g. [PAUSE, END] gives ["PAUSE","END"]; a null
     * list gives an empty array, and any exception ends the loop, keeping the names added so far.
     */
    public final JSONArray placementPoliciesJson() {
        JSONArray array = new JSONArray();
        ArrayList policies = this.placementPolicies;
        if (policies == null) {
            return array;
        }
        try {
            Iterator it = policies.iterator();
            while (it.hasNext()) {
                PlacementPolicy placementPolicy = (PlacementPolicy) it.next();
                array.put(placementPolicy.toString());
            }
        } catch (Exception e) {
        }
        return array;
    }

    @Override
    public final String toString() {
        ShowPolicy showPolicy = this.showPolicy;
        JSONArray placementPoliciesJson = placementPoliciesJson();
        String newsData = super.toString();
        return String.format("[TalbeVioData: ShowPolicy=%s, PlacementPolicy=%s, %s]", showPolicy, placementPoliciesJson, newsData);
    }
}
