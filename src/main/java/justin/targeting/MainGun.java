package justin.targeting;

import java.awt.geom.Point2D;
import java.util.Iterator;

import justin.Enemy;
import justin.Module;
import justin.Targeting;

import robocode.AdvancedRobot;
import robocode.Bullet;
import robocode.ScannedRobotEvent;

public class MainGun extends Targeting {
	
	public Scan first; // first Scan in bot's lifetime Scan list
	public Scan last; // latest Scan from this bot's lifetime Scan list
	
	public MainGun(Module bot) {
		super(bot);
	}
	
	public void init(String name) {
		battleFieldWidth = bot.getBattleFieldWidth();
		battleFieldHeight = bot.getBattleFieldHeight();
		initRound(); 
		enemyName = name;
	}
	
	public int size = 0; // size of Scan list
	public String enemyName;
	Point2D enemyLoc;
	double enemyEnergy, enemyDist;
	boolean aiming; //true if we're near correct gun heading
	public int logLevel = 2;
	boolean referenceMode = false; // true if conducting reference comparison
	private double lastDir = 1; // enemyRobot's last non-zero velocity
	private double lastRunDir = 1; // enemyRobot's last non-zero velocity
	private long lastRunStart = 0; // time of start of enemy movement in one direction
	private double lastRunTime = 0; // length of enemy's previous run
	private long lastTurnStart = 0; // time of start of an enemy turn in one direction
	private double lastTurnTime = 0; // length of enemy's previous turn
	private double lastDeltaHeading = 0; // last deltaHeading where enemy turned
	private double lastVel; // enemy's last velocity
	private double lastGunHeat = 10; // enemy's last gun heat
	public long bulletsFired = 0, bulletsHit = 0;
	public double powerFired = 0, powerHit = 0;
	private int missedScans = 0;
	private int maxSize = 10000, //number of elements kept in scan list
				topCount = 50;  // size of top scans array
	private double avgMaxCount;
	private double toleranceWidth = 20.0; // in pixels
	private boolean targetCos = true;
	long startTime = 0;
	double bulletPower = 3; 
	private long lastTime = 0; 
	private double battleFieldWidth;
	private double battleFieldHeight;
	private double tolerance = 0;
	private double wieghted = 1;
	private double nextX = 0, nextY = 0;
	private double headOnAngle;
	
	@Override
	public void target() {
		Bullet bullet = null;
		if (enemyLoc != null) {
			double nextTurn;
			if (bot.getTurnRemaining() >= 0) {
				// The turn rate limit is 10 - 0.75 * |velocity| degrees per tick, which is 4
				// degrees at full speed 8. It predicts next tick's heading.
				nextTurn = Math.min( bot.getTurnRemaining(), 10 - .75 * Math.abs(bot.getVelocity()));
			} else {
				nextTurn = Math.max( bot.getTurnRemaining(), -10 + .75 * Math.abs(bot.getVelocity()));
			}
			double nextD = bot.getHeading() + nextTurn;
			// Aim from next tick's position, since that is where a bullet fired then would start.
			nextX = bot.getX() + bot.getVelocity() * sinD(nextD);
			nextY = bot.getY() + bot.getVelocity() * cosD(nextD);
			headOnAngle = angleTo(nextX, nextY, enemyLoc.getX(), enemyLoc.getY());
			bulletPower = bulletPower();
			// No shot while more than one tick of cooling remains, energy is short, or power is 0.
			if (bot.getGunHeat() > bot.getGunCoolingRate() || bot.getEnergy() < bulletPower || bulletPower == 0.0 ) { 
				aiming = false;
				// ceil(heat / cooling rate) is the number of ticks until the gun can fire. For
				// example, heat 1.6 at 0.1 per tick is 16 ticks.
				if (Math.round(Math.ceil(bot.getGunHeat() / bot.getGunCoolingRate())) > 9 ) {// if the gun needs more than 9 turns to cool, follow the radar
					bot.setTurnGunRight(bot.getRadarTurnRemaining() / 2.25);
				} else { // otherwise point the gun head on at the enemy
					bot.setTurnGunRight(normalizeBearing(headOnAngle - bot.getGunHeading()));
				}
			} else {
				// Fire only after a previous tick set aiming and the gun has finished turning to
				// that angle.
				if (aiming && bot.getGunTurnRemaining() == 0 && bot.getGunHeat() == 0) {
					bullet = bot.setFireBullet(bulletPower());
					aiming = false;
				} else {
					double fireAngle = findBestAngle();
					// 10000.0 means hold fire. Aim head-on without setting aiming, so no shot
					// follows next tick.
					if (fireAngle != 10000.0) {
						bot.setTurnGunRight(normalizeBearing(fireAngle - bot.getGunHeading()));
						aiming = true;
					} else {
						bot.setTurnGunRight(normalizeBearing(headOnAngle - bot.getGunHeading()));
					}
				}
			}
		}
		if (bullet != null) { 
			bulletFired(bullet);
		}
	}
	
