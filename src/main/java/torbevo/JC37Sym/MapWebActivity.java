/*
 * Shows one web page under a heading in a WebView. pageName and pageUrl supply the two and are
 * package-private, so a subclass such as SettingClassActivity can read other sources. Every link
 * followed in the page loads in the same WebView.
 */
package torbevo.JC37Sym;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * Shows the page of a session's resource link or a survey: heading from extra "name", page from
 * extra "mapUrl". Links open inside the page; the back button closes it.
 */
public class MapWebActivity extends Activity 
{
	public static boolean Ismap;

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.exb_webview_layout);

		TextView heading = (TextView) findViewById(R.id.exb_webview_heading);
		heading.setText(pageName());

		WebView webView = (WebView) findViewById(R.id.exb_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient()
		{
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url)
			{
				// Loading the URL here and returning true keeps every link in this WebView instead
				// of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
		webView.loadUrl(pageUrl());

		findViewById(R.id.exb_webview__back_btn).setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				finish();
			}
		});
	}

	String pageName() 
	{
		// Null when the intent has no such extra; the heading then shows nothing.
		return getIntent().getStringExtra("name");
	}

	String pageUrl() 
	{
		return getIntent().getStringExtra("mapUrl");
	}
}
