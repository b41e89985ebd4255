/*
 * Describes one alert rule as an immutable value: an int id, a TALERTRULE type, and the int ids of
 * the region, region group and site it refers to.
 */
package com.telmeno.naosdk.api.external;

public final class NAOAlertRule
{
    /*package*/ final int id;
    /*package*/ final TALERTRULE type;
    /*package*/ final int regionId;
    /*package*/ final int regionGroupId;
    /*package*/ final int siteId;
    
    public final TALERTRULE getType()
    {
        return this.type;
    }
    
    public final int getSiteId()
    {
        return this.siteId;
    }
    
    public final int getRegionId()
    {
        return this.regionId;
    }
    
    public final int getRegionGroupId()
    {
        return this.regionGroupId;
    }
    
    public final int getId()
    {
        return this.id;
    }
    
    /**
     * Four of the five arguments are ints (id, regionId, regionGroupId, siteId), so swapping any
     * two still compiles. Values are stored as given, with no range check and no null check on
     * type.
     */
    public NAOAlertRule(int id, TALERTRULE type, int regionId, int regionGroupId, int siteId)
    {
        this.id = id;
        this.type = type;
        this.regionId = regionId;
        this.regionGroupId = regionGroupId;
        this.siteId = siteId;
    }
    
    @Override
    public final String toString()
    {
        // Yields, for example, NAOAlertRule{id=3,type=…,regionId=12,regionGroupId=0,siteId=1}. The
        // type text comes from its own toString.
        StringBuilder sb = new StringBuilder();
        sb.append("NAOAlertRule");
        sb.append("{");
        sb.append("id=");
        sb.append(this.id);
        sb.append(",");
        sb.append("type=");
        sb.append(this.type);
        sb.append(",");
        sb.append("regionId=");
        sb.append(this.regionId);
        sb.append(",");
        sb.append("regionGroupId=");
        sb.append(this.regionGroupId);
        sb.append(",");
        sb.append("siteId=");
        sb.append(this.siteId);
        sb.append("}");
        return sb.toString();
    }
}
