package kd.imc.rim.common.message;

import static kd.imc.rim.common.TestDataFiles.copy;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.standin.HostExample;
import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;
import kd.imc.rim.common.message.exception.MsgException;

/** The calling business system, found by its code, and its data sealed and opened with its key. */
class BusinessSystemServiceTest {

    @TempDir
    Path dir;

    @BeforeEach
    void reset() throws Exception {
        // The store is reset first, so the call below loads the business systems from this data
        // file alone.
        Store.reset();
        ViewLog.clear();
        Path file = copy(dir, "/labels/business_systems.json");
        // Looking up a code once through the host loads the file's rows for the direct static
        // calls in the tests.
        assertEquals(0, HostExample.start(file.toString(), "call", BusinessSystemService.class.getName(),
                "getBusinessSystemByCode", "erp_a"));
    }

    /** An AES system's data and a base64 system's data each go out and come back as they were. */
    @Test
    void dataOfEachSystemRoundTripsWithItsOwnEncryption() throws Exception {
        DynamicObject aes = BusinessSystemService.getBusinessSystemByCode("erp_a");
        DynamicObject plain = BusinessSystemService.getBusinessSystemByCode("erp_b");
        String data = "{\"serialNo\":\"S1\",\"amount\":\"113.00\"}";

        // Mode 0 seals the data and mode 1 opens it again.
        String sealed = BusinessSystemService.getDecryptData(aes, 0, data);
        String encoded = BusinessSystemService.getDecryptData(plain, 0, data);

        assertNotEquals(data, sealed);
        // The two systems seal the same data differently, so each must be opened with its own
        // system.
        assertNotEquals(sealed, encoded);
        assertEquals(data, BusinessSystemService.getDecryptData(aes, 1, sealed));
        assertEquals(data, BusinessSystemService.getDecryptData(plain, 1, encoded));
        // Empty data stays empty and is not sealed.
        assertEquals("", BusinessSystemService.getDecryptData(aes, 0, ""));
    }

    /** Unknown, retired and badly keyed callers are refused with their reason; no code finds nothing. */
    @Test
    void unknownRetiredAndBadlyKeyedCallersAreRefused() {
        assertEquals("未知业务系统编码[erp_x]", refusal("erp_x"));
        assertEquals("对接业务系统编码[erp_off]无效", refusal("erp_off"));
        assertEquals("加密秘钥未设置或设置不正确[16位长度]", refusal("erp_short"));
        // An empty code returns null; only a code that is given but unusable throws.
        assertNull(BusinessSystemService.getBusinessSystemByCode(""));
    }

    private static String refusal(String code) {
        // Each refusal is a MsgException whose error message names the reason.
        return assertThrows(MsgException.class, () -> BusinessSystemService.getBusinessSystemByCode(code)).getErrorMsg();
    }
}
