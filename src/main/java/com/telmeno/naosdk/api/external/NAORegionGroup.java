package com.telmeno.naosdk.api.external;

/**
 * Represents an region group.
*/
public final class NAORegionGroup {

    /*package*/ final int id;
    /*package*/ final int siteId;
    /*package*/ final String name;
    /*package*/ final String code;
    /*package*/ final String color;

    /**
     * *
     * getId method returns the region group Id.
     *
     * @return Region group Id.
    */
    public final int getId() {
        return id;
    }

    /**
     * *
     * getSiteId method returns the site Id.
     *
     * @return Site Id.
    */
    public final int getSiteId() {
        return siteId;
    }

    /**
     * *
     * getName method returns the region group name.
     *
     * @return Region group name.
    */
    public final String getName() {
        return name;
    }

    /**
     * *
     * getColor method returns the color of the region group.
     *
     * @return Color of the region group.
    */
    public final String getColor() {
        return color;
    }

    /**
     * *
     * getCode method returns the region group code.
     *
     * @return Region group code.
    */
    public final String getCode() {
        return code;
    }

    /**
     * Immutable region group, with color kept as an unparsed String. Order is id, siteId, name,
     * code, color. The three Strings can be swapped without a compile error.
     */
    public NAORegionGroup(int id, int siteId, String name, String code, String color) {
        this.id = id;
        this.siteId = siteId;
        this.name = name;
        this.code = code;
        this.color = color;
    }

    @Override
    public final String toString() {
        // Strings print without quotes, so a null field looks like the text "null".
        return "NAORegionGroup{" +
                "id=" + id +
                ",siteId=" + siteId +
                ",name=" + name +
                ",code=" + code +
                ",color=" + color +
                "}";
    }
}
