/*
 * Quit outcome: either a confirmed quit or a cancel.
 */
package com.ec.union.ecu.spg.intface;

public interface IECQuitResultListener {
    void onQuit();

    void onCancel();
}
