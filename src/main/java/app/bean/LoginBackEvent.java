package app.bean;

/**
 * Posted after a login that was asked for by a page that wants to be returned to.
 */
public class LoginBackEvent {
}
