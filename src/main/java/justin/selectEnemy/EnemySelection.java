/*
 * Each call to select sets bot.enemy to the living enemy with the lowest score. Along the way it
 * marks any enemy unseen for more than 25 ticks as dead. A score starts as distance scaled up by
 * the enemy's energy and is then cut for the current target, for a tank whose cbName is this bot,
 * for a nearly dead tank, and, with two opponents left, for the tank getThreat names. onPaint
 * circles the current target.
 */
package justin.selectEnemy;

import java.awt.Color;
import java.awt.Graphics2D;
import java.util.Iterator;

import justin.Enemy;
import justin.Module;
import justin.SelectEnemy;

public class EnemySelection extends SelectEnemy {
	double others;
	
	public EnemySelection(Module bot) {
		super(bot);
	}
	
	
	@Override
	public void select() {
		others = bot.getOthers();
		
		Iterator<Enemy> iterator = Module.enemies.values().iterator();
		double bestScore = Double.POSITIVE_INFINITY;
		Enemy selected = bot.enemy;
		// find the weakest tank that is close to us
		String threatName = null;
		if (others == 2) {
			threatName = getThreat();
		}
		while (iterator.hasNext() ) {
			Enemy e = iterator.next();
			
			if (e.alive == true) {
				// An enemy unseen for over 25 ticks is marked dead and no longer scored.
				if (bot.getTime() - e.timeScanned > 25) { 
					e.alive = false;
					continue;
				} 
				// With no target yet, the first living enemy becomes bot.enemy so the name
				// comparisons below have something to compare against.
				if (bot.enemy == null) {
					bot.enemy = e;
				}
				// For example, distance 300 and energy 100 give 300 × 1.333 = 400. As the current
				// target that drops to 300, and with fewer than four opponents it rises by 1.25 to
				// 375.
				double score = e.distance * ((e.energy / 300) + 1);
				if (e.name == bot.enemy.name) { score *= .75; }	// if its current target make score lower
				if (others < 4) { score *= ( e.energy / 400 ) + 1; }
				if (e.cbName == bot.getName()) { score = (score * .8 ); }
				if ((others == 2) && (threatName == e.name)) {
					score = score * .8; // prefer the tank with the most vengeance
				}
				if (e.energy < 1) {score *= .5; } 	// really wants to kill dead tanks
				if (score < bestScore) {
					selected = e;
					bestScore = score;
				}
			}
		}
		// If no enemy is alive, selected is still the previous bot.enemy.
		bot.enemy = selected;
	}
	
	/**
	 * Returns the name of the living enemy with the largest vengence, or null if none is alive.
	 */
	public String getThreat() {
		String threat = null;
		String selected = null;
		double most = Double.NEGATIVE_INFINITY;
		Iterator<Enemy> iterator = Module.enemies.values().iterator();
		while (iterator.hasNext()) {
			Enemy e = iterator.next();
			if (e.alive && e.vengence > most) {
				most = e.vengence;
				selected = e.name;
			}
		}
		return selected;
	}
	
	@Override
	public void onPaint(Graphics2D g) {
		// After tick 8, draws a translucent red circle 100 pixels across centred on the current
		// target.
		if (bot.getTime() > 8) {
			Iterator<Enemy> iterator = Module.enemies.values().iterator();
			while (iterator.hasNext()) {
				Enemy e = iterator.next();
				g.setColor(Color.blue);
				if (e.name == bot.enemy.name ) {
					g.setColor(new Color(255, 0, 0, 90));
					g.fillOval((int) bot.enemy.location.x - 50, (int) bot.enemy.location.y - 50, 100, 100);
				}
			}
			
		}
	}
}
