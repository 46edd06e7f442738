/*
 * Shows the settings screen and turns taps on two of its lines into a start of WebViewActivity.
 * Each line passes a number in the int "content" extra: 1 for the rules page and 4 for the
 * imprint, as the settings tests check.
 */
package com.milavel.kefe.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.milavel.kefe.R;
import com.gerp83.lazyfinder.LazyFinder;

public class SettingsActivity extends AppCompatActivity {

    private TextView settingsLine1 = null;
    private TextView settingsLine4 = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // This must come after setContentView, because the views are looked up in the inflated
        // layout. The two TextView fields are assigned nowhere else, so the listener calls below
        // depend on this call filling them.
        LazyFinder.findAll(this);

        settingsLine1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openContent(1);
            }
        });
        settingsLine4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openContent(4);
            }
        });
    }

    /**
     * The number goes through unchanged as the "content" extra, and WebViewActivity chooses its
     * title and page from it.
     */
    private void openContent(int content) {
        startActivity(new Intent(this, WebViewActivity.class).putExtra("content", content));
    }

}