	public double bulletPower2() {  //we run the full gamut of our checks here to get the bullet power, then return it
		if (enemyLoc != null) {
			int enemiesAlive = bot.getOthers();
			double myEnergy = bot.getEnergy();
			if (referenceMode) {
				bulletPower = Math.min(myEnergy, 3.0);
			} else if (enemiesAlive == 1) {
				// one on one...
				bulletPower = 1.999;
				// if our opponent is close, hit him hard
				if (bot.enemy.distance < 250) {
					bulletPower = 2.499;
				}
				if (bot.enemy.distance < 150) {
					bulletPower = 2.999;
				}
				// hit softer at long range
				if (bot.enemy.distance > 700) {
					bulletPower = 1.499;
				}
				// reduce power when our energy is low
				if (myEnergy < (bot.enemy.energy - 5) && myEnergy < 25 && bot.enemy.distance > 400) {
					bulletPower = Math.min(bulletPower, 2 - (25 - myEnergy)/11);
				} else if (myEnergy < 25 && bot.enemy.distance > 250) {
					bulletPower = Math.min(bulletPower, 2 - (25 - myEnergy)/12);
				}
				// don't use more power than needed to finish the enemy
				bulletPower = Math.min(bulletPower, bot.enemy.energy/4.0);
				// never fire more power than is available
				bulletPower = Math.min(bulletPower, myEnergy);
				// never use less than the minimum power
				bulletPower = Math.max(bulletPower, 0.1);
			} else { //not 1v1
				double enemyEnergy = avgEnemyEnergy();
				bulletPower = 2.999;
				if ( enemiesAlive >= 8 && bot.enemy.distance > 150) {
					bulletPower = 2.499;
				}
				if ( enemiesAlive <= 3 ) {
					bulletPower = 1.999;
				}
				if ( enemiesAlive <= 5 && bot.enemy.distance > 500) {
					bulletPower = 1.499;
				}
				if (myEnergy < enemyEnergy && enemiesAlive <= 5 && bot.enemy.distance > 300 || bot.enemy.distance > 700 ) {
					bulletPower = 0.999; // hit softly
				}
				if (myEnergy < 20 && myEnergy < enemyEnergy) {
					bulletPower = Math.min(bulletPower, 2 - (20 - myEnergy)/11);
				}
				bulletPower = Math.min(bulletPower, myEnergy);
				bulletPower = Math.max(bulletPower, 0.1);
			}
		}
		return bulletPower;
	}
	
	protected double avgEnemyEnergy() {
		Iterator<Enemy> enemyIterator = Module.enemies.values().iterator(); // only living enemies are counted
		double totalEnergy = 0;
		double enemiesAlive = 0;
		while (enemyIterator.hasNext()) {
			Enemy enemyData = enemyIterator.next();
			if (enemyData.alive) {
				enemiesAlive++;
				totalEnergy += enemyData.energy;
			}
		}
		return (totalEnergy / enemiesAlive);
	}
	
