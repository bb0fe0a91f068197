package com.ixtenix.talkingfriends.addon;

import androidx.annotation.Keep;

import java.util.Map;
import java.util.Set;

/**
 * Model object for add-on.
 */
@Keep
public class AddOn {

    /**
     * Lifecycle of an add-on: purchase states, then install states, then usable states. The helper
     * methods below group them by identity, not by ordinal.
     */
    @Keep
    public enum State {
        NOT_BOUGHT,
        PENDING_PURCHASE,
        PURCHASE_ERROR,
        BOUGHT_NOT_INSTALLED,
        INSTALL_ERROR,
        TO_UPDATE,
        PENDING_INSTALL,
        DOWNLOADING,
        EXTRACTING,
        READY,
        ENABLED;

        /**
         * Bought means past purchase: every state except NOT_BOUGHT, PENDING_PURCHASE and
         * PURCHASE_ERROR. A newly added constant counts as bought unless it is listed here.
         */
        public boolean isBought() {
            return this != NOT_BOUGHT && this != PENDING_PURCHASE && this != PURCHASE_ERROR;
        }

        /**
         * True only while an install is under way: queued, downloading or extracting.
         */
        public boolean isInstalling() {
            return this == PENDING_INSTALL || this == DOWNLOADING || this == EXTRACTING;
        }

        /**
         * READY and ENABLED both count as usable.
         */
        public boolean isReady() {
            return this == READY || this == ENABLED;
        }

        /**
         * States from which an install may start: bought but never installed, retrying after an
         * install error, or an update waiting.
         */
        public boolean isReadyToInstall() {
            return this == BOUGHT_NOT_INSTALLED || this == INSTALL_ERROR || this == TO_UPDATE;
        }

    }

    /**
     * Converts a percentage to a fraction. Since 0.01f is not exact in binary, products near .5
     * may round either way.
     */
    private static final float PERCENT_MULTIPLIER = 0.01f;

    /**
     * Unlike the final fields below, price, z and oldHeight can change after construction.
     */
    private int price;
    private int z;
    private int oldHeight;

    private String animationUrls;

    private final String id;
    private final int buyAgainDiscount;
    private final int returnDiscount;
    private final int position;
    private final String compatibleCharacters;
    private final String backgrounds;
    private final String vopt;
    private final String onClickUrl;
    private final String onClickDialogTitle;
    private final String onClickDialogText;
    private final String onClickDialogIcon;
    private final String iapId;
    private String iapPrice;
    private final Set<String> conflictClasses;
    /**
     * Transient fields are left out by serializers that honor the modifier.
     */
    private final transient Map<String, AddOnCategory> categoryMap;

    private String description;

    private String previewFolder;
    private String iconFolder;
    private String animationFolder;

    private String previewOffUrl;
    private String previewOnUrl;
    private String thumbnailUrl;
    private String iconUrl;

    /**
     * Every add-on starts as NOT_BOUGHT until setState is called.
     */
    private transient State state = State.NOT_BOUGHT;

    private transient Exception installError;
    /**
     * Starts at 0, and installError starts as null.
     */
    private transient int installProgress;

    /**
     * Constructs the add-on model object.
     */
    public AddOn(String id, String animationFolder, String animationUrls,
                 int buyAgainDiscount, Map<String, AddOnCategory> categoryMap,
                 Set<String> conflictClasses, String description,
                 String iconFolder, String iconUrl, String onClickUrl,
                 String onClickDialogTitle, String onClickDialogText, String onClickDialogIcon,
                 int position, String previewFolder, String previewOffUrl, String previewOnUrl,
                 String thumbnailUrl, int price, int returnDiscount, int z,
                 String backgrounds, String compatibleCharacters, String vopt,
                 String iapId, String iapPrice) {
        // Stores every argument as given, with no null checks, and keeps the map and set
        // references without copying them. The parameter order differs from the field order, and
        // many adjacent parameters are Strings, so swapped arguments still compile.
        this.id = id;
        this.animationFolder = animationFolder;
        this.animationUrls = animationUrls;
        this.buyAgainDiscount = buyAgainDiscount;
        this.categoryMap = categoryMap;
        this.conflictClasses = conflictClasses;
        this.description = description;
        this.iconFolder = iconFolder;
        this.iconUrl = iconUrl;
        this.onClickUrl = onClickUrl;
        this.onClickDialogTitle = onClickDialogTitle;
        this.onClickDialogText = onClickDialogText;
        this.onClickDialogIcon = onClickDialogIcon;
        this.position = position;
        this.previewFolder = previewFolder;
        this.previewOffUrl = previewOffUrl;
        this.previewOnUrl = previewOnUrl;
        this.thumbnailUrl = thumbnailUrl;
        this.price = price;
        this.returnDiscount = returnDiscount;
        this.z = z;
        this.backgrounds = backgrounds;
        this.compatibleCharacters = compatibleCharacters;
        this.vopt = vopt;
        this.iapId = iapId;
        this.iapPrice = iapPrice;
    }

