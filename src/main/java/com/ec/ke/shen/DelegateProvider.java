package com.ec.ke.shen;

import android.content.Context;

import com.ec.union.ecu.spg.intface.ITargetDelegate;
import com.ec.union.ecu.spg.tool.LogTool;

/**
 * The channel adapter, looked up by class name once and shared afterwards; null when the channel
 * adapter is not in the build.
 */
public class DelegateProvider {
    private static final String DELEGATE_CLASS = "com.ec.adap.PayAgent";
    private static ITargetDelegate delegate;
    private static boolean loaded;

    public static synchronized ITargetDelegate getDelegate(Context context) {
        if (!loaded) {
            loaded = true;
            try {
                delegate = (ITargetDelegate) Class.forName(DELEGATE_CLASS).newInstance();
            } catch (Throwable t) {
                LogTool.i("Channel SDK adapter not found: " + t);
            }
        }
        return delegate;
    }
}
