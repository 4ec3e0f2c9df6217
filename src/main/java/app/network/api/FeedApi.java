/*
 * Declares calls for loading a feed page by number and recommendations.
 */
package app.network.api;

import com.lt.lazy_people_http.call.Call;

public interface FeedApi {
    Call loadFeedPage(int page);

    Call loadRecommendations();
}