    /**
     * Calculates the return price of add-on using value of {@link #price} and
     * value of {@link #returnDiscount} in percents.
     *
     * @return The return price of add-on.
     */
    public int calculateReturnPrice() {
        // Return price is price × returnDiscount / 100, rounded to the nearest int. For example,
        // price 250 with returnDiscount 30 gives 250 × 0.01 × 30 = 75.
        return Math.round(price * PERCENT_MULTIPLIER * returnDiscount);
    }

    /**
     * @return {@link #animationFolder}
     */
    public String getAnimationFolder() {
        return animationFolder;
    }

    /**
     * @return {@link #animationUrls}
     */
    public String getAnimationUrls() {
        return animationUrls;
    }

    /**
     * @return {@link #backgrounds}
     */
    public String getBackgrounds() {
        return backgrounds;
    }

    /**
     * @return {@link #buyAgainDiscount}
     */
    public int getBuyAgainDiscount() {
        return buyAgainDiscount;
    }

    /**
     * @return {@link #categoryMap}
     */
    public Map<String, AddOnCategory> getCategoryMap() {
        // Returns the stored map itself, so changes made through it affect this add-on.
        return categoryMap;
    }

    /**
     * @return {@link #compatibleCharacters}
     */
    public String getCompatibleCharacters() {
        return compatibleCharacters;
    }

    /**
     * @return {@link #conflictClasses}
     */
    public Set<String> getConflictClasses() {
        // Returns the stored set itself, not a copy.
        return conflictClasses;
    }

    /**
     * @return {@link #description}
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return {@link #iapId}
     */
    public String getIapId() {
        return iapId;
    }

    /**
     * @return {@link #iapPrice}
     */
    public String getIapPrice() {
        return iapPrice;
    }

    /**
     * @return {@link #iconFolder}
     */
    public String getIconFolder() {
        return iconFolder;
    }

