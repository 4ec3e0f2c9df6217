/*
 * Declares calls fetching the home data, banner, notice and tabs.
 */
package app.network.api;

import com.lt.lazy_people_http.call.Call;

public interface HomeApi {
    Call getHomeBanner();

    Call getHome();

    Call getHomeNotice();

    Call getHomeTabs();
}
