/*
 * Radar part: Module calls scan every tick and feeds listen events.
 */
package justin;

import robocode.Event;

public abstract class Radar {
	protected Module bot;

	public Radar(Module bot) {
		this.bot = bot;
	}

	public abstract void scan();

	public abstract void listen(Event e);
}
