/*
 * Rebuilds the read-only "content" text from the rows of the "ebg_page_entity" entry, joining each
 * row's selected parameter name, operator and bracket flag into one expression. The text is
 * rebuilt after the add_page or delete_page operations and whenever param_select, operator or
 * bracket changes on a row. New and copied records get a generated "EBG-" number when their number
 * field is empty.
 */
package kd.ebg.egf.formplugin.plugin.codeless;

import java.util.EventObject;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.entity.datamodel.events.PropertyChangedArgs;
import kd.bos.form.control.events.CellClickEvent;
import kd.bos.form.control.events.CellClickListener;
import kd.bos.form.events.AfterDoOperationEventArgs;
import kd.bos.form.field.events.BeforeF7SelectEvent;
import kd.bos.form.field.events.BeforeF7SelectListener;
import kd.bos.util.CollectionUtils;
import kd.ebg.egf.common.utils.Sequence;
import kd.ebg.egf.common.utils.string.StringUtils;
import kd.ebg.egf.formplugin.plugin.common.NoteCodeLessCommonFormPlugin;

/**
 * 拼装界面
 */

public class CodelessPagePlugin extends NoteCodeLessCommonFormPlugin implements CellClickListener, BeforeF7SelectListener {

    private static final String CONTENT_KEY = "content";
    private static final String SPLIT = " ";
    private static final String LEFT = "(";
    private static final String RIGHT = ")";

    @Override
    public void cellClick(CellClickEvent evt) {

    }

    @Override
    public void cellDoubleClick(CellClickEvent cellClickEvent) {

    }

    @Override
    public void beforeF7Select(BeforeF7SelectEvent beforeF7SelectEvent) {

    }

    @Override
    public void afterCopyData(EventObject e) {
        setNewNumber();
    }

    @Override
    public void afterCreateNewData(EventObject e) {
        setNewNumber();
    }

    @Override
    public void afterDoOperation(AfterDoOperationEventArgs args) {
        String operateKey = args.getOperateKey();
        if ("add_page".equals(operateKey)
                || "delete_page".equals(operateKey)) {
            changeContent();
        }
    }

    @Override
    public void propertyChanged(PropertyChangedArgs e) {
        String fieldKey = e.getProperty().getName();
        if ("param_select".equals(fieldKey)
                || "operator".equals(fieldKey)
                || "bracket".equals(fieldKey)) {
            changeContent();
        }
    }

    /**
     * Walks the rows in order, writing each row's parameter name followed by " operator " when an
     * operator is set. The text is always written back to "content", even when nothing was
     * appended.
     */
    public void changeContent() {
        DynamicObjectCollection rows = getModel().getEntryEntity("ebg_page_entity");
        if (CollectionUtils.isEmpty(rows)) {
            getModel().setValue(CONTENT_KEY, "");
        }
        StringBuilder content = new StringBuilder();
        boolean hasRightBracket = false;
        for (int i = 0; i < rows.size(); i++) {
            DynamicObject dynamicObject = rows.get(i);
            DynamicObject dynamicObj = dynamicObject.getDynamicObject("param_select");
            String value = "";
            if (dynamicObj == null) {
                // A row with no selected parameter ends the walk, so content keeps only the rows
                // before it.
                break;
                //TODO  这里的是否做些提示??
            } else {
                value = dynamicObj.getString("name");
            }
            String operator = dynamicObject.getString("operator");
            String Bracket = dynamicObject.getString("bracket");
            boolean isBracket = StringUtils.isNotEmpty(Bracket) && "1".equals(Bracket);
            // A bracket row opens "(" before its value, and the next row closes it with ")" after
            // its value. If that next row is also a bracket row, its "(" goes in front of the last
            // "(" instead, which nests the groups. Example: rows A (bracket, AND), B (bracket, OR)
            // and C give "(A AND ", then "((A AND B) OR ", then "((A AND B) OR C)".
            if (hasRightBracket && isBracket) {
                content.insert(content.lastIndexOf("("), LEFT);
            } else if (isBracket) {
                content.append(LEFT);
            }
            content.append(value);
            if (hasRightBracket) {
                content.append(RIGHT);
            }
            if (StringUtils.isNotEmpty(operator)) {
                content.append(SPLIT).append(operator).append(SPLIT);
            }
            // The flag carries this row's bracket flag into the next row, which closes the group.
            hasRightBracket = isBracket;
        }
        getModel().setValue(CONTENT_KEY, content.toString());
    }

    private void setNewNumber() {
        // An existing number is kept, so a copied record that still has a number is not
        // renumbered.
        if (StringUtils.isEmpty((String) getModel().getValue("number"))) {
            String number = "EBG-" + Sequence.gen14Sequence().toUpperCase();
            getModel().setValue("number", number);
        }
    }
}
