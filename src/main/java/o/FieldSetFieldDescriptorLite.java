package o;

import java.util.Date;

/**
 * Both constructors only forward to the superclass, which holds all state.
 */
public class FieldSetFieldDescriptorLite extends MasterAuthenticationKeysetObject {
    public FieldSetFieldDescriptorLite(Date date) {
        super(date);
    }

    public FieldSetFieldDescriptorLite(String str) {
        super(str);
    }
}
