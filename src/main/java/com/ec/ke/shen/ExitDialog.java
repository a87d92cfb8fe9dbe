/*
 * Builds an exit-confirmation dialog in code, with a title bar and close icon, a message, and
 * confirm and cancel buttons. createContentView assembles the view tree, and initViews then
 * applies the public style fields, so fields changed after initViews runs only show if it runs
 * again. Clicks go to the cancel, close and confirm click listeners, and the back key also calls
 * cancelListener. showIfActive and dismissIfActive act only while the owning context is an
 * Activity that is not finishing.
 */
package com.ec.ke.shen;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ExitDialog extends BaseDialog {

    /**
     * Used to build every view, for dpToPx, and for the alive check; unless it is an Activity,
     * showIfActive never shows the dialog.
     */
    private Context context;

    //main container in the dialog
    private LinearLayout container;
    //1.title and close button area
    private RelativeLayout rootLayout;

    /**
     * Centres messageView and sits between the title divider and messageDivider.
     */
    private RelativeLayout messageContainer;
    private MarqueeTextView titleView;
    public String title;
    public float titleTextSize = 17f;
    public int titleColor = Color.parseColor("#575757");
    public int titleBackgroundColor = Color.parseColor("#e4e4e4");
    public boolean titleVisible = true;
    private ImageView closeIcon;
    //2.message area
    private TextView messageView;
    public String message = "确认退出游戏？";
    public float messageTextSize = 22f;
    public int messageTextColor = Color.parseColor("#707070");

    //3.buttons area
    private LinearLayout buttonLayout;
    private TextView confirmButton;
    /**
     * Only 1 or 2 are accepted by setButtonNumber. With 1, initViews hides the cancel button.
     */
    public int buttonNumber = 2;
    public String confirmText = DEFAULT_CONFIRM_TEXT;
    public float confirmTextSize = 17f;
    public int confirmTextColor = Color.parseColor(DEFAULT_WHITE_COLOR);
    public int confirmBackgroundColor = Color.parseColor("#369bff");
    private TextView cancelButton;
    public String cancelText = DEFAULT_CANCEL_TEXT;
    public float cancelTextSize = 17f;
    public int cancelTextColor = Color.parseColor("#383838");
    public int cancelBackgroundColor = Color.parseColor("#edf6ff");
    public int cancelBorderColor = Color.parseColor("#E3E3E3");

    //background color of the dialog, rounded corner
    public int dialogBackgroundColor = Color.parseColor(DEFAULT_WHITE_COLOR);
    /**
     * In dp; initViews converts it with dpToPx for the dialog background and the cancel button's
     * border.
     */
    public float cornerRadius = 10f;

    //line colors and thickness
    private View buttonDivider;
    public int borderColor = Color.parseColor("#d9d9d9");
    public int dividerColor = Color.parseColor("#d6d6d6");
    /**
     * In dp. For example, 1f at density 3.0 gives 1 * 3 + 0.5 = 3.5, which truncates to 3 px.
     */
    public float dividerHeight = 1f;
    /**
     * Colours both buttonDivider and messageDivider.
     */
    public int lineColor = Color.parseColor("#DCDCDC");
    private View divider;
    private View messageDivider;

    private static final String DEFAULT_TITLE = "游戏 退出";
    private static final String DEFAULT_CANCEL_TEXT = "取消";
    private static final String DEFAULT_CONFIRM_TEXT = "确定";
    private static final String DEFAULT_WHITE_COLOR = "#ffffff";

    private static final int DEFAULT_PADDING_DP = 10;

    /**
     * Both stay null until set. The setters ignore null, so a listener that has been set cannot be
     * cleared through them.
     */
    ExitAction confirmListener = null;
    ExitAction cancelListener = null;

    public ExitDialog(Context context) {
        super(context);
        this.context = context;
        // On tablets, as judged by DialogDrawables.isTablet, the dialog takes half the width;
        // elsewhere it takes 88%.
        setWidthRatio(DialogDrawables.isTablet(context) ? 0.5f : 0.88f);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        rootLayout = new RelativeLayout(context);

        messageContainer = new RelativeLayout(context);
        titleView = new MarqueeTextView(context);
        titleView.setGravity(Gravity.CENTER);
        closeIcon = new ImageView(context);

        messageView = new TextView(context);

        messageDivider = new View(context);

        buttonLayout = new LinearLayout(context);
        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);
        confirmButton = new TextView(context);
        cancelButton = new TextView(context);
        confirmButton.setGravity(Gravity.CENTER);
        cancelButton.setGravity(Gravity.CENTER);
    }

    /**
     * Does nothing when the context is not an Activity or that Activity is finishing.
     */
    final void dismissIfActive() {
        if (isActivityAlive()) {
            this.dismiss();
        }
    }

    private boolean isActivityAlive() {
        // Any context that is not an Activity gives false.
        return this.context != null && (this.context instanceof Activity) && !((Activity) this.context).isFinishing();
    }

    public void setButtonNumber(int num) {
        // For example, 0 or 3 throws IllegalStateException and leaves buttonNumber unchanged.
        if (num < 1 || num > 2) {
            throw new IllegalStateException("mButtonNumber is [1,2]!");
        }
        this.buttonNumber = num;
    }

    public void setConfirmListener(ExitAction confirmListener) {
        if (confirmListener != null) {
            this.confirmListener = confirmListener;
        }
    }

    @Override
    public View createContentView() {
        //Title
        LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleView.setLayoutParams(titleParams);
        titleView.setGravity(Gravity.CENTER);
        // Children stack vertically in the order they are added: title, divider, message area,
        // messageDivider, then the button row.
        container.addView(titleView);


        // divider and buttonDivider are created here and not in the constructor. initViews uses
        // both, so it must run after createContentView, or it throws NullPointerException.
        divider = new View(context);
        container.addView(divider);

        //Message
        container.setGravity(Gravity.CENTER);

        messageView.setId(2);
        RelativeLayout.LayoutParams messageParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        messageParams.addRule(RelativeLayout.CENTER_VERTICAL);
        messageParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        messageContainer.addView(messageView, messageParams);
        container.addView(messageContainer);

        messageDivider.setId(3);
        // Exactly 1 pixel high at any density, unlike the title divider, which uses
        // dpToPx(dividerHeight).
        LinearLayout.LayoutParams separatorParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
        messageDivider.setLayoutParams(separatorParams);
        container.addView(messageDivider, separatorParams);

        //Buttons
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, dpToPx(45), 1);
        // Both buttons get width 0 and weight 1, so they split the row equally around the 1 px
        // buttonDivider.
        confirmButton.setLayoutParams(buttonParams);
        buttonLayout.addView(confirmButton);

        buttonDivider = new View(context);
        buttonDivider.setLayoutParams(new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttonLayout.addView(buttonDivider);

        // The cancel button gets its own params object instead of sharing the confirm button's.
        buttonParams = new LinearLayout.LayoutParams(0, dpToPx(45), 1);
        cancelButton.setLayoutParams(buttonParams);
        buttonLayout.addView(cancelButton);

        buttonLayout.setPadding(dpToPx(15), dpToPx(DEFAULT_PADDING_DP), dpToPx(15), dpToPx(DEFAULT_PADDING_DP));
        container.addView(buttonLayout);

        // closeIcon is added after container, so the RelativeLayout draws it on top, pinned to the
        // top-right corner over the title bar.
        rootLayout.addView(container);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        rootLayout.addView(closeIcon, closeParams);

        return rootLayout;
    }

    public void setCancelListener(ExitAction cancelListener) {
        if (cancelListener != null) {
            this.cancelListener = cancelListener;
        }
    }

    public void setDimBehind(boolean dimBehind) {
        if (dimBehind) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating. For example, 45 dp at density
     * 2.75 gives 123.75 + 0.5 = 124.25, which becomes 124.
     */
    public int dpToPx(float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void initViews() {
        //1.title, close button
        titleView.setVisibility(titleVisible ? View.VISIBLE : View.GONE);
        titleView.setMinHeight(dpToPx(45));
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setPadding(dpToPx(DEFAULT_PADDING_DP), dpToPx(DEFAULT_PADDING_DP), dpToPx(30), dpToPx(DEFAULT_PADDING_DP));//Make room for close
        titleView.setText(title == null ? DEFAULT_TITLE : title);
        titleView.setTextColor(this.titleColor);
        titleView.setSingleLine(true);
        // Single-line text, focus and MARQUEE ellipsizing together let a title too long for the
        // bar scroll instead of being cut off.
        titleView.setFocusable(true);
        titleView.setFocusableInTouchMode(true);
        titleView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, titleTextSize);
        //Round corner
        titleView.setBackgroundDrawable(DialogDrawables.roundedDrawable(titleBackgroundColor, new float[]{20, 20, 20, 20, 0, 0, 0, 0}));

        divider.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(dividerHeight)));
        divider.setBackgroundColor(dividerColor);
        divider.setVisibility(titleVisible ? View.VISIBLE : View.GONE);

        //2.Message
        messageView.setMinHeight(dpToPx(30));
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, messageTextSize);
        messageView.setTextColor(messageTextColor);
        messageView.setPadding(dpToPx(15), dpToPx(DEFAULT_PADDING_DP), dpToPx(15), dpToPx(DEFAULT_PADDING_DP));
        messageView.setText(message);
        buttonDivider.setBackgroundColor(lineColor);
        messageDivider.setBackgroundColor(lineColor);

        //3.Button area
        confirmButton.setText(confirmText);
        confirmButton.setTextColor(confirmTextColor);
        confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, confirmTextSize);
        cancelButton.setText(cancelText);
        cancelButton.setTextColor(cancelTextColor);
        cancelButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, cancelTextSize);
        // With one button, only cancel is hidden and confirm stays.
        if (1 == buttonNumber) {
            cancelButton.setVisibility(View.GONE);
        }

        //4. Listeners
        cancelButton.setOnClickListener(new CancelClickListener(this));
        closeIcon.setOnClickListener(new CloseClickListener(this));
        confirmButton.setOnClickListener(new ConfirmClickListener(this));

        //5. Colors
        float pixels = dpToPx(cornerRadius);
        rootLayout.setBackgroundDrawable(DialogDrawables.roundedDrawable(this.dialogBackgroundColor, pixels));
        confirmButton.setBackgroundDrawable(DialogDrawables.roundedDrawable(this.confirmBackgroundColor, new float[]{4, 4, 4, 4, 4, 4, 4, 4}));
        cancelButton.setBackgroundDrawable(
                DialogDrawables.borderedDrawable(pixels, this.cancelBackgroundColor, this.cancelBorderColor, 1));
    }

    public void showIfActive() {
        if (isActivityAlive()) {
            this.show();
        }
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, and then cancelListener, so the back key reports
        // the same as cancel.
        super.onBackPressed();
        if (cancelListener != null) {
            cancelListener.onExit();
        }
    }

}
