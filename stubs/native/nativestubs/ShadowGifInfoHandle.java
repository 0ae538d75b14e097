// Stand-in for the native GIF decoder behind pl.droidsonroids.gif.GifInfoHandle (android-gif-drawable
// 1.2.29), which cannot load on the JVM: every source is refused as "not a GIF", so GifImageView and
// friends fall back to plain ImageView behaviour, as the library does for non-GIF content.
package nativestubs;

import java.io.FileDescriptor;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.nio.ByteBuffer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import pl.droidsonroids.gif.GifError;
import pl.droidsonroids.gif.GifIOException;

@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {

    /** The real one loads the native library (ReLinker); there is none here. */
    @Implementation
    protected static void __staticInitializer__() {}

    @Implementation
    protected static long openNativeFileDescriptor(int fd, long offset) throws GifIOException {
        throw notGif();
    }

    @Implementation
    protected static int extractNativeFileDescriptor(FileDescriptor fd, boolean closeOriginal) throws GifIOException {
        throw notGif();
    }

    @Implementation
    protected static int createTempNativeFileDescriptor() throws GifIOException {
        throw notGif();
    }

    @Implementation
    protected static long openByteArray(byte[] bytes) throws GifIOException {
        throw notGif();
    }

    @Implementation
    protected static long openDirectByteBuffer(ByteBuffer buffer) throws GifIOException {
        throw notGif();
    }

    @Implementation
    protected static long openStream(InputStream stream) throws GifIOException {
        throw notGif();
    }

    @Implementation
    protected static long openFile(String path) throws GifIOException {
        throw notGif();
    }

    /** The library's own "not a GIF file" error; its constructor is package-private. */
    private static GifIOException notGif() {
        try {
            Constructor<GifIOException> c = GifIOException.class.getDeclaredConstructor(int.class, String.class);
            c.setAccessible(true);
            return c.newInstance(GifError.NOT_GIF_FILE.getErrorCode(), "no native GIF decoder on the JVM");
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
