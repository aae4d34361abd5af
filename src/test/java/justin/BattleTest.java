package justin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import org.junit.AfterClass;
import org.junit.Test;

import robocode.control.BattleSpecification;
import robocode.control.BattlefieldSpecification;
import robocode.control.RobocodeEngine;
import robocode.control.events.BattleAdaptor;
import robocode.control.events.TurnEndedEvent;
import robocode.control.snapshot.BulletState;
import robocode.control.snapshot.IBulletSnapshot;
import robocode.control.snapshot.IRobotSnapshot;

/** Battles in the real Robocode engine, with the robots folder that the build lays in target/robocode. */
public class BattleTest {
	/**
	 * One engine serves every test and is closed after the last.
	 */
	static final RobocodeEngine engine = new RobocodeEngine(new File("target/robocode"));
	/**
	 * JUnit builds a new instance per test, so both sets start empty.
	 */
	final Set<Integer> fired = new HashSet<Integer>(), hit = new HashSet<Integer>();

	/** Collects the ids of the bullets that Justin fires while more than minAlive robots live, and of those that hit. */
	void battle(String opponents, int rounds, final int minAlive) {
		final StringBuilder output = new StringBuilder();
		BattleAdaptor listener = new BattleAdaptor() {
			@Override
			public void onTurnEnded(TurnEndedEvent e) {
				int alive = 0;
				IRobotSnapshot justin = null;
				for (IRobotSnapshot robot : e.getTurnSnapshot().getRobots()) {
					alive += robot.getState().isAlive() ? 1 : 0;
					// Matched by prefix because the engine's name carries more after the class
					// name.
					justin = robot.getName().startsWith("justin.Justin") ? robot : justin;
				}
				output.append(justin.getOutputStreamSnapshot());
				for (IBulletSnapshot bullet : e.getTurnSnapshot().getBullets()) {
					// minAlive 2 counts only shots taken while two or more opponents live; 0
					// counts every shot.
					if (bullet.getOwnerIndex() == justin.getRobotIndex() && alive > minAlive) {
						// Sets, since one bullet shows up in many turns but must count once.
						fired.add(bullet.getBulletId());
						if (bullet.getState() == BulletState.HIT_VICTIM) {
							hit.add(bullet.getBulletId());
						}
					}
				}
			}
		};
		engine.addBattleListener(listener);
		// true waits until the battle ends before returning.
		engine.runBattle(new BattleSpecification(rounds, new BattlefieldSpecification(800, 600),
				engine.getLocalRepository("justin.Justin*," + opponents)), true);
		engine.removeBattleListener(listener);
		System.out.println(output);
		// The robot's printed output must show no exception.
		assertFalse(output.toString().contains("Exception"));
	}

	@Test
	public void headOnGunHitsInAMelee() {
		battle("sample.SpinBot,sample.Walls,sample.Crazy,sample.Tracker", 2, 2);
		assertFalse(hit.isEmpty());
	}

	@Test
	public void mainGunHitsMostShotsOneOnOne() {
		// fired.size() / 2 is integer division.
		battle("sample.SpinBot", 3, 0);
		// the head-on gun hits about a third of its shots at SpinBot
		assertTrue(hit.size() + " of " + fired.size(), hit.size() > fired.size() / 2);
	}

	@AfterClass
	public static void close() {
		engine.close();
	}
}
