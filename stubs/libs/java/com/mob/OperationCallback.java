// Stand-in for MobSDK's OperationCallback (com.mob).
package com.mob;

/** Told when a MobSDK operation has completed; the app passes none. */
public interface OperationCallback<T> {
}
