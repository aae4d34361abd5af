package justin;

import justin.radar.WideLock;
import justin.selectEnemy.EnemySelection;
import justin.targeting.HeadOnTargeting;

import robocode.Bullet;
import robocode.ScannedRobotEvent;

/**
 * A Module outside Robocode, joined to the robot's parts: it stands at (400, 300) facing north and
 * answers the getters the parts read from its fields.
 */
public class TestBot extends Module {
	public long time;
	public int others = 1;
	/**
	 * Tests set the first fields; radarTurn and firePower record what the parts asked for.
	 */
	public double energy = 100, gunHeat, radarHeading, radarTurnRemaining, radarTurn, firePower;

	public TestBot() {
		// The map is static, so it is cleared to drop enemies left by earlier tests.
		enemies.clear();
		radar = new WideLock(this);
		selectEnemy = new EnemySelection(this);
		targeting = new HeadOnTargeting(this);
	}

	/** A scan at the current time of a robot with 100 energy, standing still, facing north. */
	public ScannedRobotEvent scan(String name, double bearing, double distance) {
		// Arguments are name, energy, bearing, distance, heading, velocity.
		ScannedRobotEvent e = new ScannedRobotEvent(name, 100, bearing, distance, 0, 0);
		onScannedRobot(e);
		return e;
	}

	@Override public long getTime() { return time; }
	@Override public int getOthers() { return others; }
	@Override public double getEnergy() { return energy; }
	/**
	 * Also the owner name in ModuleTest's bullet.
	 */
	@Override public String getName() { return "justin.Justin*"; }
	@Override public double getX() { return 400; }
	@Override public double getY() { return 300; }
	@Override public double getHeading() { return 0; }
	@Override public double getHeadingRadians() { return 0; }
	@Override public double getGunHeadingRadians() { return 0; }
	@Override public double getVelocity() { return 0; }
	@Override public double getBattleFieldWidth() { return 800; }
	@Override public double getBattleFieldHeight() { return 600; }
	@Override public double getGunHeat() { return gunHeat; }
	/**
	 * At 0.1 per tick, gun heat 3 takes 30 ticks to cool.
	 */
	@Override public double getGunCoolingRate() { return 0.1; }
	@Override public double getRadarHeadingRadians() { return radarHeading; }
	@Override public double getRadarTurnRemaining() { return radarTurnRemaining; }
	@Override public void setTurnRadarRightRadians(double turn) { radarTurn = turn; }
	/**
	 * Gun turns are dropped, so the gun heading stays 0.
	 */
	@Override public void setTurnGunRightRadians(double turn) { }
	/**
	 * No Bullet object exists outside a battle.
	 */
	@Override public Bullet setFireBullet(double power) { firePower = power; return null; }
}
