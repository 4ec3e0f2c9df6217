/*
 * Declares one call that logs in with a username and password.
 */
package app.network.api;

import com.lt.lazy_people_http.call.Call;

public interface LoginApi {
    Call loginWithPassword(String username, String password);
}
