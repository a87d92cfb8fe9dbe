/*
 * Shows a title-less dialog whose subclass supplies the content view and wires it up. The window
 * then gets a transparent background and a width that is a fraction of the screen width. onCreate
 * reads the ratio once, so setWidthRatio must be called before the dialog is first shown.
 */
package com.ec.ke.shen;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

/**
 * A dialog with no title bar that builds its content when first shown (createContentView, then
 * initViews) and takes widthRatio of the screen width.
 */
public abstract class BaseDialog extends Dialog {
    /**
     * Fraction of the screen width the window takes; 1 fills the width.
     */
    private float widthRatio = 1f;

    public BaseDialog(Context context) {
        super(context);
    }

    public void setWidthRatio(float widthRatio) {
        this.widthRatio = widthRatio;
    }

    public abstract View createContentView();

    public abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requested before setContentView, because Android rejects window features once content
        // has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(createContentView());
        // Runs after setContentView so the subclass can find the views it just supplied.
        initViews();
        Window window = getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        // Example: a 1080 px wide screen and a ratio of 0.8 give an 864 px wide window; the height
        // follows the content.
        window.setLayout((int) (screenWidth * widthRatio), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
