/*
 * AppCompat text view that carries an extra integer background color, which this class only stores
 * and returns through its getter and setter.
 */
package com.torletor.nex.nex.Uploader;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;

public class MyCustomTextView extends AppCompatTextView {

    private int mBackgrounColor;

    public MyCustomTextView(Context context) {
        super(context);
    }

    public int getBackgrounColor() {
        return mBackgrounColor;
    }

    public void setBackgrounColor(int mBackgrounColor) {
        this.mBackgrounColor = mBackgrounColor;
    }
}
