/*
 * A single shared instance of the boolean-array type, handed out through getInstance.
 */
package o;

public final class BooleanArrayType extends ArrayType<boolean[]>
{
    /**
     * Created eagerly when the class loads, so getInstance needs no locking or lazy setup.
     */
    private static BooleanArrayType instance = new BooleanArrayType();
    
    /**
     * Private so that callers can only obtain the shared instance.
     */
    private BooleanArrayType() {
    }
    
    public static BooleanArrayType getInstance() {
        return BooleanArrayType.instance;
    }
}
