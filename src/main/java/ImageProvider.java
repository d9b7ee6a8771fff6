/**
 * view of the browser option style (attribute 39); the game shows no browser
 */
public class ImageProvider {
}
