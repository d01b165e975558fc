/*
 * Counts peaks in a stream of timed samples. A local maximum more than threshold above source.a()
 * becomes a candidate, and it is counted once the signal falls back below that level. Each sample
 * adds a pooled node to a queue trimmed to the latency window, and running sums of peak counts and
 * heights are kept in step with that queue. a() returns peaks per second and b() returns their
 * mean height; sample times are in nanoseconds.
 */
package com.startapp.a;

/**
 * 根据样本值与来源输出之差，检测高于阈值的峰值并统计其频率与平均值。
 */
public final class e_2
{
	private final long latencyNanos;
	private final double threshold;
	private final b_2 source;
	private final NodePool pool = new NodePool();
	
	private Node head;
	private Node tail;
	private long time;
	private long previousTime;
	private long candidateTime;
	private long lastPeakTime;
	private double candidateHeight;
	private double oldest;
	private double middle;
	private double latest;
	
	private int peakCount;
	private double peakHeightSum;
	private double rate;
	private double meanHeight;
	
	public e_2(double latency, double threshold, b_2 source) {
		// Latency is given in seconds; for example, 2.5 becomes 2500000000 ns.
		this.latencyNanos = (long)(latency * 1E09);
		this.threshold = threshold;
		this.source = source;
	}
	
	public final double a() {
		return rate;
	}
	
	public final double b() {
		return meanHeight;
	}
	
	/**
	 * oldest, middle, latest hold the last three values; middle is a local peak when
	 * oldest < middle > latest.
	 */
	public final void a(long t, double value) {
		oldest = middle;
		middle = latest;
		latest = value;
		previousTime = time;
		time = t;
		final long cutoff = t - latencyNanos;
		
		// 从队列头部丢掉过期的元素，但至少保留一个
		// 早于窗口起点的元素作为统计起点。
		while (true) {
			final Node node = head;
			if (node == null || node.time >= cutoff) break;
			final Node next = node.next;
			if (next == null || next.time >= cutoff) break;
			head = next;
			// Subtracting the evicted node keeps the sums equal to the totals of the nodes still
			// queued.
			peakCount -= node.peakCount;
			peakHeightSum -= node.peakHeight;
			pool.recycle(node);
		}
		
		final Node node = pool.obtain();
		node.time = time;
		// Stores lastPeakTime as it was before this sample, so head.lastPeakTime is the last peak
		// counted before the head sample.
		node.lastPeakTime = lastPeakTime;
		final double currentEnergy = source.a();
		
		if (oldest < middle && middle > latest) {
			// For example, middle 5, energy 3 and threshold 1 give a diff of 2, which exceeds 1,
			// so the middle sample becomes the candidate.
			final double diff = middle - currentEnergy;
			if (diff > threshold) {
				candidateHeight = diff;
				candidateTime = previousTime;
			}
		}
		if (middle > currentEnergy && currentEnergy > latest) {
			// A peak is counted only once, when its time is later than the last counted time.
			if (candidateTime > lastPeakTime) {
				lastPeakTime = time;
				node.peakCount = 1;
				node.peakHeight = candidateHeight;
			}
		}
		peakCount += node.peakCount;
		peakHeightSum += node.peakHeight;
		// The eviction loop never removes the last node, so tail always stays in the queue.
		if (tail != null) tail.next = node;
		tail = node;
		if (head == null) head = node;
		// 更新统计。
		final long dx = lastPeakTime - head.lastPeakTime;
		if (dx > 0) {
			// For example, 3 peaks with a dx of 1.5E9 ns give 2 per second; when dx is 0, rate
			// keeps its previous value.
			rate = peakCount / ((double)dx / 1E09);
		}
		meanHeight = (peakCount > 0) ? (peakHeightSum / peakCount) : 0;
	}
	
	static final class Node {
		Node next;
		long time;
		long lastPeakTime;
		int peakCount;
		double peakHeight;
	}
	
	/**
	 * Free list of nodes reused to avoid allocating on every sample; obtain() resets a reused node
	 * before returning it.
	 */
	static final class NodePool {
		private Node free;
		
		final Node obtain() {
			Node node = free;
			if (node == null) {
				node = new Node();
			} else {
				free = node.next;
				node.next = null;
				node.time = 0;
				node.lastPeakTime = 0;
				node.peakCount = 0;
				node.peakHeight = 0;
			}
			return node;
		}
		
		final void recycle(Node node) {
			node.next = free;
			free = node;
		}
	}
}
