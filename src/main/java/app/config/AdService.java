/*
 * Declares the ad service contract: load or preload an ad by integer type through a Continuation,
 * and expose settings, an ad manager, config and readiness. AdSettings adds key, id, name and
 * server fields to the inherited app info.
 */
package app.config;

import app.coroutines.Continuation;

import com.lt.dygzs.common.utils.AdConfigHelper;

/** Ad service interface */
public interface AdService extends AppInfoProvider {
    Object loadAd(int adType,
            Continuation continuation);

    Object preloadAd(int adType, Continuation continuation);

    AdSettings getAdSettings();

    app.ads.AdManager getAdManager();

    AdConfigHelper.AdConfig getAdConfig();

    boolean isReady();

    public interface AdSettings extends AppInfoProvider.AppInfo {

        String getApiKey();

        String getAppId();

        String getAppName();

        String getPackageName();

        String getVersionName2();

        String getServerUrl();
    }
}
