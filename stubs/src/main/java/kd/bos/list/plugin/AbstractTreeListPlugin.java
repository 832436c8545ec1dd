// Stand-in for Kingdee Cosmic's kd.bos.list.plugin.AbstractTreeListPlugin: the base of plug-ins of lists with a group
// tree.
package kd.bos.list.plugin;

public class AbstractTreeListPlugin extends AbstractListPlugin {
}
