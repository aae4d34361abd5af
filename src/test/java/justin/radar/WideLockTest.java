/*
 * Checks WideLock's radar turns, read back from radarTurn where TestBot stores them, and which
 * enemy it looks for.
 */
package justin.radar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import justin.Enemy;
import justin.TestBot;

public class WideLockTest {
	TestBot bot = new TestBot();
	{
		// lookingFor and radarDirection are static on WideLock, so each test resets them or
		// inherits the last test's values.
		WideLock.lookingFor = new Enemy();
		WideLock.radarDirection = 1;
	}

	@Test
	public void spinsWhenNoTurnRemains() {
		new WideLock(bot).scan();
		// No turn remains, so it spins; abs accepts either direction.
		assertEquals(Double.POSITIVE_INFINITY, Math.abs(bot.radarTurn), 0);
	}

	@Test
	public void keepsSweepingUntilEveryOpponentIsSeen() {
		bot.others = 2;
		// 7 is a marker: still 7 means the scan set no turn.
		bot.radarTurn = 7;
		bot.scan("a", 0.1, 200);
		assertEquals(7, bot.radarTurn, 0);
	}

	@Test
	public void locksOnlyOnATargetSeenLastTickWithinOneTicksTurn() {
		bot.time = 10;
		bot.scan("a", 0.1, 200);
		bot.time = 11;
		bot.scan("a", 0.12, 200);
		// aims at 0.12 - 2 * 0.02, past it by 3 * 0.02 + 20 * 1 / 200
		assertEquals(0.24, bot.radarTurn, 1e-9);

		bot.radarHeading = 5; // 1.38 radians away the other way round
		bot.time = 12;
		bot.scan("a", 0.14, 200);
		// Too far to reach in one tick, so it spins.
		assertEquals(Double.POSITIVE_INFINITY, bot.radarTurn, 0);

		bot.radarHeading = 0;
		// Last seen at 12, not the previous tick, so no lock.
		bot.time = 16;
		bot.scan("a", 0.14, 200);
		assertEquals(Double.POSITIVE_INFINITY, bot.radarTurn, 0);
	}

	@Test
	public void looksForTheEnemyNearestTheRadarUnlessTheGunWillBeCoolForTheTarget() {
		bot.others = 2;
		// At 0.1 cooling per tick, heat 3 takes 30 ticks.
		bot.gunHeat = 3;
		bot.scan("a", 1, 200);
		bot.scan("b", -0.5, 300);
		assertSame("a", bot.enemy.name);
		assertSame("b", WideLock.lookingFor.name);
		// Now the gun is cool, the radar looks for the target a.
		bot.gunHeat = 0;
		bot.time = 1;
		bot.scan("a", 1, 200);
		bot.scan("b", -0.5, 300);
		assertSame("a", WideLock.lookingFor.name);
	}
}
