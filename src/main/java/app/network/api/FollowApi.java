/*
 * Declares calls to read the follow count and follow a user.
 */
package app.network.api;

import com.lt.lazy_people_http.call.Call;

public interface FollowApi {
    Call getFollowCount();

    Call followUser(int targetUserId);
}