	public double bulletPower() {
		bulletPower = 3; // we start at max power
		
		if (enemyLoc == null) {
			return 0.0;
		}
		
		// taper power with distance
		if (bot.getEnergy() > 60 || (bot.getOthers() < 2 && enemyEnergy * 2 < bot.getEnergy())) {
			// Caps power by distance: 1200 / 600 gives 2.0, and 900 / 600 gives 1.5. Under 400 px
			// the first rule reaches the cap of 3.
			bulletPower = Math.min(bulletPower, 1200 / enemyDist);
		} else {
			bulletPower = Math.min(bulletPower, 900 / enemyDist);
		}
		
		// taper the power to not bother using a very large blaster on a dying enemy
		bulletPower = Math.min(bulletPower, (enemyEnergy + 0.1) / 4);
		
		// For example, at energy 9 and power 2, 10 >= 9, so power drops to 1.8.
		if (bulletPower * 5 >= bot.getEnergy()) {
			bulletPower = bot.getEnergy() / 5;
		}
		
		if (bulletPower >= bot.getEnergy() - 0.2) {
			bulletPower = bot.getEnergy() - 0.2; // -0.2 so that we don't get killed just cause we fired
		}
		
		// make sure the bullet power is in bounds
		bulletPower = limit(0.1, bulletPower, 3);
		if (referenceMode) {
			bulletPower = Math.min(bot.getEnergy(), 3);
		}
		// Checked after limit, which would otherwise raise it to 0.1. A power of 0 stops target()
		// from firing.
		if (bot.getEnergy() < 0.1) {
			bulletPower = 0;
		}
		return bulletPower;
	}
	
