package app.bean;

/**
 * Asks the personal tab to redraw.
 */
public class PersonalRefreshEvent {
}
