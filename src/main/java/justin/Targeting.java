/*
 * Gun part: Module calls target once a tick, after radar.
 */
package justin;

public abstract class Targeting {
	protected Module bot;

	public Targeting(Module bot) {
		this.bot = bot;
	}

	public abstract void target();
}
