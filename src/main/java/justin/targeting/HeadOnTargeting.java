package justin.targeting;

import justin.Module;
import justin.Targeting;

import robocode.util.Utils;

public class HeadOnTargeting extends Targeting {

	public HeadOnTargeting(Module bot) {
		super(bot);
	}

	public double bulletPower = 1.499;
	
	@Override
	public void target() {
	  if (bot.enemy != null) {
	    double absoluteBearing = bot.getHeadingRadians() + bot.enemy.bearing;
		  bot.setTurnGunRightRadians( Utils.normalRelativeAngle(absoluteBearing - bot.getGunHeadingRadians()));
		  // A disabled enemy only needs the smallest shot.
		  if (bot.enemy.energy < 0.005) {
	      bulletPower = 0.01;
	    } else {
	      bulletPower = bulletPower();
	    }
		  bot.setFireBullet(bulletPower);
	  }
	}	
	
	public double bulletPower() {
	  bulletPower = 3.0;
	  if (bot.enemy.location == null) {
	    return 0.0;
	  }
	  /* 
	   * Clamp the power to the predefined max limits
	   */
	  if ((bot.getEnergy() > 60) || (  bot.getOthers() < 2 && bot.enemy.energy * 2 < bot.getEnergy() ) ) {
	    // Power falls with distance, capped at 3 up to 400 away, or up to 300 when energy is low
	    // and the fight is even.
	    bulletPower = Math.min(bulletPower, (1200 / bot.enemy.distance));
	  } else {
	    bulletPower = Math.min(bulletPower, (900 / bot.enemy.distance));
	  }
	    
	  /*
	   * Don't spend more than the enemy needs, and keep some energy for ourselves
	   */
	  bulletPower = Math.min(bulletPower, (bot.enemy.energy + 0.1) / 4);
	  // Spend at most a fifth of our own energy on one shot.
	  if (bulletPower * 5.0 >= bot.getEnergy()) {
	    bulletPower = bot.getEnergy() / 5;
	  }
	  if (bulletPower >= bot.getEnergy()-0.2) {
	    bulletPower = (bot.getEnergy() -0.2);
	  }
	  bulletPower = (Math.max(0.1, Math.min(3, bulletPower))); // clamp to the legal range
	  // Below 0.2 energy nothing is fired, even after the clamp above.
	  if (bot.getEnergy() < .2) { bulletPower = 0; }
	  return bulletPower;
	}
	

}
