/*
 * Opens a page in a WebView that fills the screen, taking the address from the launching intent.
 */
package com.Telreria.RouterCheck.client.android;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.Telreria.RouterCheck.BasicInformation;

/**
 * Shows the page of the "Page" extra: an absolute URL as given, a relative path under the
 * product's website.
 */
public class BlogActivity extends RouterCheckActivity {

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            final String page = getIntent().getStringExtra("Page");
            final WebView webView = new WebView(this);
            // Links open in this screen rather than in a browser.
            webView.setWebViewClient(new WebViewClient());
            // A relative path is appended to the website as it is, so it must start with '/': for
            // example, '/blog' becomes the website followed by '/blog'.
            webView.loadUrl(Uri.parse(page).isAbsolute() ? page : BasicInformation.getWebsiteURL() + page);
            setContentView(webView);
        } catch (final Throwable e) {
            ErrorActivity.showError(this, 1026, e);
        }
    }
}
