/*
 * Declares keyword search calls, one of them filtered by an int type.
 */
package app.network.api;

import com.lt.lazy_people_http.call.Call;

public interface SearchApi {
    Call searchByType(int type, String keyword);

    Call searchKeyword(String keyword);
}
