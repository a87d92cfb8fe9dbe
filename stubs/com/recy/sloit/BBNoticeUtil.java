/* Replacement for the notice plug-in's library: shows the notice dialog for real. */
package com.recy.sloit;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.text.TextUtils;

/**
 * A dialog with the notice's title, content and confirm button. The button closes the dialog and,
 * when isExitGame, ends the activity. With isOnlyOne a notice (same title and content) is shown
 * once only; that it was shown is remembered in SharedPreferences.
 */
public class BBNoticeUtil {
    private static final String SP_NAME = "bb_notice";

    public static void showDialog(final Activity activity, String title, String content, final boolean isExitGame,
                                  boolean isOnlyOne, String confirm) {
        if (activity == null || activity.isFinishing()) return;
        if (isOnlyOne) {
            SharedPreferences sp = activity.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            String key = "shown_" + (title + "\n" + content).hashCode();
            if (sp.getBoolean(key, false)) return;
            sp.edit().putBoolean(key, true).apply();
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(content)
                .setCancelable(false)
                .setPositiveButton(TextUtils.isEmpty(confirm) ? "确定" : confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (isExitGame) activity.finish();
                    }
                })
                .show();
    }
}
