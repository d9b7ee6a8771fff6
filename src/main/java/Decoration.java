/**
 * a drawable that decorates a whole box
 */
public abstract class Decoration extends Drawable {
}
