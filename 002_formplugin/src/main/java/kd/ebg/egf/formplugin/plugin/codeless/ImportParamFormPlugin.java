/*
 * Checks parameter text pasted into a dialog and hands it back to the opening form. When the
 * "btnok" operation runs, the text from the "codeeditap" editor must parse as XML if the "type"
 * custom parameter is "xml", and as JSON otherwise. Empty text or a parse failure shows a
 * notification and leaves the dialog open. On success, the parent receives a JSON string with
 * source, paramStr and type, and the dialog closes.
 */
package kd.ebg.egf.formplugin.plugin.codeless;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.dataentity.utils.StringUtils;
import kd.bos.form.control.CodeEdit;
import kd.bos.form.control.events.ClickListener;
import kd.bos.form.events.BeforeDoOperationEventArgs;
import kd.bos.form.operate.FormOperate;
import kd.bos.form.plugin.AbstractFormPlugin;
import kd.bos.isc.util.dt.D;
import kd.bos.isc.util.misc.StringUtil;
import kd.ebg.egf.common.utils.xml.JDomUtils;

public class ImportParamFormPlugin extends AbstractFormPlugin implements ClickListener {

    @Override
    public void beforeDoOperation(BeforeDoOperationEventArgs args) {
        super.beforeDoOperation(args);
        FormOperate formOperate = (FormOperate) args.getSource();
        if (StringUtils.equals("btnok", formOperate.getOperateKey())) {
            // 处理报文
            returnDataToParent();
        }
    }
    //回传数据给父页面
    private void returnDataToParent() {
        CodeEdit control = getView().getControl("codeeditap");
        String paramStr = D.s(control.getText());
        if (StringUtil.isEmpty(paramStr)) {
                getView().showTipNotification(ResManager
                        .loadKDString("请输入报文", "ImportParamFormPlugin_0", "ebg-note-formplugin", new Object[0]));
        } else {
            Map<String, Object> customParams = getView().getFormShowParameter().getCustomParams();
            String type = (String)customParams.get("type");
            if("xml".equals(type)){
                try {
                    // Parsing with the gb2312 encoding only checks the format; the parsed root is
                    // discarded.
                    JDomUtils.string2Root(paramStr, "gb2312");
                } catch (Exception e) {
                    getView().showErrorNotification(ResManager
                            .loadKDString("解析xml内容出错，请校验格式是否正确。", "ImportParamFormPlugin_1", "ebg-note-formplugin", new Object[0]));
                    return;
                }
            }else {
                try {
                    // As with XML, the parse result is unused, and only an exception matters.
                    JSONObject.parse(paramStr);
                } catch (Exception e) {
                    getView().showErrorNotification(ResManager
                            .loadKDString("解析json内容出错，请校验格式是否正确。", "ImportParamFormPlugin_2", "ebg-note-formplugin", new Object[0]));
                    return;
                }
            }
            // The source and type custom parameters are echoed back unchanged next to the text, so
            // the parent gets them together.
            JSONObject jsonObject = new JSONObject();
            String source = (String)customParams.get("source");
            jsonObject.put("source",source);
            jsonObject.put("paramStr",paramStr);
            jsonObject.put("type",type);
            // The text goes back to the parent before close is called.
            getView().returnDataToParent(jsonObject.toJSONString());
            getView().close();
        }
    }
}
