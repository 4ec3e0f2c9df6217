/*
 * Declares one call that reports a target with reason and details.
 */
package app.network.api;

import com.lt.lazy_people_http.call.Call;

public interface ReportApi {
    Call reportContent(int targetId, int reason, String details);
}
