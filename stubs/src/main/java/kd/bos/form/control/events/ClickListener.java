// Stand-in for Kingdee Cosmic's kd.bos.form.control.events.ClickListener: listens to clicks of buttons (no plug-in
// here handles any).
package kd.bos.form.control.events;

public interface ClickListener {
}
