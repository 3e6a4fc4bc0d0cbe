/*
 * Shows the URL from the launching Intent's "REDIRECT_URI" extra in a full-screen WebView
 * Activity, in one of two layouts chosen by the "inapp_like_browser_view" extra. In browser mode,
 * back and forward buttons and an editable URL field sit above the web view inside a black
 * RelativeLayout. Otherwise the web view is the whole content, and a close button is laid over its
 * top-left corner. onCreate builds the widgets for the chosen mode before setupContent, because
 * setupContent positions and dereferences those widgets. The static accessors hand the private web
 * view and URL field to other code that holds the activity, and finish plays the exit transition
 * chosen from an Intent extra.
 */
package pl.lanvotro.android.mad.sdk.banner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import unnamed.AnimationOffsets;
import unnamed.BannerResources;
import unnamed.DrawableCache;
import unnamed.InAppBackListener;
import unnamed.InAppCloseListener;
import unnamed.InAppForwardListener;
import unnamed.InAppUrlKeyListener;
import unnamed.InAppWebChromeClient;
import unnamed.InAppWebViewClient;

public class InAppWebView extends Activity {

    /**
     * Created in onCreate before either widget builder runs; each builder checks it for a key and
     * falls back to a bundled BannerResources image.
     */
    private DrawableCache drawables;
    private WebView webView;
    /**
     * Decides which widgets exist: in browser mode closeButton stays null, otherwise container,
     * urlField, prevButton and nextButton stay null.
     */
    private boolean browserMode;
    private RelativeLayout container;
    private EditText urlField;
    private ImageView prevButton;
    private ImageView nextButton;

    private float density;
    /**
     * Converted to pixels as size * density + 0.5, truncated; at density 2.0, 40 gives 80.5, so 80
     * px.
     */
    private int buttonSizeDp;
    private ImageView closeButton;
    private int animationType;
    /**
     * Both stay 0 unless the animation type is 1 to 6; finish passes them to
     * overridePendingTransition.
     */
    private int enterAnim;
    private int exitAnim;

    /**
     * Only creates the widget and its click listener; its size, padding and placement are set in
     * setupContent.
     */
    private void createCloseButton() {
        closeButton = new ImageView(getApplicationContext());
        if (drawables.hasDrawable(-29)) {
            closeButton.setImageDrawable(drawables.getDrawable(-29));
        } else {
            closeButton.setImageResource(BannerResources.close_button);
        }
        closeButton.setOnClickListener(new InAppCloseListener(this));
    }

    private void setupBrowserBar(String redirectUrl) {
        prevButton = new ImageView(getApplicationContext());
        nextButton = new ImageView(getApplicationContext());
        urlField = new EditText(getApplicationContext());
        urlField.setSingleLine(true);
        urlField.setText(redirectUrl);
        // Clears focus and hides the soft keyboard so the prefilled URL field does not start out
        // in editing.
        urlField.clearFocus();
        InputMethodManager im = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        im.hideSoftInputFromWindow(urlField.getWindowToken(), 0);
        if (drawables.hasDrawable(-14)) {
            prevButton.setImageDrawable(drawables.getDrawable(-14));
        } else {
            prevButton.setImageResource(BannerResources.prev_button);
        }
        if (drawables.hasDrawable(-15)) {
            nextButton.setImageDrawable(drawables.getDrawable(-15));
        } else {
            nextButton.setImageResource(BannerResources.next_button);
        }
        prevButton.setOnClickListener(new InAppBackListener(this));
        nextButton.setOnClickListener(new InAppForwardListener(this));
        urlField.setOnKeyListener(new InAppUrlKeyListener(this));
    }

    /**
     * An exception from overridePendingTransition is caught and ignored, so finishing goes ahead
     * without the custom transition.
     */
    public static void applyTransition(Activity activity, int enterAnim, int exitAnim) {
        try {
            activity.overridePendingTransition(enterAnim, exitAnim);
        } catch (Exception e) {
        }
    }

    @Override
    public void finish() {
        // The override is applied after super.finish so that it targets the transition that finish
        // starts.
        super.finish();
        applyTransition(this, enterAnim, exitAnim);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features are requested here, before setupContent calls setContentView.
        getWindow().requestFeature(Window.FEATURE_PROGRESS);
        getWindow().setFeatureInt(Window.FEATURE_PROGRESS, Window.PROGRESS_VISIBILITY_ON);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow()
                .setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);

        density = getApplicationContext().getResources().getDisplayMetrics().density;
        buttonSizeDp = 40;

        final Intent intent = this.getIntent();
        browserMode = intent.getBooleanExtra("inapp_like_browser_view", false);

        drawables = new DrawableCache(getApplicationContext(), null);

        // Must run before setupContent, which lays out exactly the widgets created here.
        if (browserMode) {
            setupBrowserBar(intent.getStringExtra("REDIRECT_URI"));
        } else {
            createCloseButton();
        }

        //animation offsets
        enterAnim = 0;
        exitAnim = 0;
        // Types 1 and 6 use their own exit offset; 2 and 3, and 4 and 5, swap exit offsets, so
        // type 4 gives enter offset 4 and exit offset 5. Any other value, including the default 0,
        // keeps both at 0.
        animationType = intent.getIntExtra("inapp_animation_type", 0);
        switch (animationType) {
            case 1:
                enterAnim = AnimationOffsets.getEnterOffset(1);
                exitAnim = AnimationOffsets.getExitOffset(1);
                break;
            case 2:
                enterAnim = AnimationOffsets.getEnterOffset(2);
                exitAnim = AnimationOffsets.getExitOffset(3);
                break;
            case 3:
                enterAnim = AnimationOffsets.getEnterOffset(3);
                exitAnim = AnimationOffsets.getExitOffset(2);
                break;
            case 4:
                enterAnim = AnimationOffsets.getEnterOffset(4);
                exitAnim = AnimationOffsets.getExitOffset(5);
                break;
            case 5:
                enterAnim = AnimationOffsets.getEnterOffset(5);
                exitAnim = AnimationOffsets.getExitOffset(4);
                break;
            case 6:
                enterAnim = AnimationOffsets.getEnterOffset(6);
                exitAnim = AnimationOffsets.getExitOffset(6);
                break;
        }

