// Stand-in for the host platform (kd.bos): hands out the encrypter of stored secrets.
package kd.bos.encrypt;

public final class EncrypterFactory {

    private static final Encrypter ENCRYPTER = new Encrypter();

    private EncrypterFactory() {
    }

    public static Encrypter getEncrypter() {
        return ENCRYPTER;
    }
}
