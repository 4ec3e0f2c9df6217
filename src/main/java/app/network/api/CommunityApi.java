/*
 * Declares community calls returning Call: community info, list and members, topic detail,
 * comments and likes, messaging, status updates, plus follow, unfollow, block and delete taking id
 * lists.
 */
package app.network.api;

import com.lt.lazy_people_http.call.Call;

import java.util.List;

public interface CommunityApi {
    Call getCommunityInfo(int communityId);

    Call followUsers(List userIds);

    Call getTopicComments(int topicId);

    Call sendMessage(String content, long targetId);

    Call unfollowUsers(List userIds);

    Call getTopicDetail(int topicId);

    Call updateStatus(Integer status, long id);

    Call getCommunityList();

    Call getMemberList(int communityId);

    Call blockUsers(List userIds);

    Call likeTopic(int topicId);

    Call deleteTopics(List topicIds);
}
