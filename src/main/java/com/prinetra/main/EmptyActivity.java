/*
 * Sets the popup push layout and finishes itself on its first resume, so it leaves no screen
 * behind.
 */
package com.prinetra.main;

import android.app.Activity;
import android.os.Bundle;

import app.resource.LayoutIds;

public class EmptyActivity extends Activity {
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.popuppush_activity);
    }

    public void onResume() {
        super.onResume();
        finish();
    }
}
