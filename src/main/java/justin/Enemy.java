package justin;

import java.awt.geom.Point2D;

/**
 * What the robot knows of one opponent. Angles are in radians, times in ticks.
 */
public class Enemy {
	public String name;
	public boolean alive;
	public double bearing; // relative to our heading
	public double absBearing;
	public double deltaAbsBearing; // change of absBearing per tick since the previous scan
	public double distance;
	public double energy;
	public double headingRadians;
	public double deltaHeadingRadians; // change of heading since the previous scan
	/**
	 * Absolute battlefield point, projected from our position along absBearing by distance at scan
	 * time.
	 */
	public Point2D.Double location;
	/**
	 * Value of getTime() at the latest scan.
	 */
	public long timeScanned;
	public long timeSinceLastScan; // ticks between the latest scan and the one before
	public double vengence; // bullet damage it has dealt us
	public String cbName; // name of the robot nearest to it, ours included
}
