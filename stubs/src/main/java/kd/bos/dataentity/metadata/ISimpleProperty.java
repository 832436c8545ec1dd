// Stand-in for Kingdee Cosmic's kd.bos.dataentity.metadata.ISimpleProperty: a plain property whose value can be
// written straight into a data entity.
package kd.bos.dataentity.metadata;

public interface ISimpleProperty extends IDataEntityProperty {

    void setValueFast(Object dataEntity, Object value);
}
