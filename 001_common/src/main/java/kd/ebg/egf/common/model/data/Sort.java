package kd.ebg.egf.common.model.data;

/**
 * Sort option for queries.
 */
public class Sort {

    /**
     * The only instance; the private constructor means every caller shares it.
     */
    private static final Sort UNSORTED = new Sort();

    private Sort() {
    }

    /**
     * Returns a {@link Sort} instance representing no sorting setup at all.
     */
    public static Sort unsorted() {
        // Always the same object, so reference comparison works.
        return UNSORTED;
    }
}
