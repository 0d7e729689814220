/*
 * Ad operations the static bridge calls: showing ads, banners, video checks, lifecycle.
 */
package ad.intf;

public interface n7ad_interface {


    void testad(String t);

    void shBanners(boolean display);
    int[] canAdVideo();



    void onResume();
    void onPause();
    void onDestroy();

    void showIntersitialAd();

    boolean showRewardAd(String pos);

}
