/*
 * Drives Module's handlers and EnemySelection through a TestBot at (400, 300) facing north,
 * checking recorded Enemy fields, target choice and MainGun's hit count. Each TestBot clears the
 * static enemies map, so tests start empty.
 */
package justin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import justin.targeting.MainGun;

import robocode.Bullet;
import robocode.BulletHitEvent;
import robocode.HitByBulletEvent;
import robocode.RobotDeathEvent;

public class ModuleTest {
	TestBot bot = new TestBot();

	@Test
	public void recordsScansDeathsAndHits() {
		bot.others = 2;
		bot.time = 10;
		bot.scan("a", Math.PI / 2, 200);
		Enemy a = Module.enemies.get("a");
		assertTrue(a.alive);
		// Bearing π/2 from heading 0 is due east: 400 + 200 = 600, y unchanged.
		assertEquals(600, a.location.x, 1e-9);
		assertEquals(300, a.location.y, 1e-9);
		// With no other robot known, we are the nearest.
		assertSame(bot.getName(), a.cbName);
		assertSame(a, bot.enemy); // selected on its first scan

		bot.time = 12;
		bot.scan("a", Math.PI / 2 + 0.2, 200);
		assertEquals(2, a.timeSinceLastScan);
		assertEquals(0.1, a.deltaAbsBearing, 1e-9);
		bot.scan("b", Math.PI / 2, 250);
		// b lands near (650, 300), about 50 from a but 250 from us.
		assertSame(a.name, Module.enemies.get("b").cbName); // a stands nearer to b than we do

		bot.onHitByBullet(new HitByBulletEvent(0, new Bullet(0, 0, 0, 3, "b", "justin.Justin*", true, 1)));
		// Power-3 bullet: 4 * 3 + 2 * 2 = 16.
		assertEquals(16, Module.enemies.get("b").vengence, 1e-9);

		bot.onRobotDeath(new RobotDeathEvent("a"));
		assertFalse(a.alive);
		// a was the target, so its death reselects, leaving b.
		assertSame(Module.enemies.get("b"), bot.enemy);
	}

	/**
	 * Puts a live, 100-energy enemy straight into the shared map, skipping onScannedRobot, so
	 * location stays null.
	 */
	static Enemy enemy(String name, double distance, long timeScanned) {
		Enemy e = new Enemy();
		e.name = name;
		e.alive = true;
		e.distance = distance;
		e.energy = 100;
		e.timeScanned = timeScanned;
		Module.enemies.put(name, e);
		return e;
	}

	@Test
	public void selectsNearestWeakestPreferringTheCurrentTargetAndTheThreat() {
		bot.others = 2;
		Enemy a = enemy("a", 100, 0);
		Enemy b = enemy("b", 90, 0);
		bot.enemy = a;
		bot.selectEnemy.select();
		assertSame(a, bot.enemy); // 100 * .75 beats 90
		b.vengence = 5;
		bot.selectEnemy.select();
		assertSame(b, bot.enemy); // 90 * .8 beats 100 * .75
		b.energy = 300;
		bot.selectEnemy.select();
		// Tripling b's energy swings the choice back to a.
		assertSame(a, bot.enemy);
	}

	@Test
	public void marksAnEnemyUnseenFor25TicksDeadAndSkipsIt() {
		bot.time = 30;
		// Last scanned at tick 4, 26 ticks before the current 30.
		Enemy lost = enemy("lost", 100, 4);
		Enemy seen = enemy("seen", 500, 30);
		bot.selectEnemy.select();
		assertFalse(lost.alive);
		assertTrue(seen.alive);
		assertSame(seen, bot.enemy);
	}

	@Test
	public void countsNoHitForMainGunBeforeItFires() {
		Justin justin = new Justin();
		// A fresh MainGun has fired nothing, so bulletsFired is 0.
		Justin.mainGun = new MainGun(bot);
		justin.targeting = Justin.mainGun;
		justin.onBulletHit(new BulletHitEvent("a", 50, null)); // a head-on bullet still in flight
		assertEquals(0, Justin.mainGun.bulletsHit); // else 1 / 0 hits per shot makes MainGun hold fire for good
	}
}
