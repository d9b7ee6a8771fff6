/**
 * is told when a screen asks to be closed
 */
public interface ScreenCallback {

    public void onClose(BaseCanvas screen);
}
