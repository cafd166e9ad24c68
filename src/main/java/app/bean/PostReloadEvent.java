package app.bean;

/**
 * Asks the web page to load its address again by POST.
 */
public class PostReloadEvent {
}
