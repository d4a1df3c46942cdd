package BMA_CO.Layer;

import BMA_CO.Util.BmaPageOption;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import taltemex.cont.dibo_eng.ContainerActivity;
import taltemex.cont.dibo_eng.R;

/** The web view overlay: shows url (the notice's link) with a close button. */
public class CustomWebView extends FrameLayout {
	/** The page the next web view opens. */
	public static String url = "";
	public final WebView web;

	public CustomWebView(Context context) {
		super(context);
		web = new WebView(context);
		web.setWebViewClient(new WebViewClient());
		web.loadUrl(url);
		addView(web);
		Button close = new Button(context);
		close.setText(R.string.close);
		close.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				BmaPageOption.getinstance().shareActivity.mainHandler.sendEmptyMessage(ContainerActivity.SELET_REMOVE_WEBVIEW);
			}
		});
		addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
	}

	/** Stops the page; the overlay is being closed. */
	public void onBackPressed() {
		web.stopLoading();
		web.destroy();
	}
}
