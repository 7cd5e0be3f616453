// Stand-in for the host platform (kd.bos): hands out the decode service of stored files.
package kd.bos.fileservice.path;

public final class DecodeFileFactory {

    private static final DecodeService SERVICE = new DecodeService();

    private DecodeFileFactory() {
    }

    public static DecodeService getDecodeService() {
        return SERVICE;
    }
}
