/*
 * Target chooser: Module calls select every tick, after scans and target deaths.
 */
package justin;

import java.awt.Graphics2D;

public abstract class SelectEnemy {
	protected Module bot;

	public SelectEnemy(Module bot) {
		this.bot = bot;
	}

	public abstract void select();

	public abstract void onPaint(Graphics2D g);
}
