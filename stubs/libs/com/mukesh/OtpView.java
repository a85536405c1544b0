/*
 * Stand-in for OtpView (com.mukesh), written for this project: an EditText limited to
 * itemCount characters that tells its listener once that many are typed. itemCount comes from
 * an "itemCount" attribute in the layout (else android:maxLength, else 4).
 */
package com.mukesh;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * This stub is a plain EditText, unlike OtpView, which draws a separate box for each item.
 */
public class OtpView extends EditText {

    private final int itemCount;
    private OnOtpCompletionListener listener;

    public OtpView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int count = 4;
        int maxLength = -1;
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("itemCount".equals(attrs.getAttributeName(i))) {
                count = attrs.getAttributeIntValue(i, count);
                maxLength = -1;
                break;
            }
            if ("maxLength".equals(attrs.getAttributeName(i))) {
                maxLength = attrs.getAttributeIntValue(i, -1);
            }
        }
        itemCount = maxLength > 0 ? maxLength : count;
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(itemCount)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (listener != null && s.length() == itemCount) {
                    listener.onOtpCompleted(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOtpCompletionListener(OnOtpCompletionListener listener) {
        this.listener = listener;
    }
}
