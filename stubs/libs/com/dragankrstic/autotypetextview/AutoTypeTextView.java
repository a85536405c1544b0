/*
 * Stand-in for AutoTypeTextView (com.dragankrstic.autotypetextview), written for this project.
 * A TextView that types a text one character at a time; a new text replaces the one being typed.
 */
package com.dragankrstic.autotypetextview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AutoTypeTextView extends TextView {

    private int typingSpeed = 100;
    private String target = "";
    private int typed;

    private final Runnable typeNext = new Runnable() {
        @Override
        public void run() {
            if (typed < target.length()) {
                typed++;
                setText(target.substring(0, typed));
                postDelayed(this, typingSpeed);
            }
        }
    };

    public AutoTypeTextView(Context context) {
        super(context);
    }

    public AutoTypeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTypingSpeed(int millisPerCharacter) {
        this.typingSpeed = millisPerCharacter;
    }

    public void setTextAutoTyping(String text) {
        removeCallbacks(typeNext);
        target = text == null ? "" : text;
        typed = 0;
        setText("");
        postDelayed(typeNext, typingSpeed);
    }
}
