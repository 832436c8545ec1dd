/*
 * Implements Page as a plain holder that returns the content, Pageable and total exactly as passed
 * in. The no-argument form gives an empty ArrayList, a null Pageable and a total of 0.
 */
package kd.ebg.egf.common.model.data;

import java.util.ArrayList;
import java.util.List;

public class PageImpl<T> implements Page<T> {

    private List<T> content;
    private Pageable pageable;
    /**
     * Total is kept apart from content.size() and is never checked against it; for example, a page
     * can hold 20 items while total reports 95.
     */
    private long total;

    public PageImpl() {
        this(new ArrayList<>(), null, 0L);
    }

    public PageImpl(List<T> content, Pageable pageable, long total) {
        this.content = content;
        this.pageable = pageable;
        this.total = total;
    }

    @Override
    public List<T> getContent() {
        return content;
    }

    @Override
    public long getTotalElements() {
        return total;
    }

    @Override
    public Pageable getPageable() {
        return pageable;
    }
}
