package app.bean;

/**
 * Posted when the user has logged out or cancelled the account.
 */
public class LogoutEvent extends PersonalRefreshEvent {
}
