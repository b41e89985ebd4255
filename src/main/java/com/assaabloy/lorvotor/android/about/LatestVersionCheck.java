/*
 * Compares the installed version name with the one on the store page and leaves a status message
 * in application state. execute fetches and compares, then keeps the result in versionMessage.
 * postExecute hands that field to the application state, so it relies on execute having run first;
 * otherwise the empty default is stored. Any fetch failure produces an empty message rather than
 * an error.
 */
package com.assaabloy.lorvotor.android.about;

import com.assaabloy.lorvotor.android.LorvoTorApplication;
import com.assaabloy.lorvotor.android.R;
import com.assaabloy.lorvotor.android.util.concurrency.MainThreadCallbackRunnable;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class LatestVersionCheck extends MainThreadCallbackRunnable {
    private static final Logger LOGGER = LoggerFactory.getLogger(LatestVersionCheck.class);

    private String versionMessage = "";
    private final LorvoTorApplication lorvoTorApplication;

    public LatestVersionCheck(LorvoTorApplication lorvoTorApplication){
        this.lorvoTorApplication = lorvoTorApplication;
    }

    @Override
    protected void execute() {
        versionMessage = latestVersionMessage(lorvoTorApplication);
    }

    @Override
    protected void postExecute() {
        lorvoTorApplication.getApplicationState().setLatestVersionMessage(versionMessage);
    }

    private String latestVersionMessage(LorvoTorApplication lorvoTorApplication) {
        String appVersion = lorvoTorApplication.getManifestEntries().versionName();
        String storeVersion = fetchVersionName(lorvoTorApplication.getString(R.string.store_url));

        // An empty store version means the fetch failed, so no message is produced. The comparison
        // is exact string equality, so "2.1" and "2.1.0" count as different.
        if (!storeVersion.isEmpty()) {
            if (appVersion.equals(storeVersion)) {
                return lorvoTorApplication.getString(R.string.latest_version_latest);
            } else {
                return lorvoTorApplication.getString(R.string.latest_version_new_available);
            }
        }
        return "";
    }

    /**
     * Protected so a subclass can supply the version from another source.
     */
    protected String fetchVersionName(final String url) {
        String versionFromUrl;
        try {
            // The timeout is given in milliseconds, so 30 * 1000 is thirty seconds.
            final Document document = Jsoup.connect(url).timeout(30 * 1000).userAgent("Mozilla/5.0 (Windows; U; WindowsNT 5.1; en-US; rv1.8.1.6) Gecko/20070725 Firefox/2.0.0.6").referrer("http://www.google.com").get();
            // Only the first matching element is used. If none matches, ownText throws and the
            // catch below returns an empty string.
            Element elementSoftwareVersion = document.select("div[itemprop=softwareVersion]").first();
            versionFromUrl = elementSoftwareVersion.ownText();
        } catch (Exception e) {
            LOGGER.debug("Could not fetch latest version from google play",e);
            versionFromUrl = "";
        }
        return versionFromUrl;
    }
}
