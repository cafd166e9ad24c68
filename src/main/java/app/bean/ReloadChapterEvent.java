package app.bean;

/**
 * Asks the chapter-fee popup to close and load its chapter again.
 */
public class ReloadChapterEvent {
}
