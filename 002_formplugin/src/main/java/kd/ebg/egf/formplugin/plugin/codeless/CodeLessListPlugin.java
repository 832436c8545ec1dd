/*
 * Adds a ksql script export to the codeless scheme list and allows it only when all selected
 * records belong to a single bank version. The export is handed the selected ids and that bank
 * version's number in lower case.
 */
package kd.ebg.egf.formplugin.plugin.codeless;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.FormOperate;
import kd.ebg.egf.common.repository.codeless.CodeLessRepository;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.formplugin.plugin.common.CodeLessListCommonPlugin;
import kd.ebg.egf.formplugin.plugin.util.ExportKsqlUtils;

public class CodeLessListPlugin extends CodeLessListCommonPlugin {

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        // The parent handling runs first for every operation, and only exportksql gets the extra
        // handling below.
        super.beforeDoOperation(args);
        FormOperate formOperate = (FormOperate) args.getSource();
        if (StringUtils.equals("exportksql",
                formOperate.getOperateKey())) {
            ListSelectedRowCollection listSelectedRowCollection = args.getListSelectedData();
            CodeLessRepository codeLessRepository = CodeLessRepository.getInstance();
            // When no rows are selected, nothing is exported.
            if (listSelectedRowCollection != null
                    && listSelectedRowCollection.size() > 0) {
                List<Long> listIds = new ArrayList<>();
                listSelectedRowCollection.forEach(selectedRow -> {
                    listIds.add((Long) selectedRow.getPrimaryKeyValue());
                });
                // If the selected ids span more than one distinct bank version, the method only
                // shows a notification and returns without exporting.
                int countBankVersionIDs = codeLessRepository.countDistinctBankVersionIDByIds(listIds);
                if (countBankVersionIDs > 1) {
                    getView().showTipNotification(String.format(ResManager.loadKDString(
                            "单次仅允许导出某一个银行版本的ksql脚步，当前选择了%s个银行版本。","CodeLessListPlugin_0", "ebg-note-formplugin",
                            new Object[0]), countBankVersionIDs));
                    return;
                }
                // All selected rows share one bank version here, so the first id's bank version
                // number, lowercased, is passed to the export.
                ExportKsqlUtils.exportKsql(listIds, getView(), codeLessRepository.findBankVersionNumberByID(listIds.get(0)).toLowerCase());
            }
        }
    }
}
