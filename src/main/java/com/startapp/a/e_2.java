package com.startapp.a;

/**
 * 根据样本值与来源输出之差，检测高于阈值的峰值并统计其频率与平均值。
 */
public final class e_2
{
	private final long b;
	private final double c;
	private final com.startapp.a.b_2 d;
	private final b_2 a = new b_2();
	
	private a_2 m;
	private a_2 n;
	private long i;
	private long h;
	private long k;
	private long l;
	private double j;
	private double e;
	private double f;
	private double g;
	
	private int o;
	private double r;
	private double p;
	private double q;
	
	/**
	 * Latency is in seconds, stored as nanoseconds: 0.5 becomes 500,000,000.
	 */
	public e_2(double latency, double threshold, com.startapp.a.b_2 source) {
		this.b = (long)(latency * 1E09);
		this.c = threshold;
		this.d = source;
	}
	
	public final double a() {
		return p;
	}
	
	public final double b() {
		return q;
	}
	
	/**
	 * e, f, g hold the last three values; f is a local peak when e < f > g.
	 */
	public final void a(long t, double value) {
		e = f;
		f = g;
		g = value;
		h = i;
		i = t;
		final long cutoff = t - b;
		
		// 从队列头部丢掉过期的元素，但至少保留一个
		// 早于窗口起点的元素作为统计起点。
		while (true) {
			final a_2 node = m;
			if (node == null || node.b >= cutoff) break;
			final a_2 next = node.a;
			if (next == null || next.b >= cutoff) break;
			m = next;
			o -= node.d;
			r -= node.e;
			a.a(node);
		}
		
		// Taken from the pool, so all fields start at zero.
		final a_2 node = a.a();
		node.b = i;
		node.c = l;
		final double currentEnergy = d.a();
		
		if (e < f && f > g) {
			final double diff = f - currentEnergy;
			if (diff > c) {
				j = diff;
				k = h;
			}
		}
		if (f > currentEnergy && currentEnergy > g) {
			// A peak is counted only once, when its time k is later than the last counted time l.
			if (k > l) {
				l = i;
				node.d = 1;
				node.e = j;
			}
		}
		o += node.d;
		r += node.e;
		if (n != null) n.a = node;
		n = node;
		if (m == null) m = node;
		// 更新统计。
		final long dx = l - m.c;
		if (dx > 0) {
			p = o / ((double)dx / 1E09);
		}
		// Mean peak height, or 0 when no peaks remain in the window.
		q = (o > 0) ? (r / o) : 0;
	}
	
	static final class a_2 {
		a_2 a;
		long b;
		long c;
		int d;
		double e;
	}
	
	/**
	 * Free list of nodes reused to avoid allocating on every sample; a() resets a reused node
	 * before returning it.
	 */
	static final class b_2 {
		private a_2 a;
		
		final a_2 a() {
			a_2 node = a;
			if (node == null) {
				node = new a_2();
			} else {
				a = node.a;
				node.a = null;
				node.b = 0;
				node.c = 0;
				node.d = 0;
				node.e = 0;
			}
			return node;
		}
		
		final void a(a_2 node) {
			node.a = a;
			a = node;
		}
	}
}
