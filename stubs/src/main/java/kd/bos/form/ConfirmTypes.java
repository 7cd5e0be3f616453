// Stand-in for the host platform (kd.bos): the look of a confirmation box.
package kd.bos.form;

public enum ConfirmTypes {
    Default, Delete
}
