// Stand-in for Kingdee Cosmic's kd.bos.form.operate.FormOperate: an operation of a form on an entity. Operations
// have no caption here, so the operation name is empty.
package kd.bos.form.operate;

import kd.bos.dataentity.entity.LocaleString;

public class FormOperate extends AbstractOperate {

    private final String entityId;

    public FormOperate(String operateKey, String entityId) {
        super(operateKey);
        this.entityId = entityId;
    }

    public String getEntityId() {
        return entityId;
    }

    public LocaleString getOperateName() {
        return new LocaleString("");
    }
}
