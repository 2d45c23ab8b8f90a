/*
 * Full-screen confirm/cancel dialog. The constructor builds the window and wires every click path,
 * and the chainable setters then change the title and button labels. Confirm dismisses the dialog
 * and calls onConfirm, and a tap on the backdrop container dismisses it and calls onCancel. The
 * cancel button and the back key cancel the dialog without calling the listener.
 */
package com.valderen.teacher.module.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valderen.teacher.R;

public class CustomDialog extends Dialog {

    private TextView mTitle;
    private TextView tvCancel;
    private TextView tvConfirm;

    private OnDialogButtonClickListener mListener;

    public CustomDialog(Context context) {
        super(context);
        setupViews();
    }

    public CustomDialog(Context context, int themeResId) {
        super(context, themeResId);
        setupViews();
    }

    protected CustomDialog(Context context, boolean cancelable, OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        setupViews();
    }

    private void setupViews() {
        // requestFeature has to run before setContentView, because Android rejects feature
        // requests once content has been added.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.custom_dialog);
        // Copies the current window attributes and overrides only width and height, so the window
        // covers the screen and its translucent background acts as the backdrop.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window dialogWindow = getWindow();
        lp.copyFrom(dialogWindow.getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        dialogWindow.setBackgroundDrawableResource(R.color.black_transparency_20);
        mTitle = (TextView) this.findViewById(R.id.tv_title);
        tvCancel = (TextView) this.findViewById(R.id.tv_cancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses and then cancels, so any OnCancelListener registered on the Dialog
                // runs; mListener.onCancel is not called on this path.
                CustomDialog.this.dismiss();
                CustomDialog.this.cancel();
            }
        });
        tvConfirm = (TextView) this.findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.this.dismiss();
                if (mListener != null) {
                    mListener.onConfirm();
                }
            }
        });
        this.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    CustomDialog.this.cancel();
                }
                // Returning false leaves the back key to the Dialog's default handling as well.
                return false;
            }
        });

        // Giving the content area a click listener makes it clickable, so taps inside it are
        // consumed here instead of reaching the container listener below, which would close the
        // dialog.
        findViewById(R.id.layout_context).setOnClickListener(v -> {
            // swallow clicks inside the content area
        });

        findViewById(R.id.container).setOnClickListener(v -> {
            dismiss();
            if (mListener != null) {
                mListener.onCancel();
            }
        });
        setCanceledOnTouchOutside(true);
    }

    public interface OnDialogButtonClickListener {
        void onConfirm();

        void onCancel();
    }

    public CustomDialog setOnDialogButtonClickListener(OnDialogButtonClickListener listener) {
        this.mListener = listener;
        return this;
    }

    /**
     * This overloads Dialog.setTitle with a String parameter. A call with a CharSequence argument
     * resolves to the Dialog method instead, which does not touch mTitle and returns nothing.
     */
    public CustomDialog setTitle(String text) {
        mTitle.setText(text);
        return this;
    }

    public CustomDialog setConfirmText(String text) {
        tvConfirm.setText(text);
        return this;
    }

    public CustomDialog setCancelText(String text) {
        tvCancel.setText(text);
        return this;
    }
}
