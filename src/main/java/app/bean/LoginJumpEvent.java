package app.bean;

/**
 * Posted after a login that was asked for before a jump.
 */
public class LoginJumpEvent {
}
