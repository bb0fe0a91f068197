/*
 * Builds groups of share options from id strings of the form GROUP, GROUP:package or
 * GROUP:package:parameter, taken from a preference value or from built-in fallback arrays.
 * parseInput merges entries whose group names match ignoring case into one object with parallel
 * package and parameter lists. filterByIntentsList then walks those groups in order and returns an
 * insertion-ordered map keyed by group and parameter. Each value is the matching ResolveInfo, or
 * null for an entry with no package.
 */
package com.ixtenix.talkingfriends.gui.view.sharinglist;

import json.PurposeBasis;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.util.Pair;

import androidx.annotation.Keep;

import com.google.common.base.Strings;

import java.util.Dictionary;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

@Keep
public class SharingListObject {
    /**
     * The part before the colon is the group, so several packages can share one option, such as
     * the six MAIL entries.
     */
    public static final String AMAZON_MAIL = "MAIL:com.amazon.email";
    public static final String ANDROID_MAIL = "MAIL:com.android.email";
    public static final String GMAIL = "GMAIL:com.google.android.gm";
    public static final String GPLUS = "GPLUS:com.google.android.apps.plus";
    /**
     * These three ids have no package, so they resolve without any installed activity and map to a
     * null ResolveInfo.
     */
    public static final String HARDCODED_GALLERY = "GALLERY";
    public static final String HARDCODED_MAIL = "MAIL";
    public static final String HARDCODED_MMS = "MMS";
    public static final String HTC_MAIL = "MAIL:com.htc.android.mail";
    public static final String HUAWEI_MAIL = "MAIL:com.huawei.email";
    public static final String KAKAO_TALK = "KT:com.kakao.talk";
    public static final String MINIHOMPY = "CYW:com.btb.minihompy";
    public static final String MOTOROLA_MAIL = "MAIL:com.motorola.blur.email";
    public static final String QZONE = "QZ:com.qzone";
    public static final String RENREN = "RR:com.renren.mobile.android";
    public static final String SEESMIC = "TW:com.seesmic";
    public static final String SEESMIC_PRO = "TW:com.seesmic.pro";
    public static final String TENCENT = "WC:com.tencent.mm";
    public static final String TWICCA = "TW:jp.r246.twicca";
    public static final String TWIDROID = "TW:com.twidroid";
    public static final String TWITTER = "TW:com.twitter.android";
    public static final String TWITVID = "TW:com.twitvid.android";
    public static final String VIBER = "VR:com.viber.voip";
    public static final String WBLOG = "TC:com.tencent.WBlog";
    public static final String WEIBO = "SW:com.sina.weibo";
    public static final String WHATSAPP = "WA:com.whatsapp";
    public static final String YOUKU = "YK:com.youku.phone";
    public static final String YOUKU_SAMSUNG = "YK:com.youku.phone.samsung.market";
    public static final String YOUTUBE = "YT:com.google.android.youtube";
    private static final Logger logMarker = LoggerFactory.getLogger("SharingListObject");
    /**
     * The order within each array fixes the order of groups from parseInput, and so the order of
     * entries in the map that filterByIntentsList returns.
     */
    public static final String[] CN_SHARING_PACKAGES = {HARDCODED_GALLERY, HARDCODED_MAIL, HARDCODED_MMS};
    public static final String[] IMAGE_SHARING_PACKAGES = {HARDCODED_GALLERY, GMAIL, ANDROID_MAIL, HTC_MAIL, AMAZON_MAIL, HUAWEI_MAIL, MOTOROLA_MAIL, TWITTER, GPLUS, "WA:com.whatsapp", KAKAO_TALK, "CYW:com.btb.minihompy", "SW:com.sina.weibo", "TC:com.tencent.WBlog", "VR:com.viber.voip", "QZ:com.qzone"};
    public static final String[] IMAGE_SHARING_ICONS_PACKAGES = {TWITTER, GPLUS, "WA:com.whatsapp", KAKAO_TALK, "CYW:com.btb.minihompy", "SW:com.sina.weibo", "TC:com.tencent.WBlog", "QZ:com.qzone", GMAIL, ANDROID_MAIL, HTC_MAIL, AMAZON_MAIL, HUAWEI_MAIL, MOTOROLA_MAIL, "VR:com.viber.voip", HARDCODED_GALLERY};
    private static final String[] VIDEO_SHARING_PACKAGES = {HARDCODED_GALLERY, GMAIL, ANDROID_MAIL, HTC_MAIL, AMAZON_MAIL, HUAWEI_MAIL, MOTOROLA_MAIL, "WA:com.whatsapp", KAKAO_TALK, YOUKU, YOUKU_SAMSUNG, SEESMIC_PRO, SEESMIC, TWIDROID, TWICCA, TWITVID, VIBER, YOUTUBE, GPLUS};
    private static final String[] LINK_SHARING_PACKAGES = {GMAIL, ANDROID_MAIL, HTC_MAIL, AMAZON_MAIL, HUAWEI_MAIL, MOTOROLA_MAIL, TWITTER, SEESMIC_PRO, SEESMIC, TWIDROID, TWICCA, TWITVID, GPLUS, KAKAO_TALK, "CYW:com.btb.minihompy", RENREN, "WA:com.whatsapp"};
    private static final String[] INVITE_SHARING_PACKAGES = {TWITTER, SEESMIC_PRO, SEESMIC, TWIDROID, TWICCA, TWITVID, GPLUS, KAKAO_TALK, WEIBO, TENCENT, WBLOG, QZONE, RENREN, "CYW:com.btb.minihompy", "WA:com.whatsapp", GMAIL, ANDROID_MAIL, HTC_MAIL, AMAZON_MAIL, HUAWEI_MAIL, MOTOROLA_MAIL};
    private String groupID;
    /**
     * packageNames and parameters are parallel lists: index j of one belongs with index j of the
     * other. Either may hold null.
     */
    private LinkedList<String> packageNames = new LinkedList<>();
    private LinkedList<String> parameters = new LinkedList<>();

