// Stand-in for the host platform (kd.bos): the sessions of this process, by session id.
package kd.bos.session;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** A session is made on first use and gets its own CSRF token ({@code kdCsrfToken}), as at sign-in. */
public final class SessionDAOFactory {

    private static final Map<String, SessionDAO> SESSIONS = new ConcurrentHashMap<>();

    private SessionDAOFactory() {
    }

    public static SessionDAO getSessionDAO(String sessionId) {
        return SESSIONS.computeIfAbsent(sessionId, id -> new SessionDAO(
                Collections.singletonMap("kdCsrfToken", UUID.randomUUID().toString().replace("-", ""))));
    }
}
