/*
 * Mutable bean holding a result string, an int sequence and a list of CodelessPageParam entries.
 * The list is stored and returned by reference, not copied, and seq stays 0 until set.
 */
package kd.ebg.egf.common.model.codeless;

import java.util.List;

public class CodelessLastPageBody {

    private String result;

    private int seq;

    private List<CodelessPageParam> lastPageSchemes;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public List<CodelessPageParam> getLastPageSchemes() {
        return lastPageSchemes;
    }

    public void setLastPageSchemes(List<CodelessPageParam> lastPageSchemes) {
        this.lastPageSchemes = lastPageSchemes;
    }
}
