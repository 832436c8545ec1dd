// Stand-in for Kingdee Cosmic's kd.bos.metadata.AbstractMetadata: a metadata document (a form or an entity) as
// MetadataDao reads it, known by its id.
package kd.bos.metadata;

public class AbstractMetadata {

    private final String id;

    public AbstractMetadata(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
