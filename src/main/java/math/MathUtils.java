package math;

/**
 * Logistic normalisation: s(x) = 1 / (1 + e^(-k (x - mid))), rescaled so that x = min gives 0 and
 * large x approaches 1.
 */
public final class MathUtils {

    /** The curve's value at min, computed once and passed to normalize. */
    public static double normalizer(double min, double mid, double k) {
        // Example: min 0, mid 5, k 1 gives 1 / (1 + e^5), about 0.0067.
        return 1.0 / (1.0 + Math.exp(-k * (min - mid)));
    }

    public static double normalize(double x, double mid, double k, double normalizer) {
        // Subtracting the value at min and dividing by the rest of the range maps min to 0; x
        // below min gives a negative result.
        return (1.0 / (1.0 + Math.exp(-k * (x - mid))) - normalizer) / (1.0 - normalizer);
    }
}
