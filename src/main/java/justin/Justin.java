package justin;

import justin.radar.WideLock;
import justin.selectEnemy.EnemySelection;
import justin.targeting.HeadOnTargeting;
import justin.targeting.MainGun;

import robocode.BulletHitEvent;
import robocode.DeathEvent;
import robocode.ScannedRobotEvent;
import robocode.WinEvent;

/**
 * The robot Robocode runs: the head-on gun aims while more than one opponent lives, MainGun once
 * one is left.
 */
public class Justin extends Module {
	static MainGun mainGun; // one for the whole battle, so its scan log outlives a round

	@Override
	public void run() {
		radar = new WideLock(this);
		selectEnemy = new EnemySelection(this);
		targeting = new HeadOnTargeting(this);
		// Robocode builds a new robot each round, so the static gun survives but must be pointed
		// at this round's robot.
		if (mainGun == null) {
			mainGun = new MainGun(this);
		}
		mainGun.bot = this;
		super.run();
	}

	@Override
	public void onScannedRobot(ScannedRobotEvent e) {
		super.onScannedRobot(e);
		// The gun switches only once, on the first scan after a single opponent remains; init is
		// given that opponent's name.
		if (getOthers() == 1) {
			if (targeting != mainGun) {
				mainGun.init(e.getName());
				targeting = mainGun;
			}
			mainGun.update(e);
		}
	}

	@Override
	public void onBulletHit(BulletHitEvent e) {
		if (targeting == mainGun && mainGun.bulletsFired > 0) { // not a head-on bullet that lands before MainGun's first shot
			mainGun.bulletsHit++;
		}
	}

	@Override
	public void onWin(WinEvent e) {
		// Called on both win and death, so every round's end reaches MainGun.
		mainGun.cleanUpRound();
	}

	@Override
	public void onDeath(DeathEvent e) {
		mainGun.cleanUpRound();
	}
}
