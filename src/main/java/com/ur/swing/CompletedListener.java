/*
 * A callback asking for an edit to be applied; Template does nothing.
 */
package com.ur.swing;

public interface CompletedListener {
    void requestApply();

    class Template implements CompletedListener {
        @Override
        public void requestApply() {
        }
    }
}
