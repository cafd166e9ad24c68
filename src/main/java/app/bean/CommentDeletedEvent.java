package app.bean;

/**
 * Posted when a comment has been deleted.
 */
public class CommentDeletedEvent {
}
