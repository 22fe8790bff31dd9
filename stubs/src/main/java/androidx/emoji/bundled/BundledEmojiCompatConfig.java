// Stand-in for androidx.emoji's BundledEmojiCompatConfig (androidx.emoji-bundled is not served here): the
// configuration EmojiCompat.init takes; there is no bundled font.
package androidx.emoji.bundled;

import android.content.Context;
import androidx.emoji.text.EmojiCompat;

public class BundledEmojiCompatConfig extends EmojiCompat.Config {
    public BundledEmojiCompatConfig(Context context) {
        super();
    }
}
