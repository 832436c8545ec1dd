/*
 * Default ICodelessCommon hooks: packed and received messages pass through unchanged and dates use
 * yyyyMMdd; subclasses override only the steps a bank needs.
 */
package kd.ebg.egf.common.framework.bank.impl;

import kd.ebg.egf.common.framework.bank.api.ICodelessCommon;

public abstract class AbstractCodelessCommon implements ICodelessCommon {

    @Override
    public String dealAfterPacker(String packer) {
        return packer;
    }

    @Override
    public String dealBeforeParser(String receiveMsg) {
        return receiveMsg;
    }

    @Override
    public String getDateStr() {
        return "yyyyMMdd";
    }
}
