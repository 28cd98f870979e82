/*
 * Shows one web page, whose URL is given at construction, in a WebView with JavaScript on and file
 * access off. Only URLs starting with "http", which includes "https", are loaded. Anything else
 * leaves the view blank.
 */
package com.belnolio.mvp.view;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.callback.DetailView2;
import app.presenter.BaseHolderPresenter;

import com.belnolio.R;
import com.belnolio.common.CommonUtils2;
import com.belnolio.mvp.base.BaseMessageView;

public class WebPageView extends BaseMessageView implements DetailView2 {
    private Activity activity;
    private WebView webView;
    private View rootView;
    private String url;

    public WebPageView(Context context, String url) {
        super(context);
        this.activity = (Activity) context;
        this.url = url;
    }

    private void initWebView() {
        webView = (WebView) rootView.findViewById(R.id.web_page_content);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);//禁止访问本地文件
        // A plain WebViewClient keeps link navigation inside this WebView instead of passing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        if (!CommonUtils2.isNullOrEmpty((CharSequence) url) && url.startsWith("http")) {
            webView.loadUrl(url);
        }
    }

    public View createView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.base_content_web, null);
        initWebView();
        return rootView;
    }

    /**
     * Does nothing, because this view has no presenter logic.
     */
    public void setPresenter(BaseHolderPresenter presenter) {
    }
}
