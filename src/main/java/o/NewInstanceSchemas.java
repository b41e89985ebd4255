/*
 * Calls the parent constructor with false and the collection, then stores createCount.setIconSize
 * applied to the collection's setIconSize field and the lambda.
 */
package o;

public class NewInstanceSchemas extends NavigationViewOnNavigationItemSelectedListener {
    public final SuspendLambda wrapped;

    public NewInstanceSchemas(SuspendLambda suspendLambda, createCount wraparoundIndexedCollection) {
        super(false, wraparoundIndexedCollection);
        this.wrapped = createCount.setIconSize(wraparoundIndexedCollection.setIconSize, suspendLambda);
    }
}
