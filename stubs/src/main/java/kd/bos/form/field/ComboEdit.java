// Stand-in for the host platform (kd.bos): the edit control of a drop-down field.
package kd.bos.form.field;

public class ComboEdit extends FieldEdit {
}
