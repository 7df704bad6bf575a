/*
 * Receives smooth and white values, plus when an edit starts and completes.
 */
package com.vellalia.stickers.snappy.face.filter.Interface;

public interface SmoothImageFragmentListener {
    void onSmoothChanged(float smooth);
    void onWhiteChanged(float white);
    void onEditStarted();
    void OnEditCompleted();
}
