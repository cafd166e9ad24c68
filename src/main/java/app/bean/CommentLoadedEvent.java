package app.bean;

/**
 * Posted when a single comment has been fetched.
 */
public class CommentLoadedEvent {
}
