/*
 * Shows one of two bundled HTML pages, chosen by the integer extra "content". A value of 1 gives
 * the settings_line1 title and szabalyok.html, and any other value gives settings_line4 and
 * impresszum.html. The file is read from assets line by line into a string and handed to the
 * WebView as UTF-8. Without the extra, content stays -1, the title falls back to settings_line4
 * and no page is loaded.
 */
package com.milavel.kefe.activity;

import android.content.res.AssetManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import com.milavel.kefe.R;
import com.gerp83.lazyfinder.LazyFinder;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class WebViewActivity extends AppCompatActivity {

    private Toolbar toolbar = null;
    private WebView webView = null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        LazyFinder.findAll(this);

        int content = -1;

        if (getIntent() != null) {
            if (getIntent().hasExtra("content")) {
                content = getIntent().getIntExtra("content", -1);
            }
        }

        toolbar.setTitle(getString(content == 1 ? R.string.settings_line1 : R.string.settings_line4));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // The up arrow is tinted green in place and set back on the toolbar; if the toolbar has no
        // navigation icon, null is passed back.
        Drawable icon = toolbar.getNavigationIcon();
        if (icon != null) {
            icon.setColorFilter(ContextCompat.getColor(this, R.color.kefe_green), PorterDuff.Mode.SRC_IN);
        }
        toolbar.setNavigationIcon(icon);

        if (content != -1) {
            try {
                AssetManager assetManager = getAssets();
                InputStream inputStream = assetManager.open(content == 1 ? "szabalyok.html" : "impresszum.html");

                // The reader decodes with the platform default charset, and because readLine
                // strips line endings, '\n' is appended to keep the markup's line breaks.
                BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder total = new StringBuilder();
                String line;
                while ((line = r.readLine()) != null) {
                    total.append(line).append('\n');
                }
                r.close();

                webView.getSettings().setDefaultTextEncodingName("UTF-8");

                // With a null base URL, relative links and resources in the page do not resolve
                // against the assets folder.
                webView.loadDataWithBaseURL(null, total.toString(), "text/html; charset=UTF-8", "UTF-8", null);

            } catch (Throwable e) {
                // Any read error is only printed, which leaves the WebView empty.
                e.printStackTrace();
            }
        }
    }
}
