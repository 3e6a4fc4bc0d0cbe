/*
 * Displays a web page from the REDIRECT_URI intent extra in a full-screen WebView, in one of two
 * modes chosen by the inapp_like_browser_view extra, which defaults to true. In toolbar mode,
 * onCreate first builds back and forward buttons and an editable URL field, and configureWebView
 * then lays them out in a row above the page. In the other mode it builds a single close button,
 * which configureWebView lays over the page. The widgets must exist before configureWebView runs,
 * because that method only sizes and places them. Navigation and closing go through listener
 * objects that receive this activity, and the static getters expose its WebView and URL field to
 * other classes.
 */
package pl.zenteno.android.smartpush;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import unnamed.BannerResources;
import unnamed.DrawableCache;
import unnamed.BackClickListener;
import unnamed.CloseClickListener;
import unnamed.ForwardClickListener;
import unnamed.ProgressChromeClient;
import unnamed.UrlKeyListener;
import unnamed.UrlWebViewClient;

public class InAppWebView extends Activity {
	/**
	 * Side length of each toolbar or close button in dp, set to 40 in onCreate and converted to
	 * pixels with density.
	 */
	private int buttonSize;
	/**
	 * Display scale factor read in onCreate. Pixels are dp * density + 0.5, truncated, so 40 dp at
	 * density 1.5 gives 60 px and at density 2 gives 80 px.
	 */
	private float density;
	private EditText urlField;
	private ImageView prevButton, nextButton, closeButton;
	private RelativeLayout layout;
	/**
	 * True for the toolbar layout and false for the page-plus-close-button layout; it is read once
	 * in onCreate and used by every later setup step.
	 */
	private boolean inAppView;	
	
	public static EditText getUrlField(InAppWebView context) {
		return context.urlField;
	}
	
	private WebView webView;
	/**
	 * Source of optional replacement button images. Each button uses the bundled resource when the
	 * cache has no drawable for its key.
	 */
	private DrawableCache buttonIcons;
	
