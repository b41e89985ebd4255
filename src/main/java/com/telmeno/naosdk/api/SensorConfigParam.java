/*
 * Pairs a long sensor id and a TSENSORTYPE with two int delays, delayUp and delayDown. All four
 * are fixed at construction and readable through getters.
 */
package com.telmeno.naosdk.api;

public final class SensorConfigParam
{
    /*package*/ final long id;
    /*package*/ final TSENSORTYPE type;
    /*package*/ final int delayUp;
    /*package*/ final int delayDown;
    
    public final TSENSORTYPE getType()
    {
        return this.type;
    }
    
    public final long getId()
    {
        return this.id;
    }
    
    public final int getDelayUp()
    {
        return this.delayUp;
    }
    
    public final int getDelayDown()
    {
        return this.delayDown;
    }
    
    /**
     * No value is checked, so delays may be zero or negative and type may be null. A null type
     * prints as type=null.
     */
    public SensorConfigParam(long id, TSENSORTYPE type, int delayUp, int delayDown)
    {
        this.id = id;
        this.type = type;
        this.delayUp = delayUp;
        this.delayDown = delayDown;
    }
    
    @Override
    public final String toString()
    {
        // type is appended through StringBuilder.append(Object), so its own toString supplies the
        // text.
        StringBuilder sb = new StringBuilder();
        sb.append("SensorConfigParam");
        sb.append("{");
        sb.append("id=");
        sb.append(this.id);
        sb.append(",");
        sb.append("type=");
        sb.append(this.type);
        sb.append(",");
        sb.append("delayUp=");
        sb.append(this.delayUp);
        sb.append(",");
        sb.append("delayDown=");
        sb.append(this.delayDown);
        sb.append("}");
        return sb.toString();
    }
}
