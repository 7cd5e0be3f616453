// Stand-in for the host platform (kd.bos): the session of the person: finds the open views by page id.
package kd.bos.mvc;

import kd.bos.form.IFormView;
import kd.bos.standin.FormView;

public class SessionManager {

    private static final SessionManager CURRENT = new SessionManager();

    public static SessionManager getCurrent() {
        return CURRENT;
    }

    /** The open view with this page id; null when there is none. */
    public IFormView getView(String pageId) {
        return FormView.find(pageId);
    }
}
