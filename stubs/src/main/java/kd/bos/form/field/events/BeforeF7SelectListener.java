// Stand-in for Kingdee Cosmic's kd.bos.form.field.events.BeforeF7SelectListener: listens before a lookup list opens.
package kd.bos.form.field.events;

public interface BeforeF7SelectListener {

    void beforeF7Select(BeforeF7SelectEvent evt);
}
