/*
 * An immutable model of an add-on category: the constructor sets every final field once, and the
 * class offers only getters plus a toString that lists each field. The two id constants are fixed
 * category ids that other code can compare against getId.
 */
package com.ixtenix.talkingfriends.addon;

import androidx.annotation.Keep;

/**
 * Model object for add-on category.
 */
@Keep
public class AddOnCategory {

    public static final String DRINKS_CATEGORY_ID = "drinks";
    public static final String MY_ITEMS_CATEGORY_ID = "myitems";

    private final String id;
    private final String description;
    /**
     * Kept exactly as given; nothing here sorts by it or checks its range.
     */
    private final int position;
    private final String folder;
    private final String iconUrl;
    private final boolean hidden;
    private final boolean showIndexList;

    /**
     * Constructs the add-on category model object.
     */
    public AddOnCategory(String id, String folder, String description, boolean hidden,
                         String iconUrl, int position, boolean showIndexList) {
        // The constructor takes folder second and description third, unlike the field order, so
        // callers must pass them in that order.
        this.id = id;
        this.description = description;
        this.folder = folder;
        this.iconUrl = iconUrl;
        this.hidden = hidden;
        this.position = position;
        this.showIndexList = showIndexList;
    }

    /**
     * @return {@link #description}
     */
    public String getDescription() {
        return description;
    }

    /**
     * @return {@link #folder}
     */
    public String getFolder() {
        return folder;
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
     * @return {@link #position}
     */
    public int getPosition() {
        return position;
    }

    /**
     * @return {@link #hidden}
     */
    public boolean isHidden() {
        return hidden;
    }

    /**
     * @return {@link #showIndexList}
     */
    public boolean isShowIndexList() {
        return showIndexList;
    }

    @Override
    public String toString() {
        // Output looks like AddOnCategory [id=drinks, description=..., position=0, folder=...,
        // iconUrl=..., hidden=false, showIndexList=false]; a null string prints as null.
        StringBuilder builder = new StringBuilder();
        builder.append("AddOnCategory [id=");
        builder.append(id);
        builder.append(", description=");
        builder.append(description);
        builder.append(", position=");
        builder.append(position);
        builder.append(", folder=");
        builder.append(folder);
        builder.append(", iconUrl=");
        builder.append(iconUrl);
        builder.append(", hidden=");
        builder.append(hidden);
        builder.append(", showIndexList=");
        builder.append(showIndexList);
        builder.append("]");

        return builder.toString();
    }

}
