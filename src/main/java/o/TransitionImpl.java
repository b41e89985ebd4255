/*
 * Implements TransitionHelper with the platform android.transition classes, casting each untyped
 * transition argument to Transition or TransitionSet. Some methods combine up to three transitions
 * into sets that play together or in sequence; addTargets and replaceTargets walk nested sets
 * recursively and only change leaf transitions that have no id, name or type filters. Other
 * methods attach listeners or epicenter callbacks that keep the passed lists, views, runnables and
 * rects and read them later, when the transition starts, ends or asks for its epicenter.
 */
package o;

import android.graphics.Rect;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

class TransitionImpl extends TransitionHelper {
    TransitionImpl() {
    }

    @Override // o.TransitionHelper
    public boolean isSupported(Object transition) {
        // null fails the instanceof test, so it is reported as unsupported.
        return transition instanceof Transition;
    }

    @Override // o.TransitionHelper
    public Object cloneTransition(Object transition) {
        // Null yields null instead of failing on the cast.
        if (transition != null) {
            return ((Transition) transition).clone();
        }
        return null;
    }

    @Override // o.TransitionHelper
    public Object wrapInSet(Object transition) {
        if (transition == null) {
            return null;
        }
        // Null input gives null; otherwise the result is a TransitionSet, the type
        // setSharedTargets and swapSharedTargets cast to.
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition((Transition) transition);
        return transitionSet;
    }

    @Override // o.TransitionHelper
    public void setSharedTargets(Object transition, View view, ArrayList<View> sharedViews) {
        TransitionSet transitionSet = (TransitionSet) transition;
        List<View> targets = transitionSet.getTargets();
        // Existing targets are cleared, so afterwards the set targets only what collectTargets
        // gathers from the shared views plus view itself.
        targets.clear();
        int size = sharedViews.size();
        for (int i = 0; i < size; i++) {
            collectTargets(targets, sharedViews.get(i));
        }
        targets.add(view);
        // view is also appended to the caller's sharedViews, changing that list: [a, b] becomes
        // [a, b, view], and addTargets then gives all three to child transitions that have no
        // targets or filters yet.
        sharedViews.add(view);
        addTargets(transitionSet, sharedViews);
    }

