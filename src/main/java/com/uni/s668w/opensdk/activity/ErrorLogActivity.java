/*
 * Shows every message collected by LogUtil.e as one scrolling text, one message per line.
 */
package com.uni.s668w.opensdk.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ScrollView;
import android.widget.TextView;

import com.s668wan.sdkframework.utils.LogUtil;

/**
 * Shows the lines that LogUtil.e logged.
 */
public class ErrorLogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView textView = new TextView(this);
        // The lines are taken once, when the screen is created. Errors logged while it is open do
        // not appear until it is created again.
        textView.setText(TextUtils.join("\n", LogUtil.getLines()));
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(textView);
        setContentView(scrollView);
    }
}
