/*
 * Keeps a round's record of opponents from scan, death and hit events, and loops once per tick:
 * read our energy, let selectEnemy pick a target, let radar scan, let targeting aim, then execute.
 * Subclasses must set radar, selectEnemy and targeting before run, since the loop and handlers
 * call them unchecked. A scan updates the Enemy, then reselects and hands the event to the radar.
 */
package justin;

import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.util.HashMap;

import justin.radar.WideLock;

import robocode.AdvancedRobot;
import robocode.HitByBulletEvent;
import robocode.RobotDeathEvent;
import robocode.Rules;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

/**
 * The robot's base: each tick it lets its parts choose a target, scan and aim.
 */
public abstract class Module extends AdvancedRobot {
	/**
	 * Static, so every Module instance shares it; keyed by the scanned robot's name.
	 */
	public static HashMap<String, Enemy> enemies = new HashMap<String, Enemy>(); // what is known in this round
	public Enemy enemy; // the current target
	public double myEnergy;
	protected Radar radar;
	protected SelectEnemy selectEnemy;
	protected Targeting targeting;

	@Override
	public void run() {
		enemies.clear(); // a round's time starts at 0
		setAdjustGunForRobotTurn(true);
		setAdjustRadarForGunTurn(true);
		while (true) {
			myEnergy = getEnergy();
			selectEnemy.select();
			radar.scan();
			targeting.target();
			execute();
		}
	}

	@Override
	public void onScannedRobot(ScannedRobotEvent e) {
		double absBearing = getHeadingRadians() + e.getBearingRadians();
		Enemy scanned = enemies.get(e.getName());
		if (scanned == null) {
			scanned = new Enemy();
			scanned.name = e.getName();
			enemies.put(scanned.name, scanned);
		} else {
			scanned.timeSinceLastScan = getTime() - scanned.timeScanned;
			// Rate per tick over the gap: a bearing change of 0.2 across ticks 10 to 12 gives 0.1.
			scanned.deltaAbsBearing = Utils.normalRelativeAngle(absBearing - scanned.absBearing) / scanned.timeSinceLastScan;
			// Unlike deltaAbsBearing, this is the whole change across the gap, not divided by
			// elapsed ticks.
			scanned.deltaHeadingRadians = Utils.normalRelativeAngle(e.getHeadingRadians() - scanned.headingRadians);
		}
		scanned.alive = true;
		scanned.bearing = e.getBearingRadians();
		scanned.absBearing = absBearing;
		scanned.distance = e.getDistance();
		scanned.energy = e.getEnergy();
		scanned.headingRadians = e.getHeadingRadians();
		scanned.timeScanned = getTime();
		scanned.location = WideLock.project(new Point2D.Double(getX(), getY()), absBearing, e.getDistance());
		// Starts as our own name with our distance as the mark; a dead entry, or the scanned one
		// itself, scores exactly that mark, so it can never replace it.
		scanned.cbName = getName();
		double closest = e.getDistance();
		for (Enemy other : enemies.values()) {
			double apart = other.alive && other != scanned ? scanned.location.distance(other.location) : closest;
			if (apart < closest) {
				closest = apart;
				scanned.cbName = other.name;
			}
		}
		// Reselect on every scan so a new or moved robot can win at once, before the radar reacts.
		selectEnemy.select();
		radar.listen(e);
	}

	@Override
	public void onRobotDeath(RobotDeathEvent e) {
		Enemy dead = enemies.get(e.getName());
		if (dead != null) {
			dead.alive = false;
			// Only losing the current target forces a reselect here.
			if (dead == enemy) {
				selectEnemy.select();
			}
		}
		radar.listen(e);
	}

	@Override
	public void onHitByBullet(HitByBulletEvent e) {
		Enemy shooter = enemies.get(e.getName());
		if (shooter != null) {
			// Power 3 yields 4 * 3 + 2 * (3 - 1) = 16.
			shooter.vengence += Rules.getBulletDamage(e.getPower());
		}
	}

	@Override
	public void onPaint(Graphics2D g) {
		selectEnemy.onPaint(g);
	}
}
