// Stand-in for the host platform (kd.bos): hands out the file services.
package kd.bos.fileservice;

public final class FileServiceFactory {

    private static final FileService ATTACHMENT = new FileService();

    private FileServiceFactory() {
    }

    public static FileService getAttachmentFileService() {
        return ATTACHMENT;
    }
}