	public void update(ScannedRobotEvent e) {
		//if reference mode and dead just return
		if (referenceMode && bot.getEnergy() <= 0.1) {
			return;
		}
		long elapsed = bot.getTime() - startTime; //get time elapsed since start of round
		if (elapsed - lastTime > 1) { // if missed one scan event or more
			missedScans += elapsed - lastTime - 1;
		}
		// A gap over 20 ticks or time going backwards restarts the relative clock, so Scan.t
		// restarts near 0.
		if (elapsed - lastTime > 20 || elapsed < lastTime) { // if no scan for over 20 ticks or time went back, reset
			startTime = bot.getTime(); 
			lastRunStart = 0; // run and turn starts are kept in relative time, like elapsed
			lastTurnStart = 0;
		}
		elapsed = bot.getTime() - startTime; //get time elapsed since start 
		double dist = e.getDistance();
		double velocity = e.getVelocity();
		// % keeps the sign, so negative results are wrapped into 0..360.
		double heading = (bot.getHeading() + e.getBearing()) % 360;  //absolute bearing to the enemy
		if (heading < 0) {
			heading += 360; 
		}
		
		//Calc EnemyRobot's X  and Y
		double x = bot.getX() + dist * sinD(heading);
		double y = bot.getY() + dist * cosD(heading);
		
		// save some info about enemyRobot
		enemyLoc = new Point2D.Double(x,y);
		enemyEnergy = e.getEnergy();
		enemyDist = dist;
		
		// save some info about enemyRobot's last movement
		lastDir = velocity != 0 ? velocity : lastDir; 
		if (velocity != lastVel) {
		    // Length of the run that just ended, capped at 40 ticks and scaled to 0..1. For
		    // example, 20 ticks gives 0.5.
		    lastRunTime = Math.min(40, elapsed - lastRunStart) / 40.0;
		    lastRunStart = elapsed;
		}
		// A reversal or a stop starts a new run.
		if ((velocity * lastDir < 0) || (velocity == 0)) {
			lastRunStart = elapsed;
		}
		lastRunDir = lastDir;
		
		// Heading follows the direction of movement, not the way the body faces.
		heading = lastDir < 0 ? (e.getHeading() + 180) % 360 : e.getHeading(); //heading is the robot's heading, flipped by 180 if he was going backwards
		
		// Speed is scaled by the maximum of 8 to 0..1.
		Scan currInfo = new Scan(x, y, heading, Math.abs(velocity)/8, elapsed);
		currInfo.scanTime = bot.getTime();
		
		currInfo.dtm = Math.min(e.getDistance(), 1200) / 1200; // distance to me					
		currInfo.runTime = Math.min(40, elapsed - lastRunStart) / 40.0;
		currInfo.lastRunTime = lastRunTime;
		// acc is 1 when slowing, -1 when speeding up, and stays 0 at constant speed.
		if (Math.abs(lastVel) > Math.abs(velocity)) {
			currInfo.acc = 1;
		} else if (Math.abs(lastVel) < Math.abs(velocity)) {
			currInfo.acc = -1;
		}
		lastVel = velocity;
		//angle from heading to me
		currInfo.atm = Math.abs(normalizeBearing(heading - bot.getHeading() - e.getBearing())) / 180;
				
		Enemy enemy = Module.enemies.get(enemyName);
		if (enemy != null) {
				currInfo.turnTime = Math.min(40, elapsed - lastTurnStart) / 40.0;
	            currInfo.lastTurnTime = lastTurnTime;
	            // A change of more than 0.015 rad in deltaHeading counts as a new turn. Turn
	            // length is capped at 60 ticks.
	            if (Math.abs(enemy.deltaHeadingRadians - lastDeltaHeading) > 0.015 ) {
	            	lastTurnTime = Math.min(60, elapsed - lastTurnStart) / 60.0;
	            	lastTurnStart = elapsed;
	            }
	            lastDeltaHeading = enemy.deltaHeadingRadians;
		} else {
			bot.out.println(" enemy size " + Module.enemies.size());
			bot.out.println(" could not find  " + enemyName);
		}

		//calculate distance to wall in front of enemy
		double maxWDist = 400;
		double distV = 0,distH = 0;
		// cos is 0 here, so the vertical walls are never hit.
		if (heading == 90 || heading == 270) { //if the enemy is perp to x eliminate bottom or top walls
			distV = Double.POSITIVE_INFINITY;
		} else if (heading < 90 || heading > 270) { // if between 0 and 90 or 360 and 270
			// Straight distance to the wall divided by the cos of the angle to the wall normal
			// gives the distance along the heading.
			distV = (battleFieldHeight - y) / cosD(heading); // distance to top wall along the heading
		} else {
			distV = y / cosD(heading - 180); //distance to bottom wall along the heading
		}
		if (heading == 180 || heading == 0) { //if the enemy is parallel to x eliminate the right or left wall
			distH = Double.POSITIVE_INFINITY;
		} else if (heading < 180) { // if between 0 and 180
			distH = (battleFieldWidth - x) / cosD(heading - 90); //distance to right wall along the heading
		} else {
			distH = x / cosD(heading - 180 - 90); // left wall
		}
		// 0 at 400 px or more from a wall, 1 at the wall. For example, 100 px gives 0.75.
		currInfo.dtwf = 1 - Math.min(Math.min(distV, distH), maxWDist) / maxWDist; //smallest of the two possible walls
		
		//calculate distance to wall behind enemy
		double h1 = (heading + 180) % 360;
		if (h1 < 0) {
			h1 += 360;
		}
		if (h1 == 90 || h1 == 270) {
			distV = Double.POSITIVE_INFINITY;
		} else if (h1 < 90 || h1 > 270) {
			distV = (battleFieldHeight - y) / cosD(h1);
		} else {
			distV = y / cosD(h1 - 180);
		}
		if (h1 == 180 || h1 == 0) {
			distH = Double.POSITIVE_INFINITY;
		} else if (h1 < 180) {
			distH = (battleFieldWidth - x) / cosD(h1 - 90);
		} else {
			distH = x / cosD(h1 - 180 - 90);
		}
		currInfo.dtwb = 1 - Math.min(Math.min(distV,  distH), maxWDist) / maxWDist; //smallest of the two possible walls
		// let's add this scan to the list
		if (size == 0) {
			first = currInfo;
			last = currInfo;
		} else {
			last.next = currInfo;
			currInfo.previous = last;
			last = currInfo;
		}
		size ++;
		lastTime = elapsed;
	}
	
