/*
 * Callbacks for a version check; every method does nothing by default.
 */
package com.ixlaria.common.versionupdater;

public abstract class AppVersionResultHandler<T> {
    public void onUpdate(T dto) {
    }

    public void onNewest() {
    }

    public void onNoPrompt(T dto) {
    }
}
