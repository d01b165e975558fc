/*
 * Plain JUnit checks, without Robolectric, of the values that c_2, e_2 and MathUtils return for
 * fixed input.
 */
package com.startapp.a;

import static org.junit.Assert.*;

import org.junit.Test;

import math.MathUtils;

public class EnergyTest {

    @Test
    public void steadyInputRaisesTheEnergyTowardAFixedLevelInsideZeroToOne() {
        c_2 energy = new c_2();
        double last = energy.a();
        for (int i = 0; i < 30000; i++) {
            energy.a(8.0, 0.2);
            // Over 30,000 calls with the same arguments, the value read back may never drop and
            // never pass 1.0.
            assertTrue(energy.a() >= last && energy.a() <= 1.0);
            last = energy.a();
        }
        // 0.4 of the curve at its middle (0.5) plus 0.2 of the second curve at its middle
        assertEquals(0.2982, energy.a(), 1e-3);
    }

    @Test
    public void normalizeGivesZeroAtTheMinimumAndApproachesOne() {
        double normalizer = MathUtils.normalizer(0.0, 0.4, 5.0);
        // Expects normalize to give 0 at 0.0 and to be within 1e-6 of 1 at 10.0.
        assertEquals(0.0, MathUtils.normalize(0.0, 0.4, 5.0, normalizer), 1e-12);
        assertEquals(1.0, MathUtils.normalize(10.0, 0.4, 5.0, normalizer), 1e-6);
    }

    /** Samples every 10 ms for 3 s, with a sample of the given height every 100 ms. */
    private static e_2 peaks(double height) {
        e_2 detector = new e_2(1.0, 1.0, () -> 1.0);
        for (int i = 0; i < 300; i++) {
            // Timestamps are in nanoseconds, 10,000,000 ns = 10 ms apart. The test i % 10 == 5
            // therefore places 30 samples of the given height in 3 s, 10 per second.
            detector.a(i * 10_000_000L, i % 10 == 5 ? height : 0.0);
        }
        return detector;
    }

    @Test
    public void peaksAboveTheSourceLevelAreCountedWithTheirRateAndMeanHeight() {
        e_2 detector = peaks(5.0);
        assertEquals(10.0, detector.a(), 1e-9);
        // The expected 4.0 is the height 5.0 less 1.0, the value returned by the supplier passed
        // to the constructor.
        assertEquals(4.0, detector.b(), 1e-9);
    }

    @Test
    public void peaksWithinTheThresholdAreNotCounted() {
        e_2 detector = peaks(1.5);
        // At height 1.5 nothing is counted, so both values stay 0.
        assertEquals(0.0, detector.a(), 0);
        assertEquals(0.0, detector.b(), 0);
    }
}
