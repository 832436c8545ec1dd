/*
 * Describes one route entry: the condition rows that select it, a seq, a route parameter, an
 * interface count and an interface name. Seq and interfaceCount are primitive ints, so unlike the
 * Integer seq in the other classes here they default to 0 and can never be null.
 */
package kd.ebg.egf.common.model.codeless;

import java.util.List;

public class RouteBody {
    /**
     * The accessors spell this property judgingConditionBodies, while other classes here use
     * judgingConditionBodys, so mapping by name must use the spelling of each class.
     */
    private List<JudgingConditionBody> judgingConditionBodies;
    //序号
    private int seq;
    //路由参数
    private String combofield;
    //接口个数
    private int interfaceCount;
    //接口名
    private String interfaceName;

    public List<JudgingConditionBody> getJudgingConditionBodies() {
        return judgingConditionBodies;
    }

    public void setJudgingConditionBodies(List<JudgingConditionBody> judgingConditionBodies) {
        this.judgingConditionBodies = judgingConditionBodies;
    }

    public int getSeq() {
        return seq;
    }

    public void setSeq(int seq) {
        this.seq = seq;
    }

    public String getCombofield() {
        return combofield;
    }

    public void setCombofield(String combofield) {
        this.combofield = combofield;
    }

    /**
     * Stores the count as given; it is not tied to the length of any list in this class.
     */
    public int getInterfaceCount() {
        return interfaceCount;
    }

    public void setInterfaceCount(int interfaceCount) {
        this.interfaceCount = interfaceCount;
    }

    public String getInterfaceName() {
        return interfaceName;
    }

    public void setInterfaceName(String interfaceName) {
        this.interfaceName = interfaceName;
    }
}
