/*
 * Declares calls to list media, fetch one by id, and publish media.
 */
package app.network.api;

import com.lt.lazy_people_http.call.Call;

public interface MediaApi {
    Call getMediaList();

    Call publishMedia(String content, int duration, String coverUrl, String videoUrl, String fileSize);

    Call getMediaDetail(int mediaId);
}
