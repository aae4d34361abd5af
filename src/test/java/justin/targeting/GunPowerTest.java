/*
 * Checks the bullet power each gun picks from our energy, opponent count and the target's energy,
 * and that MainGun's record restarts after a long unseen gap.
 */
package justin.targeting;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import justin.TestBot;

import robocode.ScannedRobotEvent;

public class GunPowerTest {
	TestBot bot = new TestBot();

	@Test
	public void headOnPowerFallsWithDistanceAndSpares() {
		HeadOnTargeting gun = new HeadOnTargeting(bot);
		// The scan also makes a the selected enemy at 600.
		bot.scan("a", 0, 600);
		assertEquals(2.0, gun.bulletPower(), 1e-9); // 1200 / 600
		bot.energy = 40;
		bot.others = 2;
		assertEquals(1.5, gun.bulletPower(), 1e-9); // 900 / 600
		bot.enemy.energy = 2;
		assertEquals(0.525, gun.bulletPower(), 1e-9); // all it takes to finish the enemy
		bot.enemy.energy = 100;
		bot.energy = 6;
		assertEquals(1.2, gun.bulletPower(), 1e-9); // a fifth of our energy
		bot.energy = 0.15;
		// Too little energy for HeadOn to fire at all.
		assertEquals(0, gun.bulletPower(), 0);
		bot.enemy.energy = 0;
		// target fires through setFireBullet, which TestBot records in firePower.
		gun.target();
		assertEquals(0.01, bot.firePower, 0); // a disabled enemy
	}

	@Test
	public void mainGunPowerFollowsItsOwnScans() {
		MainGun gun = new MainGun(bot);
		gun.init("a");
		assertEquals(0, gun.bulletPower(), 0); // nothing scanned yet
		gun.update(bot.scan("a", 0, 600));
		assertEquals(2.0, gun.bulletPower(), 1e-9);
		bot.energy = 0.15;
		// MainGun still fires 0.1 where HeadOn gave 0 at this energy.
		assertEquals(0.1, gun.bulletPower(), 1e-9);
		bot.energy = 0.05;
		assertEquals(0, gun.bulletPower(), 0);
	}

	@Test
	public void mainGunRestartsItsClockAfterAGap() {
		MainGun gun = new MainGun(bot);
		gun.init("a");
		// Heading 0, velocity 8: moving north.
		ScannedRobotEvent moving = new ScannedRobotEvent("a", 100, 0, 600, 0, 8);
		bot.time = 10;
		// Module's handler runs before gun.update, the order Justin uses.
		bot.onScannedRobot(moving);
		gun.update(moving);
		bot.time = 40; // unseen for 30 ticks
		bot.onScannedRobot(moving);
		gun.update(moving);
		// The 30-tick gap zeroes the last record's t, runTime and turnTime.
		assertEquals(0, gun.last.t);
		assertEquals(0, gun.last.runTime, 0);
		assertEquals(0, gun.last.turnTime, 0);
	}
}
