/*
 * Loads the url extra in a full-screen WebView and shows the title extra in the action bar; the up
 * arrow closes the screen.
 */
package com.norrevan.food.ui;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * A web page, with its title in the action bar.
 */
public class ChromeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        // With a WebViewClient set, followed links load inside this WebView instead of handing off
        // to a browser app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes the screen directly rather than stepping back through the page history.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