	public double findBestAngle() {
		Scan info = last;
		info.fired = true;
		Scan currentInfo = info;
		double currentDistance = 0;
		boolean newRound = true;
		Scan[] topInfo = new Scan[topCount];
		double[] topDiff = new double[topCount];
		double bestAngle = 0;
		if (last == null) {
			return headOnAngle;
		}
		long roundTime = info.t;
		// Estimated bullet flight time with a 10% margin. At 500 px and power 2 the bullet speed
		// is 14, so 500 / 14 * 1.1 gives 39 ticks.
		long time = (long) (distanceTo(bot, last.x, last.y) / ( 20 - 3 * bulletPower) * 1.1); 
		// Every slot starts at infinity and points at the latest scan, so unfilled slots still
		// hold a usable Scan.
		for (int i = 0; i < topCount; i++) {
			topDiff[i] = Double.POSITIVE_INFINITY;
			topInfo[i] = currentInfo;
		}
		double wieghtOlderScans = 1;
		long iCount = 0;
		while (info.previous != null) {
			wieghtOlderScans ++;
			if (!newRound) {
				currentDistance = 0;
				currentDistance += sqr(currentInfo.turnTime - info.turnTime) * .75;
				currentDistance += sqr(currentInfo.dtm - info.dtm) * 5;
				currentDistance += sqr(currentInfo.atm - info.atm) * 2;
				currentDistance += sqr(currentInfo.v - info.v) * 2;
				currentDistance += sqr(currentInfo.dtwf - info.dtwf) * 4;
				currentDistance += sqr(currentInfo.dtwb - info.dtwb);
				currentDistance += sqr(currentInfo.runTime - info.runTime);
				currentDistance += sqr(currentInfo.lastRunTime - info.lastRunTime);
				currentDistance += sqr((currentInfo.acc - info.acc) / 2 );
				
				// The multiplier is e^(-n * 0.0000555), so a scan 10000 steps back has its
				// distance multiplied by about 0.57.
				currentDistance *= Math.pow(Math.E, -wieghtOlderScans * 0.0000555); //reduced the importance of old scans
				int i;
				// topDiff stays sorted ascending. This finds the last slot not better than the
				// current scan; a scan worse than all topCount entries is dropped.
				for (i = topCount - 1;i >= 0;i--) {
					if (currentDistance < topDiff[i]) {
						continue;
					} else {
						break;
					}
				}
				if (i < topCount - 1) {
					i++;
					// Shift the tail down one slot so the new entry can go in at i. The last entry
					// falls off.
					for (int j = topCount - 2;j >= i;j--) {
						topDiff[j + 1] = topDiff[j];
						topInfo[j + 1] = topInfo[j];
					}
					topDiff[i] = currentDistance;
					topInfo[i] = info;
				}
				info = info.previous;
				iCount++;
				// t jumps upward when stepping back across a clock restart, so the next pass
				// treats this as another segment and skips its tail.
				if (info.t > roundTime) {
					newRound = true;
				}
			} else {
				// skip the scans at the end of a round that have no future long enough for a bullet flight
				roundTime = info.t;
				// Scans within `time` ticks of a segment's end have no recorded future long enough
				// for a bullet flight, so they are never matched.
				while (info.previous != null && roundTime - info.t < time && info.t <= roundTime) {
					info = info.previous;
					iCount++;
				}
				if (info.t <= roundTime) {
					newRound = false;
				}
				continue;
			}
		}
		
		// Columns are: offset from head-on, tolerance, vote count, weight. 1000 in column 0 marks
		// an empty row.
		double[][] angles = new double[topCount][4];
		for (int i = 0; i < topCount; i++) {
			angles[i][0] = 1000;
		}
		int angCount = 0;
		double angSum = 0;
		double avgAng = 0;
								
		for (int i = 0; i < topCount && angCount < topCount; i++) {
			double ang = getGunAngle(topInfo[i]);
			if (ang < 1000) {
				ang = normalizeBearing(ang - headOnAngle);
				angles[angCount][0] = ang;
				angles[angCount][1] = tolerance;
				angles[angCount][2] = 1;
				angles[angCount][3] = wieghted;
				// Each pair of angles votes for the other when it falls inside the other's
				// tolerance. Counts start at 1.
				for (int j = 0; j < angCount; j++) {
					if (angles[j][0] < 1000) {
						if (Math.abs(angles[j][0] - angles[angCount][0]) < angles[angCount][1]) {
							angles[j][2] += angles[angCount][3];
						}
						if (Math.abs(angles[angCount][0] - angles[j][0]) < angles[j][1]) {
							angles[angCount][2] += angles[j][3];
						}
					}
					
				}
				angCount++;
				angSum += ang;
			}
		}

		double maxCount = 0;
		int maxIDX = 0;
		for (int j = 0; j < angCount; j++) {
			if (angles[j][2] > maxCount) {
				maxCount = angles[j][2];
				maxIDX = j;
			}
		}
		
		
		bestAngle = angles[maxIDX][0];
		// With no valid angle, row 0 still holds 1000, so fall back to head-on.
		if (bestAngle >= 1000) {
			bestAngle = 0;
		}
		
		// when low on energy against a stronger enemy, hold fire if the best angle cluster is weak
		if (bot.getOthers() < 4 && bot.myEnergy < 30 && bot.myEnergy < bot.enemy.energy && bot.enemy.distance > 200) {
			// Returning 10000 is the hold-fire signal checked in target(). Skipped shots pull
			// avgMaxCount with weight 2, taken shots with weight 1.
			if (maxCount < avgMaxCount || maxCount < bulletsHit * 1000.0 / bulletsFired / 10.0 / (100 * topCount)) {
					avgMaxCount = rollingAvg(avgMaxCount, maxCount, 3.0, 2);
					return 10000;
				} else {
					avgMaxCount = rollingAvg(avgMaxCount, maxCount, 3.0, 1);
				}
		 }
	
		return headOnAngle + bestAngle;
	}
	
