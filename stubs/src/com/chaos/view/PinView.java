// Stand-in for PinView (com.chaos.view), written for this project: a plain text field instead of
// one drawn as separate boxes. Not the real library.
package com.chaos.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Field for typing a PIN, used from layouts. The layout sets its input type and length.
 */
public class PinView extends EditText {

    public PinView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
