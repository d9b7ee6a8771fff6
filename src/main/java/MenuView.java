/**
 * view of the menu style (attribute 39); the options menu is painted by BaseCanvas
 */
public class MenuView {
}
