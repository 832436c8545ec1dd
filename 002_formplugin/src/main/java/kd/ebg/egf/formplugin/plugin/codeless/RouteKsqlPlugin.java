/*
 * Handles the export of KSQL scripts for the routes selected in a list. Before the "exportksql"
 * operation, it collects the primary keys of the selected rows and asks CodeLessRouteRepository
 * how many distinct bank versions they span. More than one version shows a tip and exports
 * nothing. Otherwise ExportKsqlUtils exports the routes, labelled with the bank version number in
 * lower case.
 */
package kd.ebg.egf.formplugin.plugin.codeless;

import java.util.ArrayList;
import java.util.List;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.datamodel.ListSelectedRowCollection;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.FormOperate;
import kd.ebg.egf.common.repository.codeless.CodeLessRouteRepository;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.formplugin.plugin.common.CodeLessListCommonPlugin;
import kd.ebg.egf.formplugin.plugin.util.ExportKsqlUtils;

public class RouteKsqlPlugin extends CodeLessListCommonPlugin {
    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);
        FormOperate formOperate = (FormOperate) args.getSource();
        if (StringUtils.equals("exportksql", formOperate.getOperateKey())) {
            ListSelectedRowCollection listSelectedRowCollection = args.getListSelectedData();
            CodeLessRouteRepository routeRepository = CodeLessRouteRepository.getInstance();
            if (listSelectedRowCollection != null && listSelectedRowCollection.size() > 0) {
                List<Long> listIds = new ArrayList<>();
                listSelectedRowCollection.forEach(e -> {
                    listIds.add((Long) e.getPrimaryKeyValue());
                });
                // Example: routes from two bank versions give 2, so the tip reports two versions
                // and the method returns before exporting.
                int countBankVersionIDs=routeRepository.countDistinctBankVersionIDByIds(listIds);
                if(countBankVersionIDs>1){
                    getView().showTipNotification(String.format(
                            ResManager.loadKDString(
                                    "单次仅允许导出某一个银行版本的ksql脚步，当前选择了%s个银行版本。",
                                    "RouteKsqlPlugin_0", "ebg-egf-formplugin", new Object[0]),
                            countBankVersionIDs));
                    return;
                }
                // At this point all selected routes share one bank version, so the first id is
                // enough to look up its number.
                ExportKsqlUtils.exportKsqlRoute(listIds, getView(),routeRepository.findBankVersionNumberByID(listIds.get(0)).toLowerCase());
            }
        }
    }


}
