import javax.microedition.lcdui.Command;

/**
 * An action command.
 */

public interface CommandAction {
	
	/**
	 * called if a command is tapped.
	 * 
	 * @param action the command
	 * @param host the source of the command
	 */
	public void onCommand(Command action, CommandHost host);
}
