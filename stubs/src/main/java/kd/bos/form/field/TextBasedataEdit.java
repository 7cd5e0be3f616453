// Stand-in for the host platform (kd.bos): the edit control of a text field picked from a list.
package kd.bos.form.field;

public class TextBasedataEdit extends FieldEdit {
}
