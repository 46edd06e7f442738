// Replacement for outside code (com.gerp83 Dialogs), written from its callers in this app.
package com.gerp83.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class Dialogs {

    public interface ButtonListener {
        void onPositive();

        void onNegative();

        void onNeutral();
    }

    private String text;
    private boolean cancelAble = true;
    private String positive;
    private String negative;
    private String neutral;
    private ButtonListener listener;

    public static Dialogs create() {
        return new Dialogs();
    }

    public Dialogs setText(String text) {
        this.text = text;
        return this;
    }

    public Dialogs setCancelAble(boolean cancelAble) {
        this.cancelAble = cancelAble;
        return this;
    }

    public Dialogs setButtonTextPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public Dialogs setButtonTextNegative(String negative) {
        this.negative = negative;
        return this;
    }

    public Dialogs setButtonTextNeutral(String neutral) {
        this.neutral = neutral;
        return this;
    }

    public Dialogs setButtonListener(ButtonListener listener) {
        this.listener = listener;
        return this;
    }

    public void showDialog(Activity activity) {
        DialogInterface.OnClickListener onClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (listener == null) {
                    return;
                }
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    listener.onPositive();
                } else if (which == DialogInterface.BUTTON_NEGATIVE) {
                    listener.onNegative();
                } else {
                    listener.onNeutral();
                }
            }
        };
        new AlertDialog.Builder(activity).setMessage(text).setCancelable(cancelAble)
                .setPositiveButton(positive, onClick).setNegativeButton(negative, onClick)
                .setNeutralButton(neutral, onClick).show();
    }

}
