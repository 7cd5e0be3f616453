package kd.imc.rim.common.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;

import kd.bos.standin.HostExample;
import kd.bos.standin.Store;

/** jobs-002 25: the outside collector (rim_user) the assistant works for, found or made once per external id and client. */
class RimUserServiceTest {

    private static final String SERVICE = RimUserService.class.getName();

    @TempDir
    Path dir;

    private Path file;

    @BeforeEach
    void reset() throws Exception {
        Store.reset();
        file = dir.resolve("data.json");
        try (InputStream in = getClass().getResourceAsStream("/expense/pool.json")) {
            Files.copy(in, file, StandardCopyOption.REPLACE_EXISTING);
        }
    }

    /**
     * An external id is made a collector once and found again after; the same collector from
     * another client gets a row of its own with the external id; no external id makes none.
     */
    @Test
    void aCollectorIsMadeOncePerExternalIdAndClient() throws Exception {
        String id = call("wb-0001", "expense_mobile", "wechat", "open-1", "Tom");
        assertEquals(id, call("wb-0001", "expense_mobile", "wechat", "open-1", "Tom"));
        String other = call(id, "alipay", "open-2", "Tom");
        assertNotEquals(id, other);
        assertEquals(id, call(id, "wechat", "open-1", "Tom"));
        assertEquals("0", call("", "expense_mobile", "wechat", "open-1", "Tom"));

        JSONArray users = JSON.parseObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8))
                .getJSONObject("entities").getJSONArray("rim_user");
        assertEquals(2, users.size());
        assertEquals(100001L, users.getJSONObject(0).getLongValue("user"));
        assertEquals("wb-0001", users.getJSONObject(1).getString("external_user"));
        assertEquals("expense_mobile", users.getJSONObject(1).getString("resource"));
        assertEquals("alipay", users.getJSONObject(1).getString("client_type"));
    }

    private String call(String... args) throws Exception {
        String[] cmd = new String[args.length + 4];
        cmd[0] = file.toString();
        cmd[1] = "call";
        cmd[2] = SERVICE;
        cmd[3] = "createRimUser";
        System.arraycopy(args, 0, cmd, 4, args.length);
        PrintStream old = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            assertEquals(0, HostExample.start(cmd));
        } finally {
            System.setOut(old);
        }
        String out = new String(printed.toByteArray(), StandardCharsets.UTF_8);
        return out.substring(out.indexOf("== returned") + 12, out.indexOf("== rows added")).trim();
    }
}
