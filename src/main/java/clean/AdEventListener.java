package clean;

/**
 * Told by an ad of what happens to it once it is shown.
 */
public interface AdEventListener {
    void onAdImpression();

    void onAdClicked();

    void onAdClosed();
}
