/*
 * Callback receiving the SelectionItem whenever a selection changes.
 */
package o;

public interface SelectionListener {
    void onSelectionChanged(SelectionItem tab);
}