        setupContent(intent);

        // Once the layout exists, focus moves off the URL field onto the web view.
        if (browserMode) {
            urlField.clearFocus();
            container.requestFocus();
            webView.requestFocus();
        }
    }

    @SuppressWarnings({"deprecation"})
    private void setupContent(final Intent intent) {
        webView = new WebView(this);
        webView.setSelected(true);
        // Five dp in pixels, truncated; at density 1.5 this is 7.5, so 7 px.
        final int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5, getResources().getDisplayMetrics());
        // In browser mode the container becomes the content view and the web view is added to it
        // later; otherwise the web view itself is the content.
        if (browserMode) {
            container = new RelativeLayout(getApplicationContext());
            RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
            container.setBackgroundResource(android.R.color.black);
            setContentView(container, containerLayoutParams);
        } else {
            setContentView(webView);
        }
        if (browserMode) {

            RelativeLayout.LayoutParams prevLayoutParams = new RelativeLayout.LayoutParams((int) (buttonSizeDp * density + 0.5f), (int) (buttonSizeDp * density + 0.5f));
            prevLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            prevLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            // The ids let the RIGHT_OF and BELOW rules below refer to sibling views, so the three
            // values must stay distinct.
            prevButton.setId(200);
            prevButton.setPadding(padding, padding, padding, padding);
            prevButton.setLayoutParams(prevLayoutParams);
            container.addView(prevButton, prevLayoutParams);

            RelativeLayout.LayoutParams nextLayoutParams = new RelativeLayout.LayoutParams((int) (buttonSizeDp * density + 0.5f), (int) (buttonSizeDp * density + 0.5f));
            // Only a horizontal rule is given, so the button keeps the default top position beside
            // the back button.
            nextLayoutParams.addRule(RelativeLayout.RIGHT_OF, prevButton.getId());

            nextButton.setId(201);
            nextButton.setPadding(padding, padding, padding, padding);
            nextButton.setLayoutParams(nextLayoutParams);
            container.addView(nextButton, nextLayoutParams);

            // Spans the width left to the right of the forward button, at the same height as the
            // buttons.
            RelativeLayout.LayoutParams urlLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, (int) (buttonSizeDp * density + 0.5f));
            urlLayoutParams.addRule(RelativeLayout.RIGHT_OF, nextButton.getId());

            urlField.setId(202);
            urlField.setPadding(padding, 0, padding, 0);
            urlField.setGravity(Gravity.CENTER_VERTICAL);
            urlField.setLayoutParams(urlLayoutParams);
            container.addView(urlField, urlLayoutParams);

            RelativeLayout.LayoutParams webLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
            // The web view fills everything under the URL field.
            webLayoutParams.addRule(RelativeLayout.BELOW, urlField.getId());
            webView.setPadding(padding, padding, padding, padding);
            webView.setLayoutParams(webLayoutParams);
            container.addView(webView, webLayoutParams);

            // Sets the same text as setupBrowserBar once the field is in the layout.
            urlField.setText(intent.getStringExtra("REDIRECT_URI"));
        } else {
            // The close button is overlaid on the web view with addContentView rather than placed
            // inside a container.
            RelativeLayout.LayoutParams closeLayoutParams = new RelativeLayout.LayoutParams((int) (buttonSizeDp * density + 0.5f), (int) (buttonSizeDp * density + 0.5f));
            closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            closeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

            closeButton.setPadding(padding, padding, padding, padding);
            closeButton.setLayoutParams(closeLayoutParams);

            addContentView(closeButton, closeLayoutParams);
        }

        final WebSettings webSettings = webView.getSettings();
        // JavaScript, zoom controls and wide viewport are enabled in both modes.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);

        webView.setWebViewClient(new InAppWebViewClient(this));
        webView.setWebChromeClient(new InAppWebChromeClient(this));
        // Loads the same extra that fills the URL field, and getStringExtra returns null when it
        // is absent.
        webView.loadUrl(intent.getStringExtra("REDIRECT_URI"));
    }

    /**
     * Static accessor for the private web view, so code holding the activity can reach it.
     */
    public static WebView getWebView(InAppWebView webView) {
        return webView.webView;
    }

    @Override
    public void onDestroy() {
        // Stops loading, pauses, clears the cache, loads an empty page and hides the keyboard
        // before the activity is torn down.
        if (webView != null) {
            webView.stopLoading();
            webView.onPause();
            webView.clearCache(true);
            webView.loadData("", "text/html", "utf-8");
            InputMethodManager im = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(webView.getWindowToken(), 0);
        }
        super.onDestroy();
    }

    /**
     * Returns null outside browser mode, since the field is only created there.
     */
    public static EditText getUrlField(InAppWebView inAppWebView) {
        return inAppWebView.urlField;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the web view's history; only when nothing is left does the mode decide
        // what happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView != null && webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            // Outside browser mode the back key is consumed; the close button dismisses the view
            if (!browserMode) {
                return true;
            }
        }
        // Other keys, and back in browser mode with no history left, get the default handling,
        // which for back finishes the activity.
        return super.onKeyDown(keyCode, event);
    }
}
