/**
 * view of the browser style (attribute 39); the game shows no browser
 */
public class BrowserView {
}
