/*
 * Declares user account calls, each returning a Call: registration, username checks, lookup by
 * name or id, the current user and user info, profile, nickname, avatar and password changes,
 * followers, following, blocked users, settings, posts and feedback. Profile and avatar calls take
 * every field, sizes included, as a String.
 */
package app.network.api;

import com.lt.lazy_people_http.call.Call;

public interface UserApi {
    Call getUserByName(String username);

    Call getFollowers();

    Call updateProfile(String nickname, String avatar, String gender, String birthday, String bio, String location);

    Call getUserById(String targetUserId);

    Call getSettings();

    Call uploadProfile(String nickname, String avatar, String gender, String birthday, String bio);

    Call changeNickname(String nickname);

    Call getFollowing(String secondUserId);

    Call getCurrentUser();

    Call updateAvatar(String avatar, String avatarType, String width, String height);

    Call changePassword(String oldPassword, String newPassword, String confirmPassword, String phoneCode);

    Call getBlockedUsers();

    Call register(String username, String password);

    Call submitFeedback(String type, String content, String contact, String imgUrls, String videoUrl);

    Call getUserInfo();

    Call getUserPosts(int userId);

    Call checkUsername(String username);
}
