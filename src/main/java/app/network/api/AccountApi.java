/*
 * Declares account calls for binding a phone and logging out.
 */
package app.network.api;

import com.lt.lazy_people_http.call.Call;

public interface AccountApi {
    Call bindPhone(String phone);

    Call logout();
}
