/*
 * Chained setter interface for the comment-expand model: each method returns the builder, so calls
 * can be chained.
 */
package app.notecomment;

public interface ExpandTextViewModelBuilder {

    ExpandTextViewModelBuilder id(CharSequence key);

    ExpandTextViewModelBuilder expand(boolean expand);
    ExpandTextViewModelBuilder expandListener(ProfileVisibilityObserver.CommentExpandListener expandListener);
}
