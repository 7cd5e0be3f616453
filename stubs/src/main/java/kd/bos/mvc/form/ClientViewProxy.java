// Stand-in for the host platform (kd.bos): sends control commands of a view to the screen, i.e. to the view log.
package kd.bos.mvc.form;

import kd.bos.form.IClientViewProxy;
import kd.bos.form.IFormView;
import kd.bos.standin.ViewLog;

public class ClientViewProxy implements IClientViewProxy {

    private final IFormView view;

    public ClientViewProxy(IFormView view) {
        this.view = view;
    }

    @Override
    public void invokeControlMethod(String key, String methodName, Object... args) {
        ViewLog.add(view.getFormShowParameter().getFormId(), "client call",
                key + "." + methodName + ViewLog.text(args));
    }
}
