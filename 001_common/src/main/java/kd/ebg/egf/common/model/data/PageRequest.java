package kd.ebg.egf.common.model.data;

/**
 * Fields are set once in the constructor and have no setters. The index is zero-based. Index and
 * size are not range-checked.
 */
public class PageRequest implements Pageable {

    private int number;
    private int pageSize;
    private Sort sort;

    /**
     * Creates a new {@link PageRequest} with sort parameters applied.
     *
     * @param index zero-based page index.
     * @param size  the size of the page to be returned.
     * @param sort  the sorting parameters.
     */
    public static PageRequest of(int index, int size, Sort sort) {

    	return new PageRequest(index, size, sort);
    }

    /**
     * Creates a new unsorted {@link PageRequest}.
     *
     * @param index zero-based page index.
     * @param size  the size of the page to be returned.
     */
    public static PageRequest of(int index, int size) {
        // Passes Sort.unsorted() rather than a null sort.
        return new PageRequest(index, size, Sort.unsorted());
    }

    /**
     * Protected so subclasses can extend it. Callers go through the static of() factories.
     */
    protected PageRequest(int index, int size, Sort sort) {
        this.number = index;
        this.pageSize = size;
        this.sort = sort;
    }

    @Override
    public int getPageNumber() {
        return number;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public Sort getSort() {
        return sort;
    }

}
