package kd.ebg.egf.common.model.data;

import java.util.List;

/**
 * A page is a sublist of a list of objects.
 */
public interface Page<T> {

    /**
     * Only the items of this page; may be shorter than the page size on the last page.
     */
    List<T> getContent();

    /**
     * Counts the whole list, not just this page.
     */
    long getTotalElements();

    Pageable getPageable();
}
