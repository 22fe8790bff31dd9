// Stand-in for androidx.emoji's EmojiCompat (androidx.emoji is not served here): init keeps the first
// configuration and returns the one instance; no emoji font is loaded, the platform's font draws them.
package androidx.emoji.text;

public class EmojiCompat {
    private static volatile EmojiCompat instance;
    private final Config config;

    private EmojiCompat(Config config) {
        this.config = config;
    }

    public static EmojiCompat init(Config config) {
        if (instance == null) {
            synchronized (EmojiCompat.class) {
                if (instance == null) instance = new EmojiCompat(config);
            }
        }
        return instance;
    }

    public abstract static class Config {
        protected Config() {
        }
    }
}
