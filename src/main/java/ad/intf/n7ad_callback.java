package ad.intf;

/**
 * Events from the ad backend, each with the backend's string. N7Ad forwards them to JS.
 */
public interface n7ad_callback {

    void adsStart(String s);

    void adsFinish(String s);

    void adsError(String s);

    void adsClick(String s);
}
