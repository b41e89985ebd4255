package com.telmeno.naosdk.api.external;

/**
 * *
 * NAOGeofenceData class contains data related to a geofence.
*/
public final class NAOGeofenceData {

    /*package*/ final int regionId;
    /*package*/ final String code;
    /*package*/ final int siteId;
    /*package*/ final int buildingId;
    /*package*/ final String name;
    /*package*/ final String category;
    /*package*/ final int groupId;
    /*package*/ final String groupCode;

    /**
     * *
     * getRegionId method returns the region id.
     *
     * @return Region id.
    */
    public final int getRegionId() {
        return regionId;
    }

    /**
     * *
     * getCode method returns the region code.
     *
     * @return Region code.
    */
    public final String getCode() {
        return code;
    }

    /**
     * *
     * getSiteId method returns the site id.
     *
     * @return Site id.
    */
    public final int getSiteId() {
        return siteId;
    }

    /**
     * *
     * getBuildingId method returns the building id.
     *
     * @return Building id.
    */
    public final int getBuildingId() {
        return buildingId;
    }

    /**
     * *
     * getName method returns the name of the geofence.
     *
     * @return Name of the geofence.
    */
    public final String getName() {
        return name;
    }

    /**
     * *
     * getCategory method returns the category of the geofence.
     *
     * @return Category of the geofence.
    */
    public final String getCategory() {
        return category;
    }

    /**
     * *
     * getGroupId method returns the group id of the geofence.
     *
     * @return Group id of the geofence.
    */
    public final int getGroupId() {
        return groupId;
    }

    /**
     * *
     * getGroupCode method returns the group code of the geofence.
     *
     * @return Group code of the geofence.
    */
    public final String getGroupCode() {
        return groupCode;
    }

    /**
     * Immutable geofence description. Values are stored as given, and the String fields may be
     * null. Order is regionId, code, siteId, buildingId, name, category, groupId, groupCode. A
     * swapped pair of the same type still compiles.
     */
    public NAOGeofenceData(int regionId, String code, int siteId, int buildingId, String name, String category, int groupId, String groupCode) {
        this.regionId = regionId;
        this.code = code;
        this.siteId = siteId;
        this.buildingId = buildingId;
        this.name = name;
        this.category = category;
        this.groupId = groupId;
        this.groupCode = groupCode;
    }

    @Override
    public final String toString() {
        // Strings print without quotes, so a null field and the text "null" look identical, and an
        // empty name leaves nothing between the separators.
        return "NAOGeofenceData{" +
                "regionId=" + regionId +
                ",code=" + code +
                ",siteId=" + siteId +
                ",buildingId=" + buildingId +
                ",name=" + name +
                ",category=" + category +
                ",groupId=" + groupId +
                ",groupCode=" + groupCode +
                "}";
    }
}
