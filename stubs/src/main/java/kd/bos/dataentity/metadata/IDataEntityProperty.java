// Stand-in for Kingdee Cosmic's kd.bos.dataentity.metadata.IDataEntityProperty: a property of an entity, by name.
package kd.bos.dataentity.metadata;

public interface IDataEntityProperty {

    String getName();
}
