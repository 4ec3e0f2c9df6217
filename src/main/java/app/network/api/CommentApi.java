/*
 * Declares comment calls to post, like, delete, or list replies to comments.
 */
package app.network.api;

import com.lt.lazy_people_http.call.Call;

public interface CommentApi {
    Call postComment(String content);

    Call likeComment(int commentId);

    Call getCommentReplies(int commentId);

    Call deleteComment(int commentId);
}