    /**
     * @return {@link #iconUrl}
     */
    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * @return {@link #id}
     */
    public String getId() {
        return id;
    }

    /**
     * @return {@link #installError}
     */
    public Exception getInstallError() {
        // Null until setInstallError is called.
        return installError;
    }

    /**
     * @return {@link #installProgress}
     */
    public int getInstallProgress() {
        return installProgress;
    }

    /**
     * @return {@link #oldHeight}
     */
    public int getOldHeight() {
        return oldHeight;
    }

    /**
     * @return {@link #onClickDialogIcon}
     */
    public String getOnClickDialogIcon() {
        return onClickDialogIcon;
    }

    /**
     * @return {@link #onClickDialogText}
     */
    public String getOnClickDialogText() {
        return onClickDialogText;
    }

    /**
     * @return {@link #onClickDialogTitle}
     */
    public String getOnClickDialogTitle() {
        return onClickDialogTitle;
    }

    /**
     * @return {@link #onClickUrl}
     */
    public String getOnClickUrl() {
        return onClickUrl;
    }

    /**
     * @return {@link #position}
     */
    public int getPosition() {
        return position;
    }

    /**
     * @return {@link #previewFolder}
     */
    public String getPreviewFolder() {
        return previewFolder;
    }

    /**
     * @return {@link #previewOffUrl}
     */
    public String getPreviewOffUrl() {
        return previewOffUrl;
    }

    /**
     * @return {@link #previewOnUrl}
     */
    public String getPreviewOnUrl() {
        return previewOnUrl;
    }

    /**
     * @return {@link #price}
     */
    public int getPrice() {
        return price;
    }

    /**
     * @return {@link #returnDiscount}
     */
    public int getReturnDiscount() {
        return returnDiscount;
    }

    /**
     * @return {@link #state}
     */
    public State getState() {
        return state;
    }

    /**
     * @return {@link #thumbnailUrl}
     */
    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    /**
     * @return {@link #vopt}
     */
    public String getVopt() {
        return vopt;
    }

    /**
     * @return {@link #z}
     */
    public int getZ() {
        return z;
    }

    /**
     * Sets new value to field {@link #animationFolder}.
     *
     * @param animationFolder new value to set
     */
    public void setAnimationFolder(String animationFolder) {
        this.animationFolder = animationFolder;
    }

    /**
     * Sets new value to field {@link #animationUrls}.
     *
     * @param animationUrls new value to set
     */
    public void setAnimationUrls(String animationUrls) {
        this.animationUrls = animationUrls;
    }

    /**
     * Sets new value to field {@link #description}.
     *
     * @param description new value to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Sets new value to field {@link #iapPrice}.
     *
     * @param iapPrice new value to set
     */
    public void setIapPrice(String iapPrice) {
        this.iapPrice = iapPrice;
    }

    /**
     * Sets new value to field {@link #iconFolder}.
     *
     * @param iconFolder new value to set
     */
    public void setIconFolder(String iconFolder) {
        this.iconFolder = iconFolder;
    }

    /**
     * Sets new value to field {@link #iconUrl}.
     *
     * @param iconUrl new value to set
     */
    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Sets new value to field {@link #installError}.
     *
     * @param installError new value to set
     */
    public void setInstallError(Exception installError) {
        this.installError = installError;
    }

    /**
     * Sets new value to field {@link #installProgress}.
     *
     * @param installProgress new value to set
     */
    public void setInstallProgress(int installProgress) {
        // No range check; any int is stored as given.
        this.installProgress = installProgress;
    }

    /**
     * Sets new value to field {@link #oldHeight}.
     *
     * @param oldHeight new value to set
     */
    public void setOldHeight(int oldHeight) {
        this.oldHeight = oldHeight;
    }

    /**
     * Sets new value to field {@link #previewFolder}.
     *
     * @param previewFolder new value to set
     */
    public void setPreviewFolder(String previewFolder) {
        this.previewFolder = previewFolder;
    }

    /**
     * Sets new value to field {@link #previewOffUrl}.
     *
     * @param previewOffUrl new value to set
     */
    public void setPreviewOffUrl(String previewOffUrl) {
        this.previewOffUrl = previewOffUrl;
    }

    /**
     * Sets new value to field {@link #previewOnUrl}.
     *
     * @param previewOnUrl new value to set
     */
    public void setPreviewOnUrl(String previewOnUrl) {
        this.previewOnUrl = previewOnUrl;
    }

    /**
     * Sets new value to field {@link #price}.
     *
     * @param price new value to set
     */
    public void setPrice(int price) {
        this.price = price;
    }

    /**
     * Sets new value to field {@link #state}.
     *
     * @param state new value to set
     */
    public void setState(State state) {
        // Changing state leaves installError and installProgress unchanged; they must be set
        // separately.
        this.state = state;
    }

    /**
     * Sets new value to field {@link #thumbnailUrl}.
     *
     * @param thumbnailUrl new value to set
     */
    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * Sets new value to field {@link #z}.
     *
     * @param z new value to set
     */
    public void setZ(int z) {
        this.z = z;
    }

    /**
     * Leaves out categoryMap, state, installError, installProgress and oldHeight.
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("AddOn [id=");
        builder.append(id);
        builder.append(", conflictClasses=");
        builder.append(conflictClasses);
        builder.append(", description=");
        builder.append(description);
        builder.append(", price=");
        builder.append(price);
        builder.append(", returnDiscount=");
        builder.append(returnDiscount);
        builder.append(", buyAgainDiscount=");
        builder.append(buyAgainDiscount);
        builder.append(", position=");
        builder.append(position);
        builder.append(", z=");
        builder.append(z);
        builder.append(", previewFolder=");
        builder.append(previewFolder);
        builder.append(", iconFolder=");
        builder.append(iconFolder);
        builder.append(", animationFolder=");
        builder.append(animationFolder);
        builder.append(", previewOffUrl=");
        builder.append(previewOffUrl);
        builder.append(", previewOnUrl=");
        builder.append(previewOnUrl);
        builder.append(", thumbnailUrl=");
        builder.append(thumbnailUrl);
        builder.append(", iconUrl=");
        builder.append(iconUrl);
        builder.append(", animationUrls=");
        builder.append(animationUrls);
        builder.append(", vopt=");
        builder.append(vopt);
        builder.append(", backgrounds=");
        builder.append(backgrounds);
        builder.append(", compatibleCharacters=");
        builder.append(compatibleCharacters);
        builder.append(", onClickUrl=");
        builder.append(onClickUrl);
        builder.append(", onClickDialogTitle=");
        builder.append(onClickDialogTitle);
        builder.append(", onClickDialogText=");
        builder.append(onClickDialogText);
        builder.append(", onClickDialogIcon=");
        builder.append(onClickDialogIcon);
        builder.append(", iapId=");
        builder.append(iapId);
        builder.append(", iapPrice=");
        builder.append(iapPrice);
        builder.append("]");
        return builder.toString();
    }

}
