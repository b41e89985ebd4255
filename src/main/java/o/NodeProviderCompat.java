/*
 * Bridges Android's AccessibilityNodeProvider callbacks to overridable methods that work with
 * NodeInfo wrappers. The no-argument constructor builds an ExtraDataProvider bound to this object.
 * Each framework callback on that provider calls the matching method here and unwraps any NodeInfo
 * results, while extra-data requests wrap the framework node before reaching dispatchExtraData.
 * The base hooks return null or false and do nothing, so a subclass overrides the ones it
 * supports.
 */
package o;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.ArrayList;
import java.util.List;

public class NodeProviderCompat {
    /**
     * Holds either the ExtraDataProvider built by the default constructor or the object handed to
     * the other constructor; getProvider returns it untyped.
     */
    private final Object mProvider;

    public NodeProviderCompat() {
        this.mProvider = new ExtraDataProvider(this);
    }

    public NodeProviderCompat(Object obj) {
        this.mProvider = obj;
    }

    public Object getProvider() {
        return this.mProvider;
    }

    /**
     * A null return from this, createNodeInfo or findTextInfos is passed back to the framework as
     * null without any unwrapping.
     */
    public NodeInfo findFocusInfo(int i) {
        return null;
    }

    public List<NodeInfo> findTextInfos(String str, int i) {
        return null;
    }

    public NodeInfo createNodeInfo(int i) {
        return null;
    }

    public void dispatchExtraData(int i, NodeInfo nodeInfo, String str, Bundle bundle) {
    }

    public boolean performNodeAction(int i, int i2, Bundle bundle) {
        return false;
    }

    static class BaseProvider extends AccessibilityNodeProvider {
        final NodeProviderCompat mCompat;

        BaseProvider(NodeProviderCompat nodeProviderCompat) {
            this.mCompat = nodeProviderCompat;
        }

        @Override
        public AccessibilityNodeInfo createAccessibilityNodeInfo(int i) {
            NodeInfo createNodeInfo = this.mCompat.createNodeInfo(i);
            if (createNodeInfo == null) {
                return null;
            }
            return createNodeInfo.unwrap();
        }

        @Override
        public List<AccessibilityNodeInfo> findAccessibilityNodeInfosByText(String str, int i) {
            List<NodeInfo> findTextInfos = this.mCompat.findTextInfos(str, i);
            if (findTextInfos == null) {
                return null;
            }
            // Copies into a new list in index order, unwrapping each NodeInfo; a null element
            // would throw here because unwrap is called on it.
            List<AccessibilityNodeInfo> arrayList = new ArrayList<>();
            int size = findTextInfos.size();
            for (int i2 = 0; i2 < size; i2++) {
                arrayList.add(findTextInfos.get(i2).unwrap());
            }
            return arrayList;
        }

        @Override
        public boolean performAction(int i, int i2, Bundle bundle) {
            return this.mCompat.performNodeAction(i, i2, bundle);
        }

        @Override
        public AccessibilityNodeInfo findFocus(int i) {
            NodeInfo findFocusInfo = this.mCompat.findFocusInfo(i);
            if (findFocusInfo == null) {
                return null;
            }
            return findFocusInfo.unwrap();
        }
    }

    static class ExtraDataProvider extends BaseProvider {
        ExtraDataProvider(NodeProviderCompat nodeProviderCompat) {
            super(nodeProviderCompat);
        }

        @Override
        public void addExtraDataToAccessibilityNodeInfo(int i, AccessibilityNodeInfo accessibilityNodeInfo, String str, Bundle bundle) {
            // The framework node goes through NodeInfo.wrap before dispatchExtraData, so overrides
            // receive the compat type rather than AccessibilityNodeInfo.
            this.mCompat.dispatchExtraData(i, NodeInfo.wrap(accessibilityNodeInfo), str, bundle);
        }
    }
}
