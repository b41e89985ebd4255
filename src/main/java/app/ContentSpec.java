/*
 * Holds a specification built from a primary and a secondary element, their two arrangements, a
 * width, an index and a supplied table. The constructor stores these values and then derives a
 * private table and element array from the first and second elements.
 */
package app;

public final class ContentSpec extends SpecBase {
    public int index;
    private SecondaryElement[] elements;
    public ElementTable suppliedTable;
    public SecondaryElement second;
    public Arrangement secondArrangement;
    public PrimaryElement first;
    private ElementTable builtTable;
    public Arrangement firstArrangement;
    public int width;

    public ContentSpec(int width, int index, PrimaryElement first, SecondaryElement second, Arrangement firstArrangement, Arrangement secondArrangement,
                       ElementTable suppliedTable) {
        super(true);
        this.index = index;
        this.width = width;
        this.first = first;
        this.second = second;
        this.suppliedTable = suppliedTable;
        this.firstArrangement = firstArrangement;
        this.secondArrangement = secondArrangement;
        // Built only from first and second, not from suppliedTable, and computed once, so
        // reassigning the public first or second fields later does not rebuild it.
        this.builtTable = TableBuilder.build(first, second);
        // Fixed at construction, like builtTable.
        this.elements = new ElementSet(first, second).elements;
    }
}
