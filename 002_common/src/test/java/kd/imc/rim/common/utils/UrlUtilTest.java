package kd.imc.rim.common.utils;

import static kd.imc.rim.common.TestDataFiles.call;
import static kd.imc.rim.common.TestDataFiles.write;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Path;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import kd.bos.standin.Store;
import kd.bos.standin.ViewLog;

/** The full address of a stored attachment, as a page shows it. */
class UrlUtilTest {

    @TempDir
    Path dir;

    @BeforeEach
    void reset() {
        Store.reset();
        ViewLog.clear();
    }

    /** A relative path is given to the host's preview endpoint as its path parameter, encoded. */
    @Test
    void aRelativePathBecomesThePathParameterOfThePreviewAddress() throws Exception {
        Path file = write(dir, "{\"context\":{\"tenantId\":\"demo_tenant\",\"userId\":\"100001\","
                + "\"clientFullContextPath\":\"http://127.0.0.1:8080/app/\"},\"entities\":{}}");
        assertEquals("\"http://127.0.0.1:8080/app/attachment/preview.do?path=%2Frim%2Fa+b.pdf\"",
                call(file, UrlUtil.class.getName(), "getFullUrl", "/rim/a b.pdf", "pdf"));
    }
}
