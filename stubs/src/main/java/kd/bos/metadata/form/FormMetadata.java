// Stand-in for Kingdee Cosmic's kd.bos.metadata.form.FormMetadata: the metadata of a form, naming the entity the
// form shows.
package kd.bos.metadata.form;

import kd.bos.metadata.AbstractMetadata;

public class FormMetadata extends AbstractMetadata {

    private final String entityId;

    public FormMetadata(String entityId) {
        this.entityId = entityId;
    }

    public String getEntityId() {
        return entityId;
    }
}