    @Override // o.TransitionHelper
    public void setEpicenterFromView(Object transition, final View view) {
        if (view != null) {
            final Rect rect = new Rect();
            // The bounds are captured once here; the callback returns this same snapshot, so later
            // movement of the view is not reflected.
            getViewBounds(view, rect);
            ((Transition) transition).setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override // android.transition.Transition.EpicenterCallback
                public Rect onGetEpicenter(Transition transition) {
                    return rect;
                }
            });
        }
    }

    @Override // o.TransitionHelper
    public void addTargets(Object transitionObject, ArrayList<View> views) {
        Transition transition = (Transition) transitionObject;
        if (transition != null) {
            boolean isSet = transition instanceof TransitionSet;
            int i = 0;
            // A set is not targeted directly; the call recurses into each child so only leaf
            // transitions receive views.
            if (isSet) {
                TransitionSet transitionSet = (TransitionSet) transition;
                int transitionCount = transitionSet.getTransitionCount();
                while (i < transitionCount) {
                    addTargets(transitionSet.getTransitionAt(i), views);
                    i++;
                }
            } else if (!hasTargetFilters(transition) && isNullOrEmpty(transition.getTargets())) {
                int size = views.size();
                while (i < size) {
                    transition.addTarget(views.get(i));
                    i++;
                }
            }
        }
    }

    // True when the transition is restricted by target ids, names or types.
    private static boolean hasTargetFilters(Transition transition) {
        return !isNullOrEmpty(transition.getTargetIds()) || !isNullOrEmpty(transition.getTargetNames()) || !isNullOrEmpty(transition.getTargetTypes());
    }

    @Override // o.TransitionHelper
    public Object mergeTogether(Object first, Object second, Object third) {
        // Null arguments are skipped, so with all three null this returns an empty TransitionSet
        // rather than null; children use the set's default together ordering.
        TransitionSet transitionSet = new TransitionSet();
        if (first != null) {
            transitionSet.addTransition((Transition) first);
        }
        if (second != null) {
            transitionSet.addTransition((Transition) second);
        }
        if (third != null) {
            transitionSet.addTransition((Transition) third);
        }
        return transitionSet;
    }

    @Override // o.TransitionHelper
    public void scheduleHideView(Object transition, View view, final ArrayList<View> shownViews) {
        ((Transition) transition).addListener(new Transition.TransitionListener() {
            @Override // android.transition.Transition.TransitionListener
            public void onTransitionStart(Transition transition) {
                transition.removeListener(this);
                transition.addListener(this);
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionEnd(Transition transition) {
                // The listener removes itself on end, so the visibility change happens once.
                transition.removeListener(this);
                // 8 is View.GONE and 0 is View.VISIBLE: view is hidden and each view in shownViews
                // is shown.
                view.setVisibility(8);
                int size = shownViews.size();
                for (int i = 0; i < size; i++) {
                    ((View) shownViews.get(i)).setVisibility(0);
                }
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionCancel(Transition transition) {
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionPause(Transition transition) {
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionResume(Transition transition) {
            }
        });
    }

    @Override // o.TransitionHelper
    public Object mergeInSequence(Object first, Object second, Object shared) {
        Transition transition = (Transition) first;
        Transition transition2 = (Transition) second;
        Transition transition3 = (Transition) shared;
        if (transition != null && transition2 != null) {
            // Ordering 1 is TransitionSet.ORDERING_SEQUENTIAL, so second starts after first ends;
            // when only one of them is non-null, that one is used alone.
            transition = new TransitionSet().addTransition(transition).addTransition(transition2).setOrdering(1);
        } else if (transition == null) {
            transition = transition2;
        }
        // shared is grouped with that result in a new set that plays them together; with only
        // shared non-null the set holds shared alone, and with all three null the method returns
        // null.
        if (transition3 != null) {
            TransitionSet transitionSet = new TransitionSet();
            if (transition != null) {
                transitionSet.addTransition(transition);
            }
            transitionSet.addTransition(transition3);
            return transitionSet;
        }
        return transition;
    }

    @Override // o.TransitionHelper
    public void beginTransition(ViewGroup viewGroup, Object transition) {
        // Changes made to viewGroup after this call are animated with the given transition.
        TransitionManager.beginDelayedTransition(viewGroup, (Transition) transition);
    }

    @Override // o.TransitionHelper
    public void scheduleTargetRemoval(Object overallTransition, final Object firstTransition, final ArrayList<View> firstViews, final Object secondTransition, final ArrayList<View> secondViews, final Object thirdTransition, final ArrayList<View> thirdViews) {
        ((Transition) overallTransition).addListener(new Transition.TransitionListener() {
            @Override // android.transition.Transition.TransitionListener
            public void onTransitionStart(Transition transition) {
                // At start each non-null transition has its listed views removed as targets;
                // passing null as new targets makes replaceTargets add nothing.
                Object first = firstTransition;
                if (first != null) {
                    TransitionImpl.this.replaceTargets(first, firstViews, null);
                }
                Object second = secondTransition;
                if (second != null) {
                    TransitionImpl.this.replaceTargets(second, secondViews, null);
                }
                Object third = thirdTransition;
                if (third != null) {
                    TransitionImpl.this.replaceTargets(third, thirdViews, null);
                }
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionEnd(Transition transition) {
                transition.removeListener(this);
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionCancel(Transition transition) {
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionPause(Transition transition) {
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionResume(Transition transition) {
            }
        });
    }

    @Override // o.TransitionHelper
    public void setEndListener(Fragment fragment, Object transition, CancellationHandle cancellation, final java.lang.Runnable runnable) {
        ((Transition) transition).addListener(new Transition.TransitionListener() {
            @Override // android.transition.Transition.TransitionListener
            public void onTransitionStart(Transition transition) {
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionEnd(Transition transition) {
                // runnable runs when the transition ends; fragment and cancellation are not read
                // here.
                runnable.run();
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionCancel(Transition transition) {
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionPause(Transition transition) {
            }

            @Override // android.transition.Transition.TransitionListener
            public void onTransitionResume(Transition transition) {
            }
        });
    }

    @Override // o.TransitionHelper
    public void swapSharedTargets(Object transition, ArrayList<View> oldTargets, ArrayList<View> newTargets) {
        TransitionSet transitionSet = (TransitionSet) transition;
        if (transitionSet != null) {
            // The set's own target list becomes exactly newTargets, then each leaf child that
            // targets exactly oldTargets is switched to newTargets.
            transitionSet.getTargets().clear();
            transitionSet.getTargets().addAll(newTargets);
            replaceTargets(transitionSet, oldTargets, newTargets);
        }
    }

    public void replaceTargets(Object transitionObject, ArrayList<View> oldTargets, ArrayList<View> newTargets) {
        Transition transition = (Transition) transitionObject;
        int i = 0;
        if (transition instanceof TransitionSet) {
            TransitionSet transitionSet = (TransitionSet) transition;
            int transitionCount = transitionSet.getTransitionCount();
            while (i < transitionCount) {
                replaceTargets(transitionSet.getTransitionAt(i), oldTargets, newTargets);
                i++;
            }
        } else if (!hasTargetFilters(transition)) {
            List<View> targets = transition.getTargets();
            // A leaf changes only when its targets and oldTargets have equal size and it holds all
            // of oldTargets: targets [a, b] with oldTargets [b, a] and newTargets [c] end as [c],
            // while targets [a, b, c] stay untouched.
            if (targets != null && targets.size() == oldTargets.size()) {
                if (targets.containsAll(oldTargets)) {
                    // newTargets may be null, as scheduleTargetRemoval passes, which only removes
                    // the old targets.
                    int size = newTargets == null ? 0 : newTargets.size();
                    for (int i2 = 0; i2 < size; i2++) {
                        // Adding before removing means the target list is not empty between the
                        // two loops when newTargets has entries.
                        transition.addTarget(newTargets.get(i2));
                    }
                    for (int index = oldTargets.size() - 1; index >= 0; index--) {
                        transition.removeTarget(oldTargets.get(index));
                    }
                }
            }
        }
    }

    @Override // o.TransitionHelper
    public void addTarget(Object transition, View view) {
        // A null transition is ignored.
        if (transition != null) {
            ((Transition) transition).addTarget(view);
        }
    }

    @Override // o.TransitionHelper
    public void setEpicenter(Object transition, final Rect rect) {
        if (transition != null) {
            ((Transition) transition).setEpicenterCallback(new Transition.EpicenterCallback() {
                @Override // android.transition.Transition.EpicenterCallback
                public Rect onGetEpicenter(Transition transition) {
                    Rect epicenter = rect;
                    // The rect is read when the transition asks for its epicenter, so changes made
                    // to it after this call are seen; a null or empty rect yields null.
                    if (epicenter == null || epicenter.isEmpty()) {
                        return null;
                    }
                    return rect;
                }
            });
        }
    }
}
