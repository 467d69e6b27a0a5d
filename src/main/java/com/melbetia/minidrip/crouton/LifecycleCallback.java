package com.melbetia.minidrip.crouton;

/**
 * A LifecycleCallback can be used to execute certain actions at specific moments in a
 * {@link Crouton}'s lifecycle.
 */
public interface LifecycleCallback {

    /**
     * This method is invoked when a {@link Crouton} has been displayed. At this point, the
     * {@link View} is visible to the user.
     */
    public void onDisplayed();

    /**
     * This method is invoked when a {@link Crouton} has been removed. At this point, the {@link View} is not visible to
     * the user anymore.
     */
    public void onRemoved();

}
