// Replacement for outside code (com.gerp83 BaseButton): the app's Button.
package com.gerp83.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class BaseButton extends Button {

    public BaseButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
