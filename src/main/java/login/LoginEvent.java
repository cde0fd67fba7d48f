package login;

/**
 * Posted on the RxBus once the user has signed in and the app is entered.
 */
public class LoginEvent {
}