	/**
	 * Runs only in the non-toolbar mode; the button is created here but sized and added to the
	 * window later, in configureWebView.
	 */
	private void setupCloseButton() {
		closeButton = new ImageView(getApplicationContext());
		if (buttonIcons.hasDrawable(-29)) {
			closeButton.setImageDrawable(buttonIcons
					.getDrawable(-29));
		} else {
			closeButton.setImageResource(BannerResources.close_button);
		}
		closeButton.setOnClickListener(new CloseClickListener(this));
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	private void configureWebView(Intent intent){
		webView = new WebView(this);		
		webView.setSelected(true);
		// 5 dp in pixels, used as the padding of every widget, for example 10 px at density 2.
		int padding = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
		// In toolbar mode a black RelativeLayout becomes the content so the widgets can be placed
		// relative to each other; otherwise the WebView itself is the whole content.
		if(inAppView){			
			layout = new RelativeLayout(getApplicationContext());
			LayoutParams rootParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			layout.setBackgroundResource(android.R.color.black);
			setContentView(layout, rootParams);
		}else{
			setContentView(webView);
		}
		// The row is chained left to right: back at the top-left corner, forward to its right, and
		// the URL field filling the remaining width. The ids 200, 201 and 202 exist so the
		// RIGHT_OF and BELOW rules can refer to these views.
		if(inAppView){
			RelativeLayout.LayoutParams prevButtonParams = new RelativeLayout.LayoutParams(
					(int) (buttonSize * density + 0.5f),
					(int) (buttonSize * density + 0.5f));
			prevButtonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			prevButtonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			prevButton.setId(200);
			prevButton.setPadding(padding, padding, padding, padding);
			prevButton.setLayoutParams(prevButtonParams);
			layout.addView(prevButton, prevButtonParams);
			RelativeLayout.LayoutParams nextButtonParams = new RelativeLayout.LayoutParams(
					(int) (buttonSize * density + 0.5f),
					(int) (buttonSize * density + 0.5f));
			nextButtonParams.addRule(RelativeLayout.RIGHT_OF, prevButton.getId());
			nextButton.setId(201);
			nextButton.setPadding(padding, padding, padding, padding);
			nextButton.setLayoutParams(nextButtonParams);
			layout.addView(nextButton, nextButtonParams);
			RelativeLayout.LayoutParams urlFieldParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, (int) (buttonSize * density + 0.5f));
			urlFieldParams.addRule(RelativeLayout.RIGHT_OF, nextButton.getId());
			urlField.setId(202);
			urlField.setPadding(padding, 0, padding, 0);
			urlField.setGravity(Gravity.CENTER_VERTICAL);
			urlField.setLayoutParams(urlFieldParams);
			layout.addView(urlField, urlFieldParams);
			
			// The WebView fills everything below the URL field, which is why the field's id must
			// be set before this rule is built.
			RelativeLayout.LayoutParams wParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT);
			wParams.addRule(RelativeLayout.BELOW, urlField.getId());
				
			webView.setPadding(padding, padding, padding, padding);			
			webView.setLayoutParams(wParams);
			layout.addView(webView, wParams);
			urlField.setText(intent.getStringExtra("REDIRECT_URI"));
		}else{
			// The close button is laid over the WebView at the top-left through addContentView,
			// which adds it on top of the content set earlier instead of replacing it.
			RelativeLayout.LayoutParams buttonParams = new RelativeLayout.LayoutParams(
				(int) (buttonSize * density + 0.5f),
				(int) (buttonSize * density + 0.5f));
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		buttonParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		closeButton.setPadding(padding, padding, padding, padding);
		
		closeButton.setLayoutParams(buttonParams);
		
		addContentView(closeButton, buttonParams);
		}
		// JavaScript, zoom with built-in controls and the wide viewport are enabled in both modes
		// before the first load.
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setSupportZoom(true);
		settings.setBuiltInZoomControls(true);
		settings.setUseWideViewPort(true);
		// Both clients are installed before loadUrl so they see the first page load.
		webView.setWebViewClient(new UrlWebViewClient(this));
		webView.setWebChromeClient(new ProgressChromeClient(this));
		webView.loadUrl(intent.getStringExtra("REDIRECT_URI"));
	}
	
	@SuppressLint("DefaultLocale")
	private void setupToolbar(String url){	
		prevButton = new ImageView(getApplicationContext());
		nextButton = new ImageView(getApplicationContext());
		
		urlField = new EditText(getApplicationContext());
		urlField.setSingleLine(true);
		urlField.setText(url);
		urlField.clearFocus();
		InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
			    Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(urlField.getWindowToken(), 0);
		// A cached drawable replaces the bundled back or forward image when the cache has one for
		// that key.
		if (buttonIcons.hasDrawable(-14)) {
			prevButton.setImageDrawable(buttonIcons.getDrawable(-14));
		} else {
			prevButton.setImageResource(BannerResources.prev_button);
		}
		if (buttonIcons.hasDrawable(-15)) {
			nextButton.setImageDrawable(buttonIcons.getDrawable(-15));
		} else {
			nextButton.setImageResource(BannerResources.next_button);
		}
		prevButton.setOnClickListener(new BackClickListener(this));
		nextButton.setOnClickListener(new ForwardClickListener(this));
		urlField.setOnKeyListener(new UrlKeyListener(this));
	
	}

	public static WebView getWebView(InAppWebView context) {
		return context.webView;
	}

	@Override
	public void finish() {		
		super.finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_PROGRESS);
		getWindow().setFeatureInt(Window.FEATURE_PROGRESS,Window.PROGRESS_VISIBILITY_ON);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		density = getApplicationContext().getResources().getDisplayMetrics().density;
		buttonSize = 40;
		Intent inStart = getIntent();
		inAppView = inStart.getBooleanExtra("inapp_like_browser_view", true);
		buttonIcons = new DrawableCache(getApplicationContext(), null);
		if(inAppView){
			setupToolbar(inStart.getStringExtra("REDIRECT_URI"));
		}else{
			setupCloseButton();
		}
		configureWebView(inStart);
		// Moves focus from the URL field to the page, so the field does not hold input focus when
		// the page appears.
		if(inAppView){
			urlField.clearFocus();
			layout.requestFocus();
			webView.requestFocus();
		}
		
	}
	
	@Override
	public void onDestroy() {
		if (webView != null) {
			webView.stopLoading();
			webView.onPause();
			webView.clearCache(true);
			webView.loadData("", "text/html", "utf-8");
			InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
				    Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(webView.getWindowToken(), 0);			
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& (webView != null && webView.canGoBack())) {
			webView.goBack();
			return true;
		} else
			if (keyCode == KeyEvent.KEYCODE_BACK && !inAppView){
				return true;
			}
		return super.onKeyDown(keyCode, event);
	}
}
