// Stand-in for Kingdee Cosmic's kd.bos.metadata.dao.MetaCategory: the kinds of metadata documents.
package kd.bos.metadata.dao;

public enum MetaCategory {
    Form,
    Entity
}
