/*
 * Single-method interface for anything that hands out its ModelStore.
 */
package app;

public interface ModelStoreOwner {
    ModelStore getViewModelStore();
}
