// Stand-in for Kingdee Cosmic's kd.bos.entity.operate.SaveAndNew: the "save and new" operation: save, then a new
// record.
package kd.bos.entity.operate;

import kd.bos.form.operate.FormOperate;

public class SaveAndNew extends FormOperate {

    public SaveAndNew(String operateKey, String entityId) {
        super(operateKey, entityId);
    }
}
