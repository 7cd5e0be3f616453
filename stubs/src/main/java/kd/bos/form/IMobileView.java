// Stand-in for the host platform (kd.bos): the view of a mobile form.
package kd.bos.form;

public interface IMobileView extends IFormView {
}
