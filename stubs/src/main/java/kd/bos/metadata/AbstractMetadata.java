// Stand-in for Kingdee Cosmic's kd.bos.metadata.AbstractMetadata: a metadata document (a form or an entity) as
// MetadataDao reads it.
package kd.bos.metadata;

public class AbstractMetadata {
}
