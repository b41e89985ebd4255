/*
 * Abstract base for records that hold a type id, two indexes, a string value and a map of
 * ConstraintAttribute entries. Subclasses parse their attributes, report their keys and apply
 * their values, and clone goes through the subclass's copy().
 */
package o;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintAttribute;

import java.util.HashMap;
import java.util.HashSet;

public abstract class ordinal {
    int createIndex = -1;
    String stringValue = null;
    protected int typeId;
    HashMap<String, ConstraintAttribute> attributes;
    int registerIndex = -1;

    /**
     * No-op by default; only subclasses that take integer attributes override it.
     */
    public void setIntAttributes(HashMap<String, Integer> integers) {
    }

    abstract void addKeys(HashSet<String> hashSet);

    public abstract void applyAttributes(HashMap<String, throwNpe> hashMap);

    /**
     * The attributes map is shared, not copied, so both objects see later changes to it. Returns
     * this for chaining.
     */
    public ordinal copyFrom(ordinal ordinal) {
        this.registerIndex = ordinal.registerIndex;
        this.createIndex = ordinal.createIndex;
        this.stringValue = ordinal.stringValue;
        this.typeId = ordinal.typeId;
        this.attributes = ordinal.attributes;
        return this;
    }

    abstract void parseAttributes(Context context, AttributeSet attributeSet);

    public abstract ordinal copy();

    @Override
    public Object clone() throws CloneNotSupportedException {
        return copy();
    }
}
