/*
 * The constructor builds the layout and sets it as content, so every setter works before or after
 * show. Each tip or percent change rebuilds the single line through updateText. The tip index
 * grows with the percent and is clamped to the last tip.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Full-screen launch cover: a coloured background with one line near the bottom that shows the
 * current tip and the loading percent. With several tips, the tip moves on as the percent grows.
 */
public class SplashDialog extends Dialog {
    final FrameLayout mLayout;
    final TextView mText;
    /**
     * Empty by default, so the updateText call in the constructor shows only "0%".
     */
    private String[] mTips = new String[0];
    private int mPercent = 0;

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        // The back key does not close it; it stays until dismissSplash or dismiss is called.
        setCancelable(false);
        mLayout = new FrameLayout(context);
        mLayout.setBackgroundColor(Color.WHITE);
        mText = new TextView(context);
        mText.setTextColor(Color.BLACK);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // 60 raw pixels, not scaled by screen density.
        lp.bottomMargin = 60;
        mLayout.addView(mText, lp);
        setContentView(mLayout);
        updateText();
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        dismiss();
    }

    public void setFontColor(int color) {
        mText.setTextColor(color);
    }

    public void setTips(String[] tips) {
        mTips = tips;
        updateText();
    }

    public void setBackgroundColor(int color) {
        mLayout.setBackgroundColor(color);
    }

    public void setPercent(int percent) {
        mPercent = percent;
        updateText();
    }

    public void showTextInfo(boolean show) {
        mText.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void updateText() {
        // The index is percent times tip count over 100, clamped to the last tip. With 3 tips, 50%
        // gives 150/100 = 1, so the second tip shows. 100% gives 3, clamped to 2. No tips gives
        // just "50%".
        String tip = mTips.length == 0 ? "" : mTips[Math.min(mTips.length - 1, mPercent * mTips.length / 100)] + " ";
        mText.setText(tip + mPercent + "%");
    }
}
