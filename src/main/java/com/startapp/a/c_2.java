package com.startapp.a;

import math.MathUtils;

/**
 * 对两路输入做指数平滑，并输出加权平滑后的能量值。
 */
public final class c_2 implements b_2
{
	/**
	 * Normalizer constants precomputed for the same ranges passed to normalize() below.
	 */
	private static final double a = MathUtils.normalizer(0.0, 8.0, 2.0);
	private static final double b = MathUtils.normalizer(0.0, 0.2, 20.0);
	private static final double c = MathUtils.normalizer(0.0, 0.2, 6.0);
	private static final double d = MathUtils.normalizer(0.0, 0.4, 5.0);
	
	private double e;
	private double f;
	private double g;
	private double h;
	private double i;
	
	@Override
	public final double a() {
		return i;
	}
	
	public final void a(double ax, double ay) {
		final double dlp = 0.95;
		final double dlp1 = 1.0 - dlp;
		final double totalEnergyWeight = 5000.0;
		// Exponential smoothing: each new sample contributes 5%, previous state 95%.
		e = e * dlp + ax * dlp1;
		f = f * dlp + ay * dlp1;
		// Fed a constant zero, so g and h only decay toward 0.
		g = g * 0.995 + Math.abs(0.0) * (1.0 - 0.995);
		h = h * 0.995 + Math.abs(0.0) * (1.0 - 0.995);
		// Weights 2000, 1000, 1000, 1000 over 5000 give 0.4 + 0.2 + 0.2 + 0.2 = 1.0.
		final double energy = MathUtils.normalize(e, 8.0, 2.0, a) * 2000.0 / totalEnergyWeight
				+ MathUtils.normalize(f, 0.2, 20.0, b) * 1000.0 / totalEnergyWeight
				+ MathUtils.normalize(g, 0.2, 6.0, c) * 1000.0 / totalEnergyWeight
				+ MathUtils.normalize(h, 0.4, 5.0, d) * 1000.0 / totalEnergyWeight;
		// Very slow average: each call moves i only 0.05% toward the new energy.
		i = i * 0.9995 + energy * (1.0 - 0.9995);
	}
	
}
