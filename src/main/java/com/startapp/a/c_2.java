/*
 * Keeps exponentially smoothed averages of two inputs and blends them with two decaying terms into
 * a slowly moving energy level, which a() returns.
 */
package com.startapp.a;

import math.MathUtils;

/**
 * 对两路输入做指数平滑，并输出加权平滑后的能量值。
 */
public final class c_2 implements b_2
{
	/**
	 * Each normalizer is built from the same bounds that its normalize call below receives, so the
	 * two must change together.
	 */
	private static final double xNormalizer = MathUtils.normalizer(0.0, 8.0, 2.0);
	private static final double yNormalizer = MathUtils.normalizer(0.0, 0.2, 20.0);
	private static final double thirdNormalizer = MathUtils.normalizer(0.0, 0.2, 6.0);
	private static final double fourthNormalizer = MathUtils.normalizer(0.0, 0.4, 5.0);
	
	private double smoothedX;
	private double smoothedY;
	private double smoothedThird;
	private double smoothedFourth;
	private double energyLevel;
	
	@Override
	public final double a() {
		return energyLevel;
	}
	
	public final void a(double ax, double ay) {
		// Each call moves smoothedX and smoothedY 5% toward the new sample; for example, 0 with ax
		// = 10 gives 0.5.
		final double dlp = 0.95;
		final double dlp1 = 1.0 - dlp;
		final double totalEnergyWeight = 5000.0;
		smoothedX = smoothedX * dlp + ax * dlp1;
		smoothedY = smoothedY * dlp + ay * dlp1;
		// Fed a constant zero, so smoothedThird and smoothedFourth only decay toward 0.
		smoothedThird = smoothedThird * 0.995 + Math.abs(0.0) * (1.0 - 0.995);
		smoothedFourth = smoothedFourth * 0.995 + Math.abs(0.0) * (1.0 - 0.995);
		// Dividing the weights 2000, 1000, 1000 and 1000 by 5000 gives 0.4, 0.2, 0.2 and 0.2,
		// which sum to 1.
		final double energy = MathUtils.normalize(smoothedX, 8.0, 2.0, xNormalizer) * 2000.0 / totalEnergyWeight
				+ MathUtils.normalize(smoothedY, 0.2, 20.0, yNormalizer) * 1000.0 / totalEnergyWeight
				+ MathUtils.normalize(smoothedThird, 0.2, 6.0, thirdNormalizer) * 1000.0 / totalEnergyWeight
				+ MathUtils.normalize(smoothedFourth, 0.4, 5.0, fourthNormalizer) * 1000.0 / totalEnergyWeight;
		// Very slow average: each call moves energyLevel only 0.05% toward the new energy.
		energyLevel = energyLevel * 0.9995 + energy * (1.0 - 0.9995);
	}
	
}
