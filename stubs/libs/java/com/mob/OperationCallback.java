// Stand-in for MobSDK's OperationCallback (com.mob).
package com.mob;

/** Told when a MobSDK operation has completed. */
public interface OperationCallback<T> {
    void onComplete(T data);
}