	public double getGunAngle(Scan predictedInfo) { //returns a gun-aiming angle that the bot will hit that target with		
		tolerance = 0;
		Scan currInfo = last;
		Scan endInfo = predictedInfo;
		long now = bot.getTime();
		//time passed since the latest scan
		long timeDelta = now - startTime - currInfo.t;
		double predx = 0, predy = 0;
		double predDist = 0;
		double bulletSpeed = 20 - 3 * bulletPower;
			// Replay the enemy's movement after the matched scan, rotated from its heading then
			// onto its current heading and position.
			while (endInfo.next != null && endInfo.t >= predictedInfo.t) {
				endInfo = endInfo.next;
				predDist = distanceTo(endInfo.x, endInfo.y, predictedInfo.x, predictedInfo.y); //distance the enemy moved after the matched scan
				double predAng = Math.PI / 2 - Math.atan2(endInfo.y - predictedInfo.y, endInfo.x - predictedInfo.x) - Math.toRadians(predictedInfo.d);// direction of that movement relative to the heading at the matched scan
				predx = currInfo.x + predDist * Math.sin(Math.toRadians(currInfo.d) + predAng); //apply the same movement to the current position and heading
				predy = currInfo.y + predDist * Math.cos(Math.toRadians(currInfo.d) + predAng);
				predDist = distanceTo(predx, predy, nextX, nextY);	// distance from our next position to the predicted point
				long missedScans = now - currInfo.scanTime;
				long bulletTime = (long)(predDist / bulletSpeed) + 2 + missedScans; //time for the bullet to reach the predicted point
				// Stop once the replayed movement time matches the bullet flight time to within
				// one tick.
				if (Math.abs(endInfo.t - predictedInfo.t - timeDelta - bulletTime) <= 1) { //stop when the elapsed movement time matches the bullet flight time
					break;
				}
			}
			// Running off the list or predicting outside the field yields infinity, which
			// findBestAngle rejects through its < 1000 check.
			if (endInfo.next == null || endInfo.t < predictedInfo.t || predx < 0 || predx > battleFieldWidth || predy < 0 || predy > battleFieldHeight) {
				return Double.POSITIVE_INFINITY;
			} else {
				// Angular half-width covering toleranceWidth at that range. For example, 20 / 400
				// = 0.05 rad, about 2.9 degrees.
				tolerance = Math.toDegrees(toleranceWidth / predDist);
				wieghted = 1;
				return Math.toDegrees(Math.PI / 2 - Math.atan2(predy - nextY, predx - nextX));
			}
	}
	
