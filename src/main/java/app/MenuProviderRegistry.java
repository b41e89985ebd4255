/*
 * Fans menu callbacks out to MenuProvider objects in list order and removes a provider together
 * with its lifecycle observer. prepareMenu and createMenu reach every provider, while
 * handleMenuItem stops at the first provider that returns true. Removal clears both the list and
 * the providerEntries map for that provider, and it always ends by running invalidateCallback.
 */
package app;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.lifecycle.Lifecycle;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class MenuProviderRegistry {
    public final java.lang.Runnable invalidateCallback;
    public final Map<MenuProvider, ProviderEntry> providerEntries;
    /**
     * This is a copy-on-write list, so each dispatch loop iterates over a snapshot. A provider
     * removed during a callback neither breaks the loop nor throws
     * ConcurrentModificationException.
     */
    public final CopyOnWriteArrayList<MenuProvider> menuProviders = new CopyOnWriteArrayList();

    public static final class ProviderEntry {
        public final Lifecycle lifecycle;
        public StateObserver observer;

        /**
         * The observer is registered on the lifecycle as soon as the entry is built.
         */
        public ProviderEntry(Lifecycle lifecycle, StateObserver observer) {
            this.lifecycle = lifecycle;
            this.observer = observer;
            this.lifecycle.addObserver(this.observer);
        }
    }

    public MenuProviderRegistry(java.lang.Runnable invalidateCallback) {
        this.invalidateCallback = invalidateCallback;
        this.providerEntries = new HashMap();
    }

    public final void prepareMenu(Menu menu) {
        Iterator it = this.menuProviders.iterator();
        while (it.hasNext()) {
            ((MenuProvider) it.next()).prepareMenu(menu);
        }
    }

    public final void createMenu(Menu menu, MenuInflater menuInflater) {
        Iterator it = this.menuProviders.iterator();
        while (it.hasNext()) {
            ((MenuProvider) it.next()).createMenu(menu, menuInflater);
        }
    }

    public final boolean handleMenuItem(MenuItem menuItem) {
        Iterator it = this.menuProviders.iterator();
        while (it.hasNext()) {
            if (((MenuProvider) it.next()).handleMenuItem(menuItem)) {
                return true;
            }
        }
        return false;
    }

    public final void removeMenuProvider(MenuProvider menuProvider) {
        this.menuProviders.remove(menuProvider);
        // A provider without an entry is only removed from the list, and the callback still runs.
        ProviderEntry providerEntry = (ProviderEntry) this.providerEntries.remove(menuProvider);
        if (providerEntry != null) {
            providerEntry.lifecycle.removeObserver(providerEntry.observer);
            providerEntry.observer = null;
        }
        this.invalidateCallback.run();
    }
}
