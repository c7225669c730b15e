package common.utils.android.helpers;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

public final class AssetReader {
    private static final int BUFFER_SIZE = 8192;

    private AssetReader() {
    }

    /**
     * Reads the whole asset as UTF-8 text.
     *
     * @throws IOException when the asset is missing or cannot be read
     */
    public static String read(Context context, String name) throws IOException {
        try (InputStream in = context.getAssets().open(name)) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[BUFFER_SIZE];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            // Decoding the collected bytes at once keeps multi-byte characters that straddle two
            // reads intact.
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        }
    }
}