	/**
	 * Doubly linked scan node. t is ticks since startTime and d is the movement heading in
	 * degrees.
	 */
	public class Scan {
		public double x = 0;
		public double y = 0;
		public double d = 0;
		public long t = 0;
		public double v = 0;
		public double acc = 0;
		public double atm = 0; // angle to me
		public double dtm = 0; // distance to me
		public double dtwf = 0; // distance to wall in front
		public double dtwb = 0; // distance to wall behind
		public double runTime = 0; // time since last move direction change
		public double lastRunTime = 0; // time of last run length
		public double myGunHeat = 0;
		public double cbdd;
		public double cbd;						
		public double atcb; // angle to current bearing
		public double others;
		public double bcd;
		public double bulletFired = 0; // bullet energy or 0 if no bullet fired
		public double deltaHeading = 0; // change in radians since last scan
		public double turnTime = 0; // time since the last time the direction of the turn change
		public double lastTurnTime = 0; // time difference between last direction change and change before that
		public double latVel = 0; // lateral velocity since last scan
		public long scanTime = 0;
		public boolean fired = false;
		
		public Scan previous; // previous scan	
		public Scan next; // next scan 
		

		
		public Scan(double newX, double newY, double newD, double newV, long newT) {
			x = newX;
			y = newY;
			d = newD;
			v = newV;
			t = newT; 
		}
	}
	
	private static final double sqr (double x) { 
		return x * x;
	}	
	
	public static double sinD(double ang) {
		return Math.sin(Math.toRadians(ang));
	}
	
	public static double cosD(double ang) {
		return Math.cos(Math.toRadians(ang));
	}
	
	/**
	 * Degrees, with 0 at north and running clockwise.
	 */
	public static double angleTo(double x1, double y1, double x2, double y2) {
		return Math.toDegrees(Math.PI / 2 - Math.atan2(y2 - y1, x2 - x1));
	}
	
	/**
	 * Result lies in -180..180.
	 */
	public static double normalizeBearing(double ang) {
		ang = ang % 360;
		if (ang > 180) {
			ang -= 360;
		}
		if (ang < -180) {
			ang += 360;
		}
		return ang;
	}

	public static double distanceTo(double x1, double y1, double x2, double y2) {
		return (Math.sqrt(sqr(x2 - x1) + sqr(y2 - y1))); 
	}
	public static double distanceTo(AdvancedRobot bot, double x2, double y2) {
		return (Math.sqrt(sqr(x2 - bot.getX()) + sqr(y2 - bot.getY()))); 
	}
	public void initRound() {
		enemyLoc = null;
		aiming = false;
	}
	
	public void bulletFired(Bullet b) {
		bulletsFired++;
		powerFired += b.getPower();
	}
	
	public void cleanUpRound() {
		enemyLoc = null;
		if (size == 0) {
			return;
		}
		// Drop the oldest scans so at most maxSize remain. Clearing previous stops backward walks
		// at the new first.
		while (size > maxSize) {
			first = first.next;
			size--;
		}
		
		first.previous = null;
	}
	
	public static double limit(double min, double value, double max) {
		return Math.max(min, Math.min(value, max));
	}
	
	/**
	 * For example, value 10, new 4, n 3 and weight 2 give (30 + 8) / 5 = 7.6.
	 */
	public static double rollingAvg(double value, double newEntry, double n, double weighting) {
		return ((value * n + newEntry * weighting) / (n + weighting));
	}

}
