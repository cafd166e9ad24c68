package app.bean;

/**
 * Posted after a login.
 */
public class LoginEvent extends PersonalRefreshEvent {
}
