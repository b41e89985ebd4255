/*
 * Holds two maps: string keys to TSENSORBLEUUID, and string options. Both are shown through
 * getters and toString.
 */
package com.telmeno.naosdk.api;

import java.util.HashMap;

public final class UuidMap
{
    /*package*/ final HashMap<String, TSENSORBLEUUID> uuids;
    /*package*/ final HashMap<String, String> options;
    
    public final HashMap<String, TSENSORBLEUUID> getUuids()
    {
        return this.uuids;
    }
    
    public final HashMap<String, String> getOptions()
    {
        return this.options;
    }
    
    /**
     * Both maps are stored by reference, and the getters return the same instances. A caller that
     * changes a map therefore changes this object, even though the fields are final.
     */
    public UuidMap(HashMap<String, TSENSORBLEUUID> uuids, HashMap<String, String> options)
    {
        this.uuids = uuids;
        this.options = options;
    }
    
    @Override
    public final String toString()
    {
        StringBuilder sb = new StringBuilder();
        sb.append("UuidMap");
        sb.append("{");
        sb.append("uuids=");
        sb.append(this.uuids);
        sb.append(",");
        sb.append("options=");
        sb.append(this.options);
        sb.append("}");
        return sb.toString();
    }
}
