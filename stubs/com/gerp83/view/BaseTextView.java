// Replacement for outside code (com.gerp83 BaseTextView): the app's TextView.
package com.gerp83.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class BaseTextView extends TextView {

    public BaseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

}
