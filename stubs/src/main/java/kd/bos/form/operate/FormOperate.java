// Stand-in for the host platform (kd.bos): an operation of a form (save, a toolbar operation, ...) about to run.
package kd.bos.form.operate;

public class FormOperate {

    private final String operateKey;

    public FormOperate(String operateKey) {
        this.operateKey = operateKey;
    }

    public String getOperateKey() {
        return operateKey;
    }
}
