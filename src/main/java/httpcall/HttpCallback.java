/*
 * Receives the outcome of a Call: either the thrown error or the result object.
 */
package httpcall;

import com.lt.lazy_people_http.call.Call;

public interface HttpCallback {

    void onFailure(Call call, Throwable th);

    void onSuccess(Call call, Object obj);
}