    public SharingListObject(String groupID) {
        this.groupID = groupID;
    }

    public static LinkedHashMap<Pair<String, String>, ResolveInfo> filterByIntent(LinkedList<SharingListObject> list, Intent intent, PackageManager packageManager) {
        // Flag 0 runs the query with no extra filter flags.
        return filterByIntentsList(list, packageManager.queryIntentActivities(intent, 0));
    }

    public static LinkedHashMap<Pair<String, String>, ResolveInfo> filterByIntentsList(LinkedList<SharingListObject> list, List<ResolveInfo> intentsList) {
        LinkedHashMap<Pair<String, String>, ResolveInfo> resolveMap = new LinkedHashMap<>();
        LinkedList<String> optionWithResolveInfoList = new LinkedList<>();
        // Each group gets at most one entry: its first package that resolves, or null for a group without a package
        nextObject:
        for (SharingListObject so : list) {
            // Groups already mapped are skipped, as are groups with a null or empty id. A group
            // whose packages all fail to resolve adds nothing, so a later object with the same id
            // can still be tried.
            if (!optionWithResolveInfoList.contains(so.getGroupID()) && !Strings.isNullOrEmpty(so.getGroupID())) {
                for (int j = 0; j < so.getPackageNames().size(); j++) {
                    String pName = so.getPackageNames().get(j);
                    // Relies on the parameter list being at least as long as the package list, as
                    // parseInput keeps it.
                    String param = so.getParameters().get(j);
                    // A missing parameter becomes the empty string, so no key ever holds a null
                    // parameter.
                    if (param == null) {
                        param = "";
                    }
                    // A null package is the group-only form. For example, GALLERY from parseInput
                    // maps to the key (GALLERY, "") with a null value, and no installed app is
                    // needed.
                    if (pName == null) {
                        resolveMap.put(new Pair<>(so.getGroupID(), param), null);
                        optionWithResolveInfoList.add(so.getGroupID());
                        continue nextObject;
                    }
                    Iterator<ResolveInfo> it = intentsList.iterator();
                    while (it.hasNext()) {
                        ResolveInfo information = it.next();
                        // Package names match ignoring case. The first resolved activity from that
                        // package wins for the group, and the rest of its packages are not
                        // checked.
                        if (pName.equalsIgnoreCase(information.activityInfo.packageName)) {
                            resolveMap.put(new Pair<>(so.getGroupID(), param), information);
                            optionWithResolveInfoList.add(so.getGroupID());
                            continue nextObject;
                        }
                    }
                }
            }
        }
        return resolveMap;
    }

    /**
     * Reads the same preference key as getImageListFromGridDataOrUseFallback, but falls back to
     * the icon-ordered array.
     */
    public static LinkedList<SharingListObject> getImageIconsListFromGridDataOrUseFallback(SharedPreferences prefs) {
        return getListFromGridDataOrUseFallback(prefs, "androidImageShare", IMAGE_SHARING_ICONS_PACKAGES);
    }

    public static LinkedList<SharingListObject> getImageListFromGridDataOrUseFallback(SharedPreferences prefs) {
        return getListFromGridDataOrUseFallback(prefs, "androidImageShare", IMAGE_SHARING_PACKAGES);
    }

    public static LinkedList<SharingListObject> getInviteListFromGridDataOrUseFallback(SharedPreferences prefs) {
        return getListFromGridDataOrUseFallback(prefs, "androidInviteShare", INVITE_SHARING_PACKAGES);
    }

    public static LinkedList<SharingListObject> getLinksListFromGridDataOrUseFallback(SharedPreferences prefs) {
        return getListFromGridDataOrUseFallback(prefs, "androidLinkShare", LINK_SHARING_PACKAGES);
    }

