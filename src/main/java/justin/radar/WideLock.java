/*
 * Steers the radar so that each pass settles on whichever living enemy most needs a fresh scan.
 * scan only acts when no radar turn is left, and then starts an endless spin in the last chosen
 * direction. listen waits until every opponent has been recorded. On each scan of the tank being
 * sought, it scores the enemies, picks one, and aims the radar at that tank's bearing, or just
 * past it when the tank was seen a tick ago. The static radarDirection and lookingFor carry that
 * choice from one call to the next and are shared by all instances.
 */
package justin.radar;

import java.awt.geom.Point2D;
import java.util.Iterator;

import justin.Enemy;
import justin.Module;
import justin.Radar;

import robocode.Event;
import robocode.RobotDeathEvent;
import robocode.ScannedRobotEvent;
import robocode.util.Utils;

public class WideLock extends Radar {
	static final double PI = Math.PI;
	public WideLock(Module bot) {
		super(bot);
	}
	static double radarDirection = 1;
	static Enemy lookingFor = new Enemy();
	@Override
	public void scan() {
		if (bot.getRadarTurnRemaining() == 0.0) {
			// An infinite turn keeps the radar spinning in the chosen direction until listen
			// replaces it with a finite turn.
			double radarTurn = Double.POSITIVE_INFINITY * radarDirection;
			bot.setTurnRadarRightRadians(radarTurn);
		}
	}
	
	@Override
	public void listen(Event e) {
		if (e instanceof RobotDeathEvent && (((RobotDeathEvent) e).getName() == lookingFor.name) && bot.enemy != null) {
			lookingFor = bot.enemy;
		}
		if (e instanceof ScannedRobotEvent) {
			// While fewer enemies are stored than opponents remain, keep spinning so every tank
			// gets found first.
			if (Module.enemies.size() < bot.getOthers()) {
				return;
			}
			if (lookingFor.name == null) {
				lookingFor.name = ((ScannedRobotEvent) e).getName(); 
			}
			
			// Only a scan of the sought tank triggers a new pick, so the radar commits to one
			// target per pass.
			if (((ScannedRobotEvent) e).getName() == lookingFor.name) {
				Iterator<Enemy> iterator = Module.enemies.values().iterator();
				double bestScore = Double.POSITIVE_INFINITY;
				// Find and select the best enemy to look for, then set the radar to look for it
				while (iterator.hasNext()) {
					Enemy tank = iterator.next();
					if (tank.alive == false) { continue; }
					// number between and including 0 and 1 indicating how much of the radar has to cover to find the target
					double sweepSize = Math.abs(Utils.normalRelativeAngle((tank.absBearing - bot.getRadarHeadingRadians()))) / Math.PI;		
					// something to make it spread out
					int distance = (int) Math.round((Math.min(1000, tank.distance) / 1000 ) * 3);
					distance = ((distance == 3) && bot.getOthers() > 4 ) ? 10 : 0;
					int priority = 0;
					// Older timeScanned values score lower, and sweepSize breaks ties: a tank
					// scanned at tick 40 needing half a turn (40.5) beats one scanned at tick 41
					// needing 0.1 (41.1).
					double score = tank.timeScanned + sweepSize;
					// The gun's target wins when the gun will be cool before its data grows more
					// than about two ticks staler.
					if (tank.name == bot.enemy.name && ticksUntilGunCool() < bot.enemy.timeSinceLastScan + 2) {
						score -= 10;
					}
					if (score < bestScore) {
						bestScore = score;
						lookingFor = tank; // new canidate to look for
					}
				}
				double angle = lookingFor.absBearing - (2 * lookingFor.deltaAbsBearing); // this is the point it will turn to
				radarDirection = (int) Math.signum(Utils.normalRelativeAngle(angle - bot.getRadarHeadingRadians()));
				// Estimates the ticks needed by counting 0.7 radians of radar turn per tick.
				double turnsTillScanBot =  (Math.abs(Utils.normalRelativeAngle(bot.getRadarHeadingRadians() - angle)) / 0.7); // turns until the radar reaches the target angle
				double radarTurn = Double.POSITIVE_INFINITY * radarDirection;
				// When the target was seen within the last tick and can be reached this tick, turn
				// a finite amount past it. For deltaAbsBearing 0.02, timeSinceLastScan 1 and
				// distance 400, offset = 0.06 + 0.05 = 0.11 rad.
				if ((lookingFor.timeSinceLastScan < 1.1) && turnsTillScanBot < 1.0) {
					double offset = 0.0;
					offset += Math.abs(lookingFor.deltaAbsBearing * 3.0);
					offset += 20 * lookingFor.timeSinceLastScan / lookingFor.distance;
					offset *= radarDirection;
					radarTurn = Utils.normalRelativeAngle(angle - bot.getRadarHeadingRadians() + offset);
				}
				bot.setTurnRadarRightRadians(radarTurn);
				return;
			}
		}
	}
	
	/**
	 * Gun heat over cooling rate, rounded up: heat 0.5 at rate 0.1 gives 5 ticks.
	 */
	protected long ticksUntilGunCool() { return Math.round(Math.ceil(bot.getGunHeat() / bot.getGunCoolingRate())); } 
	
	
	
	// Helper functions
	
	
	public static Point2D.Double project(Point2D.Double sourceLocation, double angle, double length) {
		// Sine feeds x and cosine feeds y, so angle 0 points along +y and angles grow clockwise.
		return new Point2D.Double(sourceLocation.x + Math.sin(angle) * length,
                           sourceLocation.y + Math.cos(angle) * length);
	}
	public static double radarsMaxEscapeAngle(double distance, double sinceScanned)
	{
	    return (Math.asin(8.0 / (distance - (8.0 * sinceScanned)))) * sinceScanned;
	}
	public static double sinD(double ang) { return Math.sin(Math.toRadians(ang)); }
	public static double cosD(double ang) { return Math.cos(Math.toRadians(ang)); }
    /**
     * atan2 with the x difference first gives a bearing in the same clockwise-from-+y convention
     * that project uses.
     */
    public static double absoluteBearing(Point2D.Double source, Point2D.Double target)
    {
        return Math.atan2(target.x - source.x, target.y - source.y);
    }
}
