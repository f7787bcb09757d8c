/*
 * Web chrome client for the kiosk web view that grants storage quota and location requests without
 * prompting and plays full-screen video by hiding the web container and showing a full-screen
 * container instead. onShowCustomView and onHideCustomView share the custom view and its callback,
 * which are kept on the KioskWebView through its static accessors: showing stores them, and hiding
 * clears the view and calls the callback.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebStorage;
import android.webkit.WebView;

import it.automated.android.kiosk.se.KioskWebView;
import it.automated.android.kiosk.se.R;

public class KioskChromeClient extends WebChromeClient {

   final KioskWebView view;

    public KioskChromeClient(KioskWebView v) { view = v; }

    private View videoProgressView;
    private Bitmap defaultPoster;

    public void onExceededDatabaseQuota(String url, String databaseIdentifier, long currentQuota, long estimatedSize,
            long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // The quota is set to twice the estimate, so a 5 MB estimate yields 10 MB.
        quotaUpdater.updateQuota(estimatedSize * 2);
    }

    public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Allows this origin without retaining the choice, so the permission is granted again on
        // each request.
        callback.invoke(origin, true, false);
    }

    public void onReachedMaxAppCacheSize(long spaceNeeded, long totalUsedQuota, WebStorage.QuotaUpdater quotaUpdater) {
        // Grants twice the space needed, so a 2 MB request yields 4 MB.
        quotaUpdater.updateQuota(spaceNeeded * 2);
    }

    public void onProgressChanged(WebView view, int newProgress) {
    }

    public void onReceivedTitle(WebView view, String title) {
    }

    // For embedded fullscreen video
    public Bitmap getDefaultVideoPoster() {
        // Decodes the poster again on every call and replaces the stored bitmap.
        defaultPoster = BitmapFactory.decodeResource(view.getResources(), R.drawable.default_video_poster);
        return defaultPoster;
    }

    // For embedded fullscreen video
    public View getVideoLoadingProgressView() {
        // The loading view is inflated once, without a parent, and reused on later calls.
        if (videoProgressView == null) {
            LayoutInflater inflater = LayoutInflater.from(KioskWebView.getHostContext(view));
            videoProgressView = inflater.inflate(R.layout.video_loading, null);
        }
        return videoProgressView;
    }

    // Fullscreen video handler
    @Override
    public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // While a custom view is already showing, a new one is refused by calling its callback's
        // onCustomViewHidden right away.
        if (KioskWebView.getCustomView(this.view) != null) {
            callback.onCustomViewHidden();
            return;
        }

        // The web container is hidden before the custom view is added, stored and made visible.
        KioskWebView.getWebViewContainer(this.view).setVisibility(View.INVISIBLE);
        KioskWebView.getFullscreenContainer(this.view).addView(view);
        KioskWebView.setCustomView(this.view, view);
        KioskWebView.setCustomViewCallback(this.view, callback);
        KioskWebView.getFullscreenContainer(this.view).setVisibility(View.VISIBLE);
    }

    // Fullscreen video handler
    @Override
    public void onHideCustomView() {
        // Returns early when nothing is showing, so a second hide call does nothing.
        if (KioskWebView.getCustomView(this.view) == null)
            return;

        // Hide the custom view.
        KioskWebView.getCustomView(this.view).setVisibility(View.GONE);

        // Remove the custom view from its container.
        KioskWebView.getFullscreenContainer(this.view).removeView(KioskWebView.getCustomView(this.view));
        // The callback remains stored, so it can still be notified after the view field is
        // cleared.
        KioskWebView.setCustomView(this.view, null);
        KioskWebView.getFullscreenContainer(this.view).setVisibility(View.GONE);
        KioskWebView.getCustomViewCallback(this.view).onCustomViewHidden();

        // Shows the web container again, reversing the first step of onShowCustomView.
        KioskWebView.getWebViewContainer(this.view).setVisibility(View.VISIBLE);
    }

}
