/*
 * Parses TalbeVio news. createData gives the base parser a TalbeVioData to fill, and
 * parseCreative, after the base work, reads "sP" into a show policy and "pP" into a list of
 * placement policies on that shared data, replacing any values an earlier call set.
 */
package app.talbevio;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.promo2.NewsData;
import app.promo2.PromoDataParser;

public final class TalbeVioParser extends PromoDataParser {
    public ShowPolicy defaultShowPolicy;

    @Override
    public final NewsData createData() {
        return new TalbeVioData();
    }

    @Override
    public final void parseCreative(NewsData newsData, JSONObject json, ArrayList list) {
        super.parseCreative(newsData, json, list);
        TalbeVioData talbeVioData = (TalbeVioData) newsData;
        // optString without a fallback returns an empty string for a missing key, which matches no
        // name below and keeps defaultShowPolicy.
        String showPolicyName = json.optString("sP");
        // The placement policy may be an array, a single object or a single string.
        JSONArray placementArray = json.optJSONArray("pP");
        if (placementArray == null) {
            JSONObject placementObject = json.optJSONObject("pP");
            if (placementObject != null) {
                placementArray = new JSONArray();
                placementArray.put(placementObject);
            } else {
                // The two-argument optString gives null for a missing key, leaving placementArray
                // null.
                String placementName = json.optString("pP", null);
                if (placementName != null) {
                    placementArray = new JSONArray();
                    placementArray.put(placementName);
                }
            }
        }
        ArrayList policies = new ArrayList(1);
        PlacementPolicy placementPolicy = PlacementPolicy.DEFAULT;
        // Only a missing "pP" yields [DEFAULT]; an array whose names all fail to match yields an
        // empty list.
        if (placementArray == null) {
            policies.add(placementPolicy);
        } else {
            // Any exception stops the loop and keeps the policies found so far.
            try {
                for (int i = 0; i < placementArray.length(); i++) {
                    // An object element reads as its JSON text, which matches no name, so a single
                    // object adds no policy.
                    String name = placementArray.optString(i);
                    char policyIndex = '\uffff';
                    int hashCode = name.hashCode();
                    if (hashCode != 100571) {
                        if (hashCode != 106440182) {
                            if (hashCode == 1544803905 && name.equals("default")) {
                                policyIndex = 0;
                            }
                        } else if (name.equals("pause")) {
                            policyIndex = 1;
                        }
                    } else if (name.equals("end")) {
                        policyIndex = 2;
                    }
                    if (policyIndex == 0) {
                        policies.add(placementPolicy);
                    } else if (policyIndex == 1) {
                        policies.add(PlacementPolicy.PAUSE);
                    } else if (policyIndex == 2) {
                        policies.add(PlacementPolicy.END);
                    }
                }
            } catch (Exception e) {
            }
        }
        ShowPolicy showPolicy = this.defaultShowPolicy;
        if (showPolicyName != null) {
            if (showPolicyName.equals("roll-right")) {
                showPolicy = ShowPolicy.ROLL_RIGHT;
            } else if (showPolicyName.equals("none")) {
                showPolicy = ShowPolicy.NONE;
            }
        }
        talbeVioData.showPolicy = showPolicy;
        talbeVioData.placementPolicies = policies;
    }
}
