/*
 * Wraps the list of page parameters used to build a request for the next page.
 */
package kd.ebg.egf.common.model.codeless;

import java.util.List;

public class CodelessNextPageBody {
    private List<CodelessPageParam> pageParams;

    public List<CodelessPageParam> getPageParams() {
        return pageParams;
    }

    public void setPageParams(List<CodelessPageParam> pageParams) {
        this.pageParams = pageParams;
    }
}
