/*
 * Holds the fields shared by the IxbeNia item classes: name, app id, column and row indexes, item
 * type, unit data, icon URL, tag and badge, each with a plain getter and setter. Subclasses set
 * the type in their constructors. prepareItemConf reads the fields back through the getters and
 * builds a JSON string describing the item. gotoPlayStore uses appId to open the item's store page
 * from a dialog's context. The nested ItemType and BadgeType enums list the item kinds and badge
 * states.
 */
package com.ixtenix.felis.ixbenia.data;

import androidx.annotation.Keep;

import org.json.JSONObject;

/**
 * Base class for offer and application data.
 *
 */
@Keep
public class GWBaseData {
    protected String name;
    protected String appId;
    protected boolean installed;
    protected int colIdx;
    protected int rowIdx;
    protected ItemType type;
    protected String unitTitle;
    protected String unitTypeStr;
    protected String unitId;
    protected String iconUrl;
    protected String flagTag;
    protected BadgeType badgeType;

    public int getColIdx() {
        return colIdx;
    }

    public void setColIdx(int colIdx) {
        this.colIdx = colIdx;
    }

    public int getRowIdx() {
        return rowIdx;
    }

    public void setRowIdx(int rowIdx) {
        this.rowIdx = rowIdx;
    }

    public String getUnitTitle() {
        return unitTitle;
    }

    public void setUnitTitle(String unitTitle) {
        this.unitTitle = unitTitle;
    }

    public String getUnitTypeStr() {
        return unitTypeStr;
    }

    public void setUnitTypeStr(String unitTypeStr) {
        this.unitTypeStr = unitTypeStr;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getAppId() {
        return appId;
    }


    /**
     * Leaves every field at its Java default, so type stays null until a subclass constructor or
     * setType sets it, and prepareItemConf then writes neither cpOfferType nor providerId.
     */
    public GWBaseData() {
    }

    /**
     * Sets only name and appId, leaving type and all other fields unset.
     */
    public GWBaseData(String name, String appId) {
        this.name = name;
        this.appId = appId;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }


    public ItemType getType() {
        return type;
    }


    public void setType(ItemType type) {
        this.type = type;
    }


    public void setAppId(String appId) {
        this.appId = appId;
    }


    public boolean isInstalled() {
        return installed;
    }


    public void setInstalled(boolean installed) {
        this.installed = installed;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getFlagTag() {
        return flagTag;
    }

    public void setFlagTag(String flagTag) {
        this.flagTag = flagTag;
    }

    public BadgeType getBadgeType() {
        return badgeType;
    }

    public void setBadgeType(BadgeType badgeType) {
        this.badgeType = badgeType;
    }

    /**
     * Function that collects all available data from offer and gives it back as string
     *
     * @return offer info string
     */
    /**
     * Opens this app's store page (the Play Store app, else the store's web page) from the shown
     * dialog's context, on the main thread, and dismisses the dialog. Callers run it off the main
     * thread after showing the dialog.
     */
    public void gotoPlayStore(final android.app.Dialog dialog) {
        // Taken from the dialog before posting, because the posted runnable starts activities on
        // this context after it has already dismissed the dialog.
        final android.content.Context context = dialog.getContext();
        // Posting to a Handler on the main looper runs the dismissal and the launch on the main
        // thread, whatever thread calls this method.
        new android.os.Handler(android.os.Looper.getMainLooper()).post(() -> {
            dialog.dismiss();
            android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW,
                    android.net.Uri.parse("market://details?id=" + appId));
            // Lets startActivity succeed even when the dialog's context is not an Activity, since
            // a non-Activity context needs a new task.
            intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (android.content.ActivityNotFoundException e) {
                // Reuses the same intent, flags included, and replaces only the market URI with
                // the web URL.
                intent.setData(android.net.Uri.parse("https://play.google.com/store/apps/details?id=" + appId));
                try {
                    context.startActivity(intent);
                } catch (android.content.ActivityNotFoundException ignored) {
                    // no store and no browser: nothing opens
                }
            }
        });
    }

    /**
     * Builds the JSON from the non-null unit id, unit title, tag and name. It adds cpOfferType
     * only for CP and APP items and providerId only for NATIVE_AD items. For example, a CP item
     * named X with installed false gives {"title":"X","cpOfferType":"install"}, and an item with
     * nothing set gives {}.
     */
    public String prepareItemConf() {

        JSONObject offerInfo = new JSONObject();

        try {
            if (getUnitId() != null) {
                offerInfo.put("categoryId", getUnitId());
            }
            if (getUnitTitle() != null) {
                offerInfo.put("categoryTitle", getUnitTitle());
            }

            if (getFlagTag() != null) {
                offerInfo.put("tag", getFlagTag());
            }

            if (getName() != null) {
                offerInfo.put("title", getName());
            }

            if (getType() == ItemType.CP || getType() == ItemType.APP) {
                offerInfo.put("cpOfferType", isInstalled() ? "play" : "install");
            }

            if (getType() == ItemType.NATIVE_AD) {
                // NATIVE_AD items are read as GWExternalData here, and their description is
                // written under the key providerId.
                if (((GWExternalData) this).getDescription() != null) {
                    offerInfo.put("providerId", ((GWExternalData) this).getDescription());
                }
            }

        } catch (Exception ex) {
            // Errors are ignored; whatever was collected so far is returned.
        }

        return offerInfo.toString();
    }

    /**
     * Different types of supported banners in IxbeNia.
     */
    @Keep
    public enum ItemType {
        NATIVE_AD("native"),
        AD("bee7"),
        CP("CP"),
        MINI_GAME("minigame"),
        /**
         * Shares the string CP with the CP constant, so getName returns CP for both, while the
         * built-in name() still returns APP.
         */
        APP("CP");

        private String name;

        ItemType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Two badge states. The badgeType field stays null until setBadgeType is called.
     */
    @Keep
    public enum BadgeType {
        NONE,
        NOTIFICATION
    }

}
