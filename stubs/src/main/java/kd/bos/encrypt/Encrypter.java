// Stand-in for the host platform (kd.bos): encodes and decodes stored secrets.
package kd.bos.encrypt;

/** The stand-in keeps secrets (tax platform user names and passwords) as plain text, so decoding gives them back. */
public class Encrypter {

    public String decode(String text) {
        return text;
    }
}