    public static LinkedList<SharingListObject> getListFromGridDataOrUseFallback(SharedPreferences prefs, String key, String[] fallbackValue) {
        try {
            // A missing key yields null, which is passed to the parse step. A null result, or any
            // exception from reading or parsing, falls back to the built-in array.
            String fromPrefs = prefs.getString(key, null);
            String[] fromPrefsParsed = (String[]) new PurposeBasis(0).fromJson(String[].class, fromPrefs);
            if (fromPrefsParsed == null) {
                return parseInput(fallbackValue);
            }
            return parseInput(fromPrefsParsed);
        } catch (Exception e) {
            return parseInput(fallbackValue);
        }
    }

    /**
     * Maps group prefixes to display names in a Hashtable, which keeps no order. A key put twice
     * keeps the value from the later put.
     */
    public static Dictionary<String, String> getSharingPlatformsDictionary() {
        Dictionary<String, String> installedApps = new Hashtable<>();
        installedApps.put("WA", "WhatsApp");
        installedApps.put("GMAIL", "GMAIL");
        installedApps.put(HARDCODED_MAIL, HARDCODED_MAIL);
        installedApps.put("TW", "Twitter");
        installedApps.put("GPLUS", "GPLUS");
        installedApps.put("KT", "KakaoTalk");
        installedApps.put("CYW", "MINIHOMPY");
        installedApps.put("SW", "Weibo");
        installedApps.put("TC", "Wblog");
        installedApps.put("VR", "Viber");
        installedApps.put("QZ", "QZone");
        installedApps.put("TW", "Twidroid");
        installedApps.put("RR", "Renren");
        installedApps.put("YK", "Youku");
        installedApps.put("YT", "Youtube");
        installedApps.put("WC", "Tencent");
        installedApps.put(HARDCODED_GALLERY, HARDCODED_GALLERY);
        return installedApps;
    }

    /**
     * Returns the groups parsed from the video fallback array and ignores preferences.
     */
    public static LinkedList<SharingListObject> getTestList() {
        return parseInput(VIDEO_SHARING_PACKAGES);
    }

    public static LinkedList<SharingListObject> getVideoListFromGridDataOrUseFallback(SharedPreferences prefs) {
        return getListFromGridDataOrUseFallback(prefs, "androidVideoShare", VIDEO_SHARING_PACKAGES);
    }

    public static boolean isHardcodedID(String packageID) {
        // An id with no colon splits into one part, so GALLERY gives true and MAIL:x gives false.
        // String.split drops trailing empty parts, so MAIL: also gives true.
        return packageID.split(":").length == 1;
    }

    public static LinkedList<SharingListObject> parseInput(String[] packageIDs) {
        LinkedList<SharingListObject> groups = new LinkedList<>();
        for (String packageID : packageIDs) {
            String packageName = null;
            String parameter = null;
            String groupName;
            // Entries have the form GROUP[:package[:parameter]]
            String[] split = packageID.split(":");
            // For example, X:pkg:p gives group X, package pkg and parameter p, while X:pkg leaves
            // the parameter null. An entry with more than three parts is skipped.
            switch (split.length) {
                case 1:
                    groupName = split[0];
                    break;
                case 2:
                    groupName = split[0];
                    packageName = split[1];
                    break;
                case 3:
                    groupName = split[0];
                    String packageName2 = split[1];
                    // An empty middle part, as in X::p, becomes a null package. That entry
                    // resolves like a group-only id but keeps its parameter.
                    if (packageName2 == null || packageName2.equals("")) {
                        packageName2 = null;
                    }
                    packageName = packageName2;
                    parameter = split[2];
                    break;
                default:
                    continue;
            }
            SharingListObject group = null;
            // Linear search ignoring case. MAIL:a followed by mail:b puts both packages into the
            // first group, which keeps the name MAIL.
            Iterator<SharingListObject> it = groups.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                SharingListObject so = it.next();
                if (so.getGroupID().equalsIgnoreCase(groupName)) {
                    group = so;
                    break;
                }
            }
            if (group == null) {
                group = new SharingListObject(groupName);
                groups.add(group);
            }
            // Both lists are appended together so their indexes stay aligned.
            group.addPackageName(packageName);
            group.addParameter(parameter);
        }
        return groups;
    }

    public void addPackageName(String packageName) {
        this.packageNames.add(packageName);
    }

    public void addParameter(String parameter) {
        this.parameters.add(parameter);
    }

    public String getGroupID() {
        return this.groupID;
    }

    public LinkedList<String> getPackageNames() {
        return this.packageNames;
    }

    public LinkedList<String> getParameters() {
        return this.parameters;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    /**
     * Replacing only one of the two lists can break the index pairing that filterByIntentsList
     * reads.
     */
    public void setPackageNames(LinkedList<String> packageNames) {
        this.packageNames = packageNames;
    }

    public void setParameters(LinkedList<String> parameters) {
        this.parameters = parameters;
    }
}
