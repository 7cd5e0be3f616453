package kd.imc.rim.common.utils;

import static kd.imc.rim.common.TestDataFiles.read;
import static kd.imc.rim.common.TestDataFiles.copy;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSONArray;

import kd.bos.standin.Store;
import kd.imc.rim.common.TestDataFiles;

/** The outside collector (rim_user) the assistant works for, found or made once per external id and client. */
class RimUserServiceTest {

    private static final String SERVICE = RimUserService.class.getName();

    @TempDir
    Path dir;

    private Path file;

    @BeforeEach
    void reset() throws Exception {
        Store.reset();
        // Each test gets its own copy of the data file, since createRimUser writes rim_user rows
        // into it.
        file = copy(dir, "/expense/pool.json");
    }

    /**
     * An external id is made a collector once and found again after; the same collector from
     * another client gets a row of its own with the external id; no external id makes none.
     */
    @Test
    void aCollectorIsMadeOncePerExternalIdAndClient() throws Exception {
        String id = call("wb-0001", "expense_mobile", "wechat", "open-1", "Tom");
        // The same arguments return the same id, so the row is found rather than made again.
        assertEquals(id, call("wb-0001", "expense_mobile", "wechat", "open-1", "Tom"));
        // Given an existing id and another client type, a second row is made.
        String other = call(id, "alipay", "open-2", "Tom");
        assertNotEquals(id, other);
        // With the first client type, the first id comes back.
        assertEquals(id, call(id, "wechat", "open-1", "Tom"));
        // An empty external id gives "0" and adds no row.
        assertEquals("0", call("", "expense_mobile", "wechat", "open-1", "Tom"));

        JSONArray users = read(file)
                .getJSONObject("entities").getJSONArray("rim_user");
        assertEquals(2, users.size());
        assertEquals(100001L, users.getJSONObject(0).getLongValue("user"));
        // The second row carries the external id and resource of the first, although the call only
        // passed the id.
        assertEquals("wb-0001", users.getJSONObject(1).getString("external_user"));
        assertEquals("expense_mobile", users.getJSONObject(1).getString("resource"));
        assertEquals("alipay", users.getJSONObject(1).getString("client_type"));
    }

    private String call(String... args) throws Exception {
        return TestDataFiles.call(file, SERVICE, "createRimUser", args);
    }
}
