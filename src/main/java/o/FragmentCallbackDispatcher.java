/*
 * Fans fragment lifecycle events out to registered listeners across nested fragment managers. Each
 * dispatch method first hands the event to the dispatcher of its parent fragment's manager with
 * onlyRecursive set to true, then walks its own registrations. Ancestors are therefore visited
 * before this manager, the top-most one first. A registration made with recursive false is seen
 * only by events that arise in its own manager, while recursive true also sees events from
 * managers nested below it. Of these methods, dispatchOnFragmentViewCreated is the one that calls
 * a listener method.
 */
package o;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FragmentCallbackDispatcher {
    /**
     * A copy-on-write list lets iteration run over a snapshot, so registering during a dispatch
     * neither throws ConcurrentModificationException nor changes the pass in progress.
     */
    public final CopyOnWriteArrayList<Registration> listeners = new CopyOnWriteArrayList<>();
    /**
     * The manager this dispatcher serves; its parent fragment decides whether events climb further
     * up.
     */
    private final FragmentHostManager fragmentManager;

    FragmentCallbackDispatcher(FragmentHostManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Adds a new Registration on each call with no duplicate check, so registering the same
     * listener twice makes it visited twice per event.
     */
    public final void register(FragmentHostManager.LifecycleListener listener, boolean recursive) {
        listeners.add(new Registration(listener, recursive));
    }

    /**
     * Example: a fragment sits in a child manager whose parent fragment lives in the root manager.
     * The child dispatcher calls the root dispatcher with true, and the root, having no parent,
     * checks only its recursive registrations. Then the child checks its own registrations using
     * the caller's flag.
     */
    final void dispatchOnFragmentPreAttached(Fragment fragment, boolean onlyRecursive) {
        fragmentManager.getHost().getContext();
        Fragment parent = fragmentManager.getParent();
        if (parent != null) {
            // Passing true makes the ancestor skip its non-recursive registrations, since the
            // event did not start in its manager.
            parent.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnFragmentPreAttached(fragment, true);
        }
        // Registrations are visited in the order they were added.
        Iterator<Registration> it = listeners.iterator();
        while (it.hasNext()) {
            Registration next = it.next();
            // With onlyRecursive false every registration passes; with true only those registered
            // with recursive true do.
            if (!onlyRecursive || next.recursive) {
                FragmentHostManager.LifecycleListener listener = next.listener;
            }
        }
    }

    /**
     * Uses the same two-step order as pre-attached; the event's fragment, not the parent, is what
     * travels up.
     */
    final void dispatchOnFragmentAttached(Fragment fragment, boolean onlyRecursive) {
        fragmentManager.getHost().getContext();
        Fragment parent = fragmentManager.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnFragmentAttached(fragment, true);
        }
        Iterator<Registration> it = listeners.iterator();
        while (it.hasNext()) {
            Registration next = it.next();
            if (!onlyRecursive || next.recursive) {
                FragmentHostManager.LifecycleListener listener = next.listener;
            }
        }
    }

    /**
     * savedInstanceState is forwarded unchanged to each ancestor; no step here reads it, so null
     * passes through.
     */
    final void dispatchOnFragmentActivityCreated(Fragment fragment, Bundle savedInstanceState, boolean onlyRecursive) {
        Fragment parent = fragmentManager.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnFragmentActivityCreated(fragment, savedInstanceState, true);
        }
        Iterator<Registration> it = listeners.iterator();
        while (it.hasNext()) {
            Registration next = it.next();
            if (!onlyRecursive || next.recursive) {
                FragmentHostManager.LifecycleListener listener = next.listener;
            }
        }
    }

    /**
     * Resumed and started also carry a Bundle, which each ancestor receives unchanged.
     */
    final void dispatchOnFragmentResumed(Fragment fragment, Bundle savedInstanceState, boolean onlyRecursive) {
        Fragment parent = fragmentManager.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnFragmentResumed(fragment, savedInstanceState, true);
        }
        Iterator<Registration> it = listeners.iterator();
        while (it.hasNext()) {
            Registration next = it.next();
            if (!onlyRecursive || next.recursive) {
                FragmentHostManager.LifecycleListener listener = next.listener;
            }
        }
    }

    final void dispatchOnFragmentStarted(Fragment fragment, Bundle savedInstanceState, boolean onlyRecursive) {
        Fragment parent = fragmentManager.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnFragmentStarted(fragment, savedInstanceState, true);
        }
        Iterator<Registration> it = listeners.iterator();
        while (it.hasNext()) {
            Registration next = it.next();
            if (!onlyRecursive || next.recursive) {
                FragmentHostManager.LifecycleListener listener = next.listener;
            }
        }
    }

    /**
     * Same parent-first order as the others, but here each accepted registration receives
     * onViewCreated, and the view v is carried up the chain to ancestors as well.
     */
    final void dispatchOnFragmentViewCreated(Fragment fragment, View v, Bundle savedInstanceState, boolean onlyRecursive) {
        Fragment parent = fragmentManager.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnFragmentViewCreated(fragment, v, savedInstanceState, true);
        }
        Iterator<Registration> it = listeners.iterator();
        while (it.hasNext()) {
            Registration next = it.next();
            if (!onlyRecursive || next.recursive) {
                // The listener receives this dispatcher's manager, not the manager where the event
                // began, so an ancestor's listener sees its own manager along with the nested
                // fragment and view.
                next.listener.onViewCreated(fragmentManager, fragment, v);
            }
        }
    }

    /**
     * Paused, stopped, view-destroyed and detached take no Bundle and repeat the parent-first
     * walk.
     */
    final void dispatchOnFragmentPaused(Fragment fragment, boolean onlyRecursive) {
        Fragment parent = fragmentManager.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnFragmentPaused(fragment, true);
        }
        Iterator<Registration> it = listeners.iterator();
        while (it.hasNext()) {
            Registration next = it.next();
            if (!onlyRecursive || next.recursive) {
                FragmentHostManager.LifecycleListener listener = next.listener;
            }
        }
    }

    final void dispatchOnFragmentStopped(Fragment fragment, boolean onlyRecursive) {
        Fragment parent = fragmentManager.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnFragmentStopped(fragment, true);
        }
        Iterator<Registration> it = listeners.iterator();
        while (it.hasNext()) {
            Registration next = it.next();
            if (!onlyRecursive || next.recursive) {
                FragmentHostManager.LifecycleListener listener = next.listener;
            }
        }
    }

    final void dispatchOnFragmentViewDestroyed(Fragment fragment, boolean onlyRecursive) {
        Fragment parent = fragmentManager.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnFragmentViewDestroyed(fragment, true);
        }
        Iterator<Registration> it = listeners.iterator();
        while (it.hasNext()) {
            Registration next = it.next();
            if (!onlyRecursive || next.recursive) {
                FragmentHostManager.LifecycleListener listener = next.listener;
            }
        }
    }

    final void dispatchOnFragmentDetached(Fragment fragment, boolean onlyRecursive) {
        Fragment parent = fragmentManager.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnFragmentDetached(fragment, true);
        }
        Iterator<Registration> it = listeners.iterator();
        while (it.hasNext()) {
            Registration next = it.next();
            if (!onlyRecursive || next.recursive) {
                FragmentHostManager.LifecycleListener listener = next.listener;
            }
        }
    }

    /**
     * Unlike the other teardown events, destroyed carries a Bundle, which is forwarded to
     * ancestors like the rest.
     */
    final void dispatchOnFragmentDestroyed(Fragment fragment, Bundle savedInstanceState, boolean onlyRecursive) {
        Fragment parent = fragmentManager.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnFragmentDestroyed(fragment, savedInstanceState, true);
        }
        Iterator<Registration> it = listeners.iterator();
        while (it.hasNext()) {
            Registration next = it.next();
            if (!onlyRecursive || next.recursive) {
                FragmentHostManager.LifecycleListener listener = next.listener;
            }
        }
    }

    final void dispatchOnFragmentPreCreated(Fragment fragment, boolean onlyRecursive) {
        Fragment parent = fragmentManager.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnFragmentPreCreated(fragment, true);
        }
        Iterator<Registration> it = listeners.iterator();
        while (it.hasNext()) {
            Registration next = it.next();
            if (!onlyRecursive || next.recursive) {
                FragmentHostManager.LifecycleListener listener = next.listener;
            }
        }
    }

    final void dispatchOnFragmentCreated(Fragment fragment, boolean onlyRecursive) {
        Fragment parent = fragmentManager.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnFragmentCreated(fragment, true);
        }
        Iterator<Registration> it = listeners.iterator();
        while (it.hasNext()) {
            Registration next = it.next();
            if (!onlyRecursive || next.recursive) {
                FragmentHostManager.LifecycleListener listener = next.listener;
            }
        }
    }

    /**
     * With no parent fragment, the walk covers only this manager's registrations.
     */
    final void dispatchOnFragmentSaved(Fragment fragment, boolean onlyRecursive) {
        Fragment parent = fragmentManager.getParent();
        if (parent != null) {
            parent.getParentFragmentManager().getLifecycleCallbacksDispatcher().dispatchOnFragmentSaved(fragment, true);
        }
        Iterator<Registration> it = listeners.iterator();
        while (it.hasNext()) {
            Registration next = it.next();
            if (!onlyRecursive || next.recursive) {
                FragmentHostManager.LifecycleListener listener = next.listener;
            }
        }
    }

    /**
     * Pairs a listener with its recursive flag; both fields are final, so a registration's scope
     * can't change after register.
     */
    public static final class Registration {
        public final FragmentHostManager.LifecycleListener listener;
        final boolean recursive;

        /**
         * Package-private, so registrations come only from register or from code in this package.
         */
        Registration(FragmentHostManager.LifecycleListener listener, boolean recursive) {
            this.listener = listener;
            this.recursive = recursive;
        }
    }
}
