/*
 * Parameter lists returned for a bank version, split into account configs and login configs.
 * BizService turns them into JSON for the cache and parses them back on a hit, so field names must
 * survive that round trip.
 */
package kd.ebg.egf.formplugin.service.model;

import java.io.Serializable;
import java.util.List;

public class ParamResponseBody implements Serializable {
    private List<EbgParam> acntConfigs;
    private List<EbgParam> loginConfigs;

    public List<EbgParam> getAcntConfigs() {
        return acntConfigs;
    }

    public void setAcntConfigs(List<EbgParam> acntConfigs) {
        this.acntConfigs = acntConfigs;
    }

    public List<EbgParam> getLoginConfigs() {
        return loginConfigs;
    }

    public void setLoginConfigs(List<EbgParam> loginConfigs) {
        this.loginConfigs = loginConfigs;
    }
}
