/*
 * Base ViewProvider in which every object getter throws MessageTypeException and every boolean
 * query answers false, so a subclass overrides only the members it supports.
 */
package o;

import org.msgpack.MessageTypeException;

abstract class AbstractFlowDefaults implements ViewProvider {
    /**
     * A subclass that leaves a getter unoverridden makes callers fail with MessageTypeException
     * instead of receiving null.
     */
    @Override
    public ContentViewOverlay getOverlay() { throw new MessageTypeException(); }

    @Override
    public Frame getFrame() { throw new MessageTypeException(); }

    @Override
    public ResourceOverride getResourceOverride() { throw new MessageTypeException(); }

    @Override
    public DisplayResult getDisplayResult() { throw new MessageTypeException(); }

    @Override
    public ThumbDrawable getThumbDrawable() { throw new MessageTypeException(); }

    @Override
    public Anchor getAnchor() { throw new MessageTypeException(); }

    /**
     * With no overrides, a subclass reports itself as disabled, not ready, not running, detached,
     * not closed, inactive and invisible.
     */
    @Override
    public boolean isEnabled() { return false; }

    @Override
    public boolean isReady() { return false; }

    @Override
    public boolean isRunning() { return false; }

    @Override
    public boolean isAttached() { return false; }

    @Override
    public boolean isClosed() { return false; }

    @Override
    public boolean isActive() { return false; }

    @Override
    public boolean isVisible() { return false; }
}
