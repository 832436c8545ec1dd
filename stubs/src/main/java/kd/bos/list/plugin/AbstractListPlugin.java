// Stand-in for Kingdee Cosmic's kd.bos.list.plugin.AbstractListPlugin: the base of list plug-ins; before the list
// queries its rows, beforeCreateListDataProvider may give another data provider.
package kd.bos.list.plugin;

import kd.bos.form.events.BeforeCreateListDataProviderArgs;
import kd.bos.form.plugin.AbstractFormPlugin;

public class AbstractListPlugin extends AbstractFormPlugin {

    public void beforeCreateListDataProvider(BeforeCreateListDataProviderArgs args) {
    }
}
