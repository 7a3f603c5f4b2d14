package com.calbelio.vdownloader.player.decrypt;

/**
 * Hands out the decrypter for a kind of encrypted file. "native" is the only kind: the decrypter
 * of the downloaded native library.
 */
public class DecryptorFactory {
    private static final DecryptorFactory instance = new DecryptorFactory();

    private DecryptorFactory() {
    }

    public static DecryptorFactory getInstance() {
        return instance;
    }

    /**
     * Null for an unknown kind.
     */
    public Decrypter createDecrypter(String kind) {
        if ("native".equals(kind)) {
            return NativeDecrypter.getInstance();
        }
        return null;
    }
}
