// Not a Cosmic class: the host's side of the form engine stand-in. Cosmic opens forms itself; here the caller (a
// test or the example) opens them with openNew / openEdit / openList and drives the views through their members
// marked "Host side" (operations through IFormView.invokeOperation, values through the model). Which plug-ins a form
// gets, in order, and the little form metadata the engine needs, come from the form registry: the resource
// form-registry.properties that the plug-in module ships, read from the classpath. Its keys, per form number:
//   <form>.bill | <form>.list | <form>.form   plug-in classes of the bill form, of its list, of a plain form
//   <form>.entries     entry: its field keys; ...     (entry grids, and where setValue(field, value, row) writes)
//   <form>.basedata    field: entity, ...             (base data fields: their lookups and the values they take)
//   <form>.basedataprops  field: basedatafield.property, ...  (fields that show a property of a base data field)
//   <form>.combos      keys of drop-down fields;   <form>.codeedits   keys of code editors
//   <form>.defaults    field: value, ...              (of a new record; true/false are booleans)
//   <form>.operations  operation: type@entry, ...     (operations whose key is not their type, and their entry)
package kd.bos.mvc;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import kd.bos.base.BaseShowParameter;
import kd.bos.bill.OperationStatus;
import kd.bos.form.FormShowParameter;
import kd.bos.list.ListShowParameter;
import kd.bos.mvc.form.FormView;
import kd.bos.mvc.list.ListView;

public class FormEngine {

    public static final String REGISTRY = "form-registry.properties";

    private static Properties registry;

    /** Host side: opens a new record of a bill form (or a plain form) with these values preset (may be null). */
    public static FormView openNew(String formId, Map<String, Object> presets) {
        BaseShowParameter parameter = new BaseShowParameter();
        parameter.setFormId(formId);
        return show(parameter, null, presets);
    }

    /** Host side: opens the stored record with this id in its bill form. */
    public static FormView openEdit(String formId, Object pk) {
        BaseShowParameter parameter = new BaseShowParameter();
        parameter.setFormId(formId);
        parameter.setStatus(OperationStatus.EDIT);
        FormView view = new FormView(meta(formId, "bill"), parameter, null);
        view.open(pk, null);
        return view;
    }

    /** Host side: opens the list of a bill. */
    public static ListView openList(String billFormId) {
        ListShowParameter parameter = new ListShowParameter();
        parameter.setFormId("bos_list");
        parameter.setBillFormId(billFormId);
        return (ListView) show(parameter, null, null);
    }

    /** Engine side: opens what a show parameter names (a list, a bill or a plain form) as a child of parent. */
    public static FormView show(FormShowParameter parameter, FormView parent, Map<String, Object> presets) {
        FormView view;
        if (parameter instanceof ListShowParameter) {
            view = new ListView(meta(((ListShowParameter) parameter).getBillFormId(), "list"), (ListShowParameter) parameter, parent);
        } else {
            String formId = parameter.getFormId();
            view = new FormView(meta(formId, registry().containsKey(formId + ".bill") ? "bill" : "form"), parameter, parent);
        }
        view.open(null, presets);
        return view;
    }

    static synchronized Properties registry() {
        if (registry == null) {
            Properties properties = new Properties();
            try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(REGISTRY)) {
                if (in == null) {
                    throw new IllegalStateException("No " + REGISTRY + " on the classpath");
                }
                properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            registry = properties;
        }
        return registry;
    }

    /** Engine side: the registry's entries of a form, for a bill, list or plain form (kind). */
    public static Meta meta(String formId, String kind) {
        return new Meta(formId, kind);
    }

    /** Engine side: what the registry says of a form. */
    public static final class Meta {

        public final String formId;
        public final List<String> plugins;
        public final Map<String, List<String>> entries = new LinkedHashMap<>();
        public final Map<String, String> basedata;
        public final Map<String, String> basedataProps;
        public final List<String> combos;
        public final List<String> codeEdits;
        public final Map<String, Object> defaults = new LinkedHashMap<>();
        public final Map<String, String> operations;

        Meta(String formId, String kind) {
            this.formId = formId;
            this.plugins = words(text(formId + "." + kind));
            boolean fields = !"list".equals(kind);
            for (String entry : fields ? text(formId + ".entries").split(";") : new String[0]) {
                if (entry.contains(":")) {
                    entries.put(entry.split(":")[0].trim(), words(entry.split(":")[1]));
                }
            }
            this.basedata = fields ? pairs(formId + ".basedata") : Collections.emptyMap();
            this.basedataProps = fields ? pairs(formId + ".basedataprops") : Collections.emptyMap();
            this.combos = fields ? words(text(formId + ".combos")) : Collections.emptyList();
            this.codeEdits = fields ? words(text(formId + ".codeedits")) : Collections.emptyList();
            if (fields) {
                pairs(formId + ".defaults").forEach((field, value) -> defaults.put(field,
                        "true".equals(value) || "false".equals(value) ? (Object) Boolean.valueOf(value) : value));
            }
            this.operations = pairs(formId + ".operations");
        }

        /** The entry that holds a field, or null. */
        public String entryOf(String field) {
            for (Map.Entry<String, List<String>> entry : entries.entrySet()) {
                if (entry.getValue().contains(field)) {
                    return entry.getKey();
                }
            }
            return null;
        }

        private static String text(String key) {
            return registry().getProperty(key, "");
        }

        private static List<String> words(String text) {
            List<String> result = new ArrayList<>(Arrays.asList(text.trim().split("[,\\s]+")));
            result.remove("");
            return result;
        }

        private static Map<String, String> pairs(String key) {
            Map<String, String> result = new LinkedHashMap<>();
            for (String pair : text(key).split(",")) {
                if (pair.contains(":")) {
                    result.put(pair.split(":")[0].trim(), pair.split(":")[1].trim());
                }
            }
            return result;
        }
    }
}
